/*
 * A confirmation dialog for marking an item as sold. Once its view exists, it fills the title,
 * warning, question and both button labels from the resource texts in resourcesDao. It then wires
 * Cancel to only close, and the sold button to run onSetAsSold and then close. onStart stretches
 * the dialog window to the full screen width.
 */
package com.fentenex.mymarket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.fentenex.BaseFragment
import com.fentenex.R
import com.fentenex.common.Constants

/**
 * Asks before an item is marked as sold; confirming calls onSetAsSold.
 */
class SetAsSoldDialogFragment(private val onSetAsSold: () -> Unit = {}) : BaseFragment() {

    // Re-created by the system, it has lost its values and callback, so it closes.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_set_as_sold_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When resourcesDao is null, each ?. yields null and TextView shows an empty text, so the
        // dialog still opens without labels.
        requireView().findViewById<AppCompatTextView>(R.id.titleTextView).text =
            resourcesDao?.getResourceValue(Constants.SET_AS_SOLD_DIALOG_TITLE)
        requireView().findViewById<AppCompatTextView>(R.id.warningText).text =
            resourcesDao?.getResourceValue(Constants.SET_AS_SOLD_DIALOG_WARNING)
        requireView().findViewById<AppCompatTextView>(R.id.areYouSureText).text =
            resourcesDao?.getResourceValue(Constants.SET_AS_SOLD_DIALOG_ARE_YOU_SURE)
        // Cancel's label comes from the literal key "appCancel", while the other four texts use
        // keys from Constants.
        requireView().findViewById<AppCompatButton>(R.id.cancelButton).text =
            resourcesDao?.getResourceValue("appCancel")
        requireView().findViewById<AppCompatButton>(R.id.setSoldButton).text =
            resourcesDao?.getResourceValue(Constants.SET_SOLD)

        requireView().findViewById<AppCompatButton>(R.id.cancelButton).setOnClickListener {
            dismiss()
        }

        // The callback runs before dismiss, so it executes while the fragment is still attached;
        // with the default empty lambda this button only closes the dialog.
        requireView().findViewById<AppCompatButton>(R.id.setSoldButton).setOnClickListener {
            onSetAsSold.invoke()
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // This comes after super.onStart, which shows the dialog, so its window exists here. The
        // width fills the screen and the height wraps the layout.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
