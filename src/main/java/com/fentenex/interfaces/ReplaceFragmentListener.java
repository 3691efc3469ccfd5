/*
 * Callback receiving an int menu selection whose values are defined by callers.
 */
package com.fentenex.interfaces;

public interface ReplaceFragmentListener {
    void onMenuClick(int selectedMenu);
}
