/*
 * Keeps the name text and a nested RecyclerView of a category label row. The view found at
 * row_category_label_categories_text is assigned to a RecyclerView field, so it must be one,
 * otherwise a ClassCastException is thrown.
 */
package com.fentenex.adapters.viewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.R;

public class CategoryLabelViewHolder extends RecyclerView.ViewHolder {

    public TextView nameTV;

    public RecyclerView categoriesRV;

    public CategoryLabelViewHolder(View itemView) {
        super(itemView);
        init();
    }

    private void init() {
        nameTV = itemView.findViewById(R.id.row_category_label_name_text);
        categoriesRV = itemView.findViewById(R.id.row_category_label_categories_text);
    }

}
