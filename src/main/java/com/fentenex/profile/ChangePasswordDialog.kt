/*
 * Collects the current password, a new one and its confirmation, and passes the first two to
 * changePassword as a ChangePasswordDto. The submit handler runs areEntriesValid first, and both
 * read the fields again and trim the text the same way, so the values checked are the values sent.
 * The confirmation field is only compared and never sent. Unlike cancel, submit does not call
 * dismiss.
 */
package com.fentenex.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.fentenex.BaseFragment
import com.fentenex.R
import com.fentenex.dto.ChangePasswordDto

/**
 * Defaults to a no-op, in which case a valid submit has no visible effect.
 */
class ChangePasswordDialog(
    private val changePassword : (ChangePasswordDto) -> Unit = {}
) : BaseFragment(){

    // Re-created by the system, it has lost its values and callback, so it closes.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_change_password_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fillData()
    }

    private fun fillData(){
        requireView().findViewById<AppCompatTextView>(R.id.titleTextView).text = resourcesDao?.getResourceValue("modalResetPasswordTitle")
        requireView().findViewById<TextInputLayout>(R.id.currentPasswordInputLayout).hint = resourcesDao?.getResourceValue("modalResetPasswordCurrentPassword")
        requireView().findViewById<TextInputLayout>(R.id.newPasswordInputLayout).hint = resourcesDao?.getResourceValue("modalResetPasswordNewPassword")
        requireView().findViewById<TextInputLayout>(R.id.confirmPasswordInputLayout).hint = resourcesDao?.getResourceValue("modalResetPasswordConfirmPassword")
        requireView().findViewById<AppCompatButton>(R.id.cancelButton).text = resourcesDao?.getResourceValue("appCancel")
        requireView().findViewById<AppCompatButton>(R.id.submitButton).text = resourcesDao?.getResourceValue("appSubmit")
        requireView().findViewById<AppCompatTextView>(R.id.noteTextView).text = resourcesDao?.getResourceValue("modalResetPasswordNote")

        requireView().findViewById<AppCompatButton>(R.id.cancelButton).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<AppCompatButton>(R.id.submitButton).setOnClickListener {
            // Invalid entries leave the dialog unchanged, and no message is shown.
            if (!areEntriesValid()) {
                return@setOnClickListener
            }

            // Arguments go to ChangePasswordDto in the order current, then new. Both are trimmed,
            // so leading and trailing spaces are dropped from what is sent.
            changePassword(
                ChangePasswordDto(
                    requireView().findViewById<TextInputEditText>(R.id.currentPasswordEditText).text.toString().trim(),
                    requireView().findViewById<TextInputEditText>(R.id.newPasswordEditText).text.toString().trim(),
                )
            )
        }
    }

    private fun areEntriesValid() : Boolean{
        val currentPassword = requireView().findViewById<TextInputEditText>(R.id.currentPasswordEditText).text.toString().trim()
        val newPassword = requireView().findViewById<TextInputEditText>(R.id.newPasswordEditText).text.toString().trim()
        val confirmPassword = requireView().findViewById<TextInputEditText>(R.id.confirmPasswordEditText).text.toString().trim()
        // Trimming happens before this check, so a field of only spaces counts as empty and fails.
        if (currentPassword.isBlank() || newPassword.isBlank() || confirmPassword.isBlank()) {
            return false
        }

        // The comparison uses trimmed text, so "abc " and "abc" match. Nothing compares the new
        // password with the current one, and no length rule is applied.
        if (newPassword != confirmPassword) {
            return false
        }

        return true
    }

    // Gives the window full width and content height, applied only when a dialog exists.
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
