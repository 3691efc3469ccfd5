/*
 * Confirmation dialog that shows a given warning message with title and button texts looked up
 * from resourcesDao. When the fix button is pressed, it runs the onFixAuction callback and then
 * closes. Cancel just closes it.
 */
package com.fentenex.myauctions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.fentenex.BaseFragment
import com.fentenex.R

class FixAuctionDialogFragment(
    private val message: String? = null,
    private val onFixAuction: () -> Unit = {}
) : BaseFragment() {

    // Re-created by the system, it has lost its values and callback, so it closes.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is non-null only when the fragment is being recreated, which is how
        // that case is detected.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_fix_auction_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Texts are looked up by key; if resourcesDao is null, these views get null text.
        requireView().findViewById<AppCompatTextView>(R.id.titleTextView).text =
            resourcesDao?.getResourceValue("mobAppFixMessage")

        requireView().findViewById<AppCompatTextView>(R.id.warningText).text = message

        requireView().findViewById<AppCompatButton>(R.id.cancelButton).text =
            resourcesDao?.getResourceValue("appCancel")

        requireView().findViewById<AppCompatButton>(R.id.fixButton).text =
            resourcesDao?.getResourceValue("appFix")

        requireView().findViewById<AppCompatButton>(R.id.cancelButton).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<AppCompatButton>(R.id.fixButton).setOnClickListener {
            // The callback runs first, then the dialog closes; the default callback does nothing.
            onFixAuction.invoke()
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Sets the window to full width with its height fitting the content; this is skipped when
        // dialog is null.
        dialog?.let {
            it.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

    }

}
