// Stand-in for the wheel picker library, which no registry serves: a one-column wheel drawn in
// code, the selected item in the middle between two dividers, items shown by toString(). Dragging
// or tapping a row selects it and tells the listener; setOpt1SelectedPosition selects at once
// without telling it. Curve, selected-rect colour, sound and reset settings are only stored.
package com.zyyoona7.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends View {
    public interface OnOptionsSelectedListener<T> {
        void onOptionsSelected(int opt1Pos, T opt1Data, int opt2Pos, T opt2Data, int opt3Pos, T opt3Data);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<T> data = new ArrayList<>();
    private OnOptionsSelectedListener<T> listener;
    private int selected, visibleItems = 5, normalItemTextColor = Color.GRAY, dividerColor = Color.LTGRAY;
    private float dividerHeight, downY;
    private int downSelected, selectedRectColor, soundEffectResource;
    private boolean showDivider, curved, soundEffect, resetSelectedPosition;

    public OptionsPickerView(Context context) {
        this(context, null);
    }

    public OptionsPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(18f, true);
        setDividerHeight(1f, true);
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        // The old index is kept, only clamped into the new list, whatever setResetSelectedPosition
        // stored; in the library, a true reset flag puts the selection back on the first item when
        // the data changes.
        selected = Math.max(0, Math.min(selected, this.data.size() - 1));
        requestLayout();
        invalidate();
    }

    public void setOnOptionsSelectedListener(OnOptionsSelectedListener<T> listener) {
        this.listener = listener;
    }

    public void setOpt1SelectedPosition(int position, boolean smoothScroll, int smoothDuration) {
        selected = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    public int getOpt1SelectedPosition() {
        return selected;
    }

    public T getOpt1SelectedData() {
        return data.isEmpty() ? null : data.get(selected);
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
        requestLayout();
    }

    public void setTextSize(float size, boolean isSp) {
        paint.setTextSize(isSp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()) : size);
        requestLayout();
    }

    public void setNormalItemTextColor(int color) {
        normalItemTextColor = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setDividerHeight(float height, boolean isDp) {
        dividerHeight = isDp ? height * getResources().getDisplayMetrics().density : height;
        invalidate();
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        invalidate();
    }

    public void setSelectedRectColor(int color) {
        selectedRectColor = color;
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
    }

    public void setResetSelectedPosition(boolean reset) {
        resetSelectedPosition = reset;
    }

    public void setSoundEffect(boolean soundEffect) {
        this.soundEffect = soundEffect;
    }

    public void setSoundEffectResource(int resource) {
        soundEffectResource = resource;
    }

    private float itemHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = (int) (120 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(width, widthSpec), resolveSize((int) (itemHeight() * visibleItems), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float item = itemHeight(), middle = getHeight() / 2f;
        if (showDivider) {
            paint.setColor(dividerColor);
            canvas.drawRect(0, middle - item / 2 - dividerHeight, getWidth(), middle - item / 2, paint);
            canvas.drawRect(0, middle + item / 2, getWidth(), middle + item / 2 + dividerHeight, paint);
        }
        float baseline = middle - (paint.descent() + paint.ascent()) / 2;
        for (int i = -visibleItems / 2 - 1; i <= visibleItems / 2 + 1; i++) {
            if (selected + i < 0 || selected + i >= data.size()) continue;
            paint.setColor(i == 0 ? Color.BLACK : normalItemTextColor);
            canvas.drawText(String.valueOf(data.get(selected + i)), getWidth() / 2f, baseline + i * item, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float item = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downSelected = selected;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each move picks again from the row held at touch-down, so the listener is told
                // at every row the finger crosses. Lifting the finger adds no fling, unlike the
                // library's wheel, which keeps scrolling with the finger's speed before it settles
                // on a row.
                pick(downSelected - Math.round((event.getY() - downY) / item));
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getY() - downY) < item / 2) pick(selected + Math.round((event.getY() - getHeight() / 2f) / item));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void pick(int position) {
        position = Math.max(0, Math.min(position, data.size() - 1));
        if (data.isEmpty() || position == selected) return;
        selected = position;
        invalidate();
        if (listener != null) listener.onOptionsSelected(position, data.get(position), -1, null, -1, null);
    }
}
