package com.fentenex.ads;

import static org.junit.Assert.assertEquals;

import com.fentenex.helpers.RequestsHelper;
import com.fentenex.models.AdModel;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search criteria RequestsHelper builds for a list from the filter, the sort, the page and the seller. */
@RunWith(RobolectricTestRunner.class)
public class SearchCriteriaTest {

    @Test
    public void onlyChosenValuesAreSentAndTheFilterOnlyWhenApplied() throws JSONException {
        AdModel filter = new AdModel();
        filter.setMakerId(2);
        filter.setPriceToId(0);
        filter.setTypeId(0);
        filter.setYearFromId(2022);
        filter.setHasSunRoof(1);
        filter.setHasGps(-1);
        String paging = "{\"PageNo\":2,\"OrderBy\":0,\"SortByColumn\":6,\"SPC\":0,\"PageSize\":20";
        // not chosen: -1 ids and 0 switches; a type 0 ("All") is left out too, a price id 0 is not
        assertEquals(paging + ",\"MakeID\":2,\"PriceTo\":0,\"YearFrom\":2022,\"SlideRoof\":true,\"GPS\":false}",
                RequestsHelper.getAdsJSONObjectRequest("SearchCriteriaForBikes", filter, 0, 6, 2, 0, true)
                        .getJSONObject("SearchCriteriaForBikes").toString());
        assertEquals(paging + ",\"SellerID\":7}", RequestsHelper.getAdsJSONObjectRequest("SearchCriteriaForBikes", filter, 0, 6, 2, 7, false)
                .getJSONObject("SearchCriteriaForBikes").toString());
    }
}
