/*
 * Lists auction sort options inside AuctionSortFragment; each row shows a name and a check icon
 * for the selected option. A tap reports the chosen AuctionSortModel to the hosting activity
 * through OnClickRowListener and then dismisses the fragment. The adapter itself never changes
 * which option is selected.
 */
package com.fentenex.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.R;
import com.fentenex.adapters.viewHolders.FilterViewHolder;
import com.fentenex.fragments.AuctionSortFragment;
import com.fentenex.interfaces.OnClickRowListener;
import com.fentenex.models.AuctionSortModel;

import java.util.ArrayList;

public class AuctionSortAdapter extends RecyclerView.Adapter<FilterViewHolder> {
    private OnClickRowListener clickRowListener;
    private AuctionSortFragment auctionSortFragment;
    private ArrayList<AuctionSortModel> sortsArrayList;
    private AppCompatActivity activity;

    public AuctionSortAdapter(AppCompatActivity activity, AuctionSortFragment auctionSortFragment, ArrayList<AuctionSortModel> sortsArrayList) {
        this.activity = activity;
        // The activity must implement OnClickRowListener, or this cast throws ClassCastException
        // when the adapter is built.
        clickRowListener = (OnClickRowListener) activity;
        this.auctionSortFragment = auctionSortFragment;
        this.sortsArrayList = sortsArrayList;
    }


    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new FilterViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_filter, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return sortsArrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        AuctionSortModel sort = sortsArrayList.get(holder.getAdapterPosition());

        holder.nameTV.setText(sort.getName());
        // The check icon reflects the model's own selected flag, as set by whoever built the list.
        holder.checkIV.setImageResource(sort.isSelected() ? R.drawable.ic_check_selected : R.drawable.ic_check);

        holder.itemView.setOnClickListener(v -> {
            // The listener is told of the choice before the dismiss, while the fragment is still
            // showing.
            clickRowListener.onClickRow(sort);
            auctionSortFragment.dismiss();
        });
    }
}
