/*
 * Lists auctions in a RecyclerView tab of MyMarketActivity, loading them page by page and sending
 * each item action from the adapter to the shared MarketViewModel. Clicks arrive as AdapterAction
 * values in adapterItemClickListener. Each one either navigates through the activity, opens a
 * dialog whose callback starts a request, or starts a request directly. Every request result goes
 * to an observer tied to the view lifecycle, which shows progress and on success reloads the list
 * or, for payment, reopens the activity. marketListObserver builds the adapter from the first page
 * and appends later pages, while the scroll listener asks for the next page as the end of the list
 * nears.
 */
package com.fentenex.mymarket

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.fentenex.R
import com.fentenex.api.ApiResult
import com.fentenex.common.Constants
import com.fentenex.common.EqualItemDecoration
import com.fentenex.domain.Auction
import com.fentenex.domain.AuctionListDomain
import com.fentenex.domain.Category
import com.fentenex.dto.AddRemoveFavoriteDto
import com.fentenex.dto.ExtendMarketDto
import com.fentenex.functions.Functions
import com.fentenex.functions.SharedPreferencesFunctions
import com.fentenex.handlers.NavigationHandler
import com.fentenex.market.BaseMarketTabFragment
import com.fentenex.market.MarketAndAuctionViewModel
import com.fentenex.market.MarketViewModel
import com.fentenex.myauctions.FixAuctionDialogFragment
import com.fentenex.views.gone
import com.fentenex.views.visible
import okhttp3.ResponseBody

// itemCountTextView is null in a tab that the system re-created; the activity replaces that tab
// once categories load.
abstract class MyMarketTabFragment(val itemCountTextView: AppCompatTextView?) :
    BaseMarketTabFragment() {

    /**
     * Null until marketListObserver handles the first successful page. From then on it holds the
     * adapter built from that page's auctions.
     */
    protected var adapter: MyMarketItemListAdapter? = null

    /**
     * Resolved on first use, so the activity is read only once the fragment is attached; a view
     * model of another type makes the cast throw.
     */
    protected val marketViewModel by lazy { getViewModel() as MarketViewModel }

    /**
     * Reads the view model held by MyMarketActivity, so every tab of that activity works on the
     * activity's instance. Hosting this fragment in any other activity throws ClassCastException.
     */
    override fun getViewModel(): MarketAndAuctionViewModel =
        (requireActivity() as MyMarketActivity).viewModel as MarketAndAuctionViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeCategoryChanges()
        observeFavoriteChanges()
        initialiseChildViews()
        // Runs after the observers are registered and before the search and sort views are set up;
        // it also restores the empty layout's saved visibility.
        setUpRecyclerView()
        setUpSearchView()
        listenListOptionsView()
        setUpSortAndFilterOptions()
    }

    /**
     * Carries the empty layout's visibility across view re-creation: onDestroyView stores it and
     * setUpRecyclerView applies it. It starts hidden.
     */
    private var noItemsViewVisibility = View.GONE

    /**
     * The wrapped auction is nullable, yet most branches below assert it, and usually its id,
     * non-null, so a null auction throws there.
     */
    sealed class AdapterAction {
        class Favorite(val auction: Auction?) : AdapterAction()
        class Edit(val auction: Auction?) : AdapterAction()
        class Fix(val auction: Auction?) : AdapterAction()
        class SetAsSold(val auction: Auction?) : AdapterAction()
        class Delete(val auction: Auction?) : AdapterAction()
        class ChangePrice(val auction: Auction?) : AdapterAction()
        class Renew(val auction: Auction?) : AdapterAction()
        class Detail(val auction: Auction?) : AdapterAction()
        class Pay(val auction: Auction?) : AdapterAction()
    }

    protected val adapterItemClickListener: (AdapterAction) -> Unit =
        { action ->
            when (action) {
                is AdapterAction.Edit -> {
                    (requireActivity() as MyMarketActivity).openEditFragment(action.auction!!.id)
                }
                is AdapterAction.Delete -> {
                    // deleteItemObserver reloads the list once the deletion succeeds.
                    marketViewModel
                        .deleteAuction(action.auction!!.id!!)
                        .observe(viewLifecycleOwner, deleteItemObserver)
                }
                is AdapterAction.ChangePrice -> {
                    val updateCallback: (Int) -> Unit =
                        {
                            marketViewModel
                                .updatePrice(action.auction!!.id!!, it)
                                .observe(
                                    viewLifecycleOwner,
                                    updateItemPriceObserver
                                )
                        }
                    // The dialog gets the current price, which must be non-null or the click
                    // throws before the dialog opens; the request is sent only when the dialog
                    // returns a new price.
                    ChangePriceDialogFragment(action.auction!!.price!!, updateCallback)
                        .show(childFragmentManager, null)
                }
                is AdapterAction.Renew -> {
                    // Look up the auction's category across all category groups
                    var category: Category? = null
                    (activity as MyMarketActivity).categoriesArrayList?.firstOrNull {
                        // firstOrNull serves as a search loop: the lambda stores the match as a
                        // side effect and stops at the first group containing the auction's
                        // categoryId. If no group matches, category ends up null.
                        category = it.categories.find { category ->
                            category.id == action.auction?.categoryId
                        }

                        category != null
                    }

                    // The dialog hands back the new end date as a string. The result shares
                    // updateItemPriceObserver, so a renewal gets the same progress and reload as a
                    // price change.
                    val updateCallback: (String) -> Unit =
                        {
                            marketViewModel
                                .extendMarket(
                                    ExtendMarketDto(
                                        marketId = action.auction?.id!!,
                                        endDate = it
                                    )
                                )
                                .observe(
                                    viewLifecycleOwner,
                                    updateItemPriceObserver
                                )
                        }
                    // category is null when categoriesArrayList is not loaded or no group holds
                    // the auction's category.
                    RenewDialogFragment(category, updateCallback)
                        .show(childFragmentManager, null)
                }
                is AdapterAction.SetAsSold -> {
                    val updateCallback: () -> Unit =
                        {
                            marketViewModel
                                .setAsSold(action.auction!!.id!!)
                                .observe(
                                    viewLifecycleOwner,
                                    setItemAsSoldObserver
                                )
                        }
                    // The sold request is sent only after the dialog confirms.
                    SetAsSoldDialogFragment(updateCallback).show(childFragmentManager, null)
                }
                is AdapterAction.Detail -> {
                    (requireActivity() as MyMarketActivity).openDetail(action.auction!!.id)
                }
                is AdapterAction.Favorite -> {
                    // No observer is attached to this call here, unlike the other actions.
                    marketViewModel.addRemoveFavorite(
                        AddRemoveFavoriteDto(
                            userId = SharedPreferencesFunctions.getUserId(),
                            auctionId = action.auction!!.id
                        )
                    )
                }
                is AdapterAction.Pay -> {
                    // The payment request body is a JSON object whose only field is auctionId.
                    val body = JsonObject().apply {
                        addProperty("auctionId", action.auction!!.id!!)
                    }
                    marketViewModel
                        .payForAuction(body)
                        .observe(viewLifecycleOwner, payForAuctionObserver)
                }
                is AdapterAction.Fix -> {
                    // A stored language of "ar" selects the Arabic rejection text; any other value
                    // selects the English one.
                    val comment: String? =
                        if (SharedPreferencesFunctions.getUserLanguage() == "ar")
                            action.auction?.rejectedMsgAr
                        else
                            action.auction?.rejectedMsgEn

                    // commitAllowingStateLoss lets the dialog be added even after the fragment's
                    // state has been saved, instead of throwing.
                    childFragmentManager.beginTransaction().add(
                        FixAuctionDialogFragment(comment) {
                            (requireActivity() as MyMarketActivity).openEditFragment(action.auction!!.id)
                        }, ""
                    ).commitAllowingStateLoss()
                }
            }
        }

    private fun setUpRecyclerView() {
        // adapter is still null on first creation and is attached later by marketListObserver. On
        // a re-created view, the existing adapter and its loaded items are reattached here.
        itemsRecyclerView.adapter = adapter
        itemsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        itemsRecyclerView.addItemDecoration(
            EqualItemDecoration(
                Functions.dpToPx(6)
            )
        )
        itemsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val itemCount: Int = recyclerView.layoutManager!!.itemCount
                val lastVisibleItem: Int =
                    (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // Loads ahead before the end is reached. With 20 items and a threshold of 3, the
                // next page is requested once position 17 is visible, since 20 <= 17 + 3.
                // isLoading blocks further requests until a result arrives.
                if (!isLoading && itemCount <= lastVisibleItem + Constants.VISIBLE_THRESHOLD) {
                    // While totalPages is still null, the comparison is against 0, so no further
                    // page is requested.
                    if (marketListDto.currentPage!! < (totalPages ?: 0)) {
                        isLoading = true
                        // The page number is advanced before the request. A failed request
                        // steps it back in marketListObserver so the same page is requested again.
                        marketListDto.currentPage = (marketListDto.currentPage ?: 0) + 1
                        getMarketList(marketListDto)
                    }
                }
                // The bottom progress appears only when the very last item is visible during a
                // load, for example position 19 of 20.
                if (isLoading && itemCount - 1 == lastVisibleItem) {
                    showProgress()
                }
            }
        })

        itemsSwipeRefreshLayout.setOnRefreshListener {
            // The swipe spinner is cleared at once, and the list restarts from page 1.
            itemsSwipeRefreshLayout.isRefreshing = false

            marketListDto.currentPage = 1
            getNewMarketList()
        }
        // Reapplies the visibility saved by onDestroyView, so a rebuilt view shows the same empty
        // state.
        noItemsLayout.setVisibility(noItemsViewVisibility)

        if (SharedPreferencesFunctions.getUserTheme() == "themeModernLight")
            noItemsLayout.setBackgroundResource(R.drawable.no_items_background_light_theme)

        // resourcesDao may be null, in which case the text is set to null.
        noItemsTextView.text = resourcesDao?.getResourceValue("marketListNoMarketItems")

        adapter?.notifyDataSetChanged()
    }

    /**
     * On success, the current activity is finished and MyMarketActivity is opened again with 1,
     * rather than reloading the list in place.
     */
    val payForAuctionObserver = Observer<ApiResult<ResponseBody>> { result ->
        result.onLoading {
            showProgress(view as ViewGroup)
        }.onSuccess {
            hideProgress()
            requireActivity().finish()
            NavigationHandler.getInstance()
                .toMyMarketActivity(
                    requireActivity() as AppCompatActivity,
                    1
                )
        }.onApiError {
            hideProgress()
            handleApiError(it)
        }
    }

    /**
     * All three mutation observers below hide progress and call getNewMarketList on success, and
     * pass API errors to handleApiError.
     */
    val deleteItemObserver = Observer<ApiResult<ResponseBody>> { result ->
        result.onLoading {
            showProgress(view as ViewGroup)
        }.onSuccess {
            hideProgress()
            getNewMarketList()
        }.onApiError {
            hideProgress()
            handleApiError(it)
        }
    }

    val updateItemPriceObserver = Observer<ApiResult<ResponseBody>> { result ->
        result.onLoading {
            showProgress(view as ViewGroup)
        }.onSuccess {
            hideProgress()
            getNewMarketList()
        }.onApiError {
            hideProgress()
            handleApiError(it)
        }
    }

    val setItemAsSoldObserver = Observer<ApiResult<ResponseBody>> { result ->
        result.onLoading {
            showProgress(view as ViewGroup)
        }.onSuccess {
            hideProgress()
            getNewMarketList()
        }.onApiError {
            hideProgress()
            handleApiError(it)
        }
    }

    /**
     * open so that subclasses can replace how a page result is applied.
     */
    protected open val marketListObserver = Observer<ApiResult<AuctionListDomain>> { result ->
        result.onSuccess {
            isLoading = false
            hideProgress()
            // totalPages is the upper bound the scroll listener checks before asking for another
            // page.
            totalPages = it.pagesCount
            // A missing or zero total clears the counter instead of showing it.
            if (it.totalCount == null || it.totalCount == 0)
                itemCountTextView?.text = ""
            else
                itemCountTextView?.text = it.totalCount.toString()

            if (adapter == null) {
                // marketItemsList and the adapter receive the same list object, so later pages
                // added to marketItemsList reach the adapter through notifyDataSetChanged.
                marketItemsList = it.auctions
                // The last argument is true only in PendingItemsFragment tabs.
                adapter = MyMarketItemListAdapter(
                    it.auctions,
                    resourcesDao,
                    adapterItemClickListener,
                    this is PendingItemsFragment
                )
                itemsRecyclerView.adapter = adapter
            } else {
                // A page with null auctions adds nothing, but the adapter is still notified.
                if (it.auctions != null) marketItemsList?.addAll(it.auctions)
                adapter?.notifyDataSetChanged()
            }

            // Empty visibility depends on all items listed so far, not just this page.
            if (marketItemsList.isNullOrEmpty())
                noItemsLayout.visible()
            else
                noItemsLayout.gone()

        }.onApiError {
            isLoading = false
            // Undoes the page increment made by the scroll listener, so the failed page can be
            // requested again.
            stepPageBack()
            hideProgress()
            handleApiError(it)
            // An API error shows the empty layout only when no items are listed.
            if (marketItemsList.isNullOrEmpty())
                noItemsLayout.visible()
        }
    }

    override fun onDestroyView() {
        // Saved before super.onDestroyView, while noItemsLayout is still available, so the next
        // view can restore it.
        noItemsViewVisibility = noItemsLayout.visibility
        super.onDestroyView()
    }
}
