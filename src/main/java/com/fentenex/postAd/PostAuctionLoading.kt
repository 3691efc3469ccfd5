/*
 * Loading callback that shows the progress indicator of the observer's fragment.
 */
package com.fentenex.postAd

class PostAuctionLoading(private val observer: PostAuctionObserver) : () -> Unit {
    override fun invoke() {
        observer.fragment.showProgress()
    }
}
