/*
 * Robolectric tests drive the user's My Auctions screen against the stub server's Store. Each test
 * starts the server through Steps, logs in from the home activity and writes auctions straight
 * into the store. It then opens the screen through the account menu, changes the store and waits
 * until the tab's list rows show the change. The helpers below open the screen, reach the current
 * tab's list, put an auction into a posted state, find a dialog among the tab's child fragments
 * and come back from the edit page. Steps.clean runs after every test.
 */
package com.fentenex.auctions;

import static com.fentenex.Backend.text;
import static com.fentenex.auctions.Steps.ids;
import static com.fentenex.auctions.Steps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.AppTest;
import com.fentenex.Backend;
import com.fentenex.R;
import com.fentenex.activities.DetailsAuctionActivity;
import com.fentenex.activities.MainActivity;
import com.fentenex.fragments.ApiErrorDialog;
import com.fentenex.myauctions.FixAuctionDialogFragment;
import com.fentenex.myauctions.MyAuctionsActivity;
import com.fentenex.myauctions.PayForAuctionDialogFragment;
import com.fentenex.mymarket.EditMarketItemFragment;
import com.fentenex.stubserver.Store;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user's auctions: theirs, pending, favourites and won, with what can be done to each. */
@RunWith(RobolectricTestRunner.class)
public class MyAuctionsTest extends AppTest {
    /**
     * Seconds in a day, since Steps.auction takes start and end in seconds from now; for example
     * DAY and 2 * DAY give an auction that starts tomorrow and ends a day later, so it is not
     * running yet.
     */
    private static final long DAY = 86_400;

    /**
     * Taps the account entry and then the my-auction entry on the home page, then takes the
     * resulting activity from Backend.next. The wait for the list's view means the first tab's
     * fragment has been inflated, so callers can use list() right away.
     */
    static MyAuctionsActivity open(MainActivity main) {
        main.findViewById(R.id.fragment_home_account_layout).performClick();
        main.findViewById(R.id.fragment_home_my_auction_layout).performClick();
        MyAuctionsActivity mine = Backend.next(main);
        Backend.waitFor("the first tab", () -> mine.findViewById(R.id.fragment_recycler_list_recycler_view) != null);
        return mine;
    }

    /**
     * Searches inside tabContainer so that the list of the tab now shown is returned. It can be
     * null while a tab is still being inflated, which is why the rotation test checks for null
     * before using it.
     */
    static RecyclerView list(MyAuctionsActivity mine) {
        return mine.findViewById(R.id.tabContainer).findViewById(R.id.fragment_recycler_list_recycler_view);
    }

    /** Turns the auction into one of the user's posted ones in that state, with a fee to pay. */
    static void posted(Store store, int id, int status, int fee) {
        // Takes the same lock that Steps holds for every change to store items, so the server
        // never sees a status without its fee.
        synchronized (store) {
            store.items.get(id).status = status;
            store.items.get(id).fee = fee;
        }
    }

    /** The shown dialog of the tab (null if none). */
    static <T extends Fragment> T dialog(MyAuctionsActivity mine, Class<T> type) {
        // Runs the queued main-thread work first, so a dialog shown by the click just before is
        // committed and can be found.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialogs belong to the tab fragment's child manager, not to the activity's own
        // manager; the first fragment of the wanted type wins.
        for (Fragment f : mine.getSupportFragmentManager().findFragmentById(R.id.tabContainer).getChildFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** Waits for the edit page to load the auction, then goes back to the tabs. */
    static void editAndBack(MyAuctionsActivity mine, int id) {
        // The item_id argument proves that the edit page was opened for the row that was tapped.
        EditMarketItemFragment edit = Backend.fragment(mine, EditMarketItemFragment.class);
        assertEquals(id, edit.requireArguments().getInt("item_id"));
        // The adapter on the additional-information list is taken as the sign that the page has
        // loaded the auction.
        Backend.waitFor("the edit page", () -> ((RecyclerView) edit.requireView().findViewById(R.id.rvAdditionalInformation)).getAdapter() != null);
        // Lets one more second of main-looper time pass so that delayed work finishes before the
        // page is left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        mine.getOnBackPressedDispatcher().onBackPressed();
    }

    @After
    public void clean() {
        Steps.clean();
    }

    /**
     * Covers the running, favourites and won tabs, the alarm toggle and row tap, and live store
     * changes that reach the rows.
     */
    @Test
    public void tabsListTheUsersAuctionsAndTheHubUpdatesThem() {
        Store store = Steps.start().store();
        MainActivity main = Backend.home();
        Backend.logIn(main, "buyer0001", "secret01");
        // running began 60 seconds ago and ends in an hour; won belongs to seller001, so the
        // buyer's bid of 9000, the start value, makes the buyer its winner once Steps.end closes
        // it.
        int running = Steps.auction("buyer0001", -60, 3600), won = Steps.auction("seller001", -60, 3600);
        store.placeBid("buyer0001", won, 9000, false);
        Steps.end(won);
        Backend.waitFor("the win", () -> store.user("buyer0001").id.equals(store.items.get(won).winnerId));
        MyAuctionsActivity mine = open(main);

        // About 3600 seconds are left, so the countdown reads 00:59 followed by the seconds.
        Backend.waitFor("the countdown", () -> ids(list(mine)).contains("#6") && text(row(list(mine), running), R.id.auctionEnded).matches("00:59:\\d\\d"));
        // The tab's count badge must equal the number of rows listed.
        assertEquals(String.valueOf(ids(list(mine)).size()), text(mine.getWindow().getDecorView(), R.id.myAuctionsTabItemCount));
        row(list(mine), running).findViewById(R.id.alarmIcon).performClick();
        // The icon's drawable changes to the selected resource, and the store records the alarm
        // for the user.
        Backend.waitFor("the alarm", () -> shadowOf(((ImageView) row(list(mine), running).findViewById(R.id.alarmIcon)).getDrawable())
                .getCreatedFromResId() == R.drawable.ic_auction_notification_selected);
        assertTrue(store.user("buyer0001").alarms.contains(running));
        row(list(mine), running).performClick();
        assertEquals(running, Backend.<DetailsAuctionActivity>next(mine).getIntent().getIntExtra("auctionID", 0));
        // Promoting the auction swaps its row to the promo layout, which has its own id text view.
        store.promote(running, true);
        Backend.waitFor("BePromoted", () -> row(list(mine), running).findViewById(R.id.row_auction_promo_id_text) != null);
        // A bid by another user must reach the promo row as the highest bid, written with a
        // thousands separator.
        store.placeBid("bidder002", running, 9000, false);
        Backend.waitFor("AuctionStatus", () -> text(row(list(mine), running), R.id.row_auction_promo_highest_bid_text).equals("9,000"));

        mine.findViewById(R.id.favoriteItemsLayout).performClick();
        Backend.waitFor("the favourites", () -> ids(list(mine)).contains("#1"));
        mine.findViewById(R.id.myWinningsItemsLayout).performClick();
        Backend.waitFor("the won", () -> ids(list(mine)).contains("#" + won));
    }

    /**
     * Covers the pending tab: a rejection arriving live, editing, fixing, deleting, a payment
     * refused for credit and a paid fee.
     */
    @Test
    public void pendingAuctionsAreEditedFixedDeletedAndPaid() {
        Store store = Steps.start().store();
        MainActivity main = Backend.home();
        Backend.logIn(main, "buyer0001", "secret01");
        int pending = Steps.auction("buyer0001", DAY, 2 * DAY), rejected = Steps.auction("buyer0001", DAY, 2 * DAY),
                dear = Steps.auction("buyer0001", DAY, 2 * DAY), cheap = Steps.auction("buyer0001", DAY, 2 * DAY);
        // Both dear and cheap wait for payment, one with a fee of 1,000,000 and the other with a
        // fee of 100.
        posted(store, pending, Store.PENDING, 0);
        posted(store, rejected, Store.PENDING, 0);
        posted(store, dear, Store.WAITING_PAY, 1_000_000);
        posted(store, cheap, Store.WAITING_PAY, 100);
        MyAuctionsActivity mine = open(main);
        mine.findViewById(R.id.pendingItemsLayout).performClick();
        Backend.waitFor("the pending", () -> ids(list(mine)).contains("#" + cheap));
        store.reject(rejected, "Blurred photos");
        // The status text comes from the resource strings, so the test compares it with the
        // "appRejected" value.
        Backend.waitFor("PendingResponse", () -> text(row(list(mine), rejected), R.id.status).equals(mine.getResourcesDao().getResourceValue("appRejected")));

        row(list(mine), pending).findViewById(R.id.editButton).performClick();
        editAndBack(mine, pending);
        row(list(mine), rejected).findViewById(R.id.fixButton).performClick();
        // The fix dialog shows the reason given to store.reject, and its fix button leads to the
        // same edit page as edit.
        View fix = dialog(mine, FixAuctionDialogFragment.class).requireView();
        assertEquals("Blurred photos", text(fix, R.id.warningText));
        fix.findViewById(R.id.fixButton).performClick();
        editAndBack(mine, rejected);

        row(list(mine), pending).findViewById(R.id.deleteButton).performClick();
        Backend.waitFor("the deleted one gone", () -> !ids(list(mine)).contains("#" + pending));
        // Deleting removes the auction from the store as well as from the list.
        assertTrue(!store.items.containsKey(pending));

        row(list(mine), dear).findViewById(R.id.payButton).performClick();
        dialog(mine, PayForAuctionDialogFragment.class).requireView().findViewById(R.id.submitButton).performClick();
        // With the fee of 1,000,000 the payment is refused, and the error dialog shows the
        // errorNotEnoughCredit text.
        Backend.waitFor("the refusal", () -> dialog(mine, ApiErrorDialog.class) != null);
        assertEquals(mine.getResourcesDao().getResourceValue("errorNotEnoughCredit"), text(dialog(mine, ApiErrorDialog.class).requireView(), R.id.message));

        row(list(mine), cheap).findViewById(R.id.payButton).performClick();
        View pay = dialog(mine, PayForAuctionDialogFragment.class).requireView();
        // For cheap the warning shows 0 and the fee of 100, followed by the currency.
        assertEquals(mine.getResourcesDao().getResourceValue("appPay") + " 0 / 100 " + mine.getString(R.string.currency), text(pay, R.id.warningText));
        pay.findViewById(R.id.submitButton).performClick();
        // Submitting starts a new My Auctions activity, and the test then waits for cheap in that
        // activity's list.
        MyAuctionsActivity reopened = Backend.next(mine);
        store.giveCredit("buyer0001", 100);
        Backend.waitFor("the paid one", () -> list(reopened) != null && ids(list(reopened)).contains("#" + cheap));
    }

    /**
     * Recreating the activity, as a rotation does, must drop the open pay dialog and show the
     * first tab again with a matching count.
     */
    @Test
    public void aRotationClosesThePayDialogAndListsTheFirstTabAgain() {
        Store store = Steps.start().store();
        MainActivity main = Backend.home();
        Backend.logIn(main, "buyer0001", "secret01");
        int unpaid = Steps.auction("buyer0001", DAY, 2 * DAY);
        posted(store, unpaid, Store.WAITING_PAY, 100);
        MyAuctionsActivity mine = open(main);
        mine.findViewById(R.id.pendingItemsLayout).performClick();
        Backend.waitFor("the pending", () -> ids(list(mine)).contains("#" + unpaid));
        row(list(mine), unpaid).findViewById(R.id.payButton).performClick();
        assertTrue(dialog(mine, PayForAuctionDialogFragment.class) != null);

        MyAuctionsActivity rotated = Backend.recreate(mine);
        Backend.waitFor("the first tab", () -> list(rotated) != null && !ids(list(rotated)).isEmpty()
                && text(rotated.getWindow().getDecorView(), R.id.myAuctionsTabItemCount).equals(String.valueOf(ids(list(rotated)).size())));
        assertEquals(null, dialog(rotated, PayForAuctionDialogFragment.class));
        // The pending badge still counts the single unpaid auction after the activity is
        // recreated.
        assertEquals("1", text(rotated.getWindow().getDecorView(), R.id.pendingItemsCount));
    }
}
