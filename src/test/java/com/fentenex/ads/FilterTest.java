/*
 * Robolectric tests of the filter screen opened from a list's toolbar. Each test opens
 * FilterActivity and waits for its main layout to show once the lookups are in. It then sets
 * fields through FilterFragment list sheets, the FilterWheelFragment from-to wheels or switches,
 * and submits. The result is handed back to the list by hand with receiveResult, and the reloaded
 * list is compared by title. The first test also checks that lookups kept in Room let a second
 * opening show at once, with the earlier choices still in place.
 */
package com.fentenex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.AppTest;
import com.fentenex.Backend;
import com.fentenex.R;
import com.fentenex.activities.AdsActivity;
import com.fentenex.activities.MainActivity;
import com.fentenex.activities.FilterActivity;
import com.fentenex.fragments.FilterFragment;
import com.fentenex.fragments.FilterWheelFragment;
import com.fentenex.singletons.RoomDB;
import com.zyyoona7.picker.OptionsPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The filter of a list: lookups (cached), lists, from-to wheels and switches, and the filtered list it gives back. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest extends AppTest {

    @Test
    public void makerYearAndSunroofFilterTheListAndNoMatchShowsTheEmptyView() {
        Backend.start();
        AdsActivity ads = Ads.open(Backend.home(), R.id.fragment_home_cars_sale_layout);
        RecyclerView list = ads.findViewById(R.id.fragment_recycler_list_recycler_view);

        FilterActivity filter = openFilter(ads);
        // The lookups arrive asynchronously, and the main layout stays not visible until they do.
        Backend.waitFor("the lookups", () -> filter.findViewById(R.id.activity_filter_main_layout).getVisibility() == View.VISIBLE);
        // The lookup reply is stored in Room under "SaleCarsLookupData"; that is what lets the
        // second opening skip the wait.
        assertNotNull(RoomDB.getInstance(filter).getFiltersResponseDao().getResponseModel("SaleCarsLookupData"));
        pick(filter, R.id.activity_filter_maker_layout, "Bexor");
        // the classes are those of the chosen maker, after the list's "All"
        assertEquals(Arrays.asList("All", "Montex"), names(open(filter, R.id.activity_filter_class_layout)));
        // The open sheet is dismissed so that only one FilterFragment is showing when the next
        // field opens its own.
        Backend.fragment(filter, FilterFragment.class).dismiss();
        filter.findViewById(R.id.activity_filter_year_layout).performClick();
        View wheels = Backend.fragment(filter, FilterWheelFragment.class).requireView();
        // The from wheel is dragged until it shows 2022. Submitting then writes the year into the
        // row, and the wait polls for that text.
        drag(wheels.findViewById(R.id.fragment_filter_wheel_from_picker), "2022");
        wheels.findViewById(R.id.fragment_filter_wheel_submit_text).performClick();
        Backend.waitFor("the years", () -> Backend.text(filter, R.id.activity_filter_year_from_value_text).equals("2022"));
        // One tap turns the sunroof switch on, and its label reads the yes string.
        filter.findViewById(R.id.activity_filter_roof_switch).performClick();
        assertEquals(filter.getString(R.string.yes), Backend.text(filter, R.id.activity_filter_roof_switch_text));
        submit(ads, filter);
        // The first title read is "P" and stays in the expected list as it is; the sale car must
        // follow it.
        Backend.waitFor("the filtered ads", () -> Ads.titles(list).equals(Arrays.asList("P", "Bexor Montex Sport 2023")));

        // again, from the cached lookups at once: without a sunroof nothing is left
        FilterActivity again = openFilter(ads);
        // No wait here: the main layout must already be visible from the cached lookups, and the
        // maker chosen last time must still be set.
        assertEquals(View.VISIBLE, again.findViewById(R.id.activity_filter_main_layout).getVisibility());
        assertEquals("Bexor", Backend.text(again, R.id.activity_filter_maker_value_text).replace("[ar] ", ""));
        // Because the earlier yes persisted, one tap now turns the switch to no.
        again.findViewById(R.id.activity_filter_roof_switch).performClick();
        assertEquals(again.getString(R.string.no), Backend.text(again, R.id.activity_filter_roof_switch_text));
        submit(ads, again);
        // With no result the rows are replaced by a view whose title text exists only then, so its
        // presence is polled.
        Backend.waitFor("the empty view", () -> ads.findViewById(R.id.view_other_title_text) != null);
        assertEquals(ads.getString(R.string.ads_empty), Backend.text(ads, R.id.view_other_title_text));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void rentAndMotorcycleFilterRowsOfferTheirListsAndFilter() {
        Backend.start();
        MainActivity main = Backend.home();
        AdsActivity rent = Ads.open(main, R.id.fragment_home_cars_rent_layout);
        FilterActivity filter = openFilter(rent);
        Backend.waitFor("the lookups", () -> filter.findViewById(R.id.activity_filter_main_layout).getVisibility() == View.VISIBLE);
        // For rent cars each of these rows must open a non-empty list, and each sheet is dismissed
        // before the next opens.
        for (int row : new int[]{R.id.activity_filter_gear_type_layout, R.id.activity_filter_interior_color_layout,
                R.id.activity_filter_doors_layout, R.id.activity_filter_seats_type_layout}) {
            assertFalse(names(open(filter, row)).isEmpty());
            Backend.fragment(filter, FilterFragment.class).dismiss();
        }
        pick(filter, R.id.activity_filter_cylinders_layout, "6");
        submit(rent, filter);
        RecyclerView list = rent.findViewById(R.id.fragment_recycler_list_recycler_view);
        // Every title except "P" is dropped from the comparison, and exactly one six-cylinder car
        // must remain.
        Backend.waitFor("the six-cylinder car", () -> Ads.titles(list).stream().filter(t -> !t.equals("P")).collect(Collectors.toList())
                .equals(Arrays.asList("Bexor Montex Sport 2021")));

        // A new motorcycle list opens its own filter, whose purpose row must offer options.
        FilterActivity bikes = openFilter(Ads.open(main, R.id.fragment_home_motorcycle_layout));
        Backend.waitFor("the lookups", () -> bikes.findViewById(R.id.activity_filter_main_layout).getVisibility() == View.VISIBLE);
        assertFalse(names(open(bikes, R.id.activity_filter_purpose_layout)).isEmpty());
    }

    /**
     * The list's toolbar end image opens the filter, and Backend.next gives the FilterActivity it
     * started.
     */
    private static FilterActivity openFilter(AdsActivity ads) {
        ads.findViewById(R.id.view_toolbar_end_image).performClick();
        return Backend.next(ads);
    }

    private static void submit(AdsActivity ads, FilterActivity filter) {
        filter.findViewById(R.id.activity_filter_submit_text).performClick();
        // Robolectric does not deliver activity results by itself. receiveResult passes the list
        // the filter's result intent with RESULT_OK, keyed by the filter's starting intent.
        shadowOf(ads).receiveResult(filter.getIntent(), Activity.RESULT_OK, shadowOf(filter).getResultIntent());
    }

    /**
     * Clicking a field opens its FilterFragment sheet, and the sheet's option recycler is
     * returned.
     */
    private static RecyclerView open(FilterActivity filter, int field) {
        filter.findViewById(field).performClick();
        return Backend.fragment(filter, FilterFragment.class).requireView().findViewById(R.id.fragment_filter_fill_in_field_filter_list);
    }

    private static List<String> names(RecyclerView sheet) {
        List<String> names = new ArrayList<>();
        // Names come in row order and without "[ar] ", so an index here is the row to click in
        // pick.
        for (View row : Backend.rows(sheet, 2000)) names.add(Backend.text(row, R.id.row_filter_name_text).replace("[ar] ", ""));
        return names;
    }

    private static void pick(FilterActivity filter, int field, String name) {
        RecyclerView sheet = open(filter, field);
        // indexOf gives -1 for an absent name, and get then throws IndexOutOfBoundsException.
        Backend.rows(sheet, 2000).get(names(sheet).indexOf(name)).performClick();
    }

    /** Drags the wheel down until it shows the value. */
    private static void drag(OptionsPickerView<?> wheel, String value) {
        // Every event shares one timestamp, so only the positions drive the wheel.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 0, 0));
        // From y 0 the finger moves down one pixel per event and the selection is checked after
        // each move. It stops once the value shows or after 9,999 moves.
        for (int y = 1; y < 10_000 && !String.valueOf(wheel.getOpt1SelectedData()).equals(value); y++)
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        // The up event is placed at y 10,000, below every move.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 10_000, 0));
    }
}
