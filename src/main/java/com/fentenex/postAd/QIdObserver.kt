/*
 * Chains an earlier request to the post: loading shows progress, success hides it and starts
 * postAuction, and an API error hides progress and goes to the fragment's error handler.
 */
package com.fentenex.postAd

import androidx.lifecycle.Observer
import com.fentenex.api.ApiResult
import okhttp3.ResponseBody

class QIdObserver(private val fragment: PostAdFragment) : Observer<ApiResult<ResponseBody>> {

    override fun onChanged(result: ApiResult<ResponseBody>) {
        result.onLoading {
                    fragment.showProgress()
                }.onSuccess {
                    fragment.hideProgress()
                    fragment.postAuction()
                }.onApiError {
                    fragment.hideProgress()
                    fragment.handleApiError(it)
                }
    }

}
