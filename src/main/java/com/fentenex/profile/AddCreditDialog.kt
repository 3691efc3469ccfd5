/*
 * Shows a dialog where the user types a credit amount and sees the formatted result of a fee
 * calculation on the confirm button, then asks for a payment link and opens it. Text edits are
 * debounced by a timer before calculateFee is called on the shared view model, and
 * calculateFeeObserver writes the returned value onto the button. Tapping confirm validates the
 * input, calls generatePaymentLink, and generatePaymentLinkObserver navigates to a web view and
 * dismisses the dialog. Both observers show a progress bar while loading and pass errors to
 * handleApiError.
 */
package com.fentenex.profile

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.fentenex.BaseFragment
import com.fentenex.R
import com.fentenex.api.ApiResult
import com.fentenex.functions.Functions
import com.fentenex.handlers.NavigationHandler
import com.fentenex.views.gone
import com.fentenex.views.visible
import okhttp3.ResponseBody

class AddCreditDialog : BaseFragment() {
    /**
     * Scoped to the hosting activity, so this dialog shares one ProfileViewModel instance with the
     * other fragments of that activity.
     */
    private val viewModel: ProfileViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_add_credit_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fillData()
    }

    private fun fillData() {
        // Labels come from resourcesDao lookups, and if resourcesDao is null the safe call assigns
        // null to each label.
        requireView().findViewById<AppCompatTextView>(R.id.titleTextView).text =
            resourcesDao?.getResourceValue("tourProfileAddCreditTitle")
        requireView().findViewById<TextInputLayout>(R.id.addCreditInputLayout).hint =
            resourcesDao?.getResourceValue("modalAddCreditLabel")
        requireView().findViewById<AppCompatButton>(R.id.cancelButton).text =
            resourcesDao?.getResourceValue("appCancel")
        requireView().findViewById<AppCompatButton>(R.id.addCreditButton).text =
            resources.getString(R.string.price_with_currency, Functions.getFormattedAmount(0))
        requireView().findViewById<TextView>(R.id.addCreditNote).text =
            resourcesDao?.getResourceValue("modalAddCreditNote")
        Functions.format(requireView().findViewById(R.id.addCreditEditText))

        requireView().findViewById<AppCompatButton>(R.id.cancelButton).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<AppCompatButton>(R.id.addCreditButton).setOnClickListener {
            if (areEntriesValid())
                // Grouping commas are stripped before parsing, so "1,500" is sent as 1500. Each
                // click observes a freshly returned LiveData.
                viewModel.generatePaymentLink(requireView().findViewById<TextInputEditText>(R.id.addCreditEditText).text.toString().replace(",","").toInt()).observe(viewLifecycleOwner, generatePaymentLinkObserver)
        }
        // Recalculate the fee only once typing has paused for 500 ms
        var timer: CountDownTimer? = null
        // The pending timer is cancelled when the view is destroyed, so onFinish cannot run
        // requireView() after the view is gone.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) timer?.cancel()
        })
        requireView().findViewById<TextInputEditText>(R.id.addCreditEditText).doAfterTextChanged { editable ->
            timer?.cancel()
            timer =
                object : CountDownTimer(500,500) {
                    override fun onFinish() {
                        // The editable is read when the timer fires, so it reflects the text as it
                        // was after the last edit.
                        val str = editable.toString().replace(",","")
                        // Blank input resets the label to zero without calling the view model.
                        if (str.isBlank()) {
                            requireView().findViewById<AppCompatButton>(R.id.addCreditButton).text =
                                resources.getString(R.string.price_with_currency, Functions.getFormattedAmount(0))
                        } else {
                            viewModel.calculateFee(str.toInt()).observe(viewLifecycleOwner, calculateFeeObserver)
                        }
                    }

                    // The tick interval equals the total duration, and no per-tick work is needed.
                    override fun onTick(millisUntilFinished: Long) {
                    }

                }
            timer?.start()
        }
    }

    private fun areEntriesValid(): Boolean {
        val addCredit = requireView().findViewById<TextInputEditText>(R.id.addCreditEditText)

        // This checks only that the field is non-empty, and null text counts as length 0.
        return (addCredit.text?.length ?: 0) > 0
    }

    /**
     * A successful payload must carry an integer "result" field, which is formatted onto the
     * confirm button.
     */
    internal val calculateFeeObserver =
        Observer<ApiResult<JsonObject>> {
            it.onLoading {
                requireView().findViewById<ProgressBar>(R.id.progressBar).visible()
            }.onSuccess {
                requireView().findViewById<ProgressBar>(R.id.progressBar).gone()
                val fee = it.get("result").asInt
                requireView().findViewById<AppCompatButton>(R.id.addCreditButton).text =
                    resources.getString(R.string.price_with_currency, Functions.getFormattedAmount(fee))
            }.onApiError {
                requireView().findViewById<ProgressBar>(R.id.progressBar).gone()
                handleApiError(it)
            }
        }

    private val generatePaymentLinkObserver =
        Observer<ApiResult<ResponseBody>> {
            it.onLoading {
                requireView().findViewById<ProgressBar>(R.id.progressBar).visible()
            }.onSuccess {
                requireView().findViewById<ProgressBar>(R.id.progressBar).gone()
                // OkHttp's string() consumes the body, so its text can be read only this once. It
                // is handed to toWebView before the dialog closes.
                NavigationHandler.getInstance().toWebView(
                    requireActivity() as AppCompatActivity,
                    "",
                    it.string()
                )
                dismiss()
            }.onApiError {
                requireView().findViewById<ProgressBar>(R.id.progressBar).gone()
                handleApiError(it)
            }
        }

    override fun onStart() {
        super.onStart()
        // When a dialog exists, its window is stretched to full width with height wrapping its
        // content. Otherwise nothing changes.
        dialog?.let {
            it.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }
}
