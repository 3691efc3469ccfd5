/*
 * Covers push messaging and the splash's PreLoader service. A data message is delivered straight
 * to the messaging service, and the tap intent of the notification it shows is followed through
 * the splash to the notifications screen. One test posts a saved search to the stub server before
 * the app opens it. Another starts PreLoader from the splash and counts the pictures Picasso
 * fetched, measured as a difference from an earlier snapshot.
 */
package com.fentenex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.fentenex.AppTest;
import com.fentenex.Backend;
import com.fentenex.R;
import com.fentenex.activities.MainActivity;
import com.fentenex.activities.SplashActivity;
import com.fentenex.common.PreLoader;
import com.fentenex.fragments.NotificationsFragment;
import com.fentenex.functions.SharedPreferencesFunctions;
import com.fentenex.services.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.StatsSnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/** Push notifications, the device token, and the splash's PreLoader. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {

    /**
     * The application context, used for the package manager, the notification manager and started
     * services.
     */
    private static final Application APP = ApplicationProvider.getApplicationContext();

    @Test
    public void dataMessageShowsANotificationThatOpensTheNotificationsScreen() {
        Backend.start();
        Backend.home();
        // registered as Firebase's messaging service
        assertEquals(MyFirebaseMessagingService.class.getName(), APP.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(APP.getPackageName()), 0).get(0).serviceInfo.name);

        Bundle data = new Bundle();
        data.putString("title", "New cars");
        data.putString("text", "2 new ads match your search");
        // The message carries only data (title and text), built from a Bundle and passed to a
        // service created by Robolectric.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) APP.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under id 0, on a channel the service must also have
        // created.
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("channel_id", shown.getChannelId());
        assertNotNull(manager.getNotificationChannel("channel_id"));
        assertEquals("New cars", shadowOf(shown).getContentTitle().toString());
        assertEquals("2 new ads match your search", shadowOf(shown).getContentText().toString());

        // The PendingIntent is immutable. The intent it saved opens the splash with Type set to
        // Notification, which routes the app to the notifications screen.
        assertTrue(shown.contentIntent.isImmutable());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Notification", tap.getStringExtra("Type"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        MainActivity main = Backend.next(splash);
        // The fragment under tag "8" must be the notifications screen.
        assertEquals(NotificationsFragment.class, main.getSupportFragmentManager().findFragmentByTag("8").getClass());
    }

    @Test
    public void notificationsScreenListsTheSavedSearchesOfThisDevicesToken() throws Exception {
        String base = Backend.start().baseUrl();
        // Google's service gives no token here (MyApplication stores the one it gives): set it by code
        SharedPreferencesFunctions.setUserNotificationToken("device-push");
        // a search saved for this device (as another run of the app did)
        HttpURLConnection post = (HttpURLConnection) new URL(base + "FenteNexService.svc/InsertUpdateDeleteNotification").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(("{\"UserNotification\":{\"DeviceToken\":\"device-push\",\"ExecutionType\":\"ADD\",\"IsEnabled\":true,"
                + "\"NotificationID\":0,\"TabOrder\":1,\"FilterCriteriaJson\":\"{\\\"MakeID\\\":3}\"}}").getBytes(StandardCharsets.UTF_8));
        // A 200 means the search is stored before the app asks for it.
        assertEquals(200, post.getResponseCode());

        MainActivity main = Backend.home();
        Backend.tapMenu(main, main.getString(R.string.menu_notifications));
        View screen = Backend.fragment(main, NotificationsFragment.class).requireView();
        TextView title = screen.findViewById(R.id.fragment_notification_notifier_row_title_text);
        // The title's numbers are 1 and 1 here: the first tab and its one ad.
        Backend.waitFor("the saved search", () -> title.getText().toString().equals(String.format(Locale.ENGLISH, main.getString(R.string.notification_notifier), 1, 1)));
        Backend.waitFor("its ad", () -> Ui.texts(screen.findViewById(R.id.fragment_recycler_list_recycler_view), R.id.row_ad_list_title_text).size() == 1);
    }

    @Test
    public void splashStartsThePreLoaderWhichLoadsTheStoredPromotionPicturesAndStops() {
        Backend.start();
        // The launcher intent lets the splash run its normal start, which starts PreLoader as a
        // service.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Backend.next(splash);
        Intent start = shadowOf(APP).getNextStartedService();
        assertEquals(new ComponentName(APP, PreLoader.class), start.getComponent());
        // resolveService returning an entry shows the service is declared in the manifest.
        assertNotNull(APP.getPackageManager().resolveService(start, 0));

        // Counts are taken as a difference from this snapshot, so pictures loaded by earlier
        // screens do not count.
        StatsSnapshot before = Picasso.get().getSnapshot();
        // The command runs with flags 0 and start id 1, and PreLoader must stop itself once it has
        // queued the loads.
        PreLoader preLoader = Robolectric.buildService(PreLoader.class, start).create().startCommand(0, 1).get();
        assertTrue(shadowOf(preLoader).isStoppedBySelf());
        // the stored promotions, each with a picture: home 2, and 5 for each kind (list top, 2 inside, details top and bottom)
        Backend.waitFor("the pictures in Picasso's cache", () -> Picasso.get().getSnapshot().downloadCount + Picasso.get().getSnapshot().cacheHits
                - before.downloadCount - before.cacheHits == 17);
    }
}
