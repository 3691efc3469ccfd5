/*
 * Keeps the divider, icon and title of one menu row, looked up once at construction. The divider
 * is typed as a plain View, so any view class at that id fits the field.
 */
package com.fentenex.adapters.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.R;

public class MenuViewHolder extends RecyclerView.ViewHolder {

    public View dividerView;

    public ImageView iconIV;

    public TextView titleTV;

    public MenuViewHolder(View itemView) {
        super(itemView);
        init();
    }

    private void init() {
        dividerView = itemView.findViewById(R.id.row_menu_divider_view);
        iconIV = itemView.findViewById(R.id.row_menu_icon_image);
        titleTV = itemView.findViewById(R.id.row_menu_title_text);
    }

}
