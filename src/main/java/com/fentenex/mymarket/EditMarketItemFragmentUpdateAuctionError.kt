/*
 * Error callback for an auction update: it hides the progress indicator, then hands the error to
 * the fragment's handler.
 */
package com.fentenex.mymarket

import com.fentenex.api.ApiErrorResult

class EditMarketItemFragmentUpdateAuctionError(private val fragment: EditMarketItemFragment):
(ApiErrorResult)->Unit {
    override fun invoke(it: ApiErrorResult) {
        fragment.hideProgress()
fragment.handleApiError(it)
    }

}
