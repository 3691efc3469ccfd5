/*
 * Holds the views of one regular auction row and sets five caption labels from ResourcesDao keys
 * during construction. super first stores the row as itemView, then init writes the captions once
 * per holder and looks up the views that change per auction: texts plus cover, lock, favorite,
 * notification, report and buy images. resourcesDao is only read inside init and is not kept
 * afterwards.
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

public class AuctionViewHolder extends RecyclerView.ViewHolder {

    public TextView idTV;

    public TextView titleTV;

    public TextView startingTV;

    public TextView bidRateTV;

    public TextView creditTV;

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
     * super(itemView) must come first because init searches itemView; a null resourcesDao throws
     * on the first caption.
     */
    public AuctionViewHolder(@NonNull View itemView, ResourcesDao resourcesDao) {
        super(itemView);
        init(resourcesDao);
    }

    /**
     * The label views are cast to AppCompatTextView, so another view type at these ids throws
     * ClassCastException. Captions cover starting, bid rate, credit, highest bid and time left;
     * this row has no highest-bidder or active-bidder fields.
     */
    private void init(ResourcesDao resourcesDao) {
        ((AppCompatTextView) itemView.findViewById(R.id.startingLabel))
                .setText(resourcesDao.getResourceValue("appMobAppStarting"));

        ((AppCompatTextView) itemView.findViewById(R.id.bidRateLabel))
                .setText(resourcesDao.getResourceValue("appAuctionBidRateListItem"));

        ((AppCompatTextView) itemView.findViewById(R.id.creditLabel))
                .setText(resourcesDao.getResourceValue("appBackCredit"));

        ((AppCompatTextView) itemView.findViewById(R.id.highestBidLabel))
                .setText(resourcesDao.getResourceValue("appAuctionHighestBid"));

        ((AppCompatTextView) itemView.findViewById(R.id.remainTimeLabel))
                .setText(resourcesDao.getResourceValue("appAuctionTimeLeft"));

        // A missing id yields a null field, noticed only when that field is used.
        titleTV = itemView.findViewById(R.id.row_auction_title_text);
        idTV = itemView.findViewById(R.id.row_auction_id_text);
        startingTV = itemView.findViewById(R.id.row_auction_starting_text);
        bidRateTV = itemView.findViewById(R.id.row_auction_bid_rate_text);
        creditTV = itemView.findViewById(R.id.row_auction_credit_text);
        highestBidTV = itemView.findViewById(R.id.row_auction_highest_bid_text);
        remainTimeTV = itemView.findViewById(R.id.row_auction_remain_time_text);
        highestBidCurrencyTV = itemView.findViewById(R.id.row_auction_highest_bid_currency_text);
        coverIV = itemView.findViewById(R.id.row_auction_pic_image);
        lockIV = itemView.findViewById(R.id.row_auction_lock_image);
        favoriteIV = itemView.findViewById(R.id.row_auction_favorite_image);
        notificationIV = itemView.findViewById(R.id.row_auction_notification_image);
        reportIV = itemView.findViewById(R.id.row_auction_report_image);
        buyNowIV = itemView.findViewById(R.id.row_auction_buy_image);
    }

}
