package com.fentenex.api

import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PaymentApi {

    /**
     * The response's "result" is the fee for the amount.
     */
    @GET("api/Payment/CalculateFee")
    fun calculateFee(@Query("amount") amount: Int): Call<JsonObject>

    /**
     * The body is {"amount": n}; the response body is the payment page's URL.
     */
    @POST("api/Payment/GeneratePaymentLink")
    fun generatePaymentLink(@Body body: JsonObject): Call<ResponseBody>
}
