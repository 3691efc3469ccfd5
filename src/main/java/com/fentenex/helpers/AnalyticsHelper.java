/*
 * Sends a Firebase Analytics event named by tag, carrying value under the standard VALUE
 * parameter, through the instance for the given context.
 */
package com.fentenex.helpers;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs one analytics event with a single value.
 */
public class AnalyticsHelper {

    public void firebaseLogEvent(Context context, String tag, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.VALUE, value);
        FirebaseAnalytics.getInstance(context).logEvent(tag, bundle);
    }
}
