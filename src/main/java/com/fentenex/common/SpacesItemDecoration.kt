/*
 * Only items after the first get a gap, on their leading side, so 4 items get 3 gaps and nothing
 * sits before the first or after the last.
 */
package com.fentenex.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts space pixels between neighbouring items, along the list's orientation.
 */
class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Adapter position 0 gets no offsets.
        if (parent.getChildAdapterPosition(view) == 0) return
        // With a layout manager that is not a LinearLayoutManager, or with a vertical one, the gap
        // goes on top.
        if ((parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL) outRect.left = space
        else outRect.top = space
    }
}
