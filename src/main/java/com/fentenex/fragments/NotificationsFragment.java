/*
 * Shows the user's saved search notifications, loaded by device notification token, as three tabs,
 * and lists the paged car ads that match the notification on the selected tab. One FetchData
 * instance carries every request, each tagged with a request code, and successAPIResponse routes
 * the replies by that code. A notification list reply rebuilds the tabs through setTabSelected and
 * setRowView, which then ask for page 1 of results. Add, edit, delete and enable replies reload
 * the notification list. The scroll listener, the click and toggle handlers and the reply handler
 * all share the tab index, the page counters and isLoading.
 */
package com.fentenex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fentenex.R;
import com.fentenex.adapters.AdsAdapter;
import com.fentenex.common.Constants;
import com.fentenex.functions.SharedPreferencesFunctions;
import com.fentenex.handlers.NavigationHandler;
import com.fentenex.helpers.ArraysHelper;
import com.fentenex.helpers.ModelsHelper;
import com.fentenex.helpers.RequestsHelper;
import com.fentenex.interfaces.APIResponseListener;
import com.fentenex.models.AdModel;
import com.fentenex.models.NotificationModel;
import com.fentenex.sync.FetchData;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsFragment extends Fragment implements View.OnClickListener, APIResponseListener,
        SwipeRefreshLayout.OnRefreshListener, TriStateToggleButton.OnToggleChanged {

    private View view, notifierView;
    private RecyclerView carsRV;
    private AdsAdapter adsAdapter;
    private FetchData fetchData;
    private ArrayList<AdModel> adsArrayList;
    private ArrayList<NotificationModel> notificationsArrayList;
    private TextView notifierTV, notifier2TV, notifier3TV, rowTitleTV, rowEditTV;
    private SwipeRefreshLayout carsSRL;
    /**
     * The request codes tag each FetchData call so that successAPIResponse can tell the replies
     * apart. selectedTabPosition is 0-based, while a notification's tab order is 1-based.
     */
    private int notificationRequestCode = 1, carsRequestCode = 2, editRemoveNotificationRequestCode = 3, selectedTabPosition;
    /**
     * currentPage is 1-based and goes up on each scroll-triggered page. totalPages is recomputed
     * from every results reply.
     */
    private int currentPage = 1, totalPages = 1;
    private TriStateToggleButton rowStatusSC;
    /**
     * Stops the scroll listener from queuing another page while one is in flight. Cleared by a
     * results reply, onToggle and onPause.
     */
    private boolean isLoading;
    private ImageView rowRemoveIV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notification, container, false);
        init();
        setup();
        return view;
    }

    private void init() {
        selectedTabPosition = 0;
        notificationsArrayList = new ArrayList<>();
        adsArrayList = new ArrayList<>();
        notifierView = view.findViewById(R.id.fragment_notification_notifier_row_card);
        notifierTV = view.findViewById(R.id.fragment_notification_notifier_1_text);
        notifier2TV = view.findViewById(R.id.fragment_notification_notifier_2_text);
        notifier3TV = view.findViewById(R.id.fragment_notification_notifier_3_text);
        rowTitleTV = view.findViewById(R.id.fragment_notification_notifier_row_title_text);
        rowEditTV = view.findViewById(R.id.fragment_notification_notifier_row_edit_text);
        rowRemoveIV = view.findViewById(R.id.fragment_notification_notifier_row_remove_image);
        rowStatusSC = view.findViewById(R.id.fragment_notification_notifier_row_status_switch);
        carsRV = view.findViewById(R.id.fragment_recycler_list_recycler_view);
        carsSRL = view.findViewById(R.id.fragment_recycler_swipe_layout);
        adsAdapter = new AdsAdapter(getActy(), adsArrayList, 0);
        // Replies come back to this fragment through successAPIResponse. The passed layout is the
        // one used by showOtherView and hideOtherView for the empty-state message.
        fetchData = new FetchData(getActy(), view.findViewById(R.id.views_other_linear_layout), this);
    }

    private void setup() {
        notifierView.setVisibility(View.GONE);
        carsSRL.setOnRefreshListener(this);
        carsRV.setPadding(getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_2), 0,
                getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_2),
                getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_2));
        carsRV.setLayoutManager(new LinearLayoutManager(getActy()));
        carsRV.setAdapter(adsAdapter);
        // Loads the next page of results when the list is scrolled near its end
        carsRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // This triggers once the last visible row is within 6 items of the end. isLoading
                // is cleared when a results reply arrives or the request is cancelled, so no
                // further page is requested until then.
                if (!isLoading && totalItemCount <= (lastVisibleItemPosition + Constants.VISIBLE_THRESHOLD)) {
                    // isLoading is set synchronously below, before this posted check runs, so
                    // further scroll events in the same frame cannot queue more posts. The page
                    // bound is checked only when the post runs.
                    recyclerView.post(() -> {
                        if (currentPage < totalPages) {
                            currentPage++;
                            setCarsFetchData();
                        }
                    });
                    isLoading = true;
                }
            }
        });
        rowStatusSC.setOnToggleChanged(this);
        notifierTV.setOnClickListener(this);
        notifier2TV.setOnClickListener(this);
        notifier3TV.setOnClickListener(this);
        rowEditTV.setOnClickListener(this);
        rowRemoveIV.setOnClickListener(this);
        // First load. Nothing is listed until the notification reply selects a tab.
        setFetchData();
    }

    private void setFetchData() {
        fetchData.setUrl(String.format("FenteNexService.svc/GetNotificationsWithDeviceToken/%s",
                SharedPreferencesFunctions.getUserNotificationToken()), notificationRequestCode);
        fetchData.setPostRequest(false);
        // Passes whether ads are already listed, so the loading display can differ between a first
        // load and a reload.
        fetchData.setShowLoadingBg(adsArrayList.size() > 0);
        fetchData.execute();
    }

    private void setExecutionFetchData(AdModel filterModel, int id, int tabOrder, boolean isEnabled, String executionMode) {
        // The same endpoint handles ADD, EDIT, DELETE and SETENABLE, chosen by executionMode. Its
        // reply is tagged editRemoveNotificationRequestCode.
        fetchData.setUrl("FenteNexService.svc/InsertUpdateDeleteNotification", editRemoveNotificationRequestCode);
        fetchData.setBodyJSONObject(RequestsHelper.getExecutionNotificationJSONObject(
                filterModel, id, tabOrder, isEnabled, executionMode));
        fetchData.setPostRequest(true);
        fetchData.setShowLoadingBg(adsArrayList.size() > 0);
        fetchData.execute();
    }

    private void setCarsFetchData() {
        // Locale.ENGLISH keeps the %d digits ASCII when the UI language is Arabic. The page size
        // of 20 must match the divisor in the totalPages calculation. Requires a notification
        // on the selected tab.
        fetchData.setUrl(String.format(Locale.ENGLISH, "FenteNexService.svc/GetNotificationResults/%s,%d,%d,20",
                SharedPreferencesFunctions.getUserLanguage(), getSelectedTabNotificationModel().getId(), currentPage),
                carsRequestCode);
        fetchData.execute();
    }

    @Override
    public void onClick(View view) {
        // Opens the filter screen prefilled from the selected notification's stored criteria. The
        // edited model comes back through onActivityResult.
        if (view == rowEditTV) {
            NavigationHandler.getInstance().toFilterActivity(getActy(),
                    ModelsHelper.getAdModel(getSelectedTabNotificationModel().getFilterCriteria()), 0, true);
        } else if (view == rowRemoveIV) {
            // Deletion only needs the id and tab order, so an empty AdModel is sent. The tab order
            // is selectedTabPosition + 1, so the second tab sends 2.
            setExecutionFetchData(new AdModel(), getSelectedTabNotificationModel().getId(), selectedTabPosition + 1,
                    false, "DELETE");
        } else {
            // Any other clicked view falls through here. A view that is not a tab leaves the index
            // unchanged but still redraws and refetches the current tab.
            if (view == notifierTV) {
                selectedTabPosition = 0;
            } else if (view == notifier2TV) {
                selectedTabPosition = 1;
            } else if (view == notifier3TV) {
                selectedTabPosition = 2;
            }
            setTabSelected();
        }
    }

    @Override
    public void successAPIResponse(int requestCode, boolean hasInternet, JSONObject response) {
        if (requestCode == editRemoveNotificationRequestCode) {
            // Any change to a notification reloads the whole list, which resets to page 1 of the
            // current tab.
            setFetchData();
        } else {
            try {
                if (requestCode == notificationRequestCode) {
                    notificationsArrayList.clear();
                    // Ads are cleared together with the notifications, so the list is empty until
                    // the new page 1 reply arrives.
                    adsArrayList.clear();
                    notificationsArrayList.addAll(ArraysHelper.getNotificationsArrayList(response.getJSONObject("UserNotifications")
                            .getJSONArray("DataList")));
                    setTabSelected();
                } else if (requestCode == carsRequestCode) {
                    // Page 1 replaces the list, and later pages append to it.
                    if (currentPage == 1) {
                        adsArrayList.clear();
                    }
                    JSONObject carsInfoObject = response.getJSONObject("SaleCarsInfo");
                    // Ceiling division. With a page size of 20, 45 records give (45 + 19) / 20 = 3
                    // pages, and 0 records give 0.
                    totalPages = (carsInfoObject.getInt("TotalRecords") + Constants.LISTS_SIZE - 1) / Constants.LISTS_SIZE;
                    // Remembered so that only the newly appended rows are announced to the adapter
                    // on later pages.
                    int previousSize = adsArrayList.size();
                    adsArrayList.addAll(ArraysHelper.getAdsArrayList(carsInfoObject.getJSONArray("DataList"), true, false));
                    // Only reachable when the list was cleared for page 1 and the reply had no
                    // rows.
                    if (adsArrayList.size() == 0) {
                        fetchData.showOtherView();
                        fetchData.setOtherViewTitle(R.string.notification_empty, false);
                    } else {
                        fetchData.hideOtherView();
                        if (currentPage == 1) {
                            adsAdapter.notifyDataSetChanged();
                        } else {
                            adsAdapter.notifyItemRangeInserted(previousSize, adsArrayList.size() - previousSize);
                        }
                    }
                    isLoading = false;
                }
            } catch (JSONException e) {
                // A malformed reply is only logged, and the lists keep whatever they already held.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed filter result is acted on. A cancelled filter screen changes nothing.
        if (requestCode == Constants.ACTIVITY_RESULT_FILTER && resultCode == Activity.RESULT_OK) {
            currentPage = 1;
            AdModel filterModel = (AdModel) data.getSerializableExtra("Model");
            boolean isEnabled = true;
            String executionMode = "ADD";
            int id = 0;
            // With no notification on this tab the filter is added as new, with id 0 and enabled.
            // Otherwise it edits the existing one and keeps its id and enabled state.
            if (getSelectedTabNotificationModel() != null) {
                executionMode = "EDIT";
                NotificationModel notificationModel = getSelectedTabNotificationModel();
                id = notificationModel.getId();
                isEnabled = notificationModel.isEnabled();
            }
            setExecutionFetchData(filterModel, id, selectedTabPosition + 1, isEnabled, executionMode);
        }
    }

    /**
     * Colours the chosen tab, resets paging to 1, then lets setRowView decide between fetching
     * results and showing an empty state.
     */
    private void setTabSelected() {
        notifierTV.setTextColor(ContextCompat.getColor(getActy(), selectedTabPosition == 0 ?
                R.color.notificationBtnSelectedTextColor : R.color.notificationBtnTextColor));
        notifier2TV.setTextColor(ContextCompat.getColor(getActy(), selectedTabPosition == 1 ?
                R.color.notificationBtnSelectedTextColor : R.color.notificationBtnTextColor));
        notifier3TV.setTextColor(ContextCompat.getColor(getActy(), selectedTabPosition == 2 ?
                R.color.notificationBtnSelectedTextColor : R.color.notificationBtnTextColor));
        // The list itself is not cleared here. The page 1 reply replaces its contents.
        adsAdapter.notifyDataSetChanged();
        currentPage = 1;
        setRowView();
    }

    private void setRowView() {
        // The summary row is shown only when some notification has this tab's order. Otherwise an
        // empty message offers to create one through the filter screen with no model.
        if (notificationsArrayList.size() > 0 && getSelectedTabNotificationModel() != null) {
            NotificationModel notificationModel = getSelectedTabNotificationModel();
            notifierView.setVisibility(View.VISIBLE);
            rowTitleTV.setText(String.format(Locale.ENGLISH, getResources().getString(R.string.notification_notifier),
                    selectedTabPosition + 1, notificationModel.getResultCount()));
            rowStatusSC.setToggleStatus(notificationModel.isEnabled());
            // A zero result count skips the request and shows the empty message directly.
            if (notificationModel.getResultCount() > 0) {
                setCarsFetchData();
            } else {
                fetchData.hideOtherView();
                fetchData.showOtherView();
                fetchData.setOtherViewTitle(R.string.notification_empty, false);
            }
        } else {
            notifierView.setVisibility(View.GONE);
            fetchData.showOtherView();
            fetchData.setOtherViewTitle(R.string.notification_empty, true);
            // The submit button opens the filter screen with a null model, so the user starts a
            // new filter. Its result comes back to onActivityResult as an ADD.
            fetchData.setOtherViewSubmit(true, view ->
                    NavigationHandler.getInstance().toFilterActivity(getActy(), null, 0, true));
        }
    }

    /**
     * Linear scan for the notification whose tab order equals selectedTabPosition + 1, so tab
     * index 2 matches tab order 3. Returns null when none matches, and the last match wins on
     * duplicates.
     */
    private NotificationModel getSelectedTabNotificationModel() {
        NotificationModel notificationModel = null;
        for (int i = 0; i < notificationsArrayList.size(); i++) {
            if (notificationsArrayList.get(i).getTabOrder() == selectedTabPosition + 1) {
                notificationModel = notificationsArrayList.get(i);
            }
        }
        return notificationModel;
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once, and loading progress comes from FetchData instead. A
        // refresh reloads the notifications, not just the current results page.
        carsSRL.setRefreshing(false);
        setFetchData();
    }

    @Override
    public void onToggle(TriStateToggleButton.ToggleStatus toggleStatus, boolean b, int i) {
        if (getSelectedTabNotificationModel() != null) {
            // The shared FetchData may be busy with a results page, so that request is cancelled
            // first. isLoading is cleared so paging can resume after the reload.
            fetchData.cancelRequest();
            isLoading = false;
            // The new enabled state is read from the button itself, not from the callback
            // arguments.
            setExecutionFetchData(new AdModel(), getSelectedTabNotificationModel().getId(), selectedTabPosition + 1,
                    rowStatusSC.getToggleStatus() == TriStateToggleButton.ToggleStatus.on, "SETENABLE");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops any in-flight request when the fragment leaves the foreground. isLoading is reset
        // so scrolling can request pages again on return.
        fetchData.cancelRequest();
        isLoading = false;
    }

    private AppCompatActivity getActy() {
        return (AppCompatActivity) getActivity();
    }

}
