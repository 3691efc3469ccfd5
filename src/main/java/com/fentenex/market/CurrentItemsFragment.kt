/*
 * A market tab that inflates the current-items layout and gives the shared MarketTabFragment base
 * its options bar, search bar and list container by view id. When the base asks for a list, this
 * tab first passes the same request DTO to the optional updateEarlierTabCount callback. It then
 * observes the view model's current-list LiveData with the base's marketListObserver.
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

class CurrentItemsFragment(
    private val itemCountTextView: AppCompatTextView? = null,
    private val updateEarlierTabCount: ((MarketListDto) -> Unit?)? = null
) : MarketTabFragment(itemCountTextView) {

    /**
     * These getters use view!!, so they throw if called before onCreateView returns or after the
     * view is destroyed.
     */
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
    ): View? = inflater.inflate(R.layout.fragment_current_items, container, false)

    override fun getMarketList(marketListDto: MarketListDto) {
        // This runs before the list request, so another tab can update its count from the same
        // DTO; it is skipped when no callback was given.
        updateEarlierTabCount?.invoke(marketListDto)
        marketViewModel.getCurrentMarketList(marketListDto).observe(viewLifecycleOwner, marketListObserver)
    }
}
