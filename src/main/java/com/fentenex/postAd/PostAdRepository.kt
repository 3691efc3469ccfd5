/*
 * Wraps the category, auction and definition network calls used when posting or editing an ad,
 * turning each asynchronous callback into a LiveData stream of ApiResult. Every LiveData-returning
 * method follows the same path: create a fresh MutableLiveData, post Loading, enqueue the call,
 * then post Success or ApiError from BaseResponseCallBack. Nothing is cached or shared between
 * calls, so each invocation starts an independent request and hands back its own LiveData, which
 * the caller must observe. The one suspend method instead returns the list directly to the calling
 * coroutine.
 */
package com.fentenex.postAd

import androidx.lifecycle.MutableLiveData
import com.fentenex.api.ApiErrorResult
import com.fentenex.api.ApiResult
import com.fentenex.api.AuctionApi
import com.fentenex.api.BaseResponseCallBack
import com.fentenex.api.CategoryApi
import com.fentenex.api.DefinitionApi
import com.fentenex.domain.CategoryDomain
import com.fentenex.domain.DefinitionDomain
import com.fentenex.domain.Values
import com.fentenex.dto.PostAuctionDto
import com.fentenex.dto.SuggestCategoryDto
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import java.io.File

/**
 * Takes its three API interfaces through the constructor and holds no other state.
 */
class PostAdRepository(
    private val categoryApi: CategoryApi,
    private val auctionApi: AuctionApi,
    private val definitionApi: DefinitionApi
) {
    fun getCategories(categoryType: Int, forPost: Boolean? = null, forView: Boolean? = null): MutableLiveData<ApiResult<ArrayList<CategoryDomain>>> {
        val data = MutableLiveData<ApiResult<ArrayList<CategoryDomain>>>()
        // postValue only schedules delivery on the main thread; if the response arrives before
        // that delivery runs, Loading is replaced by the result and observers may never see it.
        data.postValue(ApiResult.Loading)
        // Enqueued asynchronously: this method returns before the request finishes, and the
        // callback later posts Success or ApiError into the same LiveData.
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
     * forUpdate defaults to false and is forwarded as-is; the call goes to the auction API even
     * though it yields a DefinitionDomain.
     */
    fun getAdditionalFields(categoryId: Int, forUpdate: Boolean = false): MutableLiveData<ApiResult<DefinitionDomain>> {
        val data = MutableLiveData<ApiResult<DefinitionDomain>>()
        data.postValue(ApiResult.Loading)
        auctionApi.getAdditionalFields(categoryId, forUpdate)
            .enqueue(object : BaseResponseCallBack<DefinitionDomain>() {
                override fun onSuccess(response: DefinitionDomain) {
                    data.postValue(ApiResult.Success(response))
                }

                override fun onFail(error: ApiErrorResult) {
                    data.postValue(ApiResult.ApiError(error))
                }
            })
        return data
    }

    fun getChildren(defId: Int?, parentId: Int?): MutableLiveData<ApiResult<ArrayList<Values>>> {
        val data = MutableLiveData<ApiResult<ArrayList<Values>>>()
        // When either id is null no request is made and nothing is ever posted, so observers of
        // the returned LiveData receive no value, not even Loading.
        if (defId != null && parentId != null) {
            data.postValue(ApiResult.Loading)
            definitionApi.getChildren(defId, parentId)
                .enqueue(object : BaseResponseCallBack<ArrayList<Values>>() {
                    override fun onSuccess(response: ArrayList<Values>) {
                        data.postValue(ApiResult.Success(response))
                    }

                    override fun onFail(error: ApiErrorResult) {
                        data.postValue(ApiResult.ApiError(error))
                    }
                })
        }
        return data
    }

    /**
     * Suspend variant of getChildren: a null defId or parentId yields an empty list instead of a
     * silent LiveData, and any exception from the API call is not caught here, so it reaches the
     * calling coroutine.
     */
    suspend fun getChildrenWithCoroutine(defId: Int?, parentId: Int?): ArrayList<Values> {
        var list = ArrayList<Values>()
        if (defId != null && parentId != null) {
            list = definitionApi.getChildrenWithCoroutine(defId, parentId)
        }

        return list
    }

    fun postAuction(auction: PostAuctionDto): MutableLiveData<ApiResult<ResponseBody>> {
        val data = MutableLiveData<ApiResult<ResponseBody>>()
        data.postValue(ApiResult.Loading)
        auctionApi.postAuction(auction)
            .enqueue(object : BaseResponseCallBack<ResponseBody>() {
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
     * Same flow and DTO type as postAuction; only the API endpoint differs.
     */
    fun updateAuction(auction: PostAuctionDto): MutableLiveData<ApiResult<ResponseBody>> {
        val data = MutableLiveData<ApiResult<ResponseBody>>()
        data.postValue(ApiResult.Loading)
        auctionApi.updateAuction(auction)
            .enqueue(object : BaseResponseCallBack<ResponseBody>() {
                override fun onSuccess(response: ResponseBody) {
                    data.postValue(ApiResult.Success(response))
                }

                override fun onFail(error: ApiErrorResult) {
                    data.postValue(ApiResult.ApiError(error))
                }
            })
        return data
    }

    fun uploadFile(file: File, fileName: String): MutableLiveData<ApiResult<ResponseBody>> {
        val data = MutableLiveData<ApiResult<ResponseBody>>()
        data.postValue(ApiResult.Loading)
        // asRequestBody streams the file when the request is written, not now, so the file must
        // still exist and be readable until the upload runs.
        val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        // Sent as a form part named "file", with fileName as the name the server receives rather
        // than the local file's own name.
        val body = MultipartBody.Part.createFormData("file", fileName, requestFile)
        auctionApi.uploadFile(body).enqueue(object : BaseResponseCallBack<ResponseBody>() {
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
     * filePath is passed unchanged to the API, and the result carries the raw response body as for
     * the other write calls.
     */
    fun deleteFile(filePath: String): MutableLiveData<ApiResult<ResponseBody>> {
        val data = MutableLiveData<ApiResult<ResponseBody>>()
        data.postValue(ApiResult.Loading)
        auctionApi.deleteFile(filePath).enqueue(object : BaseResponseCallBack<ResponseBody>() {
            override fun onSuccess(response: ResponseBody) {
                data.postValue(ApiResult.Success(response))
            }

            override fun onFail(error: ApiErrorResult) {
                data.postValue(ApiResult.ApiError(error))
            }
        })
        return data
    }

    fun suggestCategory(suggestCategoryDto: SuggestCategoryDto): MutableLiveData<ApiResult<ResponseBody>> {
        val data = MutableLiveData<ApiResult<ResponseBody>>()
        data.postValue(ApiResult.Loading)
        auctionApi.suggestCategory(suggestCategoryDto).enqueue(object : BaseResponseCallBack<ResponseBody>() {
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
