/*
 * Lists filter options as checkable rows and lets the user narrow them by typing a name prefix.
 * The full list and the currently shown list are separate fields; getFilter builds a Filter whose
 * results replace the shown list and rebind the rows. Tapping a row flips that option's selected
 * flag, passes the option to the activity's row listener, and dismisses the hosting filter
 * fragment.
 */
package com.fentenex.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.R;
import com.fentenex.adapters.viewHolders.FilterViewHolder;
import com.fentenex.fragments.FilterFragment;
import com.fentenex.interfaces.OnClickRowListener;
import com.fentenex.models.FilterModel;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<FilterViewHolder> implements Filterable {
    private AppCompatActivity activity;
    private OnClickRowListener clickRowListener;
    private FilterFragment filterFragment;
    private ArrayList<FilterModel> filtersArrayList;
    private ArrayList<FilterModel> filtersSearchedArrayList;

    public FilterAdapter(AppCompatActivity activity, FilterFragment filterFragment, ArrayList<FilterModel> filtersArrayList) {
        this.activity = activity;
        // The activity must implement OnClickRowListener, or the cast throws when the adapter is
        // built.
        clickRowListener = (OnClickRowListener) activity;
        this.filterFragment = filterFragment;
        this.filtersArrayList = filtersArrayList;
        // Both fields start as the same list, so before any search every option is shown.
        filtersSearchedArrayList = filtersArrayList;
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_filter, parent, false));
    }

    @Override
    public int getItemCount() {
        return filtersSearchedArrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, final int position) {
        final FilterModel filterModel = filtersSearchedArrayList.get(holder.getAdapterPosition());
        holder.nameTV.setText(filterModel.getName());
        // The check icon is set on every bind because recycled rows keep the previous option's
        // image otherwise.
        holder.checkIV.setImageResource(filterModel.isSelected() ? R.drawable.ic_check_selected : R.drawable.ic_check);

        holder.itemView.setOnClickListener(view -> {
            // The flag is flipped on the model shared with the full list, so the change stays when
            // the search text changes; the row isn't rebound here because the fragment is
            // dismissed right after.
            filterModel.setSelected(!filterModel.isSelected());
            clickRowListener.onClickRow(filterModel);
            filterFragment.dismiss();
        });
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @SuppressLint("DefaultLocale")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                ArrayList<FilterModel> filterModelsArrayList = new ArrayList<>();

                // An empty query returns the full list itself, not a copy, which restores every
                // option.
                if (charString.isEmpty()) {
                    filterModelsArrayList = filtersArrayList;
                } else {
                    for (FilterModel filterModel : filtersArrayList) {
                        // Matching ignores case and looks only at the start of the name, using the
                        // default locale: "to" matches "Toyota" but not "Auto".
                        if (filterModel.getName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                            filterModelsArrayList.add(filterModel);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filterModelsArrayList;
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The Filter framework calls this on the main thread with the result of
                // performFiltering, so the shown list can be swapped and the rows redrawn here.
                filtersSearchedArrayList = (ArrayList<FilterModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
