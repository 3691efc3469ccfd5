/*
 * Base for market list tabs that page auctions into a list or a grid. Each view setup wires the
 * list-type buttons, the recycler view with scroll-driven page loading and swipe refresh, and the
 * view model taken from whichever host activity, MarketActivity or MyMarketActivity, is present.
 * marketListObserver handles each page result: it builds the adapter on the first success and
 * appends to marketItemsList after that. isLoading and marketListDto.currentPage decide when
 * onScrolled requests the next page. The grid or list choice lives in SharedPreferencesFunctions
 * and is read at setup and after every result, while noItemsViewVisibility carries the empty-state
 * visibility across view re-creation.
 */
package com.fentenex.market

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fentenex.R
import com.fentenex.api.ApiResult
import com.fentenex.common.Constants
import com.fentenex.common.EqualItemDecoration
import com.fentenex.common.MarketItemDecoration
import com.fentenex.domain.Auction
import com.fentenex.domain.AuctionListDomain
import com.fentenex.dto.AddRemoveFavoriteDto
import com.fentenex.functions.Functions
import com.fentenex.functions.SharedPreferencesFunctions
import com.fentenex.mymarket.MyMarketActivity
import com.fentenex.views.gone
import com.fentenex.views.visible

/**
 * A abstract class used by market fragments to have common functions and values
 * */

abstract class MarketTabFragment(
    // Null in a tab that the system re-created; the activity replaces that tab once categories load.
    private val itemCountTextView: AppCompatTextView?,
) : BaseMarketTabFragment() {

    /**
     * Any host that is not MarketActivity is cast to MyMarketActivity, so the fragment must live
     * in one of those two activities. The view model is resolved on first access and reused after
     * that.
     */
    protected val marketViewModel by lazy {
        if (requireActivity() is MarketActivity)
            (requireActivity() as MarketActivity).viewModel
        else
            (requireActivity() as MyMarketActivity).viewModel
    }

    /**
     * Outlives the view. onDestroyView stores the empty-state layout's visibility here, and
     * setUpRecyclerView reapplies it, so the layout starts hidden on first creation.
     */
    private var noItemsViewVisibility = View.GONE

    /**
     * Stays null until the first successful page result. As a fragment field it survives view
     * destruction, and setUpRecyclerView reattaches it to the new RecyclerView.
     */
    protected var adapter: MarketListItemAdapter? = null

    /**
     * The flag chooses between toggling a favorite and opening details. Toggling sends the stored
     * user id with the auction id, which is null when data is null. Opening details needs non-null
     * data, because data!! throws otherwise.
     */
    protected val adapterItemClickListener: (Auction?, isFavorite: Boolean) -> Unit =
        { data, isFavorite ->
            if (isFavorite) {
                marketViewModel.addRemoveFavorite(
                    AddRemoveFavoriteDto(
                        userId = SharedPreferencesFunctions.getUserId(),
                        auctionId = data?.id,
                    )
                )
            } else {
                // The two hosts name the id parameter differently, so each one is called through
                // its own cast.
                if (requireActivity() is MarketActivity) {
                    (requireActivity() as MarketActivity).openDetail(id = data!!.id)
                } else {
                    (requireActivity() as MyMarketActivity).openDetail(auctionId = data!!.id)
                }
            }
        }

    protected open val marketListObserver: Observer<ApiResult<AuctionListDomain>> =
        Observer<ApiResult<AuctionListDomain>>
        { result ->
            result
                .onSuccess {
                    // Clearing isLoading first lets onScrolled request pages again, and totalPages
                    // feeds its last-page check.
                    this.isLoading = false
                    hideProgress()
                    totalPages = it.pagesCount
                    // A missing or zero total shows blank text instead of "null" or "0".
                    if (it.totalCount == null || it.totalCount == 0) {
                        itemCountTextView?.text = ""
                    } else
                        itemCountTextView?.text = it.totalCount.toString()
                    // On the first page, the received list object becomes marketItemsList and is
                    // also handed to the new adapter. Later pages are appended to marketItemsList,
                    // and the whole adapter is redrawn.
                    if (adapter == null) {
                        this.marketItemsList = it.auctions
                        adapter = MarketListItemAdapter(
                            it.auctions,
                            resourcesDao, adapterItemClickListener
                        )
                        itemsRecyclerView.adapter = adapter
                    } else {
                        it.auctions?.let { it1 ->
                            marketItemsList?.addAll(it1)
                        }
                        adapter?.notifyDataSetChanged()
                    }
                    // Checked after appending, so the empty state shows only when no page so far
                    // has delivered an auction.
                    if (marketItemsList.isNullOrEmpty())
                        noItemsLayout.visible()
                    else noItemsLayout.gone()
                    // Reapplied after every result so that a newly created adapter picks up the
                    // saved list or grid choice.
                    if (SharedPreferencesFunctions.getUserListTypePreference() == MarketListItemAdapter.ListType.LIST.value) {
                        adapter?.type = MarketListItemAdapter.ListType.LIST
                    } else {
                        adapter?.type = MarketListItemAdapter.ListType.GRID
                    }
                }
                .onApiError {
                    // Clearing isLoading here too lets a later scroll request a page again after a
                    // failure.
                    this.isLoading = false
                    stepPageBack()
                    hideProgress()
                    handleApiError(it)
                    // An API error shows the empty-state layout only when no items are listed.
                    if (marketItemsList.isNullOrEmpty())
                        noItemsLayout.visible()
                }
        }

    /**
     * Uses the same host resolution as marketViewModel, cast to MarketAndAuctionViewModel, but it
     * is evaluated on every call instead of being cached.
     */
    override fun getViewModel()
        = if (requireActivity() is MarketActivity)
            (requireActivity() as MarketActivity).viewModel as MarketAndAuctionViewModel
        else
            (requireActivity() as MyMarketActivity).viewModel as MarketAndAuctionViewModel

    /**
     * Order matters here. initialiseListOptionsButtons must run before setUpRecyclerView, which
     * sets alpha on the lateinit buttons and would throw if they were not yet assigned.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeCategoryChanges()
        observeFavoriteChanges()
        initialiseChildViews()
        initialiseListOptionsButtons()
        setUpRecyclerView()
        setUpSearchView()
        listenForListTypeClick()
        listenListOptionsView()
        setUpSortAndFilterOptions()
    }

    private lateinit var gridViewButton: AppCompatImageView
    private lateinit var listViewButton: AppCompatImageView

    private fun initialiseListOptionsButtons() {
        gridViewButton = getListOptionsView().findViewById(R.id.gridView_btn)
        listViewButton = getListOptionsView().findViewById(R.id.listView_btn)
    }

    private fun setUpRecyclerView() {
        // Both modes use GridLayoutManager, with list being one span, so the click handlers only
        // need to change spanCount. The dimmed button marks the inactive mode.
        if (SharedPreferencesFunctions.getUserListTypePreference() == MarketListItemAdapter.ListType.LIST.value) {
            itemsRecyclerView.layoutManager = GridLayoutManager(requireContext(), 1)
            gridViewButton.alpha = 0.5f
            adapter?.type = MarketListItemAdapter.ListType.LIST
            itemsRecyclerView.addItemDecoration(EqualItemDecoration(Functions.dpToPx(6)))
        } else {
            itemsRecyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
            listViewButton.alpha = 0.5f
            adapter?.type = MarketListItemAdapter.ListType.GRID
            itemsRecyclerView.addItemDecoration(
                MarketItemDecoration(
                    Functions.dpToPx(6), 0, Functions.dpToPx(6),
                    Functions.dpToPx(6)
                )
            )
        }
        // On the first view creation adapter is still null, so nothing is shown until the observer
        // creates one.
        itemsRecyclerView.adapter = adapter

        itemsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // GridLayoutManager extends LinearLayoutManager, so this cast holds in both modes.
                val totalItemCount = recyclerView.layoutManager!!.itemCount
                val lastVisibleItem =
                    (recyclerView.layoutManager!! as LinearLayoutManager).findLastVisibleItemPosition()
                if (!isLoading) {
                    // Prefetch rule: the next page loads once the last visible item is within 6
                    // of the end. For example, 20 items with position 14 visible gives 20 <= 20.
                    // totalPages falls back to 0 when null, which blocks loading.
                    if (totalItemCount <= lastVisibleItem + Constants.VISIBLE_THRESHOLD && marketListDto.currentPage!! < totalPages ?: 0) {
                        isLoading = true
                        // The page number is advanced before the request. The observer's success
                        // or error branch clears isLoading afterwards.
                        marketListDto.currentPage = (marketListDto.currentPage ?: 0) + 1
                        getMarketList(marketListDto)
                    }
                }
                // Progress appears only while a request is pending and the very last item is in
                // view. With 20 items, that means position 19 is visible.
                if (isLoading) {
                    if (totalItemCount - 1 == lastVisibleItem) {
                        showProgress()
                    }
                }
            }
        })

        itemsSwipeRefreshLayout.setOnRefreshListener {
            // The refresh spinner is stopped at once, and the page counter returns to 1 before
            // getNewMarketList runs.
            itemsSwipeRefreshLayout.isRefreshing = false
            marketListDto.currentPage = 1
            getNewMarketList()
        }
        // Restores the visibility saved by onDestroyView, or GONE on first creation.
        noItemsLayout.visibility = noItemsViewVisibility
        // Only the light theme gets its own empty-state background; other themes keep the layout's
        // default.
        if (SharedPreferencesFunctions.getUserTheme() == "themeModernLight") {
            noItemsLayout.setBackgroundResource(R.drawable.no_items_background_light_theme)
        }
        noItemsTextView.text = resourcesDao?.getResourceValue("marketListNoMarketItems")
        adapter?.notifyDataSetChanged()
    }

    private fun listenForListTypeClick() {
        gridViewButton = getListOptionsView().findViewById(R.id.gridView_btn)
        listViewButton = getListOptionsView().findViewById(R.id.listView_btn)
        // Each handler returns early when the stored preference already matches, so repeated taps
        // do nothing. Otherwise it changes the span count and swaps the decoration at index 0,
        // which relies on the decoration added by setUpRecyclerView being the first one. It then
        // saves the preference and rebinds every item so each follows the new type.
        gridViewButton.setOnClickListener {
            if (SharedPreferencesFunctions.getUserListTypePreference() == MarketListItemAdapter.ListType.GRID.value) return@setOnClickListener
            (itemsRecyclerView.layoutManager as GridLayoutManager).spanCount = 2
            itemsRecyclerView.removeItemDecoration(itemsRecyclerView.getItemDecorationAt(0))
            itemsRecyclerView.addItemDecoration(
                MarketItemDecoration(
                    Functions.dpToPx(6),
                    0,
                    Functions.dpToPx(6), Functions.dpToPx(6)
                )
            )
            adapter?.type = MarketListItemAdapter.ListType.GRID
            SharedPreferencesFunctions.setUserListTypePreference(
                MarketListItemAdapter.ListType.GRID.value)
            // itemCount falls back to 0 when no adapter exists, so nothing is rebound.
            itemsRecyclerView.adapter?.notifyItemRangeChanged(
                0, adapter?.itemCount ?: 0
            )
            listViewButton.alpha = 0.5f
            gridViewButton.alpha = 1.0f
        }
        listViewButton.setOnClickListener {
            // Mirror of the grid handler for one span, using EqualItemDecoration instead of
            // MarketItemDecoration.
            if (SharedPreferencesFunctions.getUserListTypePreference() == MarketListItemAdapter.ListType.LIST.value) return@setOnClickListener
            (itemsRecyclerView.layoutManager as GridLayoutManager).spanCount = 1
            itemsRecyclerView.removeItemDecoration(itemsRecyclerView.getItemDecorationAt(0))
            itemsRecyclerView.addItemDecoration(EqualItemDecoration(Functions.dpToPx(6)))
            adapter?.type = MarketListItemAdapter.ListType.LIST
            SharedPreferencesFunctions.setUserListTypePreference(
                MarketListItemAdapter.ListType.LIST.value)
            itemsRecyclerView.adapter?.notifyItemRangeChanged(
                0, adapter?.itemCount ?: 0
            )
            gridViewButton.alpha = 0.5f
            listViewButton.alpha = 1.0f
        }
    }

    override fun onDestroyView() {
        // Saved so the next view created for this fragment shows the same empty-state visibility.
        noItemsViewVisibility = noItemsLayout.visibility
        super.onDestroyView()
    }
}
