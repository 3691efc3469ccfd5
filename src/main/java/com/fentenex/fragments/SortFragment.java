/*
 * Bottom sheet that lists sort options and sends the choice to the host activity as a two-element
 * array, then closes. Each option maps to a field code (year 5, price 6, mileage 7) and a
 * direction. The default row and the cancel image keep field -1 and ascending.
 */
package com.fentenex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fentenex.R;
import com.fentenex.interfaces.OnClickRowListener;

public class SortFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    private View view;
    private OnClickRowListener onClickRowListener;
    private TextView defaultTV, yearAscTV, yearDescTV, mileageAsc, mileageDesc, priceAsc, priceDesc;
    private ImageView cancelTV;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog exists by this point, so its window animation can be set.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is created, which is why it is done in onCreate.
        setStyle(STYLE_NORMAL, R.style.bottomSheetDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sort, container, false);
        initializing();
        setup();
        return view;
    }

    private void initializing() {
        defaultTV = view.findViewById(R.id.fragment_sort_default_text);
        yearAscTV = view.findViewById(R.id.fragment_sort_year_asc_text);
        yearDescTV = view.findViewById(R.id.fragment_sort_year_desc_text);
        mileageAsc = view.findViewById(R.id.fragment_sort_mileage_asc_text);
        mileageDesc = view.findViewById(R.id.fragment_sort_mileage_desc_text);
        priceAsc = view.findViewById(R.id.fragment_sort_price_asc_text);
        priceDesc = view.findViewById(R.id.fragment_sort_price_desc_text);
        cancelTV = view.findViewById(R.id.fragment_sort_cancel_image);
        // The host activity must implement OnClickRowListener, or this cast throws
        // ClassCastException.
        onClickRowListener = (OnClickRowListener) getActy();
    }

    private void setup() {
        defaultTV.setOnClickListener(this);
        yearAscTV.setOnClickListener(this);
        yearDescTV.setOnClickListener(this);
        mileageAsc.setOnClickListener(this);
        mileageDesc.setOnClickListener(this);
        priceAsc.setOnClickListener(this);
        priceDesc.setOnClickListener(this);
        cancelTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The default row and the cancel image match no branch below, so the host receives {1,
        // -1}.
        int selectedItem = -1;
        boolean isAsc = true;
        if (view == yearAscTV) {
            selectedItem = 5;
            isAsc = true;
        } else if (view == yearDescTV) {
            selectedItem = 5;
            isAsc = false;
        } else if (view == mileageAsc) {
            selectedItem = 7;
            isAsc = true;
        } else if (view == mileageDesc) {
            selectedItem = 7;
            isAsc = false;
        } else if (view == priceAsc) {
            selectedItem = 6;
            isAsc = true;
        } else if (view == priceDesc) {
            selectedItem = 6;
            isAsc = false;
        }
        // First element is the sort direction (1 ascending, 0 descending), second the sort field
        int[] sortedItems = {isAsc ? 1 : 0, selectedItem};
        onClickRowListener.onClickRow(sortedItems);
        // Closes the sheet after every click, including the default and cancel rows.
        dismiss();
    }

    private AppCompatActivity getActy() {
        return (AppCompatActivity) getActivity();
    }

}
