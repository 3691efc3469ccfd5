/*
 * Shows sort options as rows, with a check icon on the selected one. A tap moves the selection to
 * the tapped option and reports it through onSelect. The selection lives in the isSelected flags
 * of the list the caller passed in, which this adapter changes in place.
 */
package com.fentenex.market

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fentenex.R
import com.fentenex.models.AuctionSortModel

class SortOptionsAdapter(val optionsList: ArrayList<AuctionSortModel>, val onSelect: (AuctionSortModel) -> Unit)
    : RecyclerView.Adapter<SortOptionsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_filter, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = optionsList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        optionsList[holder.adapterPosition].also {
            holder.bind(it)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameTV: TextView = itemView.findViewById(R.id.row_filter_name_text)
        var checkIV: ImageView = itemView.findViewById(R.id.row_filter_check_image)

        fun bind(auctionSortModel: AuctionSortModel) {
            nameTV.text = auctionSortModel.name

            if (auctionSortModel.isSelected)
                checkIV.setImageResource(R.drawable.ic_check_selected)
            else
                checkIV.setImageResource(R.drawable.ic_check)

            itemView.setOnClickListener {
                // Compares the tapped option with the first selected one; for example, if option 2
                // is selected, tapping option 2 changes no flags and skips onSelect.
                if (optionsList.firstOrNull { it.isSelected } != auctionSortModel) {
                    // Clears every flag first, so exactly one option is marked selected
                    // afterwards.
                    optionsList.forEach {
                        it.isSelected = false
                    }

                    auctionSortModel.isSelected = true
                    onSelect.invoke(auctionSortModel)
                }
            }
        }
    }
}
