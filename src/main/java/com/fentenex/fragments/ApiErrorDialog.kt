package com.fentenex.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.fentenex.BaseFragment
import com.fentenex.R

/**
 * Shows an API error message with an OK button; OK calls popupClosed, then dismisses.
 */
class ApiErrorDialog(
    private val message: String = "",
    private val popupClosed: (() -> Unit)? = null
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
    ): View = inflater.inflate(R.layout.post_ad_forrm_error_dialog_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppCompatTextView>(R.id.message).text = message
        view.findViewById<AppCompatButton>(R.id.closeButton).apply {
            text = resourcesDao?.getResourceValue("appOkay")
            setOnClickListener {
                popupClosed?.invoke()
                dismiss()
            }
        }
    }
}
