/*
 * Shows a bottom sheet with a title and a list of sort options. Choosing an option runs onSelect
 * and then closes the sheet, and the cancel icon closes it with no callback. Setup runs in
 * onViewCreated because every lookup goes through requireView.
 */
package com.fentenex.market

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fentenex.R
import com.fentenex.models.AuctionSortModel

class SortBottomSheet(private val title: String = "", private val options: ArrayList<AuctionSortModel> = arrayListOf(), private val onSelect: (AuctionSortModel) -> Unit = {}) : BottomSheetDialogFragment() {

    // Re-created by the system, it has lost its values and callback, so it closes.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_auction_sort, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }

    private fun setup() {
        requireView().findViewById<AppCompatTextView>(R.id.fragment_auction_sort_title_text).text = title
        // The adapter calls this lambda only when the tapped option is not already selected, so
        // tapping the current choice neither calls onSelect nor closes the sheet; otherwise
        // onSelect runs before dismiss.
        requireView().findViewById<RecyclerView>(R.id.fragment_auction_sort_list_recycler).adapter = SortOptionsAdapter(options) {
            onSelect.invoke(it)
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.fragment_auction_sort_cancel_image).setOnClickListener { dismiss() }
    }
}
