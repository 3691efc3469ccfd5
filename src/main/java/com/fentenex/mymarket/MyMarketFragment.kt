/*
 * Lists the user's own market items in one tab. It gives the shared tab base its layout and views,
 * and loads the list through marketViewModel.getMyMarketList with the common observer.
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

/**
 * Both parameters default to null. Without them the tab passes no counter view to the base class
 * and skips the pending-tab callback.
 */
class MyMarketFragment(private val myMarketTabItemCount: AppCompatTextView? = null, private val updatePendingTabCount: ((MarketListDto) -> Unit)? = null): MyMarketTabFragment(myMarketTabItemCount) {

    override fun getListOptionsView(): LinearLayoutCompat
        = requireView().findViewById(R.id.listOptionsLayout)

    override fun getSearchView(): LinearLayoutCompat
        = requireView().findViewById(R.id.activity_auctions_search_layout)

    override fun getItemsListContainer(): FrameLayout
        = requireView().findViewById(R.id.fragment_recycler_layout)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_my_market, container, false)
    }

    override fun getMarketList(marketListDto: MarketListDto) {
        // Before this tab's request starts, the optional callback receives the same filter DTO.
        // Another tab's count can then be refreshed with matching criteria.
        updatePendingTabCount?.invoke(marketListDto)
        marketViewModel.getMyMarketList(marketListDto).observe(viewLifecycleOwner,  marketListObserver)
    }
}
