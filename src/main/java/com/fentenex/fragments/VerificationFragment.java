/*
 * Asks the user for a six-digit code sent by phone and either submits it or requests a new one.
 * newInstance packs the username and registration flag into the arguments, init reads them back
 * and builds one FetchData with this fragment as listener, and setup wires the three text buttons
 * and focuses the code box. Submit and resend share that FetchData and are told apart only by the
 * request code passed to setUrl, which successAPIResponse checks. A verified submit stores the
 * returned session data and moves to the splash screen.
 */
package com.fentenex.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.mukesh.OtpView;
import com.fentenex.R;
import com.fentenex.common.Constants;
import com.fentenex.functions.Functions;
import com.fentenex.functions.SharedPreferencesFunctions;
import com.fentenex.handlers.NavigationHandler;
import com.fentenex.helpers.RequestsHelper;
import com.fentenex.interfaces.APIAuctionResponseListener;
import com.fentenex.sync.FetchData;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationFragment extends DialogFragment implements View.OnClickListener, APIAuctionResponseListener {

    private View view;

    private TextView privacyTV;
    private TextView submitTV;
    private TextView resendTV;
    private OtpView codeOV;

    private String username;
    private boolean isRegistration;
    private FetchData fetchData;
    /**
     * Distinct values let successAPIResponse tell which of the two calls on the shared FetchData
     * has answered.
     */
    private int resendRequestCode = 1, submitCodeRequestCode = 2;

    public static VerificationFragment newInstance(String username, boolean isRegistration) {
        // Delegates to the three-argument factory with a null phone number.
        return VerificationFragment.newInstance(username, isRegistration, null);
    }

    public static VerificationFragment newInstance(String username, boolean isRegistration, String phoneNumberForVerification) {

        Bundle args = new Bundle();
        args.putString("userName", username);
        // The registration flag is stored under the key isPrimaryPhone, and init reads it back
        // from that same key, so both names must change together.
        args.putBoolean("isPrimaryPhone", isRegistration);
        args.putString("phoneNumberForVerification", phoneNumberForVerification);

        VerificationFragment fragment = new VerificationFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_verification, container, false);
        init();
        setup();
        return view;
    }

    private void init() {
        username = getArguments().getString("userName");
        isRegistration = getArguments().getBoolean("isPrimaryPhone");
        privacyTV = view.findViewById(R.id.dialog_verification_privacy_text);
        submitTV = view.findViewById(R.id.dialog_verification_submit_text);
        resendTV = view.findViewById(R.id.dialog_verification_resend_text);
        codeOV = view.findViewById(R.id.dialog_verification_code_io);

        // Every call this fragment makes goes through this one instance; each setter method below
        // reconfigures it before execute.
        fetchData = new FetchData(getActy(), view.findViewById(R.id.dialog_verification_layout), this);
    }

    private void setup() {
        codeOV.setAnimationEnable(true);

        privacyTV.setOnClickListener(this);
        submitTV.setOnClickListener(this);
        resendTV.setOnClickListener(this);

        // The 50 ms delay defers the focus and keyboard request until after onCreateView has
        // returned the view.
        new Handler().postDelayed(() -> {
            Functions.requestFocusAndShowKeyboard(getActy(), codeOV);
        }, 50);
    }

    /**
     * Set request data
     */
    private void setFetchData(){
        fetchData.setBaseUrl(Constants.API_URL_AUCTIONS);
        fetchData.setUrl("Account/VerifyPhoneNumber", submitCodeRequestCode);
        // Builds the body from the username, the trimmed code and the registration flag;
        // submitCodeRequestCode marks the reply for successAPIResponse.
        fetchData.setBodyJSONObject(RequestsHelper.getVerifyMobileJSONRequest(username, codeOV.getText().toString().trim(), isRegistration));
        fetchData.setMethodType(2);
        fetchData.setShowLoadingBg(true);
        // Submit failures show FetchData's error message in successAPIResponse. Resend instead
        // shows it there within verification_resend_failed.
        fetchData.setHideErrorToast(false);
        fetchData.execute();
    }
    private void setResendFetchData(){
        // Resend reuses the same FetchData, so every setting, including base URL, method type and
        // the error toast flag, is set again rather than left from a previous submit.
        fetchData.setBaseUrl(Constants.API_URL_AUCTIONS);
        fetchData.setUrl("Account/SendConfirmationCode", resendRequestCode);
        fetchData.setBodyJSONObject(RequestsHelper.getResendVerifyJSONRequest(username, isRegistration));
        fetchData.setMethodType(1);
        fetchData.setShowLoadingBg(true);
        fetchData.setHideErrorToast(true);
        fetchData.execute();
    }

    @Override
    public void onClick(View view) {
        if(view == privacyTV) {
            // Tapping the privacy text only closes the dialog.
            dismiss();
        } else if(view == submitTV){
            // Only text of exactly six characters is sent; any other length shakes the code box,
            // shows the warning toast and hides the keyboard instead.
            if(codeOV.getText().toString().length() == 6) {
            setFetchData();
            } else Functions.showErrorToView(getActy(), codeOV, R.string.verification_code_empty_warning);
        } else if(view == resendTV){
            setResendFetchData();
        }
    }

    @Override
    public void successAPIResponse(int requestCode, boolean isVerified, String response) {
        try {
            // When isVerified is false, response is shown as plain text, directly for a submit or
            // inserted into the resend failure message.
            if(isVerified) {
                if (requestCode == submitCodeRequestCode) {
                    // The submit reply must hold token, fullName and userId; a missing key throws
                    // JSONException, caught below, so the dialog stays open and no navigation
                    // happens.
                    JSONObject data = new JSONObject(response);
                    SharedPreferencesFunctions.setUserLoggedIn(true);
                    SharedPreferencesFunctions.setUserToken(data.getString("token"));
                    SharedPreferencesFunctions.setUserUsername(username);
                    SharedPreferencesFunctions.setUserName(data.getString("fullName"));
                    SharedPreferencesFunctions.setUserId(data.getString("userId"));

                    dismiss();
                    NavigationHandler.getInstance().toSplashActivity(getActy());
                    Toast.makeText(getActy(), getResources().getString(R.string.verification_success), Toast.LENGTH_LONG).show();
                } else if (requestCode == resendRequestCode){
                    Toast.makeText(getActy(), getResources().getString(R.string.verification_resend_success), Toast.LENGTH_LONG).show();
                }
            } else {
                if (requestCode == resendRequestCode){
                    Toast.makeText(getActy(), String.format(getResources().getString(R.string.verification_resend_failed), response), Toast.LENGTH_LONG).show();
                } else Toast.makeText(getActy(), response, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Widens the dialog window to the full screen width with a height fitted to its
            // content; done in onStart, once getDialog has a window.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Host cast used for FetchData, toasts and keyboard calls; a host that is not an
     * AppCompatActivity throws ClassCastException.
     */
    private AppCompatActivity getActy(){
        return (AppCompatActivity) getActivity();
    }
}
