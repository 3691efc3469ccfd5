/*
 * Hosts four auction tabs (own, pending, favourite and won auctions), a category picker in the
 * toolbar and a live hub connection for auction events. onCreate builds the toolbar, starts the
 * category load, wires the tab click listener and creates the hub connection, in that order. Once
 * the category list arrives, the first category is selected and one tab is opened by simulating a
 * click on it. Each selected category goes to the view model's categoryLiveData. Hub events are
 * parsed into Auction objects and handed over through favoriteChangeLiveData, and "Time" ticks go
 * straight to whichever tab fragment is shown.
 */
package com.fentenex.myauctions

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.collection.arrayMapOf
import androidx.fragment.app.Fragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.FieldNamingStrategy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.fentenex.R
import com.fentenex.activities.MyActivity
import com.fentenex.common.Constants
import com.fentenex.common.listSelector.ListSelectorBottomSheet
import com.fentenex.domain.Auction
import com.fentenex.domain.Category
import com.fentenex.domain.CategoryDomain
import com.fentenex.dto.MarketListDto
import com.fentenex.findFragment
import com.fentenex.functions.SharedPreferencesFunctions
import com.fentenex.functions.ToolbarAuctionFunctions
import com.fentenex.handlers.NavigationHandler
import com.fentenex.interfaces.ToolbarOnClickListener
import com.fentenex.mymarket.EditMarketItemFragment
import com.fentenex.replaceFragment
import com.fentenex.replaceFragmentAddToBackStack
import com.fentenex.views.visible
import com.smartarmenia.dotnetcoresignalrclientjava.HubConnection
import com.smartarmenia.dotnetcoresignalrclientjava.HubConnectionListener
import com.smartarmenia.dotnetcoresignalrclientjava.HubEventListener
import com.smartarmenia.dotnetcoresignalrclientjava.HubMessage
import com.smartarmenia.dotnetcoresignalrclientjava.WebSocketHubConnectionP2

class MyAuctionsActivity : MyActivity(),
    ToolbarOnClickListener.ToolbarCategoryClickListener, HubConnectionListener, HubEventListener {

    /**
     * Stays null until getCategories receives a non-empty list; toolbarOnCategoryClick relies on
     * that null to do nothing.
     */
    private var categoriesArrayList: ArrayList<CategoryDomain>? = null
    private var selectedCategory: Category? = null
    val viewModel: MyAuctionsViewModel by viewModels()
    var hubConnection: HubConnection? = null
    /**
     * Assigned in setupTabs. The lazy myAuctionsFragment reads it when it is first built, so that
     * fragment must not be touched before setupTabs runs, or it gets null.
     */
    private var updatePendingTabCount: ((MarketListDto) -> Unit)? = null
    /**
     * Follows the tab order set in the click listener: 0 own, 1 pending, 2 favourite, 3 won.
     */
    var activeTabIndex = 0

    private val toolbar by lazy {
        ToolbarAuctionFunctions(this, true)
    }

    /**
     * Each tab fragment is built once, on its first selection, and gets the count view from its
     * own tab header.
     */
    private val myAuctionsFragment by lazy {
        val view = findViewById<AppCompatTextView>(R.id.myAuctionsTabItemCount)
        MyAuctionsFragment(view, updatePendingTabCount)
    }

    private val pendingAuctionsFragment by lazy {
        val view = findViewById<AppCompatTextView>(R.id.pendingItemsCount)
        MyPendingAuctionsFragment(view)
    }

    private val favoriteAuctionsFragment by lazy {
        val view = findViewById<AppCompatTextView>(R.id.favoriteItemsCount)
        FavoriteAuctionsFragment(view)
    }

    private val wonAuctionsFragment by lazy {
        val view = findViewById<AppCompatTextView>(R.id.myWinningsItemsCount)
        WonAuctionsFragment(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_auctions)
        setUpToolbar()
        getCategories()
        setupTabs()
        // A logged-in user gets "Bearer " followed by the stored token; anyone else connects with
        // an empty header.
        val authHeader = if (SharedPreferencesFunctions.isUserLoggedIn()) String.format(
            "Bearer %s",
            SharedPreferencesFunctions.getUserToken()
        ) else ""
        // Only created here; connecting waits for onStart.
        hubConnection = WebSocketHubConnectionP2(Constants.URL_AUCTIONS_HUBS, authHeader)
    }

    private fun setupTabs() {
        // Setup texts
        val myAuctionsTabText = findViewById<AppCompatTextView>(R.id.myAuctionsTabText)
        myAuctionsTabText.text = resourcesDao?.getResourceValue("mobAuctionListTabActive")
        val pendingTabText = findViewById<AppCompatTextView>(R.id.pendingTabText)
        pendingTabText.text = resourcesDao?.getResourceValue("profileTabPendings")
        val favoriteTabText = findViewById<AppCompatTextView>(R.id.favoriteTabText)
        favoriteTabText.text = resourcesDao?.getResourceValue("mobMarketListTabFavorite")
        val myWinningsTabText = findViewById<AppCompatTextView>(R.id.myWinningsTabText)
        myWinningsTabText.text = resourcesDao?.getResourceValue("mobAuctionListTabWons")
        // Setup fragments and selection
        val tabs =
            arrayMapOf(findViewById<LinearLayout>(R.id.myAuctionsLayout) to findViewById<AppCompatTextView>(
                R.id.myAuctionsTabText
            ), findViewById<LinearLayout>(R.id.pendingItemsLayout) to findViewById<AppCompatTextView>(
                R.id.pendingTabText
            ), findViewById<LinearLayout>(R.id.favoriteItemsLayout) to findViewById<AppCompatTextView>(
                R.id.favoriteTabText
            ), findViewById<LinearLayout>(R.id.myWinningsItemsLayout) to findViewById<AppCompatTextView>(
                R.id.myWinningsTabText
            ))
        // Each call loads the user's pending auctions for the given list and writes the total into
        // the pending tab header. A total of 0 clears the text, so the header never shows "0".
        updatePendingTabCount = { marketListDto: MarketListDto ->
            viewModel.getUserPendingAuctions(marketListDto).observeForever { result ->
                result.onSuccess {
                    if (it.totalCount != 0) findViewById<AppCompatTextView>(R.id.pendingItemsCount).text =
                        it.totalCount.toString()
                    else findViewById<AppCompatTextView>(R.id.pendingItemsCount).text = ""
                }
            }
        }
        // Every tab first goes back to the unselected background and 0.3 alpha. Then only the
        // clicked tab gets its fragment, full alpha, its index and the selected background. A view
        // that matches no branch still gets the selected background.
        val listener = View.OnClickListener { it ->
            for (view in tabs) {
                view.key.setBackgroundResource(R.drawable.bg_btn_auctions_tab)
                view.value.alpha = .3f
            }
            when (it) {
                findViewById<LinearLayout>(R.id.myAuctionsLayout) -> {
                    replaceTabFragment(myAuctionsFragment)
                    findViewById<AppCompatTextView>(R.id.myAuctionsTabText).alpha =
                        1f
                    activeTabIndex = 0
                }

                findViewById<LinearLayout>(R.id.pendingItemsLayout) -> {
                    replaceTabFragment(pendingAuctionsFragment)
                    findViewById<AppCompatTextView>(R.id.pendingTabText).alpha =
                        1f
                    activeTabIndex = 1
                }

                findViewById<LinearLayout>(R.id.favoriteItemsLayout) -> {
                    replaceTabFragment(favoriteAuctionsFragment)
                    findViewById<AppCompatTextView>(R.id.favoriteTabText).alpha =
                        1f
                    activeTabIndex = 2
                }

                findViewById<LinearLayout>(R.id.myWinningsItemsLayout) -> {
                    replaceTabFragment(wonAuctionsFragment)
                    findViewById<AppCompatTextView>(R.id.myWinningsTabText).alpha =
                        1f
                    activeTabIndex = 3
                }
            }
            it.setBackgroundResource(R.drawable.bg_btn_auctions_tab_selected)
        }

        for (view in tabs) {
            view.key.setOnClickListener(listener)
        }
    }

    /**
     * The fragment's class simple name is used as its tag, so each tab type has one tag in
     * tabContainer.
     */
    private fun replaceTabFragment(it: MyAuctionTabFragment) {
        replaceFragment(it as Fragment, R.id.tabContainer, it::class.java.simpleName)
    }

    private fun getCategories() {
        // The observer is tied to the activity lifecycle, so results are delivered only once it is
        // started, after setupTabs has attached the tab listeners.
        viewModel.getCategories(1, null, true).observe(this)
        { result ->
            result.onLoading {
                showProgress()
            }.onSuccess {
                hideProgress()
                // The category label shows on any success, but the tab container and tab bar show
                // only for a non-empty list.
                findViewById<AppCompatTextView>(R.id.view_toolbar_category_text).visible()
                if (it.isNotEmpty()) {
                    findViewById<FrameLayout>(R.id.tabContainer).visible()
                    findViewById<LinearLayoutCompat>(R.id.activity_auctions_tabs_layout).visible()

                    categoriesArrayList = it
                    // Only the first group's first category is preselected. If that group has no
                    // categories, no tab is opened and no category is published.
                    if (!categoriesArrayList!![0].categories.isNullOrEmpty()) {
                        selectedCategory = categoriesArrayList!![0].categories!![0]
                        selectedCategory?.isSelected = true
                        // The name follows the user language: "ar" uses arName, and any other
                        // language uses enName.
                        val categoryName = if (SharedPreferencesFunctions.getUserLanguage() == "ar") {
                            selectedCategory?.arName
                        } else {
                            selectedCategory?.enName
                        }
                        toolbar.setupCategory(categoryName, true)
                        // Tab requested by the launching intent
                        val requestedTabIndex = intent.getIntExtra("activeTabIndex", -1)
                        // -1 (no extra) and 0 both open the own-auctions tab and 1 opens pending.
                        // For any other value no tab is clicked, and the container stays empty.
                        if (requestedTabIndex == -1) {
                            findViewById<LinearLayout>(R.id.myAuctionsLayout).callOnClick()
                        } else if (requestedTabIndex == 1) {
                            findViewById<LinearLayout>(R.id.pendingItemsLayout).callOnClick()
                        } else if (requestedTabIndex == 0) {
                            findViewById<LinearLayout>(R.id.myAuctionsLayout).callOnClick()
                        }
                        // Set directly because the observer runs on the main thread.
                        viewModel.categoryLiveData.value = (selectedCategory)
                    }
                }
            }.onApiError {
                hideProgress()
                handleApiError(it)
            }
        }
    }

    private fun setUpToolbar() {
        toolbar.setupTitle(resourcesDao?.getResourceValue("mobNavHeaderLinkMyAuctions"), true)
        toolbar.setupStartIcon()
    }

    override fun toolbarOnCategoryClick() {
        // Does nothing until getCategories has stored a non-empty list.
        ListSelectorBottomSheet(categoriesArrayList ?: return, selectedCategory, {
            selectedCategory = it
            val categoryName = if (SharedPreferencesFunctions.getUserLanguage() == "ar") {
                selectedCategory?.arName
            } else {
                selectedCategory?.enName
            }
            toolbar.setupCategory(categoryName, true)
            // postValue makes the view model update later on the main thread instead of at once.
            viewModel.categoryLiveData.postValue(selectedCategory!!)
        }).show(
            supportFragmentManager, ListSelectorBottomSheet::class.java.simpleName
        )
    }

    override fun onStart() {
        super.onStart()
        // The activity registers as listener and connects only when a connection exists and is not
        // already connected; every return to the started state repeats this check.
        if (hubConnection != null && !hubConnection!!.isConnected) {
            hubConnection?.addListener(this)
            hubConnection?.connect()
        }
    }

    override fun onDestroy() {
        if (hubConnection != null) {
            // Disconnects only a live connection, before the activity itself is torn down.
            if (hubConnection!!.isConnected) hubConnection!!.disconnect()
        }
        super.onDestroy()
    }

    /**
     * Each of these six event names is routed to onEventMessage through this activity as the event
     * listener.
     */
    override fun onConnected() {
        hubConnection!!.subscribeToEvent("AddToFavorite", this)
        hubConnection!!.subscribeToEvent("AuctionStarted", this)
        hubConnection!!.subscribeToEvent("AuctionEnded", this)
        hubConnection!!.subscribeToEvent("BePromoted", this)
        hubConnection!!.subscribeToEvent("AuctionStatus", this)
        hubConnection!!.subscribeToEvent("PendingResponse", this)
    }

    override fun onDisconnected() {
    }

    override fun onMessage(message: HubMessage?) {
        // Only "Time" messages are handled here; the first argument is forwarded as a string.
        if (message?.target?.contentEquals("Time") == true) {
            // Every tab is placed in the container through replaceTabFragment; a tick that comes
            // before the first tab is shown is skipped.
            val fragment = findFragment(R.id.tabContainer) as? MyAuctionTabFragment
            fragment?.setTime(message.arguments[0].asString)
        }
    }

    override fun onError(exception: Exception?) {
    }

    override fun onEventMessage(message: HubMessage?) {
        // Hub callbacks can arrive off the main thread; the LiveData value below is set directly,
        // which needs the main thread.
        runOnUiThread {
            val target = message?.target ?: return@runOnUiThread
            try {
                val type = object : TypeToken<Auction>() {}.type
                // For "AuctionStatus" the first argument is a JSON string parsed with a naming
                // strategy that lowercases each field name's first letter. Every other event's
                // first argument is parsed as a JSON element with default Gson settings.
                val auction = if (target == "AuctionStatus") {
                    // Payload arrives as a JSON string with capitalized field names
                    val gson = GsonBuilder().setFieldNamingStrategy(FieldNamingStrategy { f -> f.name.decapitalize() })
                        .create()
                    gson.fromJson<Auction>(message.arguments[0].asString, type)
                } else {
                    Gson().fromJson<Auction>(message.arguments[0], type)
                }
                // Observers get both the auction and the event name, so one stream carries all six
                // event kinds.
                viewModel.favoriteChangeLiveData.value = Pair(auction, target)
            } catch (e: Exception) {
                // A payload that fails to parse is only reported to Crashlytics; no value is
                // published for it.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    fun openDetail(auctionId: Int?) {
        // A null id is ignored and nothing opens.
        auctionId?.let { NavigationHandler.getInstance().toAuctionDetailsActivity(this, it) }
    }

    fun openEditFragment(listingId: Int?) {
        // A null id does nothing. Otherwise the edit screen goes into detailContainer, not
        // tabContainer, and is added to the back stack, so Back returns to the tabs.
        listingId?.let { it ->
            EditMarketItemFragment.create(false, listingId).also {
                replaceFragmentAddToBackStack(it, R.id.detailContainer, EditMarketItemFragment::class.java.simpleName)
            }
        }
    }


}
