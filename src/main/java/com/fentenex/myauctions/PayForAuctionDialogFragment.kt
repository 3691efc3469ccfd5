/*
 * Asks the user to confirm paying for an auction. The dialog shows the price and localized labels
 * fetched by key from resourcesDao. Submit runs the caller's onPayAuction callback and then
 * closes, while cancel only closes. The window is resized to full width in onStart.
 */
package com.fentenex.myauctions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.fentenex.BaseFragment
import com.fentenex.R

/**
 * price and onPayAuction are supplied only through the constructor, so an instance built with the
 * defaults shows no real price and does nothing on submit.
 */
class PayForAuctionDialogFragment (private val price : String? = null , private val onPayAuction : () -> Unit = {}): BaseFragment() {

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
        return  inflater.inflate(R.layout.fragment_pay_for_auction_dialog , container , false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppCompatTextView>(R.id.titleTextView).text = resourcesDao?.getResourceValue("mobAppPayForAuction")
        // The warning is the localized pay prefix, a single space, and the price placed into the
        // price_with_currency string resource.
        view.findViewById<AppCompatTextView>(R.id.warningText).text = resourcesDao?.getResourceValue("appPay") + " " + (resources.getString(R.string.price_with_currency, price.toString()))
        view.findViewById<AppCompatButton>(R.id.cancelButton).text = resourcesDao?.getResourceValue("appCancel")
        view.findViewById<AppCompatButton>(R.id.submitButton).text = resourcesDao?.getResourceValue("appSubmit")

        view.findViewById<AppCompatButton>(R.id.cancelButton).setOnClickListener {
            dismiss()
        }

        view.findViewById<AppCompatButton>(R.id.submitButton).setOnClickListener {
            // The callback runs before dismiss; cancel closes the dialog without ever calling it.
            onPayAuction()
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // Full width with wrapping height replaces the default dialog size, and this is done
            // in onStart, where the dialog and its window already exist.
            it.window!!.apply {
                setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
    }
}
