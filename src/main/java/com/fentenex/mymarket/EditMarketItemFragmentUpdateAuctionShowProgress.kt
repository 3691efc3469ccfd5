/*
 * Wraps fragment.showProgress as a no-argument function for use as a callback.
 */
package com.fentenex.mymarket

class EditMarketItemFragmentUpdateAuctionShowProgress(private val fragment:EditMarketItemFragment)
: ()->Unit {
    override fun invoke() {
        fragment.showProgress()
    }

}
