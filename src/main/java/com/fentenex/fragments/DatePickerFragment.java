/*
 * Shows a bottom-sheet date wheel that cannot go past the current moment and hands the picked date
 * to the host activity as a year-month-day string. The host activity must implement
 * OnClickRowListener, because init casts it to that type. Every button click dismisses the sheet;
 * only the done button reports a value first.
 */
package com.fentenex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fentenex.R;
import com.fentenex.interfaces.OnClickRowListener;
import com.zyyoona7.picker.DatePickerView;

import java.util.Calendar;

public class DatePickerFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    private View view;
    private TextView cancelTV;
    private TextView submitTV;
    private DatePickerView datePickerView;
    private OnClickRowListener onClickRowListener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_date_picker, container, false);
        init();
        setup();
        return view;
    }

    private void init() {
        cancelTV = view.findViewById(R.id.fragment_date_picker_cancel_text);
        submitTV = view.findViewById(R.id.fragment_date_picker_done_text);
        datePickerView = view.findViewById(R.id.fragment_date_picker_date_picker);
        // Fails with a ClassCastException if the hosting activity does not implement
        // OnClickRowListener.
        onClickRowListener = (OnClickRowListener) getActy();
    }

    private void setup() {
        datePickerView.setVisibleItems(10);
        datePickerView.setTextSize(22f, true);
        datePickerView.setShowLabel(false);
        datePickerView.setDividerColor(ContextCompat.getColor(getActy(), R.color.grayLight));
        datePickerView.setDividerHeight(1f, true);
        datePickerView.setShowDivider(true);
        datePickerView.setTextBoundaryMargin(24f, true);
        // Uses the time of opening as the upper bound, so future dates cannot be picked.
        datePickerView.setMaxDate(Calendar.getInstance().getTime());

        cancelTV.setOnClickListener(this);
        submitTV.setOnClickListener(this);
    }

    @Override
    public void onClick(@NonNull View v) {
        if (v == submitTV) {
            String year = String.valueOf(datePickerView.getSelectedYear());
            String month = String.valueOf(datePickerView.getSelectedMonth());
            String day = String.valueOf(datePickerView.getSelectedDay());
            // Single-digit month and day values get a leading zero, so month 3 and day 7 become
            // "03" and "07", giving a string ending in "-03-07" after the year.
            month = month.length() == 1 ? String.format("0%s", month) : month;
            day = day.length() == 1 ? String.format("0%s", day) : day;
            onClickRowListener.onClickRow(String.format("%s-%s-%s", year, month, day));
        }
        dismiss();
    }

    private AppCompatActivity getActy() {
        return (AppCompatActivity) getActivity();
    }
}
