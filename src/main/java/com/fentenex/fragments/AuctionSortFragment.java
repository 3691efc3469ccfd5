/*
 * Bottom sheet that lists sort or filter options for auctions. newInstance stores the selected id
 * and two flags, and initializing reads them back. setup titles the sheet with "appSort" or
 * "appFilter" and fills a RecyclerView with AuctionSortAdapter over the list ArraysHelper builds
 * from those three values. The host activity must be a MyActivity, because setup casts to it for
 * both the ResourcesDao and the list builder.
 */
package com.fentenex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fentenex.R;
import com.fentenex.activities.MyActivity;
import com.fentenex.adapters.AuctionSortAdapter;
import com.fentenex.dao.ResourcesDao;
import com.fentenex.helpers.ArraysHelper;

public class AuctionSortFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    private View view;

    private TextView titleTV;
    private ImageView closeIV;
    private RecyclerView listRV;
    private int selectedId;
    private boolean isSort, isEnded;

    public AuctionSortFragment() {
    }

    public static AuctionSortFragment newInstance(int id, boolean isSort, boolean isEnded) {
        Bundle bundle = new Bundle();
        bundle.putInt("ID", id);
        bundle.putBoolean("appSort", isSort);
        bundle.putBoolean("auctionListTabEnded", isEnded);
        AuctionSortFragment fragment = new AuctionSortFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window animation is set here, once the dialog and its window exist.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle is called in onCreate, before the dialog is created, so the bottomSheetDialog
        // theme applies to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.bottomSheetDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_auction_sort, container, false);
        initializing();
        setup();

        return view;
    }

    private void initializing() {
        // When an argument is missing, the defaults are id 0, sort mode and the non-ended tab.
        selectedId = getArguments().getInt("ID", 0);
        isSort = getArguments().getBoolean("appSort", true);
        isEnded = getArguments().getBoolean("auctionListTabEnded", false);
        titleTV = view.findViewById(R.id.fragment_auction_sort_title_text);
        closeIV = view.findViewById(R.id.fragment_auction_sort_close_image);
        listRV = view.findViewById(R.id.fragment_auction_sort_list);
    }

    private void setup() {
        // requireActivity throws if the fragment is detached, and the cast throws unless the host
        // is a MyActivity.
        ResourcesDao resourcesDao = ((MyActivity) requireActivity()).getResourcesDao();

        titleTV.setText(resourcesDao.getResourceValue(isSort ? "appSort" : "appFilter"));
        listRV.setLayoutManager(new LinearLayoutManager(getActy()));
        // The adapter receives this fragment along with the option list, whose contents depend on
        // selectedId, isSort and isEnded.
        listRV.setAdapter(new AuctionSortAdapter(getActy(), this, ArraysHelper.getSortsArrayList((MyActivity) getActy(), selectedId, isSort, isEnded)));

        closeIV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is handled here.
        if (v == closeIV)
            dismiss();
    }

    private AppCompatActivity getActy() {
        return (AppCompatActivity) getActivity();
    }

}
