package com.fentenex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.fentenex.activities.MainActivity;
import com.fentenex.activities.SplashActivity;
import com.fentenex.api.HttpClient;
import com.fentenex.fragments.LoginFragment;
import com.fentenex.functions.SharedPreferencesFunctions;
import com.fentenex.singletons.RoomDB;
import com.fentenex.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

/**
 * The host's part for tests: the backend replacement on a free local port, the app's stored
 * base-URL setting pointed at it, and the main looper run while the app waits for it.
 */
public final class Backend {
    private static StubServer server;
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new WeakHashMap<>();

    private Backend() {
    }

    /**
     * Starts the server once per test JVM, stores its address and runs the app's start-up again,
     * with the manifest's content providers, which Android starts with the app and Robolectric does
     * not (Picasso's gives Picasso its context).
     */
    @SuppressWarnings("unchecked")
    public static StubServer start() {
        if (server == null) server = StubServer.start(0);
        SharedPreferencesFunctions.setBaseUrl(server.baseUrl());
        MyApplication app = ApplicationProvider.getApplicationContext();
        try {
            for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers)
                Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(p.name), p.authority);
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        app.onCreate();
        HttpClient.INSTANCE.reInit();
        return server;
    }

    /**
     * Ends a test: closes the hub connections its screens opened, whose messages would otherwise
     * reach the screens left over while the next test starts.
     */
    public static void end() {
        if (server != null) server.store().closeHubConnections();
    }

    /** Starts the launcher activity and follows the activities it starts until MainActivity is up. */
    public static MainActivity launch() {
        Activity current = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        while (!(current instanceof MainActivity)) current = next(current);
        return (MainActivity) current;
    }

    /** Launches, and on the first launch confirms the settings screen, as a user does, to reach home. */
    public static MainActivity home() {
        MainActivity main = launch();
        if (main.findViewById(R.id.fragment_settings_confirm_text) == null) return main;
        main.findViewById(R.id.fragment_settings_confirm_text).performClick();
        Activity current = main;
        do current = next(current); while (!(current instanceof MainActivity));
        MainActivity home = (MainActivity) current;
        waitFor("home", () -> home.findViewById(R.id.fragment_home_cars_sale_layout) != null);
        return home;
    }

    /** Opens the drawer menu and taps the row that shows the text. */
    public static void tapMenu(MainActivity main, String title) {
        RecyclerView menu = main.findViewById(R.id.fragment_menu_list_recycler_view);
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 3000);
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView row = menu.getChildAt(i).findViewById(R.id.row_menu_title_text);
            if (row.getText().toString().equals(title)) {
                menu.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu row " + title);
    }

    /** Logs in through the menu's login dialog, as a user does. */
    public static void logIn(MainActivity main, String user, String password) {
        tapMenu(main, main.getString(R.string.menu_login));
        View login = fragment(main, LoginFragment.class).requireView();
        ((EditText) login.findViewById(R.id.dialog_login_name_edit)).setText(user);
        ((EditText) login.findViewById(R.id.dialog_login_password_edit)).setText(password);
        login.findViewById(R.id.dialog_login_submit_login_text).performClick();
        waitFor("login", SharedPreferencesFunctions::isUserLoggedIn);
    }

    /** The shown fragment (a screen or a dialog) of that class. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The shown child (a dialog or sheet) of the fragment, of that class. */
    public static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : parent.getChildFragmentManager().getFragments())
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The text of the view with that id in the activity or view. */
    public static String text(Object in, int id) {
        return ((TextView) view(in, id)).getText().toString();
    }

    /** Types the text into the field with that id in the activity or view. */
    public static void type(Object in, int id, String text) {
        ((EditText) view(in, id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View view(Object in, int id) {
        return in instanceof View ? ((View) in).findViewById(id) : ((Activity) in).findViewById(id);
    }

    /** A text of the app's resources, in the user's language. */
    public static String res(String key) {
        return RoomDB.getInstance(ApplicationProvider.getApplicationContext()).getResourcesDao().getResourceValue(key);
    }

    /** Lays the list out at phone width on a screen that high and returns its rows. */
    public static List<View> rows(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** Waits until the activity starts another one, and brings that one up. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        waitFor("an activity started by " + from.getClass().getSimpleName(),
                () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                    intent.getComponent().getClassName()), intent).setup();
            controllers.put(controller.get(), controller);
            return (T) controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Destroys the activity and builds it again from its saved state, as a rotation does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        ActivityController<? extends Activity> controller = controllers.remove(activity).recreate();
        controllers.put(controller.get(), controller);
        shadowOf(Looper.getMainLooper()).idle();
        return (T) controller.get();
    }

    /**
     * Runs the main looper (and its clock) until done holds; fails after 20 seconds. A screen still
     * being built may make the check throw: that counts as not yet, and the last such error is the
     * failure's cause.
     */
    public static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        RuntimeException last = null;
        while (true) {
            try {
                if (done.getAsBoolean()) break;
            } catch (RuntimeException notYet) {
                last = notYet;
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what, last);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
