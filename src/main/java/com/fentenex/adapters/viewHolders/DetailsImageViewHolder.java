/*
 * Keeps the single picture view of a details image row. It is found once in initializing, which
 * the constructor calls right after super stores itemView.
 */
package com.fentenex.adapters.viewHolders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.R;

public class DetailsImageViewHolder extends RecyclerView.ViewHolder {

    public ImageView picIV;

    public DetailsImageViewHolder(View itemView) {
        super(itemView);
        initializing();
    }

    private void initializing() {
        picIV = itemView.findViewById(R.id.row_details_image_pic_image);
    }

}
