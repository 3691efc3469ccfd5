/*
 * Shows the user's favorite auctions as one tab of the market screen. It gives MyMarketTabFragment
 * this tab's layout and views, and loads its list through marketViewModel.getFavoriteMarketList.
 * The result is observed with marketListObserver, tied to the view lifecycle. When a favorite is
 * toggled, the list changes in place, so removed items disappear and newly favorited ones appear
 * without a reload.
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
import com.fentenex.domain.Auction
import com.fentenex.dto.MarketListDto
import com.fentenex.views.visible

class FavoriteFragment(private val favoriteItemsCount: AppCompatTextView): MyMarketTabFragment(favoriteItemsCount) {

    override fun getListOptionsView(): LinearLayoutCompat
        = requireView().findViewById(R.id.listOptionsLayout)

    override fun getSearchView(): LinearLayoutCompat
        = requireView().findViewById(R.id.activity_auctions_search_layout)

    override fun getItemsListContainer(): FrameLayout
        = requireView().findViewById(R.id.fragment_recycler_layout)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_favorite, container, false)
    }

    override fun getMarketList(marketListDto: MarketListDto) {
        marketViewModel.getFavoriteMarketList(marketListDto).observe(viewLifecycleOwner, marketListObserver)
    }

    /**
     * Only the "AddToFavorite" action is handled here. Any other action string goes to the base
     * class.
     */
    override fun updateFavorites(auctionPair: Pair<Auction, String>) {
        if (auctionPair.second == "AddToFavorite") {
            val markedAuction = auctionPair.first
            val foundItem = marketItemsList?.firstOrNull { it.id == markedAuction.id }
            if (foundItem != null) {
                // A null isFavourite does not match false. That null is written onto the listed
                // item, and an unlisted auction with a null flag is inserted as if favorited.
                if (markedAuction.isFavourite == false) {
                    // The index is read before removal because notifyItemRemoved needs the item's
                    // old position.
                    val removeIndex = marketItemsList!!.indexOf(foundItem)
                    marketItemsList?.remove(foundItem)
                    notifyItemRemoved(removeIndex)
                    // Removing the last favorite leaves the list empty, so the no-items layout is
                    // shown.
                    if (marketItemsList.isNullOrEmpty())
                        noItemsLayout.visible()
                } else {
                    // The item stays in place and only its flag changes. No adapter notification
                    // is sent.
                    foundItem.isFavourite = markedAuction.isFavourite
                }
            } else if (markedAuction.isFavourite != false) {
                // Favorited auctions not yet listed are put at the top, matching the insert notice at
                // position 0.
                marketItemsList?.add(0, markedAuction)
                notifyItemInserted(0)
            }
        } else {
            // Any other action, and every action when the list is null, falls through to the
            // shared handling in the base class.
            super.updateFavorites(auctionPair)
        }
    }
}
