package com.fentenex.common.listSelector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fentenex.R
import com.fentenex.domain.Category
import com.fentenex.domain.CategoryDomain
import com.fentenex.domain.Listable

/**
 * Lists the category groups to pick one category. The picked one becomes the only selected one,
 * then callback gets it and the sheet closes.
 */
class ListSelectorBottomSheet(
    private val categories: ArrayList<CategoryDomain> = arrayListOf(),
    private var selected: Category? = null,
    private val callback: (Category) -> Unit = {}
) : BottomSheetDialogFragment() {

    // Re-created by the system, it has lost its values and callback, so it closes.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.list_selector_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.listSelectorRecyclerView).adapter =
            SelectionAdapter(ArrayList<Listable>(categories)) {
                selected?.isSelected = false
                it.isSelected = true
                selected = it
                callback(it)
                dismiss()
            }
    }
}
