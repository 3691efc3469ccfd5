/*
 * Keeps the single image view of a super-ad row, found once by id right after super stores the row
 * as itemView.
 */
package com.fentenex.adapters.viewHolders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.R;

public class SuperAdViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageIV;

    public SuperAdViewHolder(View itemView) {
        super(itemView);
        init();
    }

    private void init() {
        imageIV = itemView.findViewById(R.id.row_super_ads_image_image);
    }

}
