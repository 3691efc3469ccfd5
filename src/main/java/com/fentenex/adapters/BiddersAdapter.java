/*
 * Shows an auction's bid history: each row has the bidder's name and formatted amount, an icon for
 * automatic or manual bids, and yellow highlighting when the entry's id matches the logged-in
 * user's id. setHistoriesArrayList swaps in a new list and redraws every row. setPlayAnimation
 * arms a fade-in for the last row, which turns itself off after it plays once.
 */
package com.fentenex.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fentenex.R;
import com.fentenex.adapters.viewHolders.BidderViewHolder;
import com.fentenex.functions.Functions;
import com.fentenex.functions.SharedPreferencesFunctions;
import com.fentenex.models.AuctionHistoryModel;

import java.util.ArrayList;

public class BiddersAdapter extends RecyclerView.Adapter<BidderViewHolder> {

    private ArrayList<AuctionHistoryModel> historiesArrayList;
    private AppCompatActivity activity;
    /**
     * One-shot flag. It must be set to true before the last row is next bound for the fade-in to
     * play.
     */
    private boolean playAnimation;

    public BiddersAdapter(AppCompatActivity activity) {
        this.activity = activity;
        historiesArrayList = new ArrayList<>();
    }

    public void setHistoriesArrayList(ArrayList<AuctionHistoryModel> historiesArrayList) {
        this.historiesArrayList = historiesArrayList;
        notifyDataSetChanged();
    }

    public void setPlayAnimation(boolean playAnimation) {
        this.playAnimation = playAnimation;
    }

    @NonNull
    @Override
    public BidderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BidderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bidder, parent, false));
    }

    @Override
    public int getItemCount() {
        return historiesArrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BidderViewHolder holder, int position) {
        AuctionHistoryModel historyModel = historiesArrayList.get(holder.getAdapterPosition());
        // getId must not be null, because contentEquals is called on it. A match shows the
        // localized "you" string instead of the bidder's name.
        String name = (historyModel.getId().contentEquals(SharedPreferencesFunctions.getUserId())) ? activity.getResources().getString(R.string.you) : historyModel.getName();
        holder.nameTV.setText(String.format("%s %s", name, Functions.getFormattedAmount(historyModel.getAmount())));
        holder.nameTV.setTextColor(ContextCompat.getColor(activity, historyModel.getId().contentEquals(SharedPreferencesFunctions.getUserId()) ? R.color.yellow : R.color.white));
        holder.currencyTV.setTextColor(ContextCompat.getColor(activity, historyModel.getId().contentEquals(SharedPreferencesFunctions.getUserId()) ? R.color.yellow : R.color.white));
        // The condition is negated but gives the same result as the lines above: yellow for the
        // current user and white for everyone else.
        holder.iconIV.setColorFilter(ContextCompat.getColor(activity, !historyModel.getId().contentEquals(SharedPreferencesFunctions.getUserId()) ? R.color.white : R.color.yellow));
        holder.iconIV.setImageResource(historyModel.isAuto() ? R.drawable.ic_history_auto : R.drawable.ic_history_person);
        // Animate only the last row, once per request
        if (holder.getAdapterPosition() == historiesArrayList.size() - 1 && playAnimation) {
            // Posting waits until the row view has been attached and laid out before YoYo runs its
            // 800 ms fade-in.
            holder.itemView.post(() -> YoYo.with(Techniques.FadeInDown).duration(800).playOn(holder.itemView));
            // Cleared here so that scrolling or a later rebind of the last row does not replay the
            // animation.
            playAnimation = false;
        }
    }
}
