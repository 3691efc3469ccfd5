/*
 * Lists an auction's name and value pairs, with row backgrounds that alternate between a theme
 * colour and white100. A value flagged as formatted is parsed as a long and passed through the
 * shared amount formatter. When a unit is present, the value and unit are joined through the
 * defPriceUnit string resource. setDefinitionsArrayList replaces the list and redraws all rows.
 */
package com.fentenex.adapters;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.R;
import com.fentenex.adapters.viewHolders.DefinitionViewHolder;
import com.fentenex.functions.Functions;
import com.fentenex.models.AuctionDefinitionsModel;

import java.util.ArrayList;

public class DefinitionsAdapter extends RecyclerView.Adapter<DefinitionViewHolder> {

    private ArrayList<AuctionDefinitionsModel> definitionsArrayList;
    private AppCompatActivity activity;
    private Color backgroundColor;
    private TypedValue typedValue;

    public DefinitionsAdapter(AppCompatActivity activity) {
        this.activity = activity;
        definitionsArrayList = new ArrayList<>();
        typedValue = new TypedValue();
        // Resolved once, and typedValue.data is then used as the background colour of even rows.
        activity.getTheme().resolveAttribute(R.attr.detailsRowDefBackgroundColor, typedValue, true);
    }

    public void setDefinitionsArrayList(ArrayList<AuctionDefinitionsModel> definitionsArrayList) {
        this.definitionsArrayList = definitionsArrayList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DefinitionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DefinitionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_definition, parent, false));
    }

    @Override
    public int getItemCount() {
        return definitionsArrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DefinitionViewHolder holder, int position) {
        AuctionDefinitionsModel definitionModel = definitionsArrayList.get(holder.getAdapterPosition());
        holder.nameTV.setText(definitionModel.getName());
        setDefText(holder.valueTV, definitionModel);

        // Alternate row backgrounds
        if (holder.getAdapterPosition() % 2 == 0) holder.itemView.setBackgroundColor(typedValue.data);
        else holder.itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white100));
    }

    private void setDefText(TextView textView, AuctionDefinitionsModel definitionModel) {
        // getFormatted is a Boolean object, so null is treated as not formatted. When it is true
        // the value must be a plain integer string, or Long.parseLong throws
        // NumberFormatException.
        String value = definitionModel.getValue();
        if (definitionModel.getFormatted() != null && definitionModel.getFormatted())
            value = Functions.getFormattedAmount(Long.parseLong(value));
        // A null or empty unit shows the bare value. Otherwise, for a value of "1500" and a unit,
        // the formatted amount and the unit fill the two placeholders of defPriceUnit.
        textView.setText(definitionModel.getDefUnit() != null && !definitionModel.getDefUnit().isEmpty() ? activity.getString(R.string.defPriceUnit, value, definitionModel.getDefUnit()) : value);
    }
}
