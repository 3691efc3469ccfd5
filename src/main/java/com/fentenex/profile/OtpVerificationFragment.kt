package com.fentenex.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import com.fentenex.BaseFragment
import com.fentenex.R
import com.mukesh.OtpView

/**
 * Asks for the code sent to the new phone. Submit gives onResult the code (the caller dismisses
 * this dialog once verified); resend gives it null and closes, since a new code brings a new dialog.
 */
class OtpVerificationFragment(private val onResult: (String?) -> Unit = {}) : BaseFragment() {

    // Re-created by the system, it has lost its values and callback, so it closes.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_otp_verification, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppCompatButton>(R.id.submitButton).apply {
            text = resourcesDao?.getResourceValue("appSubmit")
            setOnClickListener { onResult(view.findViewById<OtpView>(R.id.otpView).text.toString()) }
        }
        view.findViewById<AppCompatButton>(R.id.resendButton).setOnClickListener {
            onResult(null)
            dismiss()
        }
    }
}
