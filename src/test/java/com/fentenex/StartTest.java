/*
 * One Robolectric test drives the real start path against the backend replacement, first through
 * Backend.start and then Backend.home. Afterwards it checks what the splash stored in the Room
 * database and what the home screen shows. AppTest closes the hub connections once the test ends.
 */
package com.fentenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fentenex.activities.MainActivity;
import com.fentenex.singletons.RoomDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program's start: the launcher activity runs through the splash into MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Test
    public void splashStoresResourcesAndSettingsThenOpensHome() {
        // This must come first, because it points the stored base URL at the server and reruns the
        // app's onCreate before any activity launches.
        Backend.start();
        MainActivity main = Backend.home();

        RoomDB db = RoomDB.getInstance(main);
        assertNotNull(db.getSettings().getSettings());
        assertNotNull(db.getPromotionsDao().getPromotion(0));
        assertNotNull(db.getResourcesDao().getResourceValue("appOkay"));

        TextView carsSale = main.findViewById(R.id.fragment_home_cars_sale_layout)
                .findViewById(R.id.row_category_title_text);
        assertEquals(main.getString(R.string.cars_sale), carsSale.getText().toString());
        // isShown is false if the row or any of its ancestors is not VISIBLE or not attached, so
        // this also checks that nothing hides the home screen.
        assertTrue(carsSale.isShown());
    }
}
