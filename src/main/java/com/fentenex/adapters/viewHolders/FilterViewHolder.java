/*
 * Keeps the name text and check image of one filter row, found once by id when the holder is
 * created; either field is null if its id is missing.
 */
package com.fentenex.adapters.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.R;

public class FilterViewHolder extends RecyclerView.ViewHolder {

    public TextView nameTV;

    public ImageView checkIV;

    public FilterViewHolder(View itemView) {
        super(itemView);
        init();
    }

    private void init() {
        nameTV = itemView.findViewById(R.id.row_filter_name_text);
        checkIV = itemView.findViewById(R.id.row_filter_check_image);
    }

}
