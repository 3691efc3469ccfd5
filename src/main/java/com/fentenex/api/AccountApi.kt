/*
 * Retrofit declarations for account endpoints such as profile, password, phone numbers and Qid.
 * Each method returns an unexecuted Call that the caller must execute or enqueue; body objects are
 * serialized by the configured converter. All paths lack a leading slash, so they resolve relative
 * to the base URL.
 */
package com.fentenex.api

import com.fentenex.domain.ProfileDomain
import com.fentenex.dto.AddSecondPhoneNumberDto
import com.fentenex.dto.ChangePasswordDto
import com.fentenex.dto.VerifyPhoneNumberDto
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface AccountApi {

    /**
     * The body is posted to the sendConfirmationCode endpoint.
     */
    @POST("api/account/sendConfirmationCode")
    fun addSecondPhoneNumber(@Body body: AddSecondPhoneNumberDto): Call<ResponseBody>

    @PUT("api/Account/changePassword")
    fun changePassword(@Body changePasswordDto: ChangePasswordDto): Call<ResponseBody>

    @GET("api/account/getUserProfile")
    fun getProfile(): Call<ProfileDomain>

    @PUT("api/account/verifyPhoneNumber")
    fun verifyPhoneNumber(@Body body: VerifyPhoneNumberDto): Call<ResponseBody>

    @DELETE("api/account/deleteSecondPhoneNumber")
    fun deleteSecondPhoneNumber(): Call<ResponseBody>

    /**
     * The Qid travels as a query parameter, not in the body.
     */
    @PUT("api/Account/updateQid")
    fun updateQid(@Query("Qid") qId: String): Call<ResponseBody>

    /**
     * The index is sent as a query parameter.
     */
    @PUT("api/Account/SetDefaultPhoneNumber")
    fun setDefaultPhoneNumber(@Query("index") index: Int): Call<ResponseBody>
}
