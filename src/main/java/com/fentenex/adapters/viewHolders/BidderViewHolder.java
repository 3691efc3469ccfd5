/*
 * Keeps the icon, name and currency views of one bidder row, found by id once when the holder is
 * created so later updates reach them without new lookups; an absent id leaves its field null.
 */
package com.fentenex.adapters.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.R;

public class BidderViewHolder extends RecyclerView.ViewHolder {

    public ImageView iconIV;

    public TextView nameTV;

    public TextView currencyTV;

    public BidderViewHolder(View itemView) {
        super(itemView);
        init();
    }

    private void init() {
        iconIV = itemView.findViewById(R.id.row_bidder_icon_image);
        nameTV = itemView.findViewById(R.id.row_bidder_name_text);
        currencyTV = itemView.findViewById(R.id.row_bidder_currency_text);
    }

}
