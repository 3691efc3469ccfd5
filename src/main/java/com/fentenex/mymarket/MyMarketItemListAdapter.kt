/*
 * Binds a nullable list of auctions into RecyclerView rows showing the title, cover image, price,
 * up to three definition values and a favourite icon. Each row takes one of three states in bind:
 * sold, expired (only when the adapter is not in pending mode), or otherwise active or pending.
 * That state decides which of the edit, delete and renew button groups is shown and which flag
 * image appears. Every click is wrapped in a MyMarketTabFragment.AdapterAction carrying the bound
 * auction and passed to itemListener. Button and status labels are looked up by key in
 * resourcesDao.
 */
package com.fentenex.mymarket

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.fentenex.R
import com.fentenex.dao.ResourcesDao
import com.fentenex.domain.Auction
import com.fentenex.domain.AuctionDefinition
import com.fentenex.functions.Functions
import com.fentenex.myauctions.AuctionStatus
import com.fentenex.views.clear
import com.fentenex.views.gone
import com.fentenex.views.invisible
import com.fentenex.views.setIconAndText
import com.fentenex.views.visible
import com.squareup.picasso.Picasso
import java.net.URLDecoder

/**
 * isPending changes how active rows are drawn: a status label and the delete group replace the
 * edit group. It also stops expired auctions from getting the expired treatment.
 */
class MyMarketItemListAdapter(
        private val marketList: ArrayList<Auction>?,
        private val resourcesDao: ResourcesDao?,
        val itemListener: (MyMarketTabFragment.AdapterAction) -> Unit,
        private val isPending: Boolean = false) :
        RecyclerView.Adapter<MyMarketItemListAdapter.MyMarketViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyMarketViewHolder {
        val inflatedView = LayoutInflater.from(parent.context)
                .inflate(R.layout.my_market_item_list_row_layout, parent, false)
        return MyMarketViewHolder(inflatedView)
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so onBindViewHolder is not reached for it.
        return marketList?.size ?: 0
    }

    override fun onBindViewHolder(holder: MyMarketViewHolder, position: Int) {
        // The auction is read at the holder's adapter position; if marketList is null, bind
        // receives null and clears the title, price and image.
        holder.bind(marketList?.get(holder.adapterPosition))
    }

    inner class MyMarketViewHolder(private val rowView: View) : RecyclerView.ViewHolder(rowView) {

        /**
         * The views are looked up once per holder and reused for every auction the recycled row
         * later shows.
         */
        private val titleText: AppCompatTextView = rowView.findViewById(R.id.title)
        private val itemImage: AppCompatImageView = rowView.findViewById(R.id.itemImage)
        private val priceText: AppCompatTextView = rowView.findViewById(R.id.price)
        private val soldText: AppCompatTextView = rowView.findViewById(R.id.soldDate)
        private val favIcon: AppCompatImageView = rowView.findViewById(R.id.favIcon)
        private val def1: AppCompatTextView = rowView.findViewById(R.id.def1)
        private val def2: AppCompatTextView = rowView.findViewById(R.id.def2)
        private val def3: AppCompatTextView = rowView.findViewById(R.id.def3)
        private val pending: AppCompatTextView = rowView.findViewById(R.id.pending)
        private val soldLabelImage: AppCompatImageView = rowView.findViewById(R.id.soldLabel)
        private val deleteButton: Button = rowView.findViewById(R.id.deleteButton)
        private val editButton: Button = rowView.findViewById(R.id.editButton)
        private val fixButton: Button = rowView.findViewById(R.id.fixButton)
        private val payButton: Button = rowView.findViewById(R.id.payButton)
        private val setSoldButton: Button = rowView.findViewById(R.id.setSoldButton)
        private val editBtn: Button = rowView.findViewById(R.id.editBtn)
        private val changePriceButton: Button = rowView.findViewById(R.id.changePriceButton)
        private val renewButton: Button = rowView.findViewById(R.id.renewBtn)

        private val editLayout: LinearLayout = rowView.findViewById(R.id.editLayout)
        private val deleteLayout: LinearLayout = rowView.findViewById(R.id.deleteLayout)
        private val renewLayout: LinearLayout = rowView.findViewById(R.id.renewLayout)

        /**
         * Rows are recycled, so each branch sets the visibility of the edit, delete and renew
         * groups and the sold text again, overwriting whatever the previous auction left.
         * Listeners are also replaced here, so they capture the current auction.
         */
        fun bind(auction: Auction?) {
            with(rowView) {

                auction?.title?.let {
                    titleText.text = it
                } ?: titleText.clear()

                // Sold is checked first, so an auction that is both sold and expired is drawn as
                // sold.
                if (auction?.isSold == true) {

                    if (auction.soldDate != null) {
                        // Only the first ten characters of the sold date are kept; a string
                        // shorter than ten characters makes substring throw.
                        val onlyDate = auction.soldDate!!.substring(0, 10)

                        val soldOnText = resourcesDao?.getResourceValue("mobAppSoldOn")
                        val text = "$soldOnText $onlyDate"
                        val spannable = SpannableString(text)

                        // The span starts after the label and its joining space, so only the date
                        // turns orange. For example, a 7-character label gives a span from index 8
                        // to the end of the text.
                        val start = soldOnText!!.length+1
                        val color = context.resources.getColor(R.color.orange)
                        spannable.setSpan(ForegroundColorSpan(color), start,text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        soldText.text = spannable
                        soldText.visible()

                        // All three action groups are hidden for sold items; invisible rather than
                        // gone keeps the row height unchanged.
                        editLayout.invisible()
                        renewLayout.invisible()
                        deleteLayout.invisible()
                    } else {
                        soldText.gone()
                        editLayout.invisible()
                        renewLayout.invisible()
                        deleteLayout.invisible()
                    }

                    soldLabelImage.visible()
                    soldLabelImage.setImageResource(R.drawable.sold_small)
                    // The 2dp left and top padding offsets the image while a flag is shown; the
                    // active branch resets it to zero.
                    itemImage.setPadding(Functions.dpToPx(2), Functions.dpToPx(2), 0 ,0)

                } else if (auction?.isExpired == true && !isPending){

                    if (auction.endDate != null) {
                        val onlyDate = auction.endDate!!.substring(0, 10)

                        val expiredText = resourcesDao?.getResourceValue("appAuctionIsExpired")
                        val text = "$expiredText $onlyDate"
                        val spannable = SpannableString(text)

                        val start = expiredText!!.length+1
                        val color = context.resources.getColor(R.color.orange)
                        spannable.setSpan(ForegroundColorSpan(color), start,text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        soldText.text = spannable

                        // The current constraints of the root layout are cloned so that applyTo
                        // changes only the editLayout top link, which is attached below
                        // screenEndView with a margin of 5.
                        val constraintLayout = rowView.findViewById<ConstraintLayout>(R.id.root)
                        val constraintSet  = ConstraintSet()

                        constraintSet.clone(constraintLayout)
                        constraintSet.connect(R.id.editLayout, ConstraintSet.TOP, R.id.screenEndView, ConstraintSet.BOTTOM, 5)
                        constraintSet.applyTo(constraintLayout)

                        editLayout.invisible()
                        deleteLayout.invisible()
                        // Expired rows offer only the renew group.
                        renewLayout.visible()
                        soldText.visible()
                    } else {
                        soldText.gone()
                        editLayout.invisible()
                        deleteLayout.invisible()
                        renewLayout.visible()
                    }

                    soldLabelImage.visible()
                    soldLabelImage.setImageResource(R.drawable.expired_flag)
                    itemImage.setPadding(Functions.dpToPx(2), Functions.dpToPx(2), 0 ,0)

                } else {
                    soldText.gone()
                    soldLabelImage.gone()
                    itemImage.setPadding(0,0,0,0)

                    // In pending mode the delete group is shown, and the status label's text and
                    // colour depend on auctionStatus.
                    if (isPending) {

                        editLayout.invisible()
                        deleteLayout.visible()

                        pending.visible()

                        // Rejected auctions show only the fix button and a red label; those
                        // waiting for payment show only the pay button and a green label; any
                        // other status shows edit and a yellow label.
                        if (auction?.auctionStatus == AuctionStatus.Reject.value) {
                            fixButton.visible()
                            editButton.gone()
                            payButton.gone()
                            pending.visible()
                            pending.text = resourcesDao?.getResourceValue("appRejected")
                            pending.setTextColor(itemView.resources.getColor(R.color.red))

                        } else if (auction?.auctionStatus == AuctionStatus.WaitingForPay.value) {
                            editButton.gone()
                            fixButton.gone()
                            payButton.visible()
                            pending.text = resourcesDao?.getResourceValue("appFilterWatingForPayment")
                            pending.setTextColor(itemView.resources.getColor(R.color.green))

                        } else {
                            editButton.visible()
                            fixButton.gone()
                            payButton.gone()
                            pending.text = resourcesDao?.getResourceValue("profileTabPendings")
                            pending.setTextColor(itemView.resources.getColor(R.color.yellow))
                        }

                    } else {
                        // Outside pending mode, active rows show the edit group and hide the
                        // status label.
                        editLayout.visible()
                        deleteLayout.invisible()
                        pending.gone()
                    }

                    renewLayout.invisible()

                }

                // Button labels are set on every bind regardless of state; if resourcesDao is null
                // they are set to null.
                editButton.text = resourcesDao?.getResourceValue("appEdit")
                payButton.text = resourcesDao?.getResourceValue("appPay")
                fixButton.text = resourcesDao?.getResourceValue("appFix")

                deleteButton.text = resourcesDao?.getResourceValue("appDelete")
                setSoldButton.text = resourcesDao?.getResourceValue("appMarketItemSetSold")
                changePriceButton.text = resourcesDao?.getResourceValue("appMarketItemModifyPrice")
                editBtn.text = resourcesDao?.getResourceValue("appEdit")
                renewButton.text = resourcesDao?.getResourceValue("appRenew")

                val defList = arrayListOf(def1, def2, def3)
                // All three views are cleared first, so a view left without a new value never
                // shows text from a recycled auction.
                defList.forEach { it.text = "" }

                // A null definitions list fails all the size checks and reaches the else branch,
                // where the safe call skips the loop and the views stay empty. A definition with a
                // null defValue leaves its view empty, because the apply block is skipped.
                if (auction?.definitions?.size == 0) {
                    defList.forEach { it.text = "" }
                } else if (auction?.definitions?.size == 1) {
                    auction.definitions[0].defValue?.apply {
                        setDefText(defList[0], auction.definitions[0], context)
                    }

                    defList[1].text = ""
                    defList[2].text = ""
                } else if (auction?.definitions?.size == 2) {
                    auction.definitions[0].defValue?.apply {
                        setDefText(defList[0], auction.definitions[0], context)
                    }

                    auction.definitions[1].defValue?.apply {
                        setDefText(defList[1], auction.definitions[1], context)
                    }

                    defList[2].text = ""
                } else {
                    // Lists with three or more definitions fill one view per index, and index < 3
                    // ignores the rest. For example, five definitions fill def1 to def3 from items
                    // 0 to 2.
                    auction?.definitions?.forEachIndexed { index, def ->
                        if (index < 3)
                            def.defValue?.apply {
                                setDefText(defList[index], def, context)
                            }
                    }
                }

                if (auction?.isFavourite == true)
                    favIcon.setImageResource(R.drawable.ic_auction_favorite_selected)
                else
                    favIcon.setImageResource(R.drawable.ic_auction_favorite)

                // Each listener captures the auction bound in this call, so the fragment receives
                // the row's current item, which may be null.
                favIcon.setOnClickListener {
                    itemListener(MyMarketTabFragment.AdapterAction.Favorite(auction))
                }

                // The receiver is rowView, so a tap anywhere on the row that no button consumes
                // sends Detail.
                setOnClickListener {
                    itemListener(MyMarketTabFragment.AdapterAction.Detail(auction))
                }

                changePriceButton.setOnClickListener {
                    itemListener(MyMarketTabFragment.AdapterAction.ChangePrice(auction))
                }

                // editButton and editBtn both send Edit; editBtn sits in the edit group of active
                // rows, and editButton in the pending controls.
                editButton.setOnClickListener {
                    itemListener(MyMarketTabFragment.AdapterAction.Edit(auction))
                }

                fixButton.setOnClickListener {
                    itemListener(MyMarketTabFragment.AdapterAction.Fix(auction))
                }

                setSoldButton.setOnClickListener {
                    itemListener(MyMarketTabFragment.AdapterAction.SetAsSold(auction))
                }

                editBtn.setOnClickListener {
                    itemListener(MyMarketTabFragment.AdapterAction.Edit(auction))
                }

                renewButton.setOnClickListener {
                    itemListener(MyMarketTabFragment.AdapterAction.Renew(auction))
                }

                deleteButton.setOnClickListener {
                    itemListener(MyMarketTabFragment.AdapterAction.Delete(auction))
                }

                payButton.setOnClickListener {
                    itemListener(MyMarketTabFragment.AdapterAction.Pay(auction))
                }

                auction?.coverImage?.let {
                    // The cover URL is URL-decoded as UTF-8 before loading, and fit() scales the
                    // bitmap to the image view's measured size.
                    Picasso.get().load(URLDecoder.decode(it, "UTF-8")).fit().into(itemImage)
                } ?: run {
                    // Cancelling stops a load still running for a previous auction from filling
                    // this recycled view, and resource 0 clears the image.
                    Picasso.get().cancelRequest(itemImage)
                    itemImage.setImageResource(0)
                }

                auction?.price?.let {
                    // The price is converted with toInt, formatted by
                    // Functions.getFormattedAmount, and placed into the price_with_currency
                    // string.
                    priceText.text = resources.getString(R.string.price_with_currency,
                            Functions.getFormattedAmount(it.toInt()))
                } ?: priceText.clear()


            }
        }

    }

    /**
     * The raw defValue is transformed in steps: for formatted definitions it is parsed as a Long
     * and grouped, then a non-empty unit is joined through defPriceUnit. A formatted value that is
     * not a whole number makes toLong throw NumberFormatException. The result is shown with the
     * definition's icon in white by setIconAndText.
     */
    private fun setDefText(testView: AppCompatTextView, def: AuctionDefinition, context: Context) {
        var defValue: String? = def.defValue

        if (def.isFormatted == true && defValue != null)
            defValue = Functions.getFormattedAmount(defValue.toLong())

        if (!def.defUnit.isNullOrEmpty())
            defValue = context.resources.getString(R.string.defPriceUnit,defValue,def.defUnit)

        testView.setIconAndText(def.defIcon, defValue, R.color.white)
    }

}
