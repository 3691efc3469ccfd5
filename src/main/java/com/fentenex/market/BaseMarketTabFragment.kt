/*
 * Base for market list tabs that keeps a single shared MarketListDto as the query and feeds user
 * and live-data events into it. Search, sort, filter and category changes edit that dto and call
 * getNewMarketList, which clears the cached list and passes the dto to the subclass's
 * getMarketList. Sort, filter and category changes also reset the page to 1, but a search only
 * sets the title. Auction events from the view model's favoriteChangeLiveData patch matching items
 * in marketItemsList in place and refresh the adapter. initialiseChildViews must run before
 * setUpSearchView or listenListOptionsView, because those touch the lateinit views it assigns.
 */
package com.fentenex.market

import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fentenex.BaseFragment
import com.fentenex.R
import com.fentenex.domain.Auction
import com.fentenex.domain.Category
import com.fentenex.dto.MarketListDto
import com.fentenex.helpers.MyObserverWrapper
import com.fentenex.models.AuctionSortModel
import com.fentenex.myauctions.AuctionStatus
import com.fentenex.views.gone
import com.fentenex.views.visible

abstract class BaseMarketTabFragment : BaseFragment(), MarketCommonViews {
    private lateinit var searchTextView: AppCompatEditText
    private lateinit var clearSearchView: AppCompatImageView
    private lateinit var filterButton: FrameLayout
    private lateinit var sortButton: FrameLayout
    /**
     * Open so subclasses can supply their own query state; every listener below changes this same
     * instance in place rather than replacing it.
     */
    protected open var marketListDto: MarketListDto = MarketListDto(1, 20)
    private var myCategoryChangeObserver: MyObserverWrapper<Category>? = null
    var marketItemsList: ArrayList<Auction>? = null
    /**
     * Nullable, and reset to 0 by getNewMarketList before each fresh request.
     */
    var totalPages: Int? = 0
    lateinit var itemsRecyclerView: RecyclerView
        protected set
    protected lateinit var itemsSwipeRefreshLayout: SwipeRefreshLayout
    lateinit var noItemsLayout: LinearLayout
        protected set
    protected lateinit var noItemsTextView: AppCompatTextView
    var isLoading: Boolean = false

    var filterOptions: ArrayList<AuctionSortModel> = arrayListOf()
    var sortOptions: ArrayList<AuctionSortModel> = arrayListOf()

    /**
     * The pair's second value is the event name that updateFavorites switches on.
     */
    private val favoriteChangeObserver = Observer<Pair<Auction, String>> {
        updateFavorites(it)
    }

    /**
     * A category change resets filter, sort, page and title to the same defaults that
     * setUpSortAndFilterOptions marks, so an earlier search title or sort choice is dropped.
     */
    private val categoryChangeObserver = Observer<Category> {
        marketListDto.categoryId = it.categoryId
        marketListDto.currentPage = 1
        marketListDto.filter = Filter.All.value
        marketListDto.sortBy = Sort.StartDateDesc.value
        marketListDto.title = ""
        getNewMarketList()
    }

    protected fun setUpSortAndFilterOptions() {
        // The emptiness guards make repeated calls harmless, for example when the view is rebuilt,
        // so entries are never added twice.
        if (filterOptions.isEmpty()) {
            // Only the first entry of each list gets true as the third argument, which matches the
            // Filter.All and Sort.StartDateDesc defaults.
            filterOptions.add(
                AuctionSortModel(
                    Filter.All.value,
                    resourcesDao?.getResourceValue("appFilterNoneState"),
                    true
                )
            )
            filterOptions.add(
                AuctionSortModel(
                    Filter.Sold.value,
                    resourcesDao?.getResourceValue("appFilterSold")
                )
            )
            filterOptions.add(
                AuctionSortModel(
                    Filter.UnSold.value,
                    resourcesDao?.getResourceValue("appFilterNotSold")
                )
            )
        }

        if (sortOptions.isEmpty()) {
            sortOptions.add(
                AuctionSortModel(
                    Sort.StartDateDesc.value,
                    resourcesDao?.getResourceValue("appSortStartDateDesc"), true
                )
            )

            sortOptions.add(
                AuctionSortModel(
                    Sort.StartDateAsc.value,
                    resourcesDao?.getResourceValue("appSortStartDateAsc")
                )
            )

            sortOptions.add(
                AuctionSortModel(
                    Sort.SoldDateDesc.value,
                    resourcesDao?.getResourceValue("appSortSoldDateDesc")
                )
            )

            sortOptions.add(
                AuctionSortModel(
                    Sort.SoldDateAsc.value,
                    resourcesDao?.getResourceValue("appSortSoldDateAsc")
                )
            )

            sortOptions.add(
                AuctionSortModel(
                    Sort.PriceDesc.value,
                    resourcesDao?.getResourceValue("appSortPriceDesc")
                )
            )

            sortOptions.add(
                AuctionSortModel(
                    Sort.PriceAsc.value,
                    resourcesDao?.getResourceValue("appSortPriceAsc")
                )
            )
        }
    }

    protected fun setUpSearchView() {
        // Only the keyboard's search action is handled, and returning true consumes it. The title
        // changes but currentPage does not, so the new list is asked for from whatever page the
        // dto already holds.
        searchTextView.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    val searchText = searchTextView.text.toString()
                    marketListDto.title = searchText
                    getNewMarketList()
                    true
                }
                else -> false
            }
        }

        // Clearing fires afterTextChanged, which hides this button, but it does not fetch again:
        // marketListDto.title keeps the old text until the next search action.
        clearSearchView.setOnClickListener {
            searchTextView.text?.clear()
        }

        searchTextView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable gives null == 0, which is false, so the clear button is shown.
                // It is hidden only for text of length exactly 0.
                when (s?.length == 0) {
                    true -> clearSearchView.gone()
                    false -> clearSearchView.visible()
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        searchTextView.hint = resourcesDao?.getResourceValue("appSearch")
    }

    /**
     * Every view lookup here assumes getItemsListContainer, getSearchView and getListOptionsView
     * already return inflated layouts that contain these ids.
     */
    protected fun initialiseChildViews() {
        itemsRecyclerView =
            getItemsListContainer().findViewById(R.id.fragment_recycler_list_recycler_view)

        itemsSwipeRefreshLayout =
            getItemsListContainer().findViewById(R.id.fragment_recycler_swipe_layout)
        noItemsLayout = getItemsListContainer().findViewById(R.id.noItemsLayout)
        noItemsTextView = getItemsListContainer().findViewById(R.id.noItemsTextView)
        searchTextView = getSearchView().findViewById(R.id.searchEditTextView)
        clearSearchView = getSearchView().findViewById(R.id.clearSearchButtonView)

        sortButton = getListOptionsView().findViewById(R.id.sortFilter)
        filterButton = getListOptionsView().findViewById(R.id.statusFilter)

        getListOptionsView().findViewById<AppCompatTextView>(R.id.filterTextView).text =
            resourcesDao?.getResourceValue("appFilter")
        getListOptionsView().findViewById<AppCompatTextView>(R.id.sortTextView).text =
            resourcesDao?.getResourceValue("appSort")
    }

    /**
     * Finds the cached auction with the same id, copies over only the fields that belong to the
     * event, then refreshes the whole adapter. An unknown event, or an auction not in the list,
     * changes nothing but still triggers the refresh.
     */
    protected open fun updateFavorites(auctionPair: Pair<Auction, String>) {
        val event = auctionPair.second
        val auction = auctionPair.first
        val marketAuction = marketItemsList?.find { it.id == auction.id }

        when (event) {
            "AddToFavorite" -> {
                marketAuction?.isFavourite = auction.isFavourite
            }

            "BePromoted" -> {
                // This case matches on auctionId, unlike the other cases, which use the id lookup
                // in marketAuction.
                val changedAuction: Auction? =
                    marketItemsList?.find { it.id == auction.auctionId }
                changedAuction?.isPromoted = auction.isPromoted
            }

            "PendingResponse" -> {
                // auction tag 6 marks a rejected auction, 7 one waiting for payment
                when (auction.auctionTag) {
                    6 -> {
                        marketAuction?.auctionStatus = AuctionStatus.Reject.value
                    }
                    7 -> {
                        marketAuction?.auctionStatus = AuctionStatus.WaitingForPay.value
                    }
                }
                // The messages are copied for any tag, even one that is neither 6 nor 7 and leaves
                // the status unchanged.
                marketAuction?.rejectedMsgAr = auction.rejectedMsgAr
                marketAuction?.rejectedMsgEn = auction.rejectedMsgEn
            }

            "AuctionStatus" -> {
                marketAuction?.isLocked = auction.isLocked
                marketAuction?.highestBider = auction.highestBider
                marketAuction?.highestBid = auction.highestBid
                marketAuction?.activeBidders = auction.activeBidders
                marketAuction?.highestBiderId = auction.highestBiderId
                marketAuction?.endStatus = auction.endStatus
            }

            "AuctionStarted" -> {
                // Swaps in the incoming object at the same index instead of copying fields, so
                // every field takes its new value. indexOf relies on the element found just above.
                if (marketAuction != null) {
                    val index = marketItemsList!!.indexOf(marketAuction)
                    marketItemsList?.set(index, auction)
                }
            }

            "AuctionEnded" -> {
                marketAuction?.highestBid = auction.highestBid
                marketAuction?.highestBider = auction.highestBider
                marketAuction?.endTime = auction.endTime
                marketAuction?.endStatus = auction.endStatus
                marketAuction?.categoryId = auction.categoryId
            }
        }

        // The guard lets events that arrive before initialiseChildViews, or without a view, update
        // only the data.
        if (this::itemsRecyclerView.isInitialized) {
            itemsRecyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The caller must already have removed the item from marketItemsList; position is an adapter
     * position.
     */
    protected fun notifyItemRemoved(position: Int) {
        if (this::itemsRecyclerView.isInitialized) {
            itemsRecyclerView.adapter?.notifyItemRemoved(position)
        }
    }

    protected fun notifyItemInserted(position: Int) {
        if (this::itemsRecyclerView.isInitialized) {
            itemsRecyclerView.adapter?.notifyItemInserted(position)
        }
    }

    protected fun observeFavoriteChanges() {
        // observeForever is not tied to any lifecycle, so events keep reaching updateFavorites
        // whether or not the view is shown. Subclasses can swap the observer through the getter.
        getViewModel().favoriteChangeLiveData.observeForever(getFavoriteChangeObserver())
    }

    protected open fun getFavoriteChangeObserver(): Observer<Pair<Auction, String>> =
        favoriteChangeObserver

    protected open fun getCategoryChangeObserver(): Observer<Category> = categoryChangeObserver

    /**
     * currentPage is not changed here; each caller sets it first. The order matters: the list is
     * emptied and totalPages zeroed before the subclass request starts, and the progress view is
     * then shown over the list container.
     */
    fun getNewMarketList() {
        marketItemsList?.clear()
        totalPages = 0
        getMarketList(marketListDto)
        showProgress(getItemsListContainer() as ViewGroup)
    }

    /** After a failed page request, steps the page back so that the same page is asked for again. */
    protected fun stepPageBack() {
        // Page 3 becomes 2, while page 1 or a null page is left as it is.
        marketListDto.currentPage?.let { page ->
            if (page > 1) marketListDto.currentPage = page - 1
        }
    }

    protected fun observeCategoryChanges() {
        // The first call wraps the observer plainly. Later calls pass the previous wrapper's
        // observerVersion into the new wrapper, and the !! throws if that version is null.
        myCategoryChangeObserver = when (myCategoryChangeObserver == null) {
            true -> MyObserverWrapper(getCategoryChangeObserver())
            false -> MyObserverWrapper(
                getCategoryChangeObserver(),
                myCategoryChangeObserver?.observerVersion!!
            )
        }
        // Bound to viewLifecycleOwner, so this must be called once the view exists, and it stops
        // when the view is destroyed.
        getViewModel().categoryLiveData.observe(viewLifecycleOwner, myCategoryChangeObserver!!)
    }

    protected fun listenListOptionsView() {
        //sort
        sortButton.setOnClickListener {
            // Sort and filter both use SortBottomSheet; the callback gets the chosen model, whose
            // id is the Sort or Filter value stored in the dto.
            val sortBottomSheetFragment = SortBottomSheet(
                resourcesDao?.getResourceValue("appSort") ?: "", sortOptions,
                {
                    // The search title and filter are kept, so only the ordering changes.
                    marketListDto.sortBy = it.id
                    marketListDto.currentPage = 1
                    getNewMarketList()
                }
            )

            sortBottomSheetFragment.show(childFragmentManager, null)
        }
        //filter
        filterButton.setOnClickListener {
            val filterBottomSheetFragment = SortBottomSheet(
                resourcesDao?.getResourceValue("appFilter") ?: "", filterOptions,
                {
                    // Sort order and title are kept; only the status filter changes.
                    marketListDto.filter = it.id
                    marketListDto.currentPage = 1
                    getNewMarketList()
                }
            )

            filterBottomSheetFragment.show(childFragmentManager, null)
        }
    }

    /**
     * Called by getNewMarketList with the shared dto after the cached list has been cleared.
     */
    abstract fun getMarketList(marketListDto: MarketListDto)

    abstract fun getViewModel(): MarketAndAuctionViewModel
}
