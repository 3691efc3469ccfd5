/*
 * Base activity for the app's screens. Before super.onCreate it adds the keep-screen-on flag and
 * picks one of three themes from the stored preference. It wraps the base context with a locale
 * built from the stored language, and reapplies that locale on resume and on configuration
 * changes. It also provides a lazily fetched Room DAO, a login-state event that subclasses observe
 * and loginStateChanged posts to, one overlay progress view added to and removed from a remembered
 * container, and an error dialog for API results.
 */
package com.fentenex.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.fentenex.R;
import com.fentenex.api.ApiErrorResult;
import com.fentenex.common.SingleLiveEvent;
import com.fentenex.dao.ResourcesDao;
import com.fentenex.fragments.ApiErrorDialog;
import com.fentenex.functions.SharedPreferencesFunctions;
import com.fentenex.singletons.RoomDB;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class MyActivity extends AppCompatActivity {

    private ViewGroup viewGroup;

    protected View loadingView;
    private ResourcesDao resourcesDao = null;
    protected SingleLiveEvent<Boolean> loginObservable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // setTheme must run before super.onCreate for the theme to apply. Any stored value other
        // than the two modern names, including an empty one, selects the classic theme.
        if (SharedPreferencesFunctions.getUserTheme().contentEquals("themeModernLight")) {
            setTheme(R.style.appTheme_Modern);
        } else if (SharedPreferencesFunctions.getUserTheme().contentEquals("themeModernDark")) {
            setTheme(R.style.appTheme_Modern_Dark);
        } else {
            setTheme(R.style.appTheme_Classic);
        }
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // The event is created only here, so subclasses must observe it after calling
        // super.onCreate, as MainActivity's init does.
        loginObservable=new SingleLiveEvent<>();
    }

    public ResourcesDao getResourcesDao() {
        // Fetched from the database singleton on first use and cached for the life of this
        // activity.
        if (resourcesDao == null) {
            resourcesDao = RoomDB.getInstance(this).getResourcesDao();
        }
        return resourcesDao;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateBaseContextLocale(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateBaseContextLocale(this);
    }
    public void loginStateChanged(boolean isLoggedIn){
        loginObservable.postValue(isLoggedIn);
    }
    private String getLanguage(){
        return "ar";
    }

    @Override
    protected void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so resources resolve in the stored language from
        // the first layout inflation.
        super.attachBaseContext(updateBaseContextLocale(base));
    }

    private Context updateBaseContextLocale(Context context){
        // Also sets the process-wide default Locale. On N and later a new configured context is
        // returned. Older versions change the existing resources in place and return the same
        // context.
        Locale locale = new Locale(SharedPreferencesFunctions.getUserLanguage());
        Locale.setDefault(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResourcesLocale(context, locale);
        }
        return updateResourcesLocaleLegacy(context, locale);
    }

    private Context updateResourcesLocale(Context context, Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    private Context updateResourcesLocaleLegacy(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    private void setupLoadingView(ViewGroup viewGroup){
        loadingView = getInflate().inflate(R.layout.view_loading, viewGroup, false);
        // 0x33 alpha over black gives a translucent dark backdrop behind the spinner.
        loadingView.setBackgroundColor(Color.parseColor("#33000000"));
    }

    private LayoutInflater getInflate() {
        return (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    }

    public void showProgress(){
        showProgress(null);
    }

    /**
     * Only one overlay exists at a time: further calls while it is shown do nothing. A null
     * container means the activity's content root, which is remembered so hideProgress removes the
     * overlay from the same parent.
     */
    public void showProgress(ViewGroup viewGroup) {
        if (loadingView == null) {
            if (viewGroup == null) {
                this.viewGroup = findViewById(android.R.id.content);
            } else {
                this.viewGroup = viewGroup;
            }
            setupLoadingView(this.viewGroup);
            this.viewGroup.addView(loadingView);
        }
    }

    public void hideProgress() {
        // Does nothing when no overlay is shown. Clearing the field lets the next showProgress add
        // a fresh one.
        if (loadingView != null) {
            viewGroup.removeView(loadingView);
            loadingView = null;
        }
    }

    public void handleApiError(ApiErrorResult apiErrorResult){
        handleApiError(apiErrorResult, null);
    }

    protected void handleApiError(ApiErrorResult apiErrorResult, Function0<Unit> callback){
        // Errors without a message show no dialog, and the callback is then never invoked.
        if(apiErrorResult.getMessage() != null)
            new ApiErrorDialog(apiErrorResult.getMessage(), callback).show(getSupportFragmentManager(), null);
    }

    /** Starts an outside app, such as the mail app or the dialer; without one the link is ignored. */
    protected void startExternal(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
