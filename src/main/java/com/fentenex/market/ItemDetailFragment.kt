/*
 * Shows the details of one market auction. The auction id comes from the fragment arguments and is
 * sent to the activity-scoped view model, and fillScreen fills the image pager, thumbnail grid,
 * definitions list, price, phone and sold or expired state once the result arrives. The Handler's
 * handlerAction steps the pager forward, wrapping at the end, and a page callback switches it
 * between removeChanging and addChanging. The favourite icon is not changed by its click: it
 * changes only when favoriteChangeLiveData emits. setToolbarFunctions runs once when the view is
 * created and again after fillScreen, and each run replaces the earlier click listeners.
 */
package com.fentenex.market

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.fentenex.BaseFragment
import com.fentenex.R
import com.fentenex.adapters.DefinitionsAdapter
import com.fentenex.adapters.DetailsImagesAdapter
import com.fentenex.domain.AuctionDomain
import com.fentenex.dto.AddRemoveFavoriteDto
import com.fentenex.functions.Functions
import com.fentenex.functions.SharedPreferencesFunctions
import com.fentenex.handlers.Handler
import com.fentenex.interfaces.OnClickRowListener
import com.fentenex.interfaces.OnHandlerListener
import com.fentenex.views.gone
import com.fentenex.views.visible
import kotlinx.android.synthetic.main.fragment_item_detail.view.*
import java.util.Locale

class ItemDetailFragment : BaseFragment(), OnClickRowListener {

    /**
     * Scoped to the activity, so favourite events raised elsewhere in the same activity reach this
     * fragment too.
     */
    internal val viewModel: MarketViewModel by activityViewModels()

    internal var auctionId: Int? = null

    /**
     * Lazy because requireActivity() only works once the fragment is attached. These adapters are
     * first used in fillScreen. The two image adapters differ only in the boolean.
     */
    private val thumbsAdapter: DetailsImagesAdapter by lazy {
        DetailsImagesAdapter(this, requireActivity() as AppCompatActivity, true)
    }
    private val pagerAdapter: DetailsImagesAdapter by lazy {
        DetailsImagesAdapter(this, requireActivity() as AppCompatActivity, false)
    }
    private val definitionsAdapter: DefinitionsAdapter by lazy {
        DefinitionsAdapter(requireActivity() as AppCompatActivity)
    }

    private var auctionDomain: AuctionDomain? = null
    /**
     * Starts false and is only flipped locally after each successful subscribe response. It is
     * never read from the loaded auction.
     */
    internal var notificationsEnabled = false
    private val handler = Handler()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_item_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing key gives 0, and 0 is still requested. Null arguments make the !! throw.
        auctionId = arguments?.getInt("auctionID", 0)!!
        getItemDetail(auctionId!!)

        requireView().imagesViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Dragging calls removeChanging, and every other scroll state, including idle,
                // calls addChanging.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING)
                    handler.removeChanging()
                else
                    handler.addChanging()
            }
        })

        handler.setHandler(object : OnHandlerListener {
            override fun handlerAction() {
                val position = requireView().imagesViewPager.currentItem
                // This does nothing until images have loaded. With 3 images, position 2 goes back
                // to 0 and position 1 moves to 2.
                if (!auctionDomain?.images.isNullOrEmpty()) {
                    if (position == auctionDomain!!.images!!.size - 1)
                        requireView().imagesViewPager.setCurrentItem(0, true)
                    else
                        requireView().imagesViewPager.setCurrentItem(position + 1, true)
                }
            }
        })

        // Thumbnails are laid out six per row.
        requireView().imagesThumbsRV.layoutManager = GridLayoutManager(requireContext(), 6)

        setToolbarFunctions()

        viewModel.favoriteChangeLiveData.observe(viewLifecycleOwner, Observer {
            // Only events tagged "AddToFavorite" for the shown auction change the icon. Other tags
            // and other auctions on the same stream are ignored.
            if (it.second == "AddToFavorite" && it.first.id == auctionId) {
                // A null isFavourite counts as not favourite.
                if (it.first.isFavourite == true)
                    requireView().view_toolbar_style_list_image.setImageResource(R.drawable.ic_auction_favorite_selected)
                else
                    requireView().view_toolbar_style_list_image.setImageResource(R.drawable.ic_auction_favorite)
            }
        })

    }

    private fun setToolbarFunctions() {
        // The title is skipped only when the id is exactly 0, so 42 shows "#42". Locale.ENGLISH
        // keeps ASCII digits on every device locale.
        if (auctionId == null || auctionId != 0)
            requireView().titleText.text = String.format(Locale.ENGLISH, "#%d", auctionId)
        requireView().view_toolbar_end_image.setOnClickListener {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                // The id is joined into the share path, so id 42 gives a path ending in /42/show.
                putExtra(Intent.EXTRA_TEXT, "https://new.shop.example/en/market/" + auctionId + "/show")
            }
            startActivity(
                Intent.createChooser(
                    sendIntent, resources.getString(
                        R.string.app_name
                    ) + "\nhttps://new.shop.example"
                )
            )
        }
        requireView().view_toolbar_style_list_image.setOnClickListener {
            // No result is observed here. The icon updates through favoriteChangeLiveData.
            viewModel.addRemoveFavorite(
                AddRemoveFavoriteDto(
                    SharedPreferencesFunctions.getUserId(),
                    auctionId
                )
            )
        }
        requireView().view_toolbar_style_grid_image.setOnClickListener {
            // Each click starts a new request and attaches a new observer to the LiveData it
            // returns.
            viewModel.subscribeToAuction(
                AddRemoveFavoriteDto(
                    SharedPreferencesFunctions.getUserId(),
                    auctionId
                )
            ).observe(viewLifecycleOwner, Observer {
                it.onLoading {
                    showProgress()
                }.onSuccess {
                    hideProgress()
                    // This toggles instead of reading the server state. From false, the first
                    // success shows the selected icon and the second shows the plain one.
                    notificationsEnabled = !notificationsEnabled
                    if (notificationsEnabled)
                        requireView().view_toolbar_style_grid_image.setImageResource(R.drawable.ic_auction_notification_selected)
                    else
                        requireView().view_toolbar_style_grid_image.setImageResource(R.drawable.ic_auction_notification)
                }.onApiError {
                    hideProgress()
                    handleApiError(it)
                }
            })
        }
        requireView().backIcon.setOnClickListener { requireActivity().onBackPressed() }
    }

    private fun getItemDetail(auctionId: Int) {
        // Loading shows progress. Success hides it and fills the screen, and an API error hides it
        // and hands the error to handleApiError.
        viewModel.getItemDetail(auctionId).observe(this, Observer {
            it.onLoading {
                showProgress()
            }.onSuccess {
                hideProgress()
                fillScreen(it)
            }.onApiError {
                hideProgress()
                handleApiError(it)
            }
        })
    }

    /**
     * Needs a live view and non-null definitions, because the !! throws otherwise. It also stores
     * the model so handlerAction can read the image count.
     */
    internal fun fillScreen(domainModel: AuctionDomain) {
        auctionDomain = domainModel

        definitionsAdapter.setDefinitionsArrayList(domainModel.definitions!!)
        requireView().definitionsRecyclerView.adapter = definitionsAdapter

        thumbsAdapter.setImagesList(domainModel.thumbnailImages)
        requireView().imagesThumbsRV.adapter = thumbsAdapter

        pagerAdapter.setImagesList(domainModel.images)
        requireView().imagesViewPager.adapter = pagerAdapter

        requireView().titleTextView.text = domainModel.auction?.title

        // The label checks sold first, so an auction that is both shows the sold image. If neither
        // is true, the label is left as the layout defines it.
        when {
            domainModel.auction?.isSold == true -> {
                requireView().activity_details_auction_label_image.visible()
                requireView().activity_details_auction_label_image.setImageResource(R.drawable.img_label_sold)
            }
            domainModel.auction?.isExpired == true -> {
                requireView().activity_details_auction_label_image.visible()
                requireView().activity_details_auction_label_image.setImageResource(R.drawable.expired_flag)
            }
        }

        // A missing start value is shown as a formatted 0.
        val auctionPrice = domainModel.auction?.auctionStartValue ?: 0
        requireView().price.text = Functions.getFormattedAmount(auctionPrice)
        // Plus signs are stripped for display only. The dial intent below uses the number
        // unchanged.
        requireView().phoneNumber.text =
            getString(R.string.phoneNoFormat, domainModel.owner?.mobile?.replace("+", ""))
        requireView().view_toolbar_sort_image.visibility = View.GONE
        // This can only set the selected icon. A non-favourite leaves whatever icon is already
        // showing.
        if (domainModel.isFavourite == true)
            requireView().view_toolbar_style_list_image.setImageResource(R.drawable.ic_auction_favorite_selected)

        if (domainModel.auction?.isSold == true || domainModel.auction?.isExpired == true) {
            requireView().phoneNumber.gone()
            requireView().soldText.visible()
            // Here expired wins over sold, which is the opposite of the label order above. A null
            // result from resourcesDao makes soldTime!! below throw.
            val soldTime: String? = if (domainModel.auction!!.isExpired) {
                resourcesDao?.getResourceValue("appAuctionIsExpired")
            } else {
                if (domainModel.auction!!.isSold) {
                    resourcesDao?.getResourceValue("mobAppSoldOn")
                } else {
                    ""
                }
            }

            val finalTime: String? = when {
                // This keeps the first ten characters of the time string and throws if the string
                // is shorter.
                domainModel.auction!!.isExpired -> domainModel.auction!!.auctionEndTime?.substring(
                    0,
                    10
                )
                domainModel.auction!!.isSold -> domainModel.auction!!.soldDate?.substring(0, 10)
                else -> ""
            }
            // Builds "label date". A null date becomes the text "null".
            val text = "$soldTime $finalTime"

            val spannable: Spannable = SpannableString(text)
            // Colours everything after the label and its space. A 7-character label colours from
            // index 8 to the end.
            spannable.setSpan(
                ForegroundColorSpan(
                    requireContext().resources.getColor(
                        R.color.orange
                    )
                ),
                soldTime!!.length + 1,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            requireView().soldText.text = spannable
        }

        // The content is shown only after it has been filled.
        requireView().rootLayout.visible()

        // This runs again now that data has loaded and replaces the listeners set in
        // onViewCreated.
        setToolbarFunctions()

        requireView().tvFooter.text = resourcesDao?.getResourceValue("marketFooter")

        // An empty listener makes the toolbar take taps so they do not reach views beneath it.
        requireView().toolbar.setOnClickListener {
            // consumes clicks on the toolbar
        }

        // The phone only becomes tappable when a number exists. ACTION_DIAL opens the dialer with
        // the number entered and does not place the call.
        domainModel.owner?.mobile?.let { mobile ->
            requireView().phoneNumber.setOnClickListener {
                val call: Uri = Uri.parse("tel:$mobile")
                val intent = Intent(Intent.ACTION_DIAL, call)
                startActivity(intent)
            }
        }

    }

    override fun onClickRow(item: Any?) {
        // The item must be an Int page index. Anything else throws ClassCastException.
        requireView().imagesViewPager.currentItem = item as Int
    }

    override fun onDestroyView() {
        // handlerAction reads requireView(), which throws once the view is gone. removeChanging is
        // called here while the view still exists.
        handler.removeChanging()
        super.onDestroyView()
    }
}
