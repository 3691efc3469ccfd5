package com.fentenex.ads;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.Backend;
import com.fentenex.R;
import com.fentenex.activities.AdsActivity;
import com.fentenex.activities.DetailsActivity;
import com.fentenex.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

/** Steps the tests of this package share. */
final class Ads {
    private Ads() {
    }

    /** Taps a home tile and waits until the list it opens shows ads. */
    static AdsActivity open(MainActivity main, int tile) {
        main.findViewById(tile).performClick();
        AdsActivity ads = Backend.next(main);
        RecyclerView list = ads.findViewById(R.id.fragment_recycler_list_recycler_view);
        Backend.waitFor("the ads", () -> list.getAdapter().getItemCount() > 0);
        return ads;
    }

    /** The details screen the activity started, once it shows the ad. */
    static DetailsActivity details(Activity from) {
        DetailsActivity details = Backend.next(from);
        Backend.waitFor("the details", () -> details.findViewById(R.id.activity_details_main_layout).getVisibility() == View.VISIBLE);
        return details;
    }

    /** What the rows show: "P" for a promotion, else the ad's title (the server marks Arabic texts with "[ar] "). */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (View row : Backend.rows(list, 8000)) {
            titles.add(row.findViewById(R.id.row_ad_list_title_text) == null ? "P"
                    : Backend.text(row, R.id.row_ad_list_title_text).replace("[ar] ", ""));
        }
        return titles;
    }
}
