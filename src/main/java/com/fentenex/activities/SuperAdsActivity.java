/*
 * Shows a tabbed list of super ads in three categories and fetches each category from its own
 * service endpoint. selectedTabPosition is the shared state: tab clicks set it, setTabSelected
 * restyles the tabs and calls setFetchData, and getUrl and getResponseArrayKey both read it to
 * pick the endpoint and the JSON key. FetchData posts the request and reports back to
 * successAPIResponse. That method replaces the contents of superAdsArrayList in place, so the
 * adapter built over the same list sees the new rows.
 */
package com.fentenex.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fentenex.R;
import com.fentenex.adapters.SuperAdsAdapter;
import com.fentenex.functions.ToolbarFunctions;
import com.fentenex.helpers.ArraysHelper;
import com.fentenex.helpers.RequestsHelper;
import com.fentenex.interfaces.APIResponseListener;
import com.fentenex.models.SuperAdsModel;
import com.fentenex.sync.FetchData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperAdsActivity extends MyActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, APIResponseListener {
    private TextView tabStartTV, tabCenterTV, tabEndTV;
    private SwipeRefreshLayout superAdsSRL;
    private RecyclerView superAdsRV;
    private SuperAdsAdapter superAdsAdapter;
    private ArrayList<SuperAdsModel> superAdsArrayList;
    private ToolbarFunctions toolbarFunctions;
    private FetchData fetchData;
    private int selectedTabPosition;// 0 sale, 1 rent, 2 bikes

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_tabs);

        init();
        setup();
    }

    private void init() {
        // The starting tab comes from the "position" intent extra and defaults to 0. Any value
        // other than 1 or 2 requests the sale endpoint, and for a value outside 0 to 2
        // setTabSelected highlights no tab.
        selectedTabPosition = getIntent().getIntExtra("position", 0);
        superAdsArrayList = new ArrayList<>();
        tabStartTV = findViewById(R.id.activity_list_tabs_tab_start_text);
        tabCenterTV = findViewById(R.id.activity_list_tabs_tab_center_text);
        tabEndTV = findViewById(R.id.activity_list_tabs_tab_end_text);
        superAdsSRL = findViewById(R.id.fragment_recycler_swipe_layout);
        superAdsRV = findViewById(R.id.fragment_recycler_list_recycler_view);
        // The adapter holds this same list instance, so later updates must change its contents
        // rather than assign a new list.
        superAdsAdapter = new SuperAdsAdapter(this, superAdsArrayList);

        toolbarFunctions = new ToolbarFunctions(this, false);

        fetchData = new FetchData(this);
    }

    private void setup() {
        tabStartTV.setText(R.string.super_ads_sale);
        tabCenterTV.setText(R.string.super_ads_rent);
        tabEndTV.setText(R.string.super_ads_bike);

        superAdsSRL.setOnRefreshListener(this);
        superAdsRV.setLayoutManager(new LinearLayoutManager(this));
        superAdsRV.setAdapter(superAdsAdapter);

        tabStartTV.setOnClickListener(this);
        tabCenterTV.setOnClickListener(this);
        tabEndTV.setOnClickListener(this);

        setToolbarFunctions();
        // Called last so the first fetch starts only after the refresh listener and the adapter
        // are attached.
        setTabSelected();
    }

    private void setToolbarFunctions() {
        toolbarFunctions.setupTitle(R.string.super_ads, true);
        toolbarFunctions.setupStartIcon();
    }

    private void setFetchData() {
        fetchData.setUrl(getUrl());
        fetchData.setBodyJSONObject(RequestsHelper.getAppLanguage());
        // Passes true only when rows are already showing, such as on a tab switch or refresh after
        // a load, and false for the first load of an empty list.
        fetchData.setShowLoadingBg(superAdsArrayList.size() > 0);
        fetchData.setPostRequest(true);
        fetchData.execute();
    }

    //region on click
    @Override
    public void onClick(View view) {
        // Any tap, including one on the tab that is already selected, re-runs setTabSelected and
        // so sends a new request.
        if (view == tabStartTV)
            selectedTabPosition = 0;
        else if (view == tabCenterTV)
            selectedTabPosition = 1;
        else if (view == tabEndTV)
            selectedTabPosition = 2;
        setTabSelected();
    }

    /**
     * Failed responses and the request code are ignored, and the current rows stay on screen. On
     * success the list is cleared first, so if the expected array key is missing, the
     * JSONException leaves it empty and the finally block still redraws it empty.
     */
    @Override
    public void successAPIResponse(int requestCode, boolean success, JSONObject jsonObject) {
        if (success) {
            try {
                superAdsArrayList.clear();
                JSONArray jsonArray = jsonObject.getJSONArray(getResponseArrayKey());
                superAdsArrayList.addAll(ArraysHelper.getSuperAdsArrayList(this, jsonArray));
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                superAdsAdapter.notifyDataSetChanged();
            }
        }
    }
    //endregion

    private void setTabSelected() {
        // A tab gets its selected background and full opacity only when it matches
        // selectedTabPosition; the other two are dimmed to half opacity.
        tabStartTV.setBackgroundResource(selectedTabPosition == 0
                ? R.drawable.bg_tab_start_selected : R.drawable.bg_tab_start);
        tabCenterTV.setBackgroundResource(selectedTabPosition == 1
                ? R.drawable.bg_tab_center_selected : R.drawable.bg_tab_center);
        tabEndTV.setBackgroundResource(selectedTabPosition == 2
                ? R.drawable.bg_tab_end_selected : R.drawable.bg_tab_end);

        tabStartTV.setAlpha(selectedTabPosition == 0 ? 1f : .5f);
        tabCenterTV.setAlpha(selectedTabPosition == 1 ? 1f : .5f);
        tabEndTV.setAlpha(selectedTabPosition == 2 ? 1f : .5f);

        setFetchData();
    }

    @Override
    public void onRefresh() {
        // The swipe spinner stops at once, and progress for the new request is left to FetchData.
        superAdsSRL.setRefreshing(false);
        setFetchData();
    }

    /**
     * Must stay in step with getResponseArrayKey. Tab 1 pairs the rent endpoint with
     * "SuperAdsRent", tab 2 pairs the bike endpoint with "SuperAdsBikes", and every other value
     * pairs the sale endpoint with "SuperAds".
     */
    private String getUrl() {
        return selectedTabPosition == 1 ? "QatarRentService.svc/RentCarSuperAds"
                : (selectedTabPosition == 2 ? "QatarBikeService.svc/BikeSuperAds"
                : "FenteNexService.svc/SaleCarSuperAds");
    }

    private String getResponseArrayKey() {
        return selectedTabPosition == 1 ? "SuperAdsRent" : (selectedTabPosition == 2
                ? "SuperAdsBikes" : "SuperAds");
    }
}
