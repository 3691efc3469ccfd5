/*
 * Shows ending-date options as radio-button rows and reads the chosen one back. Each bind draws
 * the label, price and checked state from the shared dateList. A tap on the row or on its button
 * clears isSelected on every option, sets it on the tapped one and redraws the whole list. The
 * selection therefore lives in the option objects, not in the views, and getSelectedEndDate reads
 * it from there.
 */
package com.fentenex.postAd

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.fentenex.R
import com.fentenex.dao.ResourcesDao
import com.fentenex.domain.EndingDateOption

class EndingDateListAdapter(val dateList: ArrayList<EndingDateOption>?, private val resourcesDao: ResourcesDao?) :
    RecyclerView.Adapter<EndingDateListAdapter.EndingDateViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EndingDateViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.post_ad_ending_date_radio_button_layout, parent, false)
        return EndingDateViewHolder(view)
    }

    override fun onBindViewHolder(holder: EndingDateViewHolder, position: Int) {
        // adapterPosition is used instead of position. A null dateList binds null, which leaves
        // the row unchecked and unlabeled.
        holder.bindItem(dateList?.get(holder.adapterPosition))
    }

    override fun getItemCount() = dateList?.size ?: 0

    inner class EndingDateViewHolder(private val rowView: View) : RecyclerView.ViewHolder(rowView) {
        private val endingDateLabel: AppCompatTextView = rowView.findViewById(R.id.endingDateLabel)
        private val endingDatePrice: AppCompatTextView = rowView.findViewById(R.id.endingDatePrice)
        private val dateRadioButton: AppCompatRadioButton = rowView.findViewById(R.id.dateRadioButton)

        fun bindItem(item: EndingDateOption?) {
            dateRadioButton.isChecked = item?.isSelected == true

            endingDateLabel.text = item?.label
            // A price of exactly zero shows the appFree resource text, or an empty string when
            // resourcesDao or that value is null. Any other price, for example 50, shows as "50
            // Q.R".
            if (item?.price == 0) {
                endingDatePrice.text = resourcesDao?.getResourceValue("appFree") ?: ""
            } else {
                endingDatePrice.text = "${item?.price} Q.R"
            }

            dateRadioButton.setOnClickListener {
                dateList?.forEach {
                    it.isSelected = false
                }
                item?.isSelected = true
                notifyDataSetChanged()
            }

            rowView.setOnClickListener {
                dateList?.forEach {
                    it.isSelected = false
                }
                item?.isSelected = true
                notifyDataSetChanged()
            }

        }

    }

    /**
     * Returns the first option whose isSelected is true. first throws NoSuchElementException when
     * no option is selected, and a null dateList gives null.
     */
    fun getSelectedEndDate() = dateList?.first { it.isSelected == true }

}
