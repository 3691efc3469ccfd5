/*
 * Collects a new user's registration details, marks each field valid or not as the user types, and
 * on submit validates the fields in a fixed order before posting them to the account service.
 * onCreate looks up the views in init and only then wires listeners and defaults in setup. One
 * text watcher serves all six text fields, so every edit re-checks them all. The check methods
 * return true when a value is invalid, so callers negate them for the check icons. The birthday
 * comes from a date picker capped at five years ago, the dial code from a country picker, and a
 * successful reply opens a verification dialog for the entered username.
 */
package com.fentenex.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.mukesh.countrypicker.Country;
import com.mukesh.countrypicker.CountryPicker;
import com.mukesh.countrypicker.listeners.OnCountryPickerListener;
import com.fentenex.R;
import com.fentenex.common.Constants;
import com.fentenex.fragments.VerificationFragment;
import com.fentenex.functions.Functions;
import com.fentenex.functions.SharedPreferencesFunctions;
import com.fentenex.functions.ToolbarFunctions;
import com.fentenex.helpers.RequestsHelper;
import com.fentenex.interfaces.APIAuctionResponseListener;
import com.fentenex.sync.FetchData;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * The activity is itself the listener for clicks, text edits, the API reply, country selection and
 * date selection, so each callback below works out which view or event fired.
 */
public class RegisterActivity extends MyActivity implements View.OnClickListener,
        TextWatcher,
        APIAuctionResponseListener,
        OnCountryPickerListener,
        DatePickerDialog.OnDateSetListener {

    // Views
    private View birthdayLayout;
    /**
     * Tapping this layout opens the country picker; the dial code it sets is read back from
     * codeValueTV when the request is built.
     */
    private View codeLayout;
    private TextView usernameTV;
    private TextView passwordTV;
    private TextView nameFirstTV;
    private TextView nameLastTV;
    private TextView emailTV;
    private TextView birthdayTV;
    private TextView phoneTV;
    /**
     * Plain text view, not an edit field: only onDateSet fills it, and only the birthday check
     * icon's click clears it.
     */
    private TextView birthdayValueTV;
    private TextView codeValueTV;
    private TextView submitRegisterTV;
    private TextView submitCancelTV;
    private EditText usernameValueET;
    private EditText passwordValueET;
    private EditText nameFirstValueET;
    private EditText nameLastValueET;
    private EditText emailValueET;
    private EditText phoneValueET;
    private ImageView usernameCheckIV;
    private ImageView passwordCheckIV;
    private ImageView nameFirstCheckIV;
    private ImageView nameLastCheckIV;
    private ImageView emailCheckIV;
    private ImageView birthdayCheckIV;
    private ImageView codeFlagIV;
    private ImageView phoneCheckIV;

    // Class variables
    private ToolbarFunctions toolbarFunctions;
    /**
     * Built once in init and configured again with the current field values on each submit.
     */
    private FetchData fetchData;
    private CountryPicker countryPicker;
    /**
     * Built once in setupDatePicker and shown again on each tap of the birthday layout.
     */
    private DatePickerDialog datePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // init must run first, because setup uses the views and objects that init looks up.
        init();

        setup();
    }

    private void init() {
        // Views
        birthdayLayout = findViewById(R.id.activity_register_birthday_layout);

        codeLayout = findViewById(R.id.activity_register_code_layout);

        usernameTV = findViewById(R.id.activity_register_username_title_text);

        passwordTV = findViewById(R.id.activity_register_password_title_text);

        nameFirstTV = findViewById(R.id.activity_register_name_fist_title_text);

        nameLastTV = findViewById(R.id.activity_register_name_last_title_text);

        emailTV = findViewById(R.id.activity_register_email_title_text);

        birthdayTV = findViewById(R.id.activity_register_birthday_title_text);

        phoneTV = findViewById(R.id.activity_register_phone_title_text);

        birthdayValueTV = findViewById(R.id.activity_register_birthday_value_edit);

        codeValueTV = findViewById(R.id.activity_register_code_value_text);

        submitRegisterTV = findViewById(R.id.activity_register_submit_register_text);

        submitCancelTV = findViewById(R.id.activity_register_submit_cancel_text);

        usernameValueET = findViewById(R.id.activity_register_username_value_edit);

        passwordValueET = findViewById(R.id.activity_register_password_value_edit);

        nameFirstValueET = findViewById(R.id.activity_register_name_fist_value_edit);

        nameLastValueET = findViewById(R.id.activity_register_name_last_value_edit);

        emailValueET = findViewById(R.id.activity_register_email_value_edit);

        phoneValueET = findViewById(R.id.activity_register_phone_value_edit);

        usernameCheckIV = findViewById(R.id.activity_register_username_check_image);

        passwordCheckIV = findViewById(R.id.activity_register_password_check_image);

        nameFirstCheckIV = findViewById(R.id.activity_register_name_fist_check_image);

        nameLastCheckIV = findViewById(R.id.activity_register_name_last_check_image);

        emailCheckIV = findViewById(R.id.activity_register_email_check_image);

        birthdayCheckIV = findViewById(R.id.activity_register_birthday_check_image);

        codeFlagIV = findViewById(R.id.activity_register_code_flag_image);

        phoneCheckIV = findViewById(R.id.activity_register_phone_check_image);

        // Public classes
        toolbarFunctions = new ToolbarFunctions(this, true);
        // Selections come back through onSelectCountry, which updates the flag and dial code.
        countryPicker = new CountryPicker.Builder()
                .with(this)
                .listener(this)
                .theme(2)
                .build();

        fetchData = new FetchData(
                this,
                findViewById(R.id.activity_register_main_frame_layout)
        );
    }

    /**
     * All titles start hidden because the fields start empty; the phone title uses INVISIBLE
     * rather than GONE so it keeps its space, the same rule setText applies later.
     */
    private void setup() {
        // Hide titles texts
        usernameTV.setVisibility(View.GONE);
        passwordTV.setVisibility(View.GONE);
        nameFirstTV.setVisibility(View.GONE);
        nameLastTV.setVisibility(View.GONE);
        emailTV.setVisibility(View.GONE);
        birthdayTV.setVisibility(View.GONE);
        phoneTV.setVisibility(View.INVISIBLE);

        // Add listener
        usernameValueET.addTextChangedListener(this);
        passwordValueET.addTextChangedListener(this);
        nameFirstValueET.addTextChangedListener(this);
        nameLastValueET.addTextChangedListener(this);
        emailValueET.addTextChangedListener(this);
        phoneValueET.addTextChangedListener(this);

        // Add click listener
        birthdayLayout.setOnClickListener(this);
        submitCancelTV.setOnClickListener(this);
        submitRegisterTV.setOnClickListener(this);
        codeLayout.setOnClickListener(this);

        setToolbarFunctions();

        // setCountry also accepts null and falls back to a fixed flag and dial code.
        setCountry(countryPicker.getCountryFromSIM());

        setupDatePicker();
    }

    private void setToolbarFunctions() {
        toolbarFunctions.setupTitle(R.string.menu_register, true);
        toolbarFunctions.setupStartIcon();
    }

    /**
     * Every value is trimmed. Birthday and dial code are read from their text views, and email
     * goes out as typed even when left empty, since it is optional.
     */
    private void setFetchData() {
        // Set variables
        fetchData.setBaseUrl(Constants.API_URL_AUCTIONS);
        fetchData.setUrl("Account/AddNewUser");
        fetchData.setPostRequest(true);
        fetchData.setBodyJSONObject(RequestsHelper.getRegistrationJSONRequest(
                emailValueET.getText().toString().trim(),
                usernameValueET.getText().toString().trim(),
                nameFirstValueET.getText().toString().trim(),
                nameLastValueET.getText().toString().trim(),
                passwordValueET.getText().toString().trim(),
                birthdayValueTV.getText().toString().trim(),
                codeValueTV.getText().toString().trim(),
                phoneValueET.getText().toString().trim()
        ));
        fetchData.setShowLoadingBg(true);

        // Start
        fetchData.execute();
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the fields, so only the four views given this
        // listener in setup are handled.
        if (view == birthdayLayout) {
            datePickerDialog.show(getSupportFragmentManager(), "");
        } else if (view == codeLayout) {
            countryPicker.showBottomSheet(this);
        } else if (view == submitCancelTV) {
            finish();
        } else if (view == submitRegisterTV) {
            submitRegistrationData();
        }
    }

    @Override
    public void successAPIResponse(int requestCode, boolean isSuccess, String message) {
        // On success the verification dialog gets the trimmed username; on failure the server
        // message is shown as a long toast and the form keeps its values, so the user can submit
        // again.
        if (isSuccess) {
            VerificationFragment.newInstance(
                    usernameValueET.getText().toString().trim(),
                    true
            ).show(getSupportFragmentManager(), "");
        } else {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks run in a fixed order: username, password, first name, last name, email, phone. Only
     * the first failure is reported, with focus and the keyboard moved to that field, and the
     * request is sent only when all pass. Example: username "abc" (3 characters) with an empty
     * password shows the username validation warning, not the empty one, and stops there.
     */
    private void submitRegistrationData() {
        // Check for username
        if (checkUsername()) {
            Functions.requestFocusAndShowKeyboard(
                    this,
                    usernameValueET,
                    usernameValueET.getText().toString().isEmpty() ?
                            R.string.register_username_empty_warning :
                            R.string.register_username_validation_warning
            );
        }
        // Check for password
        else if (checkPassword()) {
            Functions.requestFocusAndShowKeyboard(
                    this,
                    passwordValueET,
                    passwordValueET.getText().toString().isEmpty() ?
                            R.string.register_password_empty_warning :
                            R.string.register_password_validation_warning
            );
        }
        // Check for first name
        else if (checkNames(nameFirstValueET)) {
            Functions.requestFocusAndShowKeyboard(
                    this,
                    nameFirstValueET,
                    nameFirstValueET.getText().toString().isEmpty()
                            ? R.string.register_name_first_empty_warning
                            : R.string.register_name_first_empty_warning
            );
        }
        // Check for last name
        else if (checkNames(nameLastValueET)) {
            Functions.requestFocusAndShowKeyboard(
                    this,
                    nameLastValueET,
                    nameLastValueET.getText().toString().isEmpty()
                            ? R.string.register_name_last_empty_warning
                            : R.string.register_name_last_empty_warning
            );
        }
        // Check for email if not empty
        else if (emailValueET.getText().toString().length() > 0 && checkEmail()) {
            Functions.requestFocusAndShowKeyboard(
                    this,
                    emailValueET,
                    R.string.register_email_validation_warning
            );
        }
        // Check for mobile number
        else if (checkMobile()) {
            Functions.requestFocusAndShowKeyboard(
                    this,
                    phoneValueET,
                    R.string.register_phone_empty_warning
            );
        } else {
            // The keyboard is closed before the request starts.
            Functions.closeKeyboard(this);

            // Send registration
            setFetchData();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The checks return true for invalid input, so each result is negated to give setText its
        // valid flag.
        setText(!checkUsername(), usernameTV, usernameValueET, usernameCheckIV);
        setText(!checkPassword(), passwordTV, passwordValueET, passwordCheckIV);
        setText(!checkNames(nameFirstValueET), nameFirstTV, nameFirstValueET, nameFirstCheckIV);
        setText(!checkNames(nameLastValueET), nameLastTV, nameLastValueET, nameLastCheckIV);
        setText(!checkEmail(), emailTV, emailValueET, emailCheckIV);
        setText(!checkMobile(), phoneTV, phoneValueET, phoneCheckIV);
    }

    /**
     * Shows the field title whenever the field has text. A valid field gets the selected check
     * icon, which also acts as a clear button; an invalid one gets the plain icon and its click
     * listener is removed, so an earlier clear action cannot linger.
     */
    private void setText(boolean valid,
                         TextView titleTV,
                         EditText valueET,
                         ImageView checkIV) {
        // Set title text visibility
        if (valueET.getText() != null && !valueET.getText().toString().isEmpty()) {
            titleTV.setVisibility(View.VISIBLE);
        } else {
            // The phone title keeps its space when empty, matching its initial INVISIBLE state in
            // setup.
            if (titleTV == phoneTV) {
                titleTV.setVisibility(View.INVISIBLE);
            } else {
                titleTV.setVisibility(View.GONE);
            }
        }

        // Valid
        if (valid) {
            checkIV.setImageResource(R.drawable.ic_check_selected);

            checkIV.setOnClickListener(view -> {
                // Clearing the text fires afterTextChanged again. Every check treats empty input
                // as invalid, so the title hides and the plain icon returns.
                valueET.setText("");
                valueET.clearFocus();
                Functions.closeKeyboard(this);
            });
        } else {
            checkIV.setImageResource(R.drawable.ic_check);

            checkIV.setOnClickListener(null);
        }
    }

    private void setCountry(Country country) {
        int flag;
        String name;
        // Covers a null country, for example one passed in from getCountryFromSIM, by falling back
        // to a fixed flag and dial code.
        if (country == null) {
            flag = R.drawable.flag_qa;
            name = "974";
        } else {
            flag = country.getFlag();
            name = country.getDialCode();
        }
        codeFlagIV.setImageDrawable(ContextCompat.getDrawable(this, flag));
        codeValueTV.setText(name);
    }

    @Override
    public void onSelectCountry(Country country) {
        setCountry(country);
    }

    // Value checkers
    private boolean checkUsername() {
        // Valid lengths are 8 to 16 inclusive: "abcdefgh" (8) passes, while 7 or 17 characters
        // fail. The length counts spaces, but the value sent is trimmed.
        return usernameValueET.getText().toString().length() < 8
                || usernameValueET.getText().toString().length() > 16;
    }

    private boolean checkPassword() {
        // A password needs at least 6 characters.
        return passwordValueET.getText().toString().length() < 6;
    }

    private boolean checkNames(EditText editText) {
        // Shared by first and last name; each needs at least 3 characters.
        return editText.getText().toString().length() < 3;
    }

    private boolean checkEmail() {
        // Negated, so any text that does not match, including empty text, counts as invalid.
        return !Patterns.EMAIL_ADDRESS.matcher(emailValueET.getText().toString()).matches();
    }

    private boolean checkMobile() {
        // Any non-empty phone value passes; no format is checked.
        return phoneValueET.getText().toString().isEmpty();
    }

    /**
     * Today minus five years is used both as the initial selection and as the latest selectable
     * date. Example: on the 10th of a month in year Y, the latest birthday that can be picked is
     * the 10th of that month in year Y-5.
     */
    public void setupDatePicker() {
        // Date five years ago
        Calendar calendar = Calendar.getInstance();
        calendar.set(
                calendar.get(Calendar.YEAR) - 5,
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );

        // Get accent color
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's mainColor attribute; its resolved color ends up in typedValue.data,
        // which becomes the dialog's accent color.
        getTheme().resolveAttribute(R.attr.mainColor, typedValue, true);

        // Setup datepicker
        datePickerDialog = DatePickerDialog.newInstance(
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.setAccentColor(typedValue.data);
        datePickerDialog.setMaxDate(calendar);
        datePickerDialog.setScrollOrientation(DatePickerDialog.ScrollOrientation.VERTICAL);
        // The picker follows the language stored in shared preferences, not the device locale.
        datePickerDialog.setLocale(new Locale(SharedPreferencesFunctions.getUserLanguage()));
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
    }

    /**
     * monthOfYear counts from zero, hence the +1, and month and day are padded to two digits.
     * Example: year 1990, month index 2, day 5 gives "1990-03-05".
     */
    @Override
    public void onDateSet(DatePickerDialog view,
                          int year,
                          int monthOfYear,
                          int dayOfMonth) {
        String y = String.valueOf(year);
        String m = String.valueOf(monthOfYear + 1);
        String d = String.valueOf(dayOfMonth);

        String date = String.format("%s-%s-%s",
                y,
                m.length() == 1 ? String.format("0%s", m) : m,
                d.length() == 1 ? String.format("0%s", d) : d);

        // Once a date is set, the check icon becomes a clear button that restores the empty state.
        // Submit does not check the birthday, so clearing it is allowed.
        birthdayTV.setVisibility(View.VISIBLE);
        birthdayValueTV.setText(date);
        birthdayCheckIV.setImageResource(R.drawable.ic_check_selected);
        birthdayCheckIV.setOnClickListener(v -> {
            birthdayCheckIV.setImageResource(R.drawable.ic_check);
            birthdayCheckIV.setOnClickListener(null);
            birthdayTV.setVisibility(View.GONE);
            birthdayValueTV.setText("");
        });
    }
}
