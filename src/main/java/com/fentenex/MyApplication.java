/*
 * Sets up shared app state when the process starts. It opens the private preferences store named
 * after the app into static fields and seeds the stored base URL from the build default on first
 * run. It then derives the hub and API URLs from that URL and starts Firebase and ads.
 */
package com.fentenex;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.fentenex.common.Constants;
import com.fentenex.functions.SharedPreferencesFunctions;

public class MyApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        Constants.PREFERENCES = getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        Constants.PREFERENCES_EDITOR = Constants.PREFERENCES.edit();

        // A stored URL takes priority over the build default, so a URL saved earlier survives
        // restarts.
        if (SharedPreferencesFunctions.getBaseUrl().isEmpty())
            SharedPreferencesFunctions.setBaseUrl(BuildConfig.BASE_URL);

        Constants.URL_AUCTIONS = SharedPreferencesFunctions.getBaseUrl();
        Constants.URL_AUCTIONS_HUBS = Constants.URL_AUCTIONS + "hubs/Heartbeat";
        Constants.API_URL_AUCTIONS = Constants.URL_AUCTIONS + "api/";

        // Where no content provider has started Firebase (as under Robolectric), start it here.
        FirebaseApp.initializeApp(this);
        // The token arrives asynchronously and may be saved after onCreate returns; if the request
        // fails, nothing is saved.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> SharedPreferencesFunctions.setUserNotificationToken(instanceIdResult.getToken()));

        MobileAds.initialize(this);
    }
}
