/*
 * Lets the user enter a new price for an item. The dialog shows the current price and a text field
 * whose watcher reformats the digits as the user types. On submit, the commas the watcher inserted
 * are stripped, the text is parsed as an Int and handed to onChangePrice, and the dialog closes.
 * Blank or unparsable input opens a FormErrorDialog in childFragmentManager instead, and the
 * dialog stays open. The watcher and the submit handler must agree on the comma as separator.
 */
package com.fentenex.mymarket

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.fentenex.BaseFragment
import com.fentenex.R
import com.fentenex.common.TextChangeWatcher
import com.fentenex.functions.Functions
import com.fentenex.postAd.FormErrorDialog

/**
 * currentPrice is only displayed. onChangePrice receives the parsed new price, and with the
 * defaults it is a no-op.
 */
class ChangePriceDialogFragment (private val currentPrice : Int = 0, private val onChangePrice : (Int) -> Unit = {}) : BaseFragment() {

    // Re-created by the system, it has lost its values and callback, so it closes.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_change_price_dialog , container , false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<AppCompatTextView>(R.id.titleTextView).text = resourcesDao?.getResourceValue(
            "modalAskToChangePriceTitle")
        view.findViewById<AppCompatTextView>(R.id.currentPriceText).text =
            (resourcesDao?.getResourceValue("modalChangePriceCurrentPrice") +"  " + (resources.getString(R.string.price_with_currency, currentPrice.toString())))
        view.findViewById<AppCompatButton>(R.id.cancelButton).text = resourcesDao?.getResourceValue("appCancel")
        view.findViewById<AppCompatButton>(R.id.submitButton).text = resourcesDao?.getResourceValue("appSubmit")
        view.findViewById<TextInputLayout>(R.id.newPriceInputLayout).hint = resourcesDao?.getResourceValue(
            "modalChangePriceNewPrice")

        requireView().findViewById<AppCompatButton>(R.id.cancelButton).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<AppCompatButton>(R.id.submitButton).setOnClickListener {
            // Blank input fails here, while non-blank input can still fail at parsing. Both paths
            // show the same warning dialog.
            if(areEntriesValid()) {
                // Separators are removed before parsing, so "1,500,000" becomes "1500000".
                val newPrice =
                    requireView().findViewById<TextInputEditText>(R.id.newPriceEditText).text.toString()
                        .replace(",", "")
                // toIntOrNull yields null for text outside Int range, for example 3000000000
                // exceeds 2147483647, as well as for non-digit text.
                val parsedPrice = newPrice.toIntOrNull()
                if (parsedPrice != null) {
                    onChangePrice(parsedPrice)
                    dismiss()
                } else {
                    FormErrorDialog(resourcesDao?.getResourceValue("mobGeneralInputWarning")).show(childFragmentManager , null)
                }
            } else {
                FormErrorDialog(resourcesDao?.getResourceValue("mobGeneralInputWarning")).show(childFragmentManager , null)
            }
        }

        requireView().findViewById<TextInputEditText>(R.id.newPriceEditText).addTextChangedListener(object : TextChangeWatcher () {
            override fun afterTextChanged(s: Editable) {
                // After stripping commas, an empty field is left untouched, so clearing the input
                // doesn't trigger any reformatting.
                val str: String = s.toString().replace(",", "")
                if (str.isEmpty()) return
                // Reformat with thousands separators without re-triggering this watcher
                val textWatcher = this
                requireView().findViewById<TextInputEditText>(R.id.newPriceEditText)
                    .removeTextChangedListener(textWatcher)
                // The watcher parses as Long, so a value beyond Int range is still shown formatted
                // even though submit will reject it.
                requireView().findViewById<TextInputEditText>(R.id.newPriceEditText).setText(
                    Functions.getFormattedAmount(
                        java.lang.Long.valueOf(str)
                    )
                )
                // Reattaching after setText keeps formatting every later edit, while the setText
                // above does not call this watcher again.
                requireView().findViewById<TextInputEditText>(R.id.newPriceEditText).addTextChangedListener(textWatcher)
                // Places the cursor after the last character of the reformatted text so typing
                // continues at the end.
                requireView().findViewById<TextInputEditText>(R.id.newPriceEditText).setSelection(
                    requireView().findViewById<TextInputEditText>(R.id.newPriceEditText).text!!.length
                )
            }
        })
    }

    // Only rejects null, empty or whitespace-only text. Numeric range is checked at submit by
    // toIntOrNull.
    private fun areEntriesValid(): Boolean {
        return requireView().findViewById<TextInputEditText>(R.id.newPriceEditText).text.isNullOrBlank().not()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // Width is set to fill the screen with wrapping height once the dialog's window exists
            // in onStart.
            it.window!!.apply {
                setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
    }
}
