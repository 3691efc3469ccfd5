/*
 * Hosts the main screen: a drawer menu fragment, a toolbar, and one content fragment at a time
 * chosen by an integer position. Positions 0, 3, 5, 7, 8 and 9 map to home, favorites, locations,
 * settings, notifications and profile. Each fragment is committed with its position string as both
 * tag and back-stack name, so later lookups, back handling and result forwarding find it by that
 * string. At start it opens notifications when the intent's Type is "Notification", settings on
 * first launch, and home otherwise. Login changes posted through loginObservable rebuild the menu
 * and notify the home fragment.
 */
package com.fentenex.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fentenex.R;
import com.fentenex.fragments.FavoritesFragment;
import com.fentenex.fragments.HomeFragment;
import com.fentenex.fragments.LocationsFragment;
import com.fentenex.fragments.MenuFragment;
import com.fentenex.fragments.NotificationsFragment;
import com.fentenex.fragments.SettingsFragment;
import com.fentenex.functions.SharedPreferencesFunctions;
import com.fentenex.functions.ToolbarFunctions;
import com.fentenex.interfaces.ReplaceFragmentListener;
import com.fentenex.interfaces.ToolbarOnClickListener;
import com.fentenex.profile.ProfileFragment;
import com.fentenex.views.PopupChangeBaseUrl;

public class MainActivity extends MyActivity implements ReplaceFragmentListener, ToolbarOnClickListener.ToolbarStartClickListener {

    private ToolbarFunctions toolbarFunctions;
    private MenuFragment menuFragment;
    /**
     * -1 means nothing is shown yet, so the first displayView call always commits a fragment.
     */
    private int currentFragmentPosition = -1;
    private String fragmentType;
    /**
     * Counts taps on the toolbar logo toward opening the base-URL popup.
     */
    private int popupCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
        setup();

        findViewById(R.id.activity_main_toolbar_container).findViewById(R.id.view_toolbar_logo_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The counter climbs from 0 to 10 over ten taps. The eleventh tap finds 10, resets
                // it to 0 and shows the popup, so every eleventh tap opens it.
                if (popupCounter < 10) {
                    popupCounter += 1;
                } else {
                    popupCounter = 0;
                    PopupChangeBaseUrl popupChangeBaseUrl = new PopupChangeBaseUrl();
                    popupChangeBaseUrl.show(getSupportFragmentManager(), null);
                }
            }
        });
    }

    private void init() {

        // Without a Type extra, the start screen falls back to the "Home" branch.
        if (getIntent().hasExtra("Type")) {
            fragmentType = getIntent().getStringExtra("Type");
        } else {
            fragmentType = "Home";
        }

        menuFragment = (MenuFragment) getSupportFragmentManager().findFragmentById(R.id.activity_main_menu_drawer_fragment);
        toolbarFunctions = new ToolbarFunctions(this, true);
        // setup calls setupMenu directly with the stored login flag. This observer handles later
        // changes posted through loginStateChanged.
        loginObservable.observe(this, loggedIn -> setupMenu(loggedIn));
    }

    private void setupMenu(Boolean loggedIn) {
        menuFragment.setupMenu();

        // The home fragment is always committed under tag "0", so this finds it whenever it
        // exists.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(0));
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).swipePage(loggedIn ? HomeFragment.HomeScreenAction.LOGIN : HomeFragment.HomeScreenAction.LOG_OUT);
        }
    }

    private void setup() {

        boolean isLoggedIn = SharedPreferencesFunctions.isUserLoggedIn();
        setupMenu(isLoggedIn);
        setToolbar();
        setupRateDialog();

        int position = 0;
        if (fragmentType.contentEquals("Notification")) {
            position = 8;
        }else {
            // First launch opens settings (7); later launches open home (0).
            position = SharedPreferencesFunctions.isUserFirstLaunch() ? 7 : 0;
        }
        displayView(position);
        // The flag is cleared only after the start position is chosen, so settings opens on the
        // first run alone.
        SharedPreferencesFunctions.setUserFirstLaunch(false);
    }

    public void setToolbar() {
        toolbarFunctions.setTitleVisibility(false);
        toolbarFunctions.setupLogo(true);
        toolbarFunctions.setupStartIcon(this);
    }

    public void displayView(int position) {
        menuFragment.closeDrawer();
        // A fragment already held by the manager under this position's tag is reused; only when
        // none exists is a new one created below.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(position));
        if (currentFragmentPosition != position) {
            currentFragmentPosition = position;
            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragment = new HomeFragment();
                        break;
                    case 3:
                        fragment = new FavoritesFragment();
                        break;
                    case 5:
                        fragment = new LocationsFragment();
                        break;
                    case 7:
                        fragment = new SettingsFragment();
                        break;
                    case 8:
                        fragment = new NotificationsFragment();
                        break;
                    case 9:
                        fragment = new ProfileFragment();
                        // Profile gets its own titled toolbar without the logo. Every other
                        // position restores the default logo toolbar through setToolbar just
                        // below.
                        toolbarFunctions.setupTitle(getResources().getString(R.string.my_profile), true);
                        toolbarFunctions.setupLogo(false);
                        toolbarFunctions.setupStartIcon();
                        break;
                }
            }
            if (position != 9) {
                setToolbar();
            }
            replaceFragment(fragment);
        } else {
            // Choosing the position already shown commits nothing. On home it tells the fragment
            // to return to its home page instead.
            if (fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).swipePage(HomeFragment.HomeScreenAction.LEFT_MENU_HOME_CLICK);
            }
        }
    }

    private void setupRateDialog() {
        // The dialog is built on every launch but shown only when the stored open counter exceeds
        // 10. For example, 11 shows it and 10 does not.
        View rateView = getLayoutInflater().inflate(R.layout.view_rate, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(rateView).create();

        rateView.findViewById(R.id.view_rate_yes_text).setOnClickListener((view) -> {
            // Opens this package's store listing.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            dialog.dismiss();
            SharedPreferencesFunctions.setUserOpenCounter(0);
        });

        rateView.findViewById(R.id.view_rate_late_text).setOnClickListener((view) -> {
            dialog.dismiss();
            SharedPreferencesFunctions.setUserOpenCounter(0);
        });

        rateView.findViewById(R.id.view_rate_dismiss_text).setOnClickListener((view) -> {
            dialog.dismiss();
            SharedPreferencesFunctions.setUserOpenCounter(0);
        });

        // Resets the counter for any dismissal, including back or a touch outside, not only the
        // three buttons.
        dialog.setOnDismissListener(dialogInterface -> SharedPreferencesFunctions.setUserOpenCounter(0));

        if (SharedPreferencesFunctions.getUserOpenCounter() > 10) {
            dialog.show();
        }
    }

    @Override
    public void onMenuClick(int position) {
        displayView(position);
    }

    private void replaceFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        // onBackPressed parses the tag back into an int, so tags must stay numeric position
        // strings.
        ft.replace(R.id.activity_main_container_fragment, fragment, String.valueOf(currentFragmentPosition));
        ft.addToBackStack(String.valueOf(currentFragmentPosition));
        ft.commit();

    }

    @Override
    protected void onResume() {
        super.onResume();
        menuFragment.closeDrawer();
    }

    @Override
    public void onBackPressed() {
        // With entries "0" then "3", back pops favorites immediately. findFragmentById then
        // returns home, whose tag "0" resets currentFragmentPosition to 0 and restores the default
        // toolbar.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStackImmediate();
            String tag = getSupportFragmentManager().findFragmentById(R.id.activity_main_container_fragment).getTag();

            currentFragmentPosition = Integer.parseInt(tag);
            if (currentFragmentPosition != 9) {
                setToolbar();
            }
        } else if (HomeFragment.class.getSimpleName().equals(getSupportFragmentManager().findFragmentById(R.id.activity_main_container_fragment).getClass().getSimpleName())) {
            HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.activity_main_container_fragment);
            homeFragment.onBackPressed();
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the notifications fragment when one is held under tag
        // "8".
        if (getSupportFragmentManager().findFragmentByTag(String.valueOf(8)) instanceof NotificationsFragment) {
            NotificationsFragment f = (NotificationsFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(8));
            if (f != null)
                f.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void toolbarOnStartClick() {
        // setToolbar registers this activity as the start-icon listener, so the icon opens the
        // drawer.
        menuFragment.openDrawer();
    }
}
