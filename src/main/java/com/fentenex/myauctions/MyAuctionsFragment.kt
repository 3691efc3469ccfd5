/*
 * Tab that loads auctions through getMyAuctions. It supplies its layout and views to
 * MyAuctionTabFragment. On each list request, it first passes the request to the optional
 * pending-count callback, then loads the auctions through the view model into the shared list
 * observer.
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

class MyAuctionsFragment(
    private val itemCountTextView: AppCompatTextView? = null,
    private val updatePendingTabCount: ((MarketListDto) -> Unit)? = null
) : MyAuctionTabFragment(itemCountTextView) {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_auctions, container, false)
    }

    override fun getListOptionsView(): LinearLayoutCompat
        = requireView().findViewById(R.id.listOptionsLayout)
    override fun getSearchView(): LinearLayoutCompat
        = requireView().findViewById(R.id.activity_auctions_search_layout)
    override fun getItemsListContainer(): FrameLayout
        = requireView().findViewById(R.id.fragment_recycler_layout)

    override fun getMarketList(marketListDto: MarketListDto) {
        // Called with the same request before the load; a null callback, which is the default,
        // skips this step.
        updatePendingTabCount?.invoke(marketListDto)
        // Observed with viewLifecycleOwner, so the observer is removed when the fragment's view is
        // destroyed.
        myAuctionsViewModel.getMyAuctions(marketListDto).observe(viewLifecycleOwner, auctionListObserver)
    }
}
