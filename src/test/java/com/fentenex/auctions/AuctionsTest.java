/*
 * Robolectric tests of the auctions list screen, run against the stub server that Steps.start
 * brings up; Steps.clean runs after each test. Steps.auction adds an auction with start and end
 * offsets in seconds and returns its id, and rows are matched by the "#id" texts Steps.ids reads.
 * Each test opens the screen through open, which waits for today's rows and then a fixed pause
 * while the other tabs load. It then clicks tabs, pickers and toggles, and waits for the rows or
 * the stub Store to change. In the hub test, changes made in Store reach the open list without any
 * tap.
 */
package com.fentenex.auctions;

import static com.fentenex.Backend.text;
import static com.fentenex.auctions.Steps.ids;
import static com.fentenex.auctions.Steps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.fentenex.AppTest;
import com.fentenex.Backend;
import com.fentenex.R;
import com.fentenex.activities.AuctionsActivity;
import com.fentenex.activities.MainActivity;
import com.fentenex.common.listSelector.ListSelectorBottomSheet;
import com.fentenex.fragments.AuctionSortFragment;
import com.fentenex.fragments.LoginFragment;
import com.fentenex.fragments.WarningDialog;
import com.fentenex.singletons.Connection;
import com.fentenex.stubserver.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The auctions screen: its tabs, pickers and toggles, kept live by the hub. */
@RunWith(RobolectricTestRunner.class)
public class AuctionsTest extends AppTest {
    /**
     * Seconds in a day, the unit of the offsets passed to Steps.auction.
     */
    private static final long DAY = 86_400;

    static AuctionsActivity open(MainActivity main) {
        // The home auction tile opens the screen, and Backend.next gives the AuctionsActivity it
        // started.
        main.findViewById(R.id.fragment_home_auction_layout).performClick();
        AuctionsActivity auctions = Backend.next(main);
        Backend.waitFor("today's rows", () -> !ids(list(auctions)).isEmpty());
        // Each tab's first page starts the next tab's request: the other tabs load behind today's.
        long loaded = System.currentTimeMillis() + 1500;
        // A fixed 1.5 s of wall-clock time passes while Backend.waitFor polls. It is not tied to
        // any reply, so it only gives the chained tab requests time to finish.
        Backend.waitFor("the other tabs", () -> System.currentTimeMillis() > loaded);
        return auctions;
    }

    /**
     * Every tab shows in this one recycler; clicking a tab swaps its contents, so a reference
     * taken before still serves after.
     */
    static RecyclerView list(AuctionsActivity auctions) {
        return auctions.findViewById(R.id.fragment_recycler_list_recycler_view);
    }

    @After
    public void clean() {
        // As an @After method it runs after every test, failing ones too.
        Steps.clean();
    }

    @Test
    public void tabsListTheirAuctionsWithCountsAndCountdowns() {
        Steps.start();
        MainActivity main = Backend.home();
        Backend.logIn(main, "buyer0001", "secret01");
        // today started a minute ago and ends in 30 minutes. later starts in two days and ends
        // three days and 10 minutes from now.
        int today = Steps.auction("seller001", -60, 1800), later = Steps.auction("seller001", 2 * DAY, 3 * DAY + 600);
        AuctionsActivity auctions = open(main);
        RecyclerView rv = list(auctions);
        View decor = auctions.getWindow().getDecorView();

        // 1800 s less the time spent opening gives 00:30:00 or 00:29:xx, hence the pattern.
        Backend.waitFor("today's countdown", () -> text(row(rv, today), R.id.row_auction_remain_time_text).matches("00:(29|30):\\d\\d"));
        assertTrue(ids(rv).contains("#1"));
        assertEquals(auctions.getResourcesDao().getResourceValue("appAuctionTimeLeft"), text(row(rv, today), R.id.remainTimeLabel));
        // The today tab's counter must equal the number of rows listed.
        assertEquals(String.valueOf(ids(rv).size()), text(decor, R.id.activity_auctions_tab_today_counter_text));

        decor.findViewById(R.id.activity_auctions_tab_upcoming_layout).performClick();
        // 3 days and 600 s left shows as "3 days", with minutes and seconds dropped.
        Backend.waitFor("the days left", () -> ids(rv).contains("#" + later) && text(row(rv, later), R.id.row_auction_remain_time_text).equals("3 days"));
        // Row 4 must be two days and between 10 and 19 hours away.
        assertTrue(text(row(rv, 4), R.id.row_auction_remain_time_text).matches("2 days 1\\d hours"));

        decor.findViewById(R.id.activity_auctions_tab_ended_layout).performClick();
        String[] status = auctions.getResources().getStringArray(R.array.auction_status);
        // Ended rows take their status label from auction_status by index: row 5 uses index 1 and
        // row 6 index 5.
        assertEquals(status[1], text(row(rv, 5), R.id.row_auction_ended_status_text));
        assertEquals(status[5], text(row(rv, 6), R.id.row_auction_ended_status_text));

        decor.findViewById(R.id.activity_auctions_tab_favorite_layout).performClick();
        assertTrue(ids(rv).contains("#1"));
    }

    @Test
    public void aLongTabLoadsItsNextPageAfterAShortTab() {
        Steps.start();
        // Twenty-two upcoming auctions, so with more than 20 items expected, upcoming needs a
        // second page.
        for (int k = 0; k < 22; k++) Steps.auction("seller001", 2 * DAY, 3 * DAY);
        AuctionsActivity auctions = open(Backend.home());
        RecyclerView rv = list(auctions);
        View decor = auctions.getWindow().getDecorView();
        decor.findViewById(R.id.activity_auctions_tab_ended_layout).performClick();
        // The ended rows all fit on screen, so that tab has nothing more to load before the
        // switch.
        Backend.waitFor("the ended rows, all in view", () -> ids(rv).contains("#5"));
        decor.findViewById(R.id.activity_auctions_tab_upcoming_layout).performClick();
        Backend.rows(rv, 1920);
        // A scroll far past the end reaches the last row, which should ask for upcoming's next
        // page.
        rv.scrollBy(0, 100_000);
        Backend.waitFor("upcoming's second page", () -> rv.getAdapter().getItemCount() > 20);
    }

    @Test
    public void searchSortStatusAndCategoryNarrowTheLists() {
        Steps.start();
        AuctionsActivity auctions = open(Backend.home());
        RecyclerView rv = list(auctions);
        View decor = auctions.getWindow().getDecorView();
        // a status picked on Today: the tabs that Today's reply fetches again keep their own
        AtomicInteger finished = new AtomicInteger();
        // Counts every finished Volley request on the app's shared queue, so the wait knows when
        // the four tabs have reloaded after the status pick.
        RequestQueue.RequestEventListener counter = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) finished.incrementAndGet();
        };
        Connection.getInstance(auctions).getRequestQueue().addRequestEventListener(counter);
        decor.findViewById(R.id.activity_auctions_status_layout).performClick();
        Steps.tap(Backend.fragment(auctions, AuctionSortFragment.class).requireView(), Backend.res("appFilterBuyNow"));
        Backend.waitFor("today, upcoming, ended and favourites", () -> finished.get() == 4);
        // Once removed, the listener no longer counts the later requests.
        Connection.getInstance(auctions).getRequestQueue().removeRequestEventListener(counter);
        decor.findViewById(R.id.activity_auctions_tab_upcoming_layout).performClick();
        assertTrue(ids(rv).contains("#4"));

        decor.findViewById(R.id.activity_auctions_tab_ended_layout).performClick();

        EditText search = decor.findViewById(R.id.activity_auctions_search_edit);
        search.setText("Montex");
        // IME_ACTION_SEARCH runs the search as the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only auction 6 matches "Montex" among the ended auctions.
        Backend.waitFor("the found auction", () -> ids(rv).equals(List.of("#6")));
        // Clearing the search brings the full list back, seen when #5 returns.
        decor.findViewById(R.id.activity_auctions_search_clear_image).performClick();
        Backend.waitFor("all again", () -> ids(rv).contains("#5"));

        decor.findViewById(R.id.activity_auctions_sort_layout).performClick();
        Steps.tap(Backend.fragment(auctions, AuctionSortFragment.class).requireView(), Backend.res("appSortEndPriceAsc"));
        // Sorted by end price ascending, #6 must come before #5. The >= 0 check stops a missing
        // #6, whose index is -1, from passing.
        Backend.waitFor("the cheapest first", () -> ids(rv).indexOf("#6") >= 0 && ids(rv).indexOf("#6") < ids(rv).indexOf("#5"));

        decor.findViewById(R.id.activity_auctions_status_layout).performClick();
        Steps.tap(Backend.fragment(auctions, AuctionSortFragment.class).requireView(), Backend.res("appFilterWithWinnerState"));
        // The with-winner status keeps the sold #5 and drops #6.
        Backend.waitFor("only the sold ones", () -> ids(rv).contains("#5") && !ids(rv).contains("#6"));

        decor.findViewById(R.id.category_auction_tv).performClick();
        View sheet = Backend.fragment(auctions, ListSelectorBottomSheet.class).requireView();
        // The pattern allows an optional "[ar] " prefix. Vehicles is picked first, then
        // Motorcycles within it.
        Steps.tap(sheet, "(\\[ar\\] )?Vehicles");
        Steps.tap(sheet, "(\\[ar\\] )?Motorcycles");
        // No sold motorcycle exists, so the list empties and the no-items layout shows.
        Backend.waitFor("no sold motorcycle", () -> ids(rv).isEmpty() && decor.findViewById(R.id.noItemsLayout).isShown());
    }

    @Test
    public void favouriteAndAlarmTogglesAskForLoginThenReachTheServer() {
        // Steps.start gives access to the stub Store, which the test reads to see the favourites
        // and alarms saved on the server side.
        Store store = Steps.start().store();
        MainActivity main = Backend.home();
        int id = Steps.auction("seller001", -60, 3600);
        AuctionsActivity guest = open(main);
        // As a guest, a tap on the heart must bring up the login dialog instead of sending
        // anything.
        row(list(guest), id).findViewById(R.id.row_auction_favorite_image).performClick();
        Backend.fragment(guest, LoginFragment.class);

        Backend.logIn(main, "buyer0001", "secret01");
        // A fresh screen is opened after login so that its rows are loaded for the logged-in
        // buyer.
        AuctionsActivity auctions = open(main);
        RecyclerView rv = list(auctions);
        View decor = auctions.getWindow().getDecorView();
        // a search and the heart at once, sent together: each request goes with its own body, and
        // each reply to its own request
        RequestQueue queue = Connection.getInstance(auctions).getRequestQueue();
        // While the queue is stopped both requests wait; starting it sends them together.
        queue.stop();
        EditText search = decor.findViewById(R.id.activity_auctions_search_edit);
        search.setText("Nothing like this");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        row(rv, id).findViewById(R.id.row_auction_favorite_image).performClick();
        queue.start();
        // The empty list shows that the search reply went to the search and not to the favourite
        // request.
        Backend.waitFor("no auction found", () -> ids(rv).isEmpty() && decor.findViewById(R.id.noItemsLayout).isShown());
        decor.findViewById(R.id.activity_auctions_search_clear_image).performClick();
        decor.findViewById(R.id.activity_auctions_tab_favorite_layout).performClick();
        Backend.waitFor("the new favourite", () -> ids(rv).contains("#" + id));
        // The Store confirms the favourite was saved on the server side, not just drawn on the
        // row.
        assertTrue(store.user("buyer0001").favourites.contains(id));
        row(rv, id).findViewById(R.id.row_auction_favorite_image).performClick();
        // On the favourites tab, a second tap removes the auction from the list and from the
        // Store.
        Backend.waitFor("the favourite gone", () -> !ids(rv).contains("#" + id));
        assertFalse(store.user("buyer0001").favourites.contains(id));

        decor.findViewById(R.id.activity_auctions_tab_today_layout).performClick();
        ImageView alarm = row(rv, id).findViewById(R.id.row_auction_notification_image);
        alarm.performClick();
        Backend.waitFor("the alarm saved", () -> store.user("buyer0001").alarms.contains(id));
        // The row's view is looked up again, since the list can replace it when it refreshes after
        // the save.
        alarm = row(rv, id).findViewById(R.id.row_auction_notification_image);
        // Robolectric's shadow drawable reports the resource id the drawable was created from.
        assertEquals(R.drawable.ic_auction_notification_selected, shadowOf(alarm.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void hubEventsStartPromoteBidAndEndRowsAndACanceledOneWarns() {
        Store store = Steps.start().store();
        MainActivity main = Backend.home();
        Backend.logIn(main, "buyer0001", "secret01");
        AuctionsActivity auctions = open(main);
        RecyclerView rv = list(auctions);
        // Starts 2 s after it is created, so the hub's start event must put it at the top of the
        // open list.
        int id = Steps.auction("seller001", 2, 3600);
        Backend.waitFor("AuctionStarted", () -> ids(rv).indexOf("#" + id) == 0);
        store.promote(id, true);
        // A promotion adds the promo id view to the row.
        Backend.waitFor("BePromoted", () -> row(rv, id).findViewById(R.id.row_auction_promo_id_text) != null);
        store.placeBid("buyer0001", id, 9000, false);
        // A 9000 bid shows as "9,000", and since it is this buyer's own bid the bidder reads as
        // the you string.
        Backend.waitFor("AuctionStatus", () -> text(row(rv, id), R.id.row_auction_promo_highest_bid_text).equals("9,000"));
        assertEquals(auctions.getString(R.string.you), text(row(rv, id), R.id.row_auction_promo_highest_bidder_text));
        store.placeBid("bidder002", id, 9500, false);
        // A 9500 bid from another bidder replaces the highest bidder's name.
        Backend.waitFor("the outbid", () -> text(row(rv, id), R.id.row_auction_promo_highest_bidder_text).equals("bidder002"));

        store.cancel(id);
        // A canceled auction leaves the live list.
        Backend.waitFor("AuctionEnded", () -> !ids(rv).contains("#" + id));
        auctions.findViewById(R.id.activity_auctions_tab_ended_layout).performClick();
        View ended = row(rv, id);
        // On the ended tab, the canceled auction's row uses auction_status index 3.
        assertEquals(auctions.getResources().getStringArray(R.array.auction_status)[3], text(ended, R.id.row_auction_ended_status_text));
        // Tapping a canceled ended row shows the warning dialog with the canceled message.
        ended.performClick();
        View warning = Backend.fragment(auctions, WarningDialog.class).requireView();
        assertEquals(Backend.res("mobAuctionHasBeenCanceled"), text(warning, R.id.dialog_warning_message_text));
    }
}
