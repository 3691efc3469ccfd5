/*
 * Exercises the profile screen of a freshly registered user against a stub server, checking each
 * change both on screen and in the server's Store. One test adds a second phone, verifies it with
 * the code the store records, makes it the default and deletes it. Another changes the password,
 * first with a wrong current password, and then sets the QID. A third pushes credit from the
 * server, checks the add-credit fee and opens the payment page, and the last checks that
 * recreating the activity drops an open add-phone dialog.
 */
package com.fentenex.account;

import static com.fentenex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fentenex.AppTest;
import com.fentenex.Backend;
import com.fentenex.R;
import com.fentenex.activities.MainActivity;
import com.fentenex.activities.WebViewActivity;
import com.fentenex.fragments.ApiErrorDialog;
import com.fentenex.profile.AddCreditDialog;
import com.fentenex.profile.AddNewPhoneDialog;
import com.fentenex.profile.AddQidDialog;
import com.fentenex.profile.ChangePasswordDialog;
import com.fentenex.profile.OtpVerificationFragment;
import com.fentenex.stubserver.Store;
import com.fentenex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile (menu position 9), its phones, password, QID and credit. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTest {

    @Test
    public void profileShowsTheUserThenAddsSetsDefaultAndDeletesASecondPhone() {
        StubServer server = Backend.start();
        MainActivity main = Account.register(server, Backend.home(), "phoneuser1");
        View v = Account.profile(main, "phoneuser1").requireView();
        assertEquals("phoneuser1", text(v, R.id.nameTextView));
        // A new user has one phone, shown as its code and number separated by a space, and the
        // second-phone group is hidden.
        assertEquals("974 55512345", text(v, R.id.phoneNumberTextView));
        assertEquals(View.GONE, v.findViewById(R.id.phone2group).getVisibility());

        v.findViewById(R.id.addPhoneButton).performClick();
        View add = Account.await(main, AddNewPhoneDialog.class).requireView();
        add.findViewById(R.id.countryName).performClick();
        // The 971 code is picked, so the second phone becomes that code followed by the typed
        // number.
        Account.pickCountry("971");
        Backend.type(add, R.id.phoneNumberEditText, "501234567");
        add.findViewById(R.id.submitButton).performClick();
        View otp = Account.await(main, OtpVerificationFragment.class).requireView();
        // "resend" sends a new code to the added number, in a new dialog
        int sent = server.store().sentMessages.size();
        otp.findViewById(R.id.resendButton).performClick();
        // The message at the old size index is the first one sent after the tap, and it must name
        // the added number 971501234567.
        Backend.waitFor("the code sent again", () -> server.store().sentMessages.size() > sent);
        assertTrue(server.store().sentMessages.get(sent).endsWith(" to 971501234567"));
        // The view is fetched again because the earlier one belongs to the dialog that the resend
        // replaced.
        otp = Account.await(main, OtpVerificationFragment.class).requireView();
        // The code typed is the one the store recorded as sent to this user.
        Backend.type(otp, R.id.otpView, server.store().sentCode("phoneuser1"));
        otp.findViewById(R.id.submitButton).performClick();
        // Both conditions are needed: the OTP dialog has closed and the profile has been refreshed
        // with the verified mark on the second phone.
        Backend.waitFor("the verified second phone", () -> Account.shown(main, OtpVerificationFragment.class) == null
                && v.findViewById(R.id.verified2ImageView).getVisibility() == View.VISIBLE);
        assertEquals("971 501234567", text(v, R.id.phone2NumberTextView));
        // user is the store's own record, so the later checks see the server's changes to it
        // without another lookup; deleting, for example, sets phone2 to null.
        Store.User user = server.store().user("phoneuser1");
        assertTrue(user.phone2.confirmed);

        RadioButton second = v.findViewById(R.id.phone2RadioButton);
        second.performClick();
        Backend.waitFor("the second phone as default", () -> second.isChecked());
        assertTrue(user.phone2.isDefault);
        assertFalse(((RadioButton) v.findViewById(R.id.phone1RadioButton)).isChecked());

        v.findViewById(R.id.deleteSecondPhoneButton).performClick();
        Backend.waitFor("the second phone gone", () -> v.findViewById(R.id.phone2group).getVisibility() == View.GONE);
        assertNull(user.phone2);
    }

    @Test
    public void changePasswordThenSetTheQid() {
        StubServer server = Backend.start();
        MainActivity main = Account.register(server, Backend.home(), "qiduser01");
        View v = Account.profile(main, "qiduser01").requireView();
        v.findViewById(R.id.changePasswordButton).performClick();
        View change = Account.await(main, ChangePasswordDialog.class).requireView();
        Backend.type(change, R.id.currentPasswordEditText, "notmine1");
        Backend.type(change, R.id.newPasswordEditText, "newpass88");
        Backend.type(change, R.id.confirmPasswordEditText, "newpass88");
        change.findViewById(R.id.submitButton).performClick();
        // A wrong current password brings up an ApiErrorDialog with the server's
        // errorWrongPassword text, while the change dialog stays open and is submitted again with
        // the right password.
        View error = Account.await(main, ApiErrorDialog.class).requireView();
        assertEquals(Backend.res("errorWrongPassword"), text(error, R.id.message));
        error.findViewById(R.id.closeButton).performClick();
        Backend.type(change, R.id.currentPasswordEditText, Account.PASSWORD);
        change.findViewById(R.id.submitButton).performClick();
        // Success closes the change dialog, and the store then holds the new password.
        Backend.waitFor("the dialog closed", () -> Account.shown(main, ChangePasswordDialog.class) == null);
        assertEquals("newpass88", server.store().user("qiduser01").password);

        assertEquals(View.VISIBLE, v.findViewById(R.id.addQIdButton).getVisibility());
        v.findViewById(R.id.addQIdButton).performClick();
        View qid = Account.await(main, AddQidDialog.class).requireView();
        Backend.type(qid, R.id.qIdEditText, "28463400001");
        ((CheckBox) qid.findViewById(R.id.validationCheckBox)).setChecked(true);
        qid.findViewById(R.id.okeyButton).performClick();
        // Once a QID is set the add-QID button is hidden, which is the sign that the request
        // finished.
        Backend.waitFor("the QID set", () -> v.findViewById(R.id.addQIdButton).getVisibility() == View.GONE);
        assertEquals("28463400001", server.store().user("qiduser01").qId);
    }

    @Test
    public void hubUpdatesTheCreditAndAddCreditShowsTheFeeAndOpensTheUnpaidPaymentPage() {
        StubServer server = Backend.start();
        MainActivity main = Account.register(server, Backend.home(), "credituser1");
        View v = Account.profile(main, "credituser1").requireView();
        assertEquals("0 QAR", text(v, R.id.availableCreditTextView));
        // 1500 of credit is pushed from the server, and the profile shows it with a thousands
        // separator as "1,500 QAR".
        server.store().giveCredit("credituser1", 1500);
        Backend.waitFor("the pushed credit", () -> {
            server.store().giveCredit("credituser1", 0); // tells again until the hub is connected
            return text(v, R.id.availableCreditTextView).equals("1,500 QAR");
        });

        v.findViewById(R.id.btnAddCredit).performClick();
        View add = Account.await(main, AddCreditDialog.class).requireView();
        Backend.type(add, R.id.addCreditEditText, "2000");
        // For an amount of 2000 the button shows a fee of 60 QAR, that is three percent, and it
        // updates after typing, so it is waited for.
        Backend.waitFor("the fee", () -> text(add, R.id.addCreditButton).equals("60 QAR"));
        add.findViewById(R.id.addCreditButton).performClick();
        // The button starts a WebViewActivity whose Link extra is a payment URL on the stub
        // server, and its WebView loads exactly that URL.
        WebViewActivity page = Backend.next(main);
        String link = page.getIntent().getStringExtra("Link");
        assertTrue(link, link.startsWith(server.baseUrl() + "payment/"));
        assertEquals(link, shadowOf((WebView) page.findViewById(R.id.activity_webview_browser_view)).getLastLoadedUrl());
        // Opening the payment page adds no credit, so the store and the profile still show 1500.
        assertEquals(1500, server.store().user("credituser1").credit);
        assertEquals("1,500 QAR", text(v, R.id.availableCreditTextView));
    }

    @Test
    public void aRotationClosesTheAddPhoneDialog() {
        StubServer server = Backend.start();
        MainActivity main = Account.register(server, Backend.home(), "phoneuser3");
        Account.profile(main, "phoneuser3").requireView().findViewById(R.id.addPhoneButton).performClick();
        Account.await(main, AddNewPhoneDialog.class);

        // After the activity is recreated, as on a rotation, the new activity shows no add-phone
        // dialog.
        MainActivity rotated = Backend.recreate(main);
        assertNull(Account.shown(rotated, AddNewPhoneDialog.class));
    }
}
