/*
 * A dialog that confirms a sent suggestion: its title, text and button label are read by key from
 * resourcesDao, and the button only dismisses it. It takes no constructor arguments, so it has
 * nothing to lose when the system re-creates it, and it does not close itself in onCreate.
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

/**
 * Thanks the user once a suggestion was sent.
 */
class SuggestionSubmittedDialog : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_suggestion_submitted_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatTextView>(R.id.titleTextView).text =
            resourcesDao?.getResourceValue(Constants.POST_AD_SUGGESTION_SUBMITTED_TITLE)
        requireView().findViewById<AppCompatTextView>(R.id.description).text =
            resourcesDao?.getResourceValue(Constants.POST_AD_SUGGESTION_SUBMITTED_DESC)
        requireView().findViewById<AppCompatButton>(R.id.okeyButton).text =
            resourcesDao?.getResourceValue(Constants.OKEY)
        // No callback is taken, so closing here reports nothing back to the caller.
        requireView().findViewById<AppCompatButton>(R.id.okeyButton).setOnClickListener {
            dismiss()
        }
    }
}
