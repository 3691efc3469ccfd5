/*
 * Configures a shared toolbar layout inside an activity. The constructor looks up the toolbar and
 * its seven child views (title, logo, start, list style, grid style, sort, end), hides all of them
 * and sets the elevation. Each setup method shows one part, sets its image where needed and
 * registers this object as its click handler. Listeners passed in are kept in fields, and onClick
 * routes taps by view identity. When their listener is null, the start icon goes back and the end
 * icon opens FilterActivity. The grid and list icons share one style listener, so setting up
 * either replaces it for both.
 */
package com.fentenex.functions;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.fentenex.R;
import com.fentenex.activities.FilterActivity;
import com.fentenex.interfaces.ToolbarOnClickListener;

@SuppressWarnings("unused")
public class ToolbarFunctions implements View.OnClickListener {
    private ToolbarOnClickListener.ToolbarStartClickListener startClickListener;
    private ToolbarOnClickListener.ToolbarSortClickListener sortClickListener;
    private ToolbarOnClickListener.ToolbarStyleClickListener styleClickListener;
    private ToolbarOnClickListener.ToolbarEndClickListener endClickListener;
    private AppCompatActivity activity;
    private View toolbar;
    private TextView titleTV;
    /**
     * Every one of these ids must exist in the activity's layout, because setupToolbar calls
     * methods on each view without a null check.
     */
    private ImageView logoIV, startIV, styleListIV, styleGridIV, sortIV, endIV;

    public ToolbarFunctions(AppCompatActivity activity, boolean showElevation) {
        this.activity = activity;
        setupToolbar(showElevation);
    }

    private void setupToolbar(boolean showElevation) {
        toolbar = activity.findViewById(R.id.toolbar);
        titleTV = activity.findViewById(R.id.view_toolbar_title_text);
        logoIV = activity.findViewById(R.id.view_toolbar_logo_image);
        startIV = activity.findViewById(R.id.view_toolbar_start_image);
        styleListIV = activity.findViewById(R.id.view_toolbar_style_list);
        styleGridIV = activity.findViewById(R.id.view_toolbar_style_grid);
        sortIV = activity.findViewById(R.id.view_toolbar_sort);
        endIV = activity.findViewById(R.id.view_toolbar_end_image);

        titleTV.setVisibility(View.GONE);
        logoIV.setVisibility(View.GONE);
        startIV.setVisibility(View.GONE);
        styleListIV.setVisibility(View.GONE);
        styleGridIV.setVisibility(View.GONE);
        sortIV.setVisibility(View.GONE);
        endIV.setVisibility(View.GONE);

        // The elevation is 5 raw pixels, since ViewCompat.setElevation takes pixels.
        ViewCompat.setElevation(toolbar, showElevation ? 5 : 0);
    }

    public void setupLogo(boolean visible) {
        // GONE frees the logo's space, so a hidden logo does not push the other parts aside.
        logoIV.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setupTitle(int titleStringRes, boolean leftGravity) {
        // The boolean only sets visibility: false gives INVISIBLE, so the title keeps its space. A
        // title tap is handled like a start-icon tap.
        setTitleVisibility(leftGravity);
        setTitleText(activity.getResources().getString(titleStringRes));
    }

    public void setupTitle(String title, boolean leftGravity) {
        setTitleVisibility(leftGravity);
        setTitleText(title);
    }

    public void setTitleVisibility(boolean visible) {
        titleTV.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private void setTitleText(String title) {
        titleTV.setText(title);
        titleTV.setOnClickListener(this);
    }

    public TextView getTitleTV() {
        return titleTV;
    }

    public void setupStartIcon(ToolbarOnClickListener.ToolbarStartClickListener listener) {
        startClickListener = listener;

        // Shows the menu icon, and taps on it or on the title go to this listener instead of going
        // back.
        startIV.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_menu));
        startIV.setOnClickListener(this);
        setStartVisibility(true);
    }

    public void setupStartIcon() {
        startIV.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_back));

        // Clearing the listener makes start and title taps fall back to onBackPressed, dropping
        // any menu listener set earlier.
        startClickListener = null;

        startIV.setOnClickListener(this);
        setStartVisibility(true);
    }

    public void setStartVisibility(boolean visible) {
        startIV.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setupStyle(ToolbarOnClickListener.ToolbarStyleClickListener listener) {
        styleClickListener = listener;

        styleGridIV.setOnClickListener(this);
        styleListIV.setOnClickListener(this);

        styleGridIV.setVisibility(View.VISIBLE);
        styleListIV.setVisibility(View.VISIBLE);

        // Starts in list mode: type 0 gives the list icon full opacity and dims the grid icon to
        // 0.5.
        setStyleGridDrawable(0);
    }

    /**
     * Type 1 shows the grid icon at full opacity and dims the list icon; type 0 does the reverse.
     * Any other value, for example 2, dims both to 0.5.
     */
    public void setStyleGridDrawable(int type) {
        styleGridIV.setAlpha(type == 1 ? 1f : 0.5f);
        styleListIV.setAlpha(type == 0 ? 1f : 0.5f);
    }

    public void setupSortIcon(ToolbarOnClickListener.ToolbarSortClickListener listener) {
        sortClickListener = listener;

        sortIV.setOnClickListener(this);
        sortIV.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the one-argument overload, this also replaces the sort image with the given drawable
     * resource.
     */
    public void setupSortIcon(ToolbarOnClickListener.ToolbarSortClickListener listener, int drawable) {
        sortClickListener = listener;

        sortIV.setImageDrawable(ContextCompat.getDrawable(activity, drawable));
        sortIV.setOnClickListener(this);
        sortIV.setVisibility(View.VISIBLE);
    }

    public void setupListIcon(ToolbarOnClickListener.ToolbarStyleClickListener listener, int drawable, boolean visible) {
        // This replaces the style listener shared with the grid icon, so the last setup call
        // decides who gets both grid and list taps.
        styleClickListener = listener;

        styleListIV.setImageDrawable(ContextCompat.getDrawable(activity, drawable));
        styleListIV.setOnClickListener(this);

        setListIconVisibility(visible);
    }

    public void setListIconVisibility(boolean visible) {
        styleListIV.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setupGridIcon(ToolbarOnClickListener.ToolbarStyleClickListener listener, int drawable, boolean visible) {
        styleClickListener = listener;

        styleGridIV.setOnClickListener(this);
        // GONE frees the icon's space. The image is set afterwards through setGridIcon, which can
        // also be called later to swap it.
        styleGridIV.setVisibility(visible ? View.VISIBLE : View.GONE);

        setGridIcon(drawable);
    }

    public void setGridIcon(int drawable) {
        styleGridIV.setImageResource(drawable);
    }

    public void setSortDrawable(int drawable) {
        sortIV.setImageDrawable(ContextCompat.getDrawable(activity, drawable));
    }

    public void setupEndIcon(ToolbarOnClickListener.ToolbarEndClickListener listener, int drawable) {
        endClickListener = listener;

        endIV.setImageDrawable(ContextCompat.getDrawable(activity, drawable));
        endIV.setOnClickListener(this);
        setEndIconVisibility(true);
    }

    public void setupEndIcon() {
        // Shows the search icon. Unlike setupStartIcon(), this does not clear endClickListener, so
        // a listener set earlier stays in effect.
        endIV.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_search));
        endIV.setOnClickListener(this);
        setEndIconVisibility(true);
    }

    public void setEndIconVisibility(boolean visible) {
        endIV.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == startIV || v == titleTV) {
            if (startClickListener == null) {
                // A null listener comes from the no-argument setupStartIcon, or from no listener
                // ever being passed, and means go back.
                activity.onBackPressed();
            } else {
                startClickListener.toolbarOnStartClick();
            }
        } else if (v == styleGridIV) {
            // The style and sort views only get a click handler in setup methods that also store
            // their listener, so these calls find a listener unless null was passed in.
            styleClickListener.toolbarOnStyleGridClick();
        } else if (v == styleListIV) {
            styleClickListener.toolbarOnStyleListClick();
        } else if (v == sortIV) {
            sortClickListener.toolbarOnSortClick();
        } else if (v == endIV) {
            if (endClickListener == null) {
                // With no end listener, the default action opens FilterActivity from this
                // activity.
                activity.startActivity(new Intent(activity, FilterActivity.class));
            } else {
                endClickListener.toolbarOnEndClick();
            }
        }
    }
}
