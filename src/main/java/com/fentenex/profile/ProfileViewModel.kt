/*
 * Gives screens one entry point to the profile and payment requests by forwarding each call to a
 * ProfileRepository built on the HttpClient APIs. Each method returns the repository's fresh
 * LiveData, so the ViewModel itself keeps no results.
 */
package com.fentenex.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.google.gson.JsonObject
import com.fentenex.api.ApiResult
import com.fentenex.api.HttpClient
import com.fentenex.domain.ProfileDomain
import com.fentenex.dto.AddSecondPhoneNumberDto
import com.fentenex.dto.ChangePasswordDto
import com.fentenex.dto.VerifyPhoneNumberDto

import okhttp3.ResponseBody

class ProfileViewModel : ViewModel() {
    /**
     * The repository is created on first use, so HttpClient's APIs are not touched until a request
     * is made. After that, all calls on this ViewModel share one repository.
     */
    private val profileRepository: ProfileRepository by lazy {
        ProfileRepository(
            HttpClient.accountApi,
            HttpClient.paymentApi
        )
    }

    /**
     * This is a getter, not a stored value. Each read of profile starts a new network request and
     * returns a new LiveData, so callers should read it once and keep that reference while
     * observing.
     */
    val profile: LiveData<ApiResult<ProfileDomain>> get() {
        return profileRepository.getProfile()

    }

    fun addSecondPhoneNumber(addSecondPhoneNumberDto: AddSecondPhoneNumberDto): LiveData<ApiResult<ResponseBody>> {
        return profileRepository.addSecondPhoneNumber(addSecondPhoneNumberDto)
    }

    fun verifyPhoneNumber(verifyPhoneNumberDto: VerifyPhoneNumberDto): LiveData<ApiResult<ResponseBody>> {
        return profileRepository.verifyPhoneNumber(verifyPhoneNumberDto)
    }

    fun setDefaultPhoneNumber(index: Int): LiveData<ApiResult<ResponseBody>> {
        return profileRepository.setDefaultPhoneNumber(index)
    }

    fun deleteSecondPhoneNumber(): LiveData<ApiResult<ResponseBody>> {
        return profileRepository.deleteSecondPhoneNumber()
    }

    fun changePassword(changePasswordDto: ChangePasswordDto): LiveData<ApiResult<ResponseBody>> {
        return profileRepository.changePassword(changePasswordDto)
    }

    fun addQId(qId: String): LiveData<ApiResult<ResponseBody>> {
        return profileRepository.addQId(qId)
    }

    fun calculateFee(creditAmount: Int): LiveData<ApiResult<JsonObject>> {
        return profileRepository.calculateFee(creditAmount)
    }

    fun generatePaymentLink(creditAmount: Int): LiveData<ApiResult<ResponseBody>> {
        return profileRepository.generatePaymentLink(creditAmount)
    }

}
