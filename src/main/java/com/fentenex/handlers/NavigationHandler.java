/*
 * Starts the app's screens from a calling activity. Each method builds an Intent, either explicit
 * for one target activity class or an implicit dial Intent, packs its arguments into extras under
 * fixed string keys and launches it. The receiving activities must read the same keys, so a key
 * renamed here leaves the extra missing there. The object holds no state; callers reach it through
 * getInstance and pass the current activity on every call. Only the splash methods finish the
 * caller, and only toFilterActivity launches for a result.
 */
package com.fentenex.handlers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fentenex.activities.AdFullActivity;
import com.fentenex.activities.AdsActivity;
import com.fentenex.activities.AuctionsActivity;
import com.fentenex.activities.DetailsActivity;
import com.fentenex.activities.DetailsAuctionActivity;
import com.fentenex.activities.FilterActivity;
import com.fentenex.activities.ImagesViewerActivity;
import com.fentenex.activities.LocalWebViewActivity;
import com.fentenex.activities.MainActivity;
import com.fentenex.activities.MapActivity;
import com.fentenex.activities.RegisterActivity;
import com.fentenex.activities.ShowroomsActivity;
import com.fentenex.activities.SpecialAdsActivity;
import com.fentenex.activities.SplashActivity;
import com.fentenex.activities.SuperAdsActivity;
import com.fentenex.activities.WebViewActivity;
import com.fentenex.common.Constants;
import com.fentenex.market.MarketActivity;
import com.fentenex.models.AdModel;
import com.fentenex.models.PromotionModel;
import com.fentenex.models.ShowroomModel;
import com.fentenex.myauctions.MyAuctionsActivity;
import com.fentenex.mymarket.MyMarketActivity;
import com.fentenex.postAd.PostAdActivity;
import com.fentenex.profile.ConditionsAndPrivacyActivity;

import java.util.ArrayList;
import java.util.List;

public class NavigationHandler {

    /**
     * Created on the first call to getInstance and reused after that; since the class has no
     * fields, every method behaves the same whichever instance runs it.
     */
    private static NavigationHandler instance;
    public static NavigationHandler getInstance() {
        if (instance == null) {
            instance = new NavigationHandler();
        }
        return instance;
    }

    /**
     * An AppCompatActivity argument matches this more specific overload, so it is chosen over the
     * Activity version; the two bodies are identical.
     */
    public void toSplashActivity(AppCompatActivity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        // With CLEAR_TOP, if a SplashActivity is already in the task, the activities above it are
        // removed rather than a second splash being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // The caller is finished after the launch, so pressing back on the splash screen does not
        // return to it.
        activity.finish();
    }

    /**
     * Serves callers that are plain Activity instances rather than AppCompatActivity.
     */
    public void toSplashActivity(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    public void toMainActivity(AppCompatActivity activity, String type) {
        Intent intent = new Intent(activity, MainActivity.class);
        // The "Type" string is passed through unchanged; MainActivity decides what each value
        // means.
        intent.putExtra("Type", type);
        activity.startActivity(intent);
    }

    public void toAdDetailsActivity(AppCompatActivity activity, int position, int crID) {
        Intent intent = new Intent(activity, DetailsActivity.class);
        // DetailsActivity has to read these under the keys "position" and "RecordID".
        intent.putExtra("position", position);
        intent.putExtra("RecordID", crID);
        intent.putExtra("RecordID", crID);
        activity.startActivity(intent);
    }

    public void toAdsActivity(AppCompatActivity activity, int position) {
        Intent intent = new Intent(activity, AdsActivity.class);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    /**
     * Same as the position-only overload but also carries the showroom model, which is put into
     * the intent alongside the position.
     */
    public void toAdsActivity(AppCompatActivity activity, ShowroomModel model , int position) {
        Intent intent = new Intent(activity, AdsActivity.class);
        intent.putExtra("Showroom", model);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    public void toSuperAdsActivity(AppCompatActivity activity, int position) {
        Intent intent = new Intent(activity, SuperAdsActivity.class);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    public void toImagesViewerActivity(AppCompatActivity activity, List<String> images) {
        Intent intent = new Intent(activity, ImagesViewerActivity.class);
        // The cast needs the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here, before the activity starts.
        intent.putStringArrayListExtra("Array", (ArrayList<String>) images);
        activity.startActivity(intent);
    }

    public void toSpecialAdsActivity(AppCompatActivity activity, int position) {
        Intent intent = new Intent(activity, SpecialAdsActivity.class);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    public void toShowroomActivity(AppCompatActivity activity) {
        activity.startActivity(new Intent(activity, ShowroomsActivity.class));
    }

    public void toAdFullActivity(AppCompatActivity activity, Bundle bundle) {
        Intent fullAdIntent = new Intent(activity, AdFullActivity.class);
        // putExtras copies every entry of the bundle into the intent, so AdFullActivity sees
        // exactly the keys the caller put there.
        fullAdIntent.putExtras(bundle);
        activity.startActivity(fullAdIntent);
    }

    public void toFilterActivity(AppCompatActivity activity, AdModel model, int type, boolean filterNotification) {
        Intent filterIntent = new Intent(activity, FilterActivity.class);
        filterIntent.putExtra("Model", model);
        // The type argument travels under the "position" key, not under a key of its own.
        filterIntent.putExtra("position", type);
        filterIntent.putExtra("Notification", filterNotification);
        // The request code identifies this launch. The caller's onActivityResult must check for it
        // to pick up the filter result.
        activity.startActivityForResult(filterIntent, Constants.ACTIVITY_RESULT_FILTER);
    }

    public void toMapActivity(AppCompatActivity activity, String name, double lat, double lng) {
        Intent intent = new Intent(activity, MapActivity.class);
        intent.putExtra("Name", name);
        // The coordinates are stored as doubles, so the map screen must read them as doubles to
        // get them back.
        intent.putExtra("Latitude", lat);
        intent.putExtra("Longitude", lng);
        activity.startActivity(intent);
    }

    /**
     * The boolean alone tells the shared screen whether to show the privacy text or the
     * conditions.
     */
    public void toConditionsActivity(AppCompatActivity activity, boolean isPrivacy) {
        Intent intent = new Intent(activity, ConditionsAndPrivacyActivity.class);
        intent.putExtra("is_privacy", isPrivacy);
        activity.startActivity(intent);
    }

    /**
     * Launches RegisterActivity with no extras.
     */
    public void toResisterActivity(AppCompatActivity activity) {
        activity.startActivity(new Intent(activity, RegisterActivity.class));
    }

    public void toAuctionsActivity(AppCompatActivity activity) {
        activity.startActivity(new Intent(activity, AuctionsActivity.class));
    }

    public void toMarketActivity(AppCompatActivity activity) {
        activity.startActivity(new Intent(activity, MarketActivity.class));
    }

    /**
     * The id is stored as an int under "auctionID".
     */
    public void toAuctionDetailsActivity(AppCompatActivity activity, int id) {
        Intent intent = new Intent(activity, DetailsAuctionActivity.class);
        intent.putExtra("auctionID", id);
        activity.startActivity(intent);
    }

    public void toPostAdActivity(AppCompatActivity activity) {
        activity.startActivity(new Intent(activity, PostAdActivity.class));
    }

    public void toCall(AppCompatActivity activity, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only opens the dialer with the number filled in and the user still presses
        // call, so no call permission is needed. For the number "123" the data is tel:123.
        intent.setData(Uri.parse(String.format("tel:%s", number)));
        activity.startActivity(intent);
    }

    /**
     * The remote and local web views take the same "Title" and "Link" extras; only the target
     * class differs.
     */
    public void toWebView(AppCompatActivity activity, String title, String link) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("Title", title);
        intent.putExtra("Link", link);
        activity.startActivity(intent);
    }

    public void toLocalWebView(AppCompatActivity activity, String title, String link) {
        Intent intent = new Intent(activity, LocalWebViewActivity.class);
        intent.putExtra("Title", title);
        intent.putExtra("Link", link);
        activity.startActivity(intent);
    }

    public void toMyMarketActivity(AppCompatActivity activity) {
        // Delegates with a null tab index, so both entry points build the intent in one place.
        toMyMarketActivity(activity, null);
    }

    public void toMyMarketActivity(AppCompatActivity activity, Integer tabIndex) {
        Intent intent = new Intent(activity, MyMarketActivity.class);
        // An Integer argument resolves to the Serializable overload of putExtra, so a null
        // tabIndex is stored as a null extra instead of failing to unbox; the receiver must cope
        // with that empty value.
        intent.putExtra("activeTabIndex", tabIndex);
        activity.startActivity(intent);
    }

    public void toMyAuctionsActivity(AppCompatActivity activity) {
        // Same null-index delegation as toMyMarketActivity.
        toMyAuctionsActivity(activity, null);
    }

    public void toMyAuctionsActivity(AppCompatActivity activity, Integer tabIndex) {
        Intent intent = new Intent(activity, MyAuctionsActivity.class);
        intent.putExtra("activeTabIndex", tabIndex);
        activity.startActivity(intent);
    }

    public void makeCall(AppCompatActivity activity, PromotionModel model) {
        // Unlike toCall, the number is trimmed first, so a link of " 555 " becomes tel:555. A null
        // link throws NullPointerException before any intent is built.
        String uri = "tel:" + model.getLink().trim();
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(uri));
        activity.startActivity(intent);
    }
}
