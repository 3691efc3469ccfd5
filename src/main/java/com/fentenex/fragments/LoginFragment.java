/*
 * Shows a login dialog and exchanges the typed credentials for a user token. onCreateView inflates
 * the layout, then init finds the views, builds the underlined and clickable texts and one
 * FetchData bound to this fragment as listener, and setup attaches the click and text listeners.
 * The login button validates both fields and calls setFetchData, which posts the credentials;
 * FetchData later reports back through successAPIResponse, which saves the session in shared
 * preferences and tells the host activity. Whenever the dialog closes, onDismiss updates the host
 * activity according to its type.
 */
package com.fentenex.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.fentenex.BaseFragment;
import com.fentenex.R;
import com.fentenex.activities.AuctionsActivity;
import com.fentenex.activities.DetailsAuctionActivity;
import com.fentenex.activities.MyActivity;
import com.fentenex.common.Constants;
import com.fentenex.functions.Functions;
import com.fentenex.functions.SharedPreferencesFunctions;
import com.fentenex.handlers.NavigationHandler;
import com.fentenex.helpers.RequestsHelper;
import com.fentenex.interfaces.APIAuctionResponseListener;
import com.fentenex.sync.FetchData;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends BaseFragment implements View.OnClickListener, APIAuctionResponseListener, TextWatcher {

    /**
     * Root of the inflated layout; init looks up every view through it, so it must be set first.
     */
    private View view;

    private AppCompatTextView nameTV;
    private AppCompatTextView passwordTV;
    private AppCompatTextView privacyTV;
    private AppCompatTextView conditionsAndPrivacyPolicy;
    private AppCompatTextView forgetPasswordTV;
    private AppCompatTextView submitLoginTV;
    private AppCompatTextView submitCancelTV;

    private EditText usernameET;
    private EditText passwordET;

    private AppCompatTextView registerTextView;

    /**
     * Created once in init and reused for every submit; setFetchData reconfigures it each time
     * before executing.
     */
    private FetchData fetchData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_login, container, false);
        // init must run before setup, because setup uses the view fields init assigns.
        init();
        setup();
        return view;
    }

    private void init() {
        nameTV = view.findViewById(R.id.dialog_login_name_text);
        passwordTV = view.findViewById(R.id.dialog_login_password_text);
        privacyTV = view.findViewById(R.id.dialog_login_privacy_text);
        conditionsAndPrivacyPolicy = view.findViewById(R.id.conditionsAndPrivacyPolicy);
        forgetPasswordTV = view.findViewById(R.id.dialog_login_forget_password_text);
        submitLoginTV = view.findViewById(R.id.dialog_login_submit_login_text);
        submitCancelTV = view.findViewById(R.id.dialog_login_submit_cancel_text);
        usernameET = view.findViewById(R.id.dialog_login_name_edit);
        passwordET = view.findViewById(R.id.dialog_login_password_edit);
        registerTextView = view.findViewById(R.id.registerTextView);

        final SpannableString content2 = new SpannableString(getResourcesDao().getResourceValue("mobAppNewRegistration"));
        // The underline spans the whole string, from 0 to its length.
        content2.setSpan(new UnderlineSpan(), 0, content2.length(), 0);
        registerTextView.setText(content2);

        final SpannableString content3 = new SpannableString(getResourcesDao().getResourceValue("modalForgotPasswordButton"));
        content3.setSpan(new UnderlineSpan(), 0, content3.length(), 0);
        forgetPasswordTV.setText(content3);

        // Passing this as listener is what routes the login result to successAPIResponse.
        fetchData = new FetchData(getActy(), view.findViewById(R.id.dialog_login_layout), this);

        if (getResourcesDao() != null) {
            String conditions = getResourcesDao().getResourceValue("appConditions");
            String and = getResourcesDao().getResourceValue("appAnd");
            String privacy = getResourcesDao().getResourceValue("appPrivacyPolicy");

            // Each separator is two spaces, so the privacy span starts 4 characters after
            // conditions plus and; for "Terms", "and", "Privacy" the text is "Terms  and  Privacy"
            // and the second span covers 12 to 19. Changing the separators requires changing the
            // +4 offsets.
            String text = conditions.concat("  ").concat(and).concat("  ").concat(privacy);
            SpannableString spannableString = new SpannableString(text);
            // The flag picks the page toConditionsActivity opens: false for conditions, true for
            // the privacy policy.
            spannableString.setSpan(new UnderlineClickableSpan(false), 0, conditions.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new UnderlineClickableSpan(true), conditions.length() + and.length() + 4, conditions.length() +
                    and.length() + 4 + privacy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            conditionsAndPrivacyPolicy.setText(spannableString);
            // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans.
            conditionsAndPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());

            privacyTV.setText(getResourcesDao().getResourceValue("appAgreement"));
        }
    }

    private void setup() {
        // Labels stay hidden until their field has text; afterTextChanged toggles them.
        nameTV.setVisibility(View.INVISIBLE);
        passwordTV.setVisibility(View.INVISIBLE);
        privacyTV.setOnClickListener(this);
        forgetPasswordTV.setOnClickListener(this);
        submitLoginTV.setOnClickListener(this);
        submitCancelTV.setOnClickListener(this);
        registerTextView.setOnClickListener(this);
        // One watcher serves both fields, so afterTextChanged recomputes both labels on any edit.
        usernameET.addTextChangedListener(this);
        passwordET.addTextChangedListener(this);
    }

    private void setFetchData() {
        fetchData.setBaseUrl(Constants.API_URL_AUCTIONS);
        fetchData.setUrl("Authenticate/RequestToken");
        // The username is trimmed but the password is sent exactly as typed.
        fetchData.setBodyJSONObject(RequestsHelper.getLoginJSONRequest(usernameET.getText().toString().trim(), passwordET.getText().toString()));
        fetchData.setPostRequest(true);
        fetchData.setShowLoadingBg(true);
        // Runs asynchronously; the outcome arrives later in successAPIResponse.
        fetchData.execute();
    }

    @Override
    public void onClick(View view) {
        // Dispatch compares the clicked view by identity with the stored fields.
        if (view == forgetPasswordTV) {
            (new ForgetPasswordFragment()).show(getActy().getSupportFragmentManager(), "");
            dismiss();
        } else if (view == submitLoginTV) {
            // Username length, counted on the untrimmed text, must be 8 to 16 inclusive; an empty
            // field gets the empty warning, and a length such as 5 or 17 gets the validation
            // warning.
            if (usernameET.getText().toString().length() < 8 || usernameET.getText().toString().length() > 16) {
                Functions.requestFocusAndShowKeyboard(getActy(), usernameET, usernameET.getText().toString().isEmpty() ? R.string.register_username_empty_warning : R.string.register_username_validation_warning);
            } else if (passwordET.getText().toString().length() < 6) {
                Functions.requestFocusAndShowKeyboard(getActy(), passwordET, passwordET.getText().toString().isEmpty() ? R.string.register_password_empty_warning : R.string.register_password_validation_warning);
            } else {
                // Reached only when both checks pass.
                setFetchData();
            }
        } else if (view == submitCancelTV) {
            dismiss();
        } else if (view == registerTextView) {
            NavigationHandler.getInstance().toResisterActivity((AppCompatActivity) requireActivity());
            dismiss();
        }
    }

    @Override
    public void successAPIResponse(int requestCode, boolean isSuccess, String response) {
        try {
            if (isSuccess) {
                JSONObject jsonObject = new JSONObject(response);

                SharedPreferencesFunctions.setUserLoggedIn(true);
                SharedPreferencesFunctions.setUserToken(jsonObject.getString("token"));
                // The stored username is trimmed the same way as in the request.
                SharedPreferencesFunctions.setUserUsername(usernameET.getText().toString().trim());
                SharedPreferencesFunctions.setUserName(jsonObject.getString("fullName"));
                SharedPreferencesFunctions.setUserId(jsonObject.getString("userId"));

                // Assumes the host is a MyActivity; skipped when the fragment is detached.
                if(getActivity() != null) ((MyActivity)getActivity()).loginStateChanged(true);

                dismiss();
            } else {
                // On failure the raw response text is shown to the user.
                Toast.makeText(getActy(), response, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A label is visible only while its field is non-empty.
        passwordTV.setVisibility(passwordET.getText().toString().isEmpty() ? View.INVISIBLE : View.VISIBLE);
        nameTV.setVisibility(usernameET.getText().toString().isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();

        // SAFETY CHECK
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog; otherwise the window
        // is stretched to full width with height fitting the content.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs on every close, whether after login, cancel, forgot password or register; a
        // DetailsAuctionActivity host is dismissed, while an AuctionsActivity host has onResume
        // called directly to refresh.
        if (getActy() instanceof DetailsAuctionActivity) {
            ((DetailsAuctionActivity) getActy()).dismiss();
        } else if (getActy() instanceof AuctionsActivity) {
            ((AuctionsActivity) getActy()).onResume();
        }
    }

    private AppCompatActivity getActy() {
        // Returns null once the fragment is detached.
        return (AppCompatActivity) getActivity();
    }

    /**
     * Inner class so onClick can reach the enclosing fragment's getActy.
     */
    class UnderlineClickableSpan extends ClickableSpan {

        private boolean isPrivacy;

        public UnderlineClickableSpan(boolean isPrivacy) {
            this.isPrivacy = isPrivacy;
        }

        @Override
        public void onClick(@NonNull View widget) {
            NavigationHandler.getInstance().toConditionsActivity(getActy(), isPrivacy);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Overriding without calling super skips ClickableSpan's link colouring, so the text
            // keeps its normal colour and only gains the underline.
            ds.setUnderlineText(true);
        }
    }
}
