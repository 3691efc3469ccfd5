/*
 * Full-screen, non-cancellable dialog shown when an auction ends, built from the highest-bid
 * AuctionHistoryModel passed to newInstance. init sets isWinner by comparing the stored user id
 * with that bid's id. isWinner and the login state then pick the resource text, the icon, and
 * whether the title and amount are shown. The single button dismisses the dialog and finishes the
 * host activity.
 */
package com.fentenex.fragments;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.fentenex.R;
import com.fentenex.dao.ResourcesDao;
import com.fentenex.functions.Functions;
import com.fentenex.functions.SharedPreferencesFunctions;
import com.fentenex.models.AuctionHistoryModel;
import com.fentenex.singletons.RoomDB;

public class AuctionFinishedFragment extends DialogFragment implements View.OnClickListener {

    private View view, amountLayout;
    private ResourcesDao resourcesDao;
    private AuctionHistoryModel highestBidModel;

    private TextView titleTV, descriptionTV, amountTV, submitTV;
    private ImageView iconIV;

    private boolean isWinner;

    public AuctionFinishedFragment() {
    }

    public static AuctionFinishedFragment newInstance(AuctionHistoryModel highestBidModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("Model", highestBidModel);
        AuctionFinishedFragment fragment = new AuctionFinishedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_auction_finished, container, false);
        // A transparent window background lets the layout draw its own shape without the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        init();
        setup();

        return view;
    }

    private void init() {
        highestBidModel = (AuctionHistoryModel) getArguments().getSerializable("Model");
        // The current user counts as the winner only when the stored user id has exactly the same
        // text as the id on the highest bid.
        isWinner = SharedPreferencesFunctions.getUserId().contentEquals(highestBidModel.getId());

        resourcesDao = RoomDB.getInstance(getActy()).getResourcesDao();
        amountLayout = view.findViewById(R.id.dialog_auction_finished_amount_layout);
        titleTV = view.findViewById(R.id.dialog_auction_finished_title_text);
        descriptionTV = view.findViewById(R.id.dialog_auction_finished_description_text);
        amountTV = view.findViewById(R.id.dialog_auction_finished_amount_text);
        submitTV = view.findViewById(R.id.dialog_auction_finished_submit_text);
        iconIV = view.findViewById(R.id.dialog_auction_finished_icon_image);
    }

    private void setup() {
        setCancelable(false);

        // The winner's name is prefixed only for the logged-out message; in the other two cases
        // the first %s is filled with an empty string.
        descriptionTV.setText(String.format("%s %s", getResourceKey().contentEquals("modalWinnerHasWonAuction") ? highestBidModel.getName() : "", resourcesDao.getResourceValue(getResourceKey())));
        amountTV.setText(Functions.getFormattedAmount(highestBidModel.getAmount()));
        // A logged-in loser sees the smile icon; the winner and logged-out users see the
        // congratulation icon.
        iconIV.setImageResource(!isWinner && SharedPreferencesFunctions.isUserLoggedIn() ? R.drawable.ic_smile : R.drawable.ic_congratulation);
        titleTV.setVisibility(isWinner ? View.VISIBLE : View.GONE);
        // The amount row, like the title above, is shown to the winner only.
        amountLayout.setVisibility(!isWinner ? View.GONE : View.VISIBLE);

        submitTV.setOnClickListener(this);
    }

    private String getResourceKey() {
        String key = !SharedPreferencesFunctions.isUserLoggedIn() ? "modalWinnerHasWonAuction" : "modalNotWinnerYouNotWin";
        // isWinner is checked first, so it decides the key before login state is considered; for
        // example, a logged-in non-winner gets "modalNotWinnerYouNotWin".
        return isWinner ? "modalWinnerContent" : key;
    }

    @Override
    public void onClick(View v) {
        if (v == submitTV) {
            dismiss();
            // Finishing the host activity as well closes the auction screen under the dialog, not
            // just the dialog.
            getActy().finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Both dimensions are MATCH_PARENT, so the dialog fills the screen.
        if (getDialog() != null)
            getDialog().getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
    }

    private AppCompatActivity getActy() {
        return (AppCompatActivity) getActivity();
    }

}
