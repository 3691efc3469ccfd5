/*
 * Shows the signed-in user's profile screen, with name, email, up to two phone numbers and credit
 * balances, plus actions to add and verify a second phone, pick the default phone, add a QId,
 * change the password, add credit and log out. Each action calls a ProfileViewModel method that
 * returns LiveData of ApiResult, watched by its own Observer. That Observer shows progress while
 * loading and routes API errors to handleApiError. On success it re-attaches profileObserver so
 * fillData can redraw from the profile. Phone verification shares addSecondPhoneNumberDto between
 * sendOtp, the OTP dialog callback and verifyOtp. Between onStart and onStop a SignalR hub
 * connection is open, and its UpdateCredit events rewrite the credit amounts in place.
 */
package com.fentenex.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fentenex.BaseFragment
import com.fentenex.R
import com.fentenex.activities.MyActivity
import com.fentenex.api.ApiResult
import com.fentenex.common.Constants
import com.fentenex.domain.Credit
import com.fentenex.domain.Phone
import com.fentenex.domain.ProfileDomain
import com.fentenex.dto.AddSecondPhoneNumberDto
import com.fentenex.dto.VerifyPhoneNumberDto
import com.fentenex.functions.Functions
import com.fentenex.functions.SharedPreferencesFunctions
import com.fentenex.views.gone
import com.fentenex.views.invisible
import com.fentenex.views.visible
import com.smartarmenia.dotnetcoresignalrclientjava.HubConnection
import com.smartarmenia.dotnetcoresignalrclientjava.HubConnectionListener
import com.smartarmenia.dotnetcoresignalrclientjava.HubEventListener
import com.smartarmenia.dotnetcoresignalrclientjava.HubMessage
import com.smartarmenia.dotnetcoresignalrclientjava.WebSocketHubConnectionP2
import okhttp3.ResponseBody

class ProfileFragment : BaseFragment(), HubConnectionListener, HubEventListener {

    private val viewModel: ProfileViewModel by activityViewModels()

    /**
     * Last profile delivered by profileObserver; fillData reads from its argument, so this field
     * only records the latest successful load.
     */
    internal var profile: ProfileDomain? = null

    /**
     * Number most recently passed to sendOtp; verifyOtp and the OTP resend callback both read it,
     * so every later step targets that same number until sendOtp is called again.
     */
    private var addSecondPhoneNumberDto: AddSecondPhoneNumberDto? = null

    /**
     * Phone the user last tried to make default, kept so the error path of
     * defaultPhoneNumberObserver can start the OTP flow for it.
     */
    internal var selectedDefaultPhoneNumber: Phone? = null

    /**
     * Created in onViewCreated and used with non-null assertions in onStart, onStop and
     * onConnected, so those must only run after the view has been created.
     */
    private var hubConnection: HubConnection? = null

    private val profileObserver = Observer<ApiResult<ProfileDomain>> { result ->
        result.onLoading {
            showProgress()
        }.onSuccess {
            // The root layout is made invisible in onViewCreated and only shown here, so the empty
            // form is not displayed before the first profile arrives.
            requireView().findViewById<ConstraintLayout?>(R.id.rootView)?.visible()
            hideProgress()
            profile = it
            fillData(profile)
        }.onApiError {
            hideProgress()
            handleApiError(it)
        }
    }

    private val addSecondPhoneNumberObserver = Observer<ApiResult<ResponseBody>> { result ->
        result.onLoading {
            showProgress()
        }.onSuccess {
            // Progress is not hidden here; it stays up until profileObserver next reaches
            // onSuccess or onApiError and calls hideProgress.
            viewModel.profile.observe(viewLifecycleOwner, profileObserver)
            // A null code asks to send the OTP again
            OtpVerificationFragment { otpCode ->
                if (otpCode == null) {
                    sendOtp(addSecondPhoneNumberDto?.phoneCode, addSecondPhoneNumberDto?.phoneNumber)
                } else {
                    verifyOtp(otpCode)
                }
            }.also { fragment ->
                childFragmentManager.beginTransaction()
                    .add(fragment, OtpVerificationFragment::class.java.simpleName).commitAllowingStateLoss()
            }
        }.onApiError {
            hideProgress()
            handleApiError(it)
        }
    }

    private val verifyOtpObserver = Observer<ApiResult<ResponseBody>> { result ->
        result.onLoading {
            showProgress()
        }.onSuccess {
            dismissDialog(OtpVerificationFragment::class.java.simpleName)
            viewModel.profile.observe(viewLifecycleOwner, profileObserver)
        }.onApiError {
            hideProgress()
            // The OTP dialog is closed on failure as well, so a wrong code means starting again
            // from the add-phone or default-phone action.
            dismissDialog(OtpVerificationFragment::class.java.simpleName)
            handleApiError(it)
        }
    }

    private val qIdObserver = Observer<ApiResult<ResponseBody>> { result ->
        result.onLoading {
            showProgress()
        }.onSuccess {
            hideProgress()
            viewModel.profile.observe(viewLifecycleOwner, profileObserver)
        }.onApiError {
            hideProgress()
            handleApiError(it)
        }
    }

    private val defaultPhoneNumberObserver = Observer<ApiResult<ResponseBody>> { result ->
        result.onLoading {
            showProgress()
        }.onSuccess {
            viewModel.profile.observe(viewLifecycleOwner, profileObserver)
        }.onApiError {
            hideProgress()
            // The lambda given to handleApiError calls sendOtp for the number the user tried to
            // make default, reusing the add-phone OTP flow and its dialog.
            handleApiError(it) {
                sendOtp(selectedDefaultPhoneNumber?.phoneCode, selectedDefaultPhoneNumber?.phoneNumber)
            }
        }
    }

    private val deleteSecondPhoneNumberObserver = Observer<ApiResult<ResponseBody>> { result ->
        result.onLoading {
            showProgress()
        }.onSuccess {
            viewModel.profile.observe(viewLifecycleOwner, profileObserver)
        }.onApiError {
            hideProgress()
            handleApiError(it)
        }
    }

    private val changePasswordObserver = Observer<ApiResult<ResponseBody>> { result ->
        result.onLoading {
            showProgress()
        }.onSuccess {
            hideProgress()
            // Closes the dialog shown by showChangePasswordDialog, which uses the same simple-name
            // tag.
            dismissDialog(ChangePasswordDialog::class.java.simpleName)
        }.onApiError {
            hideProgress()
            handleApiError(it)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): ProfileFragment = ProfileFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Hidden before super runs, so nothing is visible until profileObserver first succeeds.
        requireView().findViewById<ConstraintLayout>(R.id.rootView).invisible()
        super.onViewCreated(view, savedInstanceState)
        val url = Constants.URL_AUCTIONS_HUBS
        // Built as the string "Bearer " followed by the stored token only when the user is logged
        // in; the connection is created here but not opened until onStart.
        val token = if (SharedPreferencesFunctions.isUserLoggedIn()) String.format("Bearer %s", SharedPreferencesFunctions.getUserToken()) else ""
        hubConnection = WebSocketHubConnectionP2(url, token)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen attaches profileObserver to the latest
        // profile data again.
        viewModel.profile.observe(viewLifecycleOwner, profileObserver)
    }

    /**
     * Every label comes from resourcesDao by key, so a missing key or a null resourcesDao leaves
     * the text as the string form of null or empty rather than failing.
     */
    internal fun fillData(profile: ProfileDomain?) {
        requireView().findViewById<AppCompatTextView>(R.id.welcomeText).text =
            "${resourcesDao?.getResourceValue("appWelcome")}, ${profile?.fullName}"
        requireView().findViewById<AppCompatTextView>(R.id.emailLabelTextView).text = resourcesDao?.getResourceValue("appUserEmail")
        requireView().findViewById<AppCompatTextView>(R.id.nameLabelTextView).text = resourcesDao?.getResourceValue("appName")
        requireView().findViewById<AppCompatTextView>(R.id.phoneLabelTextView).text = resourcesDao?.getResourceValue("appPhone")
        requireView().findViewById<AppCompatTextView>(R.id.nameTextView).text = profile?.userName
        requireView().findViewById<AppCompatTextView>(R.id.emailTextView).text = profile?.email
        requireView().findViewById<AppCompatTextView>(R.id.phoneNumberTextView).text = profile?.phone?.fullNumber
        requireView().findViewById<AppCompatButton>(R.id.addPhoneButton).text = resourcesDao?.getResourceValue("mobAppAddPhone")
        requireView().findViewById<AppCompatButton>(R.id.changePasswordButton).text = resourcesDao?.getResourceValue("modalResetPasswordTitle")
        requireView().findViewById<AppCompatButton>(R.id.logoutButton).text = resourcesDao?.getResourceValue("appLogout")
        requireView().findViewById<AppCompatTextView>(R.id.creditInformationText).text = resourcesDao?.getResourceValue("profileCreditTitle")
        requireView().findViewById<AppCompatTextView>(R.id.availableCreditLabelTextView).text = resourcesDao?.getResourceValue(
            "profileAvailableCredit"
        )
        // Any null along profile, credit or available falls back to 0L, so an absent credit block
        // shows a formatted zero. The value is cut to a whole number by toLong before formatting.
        Functions.getFormattedAmount(profile?.credit?.available?.toLong() ?: 0L).also {
            requireView().findViewById<AppCompatTextView>(R.id.availableCreditTextView).text = resources.getString(R.string.price_with_currency, it)
        }
        requireView().findViewById<AppCompatTextView>(R.id.onHoldCreditLabelTextView).text = resourcesDao?.getResourceValue(
            "profileOnHoldCredit"
        )
        Functions.getFormattedAmount(profile?.credit?.holdingTemporary?.toLong() ?: 0L).also {
            requireView().findViewById<AppCompatTextView>(R.id.onHoldCreditTextView).text = resources.getString(R.string.price_with_currency, it)
        }
        requireView().findViewById<AppCompatTextView>(R.id.payFromWebsiteTextView).text = resourcesDao?.getResourceValue("mobPayFromWebsite")
        requireView().findViewById<AppCompatButton>(R.id.btnAddCredit).text = resourcesDao?.getResourceValue("modalAddCreditTitle")
        requireView().findViewById<Button>(R.id.addQIdButton).text = resourcesDao?.getResourceValue("modalAddQidTitle")
        // The add-QId action is offered only while the profile has no qId, so it disappears after
        // a successful add redraws the screen.
        requireView().findViewById<Button>(R.id.addQIdButton).isVisible = profile?.qId == null
        // Driven by the same flag, so exactly one of the website hint and the add-credit button
        // shows. A null isOn counts as false, which shows the hint and hides the button.
        requireView().findViewById<AppCompatTextView>(R.id.payFromWebsiteTextView).isInvisible = (profile?.isOn ?: false)
        requireView().findViewById<AppCompatButton>(R.id.btnAddCredit).isVisible = (profile?.isOn ?: false)
        // Checked only when isDefault is exactly true; null leaves it unchecked.
        requireView().findViewById<AppCompatRadioButton>(R.id.phone1RadioButton).isChecked = profile?.phone?.isDefault == true
        // let on the nullable phone2 runs for both cases, so the group is shown and filled when a
        // second phone exists and hidden otherwise.
        profile?.phone2.let {
            if (it != null) {
                requireView().findViewById<Group>(R.id.phone2group).visible()
                requireView().findViewById<AppCompatTextView>(R.id.phone2NumberTextView).text = it.fullNumber
                if (it.confirmed == true) {
                    requireView().findViewById<AppCompatImageView>(R.id.verified2ImageView).visible()
                } else {
                    requireView().findViewById<AppCompatImageView>(R.id.verified2ImageView).gone()
                }
                requireView().findViewById<AppCompatRadioButton>(R.id.phone2RadioButton).isChecked = it.isDefault == true
            } else {
                requireView().findViewById<Group>(R.id.phone2group).gone()
            }
        }
        // The add button becomes invisible, keeping its layout space, only when both numbers
        // exist, so at most two phones can be added from here.
        if (profile?.phone != null && profile.phone2 != null) {
            requireView().findViewById<AppCompatButton>(R.id.addPhoneButton).invisible()
        } else {
            requireView().findViewById<AppCompatButton>(R.id.addPhoneButton).visible()
        }

        // Listeners are set on every fillData call; setOnClickListener replaces the previous one,
        // so each click uses the profile passed in the latest redraw.
        requireView().findViewById<AppCompatRadioButton>(R.id.phone1RadioButton).setOnClickListener {
            // The first radio passes index 1 and the second passes 0 to setDefaultPhoneNumber, as
            // written.
            setDefaultPhoneNumber(it as RadioButton, profile?.phone, 1)
        }

        requireView().findViewById<AppCompatRadioButton>(R.id.phone2RadioButton).setOnClickListener {
            setDefaultPhoneNumber(it as RadioButton, profile?.phone2, 0)
        }

        requireView().findViewById<AppCompatButton>(R.id.btnAddCredit)
            .setOnClickListener {
                AddCreditDialog().also {
                    // Added with an empty tag, so dismissDialog cannot find this dialog by tag.
                    childFragmentManager.beginTransaction().add(it, "").commitAllowingStateLoss()
                }
            }

        requireView().findViewById<AppCompatButton>(R.id.addPhoneButton)
            .setOnClickListener {
                showAddPhoneDialog()
            }

        requireView().findViewById<AppCompatButton>(R.id.changePasswordButton)
            .setOnClickListener {
                showChangePasswordDialog()
            }

        requireView().findViewById<AppCompatImageButton>(R.id.deleteSecondPhoneButton)
            .setOnClickListener {
                deleteSecondPhoneNumber()
            }

        requireView().findViewById<AppCompatButton>(R.id.logoutButton)
            .setOnClickListener {
                logout()
            }

        requireView().findViewById<Button>(R.id.addQIdButton)
            .setOnClickListener {
                AddQidDialog {
                    // qIdObserver re-attaches the profile observer on success so the add-QId
                    // button can hide after the redraw.
                    viewModel.addQId(it).observe(viewLifecycleOwner, qIdObserver)
                }.also {
                    childFragmentManager.beginTransaction().add(it, "").commitAllowingStateLoss()
                }
            }
    }

    /**
     * Clears the stored login state before telling MyActivity, if the host is one, and then leaves
     * the screen through the back action.
     */
    private fun logout() {
        SharedPreferencesFunctions.setUserLoggedIn(false)
        SharedPreferencesFunctions.setUserToken("")
        SharedPreferencesFunctions.setUserUsername("")
        SharedPreferencesFunctions.setUserName("")
        SharedPreferencesFunctions.setUserId("")
        (requireActivity() as? MyActivity)?.loginStateChanged(false)
        requireActivity().onBackPressed()
    }

    /**
     * A click has already checked the radio, so this acts only when the phone is known and
     * isDefault is exactly false. Unchecking at once keeps the old selection until a successful
     * call redraws it through fillData.
     */
    private fun setDefaultPhoneNumber(radioButton: RadioButton, phone: Phone?, index: Int) {
        if (radioButton.isChecked && phone?.isDefault == false){
            radioButton.isChecked = false
            selectedDefaultPhoneNumber = phone
            viewModel.setDefaultPhoneNumber(index).observe(viewLifecycleOwner, defaultPhoneNumberObserver)
        }
    }

    private fun deleteSecondPhoneNumber() {
        viewModel.deleteSecondPhoneNumber().observe(viewLifecycleOwner, deleteSecondPhoneNumberObserver)
    }

    private fun showChangePasswordDialog() {
        ChangePasswordDialog {
            viewModel.changePassword(it).observe(viewLifecycleOwner, changePasswordObserver)
        }.show(childFragmentManager, ChangePasswordDialog::class.java.simpleName)
    }

    private fun showAddPhoneDialog() {
        AddNewPhoneDialog { phoneCode, phoneNumber ->
            sendOtp(phoneCode, phoneNumber)
        }.show(childFragmentManager, null)
    }

    /**
     * Overwrites the shared DTO before the request. The OTP dialog then verifies or resends
     * against this number, whether it came from the add dialog or from a failed default-phone
     * change.
     */
    internal fun sendOtp(phoneCode: String?, phoneNumber: String?) {
        addSecondPhoneNumberDto = AddSecondPhoneNumberDto(
            phoneCode = phoneCode,
            phoneNumber = phoneNumber
        )
        viewModel.addSecondPhoneNumber(addSecondPhoneNumberDto!!)
            .observe(viewLifecycleOwner, addSecondPhoneNumberObserver)
    }

    /**
     * If sendOtp has never run, the phone code and number sent here are null, and only the typed
     * code is filled.
     */
    internal fun verifyOtp(otpCode: String) {
        VerifyPhoneNumberDto(
            phoneCode = addSecondPhoneNumberDto?.phoneCode,
            phoneNumber = addSecondPhoneNumberDto?.phoneNumber,
            confirmationCode = otpCode
        ).also {
            viewModel.verifyPhoneNumber(it).observe(viewLifecycleOwner, verifyOtpObserver)
        }
    }

    /**
     * Does nothing when no fragment has the tag. The cast assumes the tagged fragment is a
     * DialogFragment.
     */
    internal fun dismissDialog(tag: String) {
        childFragmentManager.findFragmentByTag(tag)?.let {
            (it as DialogFragment).dismiss()
        }
    }

    override fun onStart() {
        // The listener is registered before connect so onConnected is received and can subscribe
        // to credit events.
        super.onStart()
        hubConnection!!.addListener(this)
        hubConnection!!.connect()
    }

    override fun onStop() {
        super.onStop()
        // Paired with onStart, so the hub is connected only while the fragment is started and is
        // reconnected on every return.
        hubConnection!!.removeListener(this)
        hubConnection!!.disconnect()
    }

    override fun onDestroy() {
        // Disconnects only when still connected, since onStop normally has already closed it.
        if (hubConnection != null) {
            if (hubConnection!!.isConnected) {
                hubConnection!!.disconnect()
            }
        }
        super.onDestroy()
    }

    override fun onConnected() {
        // Runs on each connect, registering this fragment so UpdateCredit events reach
        // onEventMessage.
        hubConnection!!.subscribeToEvent("UpdateCredit", this@ProfileFragment)
    }

    /**
     * Disconnects, raw messages and errors are ignored here; only subscribed events change the
     * screen.
     */
    override fun onDisconnected() {

    }

    override fun onMessage(message: HubMessage?) {

    }

    override fun onError(exception: Exception?) {

    }

    override fun onEventMessage(eventMessage: HubMessage?) {
        // The hub delivers events off the main thread, so view updates are posted to the UI
        // thread.
        requireActivity().runOnUiThread {
            if (eventMessage != null && eventMessage.target == "UpdateCredit") {
                try {
                    // The first event argument is parsed as a Credit. A missing argument, bad JSON
                    // or a missing view throws and is recorded below, skipping this update.
                    val credit: Credit? = Gson().fromJson(
                        eventMessage.arguments[0],
                        object : TypeToken<Credit>() {}.type
                    )
                    // Same null-to-zero rule as fillData. Only the credit amounts and the on-hold
                    // label change; the stored profile field is not updated.
                    Functions.getFormattedAmount(credit?.available?.toLong() ?: 0L)
                        .also {
                           requireView().findViewById<AppCompatTextView>(R.id.availableCreditTextView).text = resources.getString(R.string.price_with_currency, it)
                    }
                    requireView().findViewById<AppCompatTextView>(R.id.onHoldCreditLabelTextView).text = resourcesDao?.getResourceValue(
                        "profileOnHoldCredit"
                    )
                    Functions.getFormattedAmount(credit?.holdingTemporary?.toLong() ?: 0L)
                        .also {
                            requireView().findViewById<AppCompatTextView>(R.id.onHoldCreditTextView).text = resources.getString(R.string.price_with_currency, it)
                    }
                } catch (ex: Exception) {
                    // Failures are recorded rather than rethrown, so a bad event cannot crash the
                    // screen.
                    FirebaseCrashlytics.getInstance().recordException(ex)
                }
            }
        }
    }
}
