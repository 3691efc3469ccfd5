/*
 * Provides the older-items tab: it inflates its own layout, gives the MarketTabFragment base that
 * layout's list options, search and list container views, and loads data through the view model's
 * older-items list.
 */
package com.fentenex.market

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.fentenex.R
import com.fentenex.dto.MarketListDto

class OlderItemsFragment(private val itemCountTextView: AppCompatTextView? = null) : MarketTabFragment(itemCountTextView) {

    /**
     * These getters go through requireView, so they throw if called before onCreateView has
     * returned a view or after the view is gone.
     */
    override fun getListOptionsView(): LinearLayoutCompat = requireView().findViewById(R.id.listOptionsLayout)

    override fun getSearchView(): LinearLayoutCompat = requireView().findViewById(R.id.activity_auctions_search_layout)

    override fun getItemsListContainer(): FrameLayout = requireView().findViewById(R.id.fragment_recycler_layout)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_older_items, container, false)

    override fun getMarketList(marketListDto: MarketListDto) {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, and
        // results go to the base class's marketListObserver.
        marketViewModel.getOlderMarketList(marketListDto).observe(viewLifecycleOwner, marketListObserver)
    }
}
