/*
 * Fills the navigation drawer with menu rows and routes taps on them. At construction it reads the
 * logged-in or logged-out title and icon arrays, so a later login change needs a new adapter. A
 * tap is dispatched by comparing the row's shown text with the menu string resources: it opens
 * registration, a local web page, the login dialog, or passes a section number to the activity's
 * ReplaceFragmentListener. The drawer closes after every tap.
 */
package com.fentenex.adapters;

import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.R;
import com.fentenex.adapters.viewHolders.MenuViewHolder;
import com.fentenex.fragments.LoginFragment;
import com.fentenex.functions.SharedPreferencesFunctions;
import com.fentenex.handlers.NavigationHandler;
import com.fentenex.interfaces.ReplaceFragmentListener;

import java.util.Locale;

public class MenuAdapter extends RecyclerView.Adapter<MenuViewHolder> {
    private AppCompatActivity activity;
    private DrawerLayout drawerLayout;
    private ReplaceFragmentListener fragmentListener;
    private String[] titlesStringArray;
    private TypedArray iconsTypedArray;
    /**
     * Icon ids are copied out so the TypedArray can be recycled in initArrays; the icons array
     * must have at least as many entries as the titles array, since rows are counted by titles and
     * icons are indexed by position.
     */
    private int[] iconResIds;

    public MenuAdapter(AppCompatActivity activity, DrawerLayout drawerLayout) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        // The activity must implement ReplaceFragmentListener, or this cast throws.
        this.fragmentListener = (ReplaceFragmentListener) activity;
        initArrays();
    }

    private void initArrays() {
        titlesStringArray = activity.getResources().getStringArray(SharedPreferencesFunctions.isUserLoggedIn() ? R.array.menu_titles_logged : R.array.menu_titles);
        iconsTypedArray = activity.getResources().obtainTypedArray(SharedPreferencesFunctions.isUserLoggedIn() ? R.array.menu_icons_logged : R.array.menu_icons);
        iconResIds = new int[iconsTypedArray.length()];
        for (int i = 0; i < iconResIds.length; i++) {
            // An entry that isn't a resource reference gives 0.
            iconResIds[i] = iconsTypedArray.getResourceId(i, 0);
        }
        iconsTypedArray.recycle();
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_menu, parent, false));
    }

    @Override
    public int getItemCount() {
        return titlesStringArray.length;
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, final int position) {
        holder.iconIV.setImageDrawable(AppCompatResources.getDrawable(activity, iconResIds[holder.getAdapterPosition()]));

        // When logged in, the second row shows the username and the name on two lines instead of
        // its title.
        if (holder.getAdapterPosition() == 1 && SharedPreferencesFunctions.isUserLoggedIn()) {
            holder.titleTV.setText(String.format("%s\n%s", SharedPreferencesFunctions.getUserUsername(), SharedPreferencesFunctions.getUserName()));
        } else {
            holder.titleTV.setText(titlesStringArray[holder.getAdapterPosition()]);
        }

        // Only the first row shows the divider.
        holder.dividerView.setVisibility(holder.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(view -> {
            // "themeModernDark" maps to mode 2, "themeModernLight" to 3, and any other theme to 1.
            int theme = SharedPreferencesFunctions.getUserTheme().contentEquals("themeModernDark") ? 2 : SharedPreferencesFunctions.getUserTheme().contentEquals("themeModernLight") ? 3 : 1;

            // Dispatch goes by the shown text, not the position, so the logged-in profile row,
            // which shows the username, usually matches no menu string and falls to the last
            // branch.
            if (holder.titleTV.getText().toString().contentEquals(activity.getResources().getString(R.string.menu_register))) {
                new NavigationHandler().toResisterActivity(activity);
            } else if (holder.titleTV.getText().toString().contentEquals(activity.getResources().getString(R.string.menu_advertise))) {
                // Locale.ENGLISH keeps %d in ASCII digits; language "en" in dark theme gives
                // "FenteNexService.svc/GetResources?languageCode=en&key=AdvertiseWithUs&mode=2".
                NavigationHandler.getInstance().toLocalWebView(activity, titlesStringArray[holder.getAdapterPosition()], String.format(Locale.ENGLISH, "FenteNexService.svc/GetResources?languageCode=%s&key=%s&mode=%d", SharedPreferencesFunctions.getUserLanguage(), "AdvertiseWithUs", theme));
            } else if (holder.titleTV.getText().toString().contentEquals(activity.getResources().getString(R.string.menu_contact))) {
                NavigationHandler.getInstance().toLocalWebView(activity, titlesStringArray[holder.getAdapterPosition()], String.format(Locale.ENGLISH, "FenteNexService.svc/GetResources?languageCode=%s&key=%s&mode=%d", SharedPreferencesFunctions.getUserLanguage(), "ContactUs", theme));
            } else if (holder.titleTV.getText().toString().contentEquals(activity.getResources().getString(R.string.menu_favorites))) {
                // Each section number is passed on as given, and the listener decides what it
                // opens.
                fragmentListener.onMenuClick(3);
            } else if (holder.titleTV.getText().toString().contentEquals(activity.getResources().getString(R.string.menu_home))) {
                fragmentListener.onMenuClick(0);
            } else if (holder.titleTV.getText().toString().contentEquals(activity.getResources().getString(R.string.menu_notifications))) {
                fragmentListener.onMenuClick(8);
            } else if (holder.titleTV.getText().toString().contentEquals(activity.getResources().getString(R.string.menu_locations))) {
                fragmentListener.onMenuClick(5);
            } else if (holder.titleTV.getText().toString().contentEquals(activity.getResources().getString(R.string.menu_login))) {
                // The dialog is shown with an empty tag.
                new LoginFragment().show(activity.getSupportFragmentManager(), "");
            } else {
                // Any text not matched above, including the profile row, sends section 9.
                fragmentListener.onMenuClick(9);
            }

            // Runs after every branch, so the drawer closes whichever action was taken.
            drawerLayout.closeDrawer(Gravity.START);
        });
    }
}
