/*
 * Gives screens the auction and category requests by forwarding each call unchanged to one
 * MyAuctionsRepository built on the shared HttpClient APIs.
 */
package com.fentenex.myauctions

import androidx.lifecycle.LiveData

import com.google.gson.JsonObject
import com.fentenex.api.ApiResult
import com.fentenex.api.HttpClient
import com.fentenex.domain.CategoryDomain
import com.fentenex.dto.AddRemoveFavoriteDto
import com.fentenex.dto.MarketListDto
import com.fentenex.market.MarketAndAuctionViewModel

import java.util.ArrayList

import okhttp3.ResponseBody

class MyAuctionsViewModel: MarketAndAuctionViewModel() {

    /**
     * Built on first use and then reused for the rest of this ViewModel's life; every method below
     * goes through it.
     */
    private val myAuctionsRepository by lazy {
        MyAuctionsRepository(HttpClient.auctionApi, HttpClient.categoryApi)
    }

    /**
     * These four keep the inferred MutableLiveData type, while the methods from getCategories on
     * declare LiveData, so only those hide postValue from callers.
     */
    fun getUserPendingAuctions(marketListDto: MarketListDto) = myAuctionsRepository.getUserPendingAuctions(marketListDto)

    fun getMyAuctions(marketListDto: MarketListDto) = myAuctionsRepository.getMyAuctions(marketListDto)

    fun getFavoriteAuctions(marketListDto: MarketListDto) = myAuctionsRepository.getFavoriteAuctions(marketListDto)

    fun getMyWinnings(marketListDto: MarketListDto) = myAuctionsRepository.getMyWinnings(marketListDto)

    /**
     * The ViewModel keeps none of the returned LiveData, so calling again, for example after the
     * screen is rebuilt, starts a new request.
     */
    fun getCategories(categoryType:Int, forPost: Boolean? = null, forView: Boolean? = null): LiveData<ApiResult<ArrayList<CategoryDomain>>> = myAuctionsRepository.getCategories(categoryType, forPost, forView)

    fun deleteAuction(itemId: Int): LiveData<ApiResult<ResponseBody>> = myAuctionsRepository.deleteAuction(itemId)

    fun addRemoveFavorite(addRemoveFavoriteDto: AddRemoveFavoriteDto): LiveData<ApiResult<ResponseBody>> = myAuctionsRepository.addRemoveFavorite(addRemoveFavoriteDto)

    fun payForAuction(jsonObject: JsonObject): LiveData<ApiResult<ResponseBody>> = myAuctionsRepository.payForAuction(jsonObject)
}
