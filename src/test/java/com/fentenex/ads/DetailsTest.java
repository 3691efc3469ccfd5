/*
 * Robolectric UI tests that walk from the home screen into a list, tap an ad row and check the
 * details screen that opens. The static details helper is the shared path into that screen, and
 * FavoritesTest uses it too: it opens a tile's list, clicks a row, then takes the details
 * activity. Each test calls Backend.start before touching any screen. Texts are read through the
 * texts helper, which strips the "[ar] " prefix. Image checks draw the page indicator onto a
 * bitmap-backed canvas and compare the circle colours that Robolectric's shadow canvas records.
 */
package com.fentenex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fentenex.AppTest;
import com.fentenex.Backend;
import com.fentenex.R;
import com.fentenex.activities.AdsActivity;
import com.fentenex.activities.DetailsActivity;
import com.fentenex.activities.ImagesViewerActivity;
import com.fentenex.activities.MainActivity;
import com.fentenex.dao.AdsDao;
import com.fentenex.singletons.RoomDB;
import com.rd.PageIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import java.util.Arrays;
import java.util.List;

/** An ad tapped in a list: its details for each kind, its images, share, call and the favourite switch. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest extends AppTest {

    /** Opens the ad at that row of the list the tile opens, once its details are shown. */
    static DetailsActivity details(MainActivity main, int tile, int row) {
        AdsActivity ads = Ads.open(main, tile);
        // row is a zero-based index, so row 2 is the third ad. An index past the rows Backend.rows
        // returns makes List.get throw IndexOutOfBoundsException.
        Backend.rows(ads.findViewById(R.id.fragment_recycler_list_recycler_view), 8000).get(row).performClick();
        // Ads.details is given the list activity that the click was made on, and yields the
        // details screen started from it.
        return Ads.details(ads);
    }

    /**
     * A sale car at row 2: thirteen texts in order, the hidden insurance row, thumbnails driving
     * the pager, the viewer's dots, the share and dial intents, and two favourite taps that add ad
     * 101 and then remove it.
     */
    @Test
    public void anAdShowsItsDetailsAndImagesAndIsSharedCalledAndFavourited() {
        Backend.start();
        DetailsActivity details = details(Backend.home(), R.id.fragment_home_cars_sale_layout, 2);
        assertEquals(Arrays.asList("Altano Trivo Grand 2022", "265,000 QAR", "Corniche Motors", "+97444441001", "+97455551001",
                        "White", "8", "4WD", "Automatic", "Leather", "Yes", "No", "18000"),
                texts(details, R.id.view_toolbar_title_text, R.id.activity_details_price_text, R.id.activity_details_seller_name_text,
                        R.id.activity_details_mobile_text, R.id.activity_details_mobile_2_text, R.id.activity_details_def_car_color_value_text,
                        R.id.activity_details_def_car_cylinders_value_text, R.id.activity_details_def_car_train_value_text,
                        R.id.activity_details_def_car_gear_value_text, R.id.activity_details_def_car_seat_type_value_text,
                        R.id.activity_details_def_car_roof_value_text, R.id.activity_details_def_car_cd_value_text,
                        R.id.activity_details_def_car_mileage_value_text));
        // The rent test reads this row's value, so whether it shows depends on the ad's kind; for
        // a sale car it must stay hidden.
        assertFalse(details.findViewById(R.id.activity_details_def_car_insurance_layout).isShown());

        // the thumbnails pick the picture; a picture opens the viewer with a dot for each
        ViewPager2 pager = details.findViewById(R.id.activity_details_images_pager);
        // Clicking the thumbnail at index 1 must move the main pager to item 1.
        Backend.rows(details.findViewById(R.id.activity_details_images_thumbs_recycler), 400).get(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        // A ViewPager2's first child is its internal RecyclerView, so its rows are the picture
        // pages; clicking page 0 opens the viewer.
        Backend.rows((RecyclerView) pager.getChildAt(0), 800).get(0).performClick();
        ImagesViewerActivity viewer = Backend.next(details);
        ViewPager2 pictures = viewer.findViewById(R.id.activity_image_viewer_pager);
        // This ad has two pictures, and lastDot then expects exactly two circles.
        assertEquals(2, pictures.getAdapter().getItemCount());
        PageIndicatorView dots = viewer.findViewById(R.id.activity_image_viewer_indicator);
        // The last dot's colour is taken while picture 0 is current. Jumping to picture 1 without
        // smooth scroll moves the selection, so the same dot must change colour.
        int before = lastDot(dots, 2);
        pictures.setCurrentItem(1, false);
        assertNotEquals(before, lastDot(dots, 2));

        // The toolbar end image shares the ad. The started intent wraps the send intent under
        // EXTRA_INTENT, as Intent.createChooser does, and that inner intent carries the ad's link
        // as text.
        details.findViewById(R.id.view_toolbar_end_image).performClick();
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://www.listings.example/mycar_a.aspx?carid=101", share.getStringExtra(Intent.EXTRA_TEXT));
        // Tapping the second mobile number starts ACTION_DIAL. Its tel URI holds a spaced form of
        // the number, not the text the view shows.
        details.findViewById(R.id.activity_details_mobile_2_text).performClick();
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+974 5555 1001", call.getDataString());

        // Favourite state is read straight from the Room DAO, so the checks cover what is stored
        // and not only the toolbar icon.
        AdsDao favourites = RoomDB.getInstance(details).getAdsDao();
        // On this screen view_toolbar_sort is the favourite toggle; each click flips the stored
        // flag for ad 101.
        details.findViewById(R.id.view_toolbar_sort).performClick();
        assertTrue(favourites.isAdAddedToFavorite(101));
        details.findViewById(R.id.view_toolbar_sort).performClick();
        assertFalse(favourites.isAdAddedToFavorite(101));
    }

    /**
     * One details screen serves every kind. A rent car shows the car card without some rows, and a
     * motorcycle shows its own bike card while the car card is hidden.
     */
    @Test
    public void rentAndMotorcycleDetailsShowTheirOwnCardAndPrice() {
        Backend.start();
        MainActivity main = Backend.home();
        // a rent car with only a weekly price; the car card without the rows rent cars leave out
        DetailsActivity rent = details(main, R.id.fragment_home_cars_rent_layout, 2);
        assertEquals(Arrays.asList("Altano Trivo Base 2020", "1,400 QAR / week", "Personal", "Third party", "Without driver", "Silver"),
                texts(rent, R.id.view_toolbar_title_text, R.id.activity_details_price_text, R.id.activity_details_seller_name_text,
                        R.id.activity_details_def_car_insurance_value_text, R.id.activity_details_def_car_driver_value_text,
                        R.id.activity_details_def_car_color_value_text));
        // In the car card the mileage row is hidden for a rent car, and the bike card stays hidden
        // too.
        assertFalse(rent.findViewById(R.id.activity_details_def_car_mileage_layout).isShown());
        assertFalse(rent.findViewById(R.id.activity_details_def_bike_card).isShown());

        // The same main activity opens a second list, from the motorcycle tile; row 1 is its
        // second ad.
        DetailsActivity bike = details(main, R.id.fragment_home_motorcycle_layout, 1);
        assertEquals(Arrays.asList("Dravo 2022", "48,000 QAR", "998 cc", "Over 100 hp", "Liquid", "4-stroke", "Manual", "2", "No", "Yes"),
                texts(bike, R.id.view_toolbar_title_text, R.id.activity_details_price_text, R.id.activity_details_def_bike_engine_size_value_text,
                        R.id.activity_details_def_bike_horse_power_value_text, R.id.activity_details_def_bike_engine_cooling_value_text,
                        R.id.activity_details_def_bike_engine_stroke_value_text, R.id.activity_details_def_bike_gear_shift_value_text,
                        R.id.activity_details_def_bike_seat_count_value_text, R.id.activity_details_def_bike_reverse_gear_value_text,
                        R.id.activity_details_def_bike_warranty_value_text));
        // A bike hides the whole car card, not just single rows.
        assertFalse(bike.findViewById(R.id.activity_details_def_car_card).isShown());
    }

    /**
     * Reads each id's text in argument order through Backend.text and strips "[ar] ", so the
     * result compares directly with plain expected strings.
     */
    private static List<String> texts(DetailsActivity details, int... ids) {
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) texts[i] = Backend.text(details, ids[i]).replace("[ar] ", "");
        return Arrays.asList(texts);
    }

    /** Draws the dots, one for each picture, and gives the colour of the last one. */
    private static int lastDot(PageIndicatorView dots, int pictures) {
        // Measure specs of 0 mean UNSPECIFIED with size 0, so the indicator takes its own wanted
        // size. The layout call then gives it bounds, and draw renders the dots.
        dots.measure(0, 0);
        dots.layout(0, 0, dots.getMeasuredWidth(), dots.getMeasuredHeight());
        // The 100x100 ARGB bitmap only gives the canvas a target; the shadow canvas records the
        // circles drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        dots.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // There must be exactly one circle per picture, otherwise the index below could land on
        // the wrong circle.
        assertEquals(pictures, drawn.getCirclePaintHistoryCount());
        // pictures - 1 is the last circle drawn, for example index 1 when there are two pictures.
        return drawn.getDrawnCircle(pictures - 1).paint.getColor();
    }
}
