/*
 * Walks the menu's registration form to a verified, logged-in user on a stub server. It picks a
 * country code, accepts the date picker's preset date and submits. In the verification dialog it
 * then tries a wrong code, a resend made to fail by renaming the stored user, and a resend that
 * succeeds, before Account.verify finishes. The final checks compare shared preferences and the
 * stored user with what the form sent.
 */
package com.fentenex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fentenex.AppTest;
import com.fentenex.Backend;
import com.fentenex.R;
import com.fentenex.activities.MainActivity;
import com.fentenex.activities.RegisterActivity;
import com.fentenex.fragments.VerificationFragment;
import com.fentenex.functions.SharedPreferencesFunctions;
import com.fentenex.stubserver.Store;
import com.fentenex.stubserver.StubServer;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Locale;

/** The menu's registration form, its pickers, AddNewUser and the phone's verification. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTest {

    @Test
    public void registerWithPickedCountryAndDateThenVerifyTheSentCode() {
        StubServer server = Backend.start();
        RegisterActivity form = Account.fillForm(Backend.home(), "newuser01");
        TextView code = form.findViewById(R.id.activity_register_code_value_text);
        // The code field shows 974 before any country is picked.
        assertEquals("974", code.getText().toString());
        form.findViewById(R.id.activity_register_code_layout).performClick();
        Account.pickCountry("962");
        assertEquals("962", code.getText().toString());

        form.findViewById(R.id.activity_register_birthday_layout).performClick();
        // OK is tapped without choosing a date, so the picker's preset date is taken; the expected
        // value is today five years back, formatted by %tF as year-month-day.
        Account.await(form, DatePickerDialog.class).requireView()
                .findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        Calendar latest = Calendar.getInstance();
        latest.set(latest.get(Calendar.YEAR) - 5, latest.get(Calendar.MONTH), latest.get(Calendar.DAY_OF_MONTH));
        String birthday = String.format(Locale.ENGLISH, "%tF", latest);
        assertEquals(birthday, ((TextView) form.findViewById(R.id.activity_register_birthday_value_edit)).getText().toString());

        form.findViewById(R.id.activity_register_submit_register_text).performClick();
        VerificationFragment dialog = Account.await(form, VerificationFragment.class);
        String sent = server.store().sentCode("newuser01");
        // Types a six-digit code that cannot match the sent one: 000000, or 111111 if 000000 is
        // the code that was sent.
        Backend.type(dialog.requireView(), R.id.dialog_verification_code_io, sent.equals("000000") ? "111111" : "000000");
        dialog.requireView().findViewById(R.id.dialog_verification_submit_text).performClick();
        Backend.waitFor("the wrong-code message", () -> Backend.res("errorWrongCode").equals(ShadowToast.getTextOfLatestToast()));

        // a resend that fails says why
        Store.User user = server.store().user("newuser01");
        // Renaming the stored user makes the resend fail with errorUserNotFound, which the toast
        // puts into its resend-failed text; the old name is set back afterwards.
        user.userName = "renamed01";
        dialog.requireView().findViewById(R.id.dialog_verification_resend_text).performClick();
        String failed = String.format(form.getString(R.string.verification_resend_failed), Backend.res("errorUserNotFound"));
        Backend.waitFor("the failed resend", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        user.userName = "newuser01";

        int messages = server.store().sentMessages.size();
        dialog.requireView().findViewById(R.id.dialog_verification_resend_text).performClick();
        Backend.waitFor("the resent code", () -> form.getString(R.string.verification_resend_success).equals(ShadowToast.getTextOfLatestToast()));
        // A successful resend adds exactly one message to the store.
        assertEquals(messages + 1, server.store().sentMessages.size());

        MainActivity home = Account.verify(server, form, "newuser01");
        assertEquals(form.getString(R.string.verification_success), ShadowToast.getTextOfLatestToast());
        assertTrue(SharedPreferencesFunctions.isUserLoggedIn());
        assertEquals("newuser01", SharedPreferencesFunctions.getUserUsername());
        assertEquals("Test User", SharedPreferencesFunctions.getUserName());
        assertEquals(user.id, SharedPreferencesFunctions.getUserId());
        // The stored phone carries the picked 962 code rather than the default.
        assertEquals("962", user.phone.code);
        assertTrue(user.phone.confirmed);
        // The server's date of birth matches the date the form showed.
        assertEquals(birthday, user.dob);
        assertTrue(home.findViewById(R.id.fragment_home_cars_sale_layout).isShown());
    }
}
