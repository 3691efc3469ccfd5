/*
 * Favourites tab of the my-auctions screen. It supplies its layout and views to
 * MyAuctionTabFragment and loads favourite auctions through the view model into the shared list
 * observer. It also keeps the shown list in step when an auction's favourite flag changes. Only
 * the "AddToFavorite" action is handled here; any other action goes to the base class.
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
import com.fentenex.domain.Auction
import com.fentenex.dto.MarketListDto
import com.fentenex.views.visible

class FavoriteAuctionsFragment(private val itemCountTextView: AppCompatTextView? = null) : MyAuctionTabFragment(itemCountTextView) {
    override fun getListOptionsView(): LinearLayoutCompat
        = requireView().findViewById(R.id.listOptionsLayout)
    override fun getSearchView(): LinearLayoutCompat
        = requireView().findViewById(R.id.activity_auctions_search_layout)
    override fun getItemsListContainer(): FrameLayout
        = requireView().findViewById(R.id.fragment_recycler_layout)

    override fun getMarketList(marketListDto: MarketListDto) {
        myAuctionsViewModel.getFavoriteAuctions(marketListDto).observe(viewLifecycleOwner, auctionListObserver)
    }

    override fun updateFavorites(auctionPair: Pair<Auction, String>) {
        when(auctionPair.second){
            "AddToFavorite" ->{
                val auction = auctionPair.first
                // Matched by id, so the incoming auction need not be the same object held in the
                // list.
                val auctionToAddToFavorites =  marketItemsList?.find { it.id == auction.id }

                if (auctionToAddToFavorites != null){
                    //an auction that is no longer a favourite is removed from the list
                    if(auction.isFavourite == false){
                        // The index is taken before removal so the adapter is told the right
                        // position; for example, removing the third item notifies index 2.
                        val auctionIndex = marketItemsList!!.indexOf(auctionToAddToFavorites)
                        marketItemsList?.remove(auctionToAddToFavorites)
                        notifyItemRemoved(auctionIndex)
                        if (marketItemsList.isNullOrEmpty()){
                            noItemsLayout.visible()
                        }

                    }else{
                        auctionToAddToFavorites.isFavourite = auction.isFavourite
                    }
                }else if (auction.isFavourite != false){
                    marketItemsList?.add(0,auction)
                    notifyItemInserted(0)
                }
            }
            else -> super.updateFavorites(auctionPair)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_favorite_auctions, container, false)
    }

}
