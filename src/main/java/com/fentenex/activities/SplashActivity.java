/*
 * Runs the launch screen: after a fixed delay it loads text resources, then the settings, saves
 * both to the Room database and decides where to go next. The two requests share one FetchData and
 * come back through different listener overloads, told apart by request code. The resource
 * response triggers the settings request, and the settings response fills the promotion tables and
 * the list of full-screen ads, then navigates. If an update is needed, an update dialog is shown.
 * Otherwise a deep link opens ad details, or the full-screen ads are shown one after another until
 * the list is used up, or the main screen opens.
 */
package com.fentenex.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fentenex.R;
import com.fentenex.common.Constants;
import com.fentenex.common.PreLoader;
import com.fentenex.dao.PromotionsDao;
import com.fentenex.dao.ResourcesDao;
import com.fentenex.dao.SettingsDao;
import com.fentenex.functions.Functions;
import com.fentenex.functions.SharedPreferencesFunctions;
import com.fentenex.handlers.NavigationHandler;
import com.fentenex.helpers.AnalyticsHelper;
import com.fentenex.helpers.ArraysHelper;
import com.fentenex.helpers.LogEventTags;
import com.fentenex.helpers.ModelsHelper;
import com.fentenex.helpers.RequestsHelper;
import com.fentenex.helpers.Theme;
import com.fentenex.interfaces.APIAuctionResponseListener;
import com.fentenex.interfaces.APIResponseListener;
import com.fentenex.models.PromotionModel;
import com.fentenex.models.ResourceModel;
import com.fentenex.singletons.RoomDB;
import com.fentenex.sync.FetchData;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends MyActivity implements APIResponseListener, APIAuctionResponseListener, Runnable {

    // region Variables

    // region Integers

    private int selectedPosition;

    /**
     * Request codes tell the resource and settings responses apart, because both requests go
     * through the same FetchData.
     */
    private int settingsRequestCode = 1;
    private int resourceRequestCode = 2;

    // endregion

    // region Strings

    private String fragmentType;

    // endregion

    // region ImageViews

    private AppCompatImageView adIV;

    // endregion

    // region Targets

    private Target target;

    // endregion

    // region Handlers

    private Handler handler;

    // endregion

    // region Room DB

    private ResourcesDao resourcesDao;
    private SettingsDao settingsDao;
    private PromotionsDao promotionsDao;

    // endregion

    // region Helper Classes

    private FetchData fetchData;

    // endregion

    // region Lists

    private ArrayList<PromotionModel> adsArrayList;

    // endregion

    // endregion

    // region Overridden Functions

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_splash);

            // A second launch from the launcher while the task already has activities skips the
            // whole splash flow. It only follows a deep link if there is one, then closes.
            if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
                if (getIntent().getDataString() != null) {
                    NavigationHandler.getInstance().toAdDetailsActivity(this, getClickPositionFromDeepLink(),
                            Integer.parseInt(getIntent().getDataString().split("=")[1]));
                }
                finish();
                return;
            }

            // The delay is 4000 ms. init below runs first, so fetchData and the DAOs exist by the
            // time the resource request starts.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    setResourceFetchData();
                }
            }, 4000);

            // Counts each app open by adding 1 to the stored counter.
            setup();

            init();
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // endregion

    // region Functions

    private void init() {
        try {
            // The "Type" extra chooses the fragment the main screen opens with, and "Home" is used
            // when it is absent.
            if (getIntent().hasExtra("Type"))
                fragmentType = getIntent().getStringExtra("Type");
            else
                fragmentType = "Home";

            adsArrayList = new ArrayList<>();

            resourcesDao = RoomDB.getInstance(this).getResourcesDao();
            settingsDao = RoomDB.getInstance(this).getSettings();
            promotionsDao = RoomDB.getInstance(this).getPromotionsDao();

            adIV = findViewById(R.id.activity_ad_full_ad_image);

            fetchData = new FetchData(this);

            // This handler times the full-screen ads. onDestroy removes its pending callbacks.
            handler = new Handler();

        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void setup() {
        try {
            SharedPreferencesFunctions.setUserOpenCounter(SharedPreferencesFunctions.getUserOpenCounter() + 1);
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void setFetchData() {
        try {
            // This request goes to the base URL stored in preferences, while the resource request
            // uses the auctions URL constant. The base URL is set again on every call because both
            // requests share fetchData.
            fetchData.setBaseUrl(SharedPreferencesFunctions.getBaseUrl());
            fetchData.setUrl("FenteNexService.svc/GetSettingsData", settingsRequestCode);
            fetchData.setHideLoading(true);
            fetchData.setPostRequest(true);
            fetchData.setHideErrorView(true);
            fetchData.setBodyJSONObject(RequestsHelper.getSettingsJSONRequest());
            fetchData.execute();
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    private void setResourceFetchData() {
        try {
            fetchData.setBaseUrl(Constants.API_URL_AUCTIONS);
            fetchData.setUrl("Resource/Get", resourceRequestCode);
            fetchData.setHideLoading(true);
            fetchData.setPostRequest(false);
            fetchData.setHideErrorView(true);
            fetchData.execute();
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    // endregion

    // region Overridden Functions

    @Override
    public void successAPIResponse(int requestCode, boolean isSuccess, JSONObject response) {
        try {
            if (isSuccess && requestCode == settingsRequestCode) {
                // Old settings and promotions are removed before the new ones are written, so each
                // launch replaces them completely.
                settingsDao.delete();
                promotionsDao.delete();

                JSONObject appSettingsJSONObject = response.getJSONObject("AppSettings");
                JSONObject carSalesSettingsJSONObject = appSettingsJSONObject.getJSONObject("CarSalesSettings"),
                        carRentSettingsJSONObject = appSettingsJSONObject.getJSONObject("CarRentSettings"),
                        bikeSettingsJSONObject = appSettingsJSONObject.getJSONObject("BikeSettings");

                // The full-screen ads go into memory only. navigateToNextActivity and setupAds
                // read them from adsArrayList.
                adsArrayList.addAll(ArraysHelper.getFullAdsArrayList(this, appSettingsJSONObject));

                settingsDao.insert(ModelsHelper.getSettingsModel(this, appSettingsJSONObject));

                /*CarSalesSettings*/
                promotionsDao.insert(ModelsHelper.getPromotionModel(this, 0, 0, carSalesSettingsJSONObject.getJSONObject("HeaderAds_MainPage")));
                promotionsDao.insert(ModelsHelper.getPromotionModel(this, 0, 1, carSalesSettingsJSONObject.getJSONObject("BottomAds_MainPage")));
                promotionsDao.insert(ModelsHelper.getPromotionModel(this, 0, 2, carSalesSettingsJSONObject.getJSONObject("HeaderAds_CarsListingPage")));
                promotionsDao.insert(ModelsHelper.getPromotionModel(this, 0, 4, carSalesSettingsJSONObject.getJSONObject("HeaderAds_CarDetailsPage")));
                promotionsDao.insert(ModelsHelper.getPromotionModel(this, 0, 5, carSalesSettingsJSONObject.getJSONObject("BottomAds_CarDetailsPage")));
                // The in-list ads are read only when the key exists and holds an array. Any other
                // value is skipped instead of failing the whole response.
                if (carSalesSettingsJSONObject.has("AdsInsideList") && carSalesSettingsJSONObject.get("AdsInsideList") instanceof JSONArray) {
                    JSONArray adsInsideListJSONArray = carSalesSettingsJSONObject.getJSONArray("AdsInsideList");
                    for (int i = 0; i < adsInsideListJSONArray.length(); i++)
                        promotionsDao.insert(ModelsHelper.getPromotionModel(this, i, 3, adsInsideListJSONArray.getJSONObject(i)));
                }

                /*CarRentSettings*/
                promotionsDao.insert(ModelsHelper.getPromotionModel(this, 0, 6, carRentSettingsJSONObject.getJSONObject("HeaderAds_CarsListingPage")));
                promotionsDao.insert(ModelsHelper.getPromotionModel(this, 0, 8, carRentSettingsJSONObject.getJSONObject("HeaderAds_CarDetailsPage")));
                promotionsDao.insert(ModelsHelper.getPromotionModel(this, 0, 9, carRentSettingsJSONObject.getJSONObject("BottomAds_CarDetailsPage")));
                if (carRentSettingsJSONObject.has("AdsInsideList") && carRentSettingsJSONObject.get("AdsInsideList") instanceof JSONArray) {
                    JSONArray adsInsideListJSONArray = carRentSettingsJSONObject.getJSONArray("AdsInsideList");
                    for (int i = 0; i < adsInsideListJSONArray.length(); i++)
                        promotionsDao.insert(ModelsHelper.getPromotionModel(this, i, 7, adsInsideListJSONArray.getJSONObject(i)));
                }

                /*BikeSettings*/
                promotionsDao.insert(ModelsHelper.getPromotionModel(this, 0, 10, bikeSettingsJSONObject.getJSONObject("HeaderAds_CarsListingPage")));
                promotionsDao.insert(ModelsHelper.getPromotionModel(this, 0, 12, bikeSettingsJSONObject.getJSONObject("HeaderAds_CarDetailsPage")));
                promotionsDao.insert(ModelsHelper.getPromotionModel(this, 0, 13, bikeSettingsJSONObject.getJSONObject("BottomAds_CarDetailsPage")));
                if (bikeSettingsJSONObject.has("AdsInsideList") && bikeSettingsJSONObject.get("AdsInsideList") instanceof JSONArray) {
                    JSONArray adsInsideListJSONArray = bikeSettingsJSONObject.getJSONArray("AdsInsideList");
                    for (int i = 0; i < adsInsideListJSONArray.length(); i++)
                        promotionsDao.insert(ModelsHelper.getPromotionModel(this, i, 11, adsInsideListJSONArray.getJSONObject(i)));
                }

                // The preload service is started, analytics are logged and navigation begins only
                // after every insert has succeeded. An exception before this point stops at the
                // catch, and the app stays on the splash screen.
                startService(new Intent(this, PreLoader.class));
                sendLogEventToFirebase();
                navigateToNextActivity();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void successAPIResponse(int requestCode, boolean isSuccess, String response) {
        try {
            if (isSuccess && requestCode == resourceRequestCode) {
                resourcesDao.delete();
                JSONArray responseJSONArray = new JSONArray(response);
                for (int i = 0; i < responseJSONArray.length(); i++) {
                    JSONObject responseJSONObject = responseJSONArray.getJSONObject(i);
                    // A resource is kept when its languageId is the text "null" or matches the
                    // user's language in lower case, so shared entries and same-language entries
                    // are both stored.
                    if (responseJSONObject.getString("languageId").contentEquals("null") || responseJSONObject.getString("languageId").contentEquals(SharedPreferencesFunctions.getUserLanguage().toLowerCase())) {
                        resourcesDao.insert(new ResourceModel(responseJSONObject.getInt("id"), responseJSONObject.getBoolean("isArray"),
                                responseJSONObject.getString("keyText"), responseJSONObject.getString("valueText")));
                    }
                }
                // The settings request starts only after the resources are saved, which keeps the
                // two requests in order.
                setFetchData();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // endregion

    // region Functions

    private void navigateToNextActivity() {
        try {
            // Compares the fixed number 3.9 with the app version in the saved settings. A higher
            // saved version shows the update dialog and stops here without navigating.
            if (Double.parseDouble("3.9") < Double.parseDouble(settingsDao.getSettings().getAppVersion()))
                setupUpdateDialog();
            else if (getIntent().getDataString() != null) {
                NavigationHandler.getInstance().toAdDetailsActivity(this, getClickPositionFromDeepLink(),
                        Integer.parseInt(getIntent().getDataString().split("=")[1]));
                finish();
            } else if (adsArrayList.size() > 0) {
                setupAds();
                overridePendingTransition(0, 0);
            } else {
                NavigationHandler.getInstance().toMainActivity(this, fragmentType);
                finish();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void setupUpdateDialog() {
        try {
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_update, null);
            AlertDialog updateDialog = new AlertDialog.Builder(this).setView(dialogView).create();
            // The button closes the dialog and opens this package's store page. The dialog cannot
            // be cancelled, so this button is the only way out.
            dialogView.findViewById(R.id.dialog_update_submit_text).setOnClickListener(v -> {
                updateDialog.dismiss();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName())));
            });
            updateDialog.setCancelable(false);
            updateDialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private int getClickPositionFromDeepLink() {
        try {
            String deepLink = getIntent().getDataString();
            // Returns 1 or 2 when the link contains one of the two markers, and 0 otherwise. A
            // missing data string throws, is recorded and also gives 0.
            return deepLink.contains("QSRA_ViewCar") ? 1 : deepLink.contains("mymotorcycle_a") ? 2 : 0;
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return 0;
    }

    private void setupAds() {
        try {
            // Once selectedPosition passes the last ad, the main screen opens. This is where the
            // ad sequence ends, whether ads finished showing or failed to load.
            if (selectedPosition >= adsArrayList.size()) {
                NavigationHandler.getInstance().toMainActivity(this, fragmentType);
                overridePendingTransition(0, 0);
                finish();
            } else {
                target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        adIV.setImageBitmap(bitmap);
                        adIV.setBackgroundResource(R.color.black);
                        // Each ad stays on screen for its duration in seconds before run moves to
                        // the next. For example, a duration of 5 schedules run after 5000 ms.
                        handler.postDelayed(SplashActivity.this, adsArrayList.get(selectedPosition).getDuration() * 1000);
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        // A failed image is skipped at once by moving to the next ad.
                        run();
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                };
                // The target is kept in a field, which lets onDestroy cancel the pending load.
                Picasso.get()
                        .load(adsArrayList.get(selectedPosition).getImageUrl())
                        .resize(Functions.getScreenWidth(), Functions.getScreenHeight())
                        .centerInside()
                        .into(target);
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling the image load and removing pending callbacks stops a late callback from
        // moving through the ads after the activity is gone.
        if (target != null)
            Picasso.get().cancelRequest(target);
        if (handler != null)
            handler.removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    public void run() {
        try {
            // Advances to the next ad, and setupAds shows it or leaves for the main screen when
            // none remain.
            selectedPosition += 1;
            setupAds();
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void sendLogEventToFirebase(){

        if(SharedPreferencesFunctions.getUserTheme() != null){
            Theme theme;
            // "themeClassic" maps to CLASSIC and "themeModernLight" to LIGHT. Any other stored
            // value is logged as DARK.
            if (SharedPreferencesFunctions.getUserTheme().contentEquals("themeClassic")) {
                theme = Theme.CLASSIC;
            } else if (SharedPreferencesFunctions.getUserTheme().contentEquals("themeModernLight")) {
                theme = Theme.LIGHT;
            } else {
                theme = Theme.DARK;
            }
            new AnalyticsHelper().firebaseLogEvent(this, LogEventTags.THEME, theme.getThemeName());
        }

        if(SharedPreferencesFunctions.getUserLanguage() != null){
            // Only "ar" is logged as itself, and every other language is logged as "en".
            String lang = SharedPreferencesFunctions.getUserLanguage().equals("ar") ? "ar" : "en";
            new AnalyticsHelper().firebaseLogEvent(this, LogEventTags.LANGUAGE, lang);
        }

        new AnalyticsHelper().firebaseLogEvent(this, LogEventTags.IS_LOGIN,
                String.valueOf(SharedPreferencesFunctions.isUserLoggedIn()));

    }

    // endregion

}
