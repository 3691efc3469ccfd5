/*
 * Wraps the account and payment HTTP endpoints so that each call hands back its own LiveData,
 * which moves from Loading to Success or ApiError. Every method builds a fresh MutableLiveData,
 * posts Loading, enqueues the request asynchronously and returns at once. The BaseResponseCallBack
 * subclass then posts the outcome when the response arrives. No state is shared between calls, so
 * calling the same method twice yields two independent requests and two separate holders. Payment
 * calls go through the optional paymentApi, while account calls always use accountApi.
 */
package com.fentenex.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.fentenex.api.AccountApi
import com.fentenex.api.ApiErrorResult
import com.fentenex.api.ApiResult
import com.fentenex.api.BaseResponseCallBack
import com.fentenex.api.PaymentApi
import com.fentenex.domain.ProfileDomain
import com.fentenex.dto.AddSecondPhoneNumberDto
import com.fentenex.dto.ChangePasswordDto
import com.fentenex.dto.VerifyPhoneNumberDto

import okhttp3.ResponseBody

/**
 * paymentApi defaults to null, and then only the account methods can reach a final result.
 */
class ProfileRepository(private val accountApi: AccountApi, private val paymentApi: PaymentApi? = null) {
    fun getProfile(): LiveData<ApiResult<ProfileDomain>> {
        val profile = MutableLiveData<ApiResult<ProfileDomain>>()
        // postValue is used because the callback may run off the main thread. LiveData keeps only
        // the latest pending posted value, so a fast response can replace Loading before any
        // observer sees Loading.
        profile.postValue(ApiResult.Loading)
        // enqueue returns immediately, so the caller gets the LiveData before the request finishes
        // and must observe it for the outcome.
        accountApi.getProfile().enqueue(object : BaseResponseCallBack<ProfileDomain>() {
            override fun onSuccess(response: ProfileDomain) {
                profile.postValue(ApiResult.Success(response))
            }

            // Every failure reported by the callback is wrapped as ApiError carrying the
            // ApiErrorResult unchanged.
            override fun onFail(error: ApiErrorResult) {
                profile.postValue(ApiResult.ApiError(error = error))
            }
        })
        return profile
    }

    fun addSecondPhoneNumber(secondPhoneNumberDto: AddSecondPhoneNumberDto): LiveData<ApiResult<ResponseBody>> {
        val x = MutableLiveData<ApiResult<ResponseBody>>()
        x.postValue(ApiResult.Loading)
        accountApi.addSecondPhoneNumber(secondPhoneNumberDto)
            .enqueue(object : BaseResponseCallBack<ResponseBody>() {
                override fun onSuccess(response: ResponseBody) {
                    x.postValue(ApiResult.Success(response))
                }

                override fun onFail(error: ApiErrorResult) {
                    x.postValue(ApiResult.ApiError(error = error))
                }
            })
        return x
    }

    fun verifyPhoneNumber(verifyPhoneNumberDto: VerifyPhoneNumberDto): LiveData<ApiResult<ResponseBody>> {
        val x = MutableLiveData<ApiResult<ResponseBody>>()
        x.postValue(ApiResult.Loading)

        accountApi.verifyPhoneNumber(verifyPhoneNumberDto)
            .enqueue(object : BaseResponseCallBack<ResponseBody>() {
                override fun onSuccess(response: ResponseBody) {
                    x.postValue(ApiResult.Success(response))
                }

                override fun onFail(error: ApiErrorResult) {
                    x.postValue(ApiResult.ApiError(error = error))
                }
            })
        return x
    }

    /**
     * index is passed to the endpoint unchanged, with no range check in this class.
     */
    fun setDefaultPhoneNumber(index: Int): LiveData<ApiResult<ResponseBody>> {
        val x = MutableLiveData<ApiResult<ResponseBody>>()
        x.postValue(ApiResult.Loading)
        accountApi.setDefaultPhoneNumber(index)
            .enqueue(object : BaseResponseCallBack<ResponseBody>() {
                override fun onSuccess(response: ResponseBody) {
                    x.postValue(ApiResult.Success(response))
                }

                override fun onFail(error: ApiErrorResult) {
                    x.postValue(ApiResult.ApiError(error = error))
                }
            })
        return x
    }

    fun deleteSecondPhoneNumber(): LiveData<ApiResult<ResponseBody>> {
        val x = MutableLiveData<ApiResult<ResponseBody>>()
        x.postValue(ApiResult.Loading)
        accountApi.deleteSecondPhoneNumber()
            .enqueue(object : BaseResponseCallBack<ResponseBody>() {
                override fun onSuccess(response: ResponseBody) {
                    x.postValue(ApiResult.Success(response))
                }

                override fun onFail(error: ApiErrorResult) {
                    x.postValue(ApiResult.ApiError(error = error))
                }
            })
        return x
    }

    fun changePassword(changePasswordDto: ChangePasswordDto): LiveData<ApiResult<ResponseBody>> {
        val x = MutableLiveData<ApiResult<ResponseBody>>()
        x.postValue(ApiResult.Loading)
        accountApi.changePassword(changePasswordDto)
            .enqueue(object : BaseResponseCallBack<ResponseBody>() {
                override fun onSuccess(response: ResponseBody) {
                    x.postValue(ApiResult.Success(response))
                }

                override fun onFail(error: ApiErrorResult) {
                    x.postValue(ApiResult.ApiError(error = error))
                }
            })
        return x
    }

    /**
     * qId is sent as given through updateQid, without trimming or validation in this class.
     */
    fun addQId(qId: String): LiveData<ApiResult<ResponseBody>> {
        val x = MutableLiveData<ApiResult<ResponseBody>>()
        x.postValue(ApiResult.Loading)
        accountApi.updateQid(qId)
            .enqueue(object : BaseResponseCallBack<ResponseBody>() {
                override fun onSuccess(response: ResponseBody) {
                    x.postValue(ApiResult.Success(response))
                }

                override fun onFail(error: ApiErrorResult) {
                    x.postValue(ApiResult.ApiError(error = error))
                }
            })
        return x
    }

    /**
     * creditAmount is sent as is, and the answer is left as a raw JsonObject for the caller to
     * read.
     */
    fun calculateFee(creditAmount: Int): LiveData<ApiResult<JsonObject>> {
        val x = MutableLiveData<ApiResult<JsonObject>>()
        x.postValue(ApiResult.Loading)

        // If paymentApi is null, the safe call skips the request, so the returned LiveData stays
        // at Loading and never reaches Success or ApiError.
        paymentApi?.calculateFee(creditAmount)?.enqueue(object : BaseResponseCallBack<JsonObject>() {
            override fun onSuccess(response: JsonObject) {
                x.postValue(ApiResult.Success(response))
            }

            override fun onFail(error: ApiErrorResult) {
                x.postValue(ApiResult.ApiError(error = error))
            }
        })
        return x
    }

    fun generatePaymentLink(creditAmount: Int): LiveData<ApiResult<ResponseBody>> {
        val x = MutableLiveData<ApiResult<ResponseBody>>()
        x.postValue(ApiResult.Loading)
        // The amount is wrapped in a JSON body; for example, creditAmount 50 becomes
        // {"amount":50}.
        val jo = JsonObject()
        jo.addProperty("amount", creditAmount)
        // The same null rule as calculateFee applies: without a PaymentApi no link request is sent
        // and the result stays at Loading.
        paymentApi?.generatePaymentLink(jo)?.enqueue(object : BaseResponseCallBack<ResponseBody>() {
            override fun onSuccess(response: ResponseBody) {
                x.postValue(ApiResult.Success(response))
            }

            override fun onFail(error: ApiErrorResult) {
                x.postValue(ApiResult.ApiError(error = error))
            }
        })
        return x
    }
}
