/*
 * Keeps the single text view of an auction note row, found once when the holder is created, so the
 * note can be set without searching the row again.
 */
package com.fentenex.adapters.viewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.R;

public class AuctionNoteViewHolder extends RecyclerView.ViewHolder {

    public TextView noteTV;

    public AuctionNoteViewHolder(@NonNull View itemView) {
        super(itemView);
        init();
    }

    private void init() {
        noteTV = itemView.findViewById(R.id.row_auction_note_text);
    }

}
