// Stand-in for the IconSwitch library, which no registry serves: a two-position switch (LEFT,
// RIGHT) drawn in code as a grey track with a round knob; a tap moves the knob and tells the
// listener. changeVisibility(true) hides the track, so the colour given to setBackgroundColor
// shows around the knob; false shows it again.
package com.polyak.iconswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IconSwitch extends View {
    public enum Checked { LEFT, RIGHT }

    public interface CheckedChangeListener {
        void onCheckChanged(Checked current);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Checked checked = Checked.LEFT;
    private CheckedChangeListener listener;
    private boolean trackHidden;

    public IconSwitch(Context context) {
        this(context, null);
    }

    public IconSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setCheckedChangeListener(CheckedChangeListener listener) {
        this.listener = listener;
    }

    public Checked getChecked() {
        return checked;
    }

    public void changeVisibility(boolean hideTrack) {
        trackHidden = hideTrack;
        invalidate();
    }

    @Override
    public boolean performClick() {
        checked = checked == Checked.LEFT ? Checked.RIGHT : Checked.LEFT;
        invalidate();
        super.performClick();
        if (listener != null) listener.onCheckChanged(checked);
        return true;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float dp = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (64 * dp), widthSpec), resolveSize((int) (32 * dp), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), r = getHeight() / 2f;
        if (!trackHidden) {
            paint.setColor(0xFF9E9E9E);
            canvas.drawRoundRect(0, 0, w, 2 * r, r, r, paint);
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(checked == Checked.LEFT ? r : w - r, r, r * 0.8f, paint);
    }
}
