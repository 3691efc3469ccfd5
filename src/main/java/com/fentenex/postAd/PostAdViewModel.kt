/*
 * Gives the post-ad screens one lifecycle-scoped entry point to the post-ad and profile network
 * calls, forwarding every request to a repository and exposing the results as read-only LiveData.
 * Both repositories are built lazily from HttpClient's shared API instances on first use and kept
 * for the ViewModel's life. Each call returns a new LiveData, so observers must attach to the
 * value returned by that call.
 */
package com.fentenex.postAd

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.fentenex.api.ApiResult
import com.fentenex.api.HttpClient
import com.fentenex.domain.CategoryDomain
import com.fentenex.domain.DefinitionDomain
import com.fentenex.domain.Values
import com.fentenex.dto.PostAuctionDto
import com.fentenex.dto.SuggestCategoryDto
import com.fentenex.profile.ProfileRepository
import okhttp3.ResponseBody
import java.io.File

class PostAdViewModel : ViewModel() {


    /**
     * Lazy so no repository or API reference is touched until a method needs it; the default lazy
     * is synchronized, so concurrent first calls still create one instance.
     */
    private val postAdRepository: PostAdRepository by lazy {
        PostAdRepository(
            HttpClient.categoryApi,
            HttpClient.auctionApi,
            HttpClient.definitionApi
        )
    }

    private val profileRepository: ProfileRepository by lazy {
        ProfileRepository(HttpClient.accountApi)
    }

    fun getCategories(categoryType: Int, forPost: Boolean? = null, forView: Boolean? = null): LiveData<ApiResult<ArrayList<CategoryDomain>>> = postAdRepository.getCategories(categoryType, forPost, forView)

    fun getAdditionalFields(categoryId: Int, forUpdate: Boolean = false): LiveData<ApiResult<DefinitionDomain>> = postAdRepository.getAdditionalFields(categoryId, forUpdate)

    fun getChildren(defId: Int?, parentId: Int?): LiveData<ApiResult<ArrayList<Values>>> = postAdRepository.getChildren(defId, parentId)

    suspend fun getChildrenWithCoroutine(defId: Int?, parentId: Int?): ArrayList<Values> =
        postAdRepository.getChildrenWithCoroutine(defId, parentId)

    fun postAuction(auction: PostAuctionDto): LiveData<ApiResult<ResponseBody>> = postAdRepository.postAuction(auction)

    fun updateAuction(auction: PostAuctionDto): LiveData<ApiResult<ResponseBody>> = postAdRepository.updateAuction(auction)

    fun uploadFile(file: File, fileName: String): LiveData<ApiResult<ResponseBody>> = postAdRepository.uploadFile(file, fileName)

    fun deleteFile(filePath: String): LiveData<ApiResult<ResponseBody>> = postAdRepository.deleteFile(filePath)

    fun suggestCategory(suggestCategoryDto: SuggestCategoryDto): LiveData<ApiResult<ResponseBody>> = postAdRepository.suggestCategory(suggestCategoryDto)

    /**
     * Routed to ProfileRepository rather than PostAdRepository, using the account API.
     */
    fun addQId(qId: String): LiveData<ApiResult<ResponseBody>> = profileRepository.addQId(qId)
}
