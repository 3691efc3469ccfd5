/*
 * Runs a market screen with four tabs: current, older, expired and favourite. Each tab is backed
 * by a lazily created fragment that is swapped into one container. It also has a toolbar category
 * picker and a SignalR hub connection for live favourite changes. onCreate sets up the toolbar,
 * starts the category load and wires the tabs; a successful load selects the first category,
 * clicks the current tab and publishes the choice on the view model's categoryLiveData. The hub is
 * built in onCreate, connected in onStart and dropped in onStop, and "AddToFavorite" events reach
 * favoriteChangeLiveData as parsed Auction objects.
 */
package com.fentenex.market

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.collection.arrayMapOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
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
import com.fentenex.replaceFragment
import com.fentenex.replaceFragmentAddToBackStack
import com.fentenex.views.visible
import com.smartarmenia.dotnetcoresignalrclientjava.HubConnection
import com.smartarmenia.dotnetcoresignalrclientjava.HubConnectionListener
import com.smartarmenia.dotnetcoresignalrclientjava.HubEventListener
import com.smartarmenia.dotnetcoresignalrclientjava.HubMessage
import com.smartarmenia.dotnetcoresignalrclientjava.WebSocketHubConnectionP2
import java.lang.reflect.Type

class MarketActivity : MyActivity(), ToolbarOnClickListener.ToolbarCategoryClickListener,
    HubConnectionListener, HubEventListener {
    val viewModel: MarketViewModel by viewModels()

    /**
     * Stays null until setupTabs assigns it. currentItemsFragment reads it once, when its lazy
     * initializer runs, so that fragment must not be created before setupTabs has run.
     */
    private var updateEarlierTabCount: ((MarketListDto) -> Unit)? = null

    /**
     * Created on the first click of the current tab, with its count label and the older-count
     * callback as they are at that moment.
     */
    private val currentItemsFragment: CurrentItemsFragment by lazy {
        CurrentItemsFragment(
            findViewById(R.id.currentItemsCount),
            updateEarlierTabCount
        )
    }
    private val olderItemsFragment: OlderItemsFragment by lazy {
        OlderItemsFragment(findViewById(R.id.olderItemsCount))
    }
    private val expiredItemsFragment: ExpiredItemsFragment by lazy {
        ExpiredItemsFragment(findViewById(R.id.expiredItemsCount))
    }
    private val favoriteItemsFragment: FavouriteItemsFragment by lazy {
        FavouriteItemsFragment(findViewById(R.id.favoriteItemsCount))
    }

    private val toolbar: ToolbarAuctionFunctions by lazy {
        ToolbarAuctionFunctions(this, false)
    }

    private var categoriesArrayList: ArrayList<CategoryDomain>? = null
    private var selectedCategory: Category? = null

    /**
     * Declared nullable but always assigned in onCreate; onStart, onStop and onConnected
     * dereference it with !! and rely on that order.
     */
    private var hubConnection: HubConnection? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_market)
        setUpToolbar()
        getCategories()
        setupTabs()

        val hubUrl: String = Constants.URL_AUCTIONS_HUBS
        // A logged-in user gets "Bearer " followed by the stored token; otherwise the hub is
        // opened with an empty token.
        val token =
            if (SharedPreferencesFunctions.isUserLoggedIn()) String.format(
                "Bearer %s",
                SharedPreferencesFunctions.getUserToken()
            ) else ""
        hubConnection = WebSocketHubConnectionP2(hubUrl, token)
    }


    private fun setupTabs() {
        findViewById<AppCompatTextView>(R.id.currentItemsText).text =
            resourcesDao?.getResourceValue("marketListTabNew")
        findViewById<AppCompatTextView>(R.id.olderItemsText).text =
            resourcesDao?.getResourceValue("marketListTabOld")
        findViewById<AppCompatTextView>(R.id.expiredItemsText).text =
            resourcesDao?.getResourceValue("marketListTabExpired")
        findViewById<AppCompatTextView>(R.id.favoriteItemsText).text =
            resourcesDao?.getResourceValue("mobMarketListTabFavorite")


        // Maps each tab's clickable layout to its label, so a click can reset every tab before
        // highlighting the chosen one.
        val tabs = arrayMapOf(
            findViewById<LinearLayout>(R.id.currentItemsLayout) to findViewById<AppCompatTextView>(
                R.id.currentItemsText
            ),
            (findViewById<LinearLayout>(R.id.olderItemsLayout) to findViewById<AppCompatTextView>(
                R.id.olderItemsText
            )),
            (findViewById<LinearLayout>(R.id.expiredItemsLayout) to findViewById<AppCompatTextView>(
                R.id.expiredItemsText
            )),
            (findViewById<LinearLayout>(R.id.favoriteItemsLayout) to findViewById<AppCompatTextView>(
                R.id.favoriteItemsText
            )),
        )
        // Loads the older list for the request and shows its total on the older items tab
        updateEarlierTabCount = { request ->
            viewModel.getOlderMarketList(request).observeForever { result ->
                result.onSuccess {
                    // A total of zero clears the label instead of showing "0", so an empty older
                    // list shows no badge.
                    if (it.totalCount != 0) {
                        findViewById<AppCompatTextView>(R.id.olderItemsCount).text =
                            it.totalCount.toString()
                    } else {
                        findViewById<AppCompatTextView>(R.id.olderItemsCount).text = ""
                    }
                }
            }
        }

        // Each click first resets every tab background and dims every label to 0.3 alpha. The when
        // then matches the clicked view against the layouts, swaps in that tab's fragment and
        // restores its label to full alpha. For example, clicking the older tab leaves
        // olderItemsText at 1 and the other three labels at 0.3.
        val onTabClickListener = View.OnClickListener { view ->
            tabs.forEach { (key, value) ->
                key.setBackgroundResource(R.drawable.bg_btn_auctions_tab)
                value.alpha = 0.3f
            }
            when (view) {
                findViewById<LinearLayout>(R.id.currentItemsLayout) -> {
                    replaceTabFragment(currentItemsFragment)
                    findViewById<AppCompatTextView>(R.id.currentItemsText).alpha = 1f
                }
                findViewById<LinearLayout>(R.id.olderItemsLayout) -> {
                    replaceTabFragment(olderItemsFragment)
                    findViewById<AppCompatTextView>(R.id.olderItemsText).alpha = 1f
                }
                findViewById<LinearLayout>(R.id.expiredItemsLayout) -> {
                    replaceTabFragment(expiredItemsFragment)
                    findViewById<AppCompatTextView>(R.id.expiredItemsText).alpha = 1f
                }
                findViewById<LinearLayout>(R.id.favoriteItemsLayout) -> {
                    replaceTabFragment(favoriteItemsFragment)
                    findViewById<AppCompatTextView>(R.id.favoriteItemsText).alpha = 1f
                }
            }
            // Runs after the reset loop, so only the clicked tab keeps the selected background.
            view.setBackgroundResource(R.drawable.bg_btn_auctions_tab_selected)
        }

        tabs.forEach { (key, _) -> key.setOnClickListener(onTabClickListener) }
    }

    /**
     * Every tab fragment is cast to Fragment and tagged with its class simple name, for example
     * "OlderItemsFragment".
     */
    private fun replaceTabFragment(fragment: MarketTabFragment) {
        replaceFragment(
            fragment as Fragment,
            R.id.fragmentContainer,
            fragment::class.java.simpleName
        )
    }

    private fun setUpToolbar() {
        toolbar.setupTitle(resourcesDao?.getResourceValue("navHeaderLinkMarketList"), true)
        toolbar.setupStartIcon()
    }

    private fun getCategories() {
        // Observed with this activity as lifecycle owner, so results are delivered only while the
        // activity is active.
        viewModel.getCategories(2, forView = true).observe(this, Observer {
            it
                .onLoading { showProgress() }
                .onSuccess {
                    hideProgress()
                    // The toolbar category text becomes visible on any successful load, even when
                    // the list is empty.
                    findViewById<AppCompatTextView>(R.id.view_toolbar_category_text).visible()
                    // With a null or empty list, the tabs stay hidden and no category is selected,
                    // so no tab fragment is ever shown.
                    if (!it.isNullOrEmpty()) {
                        findViewById<FrameLayout>(R.id.tabContainer).visible()
                        findViewById<LinearLayoutCompat>(R.id.activity_auctions_tabs_layout).visible()
                        categoriesArrayList = it
                        // Only the first group's categories are used to pick the default
                        // selection.
                        val categories = it[0].categories
                        if (!categories.isNullOrEmpty()) {
                            // The first category is flagged as selected so the picker can show it
                            // as the current choice.
                            selectedCategory = categories[0].apply { isSelected = true }

                            // Shows the Arabic name when the stored language is "ar"; any other
                            // language gets the English name.
                            toolbar.setupCategory(
                                if (SharedPreferencesFunctions.getUserLanguage() == "ar") selectedCategory!!.arName else selectedCategory!!.enName,
                                true
                            )
                            // Triggers the tab listener directly, so the current items tab is
                            // shown and highlighted first.
                            findViewById<LinearLayout>(R.id.currentItemsLayout).callOnClick()

                            // Uses setValue because this observer runs on the main thread; the
                            // picker callback below uses postValue instead.
                            viewModel.categoryLiveData.value = selectedCategory
                        }
                    }
                }
                .onApiError {
                    hideProgress()
                    this.handleApiError(it)
                }
        })
    }

    /**
     * Returns without showing the sheet while categories have not loaded yet, because the list is
     * still null.
     */
    override fun toolbarOnCategoryClick() {
        ListSelectorBottomSheet(
                categoriesArrayList ?: return,
                selectedCategory,
                callback = { category ->

                    selectedCategory = category
                    toolbar.setupCategory(
                        if (SharedPreferencesFunctions.getUserLanguage() == "ar") selectedCategory!!.arName else selectedCategory!!.enName,
                        true
                    )
                    viewModel.categoryLiveData.postValue(category)
                }).show(
                supportFragmentManager,
                ListSelectorBottomSheet::class.java.simpleName
            )
    }


    /**
     * The listener is added before connect, so onConnected can fire back into this activity.
     */
    override fun onStart() {
        super.onStart()
        hubConnection!!.addListener(this)
        hubConnection!!.connect()
    }

    /**
     * Removes the listener and then disconnects, so the hub is only live while the screen is
     * visible.
     */
    override fun onStop() {
        super.onStop()
        hubConnection!!.removeListener(this)
        hubConnection!!.disconnect()
    }

    override fun onDestroy() {
        // Disconnects only when the connection still reports itself connected, which after onStop
        // is usually already false.
        if (hubConnection != null && hubConnection!!.isConnected) hubConnection!!.disconnect()
        super.onDestroy()
    }

    override fun onConnected() {
        // Runs after every connect, so the subscription is renewed each time onStart reconnects.
        hubConnection!!.subscribeToEvent("AddToFavorite", this)
    }

    override fun onDisconnected() {
    }

    override fun onError(exception: Exception?) {
    }

    override fun onMessage(message: HubMessage?) {
    }

    override fun onEventMessage(message: HubMessage?) {
        // LiveData.setValue must run on the main thread, so handling of each hub event is posted
        // there.
        runOnUiThread {
            val hubMessage = message
            if (hubMessage != null) {
                when (hubMessage.target) {
                    "AddToFavorite" -> try {
                        // The first argument is parsed as JSON into an Auction. A parse failure or
                        // missing argument is caught and recorded to Crashlytics, so one bad
                        // message does not crash the screen.
                        val type: Type = object : TypeToken<Auction>() {}.type
                        val auction: Auction = Gson().fromJson(
                            hubMessage.arguments[0],
                            type
                        )
                        // Sends the auction together with the event target, here "AddToFavorite".
                        viewModel.favoriteChangeLiveData.setValue(
                            Pair(
                                auction,
                                hubMessage.target
                            )
                        )
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }
        }
    }

    /**
     * A null id does nothing. Otherwise the detail fragment goes into detailContainer with the id
     * under "auctionID" and is added to the back stack, so Back returns to the list.
     */
    fun openDetail(id: Int?) {
        id?.let {
            replaceFragmentAddToBackStack(
                ItemDetailFragment().apply {
                    arguments = Bundle().apply {
                        putInt("auctionID", id)
                    }
                },
                R.id.detailContainer,
                ItemDetailFragment::class.java.simpleName
            )

        }
    }
}
