/*
 * Shows the vehicle types for a filter as a horizontal row of icon and name cells, allowing one
 * selection at a time. Theme attributes are read once into a four-colour table that tints the icon
 * and the text, selected or not. Each icon is looked up by a drawable name built from a prefix
 * (chosen by the tab position given at construction) and the type's id. A tap marks only the
 * tapped type as selected, redraws every row, and hands the model to the activity's row listener.
 */
package com.fentenex.adapters;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.R;
import com.fentenex.adapters.viewHolders.FilterTypesViewHolder;
import com.fentenex.functions.Functions;
import com.fentenex.interfaces.OnClickRowListener;
import com.fentenex.models.FilterModel;

import java.util.ArrayList;

public class FilterTypesAdapter extends RecyclerView.Adapter<FilterTypesViewHolder> {
    private AppCompatActivity activity;
    private OnClickRowListener clickRowListener;
    private ArrayList<FilterModel> typesArrayList;
    private int selectedPosition;
    /**
     * Indexes follow the attribute order in the constructor: 0 selected icon, 1 icon, 2 selected
     * text, 3 text.
     */
    private int[] colors;

    public FilterTypesAdapter(AppCompatActivity activity, int selectedPosition) {
        this.activity = activity;
        clickRowListener = (OnClickRowListener) activity;
        typesArrayList = new ArrayList<>();
        this.selectedPosition = selectedPosition;

        TypedArray typedArray = activity.getTheme().obtainStyledAttributes(new int[]{R.attr.filterTypeListSelectedIconColor, R.attr.filterTypeListIconColor, R.attr.filterTypeListSelectedTextColor, R.attr.filterTypeListTextColor});

        colors = new int[4];
        for (int i = 0; i < colors.length; i++) {
            // An attribute the theme doesn't define falls back to black.
            colors[i] = typedArray.getColor(i, Color.BLACK);
        }
        // The colours are copied into the array first, because the TypedArray can't be read after
        // it is recycled.
        typedArray.recycle();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setTypesArrayList(ArrayList<FilterModel> typesArrayList) {
        this.typesArrayList = typesArrayList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FilterTypesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterTypesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_filter_type, parent, false));
    }

    @Override
    public int getItemCount() {
        return typesArrayList.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull FilterTypesViewHolder holder, final int position) {
        final FilterModel typeModel = typesArrayList.get(holder.getAdapterPosition());

        // A 1080 px screen gives a 291 px cell (1080 / 3.7 = 291.9, truncated) and a square icon
        // of 291 / 1.8 = 161 px.
        int width = (int) (Functions.getScreenWidth() / 3.7);
        int iconSize = (int) (width / 1.8);
        holder.itemView.getLayoutParams().width = width;
        holder.iconIV.getLayoutParams().width = iconSize;
        holder.iconIV.getLayoutParams().height = iconSize;

        holder.nameTV.setText(typeModel.getName());

        try {
            // For the bike tab and type id 4 the name is "ic_type_bike_4"; getIdentifier returns 0
            // when no such drawable exists, and getDrawable then throws NotFoundException, leaving
            // whatever image the recycled view already held.
            int resId = activity.getResources().getIdentifier(String.format(getIconsNameByType(), typeModel.getId()), "drawable", activity.getPackageName());
            Drawable drawable = ContextCompat.getDrawable(activity, resId);
            holder.iconIV.setImageDrawable(drawable);
        } catch (Resources.NotFoundException e) {
            // Do nothing!
        }

        holder.iconIV.setColorFilter(colors[typeModel.isSelected() ? 0 : 1]);
        holder.nameTV.setTextColor(colors[typeModel.isSelected() ? 2 : 3]);

        holder.itemView.setOnClickListener(view -> {
            for (int i = 0; i < typesArrayList.size(); i++) {
                // Setting each flag from an index comparison keeps exactly one type selected, and
                // notifying every row redraws the one that was selected before.
                typesArrayList.get(i).setSelected(i == holder.getAdapterPosition());
                notifyItemChanged(i);
            }

            clickRowListener.onClickRow(typeModel);
        });
    }

    private String getIconsNameByType() {
        // "%%s" leaves a literal "%s" after the prefix for the later format with the id; position
        // 1 picks rent, 2 bike, and any other value sale icons.
        return String.format("%s%%s", selectedPosition == 1 ? "ic_type_car_rent_" : selectedPosition == 2 ? "ic_type_bike_" : "ic_type_car_sale_");
    }
}
