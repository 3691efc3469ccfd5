/*
 * Shows a bottom sheet dialog holding a title, a close icon and a vertically scrolling list.
 * onCreate applies the sheet style, onCreateView inflates the layout into the shared view field,
 * then initializing looks up the child views and setup wires them, so setup must run after
 * initializing. Tapping the close icon dismisses the sheet.
 */
package com.fentenex.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fentenex.R;
import com.fentenex.functions.Functions;

public class StatuesFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    private View view;

    private ImageView closeIV;
    private TextView titleTV;
    private RecyclerView listRV;

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // Runs after the dialog has been created, so getDialog is expected to be non-null here;
        // the enter and exit animation is set on its window attributes.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.bottomSheetDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_auction_sort, container, false);
        // Must follow the inflate, because initializing reads from the view field and setup uses
        // the fields that initializing fills.
        initializing();
        setup();
        return view;
    }

    private void initializing() {
        titleTV = view.findViewById(R.id.auction_sort_title_text);
        closeIV = view.findViewById(R.id.auction_sort_close_icon);
        listRV = view.findViewById(R.id.auction_sort_list_recycler_view);
    }

    private void setup() {
        // The list gets a vertical linear layout, built with the hosting activity as its context.
        listRV.setLayoutManager(new LinearLayoutManager(getActy()));

        closeIV.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Compares by identity, so only the close icon reacts; the parameter shadows the view
        // field.
        if(view == closeIV){
            dismiss();
        }
    }

    private void setViewFullHeight(boolean fullHeight){
        Dialog dialog = getDialog();
        if(dialog != null) {
            FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            bottomSheet.getLayoutParams().height = fullHeight ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (Functions.getScreenHeight() / 1.3);
        }
        view.post(() -> {
            View parent = (View) view.getParent();
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            BottomSheetBehavior behavior = (BottomSheetBehavior)params.getBehavior();
            behavior.setPeekHeight(view.getMeasuredHeight());
        });
    }

    /**
     * Casts the host to AppCompatActivity; a host of another type throws ClassCastException, and
     * before attach getActivity returns null.
     */
    private AppCompatActivity getActy(){
        return (AppCompatActivity) getActivity();
    }
}
