// Stand-in for the PageIndicatorView library, which no registry serves: one dot per page drawn
// in code, the selected one dark and the others light.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selection;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    /**
     * XML attributes such as dot colours, radius and spacing are ignored here, unlike the library,
     * which reads its piv_ attributes.
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setSelection(int selection) {
        this.selection = selection;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int step = (int) (16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(step * count, widthSpec), resolveSize(step, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = 16 * getResources().getDisplayMetrics().density;
        float left = (getWidth() - step * count) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? 0xFF424242 : 0xFFBDBDBD);
            canvas.drawCircle(left + step * (i + 0.5f), getHeight() / 2f, step / 4f, paint);
        }
    }
}
