/*
 * A dialog fragment that, when the entered code matches, flips the stored base URL between the
 * production and development hosts, signs the user out, rebuilds the URL constants and the HTTP
 * client from the new value, and restarts the app from the splash screen. Any other input, like
 * the cancel button, only closes the dialog.
 */
package com.fentenex.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.fentenex.BaseFragment
import com.fentenex.R
import com.fentenex.api.HttpClient
import com.fentenex.common.Constants
import com.fentenex.functions.SharedPreferencesFunctions
import com.fentenex.handlers.NavigationHandler

class PopupChangeBaseUrl : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.popup_change_base_url, container, false)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // Sizing is applied once the dialog exists, so the popup spans the full screen width
            // and is only as tall as its content.
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialog.window!!.setLayout(width, height)

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatTextView>(R.id.submit_text).setOnClickListener {
            val code = requireView().findViewById<AppCompatEditText>(R.id.code_edit)

            // Toggles between the production and development backends
            if (code.text.toString() == "<SWITCH_CODE>") {
                // Only an exact match with the production host switches to development, so any
                // other stored value, unset included, switches to production.
                if (SharedPreferencesFunctions.getBaseUrl() == "https://api.marketplace.example/") {
                    SharedPreferencesFunctions.setBaseUrl("https://devapi.marketplace.example/")
                } else {
                    SharedPreferencesFunctions.setBaseUrl("https://api.marketplace.example/")
                }
                // The session is cleared so the restarted app starts signed out against the new
                // host.
                logout()
                // URL_AUCTIONS must be set first, because the hub and API URLs below are built by
                // appending to it.
                Constants.URL_AUCTIONS = SharedPreferencesFunctions.getBaseUrl()
                Constants.URL_AUCTIONS_HUBS = Constants.URL_AUCTIONS + "hubs/Heartbeat"
                Constants.API_URL_AUCTIONS = Constants.URL_AUCTIONS + "api/"

                // Comes after the constants are updated, so a rebuild that reads them picks up the
                // new host.
                HttpClient.reInit()

                // The splash screen is started, the dialog dismissed and the current activity
                // finished, so only the fresh splash screen remains; requireActivity is still
                // usable here because the fragment is attached while the click runs.
                NavigationHandler.getInstance().toSplashActivity(requireActivity())

                dismiss()

                requireActivity().finish()
            } else {
                dismiss()
            }

        }

        requireView().findViewById<AppCompatTextView>(R.id.cancel_text).setOnClickListener {
            dismiss()
        }
    }

    //Logout from user
    private fun logout() {
        // Clears the logged-in flag and blanks each stored identity field, while leaving the base
        // URL untouched.
        SharedPreferencesFunctions.setUserLoggedIn(false)
        SharedPreferencesFunctions.setUserToken("")
        SharedPreferencesFunctions.setUserUsername("")
        SharedPreferencesFunctions.setUserName("")
        SharedPreferencesFunctions.setUserId("")
    }
}
