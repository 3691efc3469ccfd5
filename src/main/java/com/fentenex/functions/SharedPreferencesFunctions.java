/*
 * Wraps one shared-preferences store into typed getters and setters for per-user app settings,
 * reaching it through the static PREFERENCES reader and PREFERENCES_EDITOR editor held in
 * Constants. Each getter reads one fixed key and returns a default when that key was never
 * written, so callers never get a missing value. Each setter writes through the same shared editor
 * and saves at once. Most use commit(), which writes synchronously on the calling thread; the
 * notification token, open counter and list type use apply(), which writes in the background. Both
 * Constants fields must be set before any method here runs, since none of them is checked.
 */
package com.fentenex.functions;

import com.fentenex.common.Constants;

public class SharedPreferencesFunctions {
    // User preference keys
    private static final String USER_FIRST_LAUNCH = "user_first_launch";
    private static final String USER_LOGGED_IN = "user_logged_in";
    /**
     * Unlike the other keys this one is upper case, and the stored name is exactly this text.
     * Changing it to match the others would lose saved values.
     */
    private static final String BASE_URL = "BASE_URL";
    private static final String USER_TOKEN = "user_token";
    private static final String USER_NAME = "user_name";
    private static final String USER_PHONE = "user_phone";
    private static final String USER_USERNAME = "user_username";
    private static final String USER_NOTIFICATION_TOKEN = "user_notification_token";
    private static final String USER_OPEN_COUNTER = "user_open_app_counter";
    private static final String LIST_TYPE_PREFERENCE = "user_list_type";
    private static final String USER_LANGUAGE = "user_language";
    private static final String USER_THEME = "user_theme";
    private static final String USER_ID = "user_id";

    // ----------------------------------- Begin: User App Preferences ---------------------------------------
    public static boolean isUserFirstLaunch() {
        // Defaults to true, so a fresh install with nothing stored counts as a first launch until
        // setUserFirstLaunch(false) is saved.
        return Constants.PREFERENCES.getBoolean(USER_FIRST_LAUNCH, true);
    }

    public static void setUserFirstLaunch(boolean value) {
        Constants.PREFERENCES_EDITOR.putBoolean(USER_FIRST_LAUNCH, value);
        // commit() blocks until the write finishes and returns whether it succeeded; that result
        // is ignored here, as in the other commit-based setters.
        Constants.PREFERENCES_EDITOR.commit();
    }

    public static boolean isUserLoggedIn() {
        return Constants.PREFERENCES.getBoolean(USER_LOGGED_IN, false);
    }

    public static void setUserLoggedIn(boolean value) {
        Constants.PREFERENCES_EDITOR.putBoolean(USER_LOGGED_IN, value);
        Constants.PREFERENCES_EDITOR.commit();
    }

    public static String getBaseUrl() {
        // Returns an empty string, not null, when no base URL has been saved.
        return Constants.PREFERENCES.getString(BASE_URL, "");
    }

    public static void setBaseUrl(String value) {
        Constants.PREFERENCES_EDITOR.putString(BASE_URL, value);
        Constants.PREFERENCES_EDITOR.commit();
    }

    public static String getUserToken() {
        return Constants.PREFERENCES.getString(USER_TOKEN, "");
    }

    public static void setUserToken(String value) {
        Constants.PREFERENCES_EDITOR.putString(USER_TOKEN, value);
        Constants.PREFERENCES_EDITOR.commit();
    }

    public static String getUserName() {
        return Constants.PREFERENCES.getString(USER_NAME, "");
    }

    public static void setUserName(String value) {
        Constants.PREFERENCES_EDITOR.putString(USER_NAME, value);
        Constants.PREFERENCES_EDITOR.commit();
    }

    public static String getUserId() {
        return Constants.PREFERENCES.getString(USER_ID, "");
    }

    public static void setUserId(String value) {
        Constants.PREFERENCES_EDITOR.putString(USER_ID, value);
        Constants.PREFERENCES_EDITOR.commit();
    }

    public static String getUserPhone() {
        return Constants.PREFERENCES.getString(USER_PHONE, "");
    }

    public static void setUserPhone(String value) {
        Constants.PREFERENCES_EDITOR.putString(USER_PHONE, value);
        Constants.PREFERENCES_EDITOR.commit();
    }

    public static String getUserUsername() {
        return Constants.PREFERENCES.getString(USER_USERNAME, "");
    }

    public static void setUserUsername(String value) {
        Constants.PREFERENCES_EDITOR.putString(USER_USERNAME, value);
        Constants.PREFERENCES_EDITOR.commit();
    }

    public static String getUserLanguage() {
        // The language code "ar" is returned until a language has been saved.
        return Constants.PREFERENCES.getString(USER_LANGUAGE, "ar");
    }

    public static void setUserLanguage(String value) {
        Constants.PREFERENCES_EDITOR.putString(USER_LANGUAGE, value);
        Constants.PREFERENCES_EDITOR.commit();
    }

    public static String getUserTheme() {
        // "themeClassic" is returned until a theme has been saved.
        return Constants.PREFERENCES.getString(USER_THEME, "themeClassic");
    }

    public static void setUserTheme(String value) {
        Constants.PREFERENCES_EDITOR.putString(USER_THEME, value);
        Constants.PREFERENCES_EDITOR.commit();
    }

    public static String getUserNotificationToken() {
        return Constants.PREFERENCES.getString(USER_NOTIFICATION_TOKEN, "");
    }

    public static void setUserNotificationToken(String value) {
        Constants.PREFERENCES_EDITOR.putString(USER_NOTIFICATION_TOKEN, value);
        // apply() updates the in-memory values at once, so the getter sees the new token
        // immediately. The disk write happens later and its failures are not reported.
        Constants.PREFERENCES_EDITOR.apply();
    }

    public static int getUserOpenCounter() {
        // There is no increment method, so counting means reading this value and saving the next
        // one, for example reading 0 and calling setUserOpenCounter(1).
        return Constants.PREFERENCES.getInt(USER_OPEN_COUNTER, 0);
    }

    public static void setUserOpenCounter(int value) {
        Constants.PREFERENCES_EDITOR.putInt(USER_OPEN_COUNTER, value);
        Constants.PREFERENCES_EDITOR.apply();
    }

    public static int getUserListTypePreference() {
        // Stored as an int, and 0 is returned when nothing has been saved.
        return Constants.PREFERENCES.getInt(LIST_TYPE_PREFERENCE, 0);
    }

    public static void setUserListTypePreference(int value) {
        Constants.PREFERENCES_EDITOR.putInt(LIST_TYPE_PREFERENCE, value);
        Constants.PREFERENCES_EDITOR.apply();
    }
}
