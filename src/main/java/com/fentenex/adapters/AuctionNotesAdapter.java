/*
 * Pages through auction notes in a ViewPager and inflates one text page per note. Each page's view
 * is both added to the container and returned as the page key. That is why isViewFromObject
 * compares by identity and destroyItem removes that same view.
 */
package com.fentenex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.fentenex.R;
import com.fentenex.models.AuctionNoteModel;

import java.util.ArrayList;

public class AuctionNotesAdapter extends PagerAdapter {
    private AppCompatActivity activity;
    private ArrayList<AuctionNoteModel> notesArrayList;

    public AuctionNotesAdapter(AppCompatActivity activity, ArrayList<AuctionNoteModel> notesArrayList) {
        this.activity = activity;
        this.notesArrayList = notesArrayList;
    }

    @Override
    public int getCount() {
        return notesArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return (view == o);
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.row_auction_note, container, false);

        // Guards the lookup when the list is empty; the page is still added, just without text.
        if (notesArrayList.size() > 0) {
            AuctionNoteModel note = notesArrayList.get(position);

            TextView noteTV = itemView.findViewById(R.id.row_auction_note_text);

            noteTV.setText(note.getText());
        }

        // The pager expects instantiateItem to attach the page itself, so the view is added here
        // and not by the inflater.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
