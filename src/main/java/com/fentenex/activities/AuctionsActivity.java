/*
 * Shows auctions in four tabs (today, upcoming, ended and favourite) and keeps them current
 * through a hub connection from the SignalR client library. Each tab has its own list, page, max
 * page, sort and filter; the lists live in this activity and the rest in auctionListModel. Every
 * request goes through the one shared FetchData, and its results come back to successAPIResponse,
 * told apart by request code. A refresh fetches today's page 1, and each page-1 response posts the
 * next tab's silent fetch, so the tabs load in the order today, upcoming, ended, favourite. Hub
 * events insert, move or patch AuctionModel entries on the UI thread, and selectedTabPosition
 * decides which list many of the helpers read or write.
 */
package com.fentenex.activities;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentenex.R;
import com.fentenex.adapters.AuctionsAdapter;
import com.fentenex.common.Constants;
import com.fentenex.common.listSelector.ListSelectorBottomSheet;
import com.fentenex.domain.Category;
import com.fentenex.domain.CategoryDomain;
import com.fentenex.fragments.AuctionSortFragment;
import com.fentenex.fragments.LoginFragment;
import com.fentenex.functions.Functions;
import com.fentenex.functions.SharedPreferencesFunctions;
import com.fentenex.functions.ToolbarAuctionFunctions;
import com.fentenex.helpers.ArraysHelper;
import com.fentenex.helpers.ModelsHelper;
import com.fentenex.helpers.RequestsHelper;
import com.fentenex.interfaces.APIAuctionResponseListener;
import com.fentenex.interfaces.OnClickRowListener;
import com.fentenex.interfaces.ToolbarOnClickListener;
import com.fentenex.models.AuctionListModel;
import com.fentenex.models.AuctionModel;
import com.fentenex.models.AuctionSortModel;
import com.fentenex.sync.FetchData;
import com.smartarmenia.dotnetcoresignalrclientjava.HubConnection;
import com.smartarmenia.dotnetcoresignalrclientjava.HubConnectionListener;
import com.smartarmenia.dotnetcoresignalrclientjava.HubEventListener;
import com.smartarmenia.dotnetcoresignalrclientjava.HubMessage;
import com.smartarmenia.dotnetcoresignalrclientjava.WebSocketHubConnectionP2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for clicks, objects passed to onClickRow, search text and IME actions,
 * API responses, toolbar category clicks, swipe refresh and the hub's connection and event
 * callbacks, so all of them share the fields below.
 */
@SuppressWarnings("rawtypes")
public class AuctionsActivity extends MyActivity
        implements
        View.OnClickListener, OnClickRowListener, TextWatcher,
        APIAuctionResponseListener, ToolbarOnClickListener.ToolbarCategoryClickListener,
        TextView.OnEditorActionListener, SwipeRefreshLayout.OnRefreshListener, HubConnectionListener, HubEventListener {

    /**
     * Category groups parsed from the categories response. The first category of the first group
     * becomes the default selection, and the whole list is handed to the toolbar's category
     * picker.
     */
    private ArrayList<CategoryDomain> categoriesArrayList;

    /**
     * tabsView, searchView and actionsView are hidden in setup and become visible only when the
     * first today response arrives.
     */
    private View tabsView;
    private View todayTabLayout;
    private View upcomingTabLayout;
    private View endedTabLayout;
    private View favoriteTabLayout;
    private View searchView;
    private View actionsView;
    private View statusLayout;
    private View sortLayout;
    private TextView todayTabTV;
    private TextView upcomingTabTV;
    private TextView endedTabTV;
    private TextView favoriteTabTV;
    private TextView todayTabCounterTV;
    private TextView upcomingTabCounterTV;
    private TextView endedTabCounterTV;
    private TextView favoriteTabCounterTV;
    private SwipeRefreshLayout auctionsSRL;
    private RecyclerView auctionsRV;
    private ImageView searchClearIV;
    private EditText searchET;

    /**
     * Shown by showOtherView when the list of the visible tab is empty.
     */
    private LinearLayout noItemsLayout;
    private TextView noItemsTextView;

    /**
     * Codes passed to fetchData.setUrl and handed back to successAPIResponse. Codes 2 to 5 map to
     * tabs 0 to 3 through their order in setAuctionsFetchData. Codes 6 and 7 are the favourite
     * toggle and the alarm subscribe actions.
     */
    private int categoriesRequestCode = 1;
    private int todayRequestCode = 2;
    private int upcomingRequestCode = 3;
    private int endedRequestCode = 4;
    private int favoriteRequestCode = 5;
    private int auctionAddToFavoriteRequestCode = 6;
    private int auctionAddToNotificationRequestCode = 7;
    /**
     * The picked category object. Requests and hub filters do not read this field; they use the id
     * copied into auctionListModel.
     */
    private Category selectedCategory;
    private ToolbarAuctionFunctions toolbar;
    /**
     * One instance serves every request. Each fetch method sets the base URL, the URL with its
     * code, and the flags on it just before calling execute.
     */
    private FetchData fetchData;
    /**
     * Starts from the today response's totalCount and then moves by one for each hub
     * AuctionStarted or AuctionEnded event that touches the today list. setTabSelected writes only
     * this counter to a tab label.
     */
    private int todayCounter;
    private ArrayList<AuctionModel> todayAuctionsArrayList;
    /**
     * Follows the same rules as todayCounter, but for the upcoming list. Nothing in this class
     * writes it to a label.
     */
    private int upcomingCounter;
    private ArrayList<AuctionModel> upcomingAuctionsArrayList;
    private ArrayList<AuctionModel> endedAuctionsArrayList;
    private ArrayList<AuctionModel> favoriteAuctionsArrayList;
    private AuctionsAdapter auctionsAdapter;
    /**
     * 0 is today, 1 upcoming, 2 ended and 3 favourite. As an int field it starts at 0, so the
     * today tab is shown first.
     */
    private int selectedTabPosition;
    /**
     * Holds the per-tab page, max pages, sort and filter, plus the search keyword and the selected
     * category id sent with list requests.
     */
    private AuctionListModel auctionListModel;
    private HubConnection hubConnection;
    /**
     * Blocks the scroll listener from queueing another page while one is in flight.
     */
    private boolean isLoading;
    /**
     * Created once and reused by each showLoginFragment call.
     */
    private LoginFragment loginFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is shown, so the live countdowns stay visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_auctions);
        // init must run before setup, because setup uses the views and objects that init creates.
        init();
        setup();
    }

    private void init() {
        // The lists below are never reassigned after this point. Responses and hub events clear
        // them, append to them or edit them in place.
        auctionListModel = new AuctionListModel();
        categoriesArrayList = new ArrayList<>();
        todayAuctionsArrayList = new ArrayList<>();
        upcomingAuctionsArrayList = new ArrayList<>();
        endedAuctionsArrayList = new ArrayList<>();
        favoriteAuctionsArrayList = new ArrayList<>();

        //Main Layouts
        tabsView = findViewById(R.id.activity_auctions_tabs_layout);
        todayTabLayout = findViewById(R.id.activity_auctions_tab_today_layout);
        upcomingTabLayout = findViewById(R.id.activity_auctions_tab_upcoming_layout);
        endedTabLayout = findViewById(R.id.activity_auctions_tab_ended_layout);
        favoriteTabLayout = findViewById(R.id.activity_auctions_tab_favorite_layout);
        searchView = findViewById(R.id.activity_auctions_search_layout);
        actionsView = findViewById(R.id.activity_auctions_actions_layout);
        statusLayout = findViewById(R.id.activity_auctions_status_layout);
        sortLayout = findViewById(R.id.activity_auctions_sort_layout);

        //Tabs
        todayTabTV = findViewById(R.id.activity_auctions_tab_today_text);
        upcomingTabTV = findViewById(R.id.activity_auctions_tab_upcoming_text);
        endedTabTV = findViewById(R.id.activity_auctions_tab_ended_text);
        favoriteTabTV = findViewById(R.id.activity_auctions_tab_favorite_text);
        todayTabCounterTV = findViewById(R.id.activity_auctions_tab_today_counter_text);
        upcomingTabCounterTV = findViewById(R.id.activity_auctions_tab_upcoming_counter_text);
        endedTabCounterTV = findViewById(R.id.activity_auctions_tab_ended_counter_text);
        favoriteTabCounterTV = findViewById(R.id.activity_auctions_tab_favorite_counter_text);

        auctionsSRL = findViewById(R.id.fragment_recycler_swipe_layout);
        auctionsRV = findViewById(R.id.fragment_recycler_list_recycler_view);
        noItemsLayout = findViewById(R.id.noItemsLayout);
        noItemsTextView = findViewById(R.id.noItemsTextView);

        searchClearIV = findViewById(R.id.activity_auctions_search_clear_image);
        searchET = findViewById(R.id.activity_auctions_search_edit);
        // Shown texts come from getResourcesDao by key, not from string resources.
        searchET.setHint(getResourcesDao().getResourceValue("appSearch"));

        noItemsTextView.setText(getResourcesDao().getResourceValue("marketListNoMarketItems"));
        // The light theme swaps the empty-list background. Any other theme keeps the one from the
        // layout.
        if (SharedPreferencesFunctions.getUserTheme().equals("themeModernLight")) {
            noItemsLayout.setBackgroundResource(R.drawable.no_items_background_light_theme);
        }

        AppCompatTextView filterTextView = findViewById(R.id.filterTextView);
        AppCompatTextView sortTextView = findViewById(R.id.sortTextView);
        filterTextView.setText(getResourcesDao().getResourceValue("appFilter"));
        sortTextView.setText(getResourcesDao().getResourceValue("appSort"));

        auctionsAdapter = new AuctionsAdapter(this, getResourcesDao());
        loginFragment = new LoginFragment();

        toolbar = new ToolbarAuctionFunctions(this, true);
        fetchData = new FetchData(this, findViewById(R.id.toolbar_cover_view));
        // The bearer header is built once, from the login state at creation. An empty string is
        // passed when the user is logged out.
        hubConnection = new WebSocketHubConnectionP2(Constants.URL_AUCTIONS_HUBS, SharedPreferencesFunctions.isUserLoggedIn() ? String.format("Bearer %s", SharedPreferencesFunctions.getUserToken()) : "");

        // Each time loginObservable emits true, the favourite list is fetched again with a visible
        // loader, using the favourite tab's current page.
        loginObservable.observe(this, aBoolean -> {
            if (aBoolean) {
                setAuctionsFetchData(favoriteRequestCode, false, "Auction/GetFavouriteAuctions");
            }
        });
    }

    private void setup() {
        // These stay hidden until successAPIResponse handles the first today response.
        tabsView.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        searchClearIV.setVisibility(View.GONE);
        actionsView.setVisibility(View.GONE);

        //Tabs
        todayTabTV.setText(getResourcesDao().getResourceValue("auctionListTabTodays"));
        upcomingTabTV.setText(getResourcesDao().getResourceValue("mobAuctionListTabLater"));
        endedTabTV.setText(getResourcesDao().getResourceValue("auctionListTabEnded"));
        favoriteTabTV.setText(getResourcesDao().getResourceValue("mobAuctionListTabFavorite"));

        // Tints the pull-to-refresh spinner with the colours from
        // Functions.getSwipeRefreshLayoutColor.
        auctionsSRL.setColorSchemeColors(Functions.getSwipeRefreshLayoutColor(this));

        // The IME search action starts a search, and text changes only toggle the clear icon.
        searchET.setOnEditorActionListener(this);
        searchET.addTextChangedListener(this);
        searchClearIV.setOnClickListener(this);
        statusLayout.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        todayTabLayout.setOnClickListener(this);
        upcomingTabLayout.setOnClickListener(this);
        endedTabLayout.setOnClickListener(this);
        favoriteTabLayout.setOnClickListener(this);

        ((SimpleItemAnimator) auctionsRV.getItemAnimator()).setSupportsChangeAnimations(false);

        // The vertical list layout is required, because the scroll listener casts the layout
        // manager to LinearLayoutManager.
        auctionsRV.setLayoutManager(new LinearLayoutManager(this));
        auctionsRV.setAdapter(auctionsAdapter);
        auctionsRV.setPadding(
                getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_1_5),
                getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_1_5),
                getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_1_5),
                getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_1_5));

        // Infinite scroll: with 20 items loaded, the next page is requested once the last visible
        // position plus VISIBLE_THRESHOLD reaches 20, but only while the tab's current page is
        // below its max pages.
        auctionsRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                boolean endHasBeenReached = lastVisibleItem + Constants.VISIBLE_THRESHOLD >= totalItemCount;
                if (endHasBeenReached && !isLoading && getCurrentPageSelected(selectedTabPosition) < getMaxPagesSelected()) {
                    //load more items whenever the scroll reaches the end.
                    recyclerView.post(() -> {
                        int currentPageSelected = getCurrentPageSelected(selectedTabPosition);
                        if (currentPageSelected < getMaxPagesSelected()) {
                            currentPageSelected++;
                            setCurrentPageSelected(currentPageSelected);
                            setAuctionsFetchSelected();
                        }
                    });
                    // The flag is set, only when the tab has a next page, before the posted fetch
                    // runs, so further scroll events do not queue more page requests. Only
                    // successAPIResponse clears it, for every code except categories and the
                    // favourite toggle.
                    isLoading = true;
                }
            }
        });
        // Pull-to-refresh calls onRefresh, which reloads every tab from page 1.
        auctionsSRL.setOnRefreshListener(this);

        setToolbar();
        // The first draw passes false, so the empty-list view stays hidden before anything has
        // been fetched.
        setTabSelected(false);
        // Shows the search field's cursor only while the soft keyboard is open.
        keyboardVisibility();
    }

    /**
     * Sets the toolbar title from the resource key and adds the start icon.
     */
    private void setToolbar() {
        toolbar.setupTitle(getResourcesDao().getResourceValue("navHeaderLinkAuctionList"), true);
        toolbar.setupStartIcon();
    }

    /**
     * The categories request is a GET with categoryType 1, and its error view is hidden.
     * Locale.ENGLISH keeps the %d digits ASCII even when the user language is Arabic.
     */
    private void setCategoriesFetchData() {
        int categoryType = 1;
        fetchData.setBaseUrl(Constants.API_URL_AUCTIONS);
        fetchData.setUrl(String.format(Locale.ENGLISH, "Category/GetAllCategories?categoryType=%d&forView=true", categoryType), categoriesRequestCode);
        fetchData.setHideErrorView(true);
        fetchData.setPostRequest(false);
        fetchData.execute();
    }

    /**
     * Builds a POST for one tab's list. The request code picks the tab: upcomingRequestCode (3) is
     * at index 1, so the body carries the upcoming page, filter and sort. A code that is not in
     * the list gives -1, which the getters treat as the today tab.
     */
    private void setAuctionsFetchData(int requestCode, boolean silentRefresh, String url) {
        fetchData.setBaseUrl(Constants.API_URL_AUCTIONS);
        fetchData.setUrl(url, requestCode);
        // The page, status and sort in the body come from the tab that requestCode is for.
        int tab = Arrays.asList(todayRequestCode, upcomingRequestCode, endedRequestCode, favoriteRequestCode).indexOf(requestCode);
        fetchData.setBodyJSONObject(RequestsHelper.getAuctionsListJSONRequest(auctionListModel, getCurrentPageSelected(tab), getStatusSelectedId(tab), getSortSelectedId(tab)));
        // silentRefresh is true for the chained upcoming, ended and favourite fetches. It is
        // passed to both setHideLoading and setKeepOtherView.
        fetchData.setHideLoading(silentRefresh);
        fetchData.setKeepOtherView(silentRefresh);
        fetchData.setPostRequest(true);
        fetchData.setShowLoadingBg(true);
        fetchData.execute();
    }

    /**
     * Sends a favourite or alarm action for one auction, with the loader hidden. The loading
     * background is requested only when the visible tab already has rows.
     */
    private void setActionsFetchData(int auctionId, int requestCode, String url) {
        fetchData.setBaseUrl(Constants.API_URL_AUCTIONS);
        fetchData.setUrl(url, requestCode);
        fetchData.setBodyJSONObject(RequestsHelper.getAddRemoveFavoriteJSONRequest(auctionId));
        fetchData.setPostRequest(true);
        fetchData.setHideLoading(true);
        fetchData.setShowLoadingBg(getArrayListSelected().size() > 0);
        fetchData.execute();
    }

    /**
     * The search clear icon and the status and sort rows are handled first. Any other click is
     * treated as a tab click: it sets selectedTabPosition, redraws the tab and scrolls the list to
     * the top.
     */
    @Override
    public void onClick(View view) {
        if (view == searchClearIV) {
            searchET.setText("");
            // Clearing the text reruns the search with an empty keyword. The TextView and KeyEvent
            // arguments are not read by onEditorAction, so null is passed for both.
            onEditorAction(null, EditorInfo.IME_ACTION_SEARCH, null);
        } else if (view == statusLayout) {
            // The sheet opens with the current filter id of the visible tab. The second argument
            // is false here and true for sort, and the third says whether the ended tab is shown.
            AuctionSortFragment.newInstance(getStatusSelectedId(selectedTabPosition), false, selectedTabPosition == 2).show(getSupportFragmentManager(), "");
        } else if (view == sortLayout) {
            AuctionSortFragment.newInstance(getSortSelectedId(selectedTabPosition), true, selectedTabPosition == 2).show(getSupportFragmentManager(), "");
        } else {
            if (view == todayTabLayout) {
                selectedTabPosition = 0;
            } else if (view == upcomingTabLayout) {
                selectedTabPosition = 1;
            } else if (view == endedTabLayout) {
                selectedTabPosition = 2;
            } else if (view == favoriteTabLayout) {
                selectedTabPosition = 3;
                // A logged-out user still gets the favourite tab selected. The login sheet is
                // shown over it, and a later login triggers the favourite fetch through
                // loginObservable.
                if (!SharedPreferencesFunctions.isUserLoggedIn()) {
                    showLoginFragment();
                }
            }
            // A tab switch never fetches anything. It only shows the list that is already loaded,
            // with the empty view allowed.
            setTabSelected(true);
            auctionsRV.smoothScrollToPosition(0);
        }
    }

    /**
     * Handles every FetchData result by request code. The favourite toggle response (code 6) is
     * ignored. Any other non-category code is parsed as a JSON object, and the visible tab is
     * redrawn afterwards.
     */
    @Override
    public void successAPIResponse(int requestCode, boolean isResponseArray, String response) {
        try {
            if (requestCode == categoriesRequestCode) {
                categoriesArrayList.clear();
                // The anonymous TypeToken subclass keeps the generic type
                // ArrayList<CategoryDomain>, which Gson needs to parse the array.
                Type type = new TypeToken<ArrayList<CategoryDomain>>() {
                }.getType();
                ArrayList<CategoryDomain> categoryDomainArrayList = new Gson().fromJson(response, type);
                categoriesArrayList.addAll(categoryDomainArrayList);
                //Default category
                if (categoriesArrayList.size() > 0) {
                    // Picks the first category of the first group, which goes through onClickRow
                    // and therefore onRefresh. When the response is empty, nothing is selected and
                    // nothing is fetched.
                    onClickRow(categoriesArrayList.get(0).getCategories().get(0));
                }
            } else if (requestCode != auctionAddToFavoriteRequestCode) {
                JSONObject mainJSONObject = new JSONObject(response);
                if (requestCode == todayRequestCode) {
                    // Page 1 means a fresh load: the list is cleared before the new rows are
                    // appended. Pages above 1 append to the rows already there.
                    if (auctionListModel.getTodayCurrentPage() == 1) {
                        todayAuctionsArrayList.clear();
                        // The upcoming fetch is posted, so it runs after this callback returns,
                        // instead of reconfiguring the shared fetchData from inside its own
                        // result. Each page-1 response chains the next tab in the same way.
                        new Handler().postDelayed(() -> setAuctionsFetchData(upcomingRequestCode, true, "Auction/GetUpcomingsActions"), 1);
                    }
                    // The counter is set from totalCount, the server's total, not from the number
                    // of rows loaded.
                    todayCounter = mainJSONObject.getInt("totalCount");
                    todayAuctionsArrayList.addAll(ArraysHelper.getAuctionsArrayList(mainJSONObject.getJSONArray("auctions")));
                    // pagesCount sets the limit used by the scroll listener. For example, with
                    // pagesCount 1 no further page is ever requested.
                    auctionListModel.setTodayMaxPages(mainJSONObject.getInt("pagesCount"));

                    // The first today response reveals the tabs, search and actions bars that
                    // setup hid.
                    tabsView.setVisibility(View.VISIBLE);
                    searchView.setVisibility(View.VISIBLE);
                    actionsView.setVisibility(View.VISIBLE);
                } else if (requestCode == upcomingRequestCode) {
                    if (auctionListModel.getUpcomingCurrentPage() == 1) {
                        upcomingAuctionsArrayList.clear();
                        new Handler().postDelayed(() -> setAuctionsFetchData(endedRequestCode, true, "Auction/GetEndedActions"), 1);
                    }
                    upcomingCounter = mainJSONObject.getInt("totalCount");
                    upcomingAuctionsArrayList.addAll(ArraysHelper.getAuctionsArrayList(mainJSONObject.getJSONArray("auctions")));
                    auctionListModel.setUpcomingMaxPages(mainJSONObject.getInt("pagesCount"));
                } else if (requestCode == endedRequestCode) {
                    if (auctionListModel.getEndedCurrentPage() == 1) {
                        endedAuctionsArrayList.clear();
                        // The ended page-1 response chains the favourites, which is the last step
                        // of the refresh chain.
                        new Handler().postDelayed(() -> setAuctionsFetchData(favoriteRequestCode, true, "Auction/GetFavouriteAuctions"), 1);
                    }
                    endedAuctionsArrayList.addAll(ArraysHelper.getAuctionsArrayList(mainJSONObject.getJSONArray("auctions")));
                    auctionListModel.setEndedMaxPages(mainJSONObject.getInt("pagesCount"));
                } else if (requestCode == favoriteRequestCode) {
                    // No further fetch is chained from the favourite response.
                    if (auctionListModel.getFavouriteCurrentPage() == 1) {
                        favoriteAuctionsArrayList.clear();
                    }
                    favoriteAuctionsArrayList.addAll(ArraysHelper.getAuctionsArrayList(mainJSONObject.getJSONArray("auctions")));
                    auctionListModel.setFavoriteMaxPages(mainJSONObject.getInt("pagesCount"));
                }
                // Any handled response redraws the visible tab and releases the scroll guard. A
                // code with no branch here, such as the alarm subscribe, still does both.
                setTabSelected(true);
                isLoading = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The object's type chooses the path: a Category from the categories response, an
     * AuctionSortModel for sort or filter, and anything else is read as the HashMap of an auction
     * row action.
     */
    @Override
    public void onClickRow(Object object) {
        if (object instanceof Category) {
            Category category = (Category) object;
            selectedCategory = category;
            selectedCategory.setSelected(true);
            // The Arabic name is shown when the user language is ar, and the English name
            // otherwise.
            String categoryName = SharedPreferencesFunctions.getUserLanguage().equals("ar") ? selectedCategory.getArName() : selectedCategory.getEnName();
            toolbar.setupCategory(categoryName, true);
            auctionListModel.setSelectedCategoryId(category.getCategoryId());
            // A new category resets every tab to page 1 and reloads the whole chain.
            onRefresh();
        } else if (object instanceof AuctionSortModel) {
            AuctionSortModel auctionSortModel = (AuctionSortModel) object;
            // isSort separates a sort choice from a filter choice. Both are stored for the visible
            // tab only.
            if (auctionSortModel.isSort()) {
                setSortSelected(auctionSortModel.getId());
            } else {
                setStatusSelected(auctionSortModel.getId());
            }
            // Only the visible tab is reloaded, from page 1. The other tabs keep their rows and
            // settings.
            setCurrentPageSelected(1);
            setAuctionsFetchSelected();
        } else {
            // Reads the auctionID and isFavourite Integer values. When Functions.getBoolean of
            // isFavourite is true, the favourite toggle is sent with code 6; otherwise the alarm
            // subscribe is sent with code 7.
            HashMap auctionHashMap = (HashMap) object;
            setActionsFetchData((Integer) auctionHashMap.get("auctionID"),
                    Functions.getBoolean((Integer) auctionHashMap.get("isFavourite")) ? auctionAddToFavoriteRequestCode : auctionAddToNotificationRequestCode,
                    Functions.getBoolean((Integer) auctionHashMap.get("isFavourite")) ? "FavouriteAuction/AddRemoveFav" :
                            "Alarm/Subscribe"
            );
        }
    }

    /**
     * Opens a bottom sheet over the categories, with the current category marked.
     */
    @Override
    public void toolbarOnCategoryClick() {
        Function1<Category, Unit> function = category -> {
            this.selectedCategory = category;
            // Unlike onClickRow, this path labels the toolbar with getName and does not choose a
            // name by user language.
            toolbar.setupCategory(category.getName(), true);
            auctionListModel.setSelectedCategoryId(category.getCategoryId());
            onRefresh();
            return null;
        };
        ListSelectorBottomSheet categoryChooserBottomSheet = new ListSelectorBottomSheet(
                categoriesArrayList, selectedCategory, function);
        categoryChooserBottomSheet.show(getSupportFragmentManager(), ListSelectorBottomSheet.class.getSimpleName());
    }

    /**
     * Only the search action is consumed; every other action returns false so the system handles
     * it. The keyword is trimmed before it is stored.
     */
    @Override
    public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            Functions.closeKeyboard(this);
            auctionListModel.setSearchKeyword(searchET.getText().toString().trim());
            // Only the today page is reset here. The chained fetches for the other tabs keep each
            // tab's current page, and they are chained only when that page is 1.
            auctionListModel.setTodayCurrentPage(1);
            setAuctionsFetchData(todayRequestCode, false, "Auction/GetTodaysActions");
            return true;
        }
        return false;
    }

    /**
     * Marks the selected tab with full opacity and the selected background, and dims the others to
     * 0.3. It then points the adapter at the matching list.
     */
    private void setTabSelected(boolean showNoItemsView) {
        todayTabTV.setAlpha(getAlpha(selectedTabPosition == 0));
        upcomingTabTV.setAlpha(getAlpha(selectedTabPosition == 1));
        endedTabTV.setAlpha(getAlpha(selectedTabPosition == 2));
        favoriteTabTV.setAlpha(getAlpha(selectedTabPosition == 3));
        todayTabLayout.setBackgroundResource(getSelectedBackgroundRes(selectedTabPosition == 0));
        upcomingTabLayout.setBackgroundResource(getSelectedBackgroundRes(selectedTabPosition == 1));
        endedTabLayout.setBackgroundResource(getSelectedBackgroundRes(selectedTabPosition == 2));
        favoriteTabLayout.setBackgroundResource(getSelectedBackgroundRes(selectedTabPosition == 3));
        auctionsAdapter.setAuctionsArrayList(getArrayListSelected());
        // The empty view appears only when the caller allows it and the visible list has no rows.
        showOtherView(showNoItemsView && getArrayListSelected().size() == 0);
        setCounterText(todayCounter, todayTabCounterTV);
    }

    private void showOtherView(boolean show) {
        if (show) {
            noItemsLayout.setVisibility(View.VISIBLE);
        } else {
            noItemsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The label is made visible on every call, and Locale.ENGLISH keeps the digits ASCII.
     */
    private void setCounterText(int counter, TextView counterTV) {
        counterTV.setVisibility(View.VISIBLE);
        counterTV.setText(String.format(Locale.ENGLISH, "%d", counter));
    }

    /**
     * Uses an empty tag, so a second call looks the sheet up under the same tag as the first.
     */
    public void showLoginFragment() {
        loginFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Position 0, or any value other than 1 to 3, gives the today list.
     */
    private ArrayList<AuctionModel> getArrayListSelected() {
        ArrayList<AuctionModel> tempArrayList = todayAuctionsArrayList;
        if (selectedTabPosition == 1) {
            tempArrayList = upcomingAuctionsArrayList;
        } else if (selectedTabPosition == 2) {
            tempArrayList = endedAuctionsArrayList;
        } else if (selectedTabPosition == 3) {
            tempArrayList = favoriteAuctionsArrayList;
        }
        return tempArrayList;
    }

    /**
     * This returns the page of the tab at that position. The other per-tab getters and setters
     * below use the same index mapping.
     */
    private int getCurrentPageSelected(int tabPosition) {
        // Position 0 and any value outside 1 to 3, including -1 from an unmatched request code,
        // return today's page.
        int currentPage = auctionListModel.getTodayCurrentPage();
        if (tabPosition == 1) {
            currentPage = auctionListModel.getUpcomingCurrentPage();
        } else if (tabPosition == 2) {
            currentPage = auctionListModel.getEndedCurrentPage();
        } else if (tabPosition == 3) {
            currentPage = auctionListModel.getFavouriteCurrentPage();
        }
        return currentPage;
    }

    /**
     * Unlike the getters that take a position, this one always follows selectedTabPosition.
     */
    private int getMaxPagesSelected() {
        int maxPages = auctionListModel.getTodayMaxPages();
        if (selectedTabPosition == 1) {
            maxPages = auctionListModel.getUpcomingMaxPages();
        } else if (selectedTabPosition == 2) {
            maxPages = auctionListModel.getEndedMaxPages();
        } else if (selectedTabPosition == 3) {
            maxPages = auctionListModel.getFavoriteMaxPages();
        }
        return maxPages;
    }

    /**
     * Returns the sort id stored for the given tab, with the same fallback to today.
     */
    private int getSortSelectedId(int tabPosition) {
        int sort = auctionListModel.getTodaySort();
        if (tabPosition == 1) {
            sort = auctionListModel.getUpcomingSort();
        } else if (tabPosition == 2) {
            sort = auctionListModel.getEndedSort();
        } else if (tabPosition == 3) {
            sort = auctionListModel.getFavoriteSort();
        }
        return sort;
    }

    /**
     * Returns the filter id that the status sheet sets for the given tab.
     */
    private int getStatusSelectedId(int tabPosition) {
        int status = auctionListModel.getTodayFilter();
        if (tabPosition == 1) {
            status = auctionListModel.getUpcomingFilter();
        } else if (tabPosition == 2) {
            status = auctionListModel.getEndedFilter();
        } else if (tabPosition == 3) {
            status = auctionListModel.getFavoriteFilter();
        }
        return status;
    }

    /**
     * Stops the swipe spinner at once. It then resets all four pages to 1 and starts the chain
     * with today's fetch, which shows its loader.
     */
    @Override
    public void onRefresh() {
        auctionsSRL.setRefreshing(false);
        auctionListModel.setTodayCurrentPage(1);
        auctionListModel.setUpcomingCurrentPage(1);
        auctionListModel.setEndedCurrentPage(1);
        auctionListModel.setFavouriteCurrentPage(1);
        setAuctionsFetchData(todayRequestCode, false, "Auction/GetTodaysActions");
    }

    /**
     * Subscribes to the five events that onEventMessage handles. This runs on every connect,
     * including each one started from onResume.
     */
    @Override
    public void onConnected() {
        hubConnection.subscribeToEvent("AddToFavorite", this);
        hubConnection.subscribeToEvent("AuctionStarted", this);
        hubConnection.subscribeToEvent("AuctionEnded", this);
        hubConnection.subscribeToEvent("BePromoted", this);
        hubConnection.subscribeToEvent("AuctionStatus", this);
    }

    /**
     * Nothing happens here. The connection is opened again on the next onResume.
     */
    @Override
    public void onDisconnected() {

    }

    /**
     * Each branch parses the first argument of the message and then changes the lists on the UI
     * thread. AddToFavorite, AuctionStarted and AuctionEnded apply only when the auction's
     * category is the selected one or the selected id is 0.
     */
    @Override
    public void onEventMessage(HubMessage message) {
        runOnUiThread(() -> {
            if (message.getTarget().contentEquals("AddToFavorite")) {
                try {
                    JSONObject jsonObject = new JSONObject(message.getArguments()[0].toString());
                    AuctionModel auctionModel = ModelsHelper.getAuctionModel(jsonObject);
                    if (auctionListModel.getSelectedCategoryId() == auctionModel.getCategoryId() || auctionListModel.getSelectedCategoryId() == 0) {
                        if (auctionModel.isFavorite()) {
                            // A favourited auction is put at the head of the list without checking
                            // whether it is already there. The adapter is told about the insert
                            // only while the favourite tab is visible.
                            favoriteAuctionsArrayList.add(0, auctionModel);
                            if (selectedTabPosition == 3) {
                                auctionsAdapter.notifyItemInserted(0);
                            }
                        } else {
                            // An unfavourited auction is removed only if its id is found.
                            // getAuctionPosition returns its last index.
                            int favoriteAuctionPosition = getAuctionPosition(auctionModel.getId(), favoriteAuctionsArrayList);
                            if (favoriteAuctionPosition != -1) {
                                favoriteAuctionsArrayList.remove(favoriteAuctionPosition);
                                if (selectedTabPosition == 3) {
                                    auctionsAdapter.notifyItemRemoved(favoriteAuctionPosition);
                                }
                            }
                        }
                        // The flag is also copied into the today, upcoming and ended lists. The
                        // favourite list itself changed above.
                        setFavoriteToAllLists(auctionModel.getId(), auctionModel.isFavorite());
                        // On other tabs, only the row for this auction is refreshed, and only if
                        // it is present in the visible list.
                        if (selectedTabPosition != 3) {
                            int auctionPosition = getAuctionPosition(auctionModel.getId(), getArrayListSelected());
                            if (auctionPosition != -1) {
                                auctionsAdapter.notifyItemChanged(auctionPosition);
                            }
                        }
                        // The empty view follows the visible list, for example after the last
                        // favourite is removed while that tab is shown.
                        showOtherView(getArrayListSelected().size() == 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (message.getTarget().contentEquals("AuctionStarted")) {
                try {
                    JSONObject jsonObject = new JSONObject(message.getArguments()[0].toString());
                    AuctionModel auctionModel = ModelsHelper.getAuctionModel(jsonObject);
                    if (auctionListModel.getSelectedCategoryId() == auctionModel.getCategoryId() || auctionListModel.getSelectedCategoryId() == 0) {
                        // && binds before ||, so the test is (tag 0 and duration 0) or tag 1. Tag
                        // 0 with duration 5 goes to upcoming, and tag 1 with any duration goes to
                        // today.
                        if (auctionModel.getTag() == 0 && auctionModel.getDuration() == 0 || auctionModel.getTag() == 1) {
                            todayAuctionsArrayList.add(0, auctionModel);
                            todayCounter++;
                        } else {
                            upcomingAuctionsArrayList.add(0, auctionModel);
                            upcomingCounter++;
                        }
                        // The list is redrawn first. The auction's position in the visible list
                        // then gets an insert notice, which is index 0 when the new auction is in
                        // the visible tab.
                        setTabSelected(true);
                        int auctionPosition = getAuctionPosition(auctionModel.getId(), getArrayListSelected());
                        if (auctionPosition != -1) {
                            auctionsAdapter.notifyItemInserted(auctionPosition);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (message.getTarget().contentEquals("AuctionEnded")) {
                try {
                    JSONObject jsonObject = new JSONObject(message.getArguments()[0].toString());
                    AuctionModel auctionModel = ModelsHelper.getAuctionModel(jsonObject);
                    if (auctionListModel.getSelectedCategoryId() == auctionModel.getCategoryId() || auctionListModel.getSelectedCategoryId() == 0) {
                        // Moves the auction from today or upcoming to the head of the ended list,
                        // with the new end status.
                        removeEndedFromLists(auctionModel.getId(), auctionModel.getEndStatus());
                        setTabSelected(true);
                        int auctionPosition = getAuctionPosition(auctionModel.getId(), getArrayListSelected());
                        if (auctionPosition != -1) {
                            // On the ended tab, the moved row is signalled as inserted. On other
                            // tabs, a removal is signalled only when the id is still found in the
                            // visible list.
                            if (selectedTabPosition == 2) {
                                auctionsAdapter.notifyItemInserted(auctionPosition);
                            } else {
                                auctionsAdapter.notifyItemRemoved(auctionPosition);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (message.getTarget().contentEquals("BePromoted")) {
                try {
                    JSONObject jsonObject = new JSONObject(message.getArguments()[0].toString());
                    int auctionId = jsonObject.getInt("auctionId");
                    boolean isPromoted = jsonObject.getBoolean("isPromoted");
                    int auctionPosition = getAuctionPosition(auctionId, getArrayListSelected());
                    if (auctionPosition != -1) {
                        getArrayListSelected().get(auctionPosition).setPromoted(isPromoted);
                        auctionsAdapter.notifyItemChanged(auctionPosition);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (message.getTarget().contentEquals("AuctionStatus")) {
                try {
                    // This event's argument is read with getAsString, while the other events use
                    // toString.
                    JSONObject jsonObject = new JSONObject(message.getArguments()[0].getAsString());
                    AuctionModel auctionModel = ModelsHelper.getAuctionModel(jsonObject);
                    int auctionPosition = getAuctionPosition(auctionModel.getId(), getArrayListSelected());
                    if (auctionPosition != -1) {
                        // For example, a stored highest bid of 100 and an incoming bid of 120
                        // turns the animation on; an equal or lower bid turns it off.
                        boolean playAnimation = auctionModel.getHighestBid() > getArrayListSelected().get(auctionPosition).getHighestBid();
                        // The live fields are copied onto the existing model, so fields outside
                        // this list, such as the formatted remaining time, are kept.
                        getArrayListSelected().get(auctionPosition).setPromoted(auctionModel.isPromoted());
                        getArrayListSelected().get(auctionPosition).setBuyNow(auctionModel.isBuyNow());
                        getArrayListSelected().get(auctionPosition).setActive(auctionModel.isActive());
                        getArrayListSelected().get(auctionPosition).setEndStatus(auctionModel.getEndStatus());
                        getArrayListSelected().get(auctionPosition).setLocked(auctionModel.isLocked());
                        getArrayListSelected().get(auctionPosition).setHighestBid(auctionModel.getHighestBid());
                        getArrayListSelected().get(auctionPosition).setHighestBidder(auctionModel.getHighestBidder());
                        getArrayListSelected().get(auctionPosition).setHighestBidderId(auctionModel.getHighestBidderId());
                        getArrayListSelected().get(auctionPosition).setActiveBidders(auctionModel.getActiveBidders());
                        auctionsAdapter.setPlayAnimation(playAnimation, auctionModel.getId());
                        auctionsAdapter.notifyItemChanged(auctionPosition);
                        // 500 ms later, the animation flag is cleared for any auction, so later
                        // rebinds of the row do not replay it.
                        new Handler().postDelayed(() -> auctionsAdapter.setPlayAnimation(false, 0), 500);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the visible tab with its loader shown. A position outside 0 to 3 sends nothing.
     */
    private void setAuctionsFetchSelected() {
        if (selectedTabPosition == 0) {
            setAuctionsFetchData(todayRequestCode, false, "Auction/GetTodaysActions");
        } else if (selectedTabPosition == 1) {
            setAuctionsFetchData(upcomingRequestCode, false, "Auction/GetUpcomingsActions");
        } else if (selectedTabPosition == 2) {
            setAuctionsFetchData(endedRequestCode, false, "Auction/GetEndedActions");
        } else if (selectedTabPosition == 3) {
            setAuctionsFetchData(favoriteRequestCode, false, "Auction/GetFavouriteAuctions");
        }
    }

    /**
     * Sets the flag on every matching entry in the three non-favourite lists. The favourite list
     * is handled by the caller.
     */
    private void setFavoriteToAllLists(int auctionId, boolean isFavorite) {
        for (int i = 0; i < todayAuctionsArrayList.size(); i++) {
            if (todayAuctionsArrayList.get(i).getId() == auctionId) {
                todayAuctionsArrayList.get(i).setFavorite(isFavorite);
            }
        }
        for (int i = 0; i < upcomingAuctionsArrayList.size(); i++) {
            if (upcomingAuctionsArrayList.get(i).getId() == auctionId) {
                upcomingAuctionsArrayList.get(i).setFavorite(isFavorite);
            }
        }
        for (int i = 0; i < endedAuctionsArrayList.size(); i++) {
            if (endedAuctionsArrayList.get(i).getId() == auctionId) {
                endedAuctionsArrayList.get(i).setFavorite(isFavorite);
            }
        }
    }

    /**
     * Takes a matching auction out of today and upcoming, lowering that list's counter for each
     * removal. The match found last becomes the head of the ended list with the given status. If
     * the auction is in neither list, the ended list is left unchanged.
     */
    private void removeEndedFromLists(int auctionId, int endstatus) {
        AuctionModel auction = null;
        for (int i = 0; i < todayAuctionsArrayList.size(); i++) {
            if (todayAuctionsArrayList.get(i).getId() == auctionId) {
                auction = todayAuctionsArrayList.get(i);
                todayAuctionsArrayList.remove(i);
                todayCounter--;
            }
        }
        for (int i = 0; i < upcomingAuctionsArrayList.size(); i++) {
            if (upcomingAuctionsArrayList.get(i).getId() == auctionId) {
                auction = upcomingAuctionsArrayList.get(i);
                upcomingAuctionsArrayList.remove(i);
                upcomingCounter--;
            }
        }
        if (auction != null) {
            auction.setEndStatus(endstatus);
            endedAuctionsArrayList.add(0, auction);
        }
    }

    /**
     * Stores the sort id for the visible tab only.
     */
    private void setSortSelected(int id) {
        if (selectedTabPosition == 0) {
            auctionListModel.setTodaySort(id);
        } else if (selectedTabPosition == 1) {
            auctionListModel.setUpcomingSort(id);
        } else if (selectedTabPosition == 2) {
            auctionListModel.setEndedSort(id);
        } else if (selectedTabPosition == 3) {
            auctionListModel.setFavoriteSort(id);
        }
    }

    /**
     * Stores the filter id that the status sheet returns, for the visible tab only.
     */
    private void setStatusSelected(int id) {
        if (selectedTabPosition == 0) {
            auctionListModel.setTodayFilter(id);
        } else if (selectedTabPosition == 1) {
            auctionListModel.setUpcomingFilter(id);
        } else if (selectedTabPosition == 2) {
            auctionListModel.setEndedFilter(id);
        } else if (selectedTabPosition == 3) {
            auctionListModel.setFavoriteFilter(id);
        }
    }

    /**
     * Stores the page of the visible tab only. The scroll listener and onClickRow read it back
     * through getCurrentPageSelected.
     */
    private void setCurrentPageSelected(int currentPage) {
        if (selectedTabPosition == 0) {
            auctionListModel.setTodayCurrentPage(currentPage);
        } else if (selectedTabPosition == 1) {
            auctionListModel.setUpcomingCurrentPage(currentPage);
        } else if (selectedTabPosition == 2) {
            auctionListModel.setEndedCurrentPage(currentPage);
        } else if (selectedTabPosition == 3) {
            auctionListModel.setFavouriteCurrentPage(currentPage);
        }
    }

    /**
     * Scans the whole list and returns the last matching index, or -1 if none matches. For
     * example, id 7 in the ids [3, 7, 7] gives 2.
     */
    private int getAuctionPosition(int auctionId, ArrayList<AuctionModel> auctionsArrayList) {
        int position = -1;
        for (int i = 0; i < auctionsArrayList.size(); i++) {
            if (auctionsArrayList.get(i).getId() == auctionId) {
                position = i;
            }
        }
        return position;
    }

    /**
     * Only Time messages are handled here. The ended tab is skipped, and every other tab has its
     * rows' countdowns recomputed from the time in the message and each auction's end time.
     */
    @Override
    public void onMessage(HubMessage message) {
        if (message.getTarget().contentEquals("Time")) {
            runOnUiThread(() -> {
                if (selectedTabPosition != 2) {
                    for (int i = 0; i < getArrayListSelected().size(); i++) {
                        AuctionModel auctionModel = getArrayListSelected().get(i);
                        String oldRemainTime = auctionModel.getRemainTimeFormatted();
                        long[] daysTimes = Functions.getRemainDate(message.getArguments()[0].getAsString(), auctionModel.getEndTime());
                        // When elements 0 and 1 are both positive, the day-and-hour format is
                        // used. When only element 0 is positive, the day format is used.
                        // Otherwise, when element 3 is not negative, elements 1 to 3 are formatted
                        // with getFormattedTime. If none of these holds, the old text stays.
                        if (daysTimes[0] > 0 && daysTimes[1] > 0) {
                            auctionModel.setRemainTimeFormatted(String.format(Locale.ENGLISH, getResources().getString(R.string.auctions_remain_time_value_daye_hours), daysTimes[0], daysTimes[1]));
                        } else if (daysTimes[0] > 0) {
                            auctionModel.setRemainTimeFormatted(String.format(Locale.ENGLISH, getResources().getString(R.string.auctions_remain_time_value_daye), daysTimes[0]));
                        } else if (daysTimes[3] > -1) {
                            auctionModel.setRemainTimeFormatted(String.format(Locale.ENGLISH, getResources().getString(R.string.auctions_remain_time_value_minutes),
                                    Functions.getFormattedTime(daysTimes[1]),
                                    Functions.getFormattedTime(daysTimes[2]),
                                    Functions.getFormattedTime(daysTimes[3])
                            ));
                        }
                        // A row is redrawn only when its text changed or had never been set, so
                        // each tick does not rebind every row.
                        if (oldRemainTime == null || !oldRemainTime.contentEquals(auctionModel.getRemainTimeFormatted())) {
                            auctionsAdapter.notifyItemChanged(i);
                        }
                    }
                }
            });
        }
    }

    /**
     * Hub errors are ignored here.
     */
    @Override
    public void onError(Exception exception) {

    }

    private void keyboardVisibility() {
        KeyboardVisibilityEvent.setEventListener(
                this,
                isOpen -> searchET.setCursorVisible(isOpen));
    }

    /**
     * Categories are fetched only while the selected category id is -1. The hub listener is added
     * and connect is called on every resume, and onPause does not disconnect.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (auctionListModel.getSelectedCategoryId() == -1) {
            setCategoriesFetchData();
        }
        hubConnection.addListener(this);
        hubConnection.connect();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Disconnects only when the hub reports it is connected, then lets the base class finish
     * tearing down.
     */
    @Override
    protected void onDestroy() {
        if (hubConnection != null && hubConnection.isConnected()) {
            hubConnection.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * The clear icon is shown only while the field holds text, including text made only of spaces.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        searchClearIV.setVisibility(searchET.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Full opacity marks the selected tab, and 0.3 dims the others.
     */
    private float getAlpha(boolean selected) {
        return selected ? 1.0f : 0.3f;
    }

    /**
     * Returns the drawable for a selected or an unselected tab background.
     */
    private int getSelectedBackgroundRes(boolean selected) {
        return selected ? R.drawable.bg_btn_auctions_tab_selected : R.drawable.bg_btn_auctions_tab;
    }
}
