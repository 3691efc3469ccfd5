/*
 * Lists Values as checkable rows and narrows them by a typed prefix. valueList is what the rows
 * show, and the filter results replace it. originalValueList keeps the list passed in, so each new
 * query filters the full set rather than the last result. A click on a row or on its checkbox
 * hands that Values to valueSelected, and the check mark comes from each item's isSelected.
 */
package com.fentenex.postAd

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.fentenex.R
import com.fentenex.domain.Values

class ValueSelectionAdapter(
    private var valueList: ArrayList<Values>?,
    private val selectedValue: Values? = null,
    val valueSelected: (Values) -> Unit
) : RecyclerView.Adapter<ValueSelectionAdapter.ViewHolder>(),
    Filterable {

    /**
     * This refers to the same list instance as the constructor argument. publishResults only
     * reassigns valueList, so this reference always stays on the full list.
     */
    private var originalValueList:ArrayList<Values>? = valueList

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int) =
        ViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.option_list_row, parent, false)
        )

    /**
     * A null list shows no rows.
     */
    override fun getItemCount() = valueList?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, p1: Int) {
        valueList?.get(holder.adapterPosition)?.let {
            holder.bind(it)
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {

                // An empty query returns the original list itself rather than a filtered copy,
                // which restores every row.
                val list = if (charSequence.toString().isEmpty()) originalValueList else
                    originalValueList?.filter {
                        return@filter if (it.value != null) {
                            // Both the item text and the query are lowercased here; items with a
                            // null value never match. Example: "to" and "To" both match "Toyota".
                            it.value!!.lowercase().startsWith(charSequence.toString().lowercase())
                        } else {
                            false
                        }
                    }

                val filterResults = FilterResults()
                filterResults.values = list
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // Filter runs performFiltering on a worker thread and publishResults on the UI
                // thread, so the list is swapped and rows are refreshed where the RecyclerView
                // reads them.
                valueList = filterResults.values as ArrayList<Values>?
                notifyDataSetChanged()
            }
        }
    }

    inner class ViewHolder(private val rowView: View) :
        RecyclerView.ViewHolder(rowView) {
        private val checkBox = rowView.findViewById<CheckBox>(R.id.row_filter_check_image)
        private val tvOptionValue = rowView.findViewById<AppCompatTextView>(R.id.row_filter_name_text)

        fun bind (optionValue: Values) {
            tvOptionValue.text = optionValue.value
            // A null isSelected shows as unchecked.
            checkBox.isChecked = optionValue.isSelected==true

            rowView.setOnClickListener {
                valueSelected.invoke(optionValue)
            }
            // The checkbox gets its own listener, so tapping it directly reports the same item as
            // tapping the row.
            checkBox.setOnClickListener {
                valueSelected.invoke(optionValue)
            }
        }



    }
}
