/*
 * Lets the user pick an app theme (classic, or modern in light or dark) and a language, starting
 * from the saved preferences. Choices are held in the theme, language and appTheme fields and only
 * written to preferences when confirm is pressed. Confirm then logs the theme, restarts through
 * the splash screen and finishes the current activity. The setup highlights the saved choice
 * before any listeners are attached.
 */
package com.fentenex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fentenex.R;
import com.fentenex.functions.Functions;
import com.fentenex.functions.SharedPreferencesFunctions;
import com.fentenex.handlers.NavigationHandler;
import com.fentenex.helpers.AnalyticsHelper;
import com.fentenex.helpers.LogEventTags;
import com.fentenex.helpers.Theme;

public class SettingsFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private View view;
    /**
     * Pending selections: saved preference values until the user changes them, and committed only
     * on confirm.
     */
    private String theme, language;
    private AppCompatTextView languageTV, confirmTV;
    private AppCompatImageView themeModernIV, themeClassicIV, themeDarkIV, themeLightIV;
    private RadioButton languageArabicRB, languageEnglishRB;
    /**
     * Used only for the analytics event sent on confirm. It must be kept in step with theme.
     */
    private Theme appTheme;
    private View modernLayout, modernTitleLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_settings, container, false);
        init();
        setup();
        return view;
    }

    private void init() {
        theme = SharedPreferencesFunctions.getUserTheme();
        language = SharedPreferencesFunctions.getUserLanguage();
        modernTitleLayout = view.findViewById(R.id.fragment_settings_theme_modern_option_title_layout);
        modernLayout = view.findViewById(R.id.fragment_settings_theme_modern_option_layout);
        languageTV = view.findViewById(R.id.fragment_settings_language_title_text);
        confirmTV = view.findViewById(R.id.fragment_settings_confirm_text);
        themeClassicIV = view.findViewById(R.id.fragment_settings_theme_classic_image);
        themeModernIV = view.findViewById(R.id.fragment_settings_theme_modern_image);
        themeDarkIV = view.findViewById(R.id.fragment_settings_theme_modern_dark_image);
        themeLightIV = view.findViewById(R.id.fragment_settings_theme_modern_light_image);
        languageArabicRB = view.findViewById(R.id.fragment_settings_language_arabic_radio);
        languageEnglishRB = view.findViewById(R.id.fragment_settings_language_english_radio);
    }

    private void setup() {
        // The modern light and dark sub-options are hidden for classic. For modern, the modern
        // image and the chosen variant are both highlighted, and any saved value other than light
        // counts as dark.
        if (SharedPreferencesFunctions.getUserTheme().contentEquals("themeClassic")) {
            modernTitleLayout.setVisibility(View.GONE);
            modernLayout.setVisibility(View.GONE);
            appTheme = Theme.CLASSIC;
            setThemeBackground(themeClassicIV);
        } else {
            setThemeBackground(themeModernIV);
            if (SharedPreferencesFunctions.getUserTheme().contentEquals("themeModernLight")) {
                appTheme = Theme.LIGHT;
                setThemeBackground(themeLightIV);
            } else {
                appTheme = Theme.DARK;
                setThemeBackground(themeDarkIV);
            }
        }
        // Radios are checked before their listener is attached below, so this initial state does
        // not call changeLanguage.
        if (Functions.isArabicLanguageEnabled()) {
            languageArabicRB.setChecked(true);
            setLanguageText(getResources().getString(R.string.language_arabic));
        } else {
            languageEnglishRB.setChecked(true);
            setLanguageText(getResources().getString(R.string.language_english));
        }
        confirmTV.setOnClickListener(this);
        themeClassicIV.setOnClickListener(this);
        themeModernIV.setOnClickListener(this);
        themeDarkIV.setOnClickListener(this);
        themeLightIV.setOnClickListener(this);
        languageArabicRB.setOnCheckedChangeListener(this);
        languageEnglishRB.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both pending values are saved together. The splash screen is launched and this activity
        // finished, so the app starts again with them.
        if (view == confirmTV) {
            SharedPreferencesFunctions.setUserTheme(theme);
            SharedPreferencesFunctions.setUserLanguage(language);
            new AnalyticsHelper().firebaseLogEvent(requireContext(), LogEventTags.THEME, appTheme.getThemeName());
            NavigationHandler.getInstance().toSplashActivity(getActy());
            getActy().finish();
        } else if (view == themeClassicIV) {
            modernTitleLayout.setVisibility(View.GONE);
            modernLayout.setVisibility(View.GONE);
            // changeTheme does not touch the modern image, so its highlight is cleared here.
            themeModernIV.setBackground(null);
            appTheme = Theme.CLASSIC;
            changeTheme("themeClassic");
        } else if (view == themeModernIV) {
            modernTitleLayout.setVisibility(View.VISIBLE);
            modernLayout.setVisibility(View.VISIBLE);
            setThemeBackground(themeModernIV);
            // Choosing modern defaults to the light variant.
            appTheme = Theme.LIGHT;
            changeTheme("themeModernLight");
        } else if (view == themeDarkIV) {
            appTheme = Theme.DARK;
            changeTheme("themeModernDark");
        } else if (view == themeLightIV) {
            appTheme = Theme.LIGHT;
            changeTheme("themeModernLight");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (languageArabicRB.isChecked()) {
            changeLanguage("ar");
        } else if (languageEnglishRB.isChecked()) {
            changeLanguage("en");
        }
    }

    /**
     * Exactly one of the classic, light and dark images ends up highlighted. For
     * "themeModernDark", classic and light are cleared and dark is set.
     */
    private void changeTheme(String themeValue) {
        theme = themeValue;
        if (themeValue.contentEquals("themeClassic")) {
            setThemeBackground(themeClassicIV);
        } else {
            themeClassicIV.setBackground(null);
        }
        if (themeValue.contentEquals("themeModernLight")) {
            setThemeBackground(themeLightIV);
        } else {
            themeLightIV.setBackground(null);
        }
        if (themeValue.contentEquals("themeModernDark")) {
            setThemeBackground(themeDarkIV);
        } else {
            themeDarkIV.setBackground(null);
        }
    }

    private void changeLanguage(String languageValue) {
        language = languageValue;
    }

    private void setThemeBackground(AppCompatImageView imageView) {
        imageView.setBackground(ContextCompat.getDrawable(getActy(), R.drawable.bg_settings_theme));
    }

    private void setLanguageText(String value) {
        // Fills the language name into the settings_language format string.
        languageTV.setText(String.format(getResources().getString(R.string.settings_language), value));
    }

    private AppCompatActivity getActy() {
        return (AppCompatActivity) getActivity();
    }

}
