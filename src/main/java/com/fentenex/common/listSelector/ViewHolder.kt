/*
 * Binds one CategoryDomain row: a title, a collapsible section, and a nested list of the item's
 * child entries followed by its categories. The open or closed state lives on the item's
 * isExpanded field. bind restores that state without animation, and a tap on the title toggles the
 * section, turns the arrow a further 180 degrees, and writes the new state back to the item.
 */
package com.fentenex.common.listSelector

import android.animation.ValueAnimator
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.fentenex.R
import com.fentenex.domain.Category
import com.fentenex.domain.CategoryDomain
import com.fentenex.domain.Listable

import net.cachapa.expandablelayout.ExpandableLayout

class ViewHolder(private val rowView: View, private val onSelect: ((Category) -> Unit)) :
    RecyclerView.ViewHolder(rowView) {
    private val rvChildCategories = rowView
        .findViewById<RecyclerView>(R.id.row_category_label_categories_text)
    private val tvTitle = rowView
        .findViewById<AppCompatTextView>(R.id.row_category_label_name_text)
    val childCategoriesExpandableLayout =
        rowView.findViewById<ExpandableLayout>(R.id.childCategoriesExpandableLayout)
    private val categoryTitleLayout =
        rowView.findViewById<LinearLayout>(R.id.categoryTitleLayout)
    val categoryArrow: AppCompatImageView =
        rowView.findViewById(R.id.categoryArrow)

    fun bind(item: CategoryDomain) {

        // Passing false skips the animation, so a recycled row snaps straight to the stored state.
        childCategoriesExpandableLayout.setExpanded(item.isExpanded, false)
        if (item.isExpanded)
            categoryArrow.rotation = 180f
        else
            categoryArrow.rotation = 0f
        // Children are added before categories, which sets their order in the nested list.
        val categories = ArrayList<Listable>()
        categories.addAll(item.child)
        categories.addAll(item.categories)

        rvChildCategories.adapter = SelectionAdapter(categories, onSelect)
        tvTitle.text = item.label
        categoryTitleLayout.setOnClickListener {
            // Reset the expanded state of nested categories
            for (category in categories) {
                // Collapses nested groups so that their rows, when bound again, open closed.
                if (category is CategoryDomain) {
                    category.isExpanded = false
                }
            }
            childCategoriesExpandableLayout.toggle()
            // Rotation runs from its current value up by 180. For example, expanding goes 0 to 180
            // and collapsing goes 180 to 360, which looks the same as 0. The next bind resets it
            // to 0 or 180.
            val start = 0f
            val end = 180f
            val valueAnimator: ValueAnimator = ValueAnimator.ofFloat(start, end)
            valueAnimator.duration = 250
            val original = categoryArrow.rotation
            valueAnimator.addUpdateListener {
                val value = it.animatedValue as Float
                categoryArrow.rotation = original + value
            }
            valueAnimator.start()
            // This is read after toggle, so the item stores the new state for later binds.
            item.isExpanded = childCategoriesExpandableLayout.isExpanded
        }

    }
}
