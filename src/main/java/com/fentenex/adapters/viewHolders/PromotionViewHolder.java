/*
 * Keeps the single picture view of a promotion row, found once by id after super stores the
 * inflated row as itemView.
 */
package com.fentenex.adapters.viewHolders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.R;

public class PromotionViewHolder extends RecyclerView.ViewHolder {

    public ImageView picIV;

    public PromotionViewHolder(View itemView) {
        super(itemView);
        init();
    }

    private void init() {
        picIV = itemView.findViewById(R.id.row_promotion_pic_image);
    }

}
