/*
 * Forwards each market, category and item request from the screens to one MarketRepository and
 * returns the LiveData that repository gives back, so callers observe an ApiResult instead of
 * receiving a value directly. No method here changes its arguments or results; each passes its
 * parameters through as given. Apart from the repository, which is built on first use, the view
 * model holds no state.
 */
package com.fentenex.market

import androidx.lifecycle.LiveData
import com.google.gson.JsonObject
import com.fentenex.api.ApiResult
import com.fentenex.api.HttpClient
import com.fentenex.domain.AuctionDomain
import com.fentenex.domain.AuctionListDomain
import com.fentenex.domain.CategoryDomain
import com.fentenex.dto.AddRemoveFavoriteDto
import com.fentenex.dto.ExtendMarketDto
import com.fentenex.dto.MarketListDto
import okhttp3.ResponseBody

class MarketViewModel : MarketAndAuctionViewModel() {

    /**
     * Built on the first call to any method below, from the auction and category APIs held by
     * HttpClient; every later call reuses the same instance for the life of this view model.
     */
    private val marketRepository by lazy { MarketRepository(HttpClient.auctionApi, HttpClient.categoryApi) }

    //region ============= Market ==============

    fun getCurrentMarketList(marketListDto: MarketListDto): LiveData<ApiResult<AuctionListDomain>> {
        // The six list methods in this region take the same MarketListDto and differ only in which
        // repository call they reach.
        return marketRepository.getCurrentMarketList(marketListDto)
    }

    fun getOlderMarketList(marketListDto: MarketListDto): LiveData<ApiResult<AuctionListDomain>> {
        return marketRepository.getOlderMarketList(marketListDto)
    }

    fun getExpiredMarketList(marketListDto: MarketListDto): LiveData<ApiResult<AuctionListDomain>> {
        return marketRepository.getExpiredMarketList(marketListDto)
    }

    fun getFavoriteMarketList(marketListDto: MarketListDto): LiveData<ApiResult<AuctionListDomain>> {
        return marketRepository.getFavoriteMarketList(marketListDto)
    }

    fun getMyMarketList(marketListDto: MarketListDto): LiveData<ApiResult<AuctionListDomain>> {
        return marketRepository.getMyMarketList(marketListDto)
    }

    fun getMyPendingMarketList(marketListDto: MarketListDto): LiveData<ApiResult<AuctionListDomain>> {
        return marketRepository.getMyPendingMarketList(marketListDto)
    }

    fun addRemoveFavorite(addRemoveFavoriteDto: AddRemoveFavoriteDto): LiveData<ApiResult<ResponseBody>> {
        return marketRepository.addRemoveFavorite(addRemoveFavoriteDto)
    }

    //endregion

    //region ============== Categories =============

    fun getCategories(categoryType: Int, forPost: Boolean? = null, forView: Boolean? = null): LiveData<ApiResult<ArrayList<CategoryDomain>>> {
        // Both flags default to null and are passed on as null rather than false, so the
        // repository decides what an unset flag means.
        return marketRepository.getCategories(categoryType, forPost, forView)
    }

    //endregion

    //region ============== Item ==============

    fun getItemDetail(itemId: Int, forUpdate: Boolean = false): LiveData<ApiResult<AuctionDomain>> {
        // forUpdate defaults to false, so a plain detail request is made unless the caller asks
        // for the update form.
        return marketRepository.getItemDetail(itemId, forUpdate)
    }

    fun deleteAuction(itemId: Int): LiveData<ApiResult<ResponseBody>> {
        return marketRepository.deleteAuction(itemId)
    }

    fun setAsSold(itemId: Int): LiveData<ApiResult<ResponseBody>> {
        return marketRepository.setAsSold(itemId)
    }

    fun extendMarket(extendMarketDto: ExtendMarketDto): LiveData<ApiResult<ResponseBody>> {
        return marketRepository.extendMarket(extendMarketDto)
    }

    fun updatePrice(itemId: Int, newPrice: Int): LiveData<ApiResult<ResponseBody>> {
        return marketRepository.updatePrice(itemId, newPrice)
    }

    fun changePrice(itemId: Int, confirm: Boolean): LiveData<ApiResult<ResponseBody>> {
        // Unlike updatePrice, this sends a confirm flag for the item instead of a new price.
        return marketRepository.changePrice(itemId, confirm)
    }

    fun payForAuction(jsonObject: JsonObject): LiveData<ApiResult<ResponseBody>> {
        // The JsonObject goes on exactly as the caller built it; no fields are added or checked
        // here.
        return marketRepository.payForAuction(jsonObject)
    }

    //endregion
}
