/*
 * Drives the forgotten-password flow against a stub server, from the login dialog's link to
 * logging in with the password the server sets. A user is registered and logged out, the reset
 * dialog is opened from the login dialog and given the user name, and the server replaces the
 * stored password. The new password is then read straight from the server's store and typed into
 * the same login dialog.
 */
package com.fentenex.account;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import com.fentenex.AppTest;
import com.fentenex.Backend;
import com.fentenex.R;
import com.fentenex.activities.MainActivity;
import com.fentenex.fragments.ForgetPasswordFragment;
import com.fentenex.fragments.LoginFragment;
import com.fentenex.functions.SharedPreferencesFunctions;
import com.fentenex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The login dialog's forgotten-password link; the server sends a new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest extends AppTest {

    @Test
    public void forgottenPasswordSendsANewOneThatLogsIn() {
        StubServer server = Backend.start();
        MainActivity main = Account.register(server, Backend.home(), "forgotuser1");
        Account.logOut(main, "forgotuser1");
        Backend.tapMenu(main, main.getString(R.string.menu_login));
        Backend.fragment(main, LoginFragment.class).requireView().findViewById(R.id.dialog_login_forget_password_text).performClick();
        View dialog = Account.await(main, ForgetPasswordFragment.class).requireView();
        ((EditText) dialog.findViewById(R.id.forget_password_username_edit)).setText("forgotuser1");
        dialog.findViewById(R.id.forget_password_submit_text).performClick();

        // The store is read only after the success toast appears, so the password checked below is
        // the one the reset produced.
        Backend.waitFor("the success message", () -> main.getString(R.string.forget_password_success).equals(ShadowToast.getTextOfLatestToast()));
        String password = server.store().user("forgotuser1").password;
        assertNotEquals(Account.PASSWORD, password);
        // The reset dialog must be gone while the login dialog is still there, because the login
        // below reuses that LoginFragment's view.
        assertNull(Account.shown(main, ForgetPasswordFragment.class));
        View login = Backend.fragment(main, LoginFragment.class).requireView();
        ((EditText) login.findViewById(R.id.dialog_login_name_edit)).setText("forgotuser1");
        ((EditText) login.findViewById(R.id.dialog_login_password_edit)).setText(password);
        login.findViewById(R.id.dialog_login_submit_login_text).performClick();
        // Login counts as done once the shared preferences report a logged-in user.
        Backend.waitFor("login", SharedPreferencesFunctions::isUserLoggedIn);
    }
}
