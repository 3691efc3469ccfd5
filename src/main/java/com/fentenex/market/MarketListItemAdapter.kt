/*
 * Shows a list of auctions in a RecyclerView, as single-column rows or as grid cells, with
 * promoted auctions marked by their own view type. getItemViewType turns the current display mode
 * and each auction's promoted flag into one of four codes, onCreateViewHolder inflates a layout
 * for that code, and onBindViewHolder passes the auction at the holder's position to the shared
 * bind. bind fills or clears every field it touches, so a recycled row never keeps the previous
 * auction's data. The display mode is read both when picking view types and when sizing grid
 * images. Taps go to itemListener with the auction and a flag: true for the favourite icon, false
 * for the whole row.
 */
package com.fentenex.market

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.fentenex.R
import com.fentenex.dao.ResourcesDao
import com.fentenex.domain.Auction
import com.fentenex.functions.Functions
import com.fentenex.views.FontCache
import com.fentenex.views.clear
import com.fentenex.views.gone
import com.fentenex.views.setIconAndText
import com.fentenex.views.visible
import com.squareup.picasso.Picasso

import java.net.URLDecoder
import java.text.SimpleDateFormat

/**
 * A null marketList acts as an empty list. resourcesDao supplies the status labels for sold and
 * expired rows.
 */
class MarketListItemAdapter(private val marketList: ArrayList<Auction>?,
                            private val resourcesDao: ResourcesDao?,
                            val itemListener: (Auction?, Boolean) -> Unit) : RecyclerView.Adapter<MarketListItemAdapter.BaseMarketViewHolder>() {
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    companion object {
        const val LIST_NORMAL = 0
        const val LIST_PROMOTED = 1
        const val GRID_NORMAL = 2
        const val GRID_PROMOTED = 3
    }

    enum class ListType(val value: Int){
        GRID(1),
        LIST(0)
    }
    private var listType = ListType.LIST

    /**
     * The setter only stores the mode and notifies nothing, so rows already on screen keep their
     * layout until the adapter is refreshed.
     */
    var type: ListType get() = listType
        set(listType){
        this.listType = listType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMarketViewHolder {
        val holder: BaseMarketViewHolder

        // Both grid codes inflate the same grid layout. LIST_PROMOTED gets the promoted row
        // layout, and any other code, including LIST_NORMAL, falls to the plain list row.
        holder = when (viewType) {
            GRID_NORMAL -> {
                val grid_view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.market_item_list_grid_row, parent, false)
                GridMarketItemViewHolder(grid_view)
            }
            GRID_PROMOTED -> {
                val grid_view_pro = LayoutInflater.from(parent.context)
                    .inflate(R.layout.market_item_list_grid_row, parent, false)
                GridMarketItemViewHolder(grid_view_pro)
            }
            LIST_PROMOTED -> {
                val list_pro = LayoutInflater.from(parent.context)
                    .inflate(R.layout.promoted_market_item_row_layout, parent, false)
                ListMarketItemViewHolder(list_pro)
            }
            else -> {
                val list_view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.market_item_row_layout, parent, false)
                ListMarketItemViewHolder(list_view)
            }
        }

        return holder
    }

    override fun getItemCount(): Int {
        return marketList?.size?: 0
    }

    override fun onBindViewHolder(holder: BaseMarketViewHolder, position: Int) {
        // Reads the item at the holder's adapter position. A null list passes null, and bind then
        // clears all fields.
        holder.bind(marketList?.get(holder.adapterPosition))
    }

    /**
     * An item counts as promoted only when isPromoted is exactly true, so a null item or a null
     * flag gives a normal type. For example, a promoted item in GRID mode returns 3.
     */
    override fun getItemViewType(position: Int): Int {
        if (listType == ListType.LIST) {
            return if (marketList?.get(position)?.isPromoted == true) LIST_PROMOTED else LIST_NORMAL
        } else{
            return if (marketList?.get(position)?.isPromoted == true) GRID_PROMOTED else GRID_NORMAL
        }
    }

    /**
     * Views are looked up once when the holder is created and reused on every later bind.
     */
    open inner class BaseMarketViewHolder(private val rowView: View) : RecyclerView.ViewHolder(rowView) {
        protected val titleText = rowView.findViewById<AppCompatTextView>(R.id.title)
        protected  val itemImage = rowView.findViewById<AppCompatImageView>(R.id.itemImage)
        protected  val priceText = rowView.findViewById<AppCompatTextView>(R.id.price)
        protected  val idText = rowView.findViewById<AppCompatTextView>(R.id.itemId)
        protected  val endDateText = rowView.findViewById<AppCompatTextView>(R.id.date)
        protected  val phoneText = rowView.findViewById<AppCompatTextView>(R.id.phone)
        protected  val soldText = rowView.findViewById<AppCompatTextView>(R.id.soldDate)
        protected  val favIcon = rowView.findViewById<AppCompatImageView>(R.id.favIcon)
        protected  val def1 = rowView.findViewById<AppCompatTextView>(R.id.def1)
        protected  val def2 = rowView.findViewById<AppCompatTextView>(R.id.def2)
        protected  val def3 = rowView.findViewById<AppCompatTextView>(R.id.def3)
        private val soldLabelImage = rowView.findViewById<AppCompatImageView>(R.id.soldLabel)

        /**
         * Each field is either set from the auction or cleared or hidden, because the holder may
         * still show data from an earlier auction.
         */
        open fun bind(auction: Auction?){
            auction?.title?.let { titleText.text = it }?: titleText.clear()
            auction?.id?.let { idText.text = "#" + it }?: idText.clear()
            // Only the first ten characters of endDate are shown, next to an icon drawn with the
            // icon font.
            auction?.endDate?.let { endDate ->
                endDateText.typeface = FontCache.get(rowView.context, "font_awesome.otf")
                endDateText.setIconAndText("fas fa-Date", endDate.substring(0,10), R.color.white)
            }?: endDateText.clear()

            // Sold is checked before expired, so an auction flagged as both shows the sold state.
            // Both states hide the phone number.
            if(auction?.isSold == true){
                phoneText.gone()
                auction.soldDate?.let {
                    val sdf = SimpleDateFormat("dd/MM/yyyy")
                    val soldOn = it.substring(0,10)
                    val afterStatus = resourcesDao?.getResourceValue("mobAppSoldOn")
                    val strText = "$afterStatus $soldOn"
                    // The span starts one past the label length to skip the separating space. With
                    // a 7-character label and a 10-character date, strText has 18 characters and
                    // the orange span covers 8 to 18, which is only the date.
                    val index = afterStatus!!.length
                    // colour the date part after the status text
                    val colouredStr = SpannableString(strText)
                    colouredStr.setSpan(ForegroundColorSpan(rowView.context.resources.getColor(R.color.orange)),
                        index + 1, strText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    soldText.text = colouredStr
                    soldText.visible()
                }?: soldText.gone()

                soldLabelImage.setImageResource(R.drawable.sold_small)
                soldLabelImage.visible()
                //padding for image view
                itemImage.setPadding(Functions.dpToPx(2), Functions.dpToPx(2), 0, 0)
            }else if(auction?.isExpired == true){
                phoneText.gone()
                auction.endDate?.let {
                    val beforeStatus = resourcesDao?.getResourceValue("appAuctionIsExpired")
                    val endDate = it.substring(0,10)
                    val strText = "$beforeStatus $endDate"
                    // Same colouring rule as the sold branch, with the expired label placed before
                    // the end date.
                    val index = beforeStatus!!.length
                    // colour the date part after the status text
                    val colouredStr = SpannableString(strText)
                    colouredStr.setSpan(ForegroundColorSpan(rowView.context.resources.getColor(R.color.orange)),
                        index + 1, strText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    soldText.text = colouredStr
                    soldText.visible()
                }?: soldText.gone()

                soldLabelImage.visible()
                soldLabelImage.setImageResource(R.drawable.expired_flag)

                //padding for image view
                itemImage.setPadding(Functions.dpToPx(2), Functions.dpToPx(2), 0, 0)
            }else {
                // Hides the status text and label and resets the image padding to zero. This
                // undoes the padding a sold or expired auction set on this recycled holder.
                soldText.gone()
                phoneText.visible()
                auction?.ownerPhoneNumber?.let {
                    phoneText.setIconAndText("fas fa-call", it, R.color.white)
                }?: phoneText.clear()
                soldLabelImage.gone()

                //padding to zero for image view
                itemImage.setPadding(0, 0,0, 0)
            }
            var defViews = arrayListOf(def1, def2, def3)

            // Up to three definitions fill the three slots in order, and slots without a
            // definition are emptied.
            if(auction?.definitions.isNullOrEmpty()){
                defViews.forEach {
                    it.text = ""
                }
            }else if(auction?.definitions?.size == 1){
                auction.definitions?.get(0)?.defValue?.let {
                    defViews[0].setIconAndText(auction.definitions?.get(0)?.defIcon, it, R.color.white)
                }
                defViews[1].text = ""
                defViews[2].text = ""
            }else if(auction?.definitions?.size == 2){
                auction.definitions?.get(0)?.defValue?.let {
                    defViews[0].setIconAndText(auction.definitions?.get(0)?.defIcon, it, R.color.white)
                }
                auction.definitions?.get(1)?.defValue?.let {
                    defViews[1].setIconAndText(auction.definitions?.get(1)?.defIcon, it, R.color.white)
                }
                defViews[2].text = ""
            }else{
                // With three or more definitions, only the first three are shown. An entry with a
                // null defValue leaves its slot unchanged.
                auction?.definitions?.forEachIndexed { index, definition ->
                    if(index < 3){
                        definition.defValue?.let { defViews[index].setIconAndText(definition.defIcon, it, R.color.white) }
                    }
                }
            }

            if(auction?.isFavourite == true){
                favIcon.setImageResource(R.drawable.ic_auction_favorite_selected)
            }else{
                favIcon.setImageResource(R.drawable.ic_auction_favorite)
            }
            // The listeners are replaced on every bind so that they capture the auction now shown,
            // not an earlier one.
            favIcon.setOnClickListener { itemListener(auction, true) }
            rowView.setOnClickListener { itemListener(auction, false) }

            // The cover URL is URL-decoded as UTF-8 before loading, and fit() scales the image to
            // the view's bounds. With no cover, any pending load is cancelled so a late result for
            // an earlier auction cannot land here, and then the image is cleared.
            auction?.coverImage?.let { Picasso.get().load(URLDecoder.decode(it,"UTF-8")).fit().into(itemImage) }?: run {
                Picasso.get().cancelRequest(itemImage)
                itemImage.setImageResource(0)
            }
            auction?.price?.let {
                // The price goes through Functions.getFormattedAmount and then into the
                // price_with_currency string resource.
                priceText.text = rowView.context.resources.getString(R.string.price_with_currency, Functions.getFormattedAmount(it)) }?: priceText.clear()

            if(listType == ListType.GRID){
                // Grid cells take half the screen width minus 28dp and a 4:3 height, using integer
                // maths. For example, on a 1080px-wide screen where 28dp is 84px, width is 540 −
                // 84 = 456 and height is 456 × 3 / 4 = 342. Only the height is set here.
                val width = Functions.getScreenWidth()/2 - Functions.dpToPx(28)
                val height = (width  * 3) / 4
                itemImage.layoutParams.height = height
            }
        }
    }

    /**
     * Adds nothing to the base bind and serves as the holder type for both list layouts.
     */
    inner class ListMarketItemViewHolder(private val rowView: View) : BaseMarketViewHolder(rowView){
        override fun bind(auction: Auction?){
            super.bind(auction)
        }
    }
    /**
     * Adds nothing to the base bind and serves as the holder type for the grid layout.
     */
    inner class GridMarketItemViewHolder(private val rowView: View) : BaseMarketViewHolder(rowView){
        override fun bind(auction: Auction?){
            super.bind(auction)
        }
    }
}
