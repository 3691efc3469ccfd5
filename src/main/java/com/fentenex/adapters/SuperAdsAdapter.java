/*
 * Shows promoted ads as full-width images loaded with Glide, each showing a placeholder until its
 * image arrives. The image height depends on the URL: a URL containing "/dd_" gets a taller 3:2
 * box, any other a 3:1 box. A tap opens the ad's link in a web view titled with the super-ad
 * string, unless the ad is marked off-link.
 */
package com.fentenex.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fentenex.R;
import com.fentenex.adapters.viewHolders.SuperAdViewHolder;
import com.fentenex.functions.Functions;
import com.fentenex.handlers.NavigationHandler;
import com.fentenex.models.SuperAdsModel;

import java.util.ArrayList;

public class SuperAdsAdapter extends RecyclerView.Adapter<SuperAdViewHolder> {
    private AppCompatActivity activity;
    private ArrayList<SuperAdsModel> superAdsArrayList;

    public SuperAdsAdapter(AppCompatActivity activity, ArrayList<SuperAdsModel> superAdsArrayList) {
        this.activity = activity;
        this.superAdsArrayList = superAdsArrayList;
    }

    @NonNull
    @Override
    public SuperAdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SuperAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_super_ads, parent, false));
    }

    @Override
    public int getItemCount() {
        return superAdsArrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SuperAdViewHolder holder, final int position) {
        final SuperAdsModel superAdsModel = superAdsArrayList.get(holder.getAdapterPosition());

        // The placeholder shows until Glide delivers the image, which also covers a recycled row
        // while its new image loads.
        Glide.with(activity).load(superAdsModel.getImageUrl()).placeholder(R.drawable.placeholder_ad).into(holder.imageIV);

        // The image URL must not be null, since it is searched here; on a 1080 px screen "/dd_"
        // URLs get 720 px of height and others 360 px.
        if (superAdsModel.getImageUrl().contains("/dd_")) {
            // A new params object carries only the size, so it replaces whatever constraints the
            // layout file gave the image.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(Functions.getScreenWidth(), (int) (Functions.getScreenWidth() / 1.5));
            holder.imageIV.setLayoutParams(layoutParams);
        } else {
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(Functions.getScreenWidth(), Functions.getScreenWidth() / 3);
            holder.imageIV.setLayoutParams(layoutParams);
        }

        holder.itemView.setOnClickListener(view -> {
            // Ads flagged off-link keep the click listener but do nothing when tapped.
            if (!superAdsModel.isOffLink())
                NavigationHandler.getInstance().toWebView(activity, activity.getResources().getString(R.string.super_ad), superAdsModel.getLink());
        });
    }
}
