/*
 * Lists showrooms as banner rows with a title, each banner sized to almost the full screen width.
 * A tap opens the ads screen for that showroom together with the tab position last given through
 * setSelectedTabPosition. Rows without a banner URL hide the image but keep its space.
 */
package com.fentenex.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.R;
import com.fentenex.adapters.viewHolders.ShowroomViewHolder;
import com.fentenex.functions.Functions;
import com.fentenex.handlers.NavigationHandler;
import com.fentenex.models.ShowroomModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ShowroomAdapter extends RecyclerView.Adapter<ShowroomViewHolder> {
    private AppCompatActivity activity;
    private ArrayList<ShowroomModel> showroomsArrayList;
    /**
     * Stays 0 until set; the click handler reads this field when clicked, so a later change also
     * applies to rows already bound.
     */
    private int selectedTabPosition;

    public ShowroomAdapter(AppCompatActivity activity, ArrayList<ShowroomModel> showroomsArrayList) {
        this.activity = activity;
        this.showroomsArrayList = showroomsArrayList;
    }

    public void setSelectedTabPosition(int selectedTabPosition) {
        this.selectedTabPosition = selectedTabPosition;
    }

    @NonNull
    @Override
    public ShowroomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShowroomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_showroom, parent, false));
    }

    @Override
    public int getItemCount() {
        return showroomsArrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ShowroomViewHolder holder, final int position) {
        final ShowroomModel showroomModel = showroomsArrayList.get(holder.getAdapterPosition());

        int width = Functions.getScreenWidth() - activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8);
        // A 1024 px wide banner (screen width less the spacing) gets 1024 / 3.72 = 275.3,
        // truncated to 275 px high, and Picasso resizes to that box.
        int height = (int) (width / 3.72);
        holder.imageIV.getLayoutParams().width = width;
        holder.imageIV.getLayoutParams().height = height;

        holder.titleTV.setText(showroomModel.getName());

        if (showroomModel.getBannerUrl() != null && !showroomModel.getBannerUrl().isEmpty()) {
            Picasso.get().load(showroomModel.getBannerUrl()).resize(width, height).centerInside().into(holder.imageIV);
            holder.imageIV.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the image's space, so rows with and without banners
            // stay the same height.
            holder.imageIV.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(view -> NavigationHandler.getInstance().toAdsActivity(activity, showroomModel, selectedTabPosition));
    }
}
