/*
 * Success callback for an auction update: it hides progress, logs an edit-success analytics event,
 * closes the host activity and reopens that same screen on its active tab.
 */
package com.fentenex.mymarket

import androidx.appcompat.app.AppCompatActivity
import com.fentenex.handlers.NavigationHandler
import com.fentenex.helpers.AnalyticsHelper
import com.fentenex.helpers.LogEventTags
import com.fentenex.myauctions.MyAuctionsActivity
import okhttp3.ResponseBody

class EditMarketItemFragmentUpdateAuctionFinish(private val fragment: EditMarketItemFragment)
: (ResponseBody) -> Unit {
    override fun invoke(it: ResponseBody) {
        fragment.hideProgress()
        AnalyticsHelper().firebaseLogEvent(fragment.requireActivity(),LogEventTags.EDIT_SUCCESSED,"");
        fragment.requireActivity().finish()
        // The finishing activity is still attached, so its type and activeTabIndex pick the
        // destination; any other host activity closes without navigating.
        if (fragment.requireActivity() is MyMarketActivity) NavigationHandler
            .getInstance()
            .toMyMarketActivity(
                fragment.requireActivity() as AppCompatActivity,
                (fragment.requireActivity() as MyMarketActivity).activeTabIndex
            )
        else if (fragment.requireActivity() is MyAuctionsActivity) NavigationHandler
            .getInstance().toMyAuctionsActivity(fragment.requireActivity() as AppCompatActivity,
                (fragment.requireActivity() as MyAuctionsActivity).activeTabIndex)
    }

}
