/*
 * Covers the main screen. It checks the drawer menu's titles and icons before and after login and
 * the screens each entry opens. It checks the local advertise and contact pages, the rate dialog
 * that the open counter drives, and the hidden popup that swaps the base URL. switchBaseUrl leaves
 * a finishing activity behind and returns a freshly built MainActivity, so the test must carry on
 * with the returned one.
 */
package com.fentenex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.AppTest;
import com.fentenex.Backend;
import com.fentenex.R;
import com.fentenex.activities.LocalWebViewActivity;
import com.fentenex.activities.MainActivity;
import com.fentenex.activities.RegisterActivity;
import com.fentenex.activities.SplashActivity;
import com.fentenex.api.AuctionApi;
import com.fentenex.api.HttpClient;
import com.fentenex.common.Constants;
import com.fentenex.fragments.FavoritesFragment;
import com.fentenex.fragments.HomeFragment;
import com.fentenex.fragments.LocationsFragment;
import com.fentenex.fragments.LoginFragment;
import com.fentenex.fragments.NotificationsFragment;
import com.fentenex.functions.SharedPreferencesFunctions;
import com.fentenex.profile.ProfileFragment;
import com.fentenex.views.PopupChangeBaseUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The main screen: the drawer menu and its pages, the rate dialog and the hidden change-base-URL popup. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest extends AppTest {

    /**
     * The drawer list is looked up again on each call, because the activity can rebuild its rows.
     */
    private static RecyclerView menu(MainActivity main) {
        return main.findViewById(R.id.fragment_menu_list_recycler_view);
    }

    /** The rows show the titles and icons of the two arrays, in order. */
    private static void assertMenu(MainActivity main, int titles, int icons, String... shownTitles) {
        // The row count must equal the length of the titles array. Each row's icon is then
        // matched, index by index, against the resource its drawable was created from.
        List<View> rows = Backend.rows(menu(main), 4000);
        TypedArray iconIds = main.getResources().obtainTypedArray(icons);
        assertEquals(main.getResources().getStringArray(titles).length, rows.size());
        assertEquals(Arrays.asList(shownTitles), Ui.texts(menu(main), R.id.row_menu_title_text));
        for (int i = 0; i < rows.size(); i++) {
            ImageView icon = rows.get(i).findViewById(R.id.row_menu_icon_image);
            assertEquals(iconIds.getResourceId(i, 0), shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // The TypedArray is recycled once every index has been read.
        iconIds.recycle();
    }

    @Test
    public void drawerMenuShowsItsTitlesAndIconsAndOpensItsScreens() {
        Backend.start();
        MainActivity main = Backend.home();
        assertMenu(main, R.array.menu_titles, R.array.menu_icons, main.getResources().getStringArray(R.array.menu_titles));

        // Each tap is followed by Backend.fragment, which finds the screen that tap should show.
        // Register starts an activity instead, and Login shows a dialog fragment that is dismissed
        // before the real login.
        Backend.tapMenu(main, main.getString(R.string.menu_favorites));
        Backend.fragment(main, FavoritesFragment.class);
        Backend.tapMenu(main, main.getString(R.string.menu_notifications));
        Backend.fragment(main, NotificationsFragment.class);
        Backend.tapMenu(main, main.getString(R.string.menu_locations));
        Backend.fragment(main, LocationsFragment.class);
        Backend.tapMenu(main, main.getString(R.string.menu_home));
        Backend.fragment(main, HomeFragment.class);
        Backend.tapMenu(main, main.getString(R.string.menu_register));
        assertEquals(RegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Backend.tapMenu(main, main.getString(R.string.menu_login));
        Backend.fragment(main, LoginFragment.class).dismiss();

        Backend.logIn(main, "buyer0001", "secret01");
        // The main looper is drained so the login result can rebuild the menu before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        String[] logged = main.getResources().getStringArray(R.array.menu_titles_logged);
        // In the logged-in menu, the second row shows the login and the stored user name on two
        // lines, so the expected array is patched at index 1. The next assert keeps an empty name
        // from passing unnoticed.
        logged[1] = "buyer0001\n" + SharedPreferencesFunctions.getUserName();
        assertFalse(SharedPreferencesFunctions.getUserName().isEmpty());
        assertMenu(main, R.array.menu_titles_logged, R.array.menu_icons_logged, logged);
        // Row 1 is the patched profile row.
        Backend.rows(menu(main), 4000).get(1).performClick();
        Backend.fragment(main, ProfileFragment.class);
        // leaving the profile for another screen brings back the logo in place of its title
        Backend.tapMenu(main, main.getString(R.string.menu_favorites));
        Backend.fragment(main, FavoritesFragment.class);
        View toolbar = main.findViewById(R.id.activity_main_toolbar_container);
        assertEquals(View.VISIBLE, toolbar.findViewById(R.id.view_toolbar_logo_image).getVisibility());
        assertEquals(View.INVISIBLE, toolbar.findViewById(R.id.view_toolbar_title_text).getVisibility());
    }

    @Test
    public void advertiseAndContactPagesShowWhatGetResourcesReturns() {
        Backend.start();
        MainActivity main = Backend.home();
        // in the user's language (Arabic: right to left) and the classic theme's colours (mode 1)
        for (String[] page : new String[][]{{main.getString(R.string.menu_advertise), "<h3>Advertise with us</h3>"},
                {main.getString(R.string.menu_contact), "<h3>Contact us</h3>"}}) {
            Backend.tapMenu(main, page[0]);
            LocalWebViewActivity local = Backend.next(main);
            WebView browser = local.findViewById(R.id.activity_webview_browser_view);
            // The HTML is handed to the WebView asynchronously, so the test waits until the shadow
            // has recorded a loadDataWithBaseURL call.
            Backend.waitFor("the page", () -> shadowOf(browser).getLastLoadDataWithBaseURL() != null);
            String html = shadowOf(browser).getLastLoadDataWithBaseURL().data;
            // The failure message is the HTML itself. The prefix fixes the direction and both
            // colours before the page heading.
            assertTrue(html, html.startsWith("<html dir=\"rtl\"><body style=\"background:#ffffff;color:#000000\">" + page[1]));
        }
    }

    @Test
    public void rateDialogShowsAfterMoreThanTenOpensAndAnyAnswerResetsTheCount() {
        Backend.start();
        Backend.home();
        // the 3rd to 10th opens: no dialog
        while (SharedPreferencesFunctions.getUserOpenCounter() < 10) {
            Backend.launch();
            assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        }
        // Yes, later and dismiss are each tried on an eleventh open, and every one must close the
        // dialog and reset the counter to 0. Yes also starts the store page, read from the next
        // started activity.
        for (int answer : new int[]{R.id.view_rate_yes_text, R.id.view_rate_late_text, R.id.view_rate_dismiss_text}) {
            MainActivity main = Backend.launch();
            Dialog rate = ShadowDialog.getLatestDialog();
            assertTrue(rate.isShowing());
            rate.findViewById(answer).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(rate.isShowing());
            assertEquals(0, SharedPreferencesFunctions.getUserOpenCounter());
            if (answer == R.id.view_rate_yes_text)
                assertEquals("http://play.google.com/store/apps/details?id=com.fentenex", shadowOf(main).getNextStartedActivity().getDataString());
            SharedPreferencesFunctions.setUserOpenCounter(10); // ten more opens, as above
        }
    }

    /** Eleven taps on the logo, then the code: the other fixed address is stored. */
    private static MainActivity switchBaseUrl(MainActivity main) {
        View logo = main.findViewById(R.id.activity_main_toolbar_container).findViewById(R.id.view_toolbar_logo_image);
        // Ten taps must not open the popup. The eleventh, after the looper is drained, must.
        for (int i = 0; i < 10; i++) logo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof PopupChangeBaseUrl));
        logo.performClick();
        View popup = Backend.fragment(main, PopupChangeBaseUrl.class).requireView();
        ((EditText) popup.findViewById(R.id.code_edit)).setText("<SWITCH_CODE>");
        // Submitting stores the other fixed base URL and starts the splash again.
        popup.findViewById(R.id.submit_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the app restarts at the splash; it would fetch from the fixed address, not reachable here
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP is checked as a bit in the flags, since other flags may be set
        // too.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(main.isFinishing());
        // A new MainActivity is built directly, without the splash, so the test can read the menu
        // the new settings produce.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void hiddenPopupSwitchesBetweenTheFixedAddressesLogsOutAndRestarts() {
        Backend.start();
        MainActivity main = Backend.home();
        Backend.logIn(main, "buyer0001", "secret01");
        // The API held before the switch lets assertNotSame show that HttpClient built a new one
        // for the new address.
        AuctionApi api = HttpClient.INSTANCE.getAuctionApi();

        // from any other address, the popup switches to production
        main = switchBaseUrl(main);
        assertEquals(Constants.PROD_BASE_URL, SharedPreferencesFunctions.getBaseUrl());
        // The API and hub URLs in Constants are re-derived from the stored base URL, so both end
        // with their fixed suffixes.
        assertEquals(Constants.PROD_BASE_URL + "api/", Constants.API_URL_AUCTIONS);
        assertEquals(Constants.PROD_BASE_URL + "hubs/Heartbeat", Constants.URL_AUCTIONS_HUBS);
        assertNotSame(api, HttpClient.INSTANCE.getAuctionApi());
        // The switch logs the user out, leaving the stored token empty.
        assertFalse(SharedPreferencesFunctions.isUserLoggedIn());
        assertEquals("", SharedPreferencesFunctions.getUserToken());
        TextView version = main.findViewById(R.id.fragment_menu_version_text);
        assertEquals("Version 3.9 (53)", version.getText().toString());

        // from production, to the test address, which the menu then shows
        main = switchBaseUrl(main);
        assertEquals(Constants.TEST_BASE_URL, SharedPreferencesFunctions.getBaseUrl());
        assertEquals(Constants.TEST_BASE_URL + "api/", Constants.API_URL_AUCTIONS);
        version = main.findViewById(R.id.fragment_menu_version_text);
        // Only the test address appends " - TEST" to the version line.
        assertEquals("Version 3.9 (53)  - TEST", version.getText().toString());
    }
}
