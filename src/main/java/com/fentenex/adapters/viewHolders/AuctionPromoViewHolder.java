/*
 * Holds the views of one promoted-auction row and fills its six caption labels from ResourcesDao
 * keys when it is constructed. The order is fixed: super stores the row as itemView, then init
 * writes the captions and looks up the value views by id. Captions stay fixed per holder and
 * survive recycling. The public fields are the parts that change per auction: texts such as the
 * ID, title, bids and remaining time, plus the cover, lock, favorite, notification, report and buy
 * images. resourcesDao is used only during init and is not kept.
 */
package com.fentenex.adapters.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.R;
import com.fentenex.dao.ResourcesDao;

public class AuctionPromoViewHolder extends RecyclerView.ViewHolder {

    public TextView idTV;

    public TextView titleTV;

    public TextView startingTV;

    public TextView bidRateTV;

    public TextView creditTV;

    public TextView activeBidderTV;

    public TextView highestBidderTV;

    public TextView highestBidTV;

    public TextView highestBidCurrencyTV;

    public TextView remainTimeTV;

    public ImageView coverIV;

    public ImageView lockIV;

    public ImageView favoriteIV;

    public ImageView notificationIV;

    public ImageView reportIV;

    public ImageView buyNowIV;

    /**
     * init reads itemView, so it can run only after super(itemView); a null resourcesDao throws on
     * the first caption.
     */
    public AuctionPromoViewHolder(@NonNull View itemView, ResourcesDao resourcesDao) {
        super(itemView);
        init(resourcesDao);
    }

    /**
     * Caption views are cast to AppCompatTextView, so the layout must use that type at these ids
     * or a ClassCastException is thrown. This holder captions starting, bid rate, credit, highest
     * bidder, highest bid and active bidders, but sets no caption for the remaining-time text.
     */
    private void init(ResourcesDao resourcesDao) {
        ((AppCompatTextView) itemView.findViewById(R.id.startingLabel))
                .setText(resourcesDao.getResourceValue("appMobAppStarting"));

        ((AppCompatTextView) itemView.findViewById(R.id.bidRateLabel))
                .setText(resourcesDao.getResourceValue("appAuctionBidRateListItem"));

        ((AppCompatTextView) itemView.findViewById(R.id.creditLabel))
                .setText(resourcesDao.getResourceValue("appBackCredit"));

        ((AppCompatTextView) itemView.findViewById(R.id.highestBidderLabel))
                .setText(resourcesDao.getResourceValue("appAuctionHighestBidder"));

        ((AppCompatTextView) itemView.findViewById(R.id.highestBidLabel))
                .setText(resourcesDao.getResourceValue("appAuctionHighestBid"));

        ((AppCompatTextView) itemView.findViewById(R.id.activeBidderLabel))
                .setText(resourcesDao.getResourceValue("appAuctionActiveBidders"));

        // Any id missing from the row leaves its field null.
        titleTV = itemView.findViewById(R.id.row_auction_promo_title_text);
        idTV = itemView.findViewById(R.id.row_auction_promo_id_text);
        startingTV = itemView.findViewById(R.id.row_auction_promo_starting_text);
        bidRateTV = itemView.findViewById(R.id.row_auction_promo_bid_rate_text);
        creditTV = itemView.findViewById(R.id.row_auction_promo_credit_text);
        activeBidderTV = itemView.findViewById(R.id.row_auction_promo_active_bidders_text);
        highestBidderTV = itemView.findViewById(R.id.row_auction_promo_highest_bidder_text);
        remainTimeTV = itemView.findViewById(R.id.row_auction_promo_remain_time_text);
        highestBidTV = itemView.findViewById(R.id.row_auction_promo_highest_bid_text);
        highestBidCurrencyTV = itemView.findViewById(R.id.row_auction_promo_highest_bid_currency_text);
        coverIV = itemView.findViewById(R.id.row_auction_promo_pic_image);
        lockIV = itemView.findViewById(R.id.row_auction_promo_lock_image);
        favoriteIV = itemView.findViewById(R.id.row_auction_promo_favorite_image);
        notificationIV = itemView.findViewById(R.id.row_auction_promo_notification_image);
        reportIV = itemView.findViewById(R.id.row_auction_promo_report_image);
        buyNowIV = itemView.findViewById(R.id.row_auction_promo_buy_image);
    }
}
