/*
 * Tests each DAO of the app's Room database, taken from RoomDB.getInstance with Robolectric's
 * application context. Each test inserts model objects and reads them back through the DAO
 * queries. Every table is cleared after each test, so each test starts with empty tables.
 */
package com.fentenex.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.fentenex.models.AdModel;
import com.fentenex.models.FiltersResponseModel;
import com.fentenex.models.PromotionModel;
import com.fentenex.models.ResourceModel;
import com.fentenex.models.SettingsModel;
import com.fentenex.singletons.RoomDB;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The app's Room database and its DAOs, as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class RoomDaoTest {

    private final RoomDB db = RoomDB.getInstance(ApplicationProvider.getApplicationContext());

    @After
    public void clear() {
        // Without this, rows from one test would still be there in the next, since the database
        // comes from getInstance.
        db.clearAllTables();
    }

    @Test
    public void settingsAreStoredAndReplacedAfterDelete() {
        SettingsModel model = new SettingsModel();
        model.setAppVersion("3.9");
        model.setNoOfBikeAdsBetweenPromotions(7);
        db.getSettings().insert(model);
        assertEquals("3.9", db.getSettings().getSettings().getAppVersion());
        assertEquals(7, db.getSettings().getSettings().getNoOfBikeAdsBetweenPromotions());

        // After delete, getSettings returns null instead of an empty model.
        db.getSettings().delete();
        assertNull(db.getSettings().getSettings());
    }

    @Test
    public void resourcesAreFoundByKeyAndReplacedById() {
        ResourcesDao dao = db.getResourcesDao();
        dao.insert(new ResourceModel(1, false, "homeTitle", "Home"));
        dao.insert(new ResourceModel(2, false, "menuTitle", "Menu"));
        // A second resource with id 1 replaces the first one, so the "homeTitle" key now gives
        // "Start" and not "Home".
        dao.insert(new ResourceModel(1, false, "homeTitle", "Start"));

        assertEquals("Start", dao.getResourceValue("homeTitle"));
        assertEquals("Menu", dao.getResourceValue("menuTitle"));
        // A key that is not stored gives null and throws no exception.
        assertNull(dao.getResourceValue("missing"));

        // delete without arguments removes every resource, not only one key.
        dao.delete();
        assertNull(dao.getResourceValue("menuTitle"));
    }

    @Test
    public void promotionsAreListedByTypeInOrder() {
        PromotionsDao dao = db.getPromotionsDao();
        dao.insert(promotion(1, "a.png"));
        dao.insert(promotion(2, "b.png"));
        dao.insert(promotion(1, "c.png"));

        // Type 1 returns its two promotions in the order they were inserted, a.png before c.png,
        // and leaves out the type 2 one.
        List<PromotionModel> ofOne = dao.getPromotionList(1);
        assertEquals(2, ofOne.size());
        assertEquals("a.png", ofOne.get(0).getImageUrl());
        assertEquals("c.png", ofOne.get(1).getImageUrl());
        assertEquals("b.png", dao.getPromotion(2).getImageUrl());
        // A type with no promotion gives null.
        assertNull(dao.getPromotion(3));
    }

    @Test
    public void favouriteAdsAreListedByKindAndDeleted() {
        AdsDao dao = db.getAdsDao();
        AdModel saleCar = ad(10, true, false);
        dao.insert(saleCar);
        dao.insert(ad(11, true, true));
        dao.insert(ad(12, false, false));

        assertTrue(dao.isAdAddedToFavorite(10));
        // The two flags select one of three kinds: sale car (true, false), car rent (true, true)
        // and other ads (false, false); each kind here holds a single ad.
        List<AdModel> saleCars = dao.getAdsArrayList(true, false);
        assertEquals(1, saleCars.size());
        assertEquals("Ad 10", saleCars.get(0).getTitle());
        assertEquals(11, dao.getAdsArrayList(true, true).get(0).getId());
        assertEquals(12, dao.getAdsArrayList(false, false).get(0).getId());

        // Deleting by model removes only the ad with that id, so ad 11 stays a favourite.
        dao.delete(saleCar);
        assertFalse(dao.isAdAddedToFavorite(10));
        assertTrue(dao.isAdAddedToFavorite(11));
    }

    @Test
    public void filtersResponseIsReadByType() {
        FiltersResponseDao dao = db.getFiltersResponseDao();
        dao.insert(new FiltersResponseModel("cars", "{\"makers\":[]}"));
        dao.insert(new FiltersResponseModel("bikes", "{\"types\":[]}"));

        // The response JSON is kept as a plain string under its type and comes back unchanged.
        assertEquals("{\"types\":[]}", dao.getResponseModel("bikes").getResponse());
        assertNull(dao.getResponseModel("rent"));
    }

    /**
     * Builds a promotion with only the type and image URL set, the two fields these tests check.
     */
    private static PromotionModel promotion(int type, String imageUrl) {
        PromotionModel model = new PromotionModel();
        model.setType(type);
        model.setImageUrl(imageUrl);
        return model;
    }

    /**
     * Builds an ad whose title is made from its id, so "Ad 10" shows which ad a query returned.
     */
    private static AdModel ad(int id, boolean isCar, boolean isCarRent) {
        AdModel model = new AdModel();
        model.setId(id);
        model.setTitle("Ad " + id);
        model.setCar(isCar);
        model.setCarRent(isCarRent);
        return model;
    }
}
