/*
 * Shows a dialog that collects a phone number with a country dial code and hands both to the
 * sendOtp callback. fillData builds a country picker with this fragment as its listener, so both
 * the first SIM-based guess and any later bottom-sheet choice arrive through onSelectCountry. That
 * method writes the dial code into countryName, and the submit handler later reads it back from
 * there, so this label is the only place the chosen code is kept. Labels come from resourcesDao,
 * and submit needs a non-blank number before it calls sendOtp and dismisses.
 */
package com.fentenex.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.mukesh.countrypicker.Country
import com.mukesh.countrypicker.CountryPicker
import com.mukesh.countrypicker.listeners.OnCountryPickerListener
import com.fentenex.BaseFragment
import com.fentenex.R

/**
 * The default callback ignores both arguments, so a dialog built without one only closes on
 * submit.
 */
class AddNewPhoneDialog(
    private val sendOtp : (String, String) -> Unit = { _, _ -> }
) : BaseFragment(), OnCountryPickerListener {

    // Re-created by the system, it has lost its values and callback, so it closes.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_add_new_phone_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fillData()
    }

    private fun fillData(){
        val picker: CountryPicker = CountryPicker.Builder().with(requireContext())
            .listener(this)
            .theme(2)
            .build()
        // Fills in the flag and dial code before any tap; if the SIM gives no country,
        // onSelectCountry receives null and applies its fallback.
        onSelectCountry(picker.countryFromSIM)
        // When resourcesDao is null, each safe call yields null, and the view's text or hint is
        // left empty.
        requireView().findViewById<AppCompatTextView>(R.id.titleTextView).text = resourcesDao?.getResourceValue("mobAppAddPhone")
        requireView().findViewById<AppCompatButton>(R.id.cancelButton).text = resourcesDao?.getResourceValue("appCancel")
        requireView().findViewById<AppCompatButton>(R.id.submitButton).text = resourcesDao?.getResourceValue("appSubmit")
        requireView().findViewById<TextInputLayout>(R.id.phoneNumberInputLayout).hint = resourcesDao?.getResourceValue("appPhone")

        requireView().findViewById<AppCompatTextView>(R.id.countryName).setOnClickListener {
            picker.showBottomSheet(requireActivity())
        }

        requireView().findViewById<AppCompatButton>(R.id.cancelButton).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<AppCompatButton>(R.id.submitButton).setOnClickListener {
            // A number of only spaces counts as blank and is dropped with no message shown; any
            // other text is passed on untrimmed.
            if (requireView().findViewById<TextInputEditText>(R.id.phoneNumberEditText).text.isNullOrBlank()) {
               return@setOnClickListener
            }
            // The first argument is whatever countryName currently shows: a picked country's dial
            // code or the "974" fallback.
            sendOtp(
                requireView().findViewById<AppCompatTextView>(R.id.countryName).text.toString(),
                requireView().findViewById<TextInputEditText>(R.id.phoneNumberEditText).text.toString()
            )
            dismiss()
        }
    }

    // Uses requireView, so it can only run while the fragment's view exists, which holds for the
    // call from fillData.
    override fun onSelectCountry(country: Country?) {
        // Falls back to Qatar when no country is known
        var flag = R.drawable.flag_qa
        var name = "974"
        if (country != null) {
            flag = country.flag
            name = country.dialCode
        }
        requireView().findViewById<AppCompatImageView>(R.id.countryFlag).setImageDrawable(ContextCompat.getDrawable(requireContext(), flag))
        requireView().findViewById<AppCompatTextView>(R.id.countryName).text = name
    }

    // Sets the dialog window to full width and content height; the let block is skipped when there
    // is no dialog.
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
