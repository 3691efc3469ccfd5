/*
 * Shows a paged list of special ads under three tabs (sale, rent and bike), each tab choosing its
 * own endpoint, request key and response key. setFetchData builds the request for one page, and
 * successAPIResponse answers it by filling the shared list that the adapter draws from. Tab clicks
 * and pull-to-refresh set currentPage back to 1 before they fetch. The scroll listener moves
 * currentPage forward while pages remain, using isLoading to avoid asking twice. The response
 * handler clears the list only for page 1 and works out totalPages again each time.
 */
package com.fentenex.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fentenex.R;
import com.fentenex.adapters.AdsAdapter;
import com.fentenex.common.Constants;
import com.fentenex.functions.ToolbarFunctions;
import com.fentenex.helpers.ArraysHelper;
import com.fentenex.helpers.RequestsHelper;
import com.fentenex.interfaces.APIResponseListener;
import com.fentenex.models.AdModel;
import com.fentenex.sync.FetchData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialAdsActivity extends MyActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, APIResponseListener {

    // region Variables

    // region Integers

    private int currentPage = 1;
    /**
     * Starts at 1, so the scroll listener asks for no page 2 until a response has set the real
     * count from TotalRecords.
     */
    private int totalPages = 1;
    /**
     * 0 is sale, 1 is rent and 2 is bike, as mapped by getUrl and the two key getters. It is read
     * from the "position" extra and defaults to 0.
     */
    private int selectedTabPosition;

    // endregion

    // region Booleans

    private boolean isLoading;

    // endregion

    // region TextViews

    private TextView tabStartTV;
    private TextView tabCenterTV;
    private TextView tabEndTV;

    // endregion

    // region Helper Classes

    private ToolbarFunctions toolbarFunctions;

    /**
     * One instance serves every request. setFetchData sets its URL and body again before each
     * execute, so they follow the current tab and page.
     */
    private FetchData fetchData;

    // endregion

    // region SwipeRefreshLayouts

    private SwipeRefreshLayout adsSRL;

    // endregion

    // region RecyclerViews

    private RecyclerView adsRV;

    // endregion

    // region Adapters

    private AdsAdapter adsAdapter;

    // endregion

    // region Lists

    private ArrayList<AdModel> adsArrayList;

    // endregion

    // endregion

    // region Overridden Functions

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_tabs);

        init();
        setup();
    }

    // endregion

    // region Functions

    private void init() {
        selectedTabPosition = getIntent().getIntExtra("position", 0);

        adsArrayList = new ArrayList<>();

        tabStartTV = findViewById(R.id.activity_list_tabs_tab_start_text);

        tabCenterTV = findViewById(R.id.activity_list_tabs_tab_center_text);

        tabEndTV = findViewById(R.id.activity_list_tabs_tab_end_text);

        adsSRL = findViewById(R.id.fragment_recycler_swipe_layout);

        adsRV = findViewById(R.id.fragment_recycler_list_recycler_view);

        // The adapter holds the same list that successAPIResponse clears and appends to, so
        // notifying it is enough to redraw.
        adsAdapter = new AdsAdapter(this, adsArrayList, selectedTabPosition);

        toolbarFunctions = new ToolbarFunctions(this, false);

        fetchData = new FetchData(this);
    }

    private void setup() {
        tabStartTV.setText(R.string.super_ads_sale);

        tabCenterTV.setText(R.string.super_ads_rent);

        tabEndTV.setText(R.string.super_ads_bike);

        adsSRL.setOnRefreshListener(this);

        adsRV.setLayoutManager(new LinearLayoutManager(this));
        adsRV.setAdapter(adsAdapter);

        // Load the next page when the list is scrolled close to its end
        adsRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                // For example, with 40 items this fires once the last visible position reaches 40
                // minus VISIBLE_THRESHOLD. isLoading is set straight away so that further scroll
                // events before the response arrives do not queue more requests.
                if (!isLoading && totalItemCount <= lastVisibleItemPosition + Constants.VISIBLE_THRESHOLD) {
                    // The page check runs inside the posted task, so it reads currentPage and
                    // totalPages when the task runs rather than when the scroll event fired.
                    recyclerView.post(() -> {
                        if (currentPage < totalPages) {
                            currentPage += 1;
                            setFetchData();
                        }
                    });
                    isLoading = true;
                }
            }
        });

        tabStartTV.setOnClickListener(this);

        tabCenterTV.setOnClickListener(this);

        tabEndTV.setOnClickListener(this);

        setToolbarFunctions();

        setTabSelected();
    }

    private void setToolbarFunctions() {
        toolbarFunctions.setupTitle(R.string.special_ads, true);

        toolbarFunctions.setupStartIcon();
    }

    /**
     * Reads currentPage and selectedTabPosition when called, so every caller updates them first.
     */
    private void setFetchData() {
        fetchData.setUrl(getUrl());
        fetchData.setBodyJSONObject(RequestsHelper.getListJSONObject(getSearchCriteriaKey(), 0, currentPage, true));
        // The background loading view is asked for only when ads are already on screen.
        fetchData.setShowLoadingBg(adsArrayList.size() > 0);
        fetchData.setPostRequest(true);
        fetchData.execute();
    }

    // endregion

    // region Overridden Functions

    @Override
    public void onClick(View v) {
        if (v == tabStartTV)
            selectedTabPosition = 0;
        else if (v == tabCenterTV)
            selectedTabPosition = 1;
        else if (v == tabEndTV)
            selectedTabPosition = 2;
        // The list is not cleared here. The page-1 response replaces its content once it arrives.
        currentPage = 1;
        setTabSelected();
        adsAdapter.setSelectedPosition(selectedTabPosition);
    }

    @Override
    public void successAPIResponse(int requestCode, boolean isSuccess, JSONObject response) {
        if (isSuccess) {
            try {
                // Only page 1 replaces the list, whether it came from a tab click, a refresh or
                // the first load. Later pages append.
                if (currentPage == 1)
                    adsArrayList.clear();

                JSONObject mainResponse = response.getJSONObject(getResponseArrayKey());
                // The page count uses a page size of 20, rounded up. For example, 60 records give 3
                // pages and 61 give 4.
                totalPages = (mainResponse.getInt("TotalRecords") + Constants.LISTS_SIZE - 1) / Constants.LISTS_SIZE;

                int insertStart = adsArrayList.size();
                adsArrayList.addAll(ArraysHelper.getAdsArrayList(mainResponse.getJSONArray("DataList"),
                        selectedTabPosition != 2, selectedTabPosition == 1));

                // For example, if 20 ads are shown and page 2 adds 20 more, insertStart is 20 and
                // positions 20 to 39 are reported as inserted.
                if (currentPage == 1) {
                    adsAdapter.notifyDataSetChanged();
                } else {
                    adsAdapter.notifyItemRangeInserted(insertStart, adsArrayList.size() - insertStart);
                }

                // Cleared here and on a parse error, which lets the scroll listener ask for the next page again.
                isLoading = false;
            } catch (JSONException e) {
                e.printStackTrace();
                isLoading = false;
            }
        }
    }

    // endregion

    // region Functions

    private void setTabSelected() {
        // The selected tab gets its selected background and full opacity, and the other two are
        // dimmed to half.
        tabStartTV.setBackgroundResource(selectedTabPosition == 0 ? R.drawable.bg_tab_start_selected : R.drawable.bg_tab_start);
        tabCenterTV.setBackgroundResource(selectedTabPosition == 1 ? R.drawable.bg_tab_center_selected : R.drawable.bg_tab_center);
        tabEndTV.setBackgroundResource(selectedTabPosition == 2 ? R.drawable.bg_tab_end_selected : R.drawable.bg_tab_end);

        tabStartTV.setAlpha(selectedTabPosition == 0 ? 1 : 0.5f);
        tabCenterTV.setAlpha(selectedTabPosition == 1 ? 1 : 0.5f);
        tabEndTV.setAlpha(selectedTabPosition == 2 ? 1 : 0.5f);

        // Every tab change fetches from here, and so does the first setup, which makes this the
        // initial load as well.
        setFetchData();
    }

    // endregion

    // region Overridden Functions

    @Override
    public void onRefresh() {
        currentPage = 1;
        // The refresh spinner is hidden at once rather than when the response arrives.
        adsSRL.setRefreshing(false);
        setFetchData();
    }

    // endregion

    // region Functions

    private String getUrl() {
        // Any position other than 1 or 2 falls back to sale. The two getters below use the same
        // three-way choice, so endpoint, request key and response key always match the tab.
        return selectedTabPosition == 1 ? "QatarRentService.svc/RentCarsData" :
                selectedTabPosition == 2 ? "QatarBikeService.svc/BikesData" :
                        "FenteNexService.svc/SaleCarsData";
    }

    private String getSearchCriteriaKey() {
        return selectedTabPosition == 1 ? "SearchCriteriaForRentCars" :
                selectedTabPosition == 2 ? "SearchCriteriaForBikes" :
                        "SearchCriteriaForSaleCars";
    }

    private String getResponseArrayKey() {
        return selectedTabPosition == 1 ? "RentCarsInfo" :
                selectedTabPosition == 2 ? "BikesInfo" :
                        "SaleCarsInfo";
    }

    // endregion

}
