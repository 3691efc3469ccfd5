package com.fentenex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.fentenex.activities.MainActivity;
import com.fentenex.activities.SplashActivity;
import com.fentenex.api.HttpClient;
import com.fentenex.functions.SharedPreferencesFunctions;
import com.fentenex.stubserver.StubServer;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part for tests: the backend replacement on a free local port, the app's stored
 * base-URL setting pointed at it, and the main looper run while the app waits for it.
 */
public final class Backend {
    private static StubServer server;

    private Backend() {
    }

    /** Starts the server once per test JVM, stores its address and runs the app's start-up again. */
    public static StubServer start() {
        if (server == null) server = StubServer.start(0);
        SharedPreferencesFunctions.setBaseUrl(server.baseUrl());
        ((MyApplication) ApplicationProvider.getApplicationContext()).onCreate();
        HttpClient.INSTANCE.reInit();
        return server;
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

    /** Waits until the activity starts another one, and brings that one up. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        waitFor("an activity started by " + from.getClass().getSimpleName(),
                () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return (T) Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                    intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (and its clock) until done holds; fails after 20 seconds. */
    public static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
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
