package com.fentenex.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The same space around every item of a one-column list: the first item also gets it on top, so
 * each gap between items is one space wide.
 */
class EqualItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val top = if (parent.getChildAdapterPosition(view) == 0) space else 0
        outRect.set(space, top, space, space)
    }
}
