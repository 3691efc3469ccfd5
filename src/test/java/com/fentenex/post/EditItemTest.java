/*
 * Drives the edit job end to end against the stub server. Each test puts a car straight into the
 * server's store, logs in as its owner, opens the owner's list screen, taps the row's edit button
 * and waits for the edit form to show every field. It then changes the starting price and sends
 * the form. The assertions read the stored item directly, to see what the edit changed and what it
 * kept, and look for the new price in the list screen that the app opens next. The store's review
 * delay is shared with other tests, so it is saved when the test object is built and restored
 * after each test.
 */
package com.fentenex.post;

import static com.fentenex.Backend.text;
import static com.fentenex.Backend.type;
import static com.fentenex.post.Ui.row;
import static com.fentenex.post.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.AppTest;
import com.fentenex.Backend;
import com.fentenex.R;
import com.fentenex.activities.MainActivity;
import com.fentenex.domain.Definition;
import com.fentenex.myauctions.MyAuctionsActivity;
import com.fentenex.mymarket.EditMarketItemFragment;
import com.fentenex.mymarket.MyMarketActivity;
import com.fentenex.stubserver.Store;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;
import it.beppi.tristatetogglebutton_library.TriStateToggleButton.ToggleStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

/** The edit job: an ad from My market, an auction from My auctions, changed and sent back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditItemTest extends AppTest {
    /**
     * Each call to car takes the next id, so two cars seeded in one run never share a key in
     * store.items.
     */
    private static int nextId = 800;
    /**
     * The store is fetched while the test object is built, so review captures the delay before any
     * test changes it.
     */
    private final Store store = Backend.start().store();
    private final long review = store.reviewMillis;

    @After
    public void reviewAsBefore() {
        // Runs after each test, whether it passed or failed, so the one-day delay set by car does
        // not carry over to later tests that use the same store.
        store.reviewMillis = review;
    }

    /** A car of seller001 (Dravo Quelt 2011, with warranty, one picture) for 7 days, as the server keeps it. */
    private Store.Item car(int type, int status, int price) {
        store.reviewMillis = Store.DAY; // an edited item stays pending while the test looks
        // The stub server reads this store while the app runs, so the item is built and put under
        // the store's monitor, as posted and the other helpers do.
        synchronized (store) {
            Store.Item it = new Store.Item();
            it.id = nextId++;
            it.type = type;
            it.status = status;
            it.categoryId = 1;
            it.ownerId = store.user("seller001").id;
            it.ownerPhone = "+97455501002";
            it.startValue = price;
            it.bidRate = 500;
            it.holdCredit = 2000;
            it.created = store.now();
            // Ads start a minute in the past. Auctions start a day ahead, so a seeded auction has
            // not begun yet. Either way the end is 7 days after the start, which is the "7 days"
            // choice that loaded expects to find checked.
            it.start = type == Store.MARKET ? store.now() - Store.MINUTE : store.now() + Store.DAY;
            it.end = it.start + 7 * Store.DAY;
            // The same map is compared after saving, which proves that changing only the price
            // leaves the stored field values untouched.
            it.values.putAll(Map.of(1, "4", 2, "25", 3, "2011", 4, "88000", 6, "true"));
            // One picture, which is why loaded waits for exactly one uploaded image.
            it.images.add("files/market-10-1.jpg");
            store.items.put(it.id, it);
            return it;
        }
    }

    /** The list row of the activity that shows the text, once it is there. */
    static View rowOf(Activity activity, String text) {
        // A one-slot array lets the lambda hand back the row it found, because a lambda can only
        // capture effectively final locals.
        View[] row = new View[1];
        // The assignment inside the condition keeps the match, and polling goes on until Ui.listed
        // finds the text anywhere under the window's decor view.
        Backend.waitFor(text, () -> (row[0] = Ui.listed(activity.getWindow().getDecorView(), text)) != null);
        return row[0];
    }

    /** The edit screen once the item, its fields (the model through its make) and picture have loaded. */
    static EditMarketItemFragment loaded(FragmentActivity activity) {
        EditMarketItemFragment edit = Backend.fragment(activity, EditMarketItemFragment.class);
        // getView is checked first because requireView throws while the fragment has no view. The
        // size of 1 matches the single picture seeded by car.
        Backend.waitFor("the item", () -> edit.getView() != null && edit.requireView().isShown() && edit.getUploadedImageList().size() == 1);
        RecyclerView fields = edit.requireView().findViewById(R.id.rvAdditionalInformation);
        // the model's name comes through its make's values (shown when the list is next drawn)
        Definition model = edit.getDefinitionList().stream().filter(d -> Integer.valueOf(2).equals(d.getDefID())).findFirst().get();
        Backend.waitFor("the model", () -> String.valueOf(model.getRowValue()).contains("Quelt"));
        // "25" is the value that car stores under key 2.
        assertEquals("25", model.getChildId());
        RecyclerView pictures = edit.requireView().findViewById(R.id.rvUploadedImages);
        Backend.waitFor("the picture", () -> {
            // The list is laid out on each poll, because a RecyclerView creates no child views
            // until it is laid out.
            Ui.layout(pictures);
            return ((ImageView) pictures.getChildAt(0).findViewById(R.id.ivUploadedImage)).getDrawable() != null;
        });
        assertTrue(text(row(fields, "Make"), R.id.etProperty).contains("Dravo"));
        assertEquals("2011", text(row(fields, "Year"), R.id.etProperty));
        // The stored "88000" comes back with a grouping separator.
        assertEquals("88,000", text(row(fields, "Mileage"), R.id.etProperty));
        assertEquals(ToggleStatus.on, ((TriStateToggleButton) row(fields, "Under warranty").findViewById(R.id.propertySwitch)).getToggleStatus());
        assertTrue(((RadioButton) row(edit.requireView().findViewById(R.id.endingDateListRV), "7 days").findViewById(R.id.dateRadioButton)).isChecked());
        return edit;
    }

    @Test
    public void editsAnAdFromMyMarket() {
        Store.Item item = car(Store.MARKET, Store.ACTIVE, 61000);
        MainActivity main = Backend.home();
        Backend.logIn(main, "seller001", "secret02");
        main.findViewById(R.id.fragment_home_my_market_layout).performClick();
        MyMarketActivity market = Backend.next(main);
        // 61000 is shown as "61,000", and that text is what picks the seeded ad's row.
        tap(rowOf(market, "61,000").findViewById(R.id.editBtn));
        EditMarketItemFragment edit = loaded(market);
        View v = edit.requireView();
        assertEquals("61,000", text(v, R.id.etStartingPrice));

        type(v, R.id.etStartingPrice, "59000");
        tap(v.findViewById(R.id.btnCreate));
        // After sending, the app starts a new My market screen and finishes the old one.
        MyMarketActivity again = Backend.next(market);
        assertTrue(market.isFinishing());
        assertEquals(59000, item.startValue);
        // The ACTIVE ad is back to PENDING after the edit. With a one-day review delay, it stays
        // pending while the test looks.
        assertEquals(Store.PENDING, item.status);
        assertEquals(Map.of(1, "4", 2, "25", 3, "2011", 4, "88000", 6, "true"), item.values);
        assertEquals(1, item.images.size());
        // The new price is searched for under the pending tab of the new screen.
        tap(again.findViewById(R.id.pendingItemsLayout));
        rowOf(again, "59,000");
    }

    @Test
    public void editsAPendingAuctionFromMyAuctions() {
        Store.Item item = car(Store.AUCTION, Store.PENDING, 33000);
        // The reserve is set after car returns. The edit form should show it as "40,000", with the
        // reserve switch on.
        item.lockLimit = 40000;
        MainActivity main = Backend.home();
        Backend.logIn(main, "seller001", "secret02");
        main.findViewById(R.id.fragment_home_my_auction_layout).performClick();
        MyAuctionsActivity auctions = Backend.next(main);
        // the screen opens its first tab once the categories arrive: a tap before that is undone
        Backend.waitFor("the first tab", () -> auctions.findViewById(R.id.fragment_recycler_list_recycler_view) != null);
        tap(auctions.findViewById(R.id.pendingItemsLayout));
        // Auction rows are found by their "#" and item id.
        tap(rowOf(auctions, "#" + item.id).findViewById(R.id.editButton));
        EditMarketItemFragment edit = loaded(auctions);
        View v = edit.requireView();
        assertEquals("33,000", text(v, R.id.etStartingPrice));
        assertEquals("40,000", text(v, R.id.etReservePrice));
        assertTrue(((SwitchCompat) v.findViewById(R.id.swReservePrice)).isChecked());

        type(v, R.id.etStartingPrice, "35000");
        tap(v.findViewById(R.id.btnCreate));
        MyAuctionsActivity again = Backend.next(auctions);
        assertEquals(35000, item.startValue);
        // Only the price was changed: the reserve and the auction type must come through the edit
        // unchanged.
        assertEquals(40000, item.lockLimit);
        assertEquals(Store.AUCTION, item.type);
        assertTrue(Ui.find(rowOf(again, "#" + item.id), "35,000") != null);
    }
}
