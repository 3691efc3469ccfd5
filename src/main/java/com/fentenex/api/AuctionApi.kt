/*
 * Retrofit declarations for auction endpoints: market lists, item details, posting and updating
 * auctions, price changes, favorites, alarms and file uploads. List queries post a MarketListDto
 * and get back an AuctionListDomain, and each method returns an unexecuted Call. Paths with a
 * leading slash resolve from the host root and drop any path in the base URL, while the others are
 * relative to it.
 */
package com.fentenex.api

import com.google.gson.JsonObject
import com.fentenex.domain.AuctionDomain
import com.fentenex.domain.AuctionListDomain
import com.fentenex.domain.DefinitionDomain
import com.fentenex.dto.AddRemoveFavoriteDto
import com.fentenex.dto.ExtendMarketDto
import com.fentenex.dto.MarketListDto
import com.fentenex.dto.PostAuctionDto
import com.fentenex.dto.SuggestCategoryDto
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query

interface AuctionApi {

    /**
     * Posts to the GetNewestMarketList endpoint.
     */
    @POST("/api/Auction/GetNewestMarketList")
    fun getCurrentMarketList(@Body marketListDto: MarketListDto): Call<AuctionListDomain>

    /**
     * forUpdate is passed through as a query flag alongside the auction id.
     */
    @GET("/api/auction/get")
    fun getItemDetail(@Query("auctionId") auctionId: Int, @Query("forUpdate") forUpdate: Boolean): Call<AuctionDomain>

    @POST("/api/Auction/GetExpiredMarketList")
    fun getExpiredMarketList(@Body marketListDto: MarketListDto): Call<AuctionListDomain>

    @POST("/api/Auction/GetFavoriteMarketList")
    fun getFavoriteMarketList(@Body marketListDto: MarketListDto): Call<AuctionListDomain>

    @POST("/api/auction/GetMyWinnings")
    fun getMyWinnings(@Body marketListDto: MarketListDto): Call<AuctionListDomain>

    @POST("/api/Auction/GetMyMarketList")
    fun getMyMarketList(@Body marketListDto: MarketListDto):Call<AuctionListDomain>

    @POST("/api/Auction/GetMyPendingMarketList")
    fun getMyPendingMarketList(@Body marketListDto: MarketListDto): Call<AuctionListDomain>

    @POST("/api/Auction/GetOlderMarketList")
    fun getOlderMarketList(@Body marketListDto: MarketListDto):Call<AuctionListDomain>

    @POST("/api/auction/GetMyAuctions")
    fun getMyAuctions(@Body marketListDto: MarketListDto): Call<AuctionListDomain>

    /**
     * Subscribing uses the favorite body type but posts to the alarm endpoint.
     */
    @POST("/api/alarm/subscribe")
    fun subscribeToAuction(@Body subscribeToAuction: AddRemoveFavoriteDto): Call<ResponseBody>

    /**
     * The file is identified by its url, sent as a query parameter.
     */
    @DELETE("api/upload/deleteFile")
    fun deleteFile(@Query("url") filePath: String): Call<ResponseBody>

    @POST("/api/Auction/ExtendMarket")
    fun extendMarket(@Body extendMarketDto: ExtendMarketDto): Call<ResponseBody>

    /**
     * Shares its path with postAuction and differs only by method; forUpdate is false when the
     * caller leaves it out.
     */
    @GET("api/Auction/Post")
    fun getAdditionalFields(
        @Query("categoryId") categoryId: Int,
        @Query("forUpdate") forUpdate: Boolean = false)
    : Call<DefinitionDomain>

    @POST("api/Auction/Post")
    fun postAuction(@Body auction: PostAuctionDto): Call<ResponseBody>

    @PUT("api/Auction/Put")
    fun updateAuction(@Body auction: PostAuctionDto): Call<ResponseBody>

    @POST("api/suggestion/post")
    fun suggestCategory(@Body body: SuggestCategoryDto): Call<ResponseBody>

    /**
     * Sends exactly one multipart part per call.
     */
    @POST("api/upload/uploadfile")
    @Multipart
    fun uploadFile(@Part file: MultipartBody.Part): Call<ResponseBody>

    @DELETE("/api/auction/deleteAuction")
    fun deleteAuction(@Query("auctionId") auctionId: Int): Call<ResponseBody>

    /**
     * Sends the new price as a query value.
     */
    @PUT("/api/auction/UpdateMarketPrice")
    fun updatePrice(@Query("auctionId") auctionId: Int, @Query("newPrice") newPrice: Int): Call<ResponseBody>

    /**
     * Sends only a confirm flag, with no price value.
     */
    @PUT("/api/auction/changeMarketPrice")
    fun changePrice(@Query("auctionId") auctionId: Int, @Query("confirm") confirm: Boolean): Call<ResponseBody>

    @POST("/api/FavouriteAuction/AddRemoveFav")
    fun addRemoveFavorite(
        @Body addRemoveFavoriteDto: AddRemoveFavoriteDto
    ): Call<ResponseBody>

    @PUT("/api/auction/setAsSold")
    fun setAsSold(@Query("auctionId") auctionId: Int): Call<ResponseBody>

    @POST("/api/auction/GetFavouriteAuctions")
    fun getFavoriteAuctions(@Body marketListDto: MarketListDto): Call<AuctionListDomain>

    @POST("/api/auction/GetUserPendingAuctions")
    fun getUserPendingAuctions(@Body marketListDto: MarketListDto): Call<AuctionListDomain>

    /**
     * The body is a raw JsonObject, so its fields are not checked by this interface.
     */
    @PUT("/api/auction/payForAuction")
    fun payForAuction(@Body jsonObject: JsonObject): Call<ResponseBody>
}
