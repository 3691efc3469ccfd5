/*
 * Shows a paged list of car showrooms under two tabs, for sale and for rent, each loaded from its
 * own service URL. Picking a tab or pulling to refresh resets to page 1 and fetches; a page-1
 * reply replaces the list and later pages are appended as the user nears the end of the list. The
 * isLoading flag, set by the scroll listener and cleared by successAPIResponse, keeps scrolling
 * from queuing more page requests. The tab position picks both the request URL and the JSON key
 * read from the reply.
 */
package com.fentenex.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fentenex.R;
import com.fentenex.adapters.ShowroomAdapter;
import com.fentenex.common.Constants;
import com.fentenex.functions.ToolbarFunctions;
import com.fentenex.helpers.ArraysHelper;
import com.fentenex.helpers.RequestsHelper;
import com.fentenex.interfaces.APIResponseListener;
import com.fentenex.models.ShowroomModel;
import com.fentenex.sync.FetchData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself handles tab clicks, pull-to-refresh and API replies.
 */
public class ShowroomsActivity extends MyActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        APIResponseListener {

    // Classes
    private ToolbarFunctions toolbarFunctions;
    private FetchData fetchData;
    private ShowroomAdapter showroomAdapter;

    // Views
    private TextView tabStartTV;
    private TextView tabCenterTV;
    private TextView tabEndTV;
    private SwipeRefreshLayout showroomsSRL;
    private RecyclerView showroomsRV;

    // Variables
    private boolean isLoading;
    /**
     * Pages count from 1, and page 1 means the list is replaced rather than appended.
     */
    private int currentPage = 1;
    private int totalPages = 1;
    /**
     * 0 is sale and 1 is rent; the default 0 makes the first load the sale tab.
     */
    private int selectedTabPosition;
    /**
     * The same list object is handed to the adapter and is changed in place, so the adapter sees
     * every update.
     */
    private ArrayList<ShowroomModel> showroomsArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_tabs);

        // Initializations
        init();

        // Setup
        setup();
    }

    private void init() {
        showroomsArrayList = new ArrayList<>();

        tabStartTV = findViewById(R.id.activity_list_tabs_tab_start_text);

        tabCenterTV = findViewById(R.id.activity_list_tabs_tab_center_text);

        tabEndTV = findViewById(R.id.activity_list_tabs_tab_end_text);

        showroomsSRL = findViewById(R.id.fragment_recycler_swipe_layout);

        showroomsRV = findViewById(R.id.fragment_recycler_list_recycler_view);

        showroomAdapter = new ShowroomAdapter(this, showroomsArrayList);

        toolbarFunctions = new ToolbarFunctions(this, false);

        fetchData = new FetchData(this);
    }

    private void setup() {
        // Setup tabs text
        tabCenterTV.setVisibility(View.GONE);
        tabStartTV.setText(R.string.showroom_sale);
        tabEndTV.setText(R.string.showroom_rent);

        showroomsSRL.setOnRefreshListener(this);

        showroomsRV.setLayoutManager(new LinearLayoutManager(this));
        showroomsRV.setAdapter(showroomAdapter);
        showroomsRV.setPadding(
                0,
                getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_2),
                0,
                getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_2)
        );
        showroomsRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int lastVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (!isLoading) {
                    // Load the next page when close to the end of the list
                    if (totalItemCount <= (lastVisible + Constants.VISIBLE_THRESHOLD)) {
                        // The page check runs in the posted task, so nothing is fetched once the
                        // last known page is reached.
                        recyclerView.post(() -> {
                            if (currentPage < totalPages) {
                                currentPage++;
                                setFetchData();
                            }
                        });
                        // This is set before the posted fetch runs, so later scroll events in the
                        // same gesture don't queue more requests. Each response, successful or
                        // not, clears it.
                        isLoading = true;
                    }
                }
            }
        });

        // Add click listener
        tabStartTV.setOnClickListener(this);
        tabEndTV.setOnClickListener(this);

        // Menu functions
        setToolbarFunctions();

        // Call to get data
        setTabSelected();
    }

    private void setToolbarFunctions() {
        toolbarFunctions.setupStartIcon();
    }

    /**
     * The URL depends on the tab, while the request body is built the same way for both tabs, with
     * currentPage as the page.
     */
    private void setFetchData() {
        // Set variables
        fetchData.setUrl(selectedTabPosition == 0
                ? "FenteNexService.svc/SaleCarShowRoomsList"
                : "QatarRentService.svc/RentCarShowRoomsList");
        fetchData.setBodyJSONObject(RequestsHelper.getListJSONObject(
                "SearchCriteriaForSaleCarShowRooms",
                0,
                currentPage,
                false
        ));
        // Passes true only when items are already listed.
        fetchData.setShowLoadingBg(showroomsArrayList.size() > 0);
        fetchData.setPostRequest(true);

        // Start
        fetchData.execute();
    }

    @Override
    public void onClick(View view) {
        // Only the two tab views use this listener. Tapping the tab that is already selected still
        // resets to page 1 and reloads.
        if (view == tabStartTV) {
            selectedTabPosition = 0;
        } else if (view == tabEndTV) {
            selectedTabPosition = 1;
        }

        setTabSelected();
    }

    @Override
    public void successAPIResponse(int requestCode, boolean isSuccess, JSONObject response) {
        if (isSuccess) {
            try {
                // Clearing on page 1 makes a tab switch or refresh replace the list instead of
                // adding to it.
                if (currentPage == 1) {
                    showroomsArrayList.clear();
                }

                JSONObject jsonObject = response.getJSONObject(
                        selectedTabPosition == 0
                                ? "ShowRooms"
                                : "ShowRoomsRent"
                );

                // 20 records per page
                totalPages = (jsonObject.getInt("TotalRecords") / Constants.LISTS_SIZE) + 1;
                // The size before appending marks where the new rows start, so only that range is
                // announced to the adapter.
                int previousSize = showroomsArrayList.size();
                showroomsArrayList.addAll(ArraysHelper.getShowroomsArrayList(
                        jsonObject.getJSONArray("DataList")
                ));

                if (currentPage == 1) {
                    showroomAdapter.notifyDataSetChanged();
                } else {
                    showroomAdapter.notifyItemRangeInserted(previousSize, showroomsArrayList.size() - previousSize);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Cleared on failure too, so the next scroll can request again.
        isLoading = false;
    }

    /**
     * Runs at startup and on each tab tap. It updates the title and the tab backgrounds and alpha,
     * scrolls to the top, resets to page 1 and starts a fetch.
     */
    private void setTabSelected() {
        // Title text
        toolbarFunctions.setupTitle(
                selectedTabPosition == 0
                        ? R.string.showroom_sale
                        : R.string.showroom_rent,
                true
        );

        tabStartTV.setBackgroundResource(
                selectedTabPosition == 0
                        ? R.drawable.bg_tab_start_selected
                        : R.drawable.bg_tab_start
        );
        tabEndTV.setBackgroundResource(
                selectedTabPosition == 1
                        ? R.drawable.bg_tab_end_selected
                        : R.drawable.bg_tab_end
        );
        tabStartTV.setAlpha(selectedTabPosition == 0 ? 1f : 0.5f);
        tabEndTV.setAlpha(selectedTabPosition == 1 ? 1f : 0.5f);
        showroomsRV.smoothScrollToPosition(0);

        currentPage = 1;

        setFetchData();

        // The adapter gets the new tab before the reply comes back, because the fetch above only
        // starts the request.
        showroomAdapter.setSelectedTabPosition(selectedTabPosition);
    }

    @Override
    public void onRefresh() {
        currentPage = 1;

        // The pull spinner is hidden at once rather than when the reply arrives.
        showroomsSRL.setRefreshing(false);

        setFetchData();
    }
}
