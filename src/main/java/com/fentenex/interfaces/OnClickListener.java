/*
 * Click callback taking an untyped Object that implementers must cast themselves.
 */
package com.fentenex.interfaces;

public interface OnClickListener {
    void onClick(Object object);
}
