/*
 * Single no-argument callback with no data passed and no result.
 */
package com.fentenex.interfaces;

public interface OnHandlerListener {
    void handlerAction();
}
