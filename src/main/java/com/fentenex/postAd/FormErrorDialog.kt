/*
 * Displays a message dialog with a title, an optional scrollable extra message and a close button
 * labelled from the appOkay resource. Its texts and the popupClosed callback come only through the
 * constructor, so a system re-creation dismisses it at once. Tapping close runs the callback first
 * and then dismisses.
 */
package com.fentenex.postAd

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.fentenex.BaseFragment
import com.fentenex.R
import com.fentenex.functions.Functions
import com.fentenex.views.visible

class FormErrorDialog(
    private val title: String? = null,
    private val additionalMessage: String? = null,
    private val popupClosed: (() -> Unit)? = null,
) : BaseFragment() {

    // Re-created by the system, it has lost its values and callback, so it closes.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.post_ad_forrm_error_dialog_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The transparent window background lets the layout's own shape show through. dialog!!
        // requires the fragment to be shown as a dialog.
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        requireView().findViewById<AppCompatButton>(R.id.closeButton).text =
            resourcesDao?.getResourceValue("appOkay")
        requireView().findViewById<AppCompatTextView>(R.id.message).text = title
        // The scroll area is made visible only when an extra message exists; otherwise its layout
        // visibility is left unchanged.
        if (additionalMessage != null) {
            requireView().findViewById<ScrollView>(R.id.messageScroll).visible()
            requireView().findViewById<AppCompatTextView>(R.id.additionalMessageTextView).text =
                additionalMessage
        }
        requireView().findViewById<AppCompatButton>(R.id.closeButton)
            .setOnClickListener {
                popupClosed?.invoke()
                dismiss()
            }

    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            // The width is the screen width minus Functions.dpToPx(32), and the height wraps the
            // content. This is set in onStart because the dialog window exists by then.
            val width = Functions.getScreenWidth() - Functions.dpToPx(32)
            dialog!!.window!!.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

}
