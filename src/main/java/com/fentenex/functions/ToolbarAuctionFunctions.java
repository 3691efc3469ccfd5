/*
 * Drives an activity's toolbar for the auction screens. The constructor looks up the toolbar,
 * title text, category text and start image, hides the three child views and sets the elevation.
 * Setup methods then show and fill only the parts a screen needs, registering this object as each
 * part's click handler. onClick routes taps: the start image or the title closes the activity, and
 * the category text calls back into the activity. The layout must contain all four ids, and any
 * activity that calls setupCategory must implement ToolbarCategoryClickListener.
 */
package com.fentenex.functions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.fentenex.R;
import com.fentenex.interfaces.ToolbarOnClickListener;

@SuppressWarnings("unused")
public class ToolbarAuctionFunctions implements View.OnClickListener {
    private ToolbarOnClickListener.ToolbarCategoryClickListener toolbarCategoryClickListener;
    private AppCompatActivity activity;
    private View toolbar;
    private TextView titleTV;
    private TextView categoryTV;
    private ImageView startIV;

    public ToolbarAuctionFunctions(AppCompatActivity activity, boolean showElevation) {
        this.activity = activity;
        setupToolbar(showElevation);
    }

    private void setupToolbar(boolean showElevation) {
        toolbar = activity.findViewById(R.id.toolbar);
        titleTV = activity.findViewById(R.id.view_toolbar_title_text);
        categoryTV = activity.findViewById(R.id.category_auction_tv);
        startIV = activity.findViewById(R.id.view_toolbar_start_image);

        titleTV.setVisibility(View.GONE);
        categoryTV.setVisibility(View.GONE);
        startIV.setVisibility(View.GONE);

        // ViewCompat.setElevation takes pixels, so 5 is raw pixels and the shadow's apparent size
        // depends on screen density.
        ViewCompat.setElevation(toolbar, showElevation ? 5 : 0);
    }

    /**
     * The boolean only controls visibility. True shows the title; false makes it INVISIBLE, so it
     * keeps its space. No gravity is changed.
     */
    public void setupTitle(int titleStringRes, boolean leftGravity) {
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
        // With this object as listener, tapping the title finishes the activity, the same as
        // tapping the start image.
        titleTV.setOnClickListener(this);
    }

    public void setupCategory(String category, boolean visible) {
        // The activity itself is cast to the listener type, which throws ClassCastException if it
        // does not implement it. The listener is assigned before setCategoryText attaches the
        // click handler, so a category tap always finds it set.
        toolbarCategoryClickListener = (ToolbarOnClickListener.ToolbarCategoryClickListener) activity;
        setCategoryVisibility(visible);
        setCategoryText(category);
    }

    public void setCategoryVisibility(boolean visible) {
        // GONE removes the category's space from the layout, unlike the title and start image,
        // which use INVISIBLE.
        categoryTV.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setCategoryText(String category) {
        categoryTV.setText(category);
        categoryTV.setOnClickListener(this);
    }

    public TextView getTitleTV() {
        return titleTV;
    }

    public void setupStartIcon() {
        startIV.setOnClickListener(this);
        setStartVisibility(true);
    }

    public void setStartVisibility(boolean visible) {
        startIV.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the ones found in setupToolbar, so only those
        // exact instances are routed.
        if (v == startIV || v == titleTV) {
            activity.finish();
        } else if (v == categoryTV) {
            toolbarCategoryClickListener.toolbarOnCategoryClick();
        }
    }
}
