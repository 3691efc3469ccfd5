/*
 * Observes an auction load: on success it stores the auction on the fragment and then sets its
 * selected category; on an API error it hides progress and passes the error on.
 */
package com.fentenex.mymarket

import androidx.lifecycle.Observer
import com.fentenex.api.ApiResult
import com.fentenex.domain.AuctionDomain

//observes auction
class EditMarketItemFragmentOnViewCreatedObserver(private val fragment:
                                                  EditMarketItemFragment
): Observer<ApiResult<AuctionDomain>> {
    override fun onChanged(result: ApiResult<AuctionDomain>) {
        result.onSuccess {
            fragment.auction = it
            fragment. setSelectedCategory()
        }.onApiError {
            fragment.hideProgress()
            fragment.handleApiError(it)
        }
    }

}
