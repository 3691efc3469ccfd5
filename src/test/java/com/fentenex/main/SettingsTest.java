/*
 * Covers the settings screen opened from the home tile. The test picks a theme and a language,
 * confirms, and checks the stored values. After the restart through the splash, it checks the
 * locale, the layout direction and the theme of the new main activity. The rounds run in order,
 * each starting from the activity the previous restart produced.
 */
package com.fentenex.main;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.fentenex.AppTest;
import com.fentenex.Backend;
import com.fentenex.R;
import com.fentenex.activities.MainActivity;
import com.fentenex.activities.SplashActivity;
import com.fentenex.fragments.SettingsFragment;
import com.fentenex.functions.SharedPreferencesFunctions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Settings from the home tile: theme and language are stored and the app restarts with them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {

    @Test
    public void themeAndLanguageAreStoredAndAppliedAfterTheRestart() {
        Backend.start();
        MainActivity main = Backend.home();
        // taps on the theme images, the language radio; the stored values; the theme applied
        Object[][] choices = {
                {new int[]{R.id.fragment_settings_theme_modern_image}, R.id.fragment_settings_language_english_radio, "themeModernLight", "en", R.style.appTheme_Modern},
                {new int[]{R.id.fragment_settings_theme_modern_image, R.id.fragment_settings_theme_modern_dark_image}, R.id.fragment_settings_language_arabic_radio, "themeModernDark", "ar", R.style.appTheme_Modern_Dark},
                {new int[]{R.id.fragment_settings_theme_classic_image}, R.id.fragment_settings_language_english_radio, "themeClassic", "en", R.style.appTheme_Classic}};
        // Each row holds the theme images to tap, the language radio, the stored theme and
        // language, and the theme style expected after the restart.
        for (Object[] choice : choices) {
            main.findViewById(R.id.fragment_home_settings_layout).performClick();
            View settings = Backend.fragment(main, SettingsFragment.class).requireView();
            // For the dark modern theme, the modern image is tapped first, then the dark one.
            for (int theme : (int[]) choice[0]) settings.findViewById(theme).performClick();
            settings.findViewById((int) choice[1]).performClick();
            settings.findViewById(R.id.fragment_settings_confirm_text).performClick();

            assertEquals(choice[2], SharedPreferencesFunctions.getUserTheme());
            assertEquals(choice[3], SharedPreferencesFunctions.getUserLanguage());
            // Confirming restarts through the splash, which then starts a new main activity. main
            // is reassigned so the next round uses it.
            SplashActivity splash = Backend.next(main);
            main = Backend.next(splash);
            assertEquals(choice[3], main.getResources().getConfiguration().getLocales().get(0).getLanguage());
            // Only Arabic gives a right-to-left layout.
            assertEquals(choice[3].equals("ar") ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR,
                    main.getResources().getConfiguration().getLayoutDirection());
            // getThemeResId is called by reflection to read the theme the restarted activity
            // applied.
            assertEquals(choice[4], ReflectionHelpers.callInstanceMethod(main, "getThemeResId"));
        }
    }
}
