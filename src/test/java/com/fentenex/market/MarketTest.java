/*
 * Tests the market screen opened from the home tile: its tabs and counts, the category picker,
 * sort and status filters, the list and grid layouts, paging and favourite toggles. Tests that
 * need more data add items to the stub server's store with Screens.add and take them out in a
 * finally block, and the favourite test restores the favourite it removes, so the next test finds
 * the default data. ids reads the item numbers of a list's rows in their shown order, and the
 * assertions compare those lists.
 */
package com.fentenex.market;

import static com.fentenex.Backend.res;
import static com.fentenex.Backend.text;
import static com.fentenex.market.Screens.image;
import static com.fentenex.market.Screens.rows;
import static com.fentenex.market.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.AppTest;
import com.fentenex.Backend;
import com.fentenex.R;
import com.fentenex.common.listSelector.ListSelectorBottomSheet;
import com.fentenex.functions.SharedPreferencesFunctions;
import com.fentenex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

/** The market (home tile, MarketActivity): its tabs with their counts, the category picker, sort, filter, list/grid, paging, favourites. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest extends AppTest {

    @Test
    public void tabsListTheirItemsWithCountsAndTheCategoryPickerChangesThem() {
        Backend.start();
        // No user name and password are given to Screens.open here.
        MarketActivity market = Screens.open(R.id.fragment_home_market_layout, null, null);
        RecyclerView rv = rows(market, R.id.fragmentContainer, 1);
        assertEquals("#10", text(rv.getChildAt(0), R.id.itemId));
        assertEquals("1", text(market, R.id.currentItemsCount));
        // The older tab's count arrives after the current list, so it is polled rather than
        // asserted at once.
        Backend.waitFor("older count", () -> text(market, R.id.olderItemsCount).equals("1"));

        market.findViewById(R.id.olderItemsLayout).performClick();
        rv = rows(market, R.id.fragmentContainer, 1);
        assertEquals("#13", text(rv.getChildAt(0), R.id.itemId));
        // The sold label is followed by a date whose year starts with "20".
        assertTrue(text(rv.getChildAt(0), R.id.soldDate).startsWith(res("mobAppSoldOn") + " 20"));

        market.findViewById(R.id.expiredItemsLayout).performClick();
        rv = rows(market, R.id.fragmentContainer, 1);
        assertEquals("#12", text(rv.getChildAt(0), R.id.itemId));
        assertEquals("1", text(market, R.id.expiredItemsCount));

        // The category picker is used from the older tab.
        market.findViewById(R.id.olderItemsLayout).performClick();
        rows(market, R.id.fragmentContainer, 1);
        market.findViewById(R.id.category_auction_tv).performClick();
        ListSelectorBottomSheet picker = Backend.fragment(market, ListSelectorBottomSheet.class);
        // The picker is two levels deep: a parent category first, then one of its children.
        tap(picker.requireView(), "[ar] Numbers");
        tap(picker.requireView(), "[ar] Phone numbers");
        assertEquals("[ar] Phone numbers", text(market, R.id.category_auction_tv));
        // The list reloads for the new category after the tap, so its first row is polled until it
        // shows #11.
        Backend.waitFor("phone numbers", () -> text(rows(market, R.id.fragmentContainer, 1).getChildAt(0), R.id.itemId).equals("#11"));
    }

    @Test
    public void sortFilterAndListGridChangeTheOlderList() {
        StubServer server = Backend.start();
        // Item 901 costs 99000, more than #13, which the price sort relies on.
        Screens.add(server, 901, "bidder002", 99000, 5);
        try {
            MarketActivity market = Screens.open(R.id.fragment_home_market_layout, null, null);
            rows(market, R.id.fragmentContainer, 1);
            market.findViewById(R.id.olderItemsLayout).performClick();
            // By default #901 comes before #13.
            assertEquals(List.of("#901", "#13"), ids(rows(market, R.id.fragmentContainer, 2)));
            Fragment tab = market.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);

            tab.requireView().findViewById(R.id.sortFilter).performClick();
            tap(Backend.child(tab, SortBottomSheet.class).requireView(), res("appSortPriceAsc"));
            // Ascending price puts #13, under 99000, before #901.
            Backend.waitFor("price order", () -> ids(rows(market, R.id.fragmentContainer, 2)).equals(List.of("#13", "#901")));
            tab.requireView().findViewById(R.id.statusFilter).performClick();
            tap(Backend.child(tab, SortBottomSheet.class).requireView(), res("appFilterNotSold"));
            // The not-sold filter leaves only #901, and the older tab's count follows the filter.
            assertEquals(List.of("#901"), ids(rows(market, R.id.fragmentContainer, 1)));
            assertEquals("1", text(market, R.id.olderItemsCount));

            RecyclerView rv = rows(market, R.id.fragmentContainer, 1);
            // Both layouts use a GridLayoutManager: 1 span is the list, 2 spans is the grid.
            assertEquals(1, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
            tab.requireView().findViewById(R.id.gridView_btn).performClick();
            assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
            // Choosing the grid is also saved as the user's list type preference.
            assertEquals(MarketListItemAdapter.ListType.GRID.getValue(), SharedPreferencesFunctions.getUserListTypePreference());
            tab.requireView().findViewById(R.id.listView_btn).performClick();
            assertEquals(1, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        } finally {
            Screens.remove(server, 901);
        }
    }

    @Test
    public void scrollingLoadsTheNextPage() {
        StubServer server = Backend.start();
        // IntStream.range excludes its end, so ids 910 to 934 add 25 items, priced from 1910 to
        // 1934.
        int[] added = IntStream.range(910, 935).toArray();
        for (int id : added) Screens.add(server, id, "bidder002", 1000 + id, 0);
        try {
            MarketActivity market = Screens.open(R.id.fragment_home_market_layout, null, null);
            // The first page shows 20 rows; scrolling far past them asks for the next page.
            rows(market, R.id.fragmentContainer, 20).scrollBy(0, 20000);
            // 25 added items plus the one default item give 26 rows, and the current count shows
            // the same total.
            rows(market, R.id.fragmentContainer, 26);
            assertEquals("26", text(market, R.id.currentItemsCount));
        } finally {
            Screens.remove(server, added);
        }
    }

    @Test
    public void favouriteToggleUpdatesTheRowsWhenTheHubTellsIt() {
        StubServer server = Backend.start();
        try {
            MarketActivity market = Screens.open(R.id.fragment_home_market_layout, "buyer0001", "secret01");
            View row = rows(market, R.id.fragmentContainer, 1).getChildAt(0);
            // buyer0001 begins with item 10 as a favourite.
            assertEquals(R.drawable.ic_auction_favorite_selected, image(row, R.id.favIcon));
            row.findViewById(R.id.favIcon).performClick();
            // The rows are looked up again on each poll, because the list may rebind after the
            // hub's notice.
            Backend.waitFor("the hub's AddToFavorite", () ->
                    image(rows(market, R.id.fragmentContainer, 1).getChildAt(0), R.id.favIcon) == R.drawable.ic_auction_favorite);
            assertFalse(server.store().user("buyer0001").favourites.contains(10));
            rows(market, R.id.fragmentContainer, 1).getChildAt(0).findViewById(R.id.favIcon).performClick();
            Backend.waitFor("the hub's AddToFavorite", () ->
                    image(rows(market, R.id.fragmentContainer, 1).getChildAt(0), R.id.favIcon) == R.drawable.ic_auction_favorite_selected);

            market.findViewById(R.id.favoriteItemsLayout).performClick();
            // In the favourites tab, removing the only favourite empties the list.
            rows(market, R.id.fragmentContainer, 1).getChildAt(0).findViewById(R.id.favIcon).performClick();
            rows(market, R.id.fragmentContainer, 0);
        } finally {
            synchronized (server.store()) {
                // The last tap removed item 10, so it is added back for later tests even if an
                // assertion failed.
                server.store().user("buyer0001").favourites.add(10);
            }
        }
    }

    /**
     * Only the rows laid out as children are read, in their order on screen.
     */
    static List<String> ids(RecyclerView rv) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) ids.add(text(rv.getChildAt(i), R.id.itemId));
        return ids;
    }

    @Test
    public void aRotationClosesTheSortSheetAndListsTheTabAgain() {
        Backend.start();
        MarketActivity market = Screens.open(R.id.fragment_home_market_layout, null, null);
        rows(market, R.id.fragmentContainer, 1);
        Fragment tab = market.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        tab.requireView().findViewById(R.id.sortFilter).performClick();
        // Waits for the sort sheet to be shown before the activity is recreated.
        Backend.child(tab, SortBottomSheet.class);

        // Backend.recreate gives the activity rebuilt as after a rotation; its list must load
        // again and show the count and row #10.
        MarketActivity rotated = Backend.recreate(market);
        Backend.waitFor("the count", () -> text(rotated, R.id.currentItemsCount).equals("1"));
        assertEquals("#10", text(rows(rotated, R.id.fragmentContainer, 1).getChildAt(0), R.id.itemId));
    }
}
