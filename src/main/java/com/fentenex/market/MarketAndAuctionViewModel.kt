/*
 * A shared view model with two LiveData channels: one sends each category event to observers once,
 * the other carries favourite changes as auction-and-tag pairs. It also forwards auction subscribe
 * requests to an alarm repository.
 */
package com.fentenex.market

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fentenex.api.ApiResult
import com.fentenex.api.HttpClient
import com.fentenex.domain.Auction
import com.fentenex.domain.Category
import com.fentenex.dto.AddRemoveFavoriteDto
import com.fentenex.helpers.SingleEventLiveData
import com.fentenex.myauctions.AuctionAlarmRepository
import okhttp3.ResponseBody

open class MarketAndAuctionViewModel : ViewModel() {
    val categoryLiveData: SingleEventLiveData<Category> by lazy { SingleEventLiveData<Category>() }
    val favoriteChangeLiveData: MutableLiveData<Pair<Auction, String>> by lazy { MutableLiveData<Pair<Auction, String>>() }
    /**
     * The repository is created on the first subscribe call, using the shared
     * HttpClient.auctionApi.
     */
    private val auctionAlarmRepository by lazy { AuctionAlarmRepository(HttpClient.auctionApi) }

    /**
     * The result LiveData comes straight from the repository, so callers observe its ApiResult
     * directly.
     */
    fun subscribeToAuction(subscribeToAuctionDto: AddRemoveFavoriteDto): LiveData<ApiResult<ResponseBody>> =
        auctionAlarmRepository.subscribeToAuction(subscribeToAuctionDto)
}
