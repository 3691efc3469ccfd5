/*
 * Covers the notifications screen, where the app manages the saved searches stored on the stub
 * server under this device's notification token. The test sets the token, opens the screen from
 * the drawer and adds a search through FilterActivity. It then edits the search, switches it off
 * and on and deletes it, checking both the stub store and the screen after each step. saveSearch
 * hands the filter's result back to the main activity by hand, as Robolectric does not deliver it.
 */
package com.fentenex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.AppTest;
import com.fentenex.Backend;
import com.fentenex.R;
import com.fentenex.activities.FilterActivity;
import com.fentenex.activities.MainActivity;
import com.fentenex.fragments.FilterFragment;
import com.fentenex.fragments.NotificationsFragment;
import com.fentenex.functions.SharedPreferencesFunctions;
import com.fentenex.stubserver.Store;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Locale;

/** The notifications screen: this device's saved searches, added, edited, switched, deleted; their ads. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends AppTest {

    /** Opens the option list of a filter field and taps the option that shows the name. */
    static void pick(FilterActivity filter, int field, String name) {
        // waitFor repeats the attempt. Each try opens the field's sheet and taps the first row
        // whose name ends with the given text. If no row matches, the sheet is closed so the next
        // try opens a fresh one.
        Backend.waitFor("the option " + name, () -> {
            filter.findViewById(field).performClick();
            FilterFragment sheet = Backend.fragment(filter, FilterFragment.class);
            for (View row : Backend.rows(sheet.requireView().findViewById(R.id.fragment_filter_fill_in_field_filter_list), 4000))
                if (((TextView) row.findViewById(R.id.row_filter_name_text)).getText().toString().endsWith(name)) {
                    row.performClick();
                    return true;
                }
            sheet.dismiss(); // the lists have not arrived yet
            return false;
        });
    }

    /** In the filter screen that the notifications screen opened, picks maker, class and model, and saves. */
    private static void saveSearch(MainActivity main, String maker, String classes, String model) {
        // The filter must have been started from the notifications screen, shown by the
        // notification_set label on its submit button.
        FilterActivity filter = Backend.next(main);
        assertEquals(filter.getString(R.string.notification_set), ((TextView) filter.findViewById(R.id.activity_filter_submit_text)).getText().toString());
        pick(filter, R.id.activity_filter_maker_layout, maker);
        pick(filter, R.id.activity_filter_class_layout, classes);
        pick(filter, R.id.activity_filter_model_layout, model);
        filter.findViewById(R.id.activity_filter_submit_text).performClick();
        assertTrue(filter.isFinishing());
        // Robolectric does not return activity results on its own. receiveResult passes the
        // filter's result intent to the main activity so the notifications screen can save the
        // search.
        shadowOf(main).receiveResult(filter.getIntent(), Activity.RESULT_OK, shadowOf(filter).getResultIntent());
    }

    @Test
    public void savedSearchIsAddedEditedSwitchedOffAndOnAndDeleted() {
        Store store = Backend.start().store();
        String token = "device-notifications";
        // store.alerts reads back the searches saved under this token.
        SharedPreferencesFunctions.setUserNotificationToken(token);
        MainActivity main = Backend.home();
        Backend.tapMenu(main, main.getString(R.string.menu_notifications));
        View screen = Backend.fragment(main, NotificationsFragment.class).requireView();
        View card = screen.findViewById(R.id.fragment_notification_notifier_row_card);
        TextView title = screen.findViewById(R.id.fragment_notification_notifier_row_title_text);
        TriStateToggleButton status = screen.findViewById(R.id.fragment_notification_notifier_row_status_switch);
        RecyclerView ads = screen.findViewById(R.id.fragment_recycler_list_recycler_view);
        // With no saved search, the screen shows the empty state's submit button and hides the
        // card.
        Backend.waitFor("no saved search", () -> screen.findViewById(R.id.view_other_submit_text) != null);
        assertEquals(View.GONE, card.getVisibility());

        // add, on the second tab: its search, switched on; its ads listed
        screen.findViewById(R.id.fragment_notification_notifier_2_text).performClick();
        screen.findViewById(R.id.view_other_submit_text).performClick();
        saveSearch(main, "Bexor", "Montex", "Sport");
        Backend.waitFor("the new search's ads", () -> Ui.texts(ads, R.id.row_ad_list_title_text).size() == 2);
        List<JsonObject> saved = store.alerts(token);
        assertEquals(1, saved.size());
        // TabOrder 2 matches the second tab chosen above.
        assertEquals(2, saved.get(0).get("TabOrder").getAsInt());
        assertTrue(saved.get(0).get("IsEnabled").getAsBoolean());
        JsonObject criteria = JsonParser.parseString(saved.get(0).get("FilterCriteriaJson").getAsString()).getAsJsonObject();
        assertEquals(211, criteria.get("ModelID").getAsInt());
        // The title's two numbers follow the tab and the ad count: 2 and 2 here, then 2 and 1
        // after the edit.
        assertEquals(String.format(Locale.ENGLISH, main.getString(R.string.notification_notifier), 2, 2), title.getText().toString());
        assertTrue(Ui.texts(ads, R.id.row_ad_list_title_text).stream().allMatch(t -> t.contains("Bexor Montex Sport")));
        assertEquals(TriStateToggleButton.ToggleStatus.on, status.getToggleStatus());
        // The ID is kept to show that editing updates the same record rather than adding a new
        // one.
        int id = saved.get(0).get("NotificationID").getAsInt();

        // edit: the same search gets the new criteria
        screen.findViewById(R.id.fragment_notification_notifier_row_edit_text).performClick();
        saveSearch(main, "Altano", "Trivo", "Grand");
        Backend.waitFor("the edited search's ads", () -> Ui.texts(ads, R.id.row_ad_list_title_text).size() == 1);
        saved = store.alerts(token);
        assertEquals(id, saved.get(0).get("NotificationID").getAsInt());
        assertEquals(112, JsonParser.parseString(saved.get(0).get("FilterCriteriaJson").getAsString()).getAsJsonObject().get("ModelID").getAsInt());
        assertEquals(String.format(Locale.ENGLISH, main.getString(R.string.notification_notifier), 2, 1), title.getText().toString());

        // off, then on
        for (boolean on : new boolean[]{false, true}) {
            // Each click flips the switch. The test waits first for the stored flag, then for the
            // switch after the list reloads.
            status.performClick();
            Backend.waitFor("the switch stored", () -> store.alerts(token).get(0).get("IsEnabled").getAsBoolean() == on);
            Backend.waitFor("the list again", () -> status.getToggleStatus() == (on ? TriStateToggleButton.ToggleStatus.on : TriStateToggleButton.ToggleStatus.off));
        }

        // delete
        screen.findViewById(R.id.fragment_notification_notifier_row_remove_image).performClick();
        Backend.waitFor("no saved search", () -> card.getVisibility() == View.GONE);
        assertTrue(store.alerts(token).isEmpty());
        assertFalse(screen.findViewById(R.id.view_other_submit_text) == null);
    }
}
