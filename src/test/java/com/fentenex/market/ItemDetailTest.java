/*
 * Tests the item details that a market row opens inside MarketActivity, logged in as buyer0001.
 * The first test checks the shown fields, the phone and share intents, and toggles the favourite
 * and the alarm twice each against the stub server's store, so that user's data ends as it began.
 * The second test changes another item's favourite through the server's HTTP endpoint, as a second
 * client of the same user would. It checks that the hub's notice reaches the view model but leaves
 * the shown item's icon unchanged.
 */
package com.fentenex.market;

import static com.fentenex.Backend.text;
import static com.fentenex.market.Screens.image;
import static com.fentenex.market.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fentenex.AppTest;
import com.fentenex.Backend;
import com.fentenex.R;
import com.fentenex.functions.SharedPreferencesFunctions;
import com.fentenex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Item details (ItemDetailFragment, from a market row): images, definitions, price, the owner's phone, share, favourite and alarm. */
@RunWith(RobolectricTestRunner.class)
public class ItemDetailTest extends AppTest {

    @Test
    public void aMarketRowOpensItsDetails() {
        StubServer server = Backend.start();
        MarketActivity market = Screens.open(R.id.fragment_home_market_layout, "buyer0001", "secret01");
        // The first row of the market's current tab is the item that the details screen should
        // show.
        View row = rows(market, R.id.fragmentContainer, 1).getChildAt(0);
        String title = text(row, R.id.title);
        row.performClick();
        View detail = Backend.fragment(market, ItemDetailFragment.class).requireView();
        // The root layout turns visible only once the item has loaded; reading views before that
        // would give empty texts.
        Backend.waitFor("the details", () -> detail.findViewById(R.id.rootLayout).getVisibility() == View.VISIBLE);

        assertEquals("#10", text(detail, R.id.titleText));
        assertEquals(title, text(detail, R.id.titleTextView));
        assertEquals("52,000", text(detail, R.id.price));
        // Item 10 has two pictures: the pager and its thumbnail strip each get one entry per
        // picture.
        assertEquals(2, ((ViewPager2) detail.findViewById(R.id.imagesViewPager)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.imagesThumbsRV)).getAdapter().getItemCount());
        RecyclerView definitions = detail.findViewById(R.id.definitionsRecyclerView);
        // Screens.layout lays the list out so its rows exist as children to read.
        Screens.layout(definitions);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < definitions.getChildCount(); i++)
            shown.add(text(definitions.getChildAt(i), R.id.row_definition_name_text) + ": " + text(definitions.getChildAt(i), R.id.row_definition_value_text));
        // Five definitions in server order; the mileage value comes with grouping and its unit,
        // e.g. "30,000 km".
        assertEquals(List.of("[ar] Make: [ar] Altano", "[ar] Model: [ar] Trivo", "[ar] Year: 2021", "[ar] Mileage: 30,000 km", "[ar] Color: White"), shown);

        assertEquals("+97455501002", text(detail, R.id.phoneNumber));
        detail.findViewById(R.id.phoneNumber).performClick();
        // Tapping the number opens the dialer with a tel: URI; no call is placed.
        Intent dial = shadowOf(market).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+97455501002", dial.getDataString());
        detail.findViewById(R.id.view_toolbar_end_image).performClick();
        // The started intent carries the share intent in EXTRA_INTENT, as a chooser does; its text
        // ends with item 10's market path.
        Intent share = shadowOf(market).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/market/10/show"));

        // buyer0001 starts with item 10 among the favourites, so the first tap removes it and the
        // second adds it back.
        assertEquals(R.drawable.ic_auction_favorite_selected, image(detail, R.id.view_toolbar_style_list_image));
        detail.findViewById(R.id.view_toolbar_style_list_image).performClick();
        // The icon only changes after the hub confirms the change, hence the wait before the store
        // is checked.
        Backend.waitFor("the hub's AddToFavorite", () -> image(detail, R.id.view_toolbar_style_list_image) == R.drawable.ic_auction_favorite);
        assertFalse(server.store().user("buyer0001").favourites.contains(10));
        detail.findViewById(R.id.view_toolbar_style_list_image).performClick();
        Backend.waitFor("the hub's AddToFavorite", () -> image(detail, R.id.view_toolbar_style_list_image) == R.drawable.ic_auction_favorite_selected);

        detail.findViewById(R.id.view_toolbar_style_grid_image).performClick();
        // Turning the alarm on is seen in the icon and in the server's list for that user.
        Backend.waitFor("the alarm", () -> image(detail, R.id.view_toolbar_style_grid_image) == R.drawable.ic_auction_notification_selected);
        assertTrue(server.store().user("buyer0001").alarms.contains(10));
        detail.findViewById(R.id.view_toolbar_style_grid_image).performClick();
        // The second tap turns it off; here the store is polled rather than the icon.
        Backend.waitFor("the alarm off", () -> !server.store().user("buyer0001").alarms.contains(10));
    }

    @Test
    public void anotherAuctionsFavouriteChangeLeavesTheShownIcon() throws Exception {
        StubServer server = Backend.start();
        // The store is edited under its own lock, as the other tests here do when they change it.
        synchronized (server.store()) {
            server.store().user("buyer0001").favourites.add(13);
        }
        MarketActivity market = Screens.open(R.id.fragment_home_market_layout, "buyer0001", "secret01");
        rows(market, R.id.fragmentContainer, 1).getChildAt(0).performClick();
        View detail = Backend.fragment(market, ItemDetailFragment.class).requireView();
        Backend.waitFor("the details", () -> detail.findViewById(R.id.rootLayout).getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.ic_auction_favorite_selected, image(detail, R.id.view_toolbar_style_list_image));

        // the same user drops item 13 from the favourites elsewhere, and the hub tells this screen
        HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + "api/FavouriteAuction/AddRemoveFav").openConnection();
        // The app's own token makes the server treat this request as coming from buyer0001.
        post.setRequestProperty("Authorization", "Bearer " + SharedPreferencesFunctions.getUserToken());
        post.setRequestProperty("Content-Type", "application/json");
        post.setDoOutput(true);
        // The body names item 13, not the shown item 10.
        post.getOutputStream().write("{\"auctionId\":13}".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());
        // The view model's favourite LiveData holds a value once the hub's notice has arrived.
        Backend.waitFor("the hub's AddToFavorite", () -> market.getViewModel().getFavoriteChangeLiveData().getValue() != null);
        // The notice concerns item 13, so the icon of item 10 stays selected.
        assertEquals(R.drawable.ic_auction_favorite_selected, image(detail, R.id.view_toolbar_style_list_image));
    }
}
