// Stand-in for the wheel picker library, which no registry serves: three wheels (year, month
// 1-12, day) side by side, starting on the latest allowed date (today unless setMaxDate says
// otherwise) and never going past it. The label and text-margin settings are only stored.
package com.zyyoona7.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatePickerView extends LinearLayout {
    private final OptionsPickerView<Integer> years, months, days;
    private final List<OptionsPickerView<Integer>> wheels;
    private Date maxDate = new Date();
    private boolean showLabel;
    private float textBoundaryMargin;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        years = new OptionsPickerView<>(context);
        months = new OptionsPickerView<>(context);
        days = new OptionsPickerView<>(context);
        wheels = Arrays.asList(years, months, days);
        for (OptionsPickerView<Integer> wheel : wheels) addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        years.setOnOptionsSelectedListener((p1, d1, p2, d2, p3, d3) -> refresh());
        months.setOnOptionsSelectedListener((p1, d1, p2, d2, p3, d3) -> refresh());
        refresh();
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
        refresh();
    }

    public int getSelectedYear() {
        return years.getOpt1SelectedData();
    }

    public int getSelectedMonth() {
        return months.getOpt1SelectedData();
    }

    public int getSelectedDay() {
        return days.getOpt1SelectedData();
    }

    public void setVisibleItems(int visibleItems) {
        for (OptionsPickerView<Integer> wheel : wheels) wheel.setVisibleItems(visibleItems);
    }

    public void setTextSize(float size, boolean isSp) {
        for (OptionsPickerView<Integer> wheel : wheels) wheel.setTextSize(size, isSp);
    }

    public void setDividerColor(int color) {
        for (OptionsPickerView<Integer> wheel : wheels) wheel.setDividerColor(color);
    }

    public void setDividerHeight(float height, boolean isDp) {
        for (OptionsPickerView<Integer> wheel : wheels) wheel.setDividerHeight(height, isDp);
    }

    public void setShowDivider(boolean showDivider) {
        for (OptionsPickerView<Integer> wheel : wheels) wheel.setShowDivider(showDivider);
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    public void setTextBoundaryMargin(float margin, boolean isDp) {
        textBoundaryMargin = margin;
    }

    /** Refills the wheels for the selected year and month, keeping each selection within range. */
    private void refresh() {
        Calendar max = Calendar.getInstance();
        max.setTime(maxDate);
        int maxYear = max.get(Calendar.YEAR), maxMonth = max.get(Calendar.MONTH) + 1;
        int year = fill(years, maxYear - 100, maxYear);
        int month = fill(months, 1, year == maxYear ? maxMonth : 12);
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        boolean last = year == maxYear && month == maxMonth;
        fill(days, 1, last ? max.get(Calendar.DAY_OF_MONTH) : first.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** Sets from..to as the wheel's items, keeps its value within them (the last at first) and returns it. */
    private static int fill(OptionsPickerView<Integer> wheel, int from, int to) {
        Integer old = wheel.getOpt1SelectedData();
        List<Integer> items = new ArrayList<>();
        for (int i = from; i <= to; i++) items.add(i);
        wheel.setData(items);
        int value = old == null ? to : Math.max(from, Math.min(old, to));
        wheel.setOpt1SelectedPosition(value - from, false, 0);
        return value;
    }
}
