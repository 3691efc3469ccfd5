/*
 * Covers logging out from the profile and logging back in through the menu's login dialog, and the
 * dialog's two policy links. The dialog is submitted three times in turn: against an unreachable
 * address, with a wrong password, and with the registered password. The last submit is checked
 * against the user data saved in shared preferences and the server's own record. The second test
 * follows both clickable spans of the conditions-and-privacy text to the activity each starts, and
 * checks its title and the content its WebView loads.
 */
package com.fentenex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.fentenex.AppTest;
import com.fentenex.Backend;
import com.fentenex.R;
import com.fentenex.activities.MainActivity;
import com.fentenex.common.Constants;
import com.fentenex.fragments.LoginFragment;
import com.fentenex.functions.SharedPreferencesFunctions;
import com.fentenex.profile.ConditionsAndPrivacyActivity;
import com.fentenex.profile.ProfileFragment;
import com.fentenex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log out from the profile, log in through the menu's dialog, and the dialog's links. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    @Test
    public void logOutFromProfileThenLogInWithTheRegisteredUser() {
        StubServer server = Backend.start();
        MainActivity main = Account.register(server, Backend.home(), "loginuser1");
        Account.logOut(main, "loginuser1");
        // Logging out returns to the home screen and clears the saved token to an empty string.
        assertTrue(main.findViewById(R.id.fragment_home_cars_sale_layout).isShown());
        assertEquals("", SharedPreferencesFunctions.getUserToken());

        Backend.tapMenu(main, main.getString(R.string.menu_login));
        View login = Backend.fragment(main, LoginFragment.class).requireView();
        ((EditText) login.findViewById(R.id.dialog_login_name_edit)).setText("loginuser1");
        ((EditText) login.findViewById(R.id.dialog_login_password_edit)).setText("wrongpass");
        // with the server out of reach, the loading view goes and an error shows when the request fails
        ViewGroup form = login.findViewById(R.id.dialog_login_layout);
        // The loading view is added to this layout while the request runs and removed when it
        // ends, so the count goes from shown to shown + 1 and back.
        int shown = form.getChildCount();
        String api = Constants.API_URL_AUCTIONS;
        // The real address is restored right after the click, so only this one request goes to the
        // dead port and the next submits reach the stub server.
        Constants.API_URL_AUCTIONS = "http://127.0.0.1:1/api/"; // nothing listens there
        login.findViewById(R.id.dialog_login_submit_login_text).performClick();
        Constants.API_URL_AUCTIONS = api;
        // The loading view is already in the layout when the click returns, before any answer
        // arrives.
        assertEquals(shown + 1, form.getChildCount());
        Backend.waitFor("the loading view gone", () -> form.getChildCount() == shown);
        assertEquals("something went wrong", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.dialog_login_submit_login_text).performClick();
        // With the server reachable again, the wrong password gets the server's wrong-credentials
        // text as a toast and leaves the user logged out.
        Backend.waitFor("the error", () -> Backend.res("errorWrongCredentials").equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SharedPreferencesFunctions.isUserLoggedIn());

        ((EditText) login.findViewById(R.id.dialog_login_password_edit)).setText(Account.PASSWORD);
        login.findViewById(R.id.dialog_login_submit_login_text).performClick();
        Backend.waitFor("login", SharedPreferencesFunctions::isUserLoggedIn);
        assertFalse(SharedPreferencesFunctions.getUserToken().isEmpty());
        assertEquals("Test User", SharedPreferencesFunctions.getUserName());
        // The saved user id must match the id in the server's record for this user.
        assertEquals(server.store().user("loginuser1").id, SharedPreferencesFunctions.getUserId());
        main.findViewById(R.id.fragment_home_my_profile_layout).performClick();
        Backend.fragment(main, ProfileFragment.class);
        Account.profile(main, "loginuser1");
    }

    @Test
    public void loginDialogLinksOpenTheConditionsAndThePrivacyPolicy() {
        Backend.start();
        MainActivity main = Backend.home();
        Backend.tapMenu(main, main.getString(R.string.menu_login));
        TextView links = Backend.fragment(main, LoginFragment.class).requireView().findViewById(R.id.conditionsAndPrivacyPolicy);
        Spanned text = (Spanned) links.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The second span covers exactly the privacy-policy text, which fixes the order the loop
        // relies on: index 0 for the conditions and index 1 for the privacy policy.
        assertEquals(Backend.res("appPrivacyPolicy"), text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
        String[][] pages = {{"appConditions", "appConditionsContent"}, {"appPrivacyPolicy", "appPolicyContent"}};
        // Each span's click must start ConditionsAndPrivacyActivity showing the matching title and
        // loading the matching content into its WebView with loadDataWithBaseURL.
        for (int i = 0; i < 2; i++) {
            spans[i].onClick(links);
            ConditionsAndPrivacyActivity page = Backend.next(main);
            assertEquals(Backend.res(pages[i][0]), ((TextView) page.findViewById(R.id.view_toolbar_title_text)).getText().toString());
            assertEquals(Backend.res(pages[i][1]), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
        }
    }
}
