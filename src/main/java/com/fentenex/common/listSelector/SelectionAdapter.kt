/*
 * Shows a mixed list of Listable items. A CategoryDomain entry becomes a row holding its own
 * nested list, built by ChildCategorySelectionAdapter, and a Category entry becomes a single row
 * with a check icon. getItemViewType picks a code for each position, onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder passes the item to that holder's bind.
 * Every row and nested adapter gets the same onSelect callback, so a tap at any depth reaches
 * whoever built the top adapter.
 */
package com.fentenex.common.listSelector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.fentenex.R
import com.fentenex.domain.Category
import com.fentenex.domain.CategoryDomain
import com.fentenex.domain.Listable
import com.fentenex.functions.SharedPreferencesFunctions

class SelectionAdapter(private val listableItems: ArrayList<Listable>, val onSelect: ((Category) -> Unit)) :
    RecyclerView.Adapter<SelectionAdapter.BaseViewHolder>() {

    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder. Only
     * LISTABLE_CATEGORY is compared there, so any other code gets the single-category row.
     */
    private val LISTABLE_CATEGORY = 1
    private val CATEGORY = 2


    /**
     * This shared base lets onBindViewHolder call bind without knowing the concrete holder. It is
     * inner so subclasses can reach onSelect.
     */
    abstract inner class BaseViewHolder(private val rowView: View) :
        RecyclerView.ViewHolder(rowView) {
        abstract fun bind(item: Listable)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionAdapter.BaseViewHolder {
        val mViewHolder: BaseViewHolder
        if (viewType == LISTABLE_CATEGORY) {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.row_child_category, parent, false)
            mViewHolder = ChildCategoryViewHolder(itemView)
        } else {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.row_selection_adapter, parent, false)
            mViewHolder = CategoryViewHolder(itemView)
        }
        return mViewHolder
    }

    override fun getItemCount() = listableItems.size
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val listableItem = listableItems[holder.adapterPosition]
        holder.bind(listableItem)
    }

    override fun getItemViewType(position: Int): Int {
        // CategoryDomain is tested first, so it wins for any item that is both types.
        return if (listableItems[position] is CategoryDomain) {
            LISTABLE_CATEGORY
        } else if (listableItems[position] is Category)
            CATEGORY
        else
            -1
    }

    inner class CategoryViewHolder(private val rowView: View) :
        BaseViewHolder(rowView) {
        private val tvTitle = rowView
            .findViewById<AppCompatTextView>(R.id.row_filter_name_text)
        private val ivCheck = rowView.findViewById<ImageView>(R.id.row_filter_check_image)
        override fun bind(item: Listable) {
            // This cast depends on getItemViewType having routed this holder an item that is not a
            // CategoryDomain.
            val category = item as Category
            // Shows the Arabic name only when the stored user language is exactly "ar", and the
            // English name otherwise.
            if (SharedPreferencesFunctions.getUserLanguage().equals("ar")) {
                tvTitle.text = category.arName
            } else tvTitle.text = category.enName

            // The icon reflects isSelected at bind time only. A tap just reports through onSelect,
            // so the caller must change isSelected and rebind the row for the icon to change.
            if (category.isSelected)
                ivCheck.setImageResource(R.drawable.ic_check_selected)
            else
                ivCheck.setImageResource(R.drawable.ic_check)

            rowView.setOnClickListener {
                onSelect.invoke(category)
            }
        }

    }

    inner class ChildCategoryViewHolder(private val rowView: View) :
        BaseViewHolder(rowView) {
        private val rvChildCategories = rowView
            .findViewById<RecyclerView>(R.id.childCategoryRecyclerView)
        override fun bind(item: Listable) {
            // A new adapter is set on every bind, so a recycled row shows the children of the item
            // it now holds.
            rvChildCategories.adapter =
                ChildCategorySelectionAdapter(item as CategoryDomain, onSelect)
        }

    }

}
