package com.fentenex.handlers;

import android.os.Looper;

import com.fentenex.interfaces.OnHandlerListener;

/**
 * Periodic tick on the main thread: while changing, the listener's handlerAction runs every
 * INTERVAL ms.
 */
public class Handler implements Runnable {

    private static final long INTERVAL = 5000;

    private final android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
    private OnHandlerListener listener;

    public void setHandler(OnHandlerListener listener) {
        this.listener = listener;
    }

    // (Re)starts the tick; the first one comes a full interval from now.
    public void addChanging() {
        handler.removeCallbacks(this);
        handler.postDelayed(this, INTERVAL);
    }

    public void removeChanging() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (listener != null)
            listener.handlerAction();
        handler.postDelayed(this, INTERVAL);
    }
}
