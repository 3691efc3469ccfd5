/*
 * Shows the pending-auctions tab: it inflates its own layout, gives the shared tab logic its views
 * by ID, and loads the list through the pending-auctions request.
 */
package com.fentenex.myauctions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import com.fentenex.R
import com.fentenex.dto.MarketListDto

/**
 * itemCountTextView is only passed on to MyAuctionTabFragment.
 */
class MyPendingAuctionsFragment(
    private val itemCountTextView: AppCompatTextView? = null
) : MyAuctionTabFragment(itemCountTextView) {

    override fun getMarketList(marketListDto: MarketListDto) {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed; each
        // call adds a new LiveData and a new request.
        myAuctionsViewModel.getUserPendingAuctions(marketListDto).observe(viewLifecycleOwner, auctionListObserver)
    }

    /**
     * view!! throws if called before onCreateView returns or after the view is destroyed, so these
     * three getters work only while the view exists.
     */
    override fun getListOptionsView(): LinearLayoutCompat = view!!.findViewById(R.id.listOptionsLayout)

    override fun getSearchView(): LinearLayoutCompat = view!!.findViewById(R.id.activity_auctions_search_layout)

    override fun getItemsListContainer(): FrameLayout = view!!.findViewById(R.id.fragment_recycler_layout)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_my_pending_auctions, container, false)
    }
}
