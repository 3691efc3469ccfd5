/*
 * Keeps the name and value text views of one definition row, a label-and-value pair, looked up
 * once by id when the holder is constructed; a missing id leaves its field null.
 */
package com.fentenex.adapters.viewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.R;

public class DefinitionViewHolder extends RecyclerView.ViewHolder {

    public TextView nameTV;

    public TextView valueTV;

    public DefinitionViewHolder(View itemView) {
        super(itemView);
        init();
    }

    private void init() {
        nameTV = itemView.findViewById(R.id.row_definition_name_text);
        valueTV = itemView.findViewById(R.id.row_definition_value_text);
    }

}
