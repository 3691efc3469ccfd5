/*
 * Turns each auction and category API call into an observable result stream for the UI layer. Each
 * method creates its own MutableLiveData, posts ApiResult.Loading, enqueues the request with a
 * BaseResponseCallBack, and returns at once. When the request finishes, the callback posts either
 * ApiResult.Success with the parsed body or ApiResult.ApiError with the failure. Apart from the
 * two injected API objects, nothing is shared between calls, so callers must observe the object
 * that each call returns.
 */
package com.fentenex.market

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.fentenex.api.ApiErrorResult
import com.fentenex.api.ApiResult
import com.fentenex.api.AuctionApi
import com.fentenex.api.BaseResponseCallBack
import com.fentenex.api.CategoryApi
import com.fentenex.domain.AuctionDomain
import com.fentenex.domain.AuctionListDomain
import com.fentenex.domain.CategoryDomain
import com.fentenex.dto.AddRemoveFavoriteDto
import com.fentenex.dto.ExtendMarketDto
import com.fentenex.dto.MarketListDto

import okhttp3.ResponseBody

/**
 * Holds no cache and no state of its own, so calling a method twice sends two requests and gives
 * back two unrelated LiveData objects.
 */
class MarketRepository(private val auctionApi: AuctionApi, private val categoryApi: CategoryApi) {
    /**
     * Returns before the network call finishes; observers first get Loading, then exactly one of
     * Success or ApiError from the callback below.
     */
    fun getCurrentMarketList(marketListDto: MarketListDto): LiveData<ApiResult<AuctionListDomain>> {
        val data = MutableLiveData<ApiResult<AuctionListDomain>>()
        // postValue works from any thread but hands the value to the main thread later, so if the
        // result is posted before that happens, observers may see only the result and never
        // Loading.
        data.postValue(ApiResult.Loading)
        // enqueue runs the request asynchronously, and the callback base class routes the outcome
        // to onSuccess or onFail, which post the matching ApiResult into the same LiveData.
        auctionApi.getCurrentMarketList(marketListDto).enqueue(object : BaseResponseCallBack<AuctionListDomain>() {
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
     * Uses the same Loading-then-result flow as getCurrentMarketList and the same MarketListDto
     * type, but sends it to the favorite-list endpoint.
     */
    fun getFavoriteMarketList(marketListDto: MarketListDto): LiveData<ApiResult<AuctionListDomain>> {
        val data = MutableLiveData<ApiResult<AuctionListDomain>>()
        data.postValue(ApiResult.Loading)
        auctionApi.getFavoriteMarketList(marketListDto).enqueue(object : BaseResponseCallBack<AuctionListDomain>() {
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
     * Same flow as the other list getters; only the endpoint differs, and the DTO is passed
     * through unchanged.
     */
    fun getExpiredMarketList(marketListDto: MarketListDto): LiveData<ApiResult<AuctionListDomain>> {
        val data = MutableLiveData<ApiResult<AuctionListDomain>>()
        data.postValue(ApiResult.Loading)
        auctionApi.getExpiredMarketList(marketListDto).enqueue(object : BaseResponseCallBack<AuctionListDomain>() {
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
     * Same flow as the other list getters, calling the older-list endpoint with the given
     * MarketListDto.
     */
    fun getOlderMarketList(marketListDto: MarketListDto): LiveData<ApiResult<AuctionListDomain>> {
        val data = MutableLiveData<ApiResult<AuctionListDomain>>()
        data.postValue(ApiResult.Loading)
        auctionApi.getOlderMarketList(marketListDto).enqueue(object : BaseResponseCallBack<AuctionListDomain>() {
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
     * Same flow as the other list getters, calling the my-list endpoint; the repository adds no
     * user filter of its own.
     */
    fun getMyMarketList(marketListDto: MarketListDto): LiveData<ApiResult<AuctionListDomain>> {
        val data = MutableLiveData<ApiResult<AuctionListDomain>>()
        data.postValue(ApiResult.Loading)
        auctionApi.getMyMarketList(marketListDto).enqueue(object : BaseResponseCallBack<AuctionListDomain>() {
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
     * Same flow as the other list getters, calling the pending-list endpoint with the DTO as
     * given.
     */
    fun getMyPendingMarketList(marketListDto: MarketListDto): LiveData<ApiResult<AuctionListDomain>> {
        val data = MutableLiveData<ApiResult<AuctionListDomain>>()
        data.postValue(ApiResult.Loading)
        auctionApi.getMyPendingMarketList(marketListDto).enqueue(object : BaseResponseCallBack<AuctionListDomain>() {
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
      * forPost and forView default to null and are passed to the API untouched, so a call with
      * only categoryType sends both as null. The return type is MutableLiveData, so a caller can
      * also post into it.
      */
     fun getCategories(categoryType: Int, forPost: Boolean? = null, forView: Boolean? = null): MutableLiveData<ApiResult<ArrayList<CategoryDomain>>> {
        // The local name login has nothing to do with authentication here; it holds the category
        // list result.
        val login = MutableLiveData<ApiResult<ArrayList<CategoryDomain>>>()
        login.postValue(ApiResult.Loading)
        categoryApi.getCategories(categoryType, forPost, forView).enqueue(object : BaseResponseCallBack<ArrayList<CategoryDomain>>() {
            override fun onSuccess(response: ArrayList<CategoryDomain>) {
                login.postValue(ApiResult.Success(response))
            }

            override fun onFail(error: ApiErrorResult) {
                login.postValue(ApiResult.ApiError(error))
            }
        })
        return login
    }
    /**
     * On success the raw ResponseBody is delivered unparsed, and reading or closing that one-shot
     * body is left to whoever observes it.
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
    /**
     * forUpdate defaults to false, so getItemDetail(5) requests item 5 with false, while
     * getItemDetail(5, true) passes true through to the API.
     */
    fun getItemDetail(itemId: Int,forUpdate:Boolean=false): MutableLiveData<ApiResult<AuctionDomain>> {
        val data = MutableLiveData<ApiResult<AuctionDomain>>()
        data.postValue(ApiResult.Loading)
        // A successful response is delivered as an AuctionDomain, while failures arrive as
        // ApiErrorResult in onFail.
        auctionApi.getItemDetail(itemId,forUpdate).enqueue(object : BaseResponseCallBack<AuctionDomain>() {
            override fun onSuccess(response: AuctionDomain) {
                data.postValue(ApiResult.Success(response))
            }

            override fun onFail(error: ApiErrorResult) {
                data.postValue(ApiResult.ApiError(error))
            }
        })
        return data
    }
    /**
     * Only the itemId is sent; the repository does no confirmation or existence check before
     * enqueuing the delete.
     */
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
     * The ExtendMarketDto is forwarded as built by the caller, and the outcome is reported as a
     * raw ResponseBody.
     */
    fun extendMarket(extendMarketDto: ExtendMarketDto): MutableLiveData<ApiResult<ResponseBody>> {
        val data = MutableLiveData<ApiResult<ResponseBody>>()
        data.postValue(ApiResult.Loading)
        auctionApi.extendMarket(extendMarketDto).enqueue(object : BaseResponseCallBack<ResponseBody>() {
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
     * Like deleteAuction, this takes just the item id, and the server's answer is passed on
     * unparsed as ResponseBody.
     */
    fun setAsSold(itemId: Int): MutableLiveData<ApiResult<ResponseBody>> {
        val data = MutableLiveData<ApiResult<ResponseBody>>()
        data.postValue(ApiResult.Loading)
        auctionApi.setAsSold(itemId).enqueue(object : BaseResponseCallBack<ResponseBody>() {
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
     * newPrice is sent as given with no range or sign check here; any validation has to happen
     * before this call or on the server.
     */
    fun updatePrice(itemId: Int,newPrice:Int): MutableLiveData<ApiResult<ResponseBody>> {
        val data = MutableLiveData<ApiResult<ResponseBody>>()
        data.postValue(ApiResult.Loading)
        auctionApi.updatePrice(itemId,newPrice).enqueue(object : BaseResponseCallBack<ResponseBody>() {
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
     * confirm is a plain flag forwarded to the API alongside itemId; this method does not relate
     * it to an earlier updatePrice call.
     */
    fun changePrice(itemId: Int,confirm:Boolean): MutableLiveData<ApiResult<ResponseBody>> {
        val data = MutableLiveData<ApiResult<ResponseBody>>()
        data.postValue(ApiResult.Loading)
        auctionApi.changePrice(itemId,confirm).enqueue(object : BaseResponseCallBack<ResponseBody>() {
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
     * The JsonObject is passed straight to the API, so its fields and their shape are entirely the
     * caller's responsibility. The result follows the same Loading, then Success or ApiError,
     * sequence as every other method here.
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
