/*
 * Holds direct references to the views inside one ad list row, so they are looked up once when the
 * holder is created rather than on every bind. The constructor hands the inflated row to
 * RecyclerView.ViewHolder, which stores it as itemView. init then finds the title, price,
 * currency, spec, seller and image views by id within that row. Nothing here sets text or images,
 * and the fields are public and non-final so any code holding the holder can use them directly.
 */
package com.fentenex.adapters.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.R;

public class AdsViewHolder extends RecyclerView.ViewHolder {

    public TextView titleTV;

    public TextView priceTV;

    public TextView currencyTV;

    public TextView mileageTV;

    public TextView calendarTV;

    public TextView gearTV;

    public TextView cylinderTV;

    public TextView sellerTV;

    public ImageView favoriteIV;

    public ImageView featuredIV;

    public ImageView labelIV;

    public ImageView imageIV;

    public ImageView sellerIV;

    public LinearLayout priceLayout;

    /**
     * super(itemView) must run before init, because init searches itemView.
     */
    public AdsViewHolder(View itemView) {
        super(itemView);
        init();
    }

    /**
     * findViewById returns null for an id that is not in this row, and that null only shows up
     * later when the field is used.
     */
    private void init() {
        priceLayout = itemView.findViewById(R.id.row_ad_list_price_layout);
        titleTV = itemView.findViewById(R.id.row_ad_list_title_text);
        mileageTV = itemView.findViewById(R.id.row_ad_list_mileage_text);
        calendarTV = itemView.findViewById(R.id.row_ad_list_calendar_text);
        gearTV = itemView.findViewById(R.id.row_ad_list_gear_text);
        cylinderTV = itemView.findViewById(R.id.row_ad_list_cylinder_text);
        sellerTV = itemView.findViewById(R.id.row_ad_list_seller_name_text);
        priceTV = itemView.findViewById(R.id.row_ad_list_price_text);
        currencyTV = itemView.findViewById(R.id.row_ad_list_currency_text);
        favoriteIV = itemView.findViewById(R.id.row_ad_list_favorite_image);
        featuredIV = itemView.findViewById(R.id.row_ad_list_featured_image);
        sellerIV = itemView.findViewById(R.id.row_ad_list_seller_icon_image);
        labelIV = itemView.findViewById(R.id.row_ad_list_label_image);
        imageIV = itemView.findViewById(R.id.row_ad_list_image_image);
    }

}
