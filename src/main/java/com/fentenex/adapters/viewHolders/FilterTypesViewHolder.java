/*
 * Keeps the icon and name views of one filter-type row, located by id once at construction so they
 * can be updated without searching again; an absent id gives a null field.
 */
package com.fentenex.adapters.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.R;

public class FilterTypesViewHolder extends RecyclerView.ViewHolder {

    public ImageView iconIV;

    public TextView nameTV;

    public FilterTypesViewHolder(View itemView) {
        super(itemView);
        init();
    }

    private void init() {
        iconIV = itemView.findViewById(R.id.row_filter_type_icon_image);
        nameTV = itemView.findViewById(R.id.row_filter_type_name_text);
    }

}
