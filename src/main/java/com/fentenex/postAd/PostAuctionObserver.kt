/*
 * Drives the posting screen from the state of the post request: loading shows progress, an API
 * error hides it and passes the error to the fragment, and success logs an analytics event, opens
 * the next screen and closes the activity.
 */
package com.fentenex.postAd

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.fentenex.api.ApiResult
import com.fentenex.domain.EndingDatePageType
import com.fentenex.handlers.NavigationHandler
import com.fentenex.helpers.AnalyticsHelper
import com.fentenex.helpers.LogEventTags
import okhttp3.ResponseBody

class PostAuctionObserver(val fragment: PostAdFragment) : Observer<ApiResult<ResponseBody>> {

    override fun onChanged(result: ApiResult<ResponseBody>) {
        result.onLoading {
                    fragment.showProgress()
                }.onSuccess {
                    fragment.hideProgress()
                    val analyticsHelper = AnalyticsHelper()
                    analyticsHelper.firebaseLogEvent(fragment.requireActivity(), LogEventTags.POST_SUCCESSED, "")
                    // Only MARKET leads to the market screen, and every other page type opens the
                    // auctions screen.
                    if (fragment.pageType == EndingDatePageType.MARKET)
                        NavigationHandler.getInstance().toMyMarketActivity(fragment.requireActivity() as AppCompatActivity, 1)
                    else
                        NavigationHandler.getInstance().toMyAuctionsActivity(fragment.requireActivity() as AppCompatActivity, 1)

                    // Finishing removes the posting screen, so Back does not return to the
                    // submitted form.
                    fragment.requireActivity().finish()
                }.onApiError {
                    fragment.hideProgress()
                    fragment.handleApiError(it)
                }
    }

}
