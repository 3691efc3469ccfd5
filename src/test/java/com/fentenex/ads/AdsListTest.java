/*
 * Opens the ad lists of the home tiles against the stub server's stored ads and checks their rows
 * in order, using Ads.titles, where "P" marks a promotion row. The tests cover where promotions
 * fall among the ads and what the two stored promotions open when clicked. They also cover loading
 * the next page when the list is scrolled to its end, and sorting by price followed by switching
 * between grid and list layouts.
 */
package com.fentenex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.AppTest;
import com.fentenex.Backend;
import com.fentenex.R;
import com.fentenex.activities.AdsActivity;
import com.fentenex.activities.MainActivity;
import com.fentenex.activities.WebViewActivity;
import com.fentenex.fragments.SortFragment;
import com.fentenex.models.ShowroomModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home tiles open the list of their kind: pages, promotions between ads, sort, grid and list. */
@RunWith(RobolectricTestRunner.class)
public class AdsListTest extends AppTest {

    @Test
    public void eachTileListsItsKindNewestFirstWithAPromotionBeforeEveryThreeAds() {
        Backend.start();
        MainActivity main = Backend.home();
        int[] tiles = {R.id.fragment_home_cars_sale_layout, R.id.fragment_home_cars_rent_layout, R.id.fragment_home_motorcycle_layout};
        // In list layout a promotion comes before each run of up to three ads: for the five sale
        // ads they sit at rows 0 and 4, and the last run holds only two ads.
        List<List<String>> expected = Arrays.asList(
                Arrays.asList("P", "Bexor Montex Sport 2021", "Altano Trivo Grand 2022", "Bexor Montex Sport 2023", "P", "Altano Sedra Plus 2019", "Cendra Galvo Base 2016"),
                Arrays.asList("P", "Altano Sedra Plus 2022", "Altano Trivo Base 2020", "Bexor Montex Sport 2021"),
                Arrays.asList("P", "Dravo 2022", "Rimba 2020", "Quelt 2018"));
        AdsActivity[] lists = new AdsActivity[3];
        for (int kind = 0; kind < 3; kind++) {
            lists[kind] = Ads.open(main, tiles[kind]);
            assertEquals(expected.get(kind), Ads.titles(lists[kind].findViewById(R.id.fragment_recycler_list_recycler_view)));
        }

        // the two stored promotions of the kind take turns: a web page, then a showroom's ads
        List<View> rows = Backend.rows(lists[0].findViewById(R.id.fragment_recycler_list_recycler_view), 8000);
        // Row 0 holds the first promotion, which starts a WebViewActivity whose Link points to the
        // advertise page.
        rows.get(0).findViewById(R.id.row_promotion_pic_image).performClick();
        Intent page = shadowOf(lists[0]).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("Link").contains("pages/AdvertiseWithUs"));
        rows.get(4).findViewById(R.id.row_promotion_pic_image).performClick();
        // The promotion at row 4 starts an activity carrying the showroom with id 2.
        assertEquals(2, ((ShowroomModel) shadowOf(lists[0]).getNextStartedActivity().getSerializableExtra("Showroom")).getId());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilAllAreListed() {
        JsonArray listed = Backend.start().store().ads("sale");
        // Adds 20 copies of the second stored sale ad with new ids and years 1990 to 2009, so the
        // sale list holds 25 ads.
        for (int k = 0; k < 20; k++) {
            JsonObject ad = listed.get(1).getAsJsonObject().deepCopy();
            ad.addProperty("RecordID", 9000 + k);
            ad.addProperty("Year", 1990 + k);
            ad.addProperty("Date", 10 + k);
            listed.add(ad);
        }
        // The finally block removes the added copies again, leaving the first five ads.
        try {
            RecyclerView list = Ads.open(Backend.home(), R.id.fragment_home_cars_sale_layout).findViewById(R.id.fragment_recycler_list_recycler_view);
            // Before the next page loads, promotions sit at every fourth row up to row 24, seven
            // in all.
            assertEquals(Arrays.asList(0, 4, 8, 12, 16, 20, 24), promotions(list));
            Backend.rows(list, 1920);
            // Scrolling far past the end of the list triggers the load of the next page.
            list.scrollBy(0, 100_000);
            Backend.waitFor("the second page", () -> list.getAdapter().getItemCount() > 27);
            assertEquals(Arrays.asList(0, 4, 8, 12, 16, 20, 24, 28, 32), promotions(list));
            // All 25 ads and 9 promotions make 34 rows: eight runs of three ads and a last run of
            // one.
            assertEquals(34, list.getAdapter().getItemCount());
            list.scrollBy(0, 100_000);
            List<String> bottom = Ads.titles(list);
            // The last row is the last copy added, whose year is 1990 + 19 = 2009.
            assertEquals("Altano Sedra Plus 2009", bottom.get(bottom.size() - 1));
        } finally {
            while (listed.size() > 5) listed.remove(5);
        }
    }

    @Test
    public void sortByPriceThenGridThenListAgain() {
        Backend.start();
        AdsActivity ads = Ads.open(Backend.home(), R.id.fragment_home_cars_sale_layout);
        RecyclerView list = ads.findViewById(R.id.fragment_recycler_list_recycler_view);
        ads.findViewById(R.id.view_toolbar_sort).performClick();
        Backend.fragment(ads, SortFragment.class).requireView().findViewById(R.id.fragment_sort_price_asc_text).performClick();
        List<String> byPrice = Arrays.asList("P", "Cendra Galvo Base 2016", "Altano Sedra Plus 2019", "Bexor Montex Sport 2021", "P",
                "Altano Trivo Grand 2022", "Bexor Montex Sport 2023");
        // Ascending price reorders the same five ads, and the rows are waited for until they show
        // that order.
        Backend.waitFor("the ads by price", () -> Ads.titles(list).equals(byPrice));

        ads.findViewById(R.id.view_toolbar_style_grid).performClick();
        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        assertEquals(2, grid.getSpanCount());
        // a promotion before every six ads (three rows of two), across both columns
        assertEquals(Arrays.asList("P", "Cendra Galvo Base 2016", "Altano Sedra Plus 2019", "Bexor Montex Sport 2021",
                "Altano Trivo Grand 2022", "Bexor Montex Sport 2023"), Ads.titles(list));
        // The promotion at row 0 spans both columns, while an ad spans one.
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));

        ads.findViewById(R.id.view_toolbar_style_list).performClick();
        // Switching back keeps the same GridLayoutManager with one column, and promotions return
        // to every three ads.
        assertEquals(1, grid.getSpanCount());
        assertEquals(byPrice, Ads.titles(list));
    }

    private static List<Integer> promotions(RecyclerView list) {
        List<Integer> at = new ArrayList<>();
        // The adapter marks promotion rows with view type 2.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (list.getAdapter().getItemViewType(i) == 2) at.add(i);
        return at;
    }
}
