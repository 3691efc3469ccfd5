/*
 * Keeps the image and title views of one showroom row, located once by id at construction so later
 * updates need no new search; a missing id leaves its field null.
 */
package com.fentenex.adapters.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.R;

public class ShowroomViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageIV;

    public TextView titleTV;

    public ShowroomViewHolder(View itemView) {
        super(itemView);
        init();
    }

    private void init() {
        imageIV = itemView.findViewById(R.id.row_showroom_image_image);
        titleTV = itemView.findViewById(R.id.row_showroom_title_text);
    }

}
