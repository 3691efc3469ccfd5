/*
 * Turns each auction and category request on the two injected APIs into a LiveData stream of
 * ApiResult values. Every method follows the same path: it creates a fresh MutableLiveData, posts
 * Loading, enqueues the request, and then posts Success with the body or ApiError with the failure
 * from the callback. Nothing is shared between calls, so each call sends its own request and
 * returns its own LiveData, which a caller must observe to see the outcome.
 */
package com.fentenex.myauctions

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.fentenex.api.ApiErrorResult
import com.fentenex.api.ApiResult
import com.fentenex.api.AuctionApi
import com.fentenex.api.BaseResponseCallBack
import com.fentenex.api.CategoryApi
import com.fentenex.domain.AuctionListDomain
import com.fentenex.domain.CategoryDomain
import com.fentenex.dto.AddRemoveFavoriteDto
import com.fentenex.dto.MarketListDto

import java.util.ArrayList

import okhttp3.ResponseBody

/**
 * Holds no state beyond the two APIs, so the methods below are independent and can be called in
 * any order.
 */
class MyAuctionsRepository(
    private val auctionApi: AuctionApi,
    private val categoryApi: CategoryApi
) {
    fun getUserPendingAuctions(marketListDto: MarketListDto): MutableLiveData<ApiResult<AuctionListDomain>> {

        // A new holder for each call, so two calls for the same list never share results, and
        // observers of an earlier holder never see a later request.
        val data = MutableLiveData<ApiResult<AuctionListDomain>>()

        // postValue delivers the value on the main thread later; if the callback posts before that
        // happens, observers may see only the Success or ApiError and never Loading.
        data.postValue(ApiResult.Loading)

        // Both callback branches post into the same holder, so Loading lasts only until one of
        // them runs.
        auctionApi.getUserPendingAuctions(marketListDto).enqueue(object : BaseResponseCallBack<AuctionListDomain>() {
            override fun onSuccess(response: AuctionListDomain) {
                data.postValue(ApiResult.Success(response))
            }

            override fun onFail(error: ApiErrorResult) {
                data.postValue(ApiResult.ApiError(error))
            }
        })

        // Returned at once, before the request has finished; the final value arrives later through
        // the callback.
        return data
    }

    /**
     * Same flow as getUserPendingAuctions, but it calls auctionApi.getMyAuctions.
     */
    fun getMyAuctions(marketListDto: MarketListDto): MutableLiveData<ApiResult<AuctionListDomain>> {

        val data = MutableLiveData<ApiResult<AuctionListDomain>>()

        data.postValue(ApiResult.Loading)

        auctionApi.getMyAuctions(marketListDto).enqueue(object : BaseResponseCallBack<AuctionListDomain>() {
            override fun onSuccess(response: AuctionListDomain) {
                data.postValue(ApiResult.Success(response))
            }

            override fun onFail(error: ApiErrorResult) {
                data.postValue(ApiResult.ApiError(error))
            }
        })

        return data
    }

    /**
     * Same flow again, through auctionApi.getMyWinnings with the same MarketListDto shape.
     */
    fun getMyWinnings(marketListDto: MarketListDto): MutableLiveData<ApiResult<AuctionListDomain>> {

        val data = MutableLiveData<ApiResult<AuctionListDomain>>()

        data.postValue(ApiResult.Loading)

        auctionApi.getMyWinnings(marketListDto).enqueue(object : BaseResponseCallBack<AuctionListDomain>() {
            override fun onSuccess(response: AuctionListDomain) {
                data.postValue(ApiResult.Success(response))
            }

            override fun onFail(error: ApiErrorResult) {
                data.postValue(ApiResult.ApiError(error))
            }
        })

        return data
    }

    fun getFavoriteAuctions(marketListDto: MarketListDto): MutableLiveData<ApiResult<AuctionListDomain>> {

        val data = MutableLiveData<ApiResult<AuctionListDomain>>()

        data.postValue(ApiResult.Loading)

        auctionApi.getFavoriteAuctions(marketListDto).enqueue(object : BaseResponseCallBack<AuctionListDomain>() {
            override fun onSuccess(response: AuctionListDomain) {
                data.postValue(ApiResult.Success(response))
            }

            override fun onFail(error: ApiErrorResult) {
                data.postValue(ApiResult.ApiError(error))
            }
        })

        return data
    }

    /**
     * forPost and forView default to null and are passed through unchanged, so the API receives
     * null whenever a caller leaves them out.
     */
    fun getCategories(categoryType:Int, forPost: Boolean? = null, forView: Boolean? = null): MutableLiveData<ApiResult<ArrayList<CategoryDomain>>> {
        val data = MutableLiveData<ApiResult<ArrayList<CategoryDomain>>>()

        data.postValue(ApiResult.Loading)

        categoryApi.getCategories(categoryType, forPost, forView).enqueue(object : BaseResponseCallBack<ArrayList<CategoryDomain>>() {
            override fun onSuccess(response: ArrayList<CategoryDomain>) {
                data.postValue(ApiResult.Success(response))
            }

            override fun onFail(error: ApiErrorResult) {
                data.postValue(ApiResult.ApiError(error))
            }
        })

        return data
    }

    /**
     * The success value is the raw ResponseBody, passed on unread; callers that need its content
     * must read it themselves.
     */
    fun addRemoveFavorite(addRemoveFavoriteDto: AddRemoveFavoriteDto): MutableLiveData<ApiResult<ResponseBody>> {

        val data = MutableLiveData<ApiResult<ResponseBody>>()

        data.postValue(ApiResult.Loading)

        auctionApi.addRemoveFavorite(addRemoveFavoriteDto).enqueue(object : BaseResponseCallBack<ResponseBody>() {
            override fun onSuccess(response: ResponseBody) {
                data.postValue(ApiResult.Success(response))
            }

            override fun onFail(error: ApiErrorResult) {
                data.postValue(ApiResult.ApiError(error))
            }
        })

        return data
    }

    fun deleteAuction(itemId: Int): MutableLiveData<ApiResult<ResponseBody>> {

        val data = MutableLiveData<ApiResult<ResponseBody>>()

        data.postValue(ApiResult.Loading)

        auctionApi.deleteAuction(itemId).enqueue(object : BaseResponseCallBack<ResponseBody>() {
            override fun onSuccess(response: ResponseBody) {
                data.postValue(ApiResult.Success(response))
            }

            override fun onFail(error: ApiErrorResult) {
                data.postValue(ApiResult.ApiError(error))
            }
        })

        return data
    }

    /**
     * The JsonObject goes to the API exactly as the caller built it; this method adds no fields
     * and does no checks.
     */
    fun payForAuction(jsonObject: JsonObject): MutableLiveData<ApiResult<ResponseBody>> {

        val data = MutableLiveData<ApiResult<ResponseBody>>()

        data.postValue(ApiResult.Loading)

        auctionApi.payForAuction(jsonObject).enqueue(object : BaseResponseCallBack<ResponseBody>() {
            override fun onSuccess(response: ResponseBody) {
                data.postValue(ApiResult.Success(response))
            }

            override fun onFail(error: ApiErrorResult) {
                data.postValue(ApiResult.ApiError(error))
            }
        })

        return data
    }
}
