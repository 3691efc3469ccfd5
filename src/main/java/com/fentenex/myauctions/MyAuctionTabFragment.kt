/*
 * Base for the tabs of the user's own auctions: it pages an auction list into a RecyclerView,
 * loading the next page as the user nears the end of the list, and handles the row actions the
 * adapter reports. The adapter is created by the first successful list result and kept across view
 * recreation; later pages are appended to marketItemsList. Row actions go through
 * adapterItemClickListener to the shared MyAuctionsViewModel or to the host activity and dialogs.
 * Callers push a time string through setTime, which forwards it to the adapter and decides whether
 * rows must be fully redrawn.
 */
package com.fentenex.myauctions

import android.os.Bundle
import android.os.Handler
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
import com.fentenex.dto.AddRemoveFavoriteDto
import com.fentenex.functions.Functions
import com.fentenex.functions.SharedPreferencesFunctions
import com.fentenex.handlers.NavigationHandler
import com.fentenex.market.BaseMarketTabFragment
import com.fentenex.market.MarketAndAuctionViewModel
import com.fentenex.views.gone
import com.fentenex.views.visible
import okhttp3.ResponseBody

/**
 * Subclasses supply the count label; the flag passed to the adapter is true only for
 * MyPendingAuctionsFragment.
 */
abstract class MyAuctionTabFragment(
    // Null in a tab that the system re-created; the activity replaces that tab once categories load.
    private val itemCountTextView: AppCompatTextView?
) : BaseMarketTabFragment() {

    /**
     * Last value given to setTime, kept in the fragment so it outlives the view.
     */
    private var time: String? = null
    /**
     * Set when the view is destroyed and cleared by the next setTime call, so the first time after
     * recreation forces a full adapter redraw.
     */
    var refresh = false

    protected var adapter: MyAuctionsListAdapter? = null

    /**
     * Holds the no-items layout's visibility across onDestroyView and onViewCreated, because the
     * layout itself is rebuilt.
     */
    private var noItemsViewVisibility = View.GONE

    /**
     * Both this and getViewModel cast the host, so the fragment only works inside
     * MyAuctionsActivity and after it is attached.
     */
    protected val myAuctionsViewModel: MyAuctionsViewModel
            by lazy { (requireActivity() as MyAuctionsActivity).viewModel }
    override fun getViewModel(): MarketAndAuctionViewModel =
        (requireActivity() as MyAuctionsActivity).viewModel

    /**
     * setUpRecyclerView reattaches any adapter kept from an earlier view; on a first creation the
     * adapter is still null until auctionListObserver builds it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeCategoryChanges()
        observeFavoriteChanges()
        initialiseChildViews()
        setUpRecyclerView()
        setUpSearchView()
        listenListOptionsView()
        setUpSortAndFilterOptions()
    }


    private fun setUpRecyclerView() {
        itemsRecyclerView.adapter = adapter
        itemsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        itemsRecyclerView.addItemDecoration(
            EqualItemDecoration(Functions.dpToPx(6))
        )
        // Paging works by incrementing marketListDto.currentPage and requesting that page;
        // isLoading blocks a second request until the observer clears it.
        itemsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val totalItemCount = recyclerView.layoutManager!!.itemCount
                val lastVisibleItem =
                    (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // Request the next page once the list is scrolled close to its end
                if (!isLoading && totalItemCount <= (lastVisibleItem + Constants.VISIBLE_THRESHOLD)) {
                    // Elvis binds tighter than <, so a null totalPages compares against 0 and
                    // stops paging; e.g. currentPage 2 of 3 requests page 3, and page 3 of 3
                    // requests nothing.
                    if (marketListDto.currentPage!! < totalPages ?: 0) {
                        isLoading = true
                        marketListDto.currentPage = (marketListDto.currentPage ?: 0) + 1
                        getMarketList(marketListDto)
                    }
                }

                // The progress indicator is shown only while a page is loading and the very last
                // row is on screen.
                if (isLoading && totalItemCount - 1 == lastVisibleItem) {
                    showProgress()
                }

            }
        })

        itemsSwipeRefreshLayout.setOnRefreshListener {
            // The swipe spinner is stopped at once and the list restarts from page 1.
            itemsSwipeRefreshLayout.isRefreshing = false
            marketListDto.currentPage = 1
            getNewMarketList()
        }
        // Restores the visibility saved in onDestroyView.
        noItemsLayout.visibility = noItemsViewVisibility
        if (SharedPreferencesFunctions.getUserTheme() == "themeModernLight") {
            noItemsLayout.setBackgroundResource(R.drawable.no_items_background_light_theme)
        }
        noItemsTextView.text = resourcesDao?.getResourceValue("marketListNoMarketItems")
        adapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        noItemsViewVisibility = noItemsLayout.visibility
        refresh = true
        super.onDestroyView()
    }

    /**
     * A successful delete reloads the list from scratch rather than removing the row locally.
     */
    private val deleteItemObserver = Observer<ApiResult<ResponseBody>> {
        it.onLoading {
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
     * After payment the activity is finished and MyAuctionsActivity is opened again with 0 as the
     * argument.
     */
    private val payForAuctionObserver = Observer<ApiResult<ResponseBody>> {
        it.onLoading {
            showProgress(view as ViewGroup)
        }.onSuccess {
            hideProgress()
            requireActivity().finish()
            NavigationHandler.getInstance()
                .toMyAuctionsActivity(requireActivity() as AppCompatActivity, 0)
        }.onApiError {
            hideProgress()
            handleApiError(it)
        }
    }

    /**
     * Passed to the adapter; each AdapterAction subtype is dispatched by an is-check, and most
     * branches assert the auction or its id non-null with !!.
     */
    protected val adapterItemClickListener: (MyAuctionTabFragment.AdapterAction) -> Unit = {
        if (it is MyAuctionTabFragment.AdapterAction.Edit) {
            (requireActivity() as MyAuctionsActivity).openEditFragment(it.auction!!.id)
        } else if (it is MyAuctionTabFragment.AdapterAction.Delete) {
            myAuctionsViewModel.deleteAuction(it.auction!!.id!!)
                .observe(viewLifecycleOwner, deleteItemObserver)
        } else if (it is MyAuctionTabFragment.AdapterAction.Pay) {
            // neededCredit is truncated with toInt; e.g. neededCredit 150.7 and fee 20 give "150 /
            // 20", while fee 0 gives "150".
            val neededCreditAsString =
                if (it.auction?.fee != 0) "${it.auction?.neededCredit?.toInt()} / ${it.auction?.fee}"
                else "${it.auction?.neededCredit?.toInt()}"

            // The pay request is sent only from the lambda handed to the dialog, not when the
            // dialog opens.
            PayForAuctionDialogFragment(neededCreditAsString) {
                val requestBody = JsonObject()
                requestBody.addProperty("auctionId", it.auction!!.id!!)
                myAuctionsViewModel.payForAuction(requestBody).observe(
                    viewLifecycleOwner,
                    payForAuctionObserver
                )
            }.show(childFragmentManager, null)
        } else if (it is MyAuctionTabFragment.AdapterAction.Detail) {
            (requireActivity() as MyAuctionsActivity).openDetail(it.auction!!.id)
        } else if (it is MyAuctionTabFragment.AdapterAction.Favorite) {
            // The result of this call is not observed here, so the list is not updated by this
            // branch.
            myAuctionsViewModel.addRemoveFavorite(
                AddRemoveFavoriteDto(
                    SharedPreferencesFunctions.getUserId(),
                    it.auction!!.id
                )
            )
        } else if (it is MyAuctionTabFragment.AdapterAction.Fix) {
            // Language "ar" selects rejectedMsgAr; every other language uses rejectedMsgEn.
            val rejectMsg =
                if (SharedPreferencesFunctions.getUserLanguage() == "ar") it.auction?.rejectedMsgAr
                else it.auction?.rejectedMsgEn
            // commitAllowingStateLoss lets the dialog be added even after the fragment's state has
            // been saved, at the cost of it not being restored.
            childFragmentManager.beginTransaction().add(
                FixAuctionDialogFragment(rejectMsg) {
                    (requireActivity() as MyAuctionsActivity).openEditFragment(it.auction!!.id)
                }, ""
            ).commitAllowingStateLoss()
        } else if (it is MyAuctionTabFragment.AdapterAction.Alarm) {
            // Kept in a named value because the observer's own it shadows the action inside the
            // lambda below.
            val alarmAction = it
            myAuctionsViewModel.subscribeToAuction(
                AddRemoveFavoriteDto(
                    SharedPreferencesFunctions.getUserId(),
                    alarmAction.auction?.id
                )
            ).observe(viewLifecycleOwner) {
                it.onSuccess {
                    marketItemsList?.run {
                        val clickedItem = find { it1 -> it1.id == alarmAction.auction?.id }
                        clickedItem?.apply {
                            // Only a successful subscribe flips the matching row's isSaved; a null
                            // isSaved stays null.
                            isSaved = isSaved?.not()
                        }
                    }
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }
    /**
     * Open so subclasses can replace how list results are applied.
     */
    protected open val auctionListObserver = Observer<ApiResult<AuctionListDomain>> {
        it.onSuccess {
            isLoading = false
            hideProgress()
            totalPages = it.pagesCount
            // A total of 0 clears the label instead of showing "0".
            if (it.totalCount != 0) itemCountTextView?.text = it.totalCount.toString()
            else itemCountTextView?.text = ""

            // The first result builds the adapter; later results are appended to marketItemsList,
            // followed by a full notifyDataSetChanged.
            if (adapter == null) {
                marketItemsList = it.auctions
                adapter = MyAuctionsListAdapter(
                    it.auctions,
                    resourcesDao,
                    adapterItemClickListener,
                    this is MyPendingAuctionsFragment,
                    requireActivity()
                )
                itemsRecyclerView.adapter = adapter
            } else {
                if (it.auctions != null) {
                    marketItemsList?.addAll(it.auctions!!)
                }
                adapter?.notifyDataSetChanged()
            }
            // The no-items layout shows whenever the list is null or empty after a result.
            if (marketItemsList == null || marketItemsList!!.isEmpty()) {
                noItemsLayout.visible()
            } else {
                noItemsLayout.gone()
            }
        }.onApiError {
            // isLoading is cleared so scrolling can request a page again.
            isLoading = false
            stepPageBack()
            hideProgress()
            handleApiError(it)
            // An API error shows the no-items layout only when no rows are shown.
            if (marketItemsList == null || marketItemsList!!.isEmpty()) {
                noItemsLayout.visible()
            }
        }
    }

    /**
     * Each action carries the row's auction, which may be null.
     */
    sealed class AdapterAction {
        class Favorite(val auction: Auction?) : MyAuctionTabFragment.AdapterAction()
        class Edit(val auction: Auction?) : MyAuctionTabFragment.AdapterAction()
        class Pay(val auction: Auction?) : MyAuctionTabFragment.AdapterAction()
        class Fix(val auction: Auction?) : MyAuctionTabFragment.AdapterAction()
        class Delete(val auction: Auction?) : MyAuctionTabFragment.AdapterAction()
        class Detail(val auction: Auction?) : MyAuctionTabFragment.AdapterAction()
        class Alarm(val auction: Auction?) : MyAuctionTabFragment.AdapterAction()

    }

    /**
     * Safe to call from any thread, since the work is posted to the UI thread.
     */
    fun setTime(time: String) {
        requireActivity().runOnUiThread {
            this.time = time
            // A full refresh is needed the first time the adapter gets a time or after the view was recreated
            if ((adapter != null && adapter!!.time == null) || refresh) {
                if (refresh) refresh = false
                adapter?.time = this.time
                Handler().postDelayed({
                    adapter?.notifyDataSetChanged()
                }, 200)
            } else if (adapter != null && adapter!!.time != null) {
                adapter?.time = this.time
            }

        }
    }
}
