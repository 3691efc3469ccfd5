/*
 * Single no-argument callback, so no data travels with the event.
 */
package com.fentenex.interfaces;

public interface OnBuyNowClickListener {
    void onBuyNowClickListener();
}
