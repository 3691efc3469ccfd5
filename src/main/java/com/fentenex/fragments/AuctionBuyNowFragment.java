/*
 * Confirmation dialog for a buy-now purchase that shows the amount passed to newInstance and a
 * description read from ResourcesDao. The submit button needs two taps. The first tap starts a
 * countdown, which run repeats on submitBidHandler, relabelling the button in red each second and
 * then turning it green. A second tap made while doubleClickToSubmitBid is still true calls the
 * host activity's OnBuyNowClickListener and dismisses the dialog. Cancel removes any pending tick
 * and dismisses.
 */
package com.fentenex.fragments;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.fentenex.R;
import com.fentenex.dao.ResourcesDao;
import com.fentenex.functions.Functions;
import com.fentenex.interfaces.OnBuyNowClickListener;
import com.fentenex.singletons.RoomDB;

import java.util.Locale;

public class AuctionBuyNowFragment extends DialogFragment implements View.OnClickListener, Runnable {

    private View view;
    private ResourcesDao resourcesDao;

    private TextView descriptionTV, amountTV, submitTV, cancelTV;
    private GradientDrawable submitBg;

    /**
     * Next number the countdown shows. It starts at 3, so run displays 3, 2, 1 and 0 one second
     * apart, and the counter is set back to 3 when the countdown ends or the purchase is
     * confirmed.
     */
    private int bidSubmitCounter = 3;
    private Handler submitBidHandler;
    /**
     * Set to true by each submit tap and cleared 3000 ms later; a submit tap made while it is true
     * confirms the purchase.
     */
    private boolean doubleClickToSubmitBid;

    private OnBuyNowClickListener buyNowClickListener;

    public AuctionBuyNowFragment() {
    }

    public static AuctionBuyNowFragment newInstance(int buyNowAmount) {
        Bundle bundle = new Bundle();
        bundle.putInt("buyNowAmount", buyNowAmount);
        AuctionBuyNowFragment fragment = new AuctionBuyNowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_buy_now, container, false);
        init();
        setup();

        return view;
    }

    private void init() {
        resourcesDao = RoomDB.getInstance(getActy()).getResourcesDao();
        descriptionTV = view.findViewById(R.id.dialog_buy_now_description_text);
        amountTV = view.findViewById(R.id.dialog_buy_now_amount_text);
        submitTV = view.findViewById(R.id.dialog_buy_now_submit_text);
        cancelTV = view.findViewById(R.id.dialog_buy_now_cancel_text);

        submitBidHandler = new Handler();
        submitBg = (GradientDrawable) submitTV.getBackground();
        // The host activity must implement OnBuyNowClickListener, or this cast throws
        // ClassCastException.
        buyNowClickListener = (OnBuyNowClickListener) getActy();
    }

    private void setup() {
        setCancelable(false);

        descriptionTV.setText(resourcesDao.getResourceValue("modalConfirmBuyContent"));
        // The amount comes from the arguments, so the fragment must be created through
        // newInstance, or getArguments is null.
        amountTV.setText(Functions.getFormattedAmount(getArguments().getInt("buyNowAmount")));

        submitTV.setOnClickListener(this);
        cancelTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == submitTV) {
            if (doubleClickToSubmitBid) {
                bidSubmitCounter = 3;
                // Removes the pending tick so run does not update the button after the dialog is
                // dismissed.
                submitBidHandler.removeCallbacks(this);
                setupSubmitBid(R.color.grayDark, null);

                buyNowClickListener.onBuyNowClickListener();
                dismiss();
            } else {
                // The counter equals 3 only when no countdown is running, so a tap made during a
                // countdown does not start a second one.
                if (bidSubmitCounter == 3)
                    setSubmitBid(true);

                // A new Handler clears the flag 3000 ms after this tap, so the confirming second
                // tap must come within that window.
                new Handler().postDelayed(() -> {
                    doubleClickToSubmitBid = false;
                }, 3000);
            }
            doubleClickToSubmitBid = true;

        } else if (v == cancelTV) {
            submitBidHandler.removeCallbacks(this);
            dismiss();
        }
    }

    private void setSubmitBid(boolean runNow) {
        // The first tick runs at once and each later tick follows 1000 ms after the one before it.
        submitBidHandler.postDelayed(this, runNow ? 0 : 1000);
    }

    @Override
    public void run() {
        // Trace from 3: the button shows 3, then 2, 1 and 0, and the counter reaches -1. On the
        // next tick this branch sets the counter back to 3 and shows the green yes label.
        if (bidSubmitCounter < 0) {
            bidSubmitCounter = 3;
            setupSubmitBid(R.color.green, null);
        } else {
            // Locale.ENGLISH keeps the count formatted with ASCII digits whatever the device
            // locale.
            setupSubmitBid(R.color.red, String.format(Locale.ENGLISH, getResources().getString(R.string.auction_bid_confirm), bidSubmitCounter));
            --bidSubmitCounter;
            setSubmitBid(false);
        }
    }

    private void setupSubmitBid(int color, String text) {
        // Passing null selects the plain yes label, which both the confirm path and the end of the
        // countdown use.
        if (text == null)
            text = getResources().getString(R.string.yes);

        submitTV.setText(text);
        submitBg.setColor(ContextCompat.getColor(getActy(), color));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Stretches the dialog window to full width with height fitting the content; the dialog
        // can be null, so it is checked first.
        if (getDialog() != null)
            getDialog().getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
    }

    private AppCompatActivity getActy() {
        return (AppCompatActivity) getActivity();
    }

}
