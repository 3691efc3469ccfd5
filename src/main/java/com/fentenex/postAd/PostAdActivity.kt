/*
 * Hosts the post-ad screen and switches one container between an auction and a market
 * PostAdFragment through two tabs. The tab bar starts hidden and appears only when showTabs is
 * called. initUi sets up the toolbar and tab labels, then simulates a tap on the auction tab so
 * the auction fragment loads first. Row clicks the activity receives are passed to whichever
 * fragment is in the container.
 */
package com.fentenex.postAd

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.fentenex.R
import com.fentenex.activities.MyActivity
import com.fentenex.functions.ToolbarFunctions
import com.fentenex.interfaces.OnClickRowListener
import com.fentenex.replaceFragmentWithOldInstanceIfExist
import com.fentenex.views.gone
import com.fentenex.views.visible

class PostAdActivity : MyActivity(), OnClickRowListener {
    private lateinit var toolbarFunctions: ToolbarFunctions

    companion object {
        const val TAG_AUCTION = "tag_auction"
        const val TAG_MARKET = "tag_market"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_ads)

        findViewById<LinearLayout>(R.id.tabs).gone()

        initUi()
    }

    private fun initUi() {
        toolbarFunctions = ToolbarFunctions(this, true)
        toolbarFunctions.setupStartIcon()
        toolbarFunctions.setupTitle(resourcesDao?.getResourceValue("newAuction"), true)


        findViewById<AppCompatTextView>(R.id.auctionsTabText).text =
            resources.getString(R.string.auction)
        findViewById<AppCompatTextView>(R.id.marketTabText).text =
            resourcesDao?.getResourceValue("appMarkets")

        findViewById<LinearLayoutCompat>(R.id.tabAuction).setOnClickListener(tabClickListener)
        findViewById<LinearLayoutCompat>(R.id.tabMarket).setOnClickListener(tabClickListener)
        // This must come after the listeners are set, so the simulated click runs tabClickListener
        // and loads the auction fragment.
        findViewById<LinearLayoutCompat>(R.id.tabAuction).callOnClick()

    }

    /**
     * The other tab gets the plain background and the tapped tab gets the selected background
     * afterwards. The create flag is false for auction and true for market.
     */
    private val tabClickListener = View.OnClickListener {
        if (it == findViewById<LinearLayoutCompat>(R.id.tabAuction)) {
            findViewById<LinearLayoutCompat>(R.id.tabMarket).background =
                resources.getDrawable(R.drawable.bg_btn_auctions_tab)
            replaceFragmentWithOldInstanceIfExist(
                PostAdFragment.create(false),
                TAG_AUCTION, R.id.postAdTabContainer
            )
        } else {
            findViewById<LinearLayoutCompat>(R.id.tabAuction).background =
                resources.getDrawable(R.drawable.bg_btn_auctions_tab)
            replaceFragmentWithOldInstanceIfExist(
                PostAdFragment.create(true),
                TAG_MARKET, R.id.postAdTabContainer
            )
        }
        it.background = resources.getDrawable(R.drawable.bg_btn_auctions_tab_selected)
    }

    /**
     * The cast throws if the container is empty or if its fragment does not implement
     * OnClickRowListener.
     */
    override fun onClickRow(any: Any?) {
        (supportFragmentManager.findFragmentById(R.id.postAdTabContainer) as OnClickRowListener).onClickRow(
            any
        )
    }

    fun showTabs() {
        findViewById<LinearLayout>(R.id.tabs).visible()
    }

    /**
     * Finishes the activity directly instead of using the default back handling, so one back press
     * leaves the screen whichever tab is shown.
     */
    override fun onBackPressed() {
        finish()
    }

}
