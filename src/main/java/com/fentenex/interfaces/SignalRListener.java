/*
 * Callback receiving event data as a raw, unparsed string.
 */
package com.fentenex.interfaces;

public interface SignalRListener {
    void onTimeUpdate(String eventData);
}
