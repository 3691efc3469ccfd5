package com.fentenex.functions;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroller that ignores every duration passed in, so each animated scroll takes 1000 ms no matter
 * how far it goes.
 */
public class FixedSpeedScroller extends Scroller {

    private int duration = 1000;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
