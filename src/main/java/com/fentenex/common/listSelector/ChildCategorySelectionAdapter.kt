/*
 * Wraps one category group as a one-row adapter. It hands the onSelect it was given to every
 * holder it creates, and it binds the whole CategoryDomain to that row.
 */
package com.fentenex.common.listSelector

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fentenex.R
import com.fentenex.domain.Category
import com.fentenex.domain.CategoryDomain

/**
 * One expandable row for a category group; its categories are listed inside it.
 */
class ChildCategorySelectionAdapter(private val item: CategoryDomain, private val onSelect: (Category) -> Unit) :
    RecyclerView.Adapter<ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_category_label, parent, false), onSelect)

    /**
     * Always one row, whatever the group holds; the group's categories appear inside that one row,
     * not as rows of this adapter.
     */
    override fun getItemCount() = 1

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(item)
}
