/*
 * Shows a dialog that takes a username and posts it to the auctions API's forgot-password endpoint
 * through FetchData. On a valid reply, it closes itself, opens the login dialog and shows a
 * success toast. onCreateView inflates the layout, then init binds the views and builds FetchData
 * with this fragment as the response listener, then setup wires the listeners, so init must run
 * first. The label above the field is shown only while the field has text. onStart stretches the
 * dialog window to full width.
 */
package com.fentenex.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.fentenex.R;
import com.fentenex.common.Constants;
import com.fentenex.functions.Functions;
import com.fentenex.helpers.RequestsHelper;
import com.fentenex.interfaces.APIAuctionResponseListener;
import com.fentenex.sync.FetchData;

public class ForgetPasswordFragment extends DialogFragment
        implements View.OnClickListener, TextWatcher, APIAuctionResponseListener {

    private View view;
    private TextView nameTV, submitTV, cancelTV;
    private EditText usernameET;

    private FetchData fetchData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_forget_password, container, false);

        init();
        setup();

        return view;
    }

    private void init() {
        nameTV = view.findViewById(R.id.dialog_forget_password_username_text);
        submitTV = view.findViewById(R.id.forget_password_submit_text);
        cancelTV = view.findViewById(R.id.forget_password_cancel_text);
        usernameET = view.findViewById(R.id.forget_password_username_edit);

        fetchData = new FetchData(getActy(), view.findViewById(R.id.forget_password_layout), this);
    }

    private void setup() {
        // The label starts hidden, the same state afterTextChanged gives an empty field.
        nameTV.setVisibility(View.INVISIBLE);
        submitTV.setOnClickListener(this);
        cancelTV.setOnClickListener(this);
        usernameET.addTextChangedListener(this);
    }

    private void setFetchData() {
        fetchData.setBaseUrl(Constants.API_URL_AUCTIONS);
        fetchData.setUrl("Account/ForgotPassword");
        // The username is trimmed here, as in the emptiness check in onClick, so both see the same
        // value.
        fetchData.setBodyJSONObject(RequestsHelper.getForgetPasswordJSONRequest(usernameET.getText().toString().trim()));
        fetchData.setMethodType(2);
        fetchData.setShowLoadingBg(true);
        fetchData.execute();
    }

    @Override
    public void onClick(View v) {
        if (v == submitTV) {
            // The check runs on trimmed text, matching what is sent, so input of only spaces
            // fails it.
            if (usernameET.getText().toString().trim().isEmpty()) {
                // The message is picked on the untrimmed text: an empty field gets the empty
                // warning, while "   " passes that test and gets the validation warning instead.
                Functions.requestFocusAndShowKeyboard(getActy(), usernameET,
                        usernameET.getText().toString().isEmpty() ? R.string.register_username_empty_warning : R.string.register_username_validation_warning);
            } else {
                setFetchData();
            }
        } else if (v == cancelTV) {
            dismiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void successAPIResponse(int requestType, boolean isValid, String responseString) {
        // An invalid response is ignored here, so the dialog stays open for another try.
        if (isValid) {
            dismiss();

            // The login dialog is shown through the activity's manager, since this fragment has
            // just been dismissed.
            new LoginFragment().show(getActy().getSupportFragmentManager(), "");

            Toast.makeText(getActy(), getResources().getString(R.string.forget_password_success), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This uses untrimmed text, so a field of only spaces still shows the label.
        nameTV.setVisibility(usernameET.getText().toString().isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not hosted as a dialog, and then the window
        // is left alone.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The cast requires the host to be an AppCompatActivity.
     */
    private AppCompatActivity getActy() {
        return (AppCompatActivity) getActivity();
    }
}
