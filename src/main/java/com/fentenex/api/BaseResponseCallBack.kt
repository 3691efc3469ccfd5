package com.fentenex.api

import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A 2xx response with a body goes to onSuccess. Anything else goes to onFail with the error
 * body's message and statusCode (a business code such as 101, "QID required"), or the HTTP code
 * when the body has none.
 */
abstract class BaseResponseCallBack<T> : Callback<T> {

    abstract fun onSuccess(response: T)

    abstract fun onFail(error: ApiErrorResult)

    override fun onResponse(call: Call<T>, response: Response<T>) {
        val body = response.body()
        if (response.isSuccessful && body != null) {
            onSuccess(body)
            return
        }
        val error = try {
            Gson().fromJson(response.errorBody()?.string(), ApiErrorResult::class.java)
        } catch (e: Exception) {
            null
        } ?: ApiErrorResult(response.message())
        if (error.statusCode == null) error.statusCode = response.code()
        onFail(error)
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        onFail(ApiErrorResult(t.message))
    }
}
