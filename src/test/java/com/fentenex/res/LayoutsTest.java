/*
 * Inflates each layout file found in the app's source folder under the Classic theme, collecting
 * failures so that one broken layout does not hide the others, and fails once with every error
 * listed.
 */
package com.fentenex.res;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fentenex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Every layout inflates under the app's theme. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        activity.setTheme(R.style.appTheme_Classic);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        // The app's own layouts, not those of the libraries that R also names.
        for (String file : new File("../../src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            try {
                // The id comes by reflection from the R.layout field named after the file (a.xml
                // gives field a); the parent supplies only layout params, since attachToRoot is
                // false.
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(activity), false);
            } catch (RuntimeException e) {
                // Only runtime exceptions are collected; a missing R field throws a checked
                // exception that ends the test at once.
                failed.add(name + ": " + e);
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
