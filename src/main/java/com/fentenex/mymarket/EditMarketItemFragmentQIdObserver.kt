/*
 * Follows a request's progress: loading shows progress, and an API error hides it and passes the
 * error to the fragment.
 */
package com.fentenex.mymarket

import androidx.lifecycle.Observer
import com.fentenex.api.ApiResult
import okhttp3.ResponseBody

class EditMarketItemFragmentQIdObserver(private val fragment:EditMarketItemFragment):
Observer<ApiResult<out ResponseBody>> {
    override fun onChanged(result: ApiResult<out ResponseBody>) {
        result.onLoading { fragment.showProgress() }.onSuccess {
            fragment.hideProgress()
            // The auction is posted only after this earlier request succeeds.
            fragment.postAuction()
        }.onApiError {
            fragment.hideProgress()
            fragment.handleApiError(it)
        }
    }

}
