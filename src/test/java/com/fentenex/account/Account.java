package com.fentenex.account;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fentenex.Backend;
import com.fentenex.R;
import com.fentenex.activities.MainActivity;
import com.fentenex.activities.RegisterActivity;
import com.fentenex.fragments.VerificationFragment;
import com.fentenex.functions.SharedPreferencesFunctions;
import com.fentenex.profile.ProfileFragment;
import com.fentenex.stubserver.StubServer;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Steps a user takes in the account screens, shared by this package's tests. */
final class Account {
    static final String PASSWORD = "secret77";

    private Account() {
    }

    /** Opens the menu's registration form and fills it in (phone 55512345), without sending it. */
    static RegisterActivity fillForm(MainActivity main, String user) {
        Backend.tapMenu(main, main.getString(R.string.menu_register));
        RegisterActivity form = Backend.next(main);
        Backend.type(form, R.id.activity_register_username_value_edit, user);
        Backend.type(form, R.id.activity_register_password_value_edit, PASSWORD);
        Backend.type(form, R.id.activity_register_name_fist_value_edit, "Test");
        Backend.type(form, R.id.activity_register_name_last_value_edit, "User");
        Backend.type(form, R.id.activity_register_phone_value_edit, "55512345");
        return form;
    }

    /** Registers through the form, enters the code the server sent and returns the new home, logged in. */
    static MainActivity register(StubServer server, MainActivity main, String user) {
        RegisterActivity form = fillForm(main, user);
        form.findViewById(R.id.activity_register_submit_register_text).performClick();
        return verify(server, form, user);
    }

    /** Enters the code last sent to the user in the form's verification dialog and follows the app home. */
    static MainActivity verify(StubServer server, RegisterActivity form, String user) {
        VerificationFragment dialog = await(form, VerificationFragment.class);
        Backend.type(dialog.requireView(), R.id.dialog_verification_code_io, server.store().sentCode(user));
        dialog.requireView().findViewById(R.id.dialog_verification_submit_text).performClick();
        Activity current = Backend.next(form);
        while (!(current instanceof MainActivity)) current = Backend.next(current);
        return (MainActivity) current;
    }

    /** Opens the profile through the menu's user row (position 9). */
    static ProfileFragment profile(MainActivity main, String user) {
        Backend.tapMenu(main, user + "\nTest User");
        ProfileFragment profile = Backend.fragment(main, ProfileFragment.class);
        Backend.waitFor("the profile", () -> profile.requireView().findViewById(R.id.rootView).isShown());
        return profile;
    }

    /** Clicks the profile's log-out button and lets the app switch to the logged-out state. */
    static void logOut(MainActivity main, String user) {
        profile(main, user).requireView().findViewById(R.id.logoutButton).performClick();
        Backend.waitFor("logged out", () -> !SharedPreferencesFunctions.isUserLoggedIn());
    }

    /** Picks the country with this dial code in the country picker's list that is showing. */
    static void pickCountry(String dialCode) {
        ListView list = list(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < list.getCount(); i++)
            if (list.getItemAtPosition(i).toString().endsWith("+" + dialCode)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        throw new AssertionError("no country +" + dialCode);
    }

    private static ListView list(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Waits until a fragment (or dialog) of that class is shown. */
    static <T extends Fragment> T await(FragmentActivity activity, Class<T> type) {
        Backend.waitFor(type.getSimpleName(), () -> shown(activity, type) != null);
        return shown(activity, type);
    }

    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            for (Fragment c : f.isAdded() ? f.getChildFragmentManager().getFragments() : List.<Fragment>of())
                if (type.isInstance(c)) return type.cast(c);
        }
        return null;
    }
}
