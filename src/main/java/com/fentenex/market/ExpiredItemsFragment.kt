/*
 * A market tab for expired items that inflates its own layout and gives the MarketTabFragment base
 * its options bar, search bar and list container by view id. It serves list requests by observing
 * the view model's expired-list LiveData, with no extra callback like the current-items tab has.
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

class ExpiredItemsFragment(private val itemCountTextView: AppCompatTextView? = null) :
    MarketTabFragment(itemCountTextView) {

    override fun getListOptionsView(): LinearLayoutCompat =
        view!!.findViewById(R.id.listOptionsLayout)

    override fun getSearchView(): LinearLayoutCompat =
        view!!.findViewById(R.id.activity_auctions_search_layout)

    override fun getItemsListContainer(): FrameLayout =
        view!!.findViewById(R.id.fragment_recycler_layout)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_expired_items, container, false)

    override fun getMarketList(marketListDto: MarketListDto) {
        // Observing with viewLifecycleOwner ties delivery to the fragment's view, so results stop
        // once that view is destroyed.
        marketViewModel.getExpiredMarketList(marketListDto).observe(viewLifecycleOwner, marketListObserver)
    }
}
