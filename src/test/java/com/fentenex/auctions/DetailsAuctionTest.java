/*
 * Robolectric tests of the auction details screen. The details helper opens it from the auctions
 * list: it waits for the row, clicks it, waits for the main layout and, unless the auction has
 * ended, waits for a hub message through joined. Bids are made with bid and read back from the
 * history list and the notes pager. Bids, ends and cancels from the server side come through the
 * stub Store or Steps. Several screens can be open on one auction at once, so a bid made on one
 * must reach the others. shows, lock and shown read whether a dialog is present, the lock
 * drawable's id, and texts from the window.
 */
package com.fentenex.auctions;

import static com.fentenex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.AppTest;
import com.fentenex.Backend;
import com.fentenex.R;
import com.fentenex.activities.AuctionsActivity;
import com.fentenex.activities.DetailsAuctionActivity;
import com.fentenex.activities.MainActivity;
import com.fentenex.fragments.AuctionBuyNowFragment;
import com.fentenex.fragments.AuctionFinishedFragment;
import com.fentenex.fragments.AuctionReserveFragment;
import com.fentenex.fragments.ComplainFragment;
import com.fentenex.fragments.LoginFragment;
import com.fentenex.stubserver.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** An auction's details: bidding live with the other viewers, buying now, complaining, and the end. */
@RunWith(RobolectricTestRunner.class)
public class DetailsAuctionTest extends AppTest {

    /** Taps the auction's row in the list and brings up its details. */
    static DetailsAuctionActivity details(AuctionsActivity auctions, int id) {
        // The row exists only after the list has loaded, so its "#id" text is awaited before the
        // click.
        Backend.waitFor("the row", () -> Steps.ids(AuctionsTest.list(auctions)).contains("#" + id));
        Steps.row(AuctionsTest.list(auctions), id).performClick();
        DetailsAuctionActivity d = Backend.next(auctions);
        // The main layout becomes visible once the details have been filled in.
        Backend.waitFor("the details", () -> d.findViewById(R.id.activity_details_auction_main_layout).getVisibility() == View.VISIBLE);
        // An ended auction shows its ended layout, and no hub message is waited for there.
        if (!d.findViewById(R.id.activity_details_auction_ended_layout).isShown()) joined(d);
        return d;
    }

    /** Waits for a Time message on the screen's hub connection, which joined the auction's group as it connected. */
    static void joined(DetailsAuctionActivity d) {
        TextView remain = d.findViewById(R.id.activity_details_auction_remain_time_text);
        // Clearing the text first means any text that appears later comes from a new message, not
        // from the first fill.
        remain.setText("");
        Backend.waitFor("the hub", () -> remain.length() > 0);
    }

    static List<String> history(DetailsAuctionActivity d) {
        List<String> bids = new ArrayList<>();
        // Each history row gives its bidder text, in list order, for example "bidder002 9,000".
        for (View row : Backend.rows(d.findViewById(R.id.activity_details_auction_bid_histories_recycler), 6000))
            bids.add(text(row, R.id.row_bidder_name_text));
        return bids;
    }

    /** After a pause (a tap within 3 s of the last confirms at once), types the amount (unless null) and taps bid, then confirms. */
    static void bid(DetailsAuctionActivity d, String amount) {
        // Advances the main looper's clock by 4 s, past the 3 s window, so the first tap below is
        // not taken as a confirm.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        if (amount != null) ((EditText) d.findViewById(R.id.activity_details_auction_bid_number_edit)).setText(amount);
        d.findViewById(R.id.activity_details_auction_bid_submit_text).performClick();
        // The first tap asks and the second confirms.
        d.findViewById(R.id.activity_details_auction_bid_submit_text).performClick();
    }

    /** The note the notes pager shows with that text. */
    static void note(DetailsAuctionActivity d, String text) {
        Backend.waitFor("the note " + text, () -> {
            try {
                // Steps.find throws AssertionError while no note has the text; that counts as not
                // yet, so the polling goes on.
                return Steps.find(d.findViewById(R.id.activity_details_auction_notes_pager), text) != null;
            } catch (AssertionError notYet) {
                return false;
            }
        });
    }

    static boolean shows(DetailsAuctionActivity d, Class<?> dialog) {
        // Any fragment of that class held by the activity's manager counts.
        return d.getSupportFragmentManager().getFragments().stream().anyMatch(dialog::isInstance);
    }

    static int lock(DetailsAuctionActivity d) {
        return shadowOf(((ImageView) d.findViewById(R.id.activity_details_auction_lock_image)).getDrawable()).getCreatedFromResId();
    }

    static String shown(DetailsAuctionActivity d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    @After
    public void clean() {
        Steps.clean();
    }

    @Test
    public void aGuestLogsInToBidAndEveryViewerSeesTheBids() {
        Store store = Steps.start().store();
        // A live auction: started a minute ago and ending in an hour.
        int id = Steps.auction("seller001", -60, 3600);
        AuctionsActivity auctions = AuctionsTest.open(Backend.home());
        // Two screens on the same auction, both joined; the second stands for another viewer.
        DetailsAuctionActivity d = details(auctions, id), other = details(auctions, id);
        assertEquals("9,000", shown(d, R.id.activity_details_auction_starting_text));
        // For a guest the bid button carries the login label, and tapping it opens LoginFragment.
        assertEquals(d.getString(R.string.menu_login), shown(d, R.id.activity_details_auction_bid_submit_text));

        d.findViewById(R.id.activity_details_auction_bid_submit_text).performClick();
        View login = Backend.fragment(d, LoginFragment.class).requireView();
        ((EditText) login.findViewById(R.id.dialog_login_name_edit)).setText("buyer0001");
        ((EditText) login.findViewById(R.id.dialog_login_password_edit)).setText("secret01");
        ViewGroup frame = d.findViewById(R.id.activity_details_auction_main_frame_layout);
        // The wait below also needs the frame to have as many children as before the login, as
        // well as the bid-now label.
        int views = frame.getChildCount();
        login.findViewById(R.id.dialog_login_submit_login_text).performClick();
        Backend.waitFor("the details again", () -> shown(d, R.id.activity_details_auction_bid_submit_text)
                .equals(d.getResourcesDao().getResourceValue("auctionBidBoxBidNow")) && frame.getChildCount() == views);
        // After logging in, a fresh hub message is awaited again before the screen is used.
        joined(d);

        // Another user's 9000 bid must reach both screens.
        store.placeBid("bidder002", id, 9000, false);
        Backend.waitFor("the other's bid", () -> history(d).equals(List.of("bidder002 9,000")) && history(other).size() == 1);
        // With 9,000 highest, the suggestion fills in 9,500, a step of 500 here.
        d.findViewById(R.id.activity_details_auction_bid_suggest_layout).performClick();
        assertEquals("9,500", text(d.getWindow().getDecorView(), R.id.activity_details_auction_bid_number_edit));
        // null keeps the suggested 9,500 that is already in the field.
        bid(d, null);
        Backend.waitFor("the bid for every viewer", () -> history(d).size() == 2 && history(other).size() == 2);
        assertEquals(d.getString(R.string.you), shown(d, R.id.activity_details_auction_highest_bidder_text));
        assertEquals("9,500", shown(other, R.id.activity_details_auction_highest_bid_amount_text));
        note(d, d.getResourcesDao().getResourceValue("youHighestBidder"));
    }

    @Test
    public void bidsBelowTheNextAllowedAmountAreRefusedAndAnAutoBidAnswersUpToItsLimit() {
        Store store = Steps.start().store();
        MainActivity main = Backend.home();
        Backend.logIn(main, "buyer0001", "secret01");
        int id = Steps.auction("seller001", -60, 3600);
        DetailsAuctionActivity d = details(AuctionsTest.open(main), id);
        TextView submit = d.findViewById(R.id.activity_details_auction_bid_submit_text);
        EditText amount = d.findViewById(R.id.activity_details_auction_bid_number_edit);
        // The field formats "8500" as "8,500". Below the 9,000 start the button is grey, and at
        // 9,000 it turns green.
        amount.setText("8500");
        assertEquals("8,500", amount.getText().toString());
        assertEquals(d.getColor(R.color.grayDark), ((GradientDrawable) submit.getBackground()).getColor().getDefaultColor());
        amount.setText("9000");
        assertEquals(d.getColor(R.color.green), ((GradientDrawable) submit.getBackground()).getColor().getDefaultColor());

        store.placeBid("bidder002", id, 9000, false);
        Backend.waitFor("the other's bid", () -> history(d).size() == 1);
        // The field still holds 9000, which is not above the current 9,000, so the bid is refused
        // with a note naming that amount.
        bid(d, null);
        note(d, d.getResourcesDao().getResourceValue("backBidShouldBeGreaterThan") + " 9,000 " + d.getString(R.string.currency));

        // Turning on auto bid hides the suggestion.
        d.findViewById(R.id.activity_details_auction_bid_auto_switch).performClick();
        assertEquals(View.GONE, d.findViewById(R.id.activity_details_auction_bid_suggest_layout).getVisibility());
        // An auto bid with limit 11,000 bids at once, at 9,500, making two history rows.
        bid(d, "11000");
        Backend.waitFor("the auto bid", () -> history(d).size() == 2);
        assertEquals("11,000", shown(d, R.id.activity_details_auction_autobid_amount_text));
        // A 10000 from the other bidder is answered by the auto bid at 10,500, giving the four
        // rows asserted next.
        store.placeBid("bidder002", id, 10000, false);
        Backend.waitFor("the auto bid's answer", () -> history(d).size() == 4);
        assertEquals(List.of("bidder002 9,000", d.getString(R.string.you) + " 9,500", "bidder002 10,000", d.getString(R.string.you) + " 10,500"), history(d));
        // 11000 reaches the auto limit, so there is no answer: five rows, with the other bidder
        // leading.
        store.placeBid("bidder002", id, 11000, false);
        Backend.waitFor("the outbid", () -> history(d).size() == 5);
        assertEquals("bidder002", shown(d, R.id.activity_details_auction_highest_bidder_text));
        note(d, d.getResourcesDao().getResourceValue("errorOutbidded"));
    }

    @Test
    public void theFavouriteTogglesAndBuyingNowWinsWithTheWinnersViewAndSounds() {
        Store store = Steps.start().store();
        MainActivity main = Backend.home();
        Backend.logIn(main, "buyer0001", "secret01");
        int id = Steps.auction("seller001", -60, 3600);
        // The items are changed while holding the store's monitor, so other code that locks the
        // store does not see them half set.
        synchronized (store) {
            store.items.get(id).buyNow = true;
            store.items.get(id).buyNowAmount = 20000;
        }
        DetailsAuctionActivity d = details(AuctionsTest.open(main), id);
        // On this screen view_toolbar_style_grid toggles the favourite on the server.
        d.findViewById(R.id.view_toolbar_style_grid).performClick();
        Backend.waitFor("the favourite", () -> store.user("buyer0001").favourites.contains(id));
        d.findViewById(R.id.view_toolbar_style_grid).performClick();
        Backend.waitFor("no favourite", () -> !store.user("buyer0001").favourites.contains(id));

        // Steps.tap finds the button by its formatted buy-now text, "20,000" filled into
        // auction_buy_now.
        Steps.tap(d.getWindow().getDecorView(), String.format(d.getString(R.string.auction_buy_now), "20,000"));
        View buy = Backend.fragment(d, AuctionBuyNowFragment.class).requireView();
        assertEquals("20,000", text(buy, R.id.dialog_buy_now_amount_text));
        buy.findViewById(R.id.dialog_buy_now_submit_text).performClick();
        // Clicked twice, the same way the bid button is.
        buy.findViewById(R.id.dialog_buy_now_submit_text).performClick();
        Backend.waitFor("the win", () -> shows(d, AuctionFinishedFragment.class));
        View won = Backend.fragment(d, AuctionFinishedFragment.class).requireView();
        // The Store records the buyer as winner.
        assertEquals(store.user("buyer0001").id, store.items.get(id).winnerId);
        assertTrue(won.findViewById(R.id.dialog_auction_finished_title_text).isShown());
        assertEquals("20,000", text(won, R.id.dialog_auction_finished_amount_text));
        // The description is expected with a leading space before the resource text.
        assertEquals(" " + d.getResourcesDao().getResourceValue("modalWinnerContent"), text(won, R.id.dialog_auction_finished_description_text));
        assertTrue(Steps.playing(R.raw.winner_crowed));
    }

    @Test
    public void theWinnerComplainsOnce() {
        Store store = Steps.start().store();
        MainActivity main = Backend.home();
        // bidder002 is logged in because auction 5 ended with that user as winner.
        Backend.logIn(main, "bidder002", "secret03");
        AuctionsActivity auctions = AuctionsTest.open(main);
        auctions.findViewById(R.id.activity_auctions_tab_ended_layout).performClick();
        DetailsAuctionActivity d = details(auctions, 5);
        assertEquals(d.getString(R.string.you), shown(d, R.id.activity_details_auction_ended_winner_text));
        assertEquals("Sara Khalil", shown(d, R.id.activity_details_auction_ended_result_name_text));
        assertEquals("Seller", shown(d, R.id.activity_details_auction_ended_result_name_title_text));

        d.findViewById(R.id.activity_details_auction_complaint_text).performClick();
        View complain = Backend.fragment(d, ComplainFragment.class).requireView();
        assertEquals("The seller did not complete the sale", text(complain, R.id.dialog_complain_type_1_radio));
        complain.findViewById(R.id.dialog_complain_type_2_radio).performClick();
        ((EditText) complain.findViewById(R.id.dialog_complain_explanation_edit)).setText("Not as described");
        complain.findViewById(R.id.dialog_complain_submit_text).performClick();
        // Submitting starts a new details screen and finishes the old one.
        DetailsAuctionActivity again = Backend.next(d);
        Backend.waitFor("the details again", () -> again.findViewById(R.id.activity_details_auction_main_layout).getVisibility() == View.VISIBLE);
        assertTrue(d.isFinishing());
        assertEquals("Not as described", store.complaints.get(store.complaints.size() - 1).get("note").getAsString());
        // After one complaint the complaint text has no click listener, so no second complaint can
        // start.
        assertFalse(again.findViewById(R.id.activity_details_auction_complaint_text).hasOnClickListeners());
    }

    @Test
    public void theEndShowsTheWinnerOrNoWinnerOrTheCancel() {
        Store store = Steps.start().store();
        MainActivity main = Backend.home();
        Backend.logIn(main, "buyer0001", "secret01");
        // Three live auctions: one with lock limit 9000, one with 20000, and one to be canceled.
        int sold = Steps.auction("seller001", -60, 3600), locked = Steps.auction("seller001", -60, 3600), canceled = Steps.auction("seller001", -60, 3600);
        synchronized (store) {
            store.items.get(sold).lockLimit = 9000;
            store.items.get(locked).lockLimit = 20000;
        }
        AuctionsActivity auctions = AuctionsTest.open(main);
        DetailsAuctionActivity d1 = details(auctions, sold), d2 = details(auctions, locked), d3 = details(auctions, canceled);
        // The 9000 bid meets the first auction's 9000 limit and unlocks it; the 20000 limit stays
        // locked.
        for (int id : new int[]{sold, locked, canceled}) store.placeBid("bidder002", id, 9000, false);
        Backend.waitFor("the bids", () -> history(d1).size() == 1 && history(d2).size() == 1 && history(d3).size() == 1);
        assertEquals(R.drawable.ic_auction_details_unlock, lock(d1));
        assertTrue(Steps.playing(R.raw.auction_unlock));
        assertEquals(R.drawable.ic_auction_details_lock, lock(d2));
        // Steps.end ends the two auctions; the third is canceled through the Store.
        Steps.end(sold);
        Steps.end(locked);
        store.cancel(canceled);

        // buyer0001 never bid. The sold auction therefore shows the finished dialog, while the
        // locked and canceled ones show the reserve dialog.
        Backend.waitFor("the ends", () -> shows(d1, AuctionFinishedFragment.class) && shows(d2, AuctionReserveFragment.class) && shows(d3, AuctionReserveFragment.class));
        View lost = Backend.fragment(d1, AuctionFinishedFragment.class).requireView();
        assertEquals(" " + d1.getResourcesDao().getResourceValue("modalNotWinnerYouNotWin"), text(lost, R.id.dialog_auction_finished_description_text));
        // As a loser the buyer gets the not-winner text and no amount row.
        assertFalse(lost.findViewById(R.id.dialog_auction_finished_amount_layout).isShown());
        assertEquals(d2.getResourcesDao().getResourceValue("appMobSorryYouDidNotWin"),
                text(Backend.fragment(d2, AuctionReserveFragment.class).requireView(), R.id.dialog_auction_reserve_description_text));
        assertEquals(d3.getResourcesDao().getResourceValue("modalCanceledTitle"),
                text(Backend.fragment(d3, AuctionReserveFragment.class).requireView(), R.id.dialog_auction_reserve_description_text));
    }
}
