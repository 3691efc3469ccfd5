/*
 * Covers the showrooms screen and the maps. The test switches between the rent and sale tabs,
 * opens a showroom's own ads and its map, and checks the locations map from the drawer. The maps
 * are driven by calling onMapReady directly with a recording map from Ui. What that map draws is
 * collected in a list and compared with the expected camera move and pin.
 */
package com.fentenex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.AppTest;
import com.fentenex.Backend;
import com.fentenex.R;
import com.fentenex.activities.AdsActivity;
import com.fentenex.activities.MainActivity;
import com.fentenex.activities.MapActivity;
import com.fentenex.activities.ShowroomsActivity;
import com.fentenex.fragments.LocationsFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Showrooms (sale and rent), a showroom's own ads and its place on the map; the branch on the locations map. */
@RunWith(RobolectricTestRunner.class)
public class ShowroomsTest extends AppTest {

    @Test
    public void showroomsListTheirAdsAndTheirPlaceOnTheMap() {
        Backend.start();
        MainActivity main = Backend.home();
        main.findViewById(R.id.fragment_home_showrooms_layout).performClick();
        ShowroomsActivity showrooms = Backend.next(main);
        RecyclerView list = showrooms.findViewById(R.id.fragment_recycler_list_recycler_view);

        // The end tab shows the rent showrooms and the start tab the sale ones. Titles are
        // compared exactly, including their "[ar] " prefix.
        showrooms.findViewById(R.id.activity_list_tabs_tab_end_text).performClick();
        Backend.waitFor("the showrooms for rent", () -> Ui.texts(list, R.id.row_showroom_title_text).equals(Arrays.asList("[ar] Airport Car Rental")));
        showrooms.findViewById(R.id.activity_list_tabs_tab_start_text).performClick();
        Backend.waitFor("the showrooms for sale", () -> Ui.texts(list, R.id.row_showroom_title_text)
                .equals(Arrays.asList("[ar] West Bay Autos", "[ar] Corniche Motors")));

        // Row 1 of the sale list is Corniche Motors, whose name then titles the ads screen and the
        // map.
        Backend.rows(list, 4000).get(1).performClick();
        AdsActivity ads = Backend.next(showrooms);
        RecyclerView adsList = ads.findViewById(R.id.fragment_recycler_list_recycler_view);
        Backend.waitFor("the showroom's ads", () -> Ui.texts(adsList, R.id.row_ad_list_title_text).size() == 2);
        List<String> titles = Ui.texts(adsList, R.id.row_ad_list_title_text);
        // The failure message lists the shown titles. Each one must end with one of the showroom's
        // two ads.
        assertTrue(titles.toString(), titles.stream().allMatch(t -> t.endsWith("Altano Trivo Grand 2022") || t.endsWith("Bexor Montex Sport 2023")));
        assertEquals("[ar] Corniche Motors", ((TextView) ads.findViewById(R.id.view_toolbar_title_text)).getText().toString());

        ads.findViewById(R.id.activity_list_showroom_info_map_card).performClick();
        MapActivity map = Backend.next(ads);
        assertEquals("[ar] Corniche Motors", map.getIntent().getStringExtra("Name"));
        List<Object> drawn = new ArrayList<>();
        // The expected list reads as a camera move to the place at zoom 14, followed by a pin at
        // the same place.
        map.onMapReady(Ui.recordingMap(drawn));
        LatLng place = new LatLng(25.2950, 51.5310);
        assertEquals(Arrays.asList(Arrays.asList(place, 14f), place), drawn);
    }

    @Test
    public void locationsMapCentresOnTheBranchAndPinsIt() {
        Backend.start();
        MainActivity main = Backend.home();
        Backend.tapMenu(main, main.getString(R.string.menu_locations));
        List<Object> drawn = new ArrayList<>();
        // The locations fragment is checked the same way: a move to the branch at zoom 14, then a
        // pin on it.
        Backend.fragment(main, LocationsFragment.class).onMapReady(Ui.recordingMap(drawn));
        LatLng branch = new LatLng(25.258694, 51.498250);
        assertEquals(Arrays.asList(Arrays.asList(branch, 14f), branch), drawn);
    }
}
