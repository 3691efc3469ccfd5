/*
 * Tests the splash activity against the stub backend: timed promotion pictures, the forced update
 * dialog and opening ads from deep links. Each test starts the backend, edits the settings JSON it
 * serves, launches the splash with an intent through splash(), then waits for the views or for the
 * activity the splash starts. Settings that a test changes are put back in a finally block, so
 * later tests read the usual values even when an assertion fails.
 */
package com.fentenex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentenex.AppTest;
import com.fentenex.Backend;
import com.fentenex.R;
import com.fentenex.activities.DetailsActivity;
import com.fentenex.activities.MainActivity;
import com.fentenex.activities.SplashActivity;
import com.fentenex.common.Constants;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The splash: promotions in turn, the update dialog, deep links. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AppTest {

    /**
     * setup() takes the activity through create, start and resume, so its first requests are
     * already under way when this returns.
     */
    private static SplashActivity splash(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void promotionsShowOneAfterAnotherForTheirDurationsThenHomeOpens() {
        JsonObject settings = Backend.start().store().settings();
        // Durations are in seconds: the checks below expect gaps of about 2000 and 3000 ms.
        settings.getAsJsonObject(Constants.SPLASH_SCREEN_1).addProperty("Duration", 2);
        settings.getAsJsonObject(Constants.SPLASH_SCREEN_3).addProperty("Duration", 3);
        try {
            SplashActivity splash = splash(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            ImageView ad = splash.findViewById(R.id.activity_ad_full_ad_image);
            List<Drawable> shown = new ArrayList<>();
            List<Long> at = new ArrayList<>();
            Backend.waitFor("home after the promotions", () -> {
                // A picture is recorded only when it differs by identity from the last one, so one
                // promotion seen over many polls counts once. Its time comes from Robolectric's
                // clock.
                if (ad.getDrawable() != null && (shown.isEmpty() || shown.get(shown.size() - 1) != ad.getDrawable())) {
                    shown.add(ad.getDrawable());
                    at.add(SystemClock.uptimeMillis());
                }
                // peekNextStartedActivity leaves the intent in the queue, so
                // getNextStartedActivity below can still take it.
                return shadowOf(splash).peekNextStartedActivity() != null;
            });
            // the second splash screen has no duration: two pictures, 2 s then 3 s (seen in the 100 ms steps of waitFor)
            assertEquals(2, shown.size());
            assertTrue(shown.get(0) instanceof BitmapDrawable);
            // 1900 rather than 2000 allows the first picture to be noticed one poll late, which
            // shortens the measured gap by up to 100 ms.
            assertTrue(at.get(1) - at.get(0) >= 1900);
            // The last promotion runs from its first sighting until the splash starts the next
            // activity.
            assertTrue(SystemClock.uptimeMillis() - at.get(1) >= 2900);
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // A duration of 0 is the value each screen is reset to here.
            settings.getAsJsonObject(Constants.SPLASH_SCREEN_1).addProperty("Duration", 0);
            settings.getAsJsonObject(Constants.SPLASH_SCREEN_3).addProperty("Duration", 0);
        }
    }

    @Test
    public void aPromotionWhosePictureFailsToLoadIsSkipped() {
        JsonObject screen = Backend.start().store().settings().getAsJsonObject(Constants.SPLASH_SCREEN_1);
        // With a duration the promotion would be shown if its picture loaded, so reaching home
        // proves the failed load skipped it.
        screen.addProperty("Duration", 2);
        screen.addProperty("link", "files/removed.gif"); // the server has no such file
        try {
            SplashActivity splash = splash(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            Backend.waitFor("home", () -> shadowOf(splash).peekNextStartedActivity() != null);
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            screen.addProperty("Duration", 0);
            // Puts back the picture link that screen normally uses.
            screen.addProperty("link", "files/splash-1.jpg");
        }
    }

    @Test
    public void serverVersionAboveTheAppsShowsTheUpdateDialogInstead() {
        JsonObject settings = Backend.start().store().settings();
        // A server version of "4.0", above the app's, must win over the deep link given below.
        settings.addProperty(Constants.CURRENT_APP_VERSION, "4.0");
        try {
            SplashActivity splash = splash(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Constants.SHARE_CARS_SALE, 101))));
            Backend.waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog update = ShadowDialog.getLatestDialog();
            // The dialog can't be cancelled, so the user can't go past it.
            assertFalse(shadowOf(update).isCancelable());
            // Nothing is started while the dialog is up: the deep link is not followed.
            assertNull(shadowOf(splash).peekNextStartedActivity());
            update.findViewById(R.id.dialog_update_submit_text).performClick();
            Intent store = shadowOf(splash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // The submit button opens the app's store page as a VIEW intent and closes the dialog.
            assertEquals("https://play.google.com/store/apps/details?id=com.fentenex", store.getDataString());
            assertFalse(update.isShowing());
        } finally {
            settings.addProperty(Constants.CURRENT_APP_VERSION, "3.9");
        }
    }

    @Test
    public void deepLinksOpenTheirAdsDetailsInEachForm() {
        // Each row gives the link format, the expected "position" extra, the ad id and the year
        // the title ends with.
        Backend.start();
        // link form, kind (sale, rent, motorcycle), ad id, the ad's year (the end of its title)
        Object[][] links = {{Constants.SHARE_CARS_SALE, 0, 103, "2021"}, {Constants.SHARE_CARS_RENT, 1, 202, "2021"},
                {Constants.SHARE_BIKE, 2, 301, "2022"}};
        for (Object[] link : links) {
            // The ad id fills the format's placeholder, giving the link the splash receives.
            SplashActivity splash = splash(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format((String) link[0], (int) link[2]))));
            // Backend.next takes the activity the splash started, here the details screen.
            DetailsActivity details = Backend.next(splash);
            // link[1] is a boxed Integer and the int extra is boxed too, so equals compares
            // values, e.g. 1 for the rent link.
            assertEquals(link[1], details.getIntent().getIntExtra("position", -1));
            assertEquals(link[2], details.getIntent().getIntExtra("RecordID", -1));
            TextView title = details.findViewById(R.id.view_toolbar_title_text);
            // The title is filled once the ad's request returns, so it is polled until it ends
            // with that year, e.g. "2021".
            Backend.waitFor("the ad's details", () -> title.getText().toString().endsWith((String) link[3]));
        }
    }
}
