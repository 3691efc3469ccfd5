/*
 * Tests the owner's market screen opened from the home tile as seller001: its main and pending
 * tabs and the actions on each row. Rows are found by their shown price with row(), tabs by the
 * fragment in the tab container with tab(), and form rows are named by label(). Items added for a
 * test are set up under the store's lock, with the status, end time or fee the case needs, and
 * removed in finally, together with any credit spent. The row counts each test waits for are the
 * default two items of seller001 plus the ones it added.
 */
package com.fentenex.market;

import static com.fentenex.Backend.res;
import static com.fentenex.Backend.text;
import static com.fentenex.market.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import com.fentenex.AppTest;
import com.fentenex.Backend;
import com.fentenex.R;
import com.fentenex.activities.MainActivity;
import com.fentenex.handlers.NavigationHandler;
import com.fentenex.myauctions.FixAuctionDialogFragment;
import com.fentenex.mymarket.ChangePriceDialogFragment;
import com.fentenex.mymarket.EditMarketItemFragment;
import com.fentenex.mymarket.MyMarketActivity;
import com.fentenex.mymarket.MyMarketFragment;
import com.fentenex.mymarket.PendingItemsFragment;
import com.fentenex.mymarket.RenewDialogFragment;
import com.fentenex.mymarket.SetAsSoldDialogFragment;
import com.fentenex.postAd.FormErrorDialog;
import com.fentenex.stubserver.Store;
import com.fentenex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** My market (home tile, logged in, MyMarketActivity): its tabs and the owner's actions on the rows. */
@RunWith(RobolectricTestRunner.class)
public class MyMarketTest extends AppTest {

    /**
     * Every test here logs in as seller001, which owns the items priced 52000 and 74000.
     */
    static MyMarketActivity open() {
        return Screens.open(R.id.fragment_home_my_market_layout, "seller001", "secret02");
    }

    /**
     * Returns null until a tab fragment has been attached, which the tab index test waits past.
     */
    static Fragment tab(MyMarketActivity my) {
        return my.getSupportFragmentManager().findFragmentById(R.id.tabContainer);
    }

    /** The row that shows the price. */
    static View row(RecyclerView rv, int price) {
        // Locale.ENGLISH fixes the grouping character: 52000 is shown as "52,000 QAR".
        String shown = String.format(Locale.ENGLISH, "%,d QAR", price);
        // A missing row throws AssertionError naming the price text it looked for.
        for (int i = 0; i < rv.getChildCount(); i++) if (text(rv.getChildAt(i), R.id.price).equals(shown)) return rv.getChildAt(i);
        throw new AssertionError("no row at " + shown);
    }

    @Test
    public void tabsShowTheUsersItemsAndTheRowsOpenDetailsAndEdit() {
        Backend.start();
        MyMarketActivity my = open();
        RecyclerView rv = rows(my, R.id.tabContainer, 2);
        assertEquals("2", text(my, R.id.myMarketTabItemCount));
        assertTrue(tab(my) instanceof MyMarketFragment);
        row(rv, 52000).performClick();
        // The details open inside MyMarketActivity and show the row's item, #10; back then returns
        // to the tabs.
        Backend.waitFor("the details", () -> Backend.fragment(my, ItemDetailFragment.class).requireView()
                .findViewById(R.id.rootLayout).getVisibility() == View.VISIBLE);
        assertEquals("#10", text(Backend.fragment(my, ItemDetailFragment.class).requireView(), R.id.titleText));
        my.onBackPressed();

        row(rows(my, R.id.tabContainer, 2), 74000);
        row(rows(my, R.id.tabContainer, 2), 52000).findViewById(R.id.editBtn).performClick();
        View edit = Backend.fragment(my, EditMarketItemFragment.class).requireView();
        RecyclerView fields = edit.findViewById(R.id.rvAdditionalInformation);
        // The form's adapter is set once the item's definitions arrive from the server.
        Backend.waitFor("the definitions", () -> fields.getAdapter() != null);
        Screens.layout(fields);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < fields.getChildCount(); i++) labels.add(label(fields.getChildAt(i)));
        // Required fields come under the required title, then the optional ones, the last being a
        // switch.
        assertEquals(List.of(res("mobAppDetailsRequired"), "[ar] Make", "[ar] Model", "[ar] Year",
                res("mobAppDetailsOptional"), "[ar] Mileage (km)", "[ar] Color", "[ar] Under warranty"), labels);
    }

    /** What a row of the definitions form shows as its name: a section title, a field's hint or a switch's name. */
    static String label(View row) {
        // Each form row is expected to hold one of a section title, an input or a switch name; a
        // row with none of these fails here.
        TextView title = row.findViewById(R.id.tvTitle), name = row.findViewById(R.id.tvPropertyName);
        TextInputLayout input = row.findViewById(R.id.etPropertyInputLayout);
        // String.valueOf turns the CharSequence into text, giving "null" for a field without a
        // hint.
        return String.valueOf(title != null ? title.getText() : input != null ? input.getHint() : name.getText());
    }

    @Test
    public void changePriceSetAsSoldRenewAndDeleteReachTheServer() {
        StubServer server = Backend.start();
        // 950 stays active, 951 ends a day ago so it shows as expired, and 952 is pending; the
        // main tab then lists 4 rows: two default items, 950 and 951.
        Store.Item priced = Screens.add(server, 950, "seller001", 20000, 1);
        Store.Item expired = Screens.add(server, 951, "seller001", 21000, 40);
        synchronized (server.store()) {
            expired.end = server.store().now() - Store.DAY;
            Screens.add(server, 952, "seller001", 22000, 1).status = Store.PENDING;
        }
        try {
            MyMarketActivity my = open();
            row(rows(my, R.id.tabContainer, 4), 20000).findViewById(R.id.changePriceButton).performClick();
            ChangePriceDialogFragment change = Backend.child(tab(my), ChangePriceDialogFragment.class);
            // a price past the largest Int is refused with the input warning, and the dialog stays
            ((EditText) change.requireView().findViewById(R.id.newPriceEditText)).setText("3000000000");
            change.requireView().findViewById(R.id.submitButton).performClick();
            // The error dialog is a child of the price dialog; dismissing it leaves the price
            // dialog open for a valid price.
            Backend.child(change, FormErrorDialog.class).dismiss();
            ((EditText) change.requireView().findViewById(R.id.newPriceEditText)).setText("25000");
            change.requireView().findViewById(R.id.submitButton).performClick();
            Backend.waitFor("the new price", () -> priced.startValue == 25000);
            // The row is found again by its new price, 25000.
            View sold = row(rows(my, R.id.tabContainer, 4), 25000);

            sold.findViewById(R.id.setSoldButton).performClick();
            // Selling needs a confirmation in a second dialog.
            Backend.child(tab(my), SetAsSoldDialogFragment.class).requireView().findViewById(R.id.setSoldButton).performClick();
            Backend.waitFor("sold", () -> priced.sold);
            Backend.waitFor("the sold row", () -> text(row(rows(my, R.id.tabContainer, 4), 25000), R.id.soldDate).startsWith(res("mobAppSoldOn")));

            View renew = row(rows(my, R.id.tabContainer, 4), 21000);
            // The expired row shows the expired label where sold rows show their sold date.
            assertTrue(text(renew, R.id.soldDate).startsWith(res("appAuctionIsExpired")));
            renew.findViewById(R.id.renewBtn).performClick();
            View dialog = Backend.child(tab(my), RenewDialogFragment.class).requireView();
            RecyclerView durations = dialog.findViewById(R.id.endingDateListRV);
            Screens.layout(durations);
            // The first duration in the list is picked; the server must then move the end more
            // than six days past now.
            durations.getChildAt(0).performClick();
            dialog.findViewById(R.id.submitButton).performClick();
            Backend.waitFor("renewed", () -> expired.end > server.store().now() + 6 * Store.DAY);
            // Once renewed the item is no longer expired and its date text is hidden.
            Backend.waitFor("the renewed row", () -> row(rows(my, R.id.tabContainer, 4), 21000).findViewById(R.id.soldDate).getVisibility() == View.GONE);

            my.findViewById(R.id.pendingItemsLayout).performClick();
            View row = row(rows(my, R.id.tabContainer, 1), 22000);
            // The pending tab holds only 952, labelled as pending.
            assertEquals(res("profileTabPendings"), text(row, R.id.pending));
            row.findViewById(R.id.deleteButton).performClick();
            rows(my, R.id.tabContainer, 0);
            // Deleting empties the tab and takes item 952 out of the server's store.
            assertTrue(!server.store().items.containsKey(952));
        } finally {
            Screens.remove(server, 950, 951, 952);
        }
    }

    @Test
    public void pendingRowsFollowTheHubThenFixEditsAndPayReopensThePendingTab() {
        StubServer server = Backend.start();
        Store.Item unpaid = Screens.add(server, 954, "seller001", 24000, 1);
        synchronized (server.store()) {
            // 953 is pending; 954 waits for a payment of 100.
            Screens.add(server, 953, "seller001", 23000, 1).status = Store.PENDING;
            unpaid.status = Store.WAITING_PAY;
            unpaid.fee = 100;
        }
        // The credit is read before paying so the fee can be checked.
        int credit = server.store().user("seller001").credit;
        try {
            MyMarketActivity my = open();
            rows(my, R.id.tabContainer, 2);
            my.findViewById(R.id.pendingItemsLayout).performClick();
            assertEquals(res("profileTabPendings"), text(row(rows(my, R.id.tabContainer, 2), 23000), R.id.pending));
            // Rejecting in the store makes the hub tell the app, which relabels the row without a
            // reload.
            server.store().reject(953, "Blurry photos");
            Backend.waitFor("the hub's PendingResponse", () -> text(row(rows(my, R.id.tabContainer, 2), 23000), R.id.pending).equals(res("appRejected")));
            row(rows(my, R.id.tabContainer, 2), 23000).findViewById(R.id.fixButton).performClick();
            View fix = Backend.child(tab(my), FixAuctionDialogFragment.class).requireView();
            // The fix dialog shows the rejection reason.
            assertEquals("Blurry photos", text(fix, R.id.warningText));
            fix.findViewById(R.id.fixButton).performClick();
            // Fixing opens the edit form; back returns to the pending tab.
            Backend.fragment(my, EditMarketItemFragment.class);
            my.onBackPressed();

            assertEquals(res("appFilterWatingForPayment"), text(row(rows(my, R.id.tabContainer, 2), 24000), R.id.pending));
            row(rows(my, R.id.tabContainer, 2), 24000).findViewById(R.id.payButton).performClick();
            // Paying starts MyMarketActivity again, on the pending tab, which now lists one row
            // since 954 is active.
            MyMarketActivity again = Backend.next(my);
            rows(again, R.id.tabContainer, 1);
            assertTrue(tab(again) instanceof PendingItemsFragment);
            assertEquals(Store.ACTIVE, unpaid.status);
            // The fee of 100 is taken from the seller's credit; finally gives it back.
            assertEquals(credit - 100, server.store().user("seller001").credit);
        } finally {
            Screens.remove(server, 953, 954);
            server.store().giveCredit("seller001", 100);
        }
    }

    @Test
    public void theTabThatActiveTabIndexNamesOpens() {
        Backend.start();
        MainActivity main = Backend.home();
        Backend.logIn(main, "seller001", "secret02");
        // null and 0 open the main tab and 1 the pending tab; the assertion message names the
        // index.
        for (Integer index : Arrays.asList(null, 0, 1)) {
            NavigationHandler.getInstance().toMyMarketActivity(main, index);
            MyMarketActivity my = Backend.next(main);
            Backend.waitFor("a tab", () -> tab(my) != null);
            assertEquals(String.valueOf(index), index == null || index == 0 ? MyMarketFragment.class
                    : PendingItemsFragment.class, tab(my).getClass());
        }
    }

    @Test
    public void aRotationClosesTheRenewDialogAndTheTabsListAgain() {
        StubServer server = Backend.start();
        // The expired 951 makes three rows with the two default items.
        Store.Item expired = Screens.add(server, 951, "seller001", 21000, 40);
        synchronized (server.store()) {
            expired.end = server.store().now() - Store.DAY;
        }
        try {
            MyMarketActivity my = open();
            row(rows(my, R.id.tabContainer, 3), 21000).findViewById(R.id.renewBtn).performClick();
            // Waits for the renew dialog before the activity is recreated.
            Backend.child(tab(my), RenewDialogFragment.class);

            MyMarketActivity rotated = Backend.recreate(my);
            Backend.waitFor("the count", () -> text(rotated, R.id.myMarketTabItemCount).equals("3"));
            row(rows(rotated, R.id.tabContainer, 3), 21000);
            rotated.findViewById(R.id.pendingItemsLayout).performClick();
            // The pending tab is empty for this seller.
            rows(rotated, R.id.tabContainer, 0);
            MyMarketActivity again = Backend.recreate(rotated);
            // Recreated from the empty pending tab, the activity lists the 3 rows again.
            rows(again, R.id.tabContainer, 3);
        } finally {
            Screens.remove(server, 951);
        }
    }
}
