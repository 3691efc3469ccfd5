/*
 * Shows a non-cancelable complaint dialog for one auction and sends the chosen complaint to the
 * server. The owner flag and auction id arrive through the arguments bundle built by newInstance
 * and are read back in init, which must run before setup because setup picks the first radio label
 * from the owner flag. Checking the second radio button sets the reason code and reveals the
 * free-text explanation. Submitting sends a PUT request through FetchData, and the reply comes
 * back through successAPIResponse, which closes the dialog and reopens the auction details screen.
 */
package com.fentenex.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fentenex.R;
import com.fentenex.activities.DetailsAuctionActivity;
import com.fentenex.common.Constants;
import com.fentenex.handlers.NavigationHandler;
import com.fentenex.helpers.RequestsHelper;
import com.fentenex.interfaces.APIAuctionResponseListener;
import com.fentenex.sync.FetchData;

public class ComplainFragment extends DialogFragment implements View.OnClickListener, APIAuctionResponseListener, TextWatcher, CompoundButton.OnCheckedChangeListener {

    private View view;
    private TextView submitTV;
    private TextView cancelTV;
    private EditText explanationET;
    private boolean isOwner;
    private long auctionId;
    private RadioButton type1RB;
    private RadioButton type2RB;
    /**
     * Complaint reason code sent to the server: 0 unless the second radio button is checked, then
     * 1.
     */
    private int reason = 0;

    private FetchData fetchData;

    /**
     * The bundle keys written here must match the ones init reads back.
     */
    public static ComplainFragment newInstance(boolean isOwner, long auctionId) {
        Bundle args = new Bundle();
        args.putBoolean("owner", isOwner);
        args.putLong("auctionId", auctionId);
        ComplainFragment fragment = new ComplainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_complain, container, false);
        init();
        setup();
        return view;
    }

    private void init() {
        // getArguments is only non-null when the fragment was built through newInstance.
        isOwner = getArguments().getBoolean("owner");
        auctionId = getArguments().getLong("auctionId");

        submitTV = view.findViewById(R.id.dialog_complain_submit_text);
        cancelTV = view.findViewById(R.id.dialog_complain_cancel_text);
        explanationET = view.findViewById(R.id.dialog_complain_explanation_edit);
        type1RB = view.findViewById(R.id.dialog_complain_type_1_radio);
        type2RB = view.findViewById(R.id.dialog_complain_type_2_radio);
        // The activity cast in getActy means this dialog can only be hosted by
        // DetailsAuctionActivity; this fragment is the response listener, so the result arrives in
        // successAPIResponse.
        fetchData = new FetchData(getActy(), view.findViewById(R.id.dialog_login_layout), this);
    }

    private void setup() {
        // The dialog only closes through the cancel button or a successful submit, not by back
        // press or outside touch.
        setCancelable(false);
        explanationET.setVisibility(View.GONE);
        // Owners and winners see different wording for the first complaint type; the second type
        // keeps its layout text.
        type1RB.setText(isOwner ? R.string.complain_type_1 : R.string.complain_type_1_winner);
        type1RB.setOnCheckedChangeListener(this);
        type2RB.setOnCheckedChangeListener(this);
        submitTV.setOnClickListener(this);
        cancelTV.setOnClickListener(this);
    }

    /**
     * Configures the shared FetchData as a PUT with a JSON body and a loading background, then
     * starts it; the reply goes to successAPIResponse.
     */
    private void setFetchData(long auctionId, int reason, String explanation) {
        // Make Fetch Data Sync Request
        fetchData.setBaseUrl(Constants.API_URL_AUCTIONS);
        fetchData.setUrl("Auction/AddComplaint");
        fetchData.setBodyJSONObject(RequestsHelper.getComplaintJSONRequest(auctionId, reason, explanation));
        fetchData.setPutRequest(true);
        fetchData.setShowLoadingBg(true);
        fetchData.execute();
    }

    @Override
    public void onClick(View v) {
        if (v == submitTV) {
            // An empty explanation is sent as null rather than an empty string, so choosing the
            // first reason sends no explanation unless text was typed before switching.
            String explanation = explanationET.getText().toString().isEmpty() ? null : explanationET.getText().toString();
            setFetchData(auctionId, reason, explanation);
        } else if (v == cancelTV) {
            dismiss();
        }
    }

    @Override
    public void successAPIResponse(int requestCode, boolean response, String output) {
        // On a failed response nothing happens and the dialog stays open for another try.
        if (response) {
            dismiss();
            // The current details screen is finished and a fresh one opened for the same auction,
            // with the id passed as an int.
            getActy().finish();
            NavigationHandler.getInstance().toAuctionDetailsActivity(getActy(), (int) auctionId);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        explanationET.setVisibility(type2RB.isChecked() ? View.VISIBLE : View.GONE);
        reason = type2RB.isChecked() ? 1 : 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Widens the dialog window to full screen width while keeping its height to its
            // content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private DetailsAuctionActivity getActy() {
        return (DetailsAuctionActivity) getActivity();
    }
}
