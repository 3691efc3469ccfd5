/*
 * A dialog that collects one suggestion from the user and hands it to onSubmit. Each label is
 * looked up by key through resourcesDao when the view is created. The description is a single
 * resource, or, with definitionName, two resource parts around that name. Cancel just closes the
 * dialog, while send closes it only after a non-blank suggestion was passed on.
 */
package com.fentenex.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.fentenex.BaseFragment
import com.fentenex.R
import com.fentenex.common.Constants
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Lets the user type a new category, or with definitionName a new value of that definition; send
 * passes the typed text to onSubmit.
 */
class SuggestCategoryDialog(
    private val definitionName: String? = null,
    private val onSubmit: (String) -> Unit = {}
) : BaseFragment() {

    // Re-created by the system, it has lost its values and callback, so it closes.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_suggest_category_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // resourcesDao comes from BaseFragment and may be null; in that case these labels are set
        // to null and show no text.
        requireView().findViewById<AppCompatTextView>(R.id.titleTextView).text =
            resourcesDao?.getResourceValue(Constants.POST_AD_SUGGEST_CATEGORY_TITLE)
        // With definitionName "Color", the description reads as part one, a space, Color, a space,
        // then part two.
        requireView().findViewById<AppCompatTextView>(R.id.description).text =
            if (definitionName == null) resourcesDao?.getResourceValue(Constants.POST_AD_SUGGEST_CATEGORY_DESC)
            else "${resourcesDao?.getResourceValue(Constants.POST_AD_SUGGEST_CONFIG_DESC_PART1)} $definitionName ${resourcesDao?.getResourceValue(Constants.POST_AD_SUGGEST_CONFIG_DESC_PART2)}"
        requireView().findViewById<TextInputLayout>(R.id.suggestionInputLayout).hint =
            resourcesDao?.getResourceValue(Constants.POST_AD_SUGGEST_CATEGORY_HINT)
        requireView().findViewById<AppCompatButton>(R.id.cancelButton).text =
            resourcesDao?.getResourceValue(Constants.POST_AD_CANCEL_BUTTON_LABEL)
        requireView().findViewById<AppCompatButton>(R.id.sendButton).text =
            resourcesDao?.getResourceValue(Constants.POST_AD_SUGGEST_CATEGORY_SEND)

        requireView().findViewById<AppCompatButton>(R.id.cancelButton).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<AppCompatButton>(R.id.sendButton).setOnClickListener {
            // Trimming means "  Boats " is sent as "Boats"; a blank or whitespace-only entry is
            // ignored, and the dialog stays open.
            val text = requireView().findViewById<TextInputEditText>(R.id.suggestionEditText).text.toString().trim()
            if (text.isEmpty()) return@setOnClickListener
            // onSubmit runs before dismiss, so the caller gets the text while this dialog is still
            // attached.
            onSubmit.invoke(text)
            dismiss()
        }
    }
}
