/*
 * Shows a list of auctions in a RecyclerView using one of three row holders. Pending rows are used
 * when isPending is set; otherwise each row is promoted or standard, depending on the auction's
 * isPromoted flag as reported by getItemViewType. All holders display the auction's title, prices
 * and image, and report taps through itemListener as MyAuctionTabFragment.AdapterAction values.
 * Standard and promoted rows run a per-row CountDownTimer for active auctions, measured against
 * the adapter's time string. boundHolders tracks bound rows so those timers are cancelled when a
 * row is recycled or the activity is destroyed.
 */
package com.fentenex.myauctions

import android.os.CountDownTimer
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import com.fentenex.R
import com.fentenex.dao.ResourcesDao
import com.fentenex.domain.Auction
import com.fentenex.functions.Functions
import com.fentenex.functions.Functions.getFormattedAmount
import com.fentenex.functions.SharedPreferencesFunctions
import com.fentenex.views.gone
import com.fentenex.views.invisible
import com.fentenex.views.visible
import com.squareup.picasso.Picasso
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * A null marketList gives an empty list. time is read at each bind, so assigning a new value only
 * changes rows bound afterwards. activity supplies the lifecycle, theme, strings and colors used
 * by every holder.
 */
class MyAuctionsListAdapter(
    private val marketList: ArrayList<Auction>?,
    private val resourcesDao: ResourcesDao?,
    val itemListener: (MyAuctionTabFragment.AdapterAction) -> Unit,
    private val isPending: Boolean = false,
    private val activity: FragmentActivity,
    var time: String? = null
) :
    RecyclerView.Adapter<MyAuctionsListAdapter.BaseAuctionViewHolder>() {

    /**
     * Both view types are only consulted when isPending is false; in pending mode
     * onCreateViewHolder ignores viewType.
     */
    private val VIEW_TYPE_PROMOTED = 1
    private val VIEW_TYPE_STANDARD = 2

    /**
     * A single TypedValue shared by every promoted row. It is filled by resolveAttribute and read
     * straight away inside the same bind, so no value is carried between rows.
     */
    private val typedValue = TypedValue()

    /**
     * Holders that may own a running timer. They are added on every bind (a set ignores repeats)
     * and removed on recycle.
     */
    private val boundHolders = mutableSetOf<BaseAuctionViewHolder>()

    init {
        // Registered once per adapter. A CountDownTimer keeps posting ticks until cancelled, so on
        // ON_DESTROY every tracked row's timer is stopped before the views go away.
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                boundHolders.forEach { it.cancelTimer() }
                // Drops the holder references once their timers are stopped.
                boundHolders.clear()
            }
        })
    }


    /**
     * Binding shared by the row types. As an inner class it reads the adapter's resourcesDao,
     * itemListener and activity. Views are used with safe calls, so an id missing from a layout
     * leaves that field null and its line is skipped.
     */
    inner abstract class BaseAuctionViewHolder(private val rowView: View) : RecyclerView.ViewHolder(rowView) {

        private val priceTextView = rowView.findViewById<TextView>(R.id.price)
        private val bidRateTextView = rowView.findViewById<TextView>(R.id.bidRate)
        private val priceTextViewLabel = rowView.findViewById<TextView>(R.id.priceLabel)
        private val bidRateTextViewLabel = rowView.findViewById<TextView>(R.id.bidRateLabel)
        private val itemIdTextView = rowView.findViewById<TextView>(R.id.itemId)
        private val itemImage = rowView.findViewById<ImageView>(R.id.itemImage)
        private val itemName = rowView.findViewById<TextView>(R.id.itemName)

        /**
         * No-op by default; pending rows never start a timer.
         */
        open fun cancelTimer() {}

        /**
         * A null auction shows an empty title, and its prices fall back to a formatted 0 through
         * the ?: 0 defaults.
         */
        open fun bind(auction: Auction?) {
            itemName?.text = auction?.title
            priceTextView?.text = rowView.context.resources.getString(R.string.price_with_currency, getFormattedAmount(auction?.startingPrice?.toLong() ?: 0))
            bidRateTextView?.text = rowView.context.resources.getString(R.string.price_with_currency, getFormattedAmount(auction?.bidRate?.toLong() ?: 0))
            itemIdTextView?.text = activity.getString(R.string.itemIdFormat, auction?.id?.toString())

            // With a null resourcesDao the labels receive null text.
            priceTextViewLabel?.text = resourcesDao?.getResourceValue("appMobAppStarting")
            bidRateTextViewLabel?.text = resourcesDao?.getResourceValue("appAuctionBidRateListItem")
            Picasso.get().load(auction?.coverImage).into(itemImage)
            // Set again on every bind so the lambda captures the auction now at this position, not
            // one from before the row was recycled.
            rowView.setOnClickListener {
                itemListener(MyAuctionTabFragment.AdapterAction.Detail(auction))
            }
        }
    }


    /**
     * Standard row. It adds credit, date, status icons and an end or start time, which counts down
     * while the auction is active.
     */
    inner class MyAuctionsViewHolder(private val rowView: View) : BaseAuctionViewHolder(rowView) {


        private val creditTextView = rowView.findViewById<TextView>(R.id.credit)
        private val dateTextView = rowView.findViewById<TextView>(R.id.auctionDate)
        private val creditLabel = rowView.findViewById<TextView>(R.id.creditLabel)
        private val dateLabel = rowView.findViewById<TextView>(R.id.dateLabel)
        private val auctionEndedLabel = rowView.findViewById<TextView>(R.id.auctionEndedLabel)
        val auctionEndedTextView = rowView.findViewById<TextView>(R.id.auctionEnded)
        private val favIcon = rowView.findViewById<ImageView>(R.id.favIcon)
        private val alarmIcon = rowView.findViewById<ImageView>(R.id.alarmIcon)
        private val soldLabel = rowView.findViewById<ImageView>(R.id.soldLabel)
        private val lockIcon = rowView.findViewById<ImageView>(R.id.lockIcon)

        /**
         * The timer started by the latest bind of this row, if any. It is replaced on each bind
         * and stopped by cancelTimer.
         */
        private var countDownTimer: CountDownTimer? = null

        override fun cancelTimer() {
            countDownTimer?.cancel()
        }

        override fun bind(auction: Auction?) {
            super.bind(auction)
            creditTextView?.text = rowView.context.resources.getString(R.string.price_with_currency, getFormattedAmount(auction?.neededCredit?.toLong() ?: 0))
            // Keeps the first ten characters of the time string, the yyyy-MM-dd part of the
            // timestamp.
            dateTextView?.text = "${auction?.time}".substring(0, 10)
            // These two labels are set on every bind, so the start-time wording applied further
            // down does not survive into the next auction shown in this row.
            creditLabel?.text = resourcesDao?.getResourceValue("appBackCredit")
            dateLabel?.text = resourcesDao?.getResourceValue("appMobAppDate")
            auctionEndedLabel?.text = resourcesDao?.getResourceValue("appAuctionEndedAtList")

            // Each toggle sets both states because rows are recycled; setting only one would leave
            // the previous auction's badge or icon visible.
            if (auction?.isSold == true) {
                soldLabel.visible()
            } else {
                soldLabel.gone()
            }

            if (auction?.isLocked == true) {
                lockIcon.setImageResource(R.drawable.ic_auction_lock)
            } else {
                lockIcon.setImageResource(R.drawable.ic_auction_details_unlock)
            }

            // The favourite and alarm taps pass the current auction to the listener; the fragment
            // decides what to do with them.
            favIcon.setOnClickListener {
                itemListener(MyAuctionTabFragment.AdapterAction.Favorite(auction))
            }
            alarmIcon.setOnClickListener {
                itemListener(MyAuctionTabFragment.AdapterAction.Alarm(auction))
            }

            if (auction?.isSaved == true) {
                alarmIcon.setImageResource(R.drawable.ic_auction_notification_selected)
            } else {
                alarmIcon.setImageResource(R.drawable.ic_auction_notification)
            }

            if (auction?.isFavourite == true) {
                favIcon.setImageResource(R.drawable.ic_auction_favorite_selected)
            } else {
                favIcon.setImageResource(R.drawable.ic_auction_favorite)
            }
            // Stops any timer from an earlier bind before a new one may start, so two timers never
            // write to the same TextView.
            countDownTimer?.cancel()

            // Active auction: the background drawable depends on the user's theme setting.
            if (auction?.isActive == true) {
                if (SharedPreferencesFunctions.getUserTheme() == "themeModernLight") {
                    auctionEndedTextView.background = rowView.resources.getDrawable(R.drawable.auction_countdown_text_background_black)
                } else {
                    auctionEndedTextView.background = rowView.resources.getDrawable(R.drawable.auction_countdown_text_background)
                }
                // Both timestamps go through the same formatter and therefore the same default
                // time zone. The zone offset cancels out in the difference, so diff is the true
                // time left.
                if (time != null){

                   val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.S'Z'", Locale.US)
                    val end = sdf.parse(auction!!.endTime)//endTime
                    val endTime = end.time
                    val now = sdf.parse(time)
                    val nowTime = now.time

                    // Example: an end of 10:00:05.0 and a now of 09:58:00.0 give diff = 125000 ms.
                    var diff = endTime - nowTime
                    // Ticks every 1000 ms. For 125000 ms, hours 0, minutes 2 and seconds 5 format
                    // as "00:02:05". Hours are not wrapped at 24, so 30 hours left shows as
                    // "30:00:00".
                    countDownTimer = object : CountDownTimer(diff, 1000) {
                        override fun onTick(millis: Long) {
                            val hours = TimeUnit.MILLISECONDS.toHours(millis)
                            val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60
                            val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
                            auctionEndedTextView.text = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)

                        }

                        // When the count ends, the last ticked text stays on screen.
                        override fun onFinish() {
                            cancel()
                        }
                    }.start()

                }else {
                    // Without a server time no countdown is possible. Characters 11 to 18 of
                    // endTime, the HH:mm:ss part as written, are shown unconverted; a null endTime
                    // gives empty text.
                    auctionEndedTextView.text = auction!!.endTime?.substring(11, 19) ?: ""
                    countDownTimer?.cancel()
                }

            } else {

                // Inactive auction: timestamps are read as UTC. DateFormat.parse(String) stops at
                // the end of the pattern, so trailing text such as milliseconds is ignored. Times
                // are then shown in the device zone: 12:00:00 UTC on a UTC+2 device reads
                // "14:00:00".
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                sdf.timeZone = TimeZone.getTimeZone("UTC");
                val toTime = SimpleDateFormat("HH:mm:ss", Locale.US)
                toTime.timeZone = TimeZone.getDefault()


                // A start time later than now means the auction has not begun. The row then shows
                // the start time with start wording; otherwise it shows the end time.
                if (time != null ){
                    val start = sdf.parse(auction?.time)
                    val startTime = start.time

                    val now = sdf.parse(time)
                    val nowTime = now.time

                    val diff = startTime - nowTime

                    if (diff > 0){
                        // Switches both labels and the background to the not-yet-started form. The
                        // labels are reset at the top of the next bind.
                        auctionEndedLabel.text = resourcesDao?.getResourceValue("appAuctionStartTimeList")
                        dateLabel.text = resourcesDao?.getResourceValue("appStartDateList")
                        auctionEndedTextView.background = rowView.resources.getDrawable(R.drawable.auction_end_text_background_orange)

                        try {
                            val start = sdf.parse(auction?.time)
                            auctionEndedTextView.text = toTime.format(start)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }

                    }else{
                        // Started or finished: shows the end time converted to the device zone.
                        auctionEndedTextView.background = rowView.resources.getDrawable(R.drawable.auction_end_text_background)
                        try {
                            val end = sdf.parse(auction?.endTime)
                            auctionEndedTextView.text = toTime.format(end)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                    }


                }else{
                    // With no server time the row cannot tell whether the auction has started, so
                    // it always shows the end time.
                    auctionEndedTextView.background = rowView.resources.getDrawable(R.drawable.auction_end_text_background)
                    try {
                        val end = sdf.parse(auction?.endTime)
                        auctionEndedTextView.text = toTime.format(end)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Promoted row. Its bind does not call super.bind, so it fills every view itself, including
     * the row click. Its time logic matches the standard row but only writes remainTimeTV, without
     * changing labels or backgrounds.
     */
    inner class PromotedAuctionsViewHolder(private val rowView: View) : BaseAuctionViewHolder(rowView) {

        /**
         * The running timer of this row, handled the same way as in the standard row.
         */
        private var countDownTimer: CountDownTimer? = null

        override fun cancelTimer() {
            countDownTimer?.cancel()
        }

        /**
         * These fields are typed non-null, so the row_auction_promo layout must contain every one
         * of these ids or the holder cannot be created.
         */
        private val startingLabel: AppCompatTextView = itemView.findViewById(R.id.startingLabel)
        private val bidRateLabel: AppCompatTextView = itemView.findViewById(R.id.bidRateLabel)
        private val creditLabel: AppCompatTextView = itemView.findViewById(R.id.creditLabel)
        private val highestBidderLabel: AppCompatTextView = itemView.findViewById(R.id.highestBidderLabel)
        private val highestBidLabel: AppCompatTextView = itemView.findViewById(R.id.highestBidLabel)
        private val activeBidderLabel: AppCompatTextView = itemView.findViewById(R.id.activeBidderLabel)

        private val titleTV: TextView = itemView.findViewById(R.id.row_auction_promo_title_text)
        private val idTV: TextView = itemView.findViewById(R.id.row_auction_promo_id_text)
        private val startingTV: TextView = itemView.findViewById(R.id.row_auction_promo_starting_text)
        private val bidRateTV: TextView = itemView.findViewById(R.id.row_auction_promo_bid_rate_text)
        private val creditTV: TextView = itemView.findViewById(R.id.row_auction_promo_credit_text)
        private val activeBidderTV: TextView = itemView.findViewById(R.id.row_auction_promo_active_bidders_text)
        private val highestBidderTV: TextView = itemView.findViewById(R.id.row_auction_promo_highest_bidder_text)
        val remainTimeTV: TextView = itemView.findViewById(R.id.row_auction_promo_remain_time_text)
        private val highestBidTV: TextView = itemView.findViewById(R.id.row_auction_promo_highest_bid_text)
        private val highestBidCurrencyTV: TextView = itemView.findViewById(R.id.row_auction_promo_highest_bid_currency_text)

        private val coverIV: ImageView = itemView.findViewById(R.id.row_auction_promo_pic_image)
        private val lockIV: ImageView = itemView.findViewById(R.id.row_auction_promo_lock_image)
        private val favoriteIV: ImageView = itemView.findViewById(R.id.row_auction_promo_favorite_image)
        private val notificationIV: ImageView = itemView.findViewById(R.id.row_auction_promo_notification_image)
        private val reportIV: ImageView = itemView.findViewById(R.id.row_auction_promo_report_image)
        private val buyNowIV: ImageView = itemView.findViewById(R.id.row_auction_promo_buy_image)


        override fun bind(auction: Auction?) {

            startingLabel.text=resourcesDao?.getResourceValue("appMobAppStarting")
            bidRateLabel.text=resourcesDao?.getResourceValue("appAuctionBidRateListItem")
            creditLabel.text=resourcesDao?.getResourceValue("appBackCredit")
            highestBidderLabel.text=resourcesDao?.getResourceValue("appAuctionHighestBidder")
            highestBidLabel.text=resourcesDao?.getResourceValue("appAuctionHighestBid")
            activeBidderLabel.text=resourcesDao?.getResourceValue("appAuctionActiveBidders")

            titleTV.text = auction?.title
            // Example: id 42 gives "#42". A null id is formatted as "null" by the %d conversion.
            idTV.text = String.format(Locale.ENGLISH, "#%d", auction?.id)
            // Unlike the standard row, the amounts are shown without the currency string.
            startingTV.text = getFormattedAmount(auction?.startingPrice?.toLong() ?: 0)
            bidRateTV.text = getFormattedAmount(auction?.bidRate?.toLong() ?: 0)
            creditTV.text = getFormattedAmount(auction?.neededCredit?.toLong() ?: 0)
            // A null activeBidders count shows as the text "null".
            activeBidderTV.text = auction?.activeBidders.toString()

            // Cancels the previous timer before binding the new auction.
            countDownTimer?.cancel()
            if (auction?.isActive == true) {
                if (time != null){

                    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.S'Z'", Locale.US)
                    val end = sdf.parse(auction!!.endTime)//endTime
                    val endTime = end.time
                    val now = sdf.parse(time)
                    val nowTime = now.time

                    var diff = endTime - nowTime

                    countDownTimer = object : CountDownTimer(diff, 1000) {
                        override fun onTick(millis: Long) {
                            val hours = TimeUnit.MILLISECONDS.toHours(millis)
                            val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60
                            val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
                            remainTimeTV.text = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)

                        }

                        override fun onFinish() {
                            cancel()
                        }
                    }.start()

                }else {
                    // Shows the HH:mm:ss slice of endTime as written, with no zone conversion.
                    remainTimeTV.text = auction!!.endTime?.substring(11, 19) ?: ""
                    countDownTimer?.cancel()
                }

            } else {

                // The same UTC-to-device-zone conversion used by the standard row; the example
                // 12:00:00 UTC on a UTC+2 device shows "14:00:00".
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                sdf.timeZone = TimeZone.getTimeZone("UTC");
                val toTime = SimpleDateFormat("HH:mm:ss", Locale.US)
                toTime.timeZone = TimeZone.getDefault()


                if (time != null ){
                    val start = sdf.parse(auction?.time)
                    val startTime = start.time

                    val now = sdf.parse(time)
                    val nowTime = now.time

                    val diff = startTime - nowTime

                    // A positive diff means the auction starts later, so its start time is shown;
                    // otherwise its end time.
                    if (diff > 0){
                        try {
                            val start = sdf.parse(auction?.time)
                            remainTimeTV.text = toTime.format(start)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }

                    }else{
                        try {
                            val end = sdf.parse(auction?.endTime)
                            remainTimeTV.text = toTime.format(end)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                    }


                }else{

                    try {
                        val end = sdf.parse(auction?.endTime)
                        remainTimeTV.text = toTime.format(end)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }


            }

            // A null, empty or whitespace-only bidder name counts as no bid. The placeholder
            // strings are shown and the currency text is hidden.
            if (auction?.highestBider.isNullOrBlank()) {
                highestBidTV.setText(R.string.no_bid)
                highestBidderTV.setText(R.string.no_bidder)
                highestBidCurrencyTV.visibility = View.GONE
            } else {
                highestBidTV.text = getFormattedAmount(auction?.highestBid?.toLong() ?: 0)
                // If the signed-in user is the highest bidder, the "appYou" resource text replaces
                // the name. A null bidder id is compared as an empty string.
                highestBidderTV.text = if (SharedPreferencesFunctions.getUserId().contentEquals(auction?.highestBiderId ?: ""))
                    resourcesDao?.getResourceValue("appYou")
                else
                    auction?.highestBider
                highestBidCurrencyTV.visibility = View.VISIBLE
            }

            // Visible only for a non-empty pdfUrl that is not the literal text "null". INVISIBLE
            // keeps the icon's space in the layout.
            reportIV.visibility = if (!auction?.pdfUrl.isNullOrEmpty() && !"null".contentEquals(auction?.pdfUrl)) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            if (auction?.isLocked == true) {
                lockIV.setImageResource(R.drawable.ic_auction_lock)
            } else {
                lockIV.setImageResource(R.drawable.ic_auction_unlock)
            }

            // INVISIBLE rather than GONE keeps the row layout fixed whether or not buy-now is
            // offered.
            if (auction?.isBuyNow == true) {
                buyNowIV.visible()
            } else {
                buyNowIV.invisible()
            }
            if (auction?.isFavourite == true) {
                favoriteIV.setImageResource(R.drawable.ic_auction_favorite_selected)
            } else {
                favoriteIV.setImageResource(R.drawable.ic_auction_favorite)
            }
            if (auction?.isSaved == true) {
                notificationIV.setImageResource(R.drawable.ic_auction_notification_selected)
            } else {
                notificationIV.setImageResource(R.drawable.ic_auction_notification)
            }
            // Resolves the theme's default value text color into the shared typedValue. Its data
            // is used as the color when the user is not the highest bidder.
            activity.theme.resolveAttribute(R.attr.auctionRowDefinitionValueTextColor, typedValue, true)
            // The highest-bidder name turns yellow when it is the signed-in user. Here the id is
            // compared as its string form, so a null id becomes "null".
            highestBidderTV.setTextColor(if (SharedPreferencesFunctions.getUserId().contentEquals("${auction?.highestBiderId}"))
                ContextCompat.getColor(activity, R.color.yellow)
            else
                typedValue.data
                )
            // Sizes the cover view and loads the image for this row.
            setupImage(coverIV, auction?.coverImage)

            // The row and icon listeners are set on every bind so each captures the current
            // auction.
            favoriteIV.setOnClickListener {
                itemListener(MyAuctionTabFragment.AdapterAction.Favorite(auction))
            }

            notificationIV.setOnClickListener {
                itemListener(MyAuctionTabFragment.AdapterAction.Alarm(auction))
            }

            rowView.setOnClickListener {
                itemListener(MyAuctionTabFragment.AdapterAction.Detail(auction))
            }
        }

        private fun setupImage(imageView: ImageView, imageUrl: String?) {
            // The image width is the screen width minus a half spacing, divided by 2.7, and the
            // height is the width divided by 1.3. Example: 1080 and 8 give (1080 − 8) / 2.7 =
            // 397.0 → 397 wide, and 397 / 1.3 = 305.4 → 305 high.
            val optimalWidth = ((Functions.getScreenWidth() - activity.resources.getDimensionPixelSize(R.dimen.default_spacing_x0_5)) / 2.7).toInt()
            val optimalHeight = (optimalWidth / 1.3).toInt()

            // The layout params are changed in place before loading, so the view box matches the
            // resize target passed to Picasso.
            imageView.layoutParams.width = optimalWidth
            imageView.layoutParams.height = optimalHeight
            // Without a URL no Picasso request is made, and the row's earlier load and image are
            // cleared. centerInside fits the picture within the computed box and keeps its aspect
            // ratio.
            if (!imageUrl.isNullOrEmpty()) {
                Picasso.get()
                        .load(Functions.getFullImageUrl(true, imageUrl))
                        .resize(optimalWidth, optimalHeight)
                        .centerInside()
                        .into(imageView)
            } else {
                Picasso.get().cancelRequest(imageView)
                imageView.setImageDrawable(null)
            }
        }

    }


    /**
     * Pending row. Which action buttons and status text appear depends on auctionStatus.
     */
    inner class MyPendingAuctionsViewHolder(private val rowView: View) : BaseAuctionViewHolder(rowView) {

        private val auctionDateTextView = rowView.findViewById<TextView>(R.id.auctionDate)
        private val statusTextView = rowView.findViewById<TextView>(R.id.status)
        private val auctionDateLabel = rowView.findViewById<TextView>(R.id.auctionDateLabel)
        private val statusLabel = rowView.findViewById<TextView>(R.id.statusLabel)
        private val editButton = rowView.findViewById<Button>(R.id.editButton)
        private val deleteButton = rowView.findViewById<Button>(R.id.deleteButton)
        private val payButton = rowView.findViewById<Button>(R.id.payButton)
        private val fixButton = rowView.findViewById<Button>(R.id.fixButton)
        override fun bind(auction: Auction?) {
            super.bind(auction)
            auctionDateLabel.text = resourcesDao?.getResourceValue("appAuctionDateList")
            statusLabel.text = resourcesDao?.getResourceValue("appAuctionStatusList")
            editButton.text = resourcesDao?.getResourceValue("appEdit")
            fixButton.text = resourcesDao?.getResourceValue("appFix")
            deleteButton.text = resourcesDao?.getResourceValue("appDelete")
            payButton.text = resourcesDao?.getResourceValue("appPay")
            // Each matched status shows exactly one of edit, pay or fix and hides the other two.
            // Delete is never hidden here.
            if (auction?.auctionStatus == AuctionStatus.Pending.value) {

                payButton.gone()
                fixButton.gone()
                editButton.visible()

                // For pending rows the status text is the enum constant's name, not a resource
                // lookup.
                statusTextView.setText(AuctionStatus.Pending.name)
                statusTextView.setTextColor(rowView.resources.getColor(R.color.yellow))
            } else if (auction?.auctionStatus == AuctionStatus.WaitingForPay.value) {
                payButton.visible()
                fixButton.gone()
                editButton.gone()

                statusTextView.text = resourcesDao?.getResourceValue("appFilterWatingForPayment")
                statusTextView.setTextColor(rowView.resources.getColor(R.color.green))
            } else if (auction?.auctionStatus == AuctionStatus.Reject.value) {
                fixButton.visible()
                payButton.gone()
                editButton.gone()

                statusTextView.text = resourcesDao?.getResourceValue("appRejected")
                statusTextView.setTextColor(rowView.resources.getColor(R.color.red))
            }

            // All four listeners are set on every bind, including for hidden buttons. Each sends
            // the matching action with the current auction.
            editButton.setOnClickListener {
                itemListener(MyAuctionTabFragment.AdapterAction.Edit(auction))
            }

            deleteButton.setOnClickListener {
                itemListener(MyAuctionTabFragment.AdapterAction.Delete(auction))
            }

            payButton.setOnClickListener {
                itemListener(MyAuctionTabFragment.AdapterAction.Pay(auction))
            }

            fixButton.setOnClickListener {
                itemListener(MyAuctionTabFragment.AdapterAction.Fix(auction))
            }
        }
    }

    /**
     * isPending takes priority: every row is a pending row and viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAuctionViewHolder {
        return if (isPending) {
            MyPendingAuctionsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.my_pending_auction_item_list_row_layout, parent, false))
        } else {
            if (viewType == VIEW_TYPE_PROMOTED)
                PromotedAuctionsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_auction_promo, parent, false))
            else
                MyAuctionsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.my_auction_item_list_row_layout, parent, false))
        }
    }

    override fun getItemCount(): Int {
        // A null list reports no rows, so no bind is requested.
        return marketList?.size ?: 0
    }


    override fun onBindViewHolder(holder: BaseAuctionViewHolder, position: Int) {
        // Binds the item at the position argument.
        boundHolders.add(holder)
        // RecyclerView only passes positions below getItemCount, so get stays within the list.
        holder.bind(marketList?.get(position))
    }

    /**
     * A recycled row stops its timer so it no longer writes into a view that is about to show
     * another auction, and leaves the tracked set.
     */
    override fun onViewRecycled(holder: BaseAuctionViewHolder) {
        super.onViewRecycled(holder)
        holder.cancelTimer()
        boundHolders.remove(holder)
    }


    /**
     * A null auction or a false or null isPromoted gives the standard type. The value is also
     * computed in pending mode, where it goes unused.
     */
    override fun getItemViewType(position: Int): Int {
        val auction = marketList?.get(position)
        return if (auction?.isPromoted == true) VIEW_TYPE_PROMOTED else VIEW_TYPE_STANDARD
    }
}
