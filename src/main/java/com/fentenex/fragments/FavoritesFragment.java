/*
 * Lists ads stored in the local Room database under three tabs and reloads them whenever a tab is
 * tapped or the list is pulled to refresh. The selected tab index lives in selectedTabPosition,
 * starting at 0, and setTabSelected is the single place that restyles the tabs and refills the
 * adapter from AdsDao. The adapter is built once on the same list instance that setTabSelected
 * clears and refills.
 */
package com.fentenex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fentenex.R;
import com.fentenex.adapters.AdsAdapter;
import com.fentenex.dao.AdsDao;
import com.fentenex.models.AdModel;
import com.fentenex.singletons.RoomDB;

import java.util.ArrayList;

public class FavoritesFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private View view;
    private TextView tabStartTV;
    private TextView tabCenterTV;
    private TextView tabEndTV;
    private RecyclerView adsRV;
    private SwipeRefreshLayout adsSRL;
    private AdsDao adsDao;
    private ArrayList<AdModel> adsArrayList;
    private AdsAdapter adsAdapter;
    /**
     * Tab index 0, 1 or 2; defaults to 0, so the first tab is shown on open.
     */
    private int selectedTabPosition;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_list_tabs, container, false);
        init();
        setup();
        return view;
    }

    private void init() {
        adsDao = RoomDB.getInstance(getActy()).getAdsDao();
        adsArrayList = new ArrayList<>();
        tabStartTV = view.findViewById(R.id.activity_list_tabs_tab_start_text);
        tabCenterTV = view.findViewById(R.id.activity_list_tabs_tab_center_text);
        tabEndTV = view.findViewById(R.id.activity_list_tabs_tab_end_text);
        adsSRL = view.findViewById(R.id.fragment_recycler_swipe_layout);
        adsRV = view.findViewById(R.id.fragment_recycler_list_recycler_view);
        // selectedTabPosition is still 0 here, so the adapter starts on the first tab.
        adsAdapter = new AdsAdapter(getActy(), adsArrayList, selectedTabPosition);
    }

    private void setup() {
        tabStartTV.setText(R.string.super_ads_sale);
        tabCenterTV.setText(R.string.super_ads_rent);
        tabEndTV.setText(R.string.super_ads_bike);

        adsSRL.setOnRefreshListener(this);
        adsRV.setLayoutManager(new LinearLayoutManager(getActy()));
        adsRV.setAdapter(adsAdapter);

        tabStartTV.setOnClickListener(this);
        tabCenterTV.setOnClickListener(this);
        tabEndTV.setOnClickListener(this);

        // Runs the first load, so the list is filled as soon as the view is created.
        setTabSelected();
    }

    @Override
    public void onClick(View v) {
        // A click on any other view leaves the index unchanged but still reloads the list.
        if (v == tabStartTV) {
            selectedTabPosition = 0;
        } else if (v == tabCenterTV) {
            selectedTabPosition = 1;
        } else if (v == tabEndTV) {
            selectedTabPosition = 2;
        }

        setTabSelected();
    }

    /**
     * Highlights the chosen tab with its selected background and full opacity, dimming the other
     * two to 0.5.
     */
    private void setTabSelected() {
        tabStartTV.setBackgroundResource(selectedTabPosition == 0 ? R.drawable.bg_tab_start_selected : R.drawable.bg_tab_start);
        tabCenterTV.setBackgroundResource(selectedTabPosition == 1 ? R.drawable.bg_tab_center_selected : R.drawable.bg_tab_center);
        tabEndTV.setBackgroundResource(selectedTabPosition == 2 ? R.drawable.bg_tab_end_selected : R.drawable.bg_tab_end);

        tabStartTV.setAlpha(selectedTabPosition == 0 ? 1f : 0.5f);
        tabCenterTV.setAlpha(selectedTabPosition == 1 ? 1f : 0.5f);
        tabEndTV.setAlpha(selectedTabPosition == 2 ? 1f : 0.5f);

        adsArrayList.clear();
        // The two flags come from the tab index: tab 0 passes true and false, tab 1 passes true
        // and true, tab 2 passes false and false. The query runs on the calling (main) thread.
        adsArrayList.addAll(adsDao.getAdsArrayList(selectedTabPosition != 2, selectedTabPosition == 1));
        adsAdapter.setSelectedPosition(selectedTabPosition);
        // The adapter gets the tab index before the list, so it knows which tab it renders when
        // the data arrives.
        adsAdapter.setCarsArrayList(adsArrayList);
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once because the reload reads the local database
        // synchronously.
        adsSRL.setRefreshing(false);
        setTabSelected();
    }

    private AppCompatActivity getActy() {
        return (AppCompatActivity) getActivity();
    }
}
