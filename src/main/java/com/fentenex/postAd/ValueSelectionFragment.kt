/*
 * Shows a bottom sheet where the user searches for and picks one Values from valueList. The sheet
 * has a list backed by ValueSelectionAdapter, a cancel icon that closes it, and a search field
 * whose text drives the adapter's filter. Picking an item clears isSelected on every item in
 * valueList, marks the picked one, passes it to valueSelected and closes the sheet. The caller's
 * own list objects therefore carry the new selection.
 */
package com.fentenex.postAd

import android.os.Bundle
import android.text.Editable
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fentenex.R
import com.fentenex.common.TextChangeWatcher
import com.fentenex.domain.Values

class ValueSelectionFragment(
    private val valueList: ArrayList<Values>? = null,
    private val selectedValue: Values? = null,
    private val valueSelected: (Values) -> Unit = {}
) :
    BottomSheetDialogFragment() {


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog exists by this callback, so its window can take the custom enter and exit
        // animation here.
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.bottomSheetDialog)
        // Re-created by the system, it has lost its values and callback, so it closes.
        if (savedInstanceState != null) dismiss()
    }


    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ):
            android.view.View? {
        return inflater.inflate(R.layout.value_selection_bottom_sheet, container, false)
    }


    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.fragment_filter_list_recycler).adapter =
            ValueSelectionAdapter(valueList, selectedValue) { selectedValue ->
                valueList?.forEach {
                    it.isSelected = false
                }
                selectedValue.isSelected = true
                valueSelected.invoke(selectedValue)
                dismiss()
            }

        requireView().findViewById<ImageView>(R.id.fragment_filter_cancel_image)
            .setOnClickListener {
                dismiss()
            }

        requireView().findViewById<EditText>(R.id.fragment_filter_search_edit).addTextChangedListener(
            object : TextChangeWatcher() {
                override fun afterTextChanged(s: Editable) {
                    (requireView().findViewById<RecyclerView>(R.id.fragment_filter_list_recycler).adapter!! as ValueSelectionAdapter).filter?.filter(
                        s.toString().lowercase().trim { it <= ' ' }
                    )
                }
            }
        )
    }
}
