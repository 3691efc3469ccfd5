/*
 * Hosts a market screen with three tabs (own items, pending items, favourites) under a toolbar
 * category picker, and keeps a SignalR hub connection for live item updates. onCreate sets up the
 * toolbar, starts the category load, wires the tabs and builds the hub connection. When categories
 * arrive, the first category is selected and the start tab is clicked. Category choices and hub
 * events reach the fragments only through MarketViewModel live data. The hub is connected in
 * onStart and disconnected in onStop, and event subscriptions are renewed on each connect.
 */
package com.fentenex.mymarket

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.collection.arrayMapOf
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fentenex.R
import com.fentenex.activities.MyActivity
import com.fentenex.common.Constants
import com.fentenex.common.listSelector.ListSelectorBottomSheet
import com.fentenex.domain.Auction
import com.fentenex.domain.Category
import com.fentenex.domain.CategoryDomain
import com.fentenex.dto.MarketListDto
import com.fentenex.functions.SharedPreferencesFunctions
import com.fentenex.functions.ToolbarAuctionFunctions
import com.fentenex.interfaces.ToolbarOnClickListener
import com.fentenex.market.BaseMarketTabFragment
import com.fentenex.market.FavouriteItemsFragment
import com.fentenex.market.ItemDetailFragment
import com.fentenex.market.MarketViewModel
import com.fentenex.replaceFragment
import com.fentenex.replaceFragmentAddToBackStack
import com.fentenex.views.visible
import com.smartarmenia.dotnetcoresignalrclientjava.HubConnection
import com.smartarmenia.dotnetcoresignalrclientjava.HubConnectionListener
import com.smartarmenia.dotnetcoresignalrclientjava.HubEventListener
import com.smartarmenia.dotnetcoresignalrclientjava.HubMessage
import com.smartarmenia.dotnetcoresignalrclientjava.WebSocketHubConnectionP2

class MyMarketActivity : MyActivity(), ToolbarOnClickListener.ToolbarCategoryClickListener,
    HubConnectionListener, HubEventListener {

    /**
     * Set to 0, 1 or 2 by the tab click handler, matching the order of the three tab layouts.
     */
    var activeTabIndex: Int = 0
    var categoriesArrayList: ArrayList<CategoryDomain>? = null
    var selectedCategory: Category? = null
    val viewModel by viewModels<MarketViewModel>()
    /**
     * Assigned in setupTabs. It must be set before myMarketFragment is first read, because the
     * lazy block passes the lambda's value at that moment, and a null would be passed for good.
     */
    private var updatePendingTabCount: ((MarketListDto) -> Unit)? = null

    /**
     * Each tab fragment is built once on first use, so switching tabs reuses the same instance and
     * its state.
     */
    private val myMarketFragment by lazy {
        MyMarketFragment(
            findViewById(R.id.myMarketTabItemCount),
            updatePendingTabCount
        )
    }

    private val pendingItemsFragment by lazy {

        PendingItemsFragment(
            findViewById(R.id.pendingItemsCount)
        )
    }

    private val favoriteItemsFragment by lazy {
        FavouriteItemsFragment(
            findViewById(R.id.favoriteItemsCount)
        )
    }

    val toolbar by lazy {
        ToolbarAuctionFunctions(
            this,
            false
        )
    }

    private var hubConnection: HubConnection? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_market)
        setUpToolbar()
        getCategories()
        setupTabs()
        // A logged-out user connects with an empty token rather than a Bearer header.
        val signalRAuthToken = if (SharedPreferencesFunctions.isUserLoggedIn())
            "Bearer %s".format(SharedPreferencesFunctions.getUserToken())
        else ""
        hubConnection = WebSocketHubConnectionP2(Constants.URL_AUCTIONS_HUBS, signalRAuthToken)
    }

    private fun setupTabs() {
        findViewById<AppCompatTextView>(R.id.myMarketTabText).text =
            resourcesDao?.getResourceValue("profileTabMyMarket")
        findViewById<AppCompatTextView>(R.id.pendingTabText).text =
            resourcesDao?.getResourceValue("profileTabPendings")
        findViewById<AppCompatTextView>(R.id.favoriteTabText).text =
            resourcesDao?.getResourceValue("mobMarketListTabFavorite")

        // Loads the pending list for the given request and writes its total to the pending tab
        // badge. A total of 0 clears the badge instead of showing "0".
        updatePendingTabCount = { marketListDto ->
            viewModel.getMyPendingMarketList(marketListDto).observeForever { result ->
                result.onSuccess {
                    if (it.totalCount != 0) {
                        findViewById<AppCompatTextView>(R.id.pendingItemsCount).text =
                            it.totalCount.toString()
                    } else {
                        findViewById<AppCompatTextView>(R.id.pendingItemsCount).text = ""
                    }
                }
            }
        }

        // Maps each tab's clickable layout to its label, so one listener can reset all three tabs.
        val tabsLayoutMap: Map<View, AppCompatTextView> = arrayMapOf(
            findViewById<LinearLayout>(R.id.myMarketLayout) to findViewById(R.id.myMarketTabText),
            findViewById<LinearLayout>(R.id.pendingItemsLayout) to findViewById(R.id.pendingTabText),
            findViewById<LinearLayout>(R.id.favoriteItemsLayout) to findViewById(R.id.favoriteTabText),
        )
        // First dims every tab (label alpha 0.3, normal background), then brightens only the
        // clicked one. The when branch matches the clicked view by equality against each looked-up
        // layout.
        val onClickListener = View.OnClickListener { view ->
            tabsLayoutMap.forEach { entry ->
                entry.key.setBackgroundResource(R.drawable.bg_btn_auctions_tab)
                entry.value.apply { alpha = 0.3f }
            }
            when (view) {
                findViewById<LinearLayout>(R.id.myMarketLayout) -> {
                    replaceTabFragment(myMarketFragment)
                    findViewById<AppCompatTextView>(R.id.myMarketTabText).apply { alpha = 1f }
                    activeTabIndex = 0
                }
                findViewById<LinearLayout>(R.id.pendingItemsLayout) -> {
                    replaceTabFragment(pendingItemsFragment)
                    findViewById<AppCompatTextView>(R.id.pendingTabText).apply { alpha = 1f }
                    activeTabIndex = 1
                }
                findViewById<LinearLayout>(R.id.favoriteItemsLayout) -> {
                    replaceTabFragment(favoriteItemsFragment)
                    findViewById<AppCompatTextView>(R.id.favoriteTabText).apply { alpha = 1f }
                    activeTabIndex = 2
                }
            }
            // Runs after the reset loop, so the clicked tab keeps the selected background.
            view.setBackgroundResource(R.drawable.bg_btn_auctions_tab_selected)
        }
        tabsLayoutMap.keys.forEach { it.setOnClickListener(onClickListener) }
    }

    private fun replaceTabFragment(fragment: BaseMarketTabFragment) {
        // The fragment's class simple name serves as the tag, so each tab type has its own tag.
        replaceFragment(fragment, R.id.tabContainer, fragment::class.java.simpleName)
    }

    private fun getCategories() {
        // onLoading shows the progress indicator, and both success and API error hide it again.
        viewModel.getCategories(2, null, true).observe(this) { result ->
            result.onLoading { showProgress() }.onSuccess { categoriesArrayList ->
                hideProgress()
                findViewById<AppCompatTextView>(R.id.view_toolbar_category_text).visible()
                // If the list is empty, the tabs and container stay hidden and categoriesArrayList
                // stays null, so the toolbar picker does nothing.
                if (categoriesArrayList.isNotEmpty()) {
                    findViewById<FrameLayout>(R.id.tabContainer).visible()
                    findViewById<LinearLayoutCompat>(R.id.activity_auctions_tabs_layout).visible()
                    this.categoriesArrayList = categoriesArrayList
                    // Only the first group's categories are used for the default, and its first
                    // entry becomes the selection. If that list is empty or null, no tab is
                    // clicked.
                    var allCategory = categoriesArrayList[0].categories
                    if (allCategory?.isNotEmpty() == true) {
                        selectedCategory = allCategory!![0]
                        selectedCategory!!.isSelected = true
                        toolbar.setupCategory(
                            if (SharedPreferencesFunctions.getUserLanguage() == "ar") selectedCategory!!.arName else selectedCategory!!.enName,
                            true
                        )
                        // A missing extra (-1) or 0 opens the My Market tab, and 1 opens the
                        // Pending tab. Any other value clicks no tab, so no fragment is shown.
                        val index = intent.getIntExtra("activeTabIndex", -1)
                        if (index <= 0) {
                            findViewById<LinearLayout>(R.id.myMarketLayout).callOnClick()
                        } else if (index == 1) {
                            findViewById<LinearLayout>(R.id.pendingItemsLayout).callOnClick()
                        }
                        // Set synchronously here, on the main thread, after the start tab's
                        // fragment has been placed.
                        viewModel.categoryLiveData.value = selectedCategory
                    }
                }
            }.onApiError { hideProgress(); handleApiError(it) }
        }
    }

    override fun toolbarOnCategoryClick() {
        // categoriesArrayList is assigned only after a non-empty category load. Before that, the
        // click does nothing.
        ListSelectorBottomSheet(categoriesArrayList ?: return, selectedCategory) {
            // Runs when the user picks a category. The title is shown in Arabic or English based
            // on the stored language, as in the initial load.
            selectedCategory = it
            toolbar.setupCategory(
                if (SharedPreferencesFunctions.getUserLanguage() == "ar") selectedCategory!!.arName else selectedCategory!!.enName,
                true
            )
            // postValue delivers the choice to observers on the main thread's next pass, not
            // immediately.
            viewModel.categoryLiveData.postValue(it)
        }.show(supportFragmentManager, ListSelectorBottomSheet::class.java.simpleName)
    }

    override fun onStart() {
        super.onStart()
        // Listener and connection are tied to the visible lifetime. Events are received only
        // between onStart and onStop.
        hubConnection!!.addListener(this)
        hubConnection!!.connect()
    }

    override fun onStop() {
        super.onStop()
        // Removing the listener first stops event callbacks before the disconnect runs.
        hubConnection!!.removeListener(this)
        hubConnection!!.disconnect()
    }

    override fun onDestroy() {
        // Disconnects again only if onStop left the connection open.
        if (hubConnection?.isConnected == true)
            hubConnection!!.disconnect()
        super.onDestroy()
    }

    /**
     * Runs on every successful connect. Since onStart reconnects each time, subscriptions are made
     * again after each reconnect.
     */
    override fun onConnected() {
        hubConnection!!.subscribeToEvent("AddToFavorite", this)
        hubConnection!!.subscribeToEvent("PendingResponse", this)
    }

    override fun onDisconnected() {
    }

    /**
     * Callbacks may arrive off the main thread. runOnUiThread allows the synchronous value set
     * below. Messages with no target are dropped.
     */
    override fun onEventMessage(hubMessage: HubMessage?) {
        runOnUiThread {
            if (hubMessage != null && hubMessage.target != null)
                try {
                    val gson = Gson()
                    val type = object : TypeToken<Auction>() {}.type
                    // Only the first argument is decoded, as a single Auction. A missing argument
                    // or bad JSON throws, and the catch block records it to Crashlytics instead of
                    // crashing.
                    val auctionArrayList = gson.fromJson<Auction>(hubMessage.arguments[0], type)
                    // The event name ("AddToFavorite" or "PendingResponse") travels with the
                    // auction, so observers can tell the two events apart.
                    viewModel.favoriteChangeLiveData.value =
                        Pair(auctionArrayList, hubMessage.target)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
        }
    }

    override fun onMessage(message: HubMessage?) {
    }

    override fun onError(exception: Exception?) {
    }

    /**
     * A null id does nothing. Otherwise the detail fragment goes into detailContainer on the back
     * stack, so Back returns to the tab list.
     */
    fun openDetail(auctionId: Int?) {
        if (auctionId != null) {
            replaceFragmentAddToBackStack(
                ItemDetailFragment().apply {
                    arguments = Bundle().apply {
                        putInt(
                            "auctionID",
                            auctionId
                        )
                    }
                },
                R.id.detailContainer,
                ItemDetailFragment::class.java.simpleName
            )
        }
    }

    /**
     * Same flow as openDetail but shows the edit screen, built through
     * EditMarketItemFragment.create with the given id.
     */
    fun openEditFragment(auctionId: Int?) {
        if (auctionId != null) {
            replaceFragmentAddToBackStack(
                EditMarketItemFragment.create(true, auctionId),
                R.id.detailContainer,
                EditMarketItemFragment::class.java.simpleName
            )
        }
    }

    private fun setUpToolbar() {
        // The title comes from the resources lookup, and it is null if resourcesDao is
        // unavailable.
        toolbar.setupTitle(resourcesDao?.getResourceValue("mobNavHeaderLinkMyMarkets"), true)
        toolbar.setupStartIcon()
    }


}
