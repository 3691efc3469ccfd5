/*
 * Binds a list of ads to a RecyclerView in which each entry is either a regular ad row or a
 * promotion slot. getItemViewType returns 2 for entries flagged as promotions; otherwise it
 * returns the adapter-wide viewType, which picks the list or grid row layout. Regular rows are
 * sized from the screen width and filled from the AdModel. Promotion rows look up a PromotionModel
 * from a list loaded once in the constructor from the Room database, using a promotion type
 * derived from selectedPosition, which is also passed on when a row is tapped.
 */
package com.fentenex.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.fentenex.R;
import com.fentenex.adapters.viewHolders.AdsViewHolder;
import com.fentenex.adapters.viewHolders.PromotionViewHolder;
import com.fentenex.functions.Functions;
import com.fentenex.handlers.NavigationHandler;
import com.fentenex.models.AdModel;
import com.fentenex.models.PromotionModel;
import com.fentenex.singletons.RoomDB;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AdsAdapter extends RecyclerView.Adapter {
    private AppCompatActivity activity;
    private ArrayList<AdModel> carsArrayList;
    private int selectedPosition;
    private int viewType;
    /**
     * Read once in the constructor, so changing selectedPosition later does not reload it.
     */
    List<PromotionModel> promotionsList;


    public AdsAdapter(AppCompatActivity activity, ArrayList<AdModel> carsArrayList, int selectedPosition) {
        this.activity = activity;
        this.carsArrayList = carsArrayList;
        this.selectedPosition = selectedPosition;
        // Must run after selectedPosition is assigned, because getPromotionType reads it.
        promotionsList = RoomDB.getInstance(activity).getPromotionsDao().getPromotionList(getPromotionType());

    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Affects the layout only for rows bound after the call; the adapter is not notified here.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setCarsArrayList(ArrayList<AdModel> carsArrayList) {
        this.carsArrayList = carsArrayList;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * A regular ad holder is built first, with the list layout for type 0 or the grid layout for
     * any other type. When the type is 2 it is discarded and replaced by a promotion holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = new AdsViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(viewType == 0 ? R.layout.row_ad_list : R.layout.row_ad_grid, viewGroup, false));
        if (viewType == 2) {
            viewHolder = new PromotionViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.row_promotion, viewGroup, false));
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return carsArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (carsArrayList.get(position).isPromotion()) {
            return 2;
        }
        return viewType;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Reads the holder's current adapter position instead of the position argument.
        AdModel adModel = carsArrayList.get(viewHolder.getAdapterPosition());
        // Any holder that is not an AdsViewHolder is cast to PromotionViewHolder.
        if (viewHolder instanceof AdsViewHolder) {
            setAdViewHolder((AdsViewHolder) viewHolder, adModel);
        } else {
            Log.e("iddd", "" + adModel.getId());
            setPromotion((PromotionViewHolder) viewHolder, adModel);
        }
    }

    private void setAdViewHolder(AdsViewHolder viewHolder, AdModel adModel) {
        int width, height;
        // Uses the adapter's viewType, not the holder's. With a screen width minus margin of 1036
        // px, list rows get width 1036 / 3.7 = 280 and height 280 / 1.3 = 215, and grid rows get
        // width 1036 / 2 = 518 and height 398.
        if (viewType == 0) {
            int margin = activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_5);
            int priceLayoutWidth = (int) ((Functions.getScreenWidth() - margin) / 3.7);

            width = priceLayoutWidth;
            height = (int) (width / 1.3);
            viewHolder.priceLayout.setMinimumWidth(width);
        } else {
            int margin = activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_5);
            width = (Functions.getScreenWidth() - margin) / 2;
            height = (int) (width / 1.3);
        }

        viewHolder.imageIV.getLayoutParams().width = width;
        viewHolder.imageIV.getLayoutParams().height = height;

        // The sold/new label is a square two thirds of the image height, for example 215 / 1.5 =
        // 143 px in the list case.
        int labelWidth = (int) (height / 1.5);
        viewHolder.labelIV.getLayoutParams().width = labelWidth;
        viewHolder.labelIV.getLayoutParams().height = labelWidth;

        viewHolder.titleTV.setText(adModel.getTitle());
        // Mileage falls back to the not-available text when it is null, empty or the literal
        // string "null".
        viewHolder.mileageTV.setText(adModel.getMileage() != null &&
                !adModel.getMileage().isEmpty() &&
                !adModel.getMileage().contentEquals("null") ?
                String.format(activity.getResources().getString(R.string.km), adModel.getMileage())
                : activity.getResources().getString(R.string.not_available));
        viewHolder.calendarTV.setText(adModel.getYear());
        viewHolder.gearTV.setText(adModel.getGearType());
        viewHolder.cylinderTV.setText(adModel.getCylinder());
        // A seller name shows only for seller ads that have a usable name; any other row reads as
        // personal.
        viewHolder.sellerTV.setText(adModel.isSeller() &&
                adModel.getSellerName() != null &&
                !adModel.getSellerName().isEmpty() &&
                !adModel.getSellerName().contentEquals("null") ?
                adModel.getSellerName() : activity.getResources().getString(R.string.personal));
        if (adModel.isCarRent()) {
            String dailyPrice = adModel.getDailyPrice();
            // The daily price text is still set, but it is made invisible (keeping its space) when
            // the value is missing, "null" or equal to the not-available string.
            int dailyVisibility = adModel.getDailyPrice() != null &&
                    !adModel.getDailyPrice().isEmpty() &&
                    !adModel.getDailyPrice().contentEquals(activity.getResources().getString(R.string.not_available)) &&
                    !adModel.getDailyPrice().contentEquals("null") ?
                    View.VISIBLE : View.INVISIBLE;
            String priceWithDaily = String.format(activity.getResources().getString(R.string.price_with_daily), dailyPrice);
            viewHolder.priceTV.setText(priceWithDaily);
            viewHolder.priceTV.setVisibility(dailyVisibility);
            viewHolder.currencyTV.setVisibility(View.GONE);
        } else {
            // Only the text before the first space is shown, so "50000 QAR" becomes "50000"; the
            // currency has its own view.
            viewHolder.priceTV.setText(adModel.getPrice().split(" ")[0]);
            viewHolder.priceTV.setVisibility(View.VISIBLE);
            viewHolder.currencyTV.setVisibility(View.VISIBLE);
        }
        viewHolder.sellerIV.setImageResource(adModel.isSeller() ? R.drawable.ic_ad_showroom : R.drawable.ic_personal);
        viewHolder.labelIV.setImageResource(adModel.isSold() ? R.drawable.img_label_sold : R.drawable.img_label_new);
        viewHolder.featuredIV.setVisibility(View.GONE);
        viewHolder.favoriteIV.setVisibility(View.GONE);
        // The label shows for sold ads or when mileage is exactly "0", using the sold or new image
        // chosen above.
        viewHolder.labelIV.setVisibility(adModel.isSold()
                || (adModel.getMileage() != null && adModel.getMileage().contentEquals("0")) ?
                View.VISIBLE : View.GONE);
        if (adModel.getThumb() != null &&
                !adModel.getThumb().isEmpty()) {
            Picasso.get().load(adModel.getThumb())
                    .resize(width, height)
                    .centerInside()
                    .into(viewHolder.imageIV);
        } else {
            // A recycled row may still have a pending load for an earlier ad, so that load is
            // cancelled before the image is cleared.
            Picasso.get().cancelRequest(viewHolder.imageIV);
            viewHolder.imageIV.setImageDrawable(null);
        }
        // The click passes selectedPosition and the ad id to the details screen.
        viewHolder.itemView.setOnClickListener(v -> NavigationHandler.getInstance()
                .toAdDetailsActivity(activity, selectedPosition, adModel.getId()));
    }

    private void setPromotion(PromotionViewHolder holder, AdModel adModel) {
        // The ad's id is used as the index into promotionsList.
        PromotionModel promotion = promotionsList.get(adModel.getId());

        if (promotion != null) {
            // Types 1, 2 and 4 show a clickable image, type 3 loads an AdMob banner into the row's
            // AdView, and any other type leaves the row unbound.
            if (promotion.getViewType() == 1 || promotion.getViewType() == 2 || promotion.getViewType() == 4) {
                Glide.with(activity)
                        .load(promotion.getImageUrl())
                        .placeholder(R.drawable.placeholder_ad)
                        .into(holder.picIV);

                holder.picIV.setOnClickListener(v -> {
                    Functions.promotionClickTypes(activity,promotion,selectedPosition);
                });

            } else if (promotion.getViewType() == 3) {
                AdView adView = holder.itemView.findViewById(R.id.row_admob_ad_view);
                Functions.loadAdmobAd(adView);
            }
        }
    }

    /**
     * Maps selectedPosition 1 to promotion type 7, 2 to 11, and every other value to 3.
     */
    private int getPromotionType() {
        return selectedPosition == 1 ? 7 : selectedPosition == 2 ?
                11 : 3;
    }
}
