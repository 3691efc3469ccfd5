/*
 * Checks the favourites screen reached from the menu. One sale car and one motorcycle are
 * favourited through DetailsTest.details and the toolbar toggle, then the screen's three tabs are
 * read. The centre tab must list nothing, and the start and end tabs must each list one title.
 * Each is opened, unfavourited from its details, and found gone once its tab is clicked again.
 */
package com.fentenex.ads;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.AppTest;
import com.fentenex.Backend;
import com.fentenex.R;
import com.fentenex.activities.DetailsActivity;
import com.fentenex.activities.MainActivity;
import com.fentenex.fragments.FavoritesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The menu's favourites: the ads favourited in their details, by kind, opened from the list and taken out again. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest extends AppTest {

    @Test
    public void favouritesAreListedByKindOpenedAndRemoved() {
        Backend.start();
        MainActivity main = Backend.home();
        // Each toggle happens on its own details screen, and both ads are saved before the menu
        // opens the favourites list.
        DetailsTest.details(main, R.id.fragment_home_cars_sale_layout, 2).findViewById(R.id.view_toolbar_sort).performClick();
        DetailsTest.details(main, R.id.fragment_home_motorcycle_layout, 1).findViewById(R.id.view_toolbar_sort).performClick();
        Backend.tapMenu(main, main.getString(R.string.menu_favorites));
        View screen = Backend.fragment(main, FavoritesFragment.class).requireView();
        RecyclerView list = screen.findViewById(R.id.fragment_recycler_list_recycler_view);
        screen.findViewById(R.id.activity_list_tabs_tab_center_text).performClick();
        assertEquals(Collections.emptyList(), Ads.titles(list));

        // tabs and titles pair by index: tab 0 holds the sale car, tab 1 the motorcycle.
        int[] tabs = {R.id.activity_list_tabs_tab_start_text, R.id.activity_list_tabs_tab_end_text};
        String[] titles = {"Altano Trivo Grand 2022", "Dravo 2022"};
        for (int kind = 0; kind < 2; kind++) {
            screen.findViewById(tabs[kind]).performClick();
            assertEquals(Arrays.asList(titles[kind]), Ads.titles(list));
            Backend.rows(list, 2000).get(0).performClick();
            // Ads.details is given main because the favourites list sits in a fragment of the main
            // activity.
            DetailsActivity details = Ads.details(main);
            assertEquals(titles[kind], Backend.text(details, R.id.view_toolbar_title_text).replace("[ar] ", ""));
            details.findViewById(R.id.view_toolbar_sort).performClick();
            // Clicking the tab again is what makes the list show the removal without leaving the
            // screen.
            screen.findViewById(tabs[kind]).performClick();
            assertEquals(Collections.emptyList(), Ads.titles(list));
        }
    }
}
