/*
 * A market tab for favourite items, wired to MarketTabFragment like the other tabs through layout
 * ids and the view model's favourite-list LiveData. It also changes how favourite events are
 * handled. For events tagged "AddToFavorite" it edits marketItemsList directly and reports each
 * insertion or removal position, so the shown rows match the data. Any other event goes to the
 * base handling.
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
import com.fentenex.domain.Auction
import com.fentenex.dto.MarketListDto

class FavouriteItemsFragment(private val itemCountTextView: AppCompatTextView? = null) :
    MarketTabFragment(itemCountTextView) {
    override fun getListOptionsView(): LinearLayoutCompat {
        return view!!.findViewById(R.id.listOptionsLayout)
    }

    override fun getSearchView(): LinearLayoutCompat {
        return view!!.findViewById(R.id.activity_auctions_search_layout)
    }

    override fun getItemsListContainer(): FrameLayout {
        return view!!.findViewById(R.id.fragment_recycler_layout)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_market_favourite_items, container, false)
    }

    override fun getMarketList(marketListDto: MarketListDto) {
        marketViewModel.getFavoriteMarketList(marketListDto).observe(
            viewLifecycleOwner,
            marketListObserver
        )
    }

    // Keeps the favourites list in sync: unfavourited items are removed, new favourites are prepended.
    override fun updateFavorites(auctionPair: Pair<Auction, String>) {
        // Only this exact tag string is handled here; any other tag, including a differently cased
        // one, goes to the base class.
        if (auctionPair.second == "AddToFavorite") {
            val auction = auctionPair.first
            val oldAuction = marketItemsList?.find { auction.id == it.id }
            // An item not yet in the list is inserted at the top, at position 0, unless it was unfavourited.
            if (oldAuction == null) {
                // A null isFavourite counts as favourited, so an item with no flag is still
                // inserted.
                if (auction.isFavourite != false) {
                    marketItemsList?.add(0, auction)
                    notifyItemInserted(0)
                }
            } else {
                // If the item is already listed and isFavourite is true or null, only the flag is
                // copied onto the existing entry and no row moves.
                if (auction.isFavourite == false) {
                    // The index is read before removal because notifyItemRemoved needs the old
                    // position; removing the third entry reports 2.
                    val index = marketItemsList!!.indexOf(oldAuction)
                    marketItemsList?.remove(oldAuction)
                    notifyItemRemoved(index)
                } else oldAuction.isFavourite = auction.isFavourite
            }
        } else {
            super.updateFavorites(auctionPair)
        }
    }
}
