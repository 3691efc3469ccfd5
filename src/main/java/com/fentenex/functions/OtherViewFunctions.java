/*
 * Drives a reusable block with an icon, a title and a submit text found inside the given view. The
 * constructor looks the three up and hides them all, and each setup method then reveals and fills
 * one part, so a caller shows only the parts it sets.
 */
package com.fentenex.functions;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.fentenex.R;
import com.fentenex.interfaces.OnClickListener;

public class OtherViewFunctions {

    private AppCompatActivity activity;
    private View view;

    private ImageView imageView;
    private TextView titleTV, submitTV;

    public OtherViewFunctions(AppCompatActivity activity, View view) {
        this.activity = activity;
        this.view = view;

        initializeView();
    }

    private void initializeView() {
        imageView = view.findViewById(R.id.view_other_icon_image);
        titleTV = view.findViewById(R.id.view_other_title_text);
        submitTV = view.findViewById(R.id.view_other_submit_text);

        setupView();
    }

    private void setupView() {
        imageView.setVisibility(View.GONE);
        titleTV.setVisibility(View.GONE);
        submitTV.setVisibility(View.GONE);
    }

    public void setupImage(int drawableRes) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(ContextCompat.getDrawable(activity, drawableRes));
    }

    public void setupTitle(int stringRes) {
        titleTV.setVisibility(View.VISIBLE);
        titleTV.setText(activity.getResources().getString(stringRes));
    }

    public void setupSubmit(int stringRes, Class targetClass) {
        // A zero resource hides the button, so there is no text to look up
        if (stringRes != 0)
            submitTV.setText(activity.getResources().getString(stringRes));
        submitTV.setVisibility(stringRes == 0 ? View.GONE : View.VISIBLE);
        // The click listener is set even when the button is hidden and opens targetClass from the
        // stored activity.
        submitTV.setOnClickListener(view -> activity.startActivity(new Intent(activity, targetClass)));
    }

    public void setupSubmitToFilter(boolean keepFilters, OnClickListener onClickListener) {
        // Shown only when keepFilters is true; the click hands null to the listener instead of the
        // clicked view.
        submitTV.setVisibility(keepFilters ? View.VISIBLE : View.GONE);
        submitTV.setOnClickListener(view -> onClickListener.onClick(null));
    }

    public void changeImageVisibility(boolean visible) {
        // Can hide the icon again after setupImage without clearing its drawable, so showing it
        // later restores the same image.
        imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
