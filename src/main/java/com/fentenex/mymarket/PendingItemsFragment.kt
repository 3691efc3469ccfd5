/*
 * Lists the user's pending market items in one tab. It reuses the shared tab base with its own
 * layout and loads through marketViewModel.getMyPendingMarketList.
 */
package com.fentenex.mymarket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.fentenex.R
import com.fentenex.dto.MarketListDto

class PendingItemsFragment(private val pendingItemsCount: AppCompatTextView? = null): MyMarketTabFragment(pendingItemsCount) {

    override fun getListOptionsView(): LinearLayoutCompat
        = requireView().findViewById(R.id.listOptionsLayout)

    override fun getSearchView(): LinearLayoutCompat
        = requireView().findViewById(R.id.activity_auctions_search_layout)

    override fun getItemsListContainer(): FrameLayout
        = requireView().findViewById(R.id.fragment_recycler_layout)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_pending_items, container, false)
    }

    override fun getMarketList(marketListDto: MarketListDto) {
        // The observer is bound to viewLifecycleOwner, so results stop arriving once the view is
        // destroyed.
        marketViewModel.getMyPendingMarketList(marketListDto).observe(viewLifecycleOwner,  marketListObserver)
    }
}
