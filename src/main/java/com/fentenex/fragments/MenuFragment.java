/*
 * Fills the navigation drawer that belongs to the host activity. onCreateView only inflates the
 * layout; the host must then call setupMenu, which finds the activity's DrawerLayout, creates the
 * menu adapter, registers this fragment as drawer listener, sets the version label and binds the
 * list. openDrawer and closeDrawer act on the start-side drawer and need setupMenu to have run,
 * since drawerLayout is null until then. The listener is removed in onDestroyView.
 */
package com.fentenex.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.R;
import com.fentenex.adapters.MenuAdapter;
import com.fentenex.functions.SharedPreferencesFunctions;

import java.util.Locale;

public class MenuFragment extends Fragment implements DrawerLayout.DrawerListener {

    private View view;

    /**
     * Lives in the activity layout, not in this fragment's view.
     */
    private DrawerLayout drawerLayout;

    private AppCompatTextView versionTV;

    private RecyclerView menuRV;

    private MenuAdapter menuAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_menu, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Null when setupMenu never ran for this view.
        if (drawerLayout != null) {
            drawerLayout.removeDrawerListener(this);
        }
        super.onDestroyView();
    }

    /**
     * Must be called after onCreateView, while attached to an AppCompatActivity, because both the
     * view and the activity are used.
     */
    public void setupMenu() {
        initializing();
        setup();
    }

    private void initializing() {
        // Looked up on the activity because the drawer encloses this fragment rather than being
        // inside it.
        drawerLayout = getActy().findViewById(R.id.activity_main_drawer_layout);
        versionTV = view.findViewById(R.id.fragment_menu_version_text);
        menuRV = view.findViewById(R.id.fragment_menu_list_recycler_view);
        menuAdapter = new MenuAdapter(getActy(), drawerLayout);
    }

    private void setup() {
        // Registered once per view; removed in onDestroyView.
        drawerLayout.removeDrawerListener(this);
        drawerLayout.addDrawerListener(this);

        // Locale.ENGLISH keeps the number formatting the same whatever the device locale.
        versionTV.setText(String.format(Locale.ENGLISH, getResources().getString(R.string.version), "3.9", 53));

        // Mark builds that point at the test backend
        if (SharedPreferencesFunctions.getBaseUrl().equals("https://devapi.marketplace.example/")) {
            // The test suffix depends on an exact string match with the stored base URL, so a
            // missing trailing slash skips it.
            versionTV.setText(versionTV.getText() + "  - " + "TEST");
        }

        // Shows the menu items as a vertical list.
        menuRV.setLayoutManager(new LinearLayoutManager(getActy()));
        menuRV.setAdapter(menuAdapter);
    }

    public void openDrawer() {
        // Gravity.START follows layout direction, so in right-to-left layouts this is the
        // right-hand drawer.
        if (!drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    public void closeDrawer() {
        // Closing is skipped when the drawer is already closed.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    private AppCompatActivity getActy() {
        return (AppCompatActivity) getActivity();
    }


    /**
     * Drawer events are received but ignored; this and the next three callbacks are empty.
     */
    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
