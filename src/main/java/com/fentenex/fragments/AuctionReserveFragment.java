/*
 * Full-screen, non-cancellable message dialog whose text is looked up in ResourcesDao under the
 * key passed to newInstance. The same key chooses between the locked icon and the smile icon.
 * Tapping the button dismisses the dialog and finishes the host activity.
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
import com.fentenex.singletons.RoomDB;

public class AuctionReserveFragment extends DialogFragment implements View.OnClickListener {

    private View view;
    private TextView descriptionTV, submitTV;
    private ImageView iconIV;
    private String resourceKey;
    private ResourcesDao resourcesDao;

    public AuctionReserveFragment() {
    }

    public static AuctionReserveFragment newInstance(String resourceKey) {
        Bundle bundle = new Bundle();
        bundle.putString("keyText", resourceKey);
        AuctionReserveFragment fragment = new AuctionReserveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_auction_reserve, container, false);
        // A transparent window background leaves only the layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        init();
        setup();

        return view;
    }

    private void init() {
        // The key must be in the arguments; a null key would make the contentEquals checks in
        // setup throw.
        resourceKey = getArguments().getString("keyText");
        resourcesDao = RoomDB.getInstance(getActy()).getResourcesDao();

        descriptionTV = view.findViewById(R.id.dialog_auction_reserve_description_text);
        submitTV = view.findViewById(R.id.dialog_auction_reserve_submit_text);
        iconIV = view.findViewById(R.id.dialog_auction_reserve_icon_image);
    }

    private void setup() {
        setCancelable(false);

        descriptionTV.setText(resourcesDao.getResourceValue(resourceKey));
        // Only "modalLockedTitle" gets the locked icon; every other key gets the smile icon.
        iconIV.setImageResource(resourceKey.contentEquals("modalLockedTitle") ? R.drawable.ic_auction_finished_locked : R.drawable.ic_smile);
        if (resourceKey.contentEquals("appMobSorryYouDidNotWin"))
            iconIV.setImageResource(R.drawable.ic_smile);

        submitTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == submitTV) {
            dismiss();
            // Finishing the activity after dismissing closes the screen behind the dialog too.
            getActy().finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null)
            getDialog().getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
    }

    private AppCompatActivity getActy() {
        return (AppCompatActivity) getActivity();
    }

}
