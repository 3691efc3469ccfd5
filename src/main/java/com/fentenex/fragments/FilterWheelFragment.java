/*
 * Shows a dialog with two side-by-side wheels for picking the low and high ends of a range, such
 * as a price range, from two option lists passed through newInstance. Each wheel starts on the
 * last option marked selected in its list. Whenever one wheel is moved, a delayed check moves the
 * other so the from index never ends up above the to index. On submit both chosen options are
 * marked selected and reported to the host activity, which must implement OnClickRowListener, as
 * two separate onClickRow calls.
 */
package com.fentenex.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.fentenex.R;
import com.fentenex.interfaces.OnClickRowListener;
import com.fentenex.models.FilterModel;
import com.zyyoona7.picker.OptionsPickerView;

import java.util.ArrayList;

public class FilterWheelFragment extends DialogFragment implements View.OnClickListener {

    private View view;
    private TextView titleTV;
    private TextView cancelTV;
    private TextView submitTV;
    private OptionsPickerView<FilterModel> pickerFromView;
    private OptionsPickerView<FilterModel> pickerToView;
    private ArrayList<FilterModel> filtersFromArrayList;
    private ArrayList<FilterModel> filtersToArrayList;
    private OnClickRowListener onClickRowListener;
    /**
     * String resource for the title; falls back to the price filter title when no "Name" argument
     * is given.
     */
    private int titleResources;
    /**
     * Duration in milliseconds of the animated wheel scrolls, both on open and when one wheel
     * corrects the other.
     */
    private int smoothDuration = 550;

    public static FilterWheelFragment newInstance(int titleResources, ArrayList<FilterModel> filtersFromArrayList, ArrayList<FilterModel> filtersToArrayList) {
        Bundle args = new Bundle();
        args.putInt("Name", titleResources);
        args.putSerializable("ArrayFrom", filtersFromArrayList);
        args.putSerializable("ArrayTo", filtersToArrayList);
        FilterWheelFragment fragment = new FilterWheelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_filter_wheel, container, false);
        init();
        setup();
        return view;
    }

    private void init() {
        // The "Name" key is shared with FilterFragment.newInstance but here holds the title
        // instead of a search hint.
        titleResources = getArguments().getInt("Name", R.string.filter_price);
        filtersFromArrayList = (ArrayList<FilterModel>) getArguments().getSerializable("ArrayFrom");
        filtersToArrayList = (ArrayList<FilterModel>) getArguments().getSerializable("ArrayTo");
        titleTV = view.findViewById(R.id.fragment_filter_wheel_title_text);
        cancelTV = view.findViewById(R.id.fragment_filter_wheel_cancel_text);
        submitTV = view.findViewById(R.id.fragment_filter_wheel_submit_text);
        pickerFromView = view.findViewById(R.id.fragment_filter_wheel_from_picker);
        pickerToView = view.findViewById(R.id.fragment_filter_wheel_to_picker);
        // Fails with a ClassCastException if the hosting activity does not implement
        // OnClickRowListener.
        onClickRowListener = (OnClickRowListener) getActy();
    }

    private void setup() {
        titleTV.setText(titleResources);

        cancelTV.setOnClickListener(this);
        submitTV.setOnClickListener(this);

        setFromPicker();
        setToPicker();
    }

    private void setFromPicker() {
        pickerFromView.setData(filtersFromArrayList);
        pickerFromView.setVisibleItems(10);
        pickerFromView.setResetSelectedPosition(true);
        pickerFromView.setCurved(true);
        pickerFromView.setSelectedRectColor(ContextCompat.getColor(getActy(), R.color.black));
        pickerFromView.setNormalItemTextColor(ContextCompat.getColor(getActy(), R.color.gray));
        pickerFromView.setDividerColor(ContextCompat.getColor(getActy(), R.color.grayLight));
        pickerFromView.setDividerHeight(1f, true);
        pickerFromView.setShowDivider(true);
        pickerFromView.setTextSize(18f, true);
        // Animates the wheel to the stored selection instead of jumping there.
        pickerFromView.setOpt1SelectedPosition(getSelectedPosition(filtersFromArrayList), true, smoothDuration);
        pickerFromView.setSoundEffect(true);
        pickerFromView.setSoundEffectResource(R.raw.pip);
        // After the from wheel settles on an index, the to wheel is pushed up to match when it
        // sits lower; for example, from at 4 and to at 2 moves the to wheel to 4. The 100 ms delay
        // lets the wheel that was just moved finish before the other is read.
        pickerFromView.setOnOptionsSelectedListener((options1, option1, options2, option2, options3, option3) ->
                new Handler().postDelayed(() -> {
                    if (pickerToView.getOpt1SelectedPosition() < options1) {
                        pickerToView.setOpt1SelectedPosition(options1, true, smoothDuration);
                    }
                }, 100));
    }

    /**
     * Same styling as setFromPicker; the two lists are assumed to line up index for index, since
     * the wheels are kept in order by position.
     */
    private void setToPicker() {
        pickerToView.setData(filtersToArrayList);
        pickerToView.setVisibleItems(10);
        pickerToView.setResetSelectedPosition(true);
        pickerToView.setCurved(true);
        pickerToView.setSelectedRectColor(ContextCompat.getColor(getActy(), R.color.black));
        pickerToView.setNormalItemTextColor(ContextCompat.getColor(getActy(), R.color.gray));
        pickerToView.setDividerColor(ContextCompat.getColor(getActy(), R.color.grayLight));
        pickerToView.setDividerHeight(1f, true);
        pickerToView.setShowDivider(true);
        pickerToView.setTextSize(18f, true);
        pickerToView.setSoundEffect(true);
        pickerToView.setSoundEffectResource(R.raw.pip);
        pickerToView.setOpt1SelectedPosition(getSelectedPosition(filtersToArrayList), true, smoothDuration);
        // The mirror rule: moving the to wheel below the from wheel pulls the from wheel down to
        // the same index.
        pickerToView.setOnOptionsSelectedListener((options1, option1, options2, option2, options3, option3) ->
                new Handler().postDelayed(() -> {
                    if (pickerFromView.getOpt1SelectedPosition() > options1) {
                        pickerFromView.setOpt1SelectedPosition(options1, true, smoothDuration);
                    }
                }, 100));
    }

    @Override
    public void onClick(View v) {
        if (v == submitTV) {
            // The selected data is taken by index from each list, so an empty list leaves nothing
            // to mark and setSelected would fail.
            FilterModel fromModel = pickerFromView.getOpt1SelectedData();
            FilterModel toModel = pickerToView.getOpt1SelectedData();
            // The models are changed in place, and the activity receives the marked objects, so it
            // can tell which ones were chosen.
            fromModel.setSelected(true);
            toModel.setSelected(true);
            onClickRowListener.onClickRow(fromModel);
            // The to value is sent 50 ms after the from value, so the activity always gets the two
            // calls in from-then-to order; the dialog may already be dismissed when the second one
            // fires.
            new Handler().postDelayed(() -> onClickRowListener.onClickRow(toModel), 50);
        }
        // Cancel and submit both close the dialog here.
        dismiss();
    }

    /**
     * Returns the index of the last option marked selected, or 0 when none is marked, so each
     * wheel opens on the latest selection or the first item.
     */
    private int getSelectedPosition(ArrayList<FilterModel> arrayList) {
        int position = 0;
        for (int x = 0; x < arrayList.size(); x++) {
            if (arrayList.get(x).isSelected()) {
                position = x;
            }
        }
        return position;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Makes the dialog full screen width and as tall as its content; this must run in
            // onStart, after the window exists.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private AppCompatActivity getActy() {
        return (AppCompatActivity) getActivity();
    }
}
