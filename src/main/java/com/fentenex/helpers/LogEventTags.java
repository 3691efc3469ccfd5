/*
 * Holds event-name constants, each an alias of a value in Constants, so call sites can name events
 * without reaching into Constants directly.
 */
package com.fentenex.helpers;

import com.fentenex.common.Constants;

/**
 * Event names logged through AnalyticsHelper.
 */
public final class LogEventTags {
    public static final String THEME = Constants.APP_THEME;
    public static final String LANGUAGE = Constants.APP_LANGUAGE;
    public static final String IS_LOGIN = Constants.APP_USER_LOGIN;
    public static final String EDIT_STARTED = Constants.EDIT_START;
    public static final String EDIT_SUCCESSED = Constants.EDIT_SUCCESS;
    public static final String POST_STARTED = Constants.POST_START;
    public static final String POST_SUCCESSED = Constants.POST_SUCCESS;

    /**
     * Private so this class, which holds only constants, cannot be instantiated.
     */
    private LogEventTags() {
    }
}
