// Stand-in for the TriStateToggleButton library, which no registry serves: a three-state toggle
// (off, mid, on) drawn in code as a track whose colour tells the state (grey, amber, green) with
// the knob at the left, middle or right. A tap moves off -> mid -> on -> off and tells the
// listener; setToggleStatus sets the state without telling it. With app:tbIsMidSelectable="false" a
// tap skips mid (off -> on -> off).
package it.beppi.tristatetogglebutton_library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TriStateToggleButton extends View {
    public enum ToggleStatus { off, mid, on }

    public interface OnToggleChanged {
        void onToggle(ToggleStatus toggleStatus, boolean booleanToggleStatus, int toggleIntValue);
    }

    private static final int[] COLORS = {0xFFBDBDBD, 0xFFFFB300, 0xFF43A047};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ToggleStatus status = ToggleStatus.mid;
    private OnToggleChanged onToggleChanged;
    private final boolean midSelectable;

    public TriStateToggleButton(Context context) {
        this(context, null);
    }

    public TriStateToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        int attr = context.getResources().getIdentifier("tbIsMidSelectable", "attr", context.getPackageName());
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        midSelectable = attr == 0 || a.getBoolean(0, true);
        a.recycle();
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        this.onToggleChanged = onToggleChanged;
    }

    public ToggleStatus getToggleStatus() {
        return status;
    }

    public void setToggleStatus(ToggleStatus status) {
        this.status = status;
        invalidate();
    }

    public void setToggleStatus(boolean on) {
        setToggleStatus(on ? ToggleStatus.on : ToggleStatus.off);
    }

    @Override
    public boolean performClick() {
        setToggleStatus(status == ToggleStatus.off && !midSelectable ? ToggleStatus.on : ToggleStatus.values()[(status.ordinal() + 1) % 3]);
        super.performClick();
        if (onToggleChanged != null) onToggleChanged.onToggle(status, status == ToggleStatus.on, status.ordinal());
        return true;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float dp = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * dp), widthSpec), resolveSize((int) (26 * dp), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), r = getHeight() / 2f;
        paint.setColor(COLORS[status.ordinal()]);
        canvas.drawRoundRect(0, 0, w, 2 * r, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(r + (w - 2 * r) * status.ordinal() / 2f, r, r * 0.8f, paint);
    }
}
