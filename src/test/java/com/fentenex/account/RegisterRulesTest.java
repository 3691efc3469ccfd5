/*
 * Checks the registration form's field validation and the JSON bodies RequestsHelper builds for
 * registration and login. The form is filled with valid values once, and then each field in turn
 * gets one failing value through warns, which restores the field afterwards so that each submit
 * fails on that field alone. The store's user count must be unchanged at the end, so none of the
 * failing submits registered anyone.
 */
package com.fentenex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.fentenex.AppTest;
import com.fentenex.Backend;
import com.fentenex.R;
import com.fentenex.activities.RegisterActivity;
import com.fentenex.helpers.RequestsHelper;
import com.fentenex.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The registration form's checks, and the request bodies built for registration and login. */
@RunWith(RobolectricTestRunner.class)
public class RegisterRulesTest extends AppTest {

    @Test
    public void eachFailingFieldStopsTheFormWithItsWarning() {
        StubServer server = Backend.start();
        RegisterActivity form = Account.fillForm(Backend.home(), "rulesuser1");
        int users = server.store().users.size();
        warns(form, R.id.activity_register_username_value_edit, "", R.string.register_username_empty_warning);
        // User names of 7 and 17 characters both fail, so an accepted length lies between them.
        warns(form, R.id.activity_register_username_value_edit, "seven77", R.string.register_username_validation_warning);
        warns(form, R.id.activity_register_username_value_edit, "seventeen17chars1", R.string.register_username_validation_warning);
        warns(form, R.id.activity_register_password_value_edit, "", R.string.register_password_empty_warning);
        // A five-character password fails.
        warns(form, R.id.activity_register_password_value_edit, "five5", R.string.register_password_validation_warning);
        // A two-letter first name gets the first name's empty warning.
        warns(form, R.id.activity_register_name_fist_value_edit, "Al", R.string.register_name_first_empty_warning);
        warns(form, R.id.activity_register_name_last_value_edit, "", R.string.register_name_last_empty_warning);
        warns(form, R.id.activity_register_email_value_edit, "no-at-sign", R.string.register_email_validation_warning);
        warns(form, R.id.activity_register_phone_value_edit, "", R.string.register_phone_empty_warning);
        assertEquals(users, server.store().users.size());
    }

    /** Sets one field to a failing value, taps register, checks its warning, then restores the field. */
    private static void warns(RegisterActivity form, int field, String value, int warning) {
        EditText edit = form.findViewById(field);
        String valid = edit.getText().toString();
        edit.setText(value);
        // Clears any error left from an earlier check, so the assertion sees only the error this
        // submit sets.
        edit.setError(null);
        form.findViewById(R.id.activity_register_submit_register_text).performClick();
        assertEquals(form.getString(warning), String.valueOf(edit.getError()));
        // Putting the valid text back keeps each later call failing on its own field only.
        edit.setText(valid);
    }

    @Test
    public void registrationAndLoginBodies() throws Exception {
        JSONObject full = RequestsHelper.getRegistrationJSONRequest("a@b.qa", "newuser01", "Test", "User",
                "secret77", "2001-03-07", "962", "55512345");
        // toString fixes the key order as well as the names, such as fName, lName, dob, phoneCode
        // and phoneNumber.
        assertEquals("{\"email\":\"a@b.qa\",\"userName\":\"newuser01\",\"fName\":\"Test\",\"lName\":\"User\",\"password\":\"secret77\","
                + "\"dob\":\"2001-03-07\",\"phoneCode\":\"962\",\"phoneNumber\":\"55512345\"}", full.toString());
        // An empty email and an empty birthday are left out of the body rather than sent as empty
        // values.
        JSONObject bare = RequestsHelper.getRegistrationJSONRequest("", "newuser01", "Test", "User", "secret77", "", "974", "5");
        assertFalse(bare.has("email"));
        assertFalse(bare.has("dob"));
        // The login body uses the key username, not userName as in registration, and keeps the
        // spaces around the password.
        JSONObject login = RequestsHelper.getLoginJSONRequest("buyer0001", " pass word ");
        assertEquals("buyer0001", login.getString("username"));
        assertEquals(" pass word ", login.getString("password"));
        assertNull(login.opt("userName"));
    }
}
