/*
 * Prepares one row of an ended-auction list. At construction it writes four fixed caption labels
 * with texts fetched from ResourcesDao by key, then keeps references to the views that show
 * per-auction values. The captions are written once per holder, so a recycled row keeps them and
 * only the stored fields need new content. The DAO is used only inside init and is not stored.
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

public class AuctionEndedViewHolder extends RecyclerView.ViewHolder {

    public TextView idTV;

    public TextView titleTV;

    public TextView highestBidderTV;

    public TextView highestBidTV;

    public TextView statusTV;

    public TextView dateTV;

    public ImageView favoriteIV;

    public ImageView picIV;

    public ImageView labelIV;

    /**
     * init needs both itemView, set by super, and a non-null resourcesDao; a null DAO throws on
     * the first getResourceValue call.
     */
    public AuctionEndedViewHolder(@NonNull View itemView, ResourcesDao resourcesDao) {
        super(itemView);
        init(resourcesDao);
    }

    /**
     * The views at the four label ids are cast to AppCompatTextView, so the layout must declare
     * that type there or construction throws ClassCastException. Each label receives whatever
     * getResourceValue returns for its key.
     */
    private void init(ResourcesDao resourcesDao) {
        ((AppCompatTextView) itemView.findViewById(R.id.highestBidderLabel))
                .setText(resourcesDao.getResourceValue("appAuctionHighestBidder"));

        ((AppCompatTextView) itemView.findViewById(R.id.highestBidLabel))
                .setText(resourcesDao.getResourceValue("appAuctionHighestBid"));

        ((AppCompatTextView) itemView.findViewById(R.id.statusLabel))
                .setText(resourcesDao.getResourceValue("appAuctionStatusList"));

        ((AppCompatTextView) itemView.findViewById(R.id.endedDateLabel))
                .setText(resourcesDao.getResourceValue("appAuctionEndedDate"));

        // Unlike the labels, these views are stored because their contents change for each
        // auction, including the favorite, picture and label images.
        titleTV = itemView.findViewById(R.id.row_auction_ended_title_text);
        idTV = itemView.findViewById(R.id.row_auction_ended_id_text);
        highestBidderTV = itemView.findViewById(R.id.row_auction_ended_highest_bidder_text);
        highestBidTV = itemView.findViewById(R.id.row_auction_ended_highest_bid_text);
        statusTV = itemView.findViewById(R.id.row_auction_ended_status_text);
        dateTV = itemView.findViewById(R.id.row_auction_ended_date_text);
        favoriteIV = itemView.findViewById(R.id.row_auction_ended_favorite_image);
        picIV = itemView.findViewById(R.id.row_auction_ended_pic_image);
        labelIV = itemView.findViewById(R.id.row_auction_ended_label_image);
    }

}
