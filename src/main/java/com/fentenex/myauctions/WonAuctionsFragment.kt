/*
 * Won-auctions tab of the auctions screen. It inflates its own layout and answers the
 * MyAuctionTabFragment hooks with views from that layout. Its list data comes from
 * myAuctionsViewModel.getMyWinnings, and the item count view is passed to the base class.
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

class WonAuctionsFragment (private val itemCountTextView : AppCompatTextView? = null) : MyAuctionTabFragment(itemCountTextView){
    /**
     * These getters call requireView, so they are valid only while the fragment's view exists,
     * from onCreateView until the view is destroyed.
     */
    override fun getListOptionsView() = requireView().findViewById<LinearLayoutCompat>(R.id.listOptionsLayout)
    override fun getSearchView() = requireView().findViewById<LinearLayoutCompat>(R.id.activity_auctions_search_layout)
    override fun getItemsListContainer() = requireView().findViewById<FrameLayout>(R.id.fragment_recycler_layout)
    /**
     * Each call observes the returned result with viewLifecycleOwner, so auctionListObserver stops
     * getting updates once the view is destroyed.
     */
    override fun getMarketList(marketListDto: MarketListDto) = myAuctionsViewModel.getMyWinnings(marketListDto).observe(viewLifecycleOwner, auctionListObserver)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_won_auctions, container, false)
    }
}
