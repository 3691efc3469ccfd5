package com.fentenex.helpers;

import com.fentenex.common.Constants;

/**
 * The app's themes, each with the name stored in the user theme preference.
 */
public enum Theme {
    CLASSIC(Constants.THEME_CLASSIC),
    LIGHT(Constants.THEME_MODERN_LIGHT),
    DARK(Constants.THEME_MODERN_DARK);

    private final String themeName;

    Theme(String themeName) {
        this.themeName = themeName;
    }

    public String getThemeName() {
        return themeName;
    }
}
