/*
 * Subscribes to an auction through the API and reports the call's progress as LiveData. The
 * returned holder first receives Loading, then either Success with the response body or ApiError,
 * depending on which callback method fires.
 */
package com.fentenex.myauctions

import androidx.lifecycle.MutableLiveData
import com.fentenex.api.ApiErrorResult
import com.fentenex.api.ApiResult
import com.fentenex.api.AuctionApi
import com.fentenex.api.BaseResponseCallBack
import com.fentenex.dto.AddRemoveFavoriteDto
import okhttp3.ResponseBody

class AuctionAlarmRepository(private val auctionApi: AuctionApi) {
    fun subscribeToAuction(subscribeToAuctionDto: AddRemoveFavoriteDto): MutableLiveData<ApiResult<ResponseBody>> {
        val data = MutableLiveData<ApiResult<ResponseBody>>()

        // Posted before the call is enqueued, so observers see Loading before any result.
        data.postValue(ApiResult.Loading)
        auctionApi.subscribeToAuction(subscribeToAuctionDto).enqueue(object :BaseResponseCallBack<ResponseBody>(){
            override fun onSuccess(response: ResponseBody) {
                data.postValue(ApiResult.Success(response))
            }

            override fun onFail(error: ApiErrorResult) {
                data.postValue(ApiResult.ApiError(error))
            }

        })

        // Returned at once, before the call finishes, so callers must observe it to get the
        // outcome.
        return data
    }
}
