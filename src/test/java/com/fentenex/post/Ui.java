package com.fentenex.post;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** What a user does on the post and edit screens: taps, list rows by their text, dialogs, picks. */
final class Ui {
    private Ui() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View v) {
        v.performClick();
        idle();
    }

    /** Lays a view out at phone width, as tall as its content. */
    static void layout(View v) {
        v.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    /** The row of the innermost list under root that shows the text (or has it as hint). */
    static View row(View root, String text) {
        layout(root);
        View found = find(root, text);
        if (found == null) throw new AssertionError("no row " + text);
        while (!(found.getParent() instanceof RecyclerView)) found = (View) found.getParent();
        return found;
    }

    /** The row that shows the text in one of the lists under root (each laid out), or null. */
    static View listed(View root, String text) {
        if (root instanceof RecyclerView) {
            layout(root);
            return find(root, text) == null ? null : row(root, text);
        }
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View r = listed(((ViewGroup) root).getChildAt(i), text);
                if (r != null) return r;
            }
        return null;
    }

    static View find(View v, String text) {
        if (v instanceof TextInputLayout && String.valueOf(((TextInputLayout) v).getHint()).contains(text)) return v;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        return null;
    }

    static boolean shows(Fragment parent, Class<? extends Fragment> type) {
        idle();
        for (Fragment f : parent.getChildFragmentManager().getFragments()) if (type.isInstance(f) && f.isAdded()) return true;
        return false;
    }

    /** Answers the picker that the activity started last with the uri, as the user's pick. */
    static void pick(Activity activity, Uri uri) {
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        if (asked == null) throw new AssertionError("no picker started");
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    /** A small PNG picture the user has on the phone. */
    static Uri picture(File dir, String name, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) image.setRGB(x, y, x < width / 2 ? Color.RED : Color.BLUE);
        File file = new File(dir, name);
        ImageIO.write(image, "png", file);
        return Uri.fromFile(file);
    }
}
