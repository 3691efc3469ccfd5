/*
 * Row click callback receiving an untyped Object that implementers must cast.
 */
package com.fentenex.interfaces;

public interface OnClickRowListener {
    void onClickRow(Object object);
}
