/*
 * Shows a dialog where the user enters a QID and ticks a certification box. On okay,
 * areEntriesValid decides whether the onAddQId callback runs with the entered text, and the dialog
 * dismisses after it. Cancel dismisses without calling back, and fillData reads all labels from
 * resourcesDao.
 */
package com.fentenex.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.fentenex.BaseFragment
import com.fentenex.R

/**
 * onAddQId defaults to a no-op, so without a callback a valid okay only closes the dialog.
 */
class AddQidDialog(
    private val onAddQId : (String) -> Unit = {}
) : BaseFragment() {

    // Re-created by the system, it has lost its values and callback, so it closes.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_add_qid_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fillData()
    }

    private fun fillData(){
        requireView().findViewById<AppCompatTextView>(R.id.titleTextView).text = resourcesDao?.getResourceValue("modalAddQidTitle")
        requireView().findViewById<TextInputLayout>(R.id.qIdInputLayout).hint = resourcesDao?.getResourceValue("mobQID")
        requireView().findViewById<AppCompatButton>(R.id.cancelButton).text = resourcesDao?.getResourceValue("appCancel")
        requireView().findViewById<AppCompatButton>(R.id.okeyButton).text = resourcesDao?.getResourceValue("appOkay")
        // Only this label has a fallback: when the lookup gives null, the raw key text is shown
        // instead of an empty view.
        requireView().findViewById<TextView>(R.id.description).text = resourcesDao?.getResourceValue("modalAddQidContent") ?: "modalAddQidContent"
        requireView().findViewById<CheckBox>(R.id.validationCheckBox).text = resourcesDao?.getResourceValue("appCertify")

        requireView().findViewById<AppCompatButton>(R.id.cancelButton).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<AppCompatButton>(R.id.okeyButton).setOnClickListener {
            if (!areEntriesValid()) {
                // Invalid entries leave the dialog open, and no message is shown.
                return@setOnClickListener
            }
            // The text is passed as typed, with no trimming.
            onAddQId(requireView().findViewById<TextInputEditText>(R.id.qIdEditText).text.toString())

            dismiss()
        }
    }

    // A QID has 11 characters and the user has to certify it
    private fun areEntriesValid(): Boolean{
        // Length counts every character, spaces included. For example, "12345678901" passes and
        // "1234567890" fails, but "1234567890 " with a trailing space also passes. No digit check
        // is made.
        if (requireView().findViewById<TextInputEditText>(R.id.qIdEditText).text?.length != 11) {
            return false
        }

        // Both conditions are needed; with a valid length and the box unticked, the method falls
        // through to false.
        if (requireView().findViewById<CheckBox>(R.id.validationCheckBox).isChecked) {
            return true
        }

        return false
    }

    // Gives the window full width and content height, and is skipped when the dialog is null.
    override fun onStart() {
        super.onStart()
        this.dialog?.let {
            it.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }
}
