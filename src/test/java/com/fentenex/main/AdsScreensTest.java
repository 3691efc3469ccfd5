/*
 * Exercises the home screen's special-ads and super-ads tiles against the stub backend that
 * Backend.start brings up, switching the three kind tabs and waiting for each list to settle
 * before it asserts. Each test opens the home screen, clicks a tile and takes the activity that
 * tile started from Backend.next. The paging test grows the stub store's sale ads and trims them
 * back in a finally block.
 */
package com.fentenex.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.AppTest;
import com.fentenex.Backend;
import com.fentenex.R;
import com.fentenex.activities.MainActivity;
import com.fentenex.activities.SpecialAdsActivity;
import com.fentenex.activities.SuperAdsActivity;
import com.fentenex.activities.WebViewActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Special ads and super ads from the home tiles, for each kind (sale, rent, motorcycles). */
@RunWith(RobolectricTestRunner.class)
public class AdsScreensTest extends AppTest {

    /**
     * Start, centre and end tab labels, so an index from 0 to 2 selects a kind in both list tests.
     */
    private static final int[] TABS = {R.id.activity_list_tabs_tab_start_text, R.id.activity_list_tabs_tab_center_text, R.id.activity_list_tabs_tab_end_text};

    @Test
    public void specialAdsListTheSpecialAdsOfEachKind() {
        Backend.start();
        MainActivity main = Backend.home();
        main.findViewById(R.id.fragment_home_special_ads_layout).performClick();
        SpecialAdsActivity special = Backend.next(main);
        RecyclerView list = special.findViewById(R.id.fragment_recycler_list_recycler_view);
        // the seeded special ads (titles in Arabic end with the English ones)
        List<List<String>> kinds = Arrays.asList(Arrays.asList("Altano Trivo Grand 2022", "Bexor Montex Sport 2021"),
                Arrays.asList("Bexor Montex Sport 2021"), Arrays.asList("Dravo 2022"));
        // Kinds 1 and 2 each hold one ad, so a count alone could pass on the previous tab's rows.
        // The wait also requires every expected title to end a shown title, which lets a
        // translated prefix come first.
        for (int kind = 0; kind < 3; kind++) {
            special.findViewById(TABS[kind]).performClick();
            List<String> expected = kinds.get(kind);
            Backend.waitFor("the special ads", () -> !Ui.loading(special) && list.getAdapter().getItemCount() == expected.size()
                    && Ui.texts(list, R.id.row_ad_list_title_text).stream()
                    .filter(t -> expected.stream().anyMatch(t::endsWith)).count() == expected.size());
            assertEquals(expected.size(), list.getAdapter().getItemCount());
        }
    }

    @Test
    public void specialAdsPastTheFirstPageAreListedOnScrolling() {
        JsonArray sale = Backend.start().store().ads("sale");
        // Twenty copies of the first seeded sale ad, which is a special ad, get RecordIDs 9100 to
        // 9119, so the sale kind holds 25 ads during the test.
        for (int k = 0; k < 20; k++) {
            JsonObject ad = sale.get(0).getAsJsonObject().deepCopy(); // a special ad
            ad.addProperty("RecordID", 9100 + k);
            sale.add(ad);
        }
        // The finally block removes the copies even when a wait times out, leaving the store with
        // five sale ads for whatever runs next.
        try {
            MainActivity main = Backend.home();
            main.findViewById(R.id.fragment_home_special_ads_layout).performClick();
            SpecialAdsActivity special = Backend.next(main);
            RecyclerView list = special.findViewById(R.id.fragment_recycler_list_recycler_view);
            // The test expects 20 rows before the scroll and 22 once the next page has been
            // requested.
            Backend.waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);
            Backend.rows(list, 4000);
            // Rows are laid out first so the large scroll can reach the end of the list, which is
            // what asks for the next page.
            list.scrollBy(0, 100_000);
            Backend.waitFor("the second page", () -> list.getAdapter().getItemCount() == 22);
        } finally {
            while (sale.size() > 5) sale.remove(5);
        }
    }

    @Test
    public void superAdsListEachKindAndAnAdWithALinkOpensItsPage() {
        String base = Backend.start().baseUrl();
        MainActivity main = Backend.home();
        main.findViewById(R.id.fragment_home_supper_ads_layout).performClick();
        SuperAdsActivity superAds = Backend.next(main);
        RecyclerView list = superAds.findViewById(R.id.fragment_recycler_list_recycler_view);
        int[] counts = {2, 1, 1};
        // The tabs are walked from end to start, so the sale tab, with two super ads, is the one
        // left showing.
        for (int kind = 2; kind >= 0; kind--) {
            superAds.findViewById(TABS[kind]).performClick();
            int count = counts[kind];
            Backend.waitFor("the super ads", () -> !Ui.loading(superAds) && list.getAdapter().getItemCount() == count);
        }
        // Row 1 of the sale tab is the super ad with a link. Tapping it opens WebViewActivity,
        // titled with the super_ad string and loading the pages/ContactUs path under the stub's
        // base URL.
        Backend.rows(list, 4000).get(1).performClick();
        WebViewActivity page = Backend.next(superAds);
        assertEquals(superAds.getString(R.string.super_ad), page.getIntent().getStringExtra("Title"));
        WebView browser = page.findViewById(R.id.activity_webview_browser_view);
        assertEquals(base + "pages/ContactUs", shadowOf(browser).getLastLoadedUrl());
    }
}
