/*
 * Shows a paged, pull-to-refresh list of ads for one category, chosen by the "position" extra, and
 * can limit the list to one showroom. Every listing load goes through setFetchData, which posts
 * the current filter, sort, page and showroom id through FetchData. The reply arrives in
 * successAPIResponse, which appends the parsed ads to a plain list and to a second list that the
 * adapter displays, then inserts promotion rows into the second list through setupPromotion.
 * Scrolling near the end, refreshing, filtering, sorting and switching between list and grid
 * layouts each move or reset currentPage and promotionPosition before requesting or rebuilding. In
 * showroom mode the response also fills the showroom contact card and banner, and neither the top
 * promotion nor the inserted promotions appear.
 */
package com.fentenex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.fentenex.R;
import com.fentenex.adapters.AdsAdapter;
import com.fentenex.common.Constants;
import com.fentenex.fragments.SortFragment;
import com.fentenex.functions.Functions;
import com.fentenex.functions.ToolbarFunctions;
import com.fentenex.handlers.NavigationHandler;
import com.fentenex.helpers.ArraysHelper;
import com.fentenex.helpers.ModelsHelper;
import com.fentenex.helpers.RequestsHelper;
import com.fentenex.interfaces.APIResponseListener;
import com.fentenex.interfaces.OnClickRowListener;
import com.fentenex.interfaces.ToolbarOnClickListener;
import com.fentenex.models.AdModel;
import com.fentenex.models.PromotionModel;
import com.fentenex.models.SettingsModel;
import com.fentenex.models.ShowroomModel;
import com.fentenex.singletons.RoomDB;
import com.fentenex.sync.FetchData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsActivity extends MyActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, APIResponseListener, OnClickRowListener,
        ToolbarOnClickListener.ToolbarStyleClickListener, ToolbarOnClickListener.ToolbarSortClickListener, ToolbarOnClickListener.ToolbarEndClickListener {
    
    /**
     * Category selector read from the "position" extra: 1 means rent cars, 2 bikes, and any other
     * value sale cars, as the URL, title, keys and type codes at the end of the class map it.
     */
    private int clickPosition;
    /**
     * isLoading is set when a scroll triggers a next-page request, blocks further page requests
     * and tells the error paths to roll currentPage back. isFiltered is sent with each request and
     * is set from the filter screen's result.
     */
    private boolean isLoading, isFiltered;
    /**
     * promotionPosition is the index of the next promotion to insert. It keeps rotating across
     * pages until a refresh, filter, sort or layout switch resets it to 0.
     */
    private int currentPage = 1, totalPages = 1, orderType = 1, sortColumn = -1, promotionPosition = 0;
    
    private CardView showroomCard, showroomMapCard;
    private View showroomInfoLayout, showroomInfoTitleLayout, showroomInfoDivider;
    private ImageView topAdIV, showroomBannerIV;
    private TextView topBtnSpecialAdsTV, topBtnSuperAdsTV, showroomPhoneTV, showroomPhone2TV, showroomPhone3TV, showroomPhone4TV, showroomAddressTV;
    
    private SwipeRefreshLayout adsSRL;
    private RecyclerView adsRV;
    private GridLayoutManager adsGLM;
    private AdsAdapter adsAdapter;
    
    private AdModel adModel;
    private PromotionModel topPromotionModel;
    /**
     * Ads exactly as parsed from the responses, without promotion rows; the layout switches
     * rebuild the displayed list from it.
     */
    private ArrayList<AdModel> adsArrayList;
    /**
     * List handed to the adapter: the same ads with promotion placeholder rows inserted, so its
     * indices differ from adsArrayList once promotions exist.
     */
    private ArrayList<AdModel> adsWithPromotionArrayList;
    /**
     * Showroom passed in the intent, or an empty model whose id 0 means the whole category is
     * listed; response details are merged into this object.
     */
    private ShowroomModel showroomModel;
    
    private ToolbarFunctions toolbarFunctions;
    private FetchData fetchData;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        
        init();
        setup();
    }
    
    private void init() {
        clickPosition = getIntent().getIntExtra("position", 0);
        adModel = new AdModel();
        if (getIntent().hasExtra("Showroom")) showroomModel = (ShowroomModel) getIntent().getSerializableExtra("Showroom");
        else showroomModel = new ShowroomModel();
    
        // Top banner promotion for this category, read from the local Room database; null hides
        // the top ad.
        topPromotionModel = RoomDB.getInstance(this).getPromotionsDao().getPromotion(getDatabaseType());
        adsArrayList = new ArrayList<>();
        adsWithPromotionArrayList = new ArrayList<>();
    
        showroomCard = findViewById(R.id.activity_list_showroom_info_card);
        showroomMapCard = findViewById(R.id.activity_list_showroom_info_map_card);
        showroomInfoDivider = findViewById(R.id.activity_list_showroom_info_divider_view);
        showroomInfoTitleLayout = findViewById(R.id.activity_list_showroom_info_title_layout);
        showroomInfoLayout = findViewById(R.id.activity_list_showroom_info_layout);
        topAdIV = findViewById(R.id.activity_list_top_ad_image);
        showroomBannerIV = findViewById(R.id.activity_list_showroom_banner_image);
        topBtnSpecialAdsTV = findViewById(R.id.activity_list_top_btn_special_text);
        topBtnSuperAdsTV = findViewById(R.id.activity_list_top_btn_super_text);
        showroomPhoneTV = findViewById(R.id.activity_list_showroom_info_phone_text);
        showroomPhone2TV = findViewById(R.id.activity_list_showroom_info_phone_2_text);
        showroomPhone3TV = findViewById(R.id.activity_list_showroom_info_phone_3_text);
        showroomPhone4TV = findViewById(R.id.activity_list_showroom_info_phone_4_text);
        showroomAddressTV = findViewById(R.id.activity_list_showroom_info_address_text);
        adsSRL = findViewById(R.id.fragment_recycler_swipe_layout);
        adsRV = findViewById(R.id.fragment_recycler_list_recycler_view);
        // Starts with one span for the list layout; the grid switch raises it to 2.
        adsGLM = new GridLayoutManager(this, 1);
        adsAdapter = new AdsAdapter(this, adsWithPromotionArrayList, clickPosition);
    
        toolbarFunctions = new ToolbarFunctions(this, true);
        fetchData = new FetchData(this);
    }
    
    private void setup() {
        // Without a showroom the info card stays hidden. With one, the details and divider start
        // closed and are toggled by tapping the title.
        if (showroomModel.getId() == 0) showroomCard.setVisibility(View.GONE);
        showroomInfoDivider.setVisibility(View.GONE);
        showroomInfoLayout.setVisibility(View.GONE);
        topBtnSpecialAdsTV.setOnClickListener(this);
        topBtnSuperAdsTV.setOnClickListener(this);
        showroomInfoTitleLayout.setOnClickListener(this);
        showroomMapCard.setOnClickListener(this);
        showroomPhoneTV.setOnClickListener(this);
        showroomPhone2TV.setOnClickListener(this);
        showroomPhone3TV.setOnClickListener(this);
        showroomPhone4TV.setOnClickListener(this);
        adsSRL.setOnRefreshListener(this);
    
        adsRV.setLayoutManager(adsGLM);
        adsRV.setAdapter(adsAdapter);
    
        adsRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
    
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                // The cast works because the GridLayoutManager set in setup is a
                // LinearLayoutManager subclass.
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // While a next-page request is pending and the very last row is on screen,
                // FetchData's loading indicator is shown.
                if (isLoading && totalItemCount - 1 == lastVisibleItemPosition) {
                    fetchData.setHideLoading(false);
                    fetchData.showLoading();
                }
                // The next page is requested once the last visible position is within 6 of the
                // end. For example, with 40 items, reaching position 34 triggers a request.
                if (!isLoading && totalItemCount <= (lastVisibleItemPosition + Constants.VISIBLE_THRESHOLD_AD_LIST)) {
                    // Deferred with post so the request runs after the current scroll callback.
                    // The page check stops requests past the last known page, and isLoading blocks
                    // repeat triggers until the response clears it.
                    recyclerView.post(() -> {
                        if (currentPage < totalPages) {
                            currentPage++;
                            fetchData.setHideLoading(true);
                            setFetchData();
                            isLoading = true;
                        }
                    });
                }
            }
        });
    
        adsGLM.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // In grid mode (view type 1) promotion rows take both spans and so fill the full
                // width; ads take one cell each.
                if (adsAdapter.getViewType() == 1 && adsWithPromotionArrayList.get(position).isPromotion())
                    return 2;
                else
                    return 1;
            }
        });
    
        setToolbarFunctions();
        setTopAdView();
        // The first page is requested last, after the toolbar and top ad are set up.
        setFetchData();
    }
    
    private void setToolbarFunctions() {
        toolbarFunctions.setupTitle(showroomModel.getId() == 0 ? getToolbarTitleRes() : showroomModel.getName(), true);
        toolbarFunctions.setupStartIcon();
        toolbarFunctions.setupEndIcon(this, R.drawable.ic_search);
        toolbarFunctions.setupSortIcon(this);
        toolbarFunctions.setupStyle(this);
    }
    
    private void setFetchData() {
        // Builds the POST body from the current filter model, order type, sort column, page and
        // showroom id. Callers change those fields first and then call this.
        fetchData.setUrl(getUrl());
        fetchData.setBodyJSONObject(RequestsHelper.getAdsJSONObjectRequest(getSearchCriteriaKey(), adModel, orderType, sortColumn, currentPage,
                showroomModel.getId(), isFiltered));
        // The loading background is requested only when rows are already on screen.
        fetchData.setShowLoadingBg(adsWithPromotionArrayList.size() > 0);
        fetchData.setPostRequest(true);
        fetchData.execute();
    }
    
    private void setTopAdView() {
        if (topPromotionModel == null || showroomModel.getId() != 0) {
            topAdIV.setVisibility(View.GONE);
            return;
        }
        
        // View types 1, 2 and 4 are image promotions, 3 is an AdMob banner
        if (topPromotionModel.getViewType() == 1 || topPromotionModel.getViewType() == 2 ||
                topPromotionModel.getViewType() == 4) {
            // Resized to the screen width minus spacing, with a fixed 110 dp height.
            Glide.with(this).load(topPromotionModel.getImageUrl())
                    .override(Functions.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_5), Functions.dpToPx(110))
                    .into(topAdIV);
            
            topAdIV.setOnClickListener(this);
            topAdIV.setVisibility(View.VISIBLE);
        } else if (topPromotionModel.getViewType() == 3) {
            Functions.loadAdmobAd((AdView) findViewById(R.id.row_admob_ad_view));
        }
    }
    
    private void setShowroomBanner() {
        // A missing or empty banner URL, or the literal text "null", hides the banner.
        if (showroomModel.getId() == 0 || showroomModel.getBannerUrl() == null || showroomModel.getBannerUrl().isEmpty()
                || showroomModel.getBannerUrl().contentEquals("null")) {
            showroomBannerIV.setVisibility(View.GONE);
            return;
        }
        
        int bannerWidth = Functions.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8);
        showroomBannerIV.getLayoutParams().width = bannerWidth;
        // Height keeps a 3.72:1 ratio. For example, a 1000 px width gives 1000 / 3.72 = 268.8,
        // which is truncated to 268 px.
        int bannerHeight = (int) (bannerWidth / 3.72);
        showroomBannerIV.getLayoutParams().height = bannerHeight;
        
        Picasso.get().load(showroomModel.getBannerUrl()).resize(bannerWidth, bannerHeight).centerInside().into(showroomBannerIV);
    }
    
    @Override
    public void onClick(View v) {
        if (v == topAdIV) {
            Functions.promotionClickTypes(this, topPromotionModel, clickPosition);
        } else if (v == topBtnSpecialAdsTV) {
            NavigationHandler.getInstance().toSpecialAdsActivity(this, clickPosition);
        } else if (v == topBtnSuperAdsTV) {
            NavigationHandler.getInstance().toSuperAdsActivity(this, clickPosition);
            // Unlike the special ads button, this one also closes the current list.
            finish();
        } else if (v == showroomInfoTitleLayout) {
            // Tapping the title toggles the details and the divider together; both start hidden in
            // setup.
            showroomInfoLayout.setVisibility(showroomInfoLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            showroomInfoDivider.setVisibility(showroomInfoDivider.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        } else if (v == showroomMapCard) {
            NavigationHandler.getInstance().toMapActivity(this, showroomModel.getName(), showroomModel.getLatitude(), showroomModel.getLongitude());
        } else if (v == showroomPhoneTV) {
            NavigationHandler.getInstance().toCall(this, showroomModel.getPhone());
        } else if (v == showroomPhone2TV) {
            NavigationHandler.getInstance().toCall(this, showroomModel.getPhone2());
        } else if (v == showroomPhone3TV) {
            NavigationHandler.getInstance().toCall(this, showroomModel.getPhone3());
        } else if (v == showroomPhone4TV) {
            NavigationHandler.getInstance().toCall(this, showroomModel.getPhone4());
        }
    }
    
    @Override
    public void successAPIResponse(int requestType, boolean success, JSONObject response) {
        if (success) {
            try {
                // A first-page reply replaces the content, so both lists are emptied before
                // parsing; later pages append.
                if (currentPage == 1) {
                    adsArrayList.clear();
                    adsWithPromotionArrayList.clear();
                    adsAdapter.notifyDataSetChanged();
                }
    
                JSONObject jsonObject = response.getJSONObject(getResponseArrayKey());
                totalPages = jsonObject.getInt("TotalRecords");
                // Turns the record count into a page count by rounding up. For example, 45 records
                // with a list size of 20 give 45 / 20 = 2, plus 1 for the remainder, so 3 pages.
                if (totalPages % Constants.LISTS_SIZE == 0) totalPages = jsonObject.getInt("TotalRecords") / Constants.LISTS_SIZE;
                else totalPages = (jsonObject.getInt("TotalRecords") / Constants.LISTS_SIZE) + 1;
                // The same JSON array is parsed twice, so the plain list and the displayed list
                // hold separate model objects. Both flags depend only on the category.
                adsArrayList.addAll(ArraysHelper.getAdsArrayList(jsonObject.getJSONArray("DataList"), clickPosition != 2, clickPosition == 1));
                adsWithPromotionArrayList.addAll(ArraysHelper.getAdsArrayList(jsonObject.getJSONArray("DataList"), clickPosition != 2,
                        clickPosition == 1));
    
                // Promotions are inserted after the new ads are appended. Rows already marked as
                // promotions are skipped, so earlier pages keep their slots.
                setupPromotion();
                if (showroomModel.getId() != 0 && response.has("ShowroomDetails") && response.get("ShowroomDetails") instanceof JSONObject) {
                    extractShowroomInfo(ModelsHelper.getShowroomModel(response.getJSONObject("ShowroomDetails")));
                    // The banner link is read from the listing object rather than the showroom
                    // details, and its path is rewritten by the two string replacements before
                    // use.
                    if (jsonObject.has("BannerLink"))
                        showroomModel.setBannerUrl(jsonObject.getString("BannerLink").replace("showrooms", "appshowrooms").replace("cdn-rent", "cdn"));
                }
            
                if (currentPage == 1) {
                    // The contact card and banner are filled only on the first page.
                    if (showroomModel.getId() != 0) setShowroom();
                    
                    // An empty first page shows the empty-ads message in FetchData's other view.
                    if (adsArrayList.size() == 0) {
                        fetchData.showOtherView();
                        fetchData.setOtherViewTitle(R.string.ads_empty, false);
                    }
                } else {
                    fetchData.hideOtherView();
                }
            
                isLoading = false;
            } catch (JSONException e) {
                e.printStackTrace();
                // A failed scroll request gives back the page it advanced, so the next scroll
                // retries that page. Requests started by refresh, filter or sort do not set
                // isLoading themselves.
                if (isLoading) currentPage--;
                isLoading = false;
            }
        } else {
            if (isLoading) currentPage--;
            isLoading = false;
        }
    }
    
    private void setupPromotion() {
        // The gap between promotions comes from stored settings for the category. In grid mode it
        // is doubled so promotions stay the same number of rows apart; for example, 4 becomes 8
        // ads, or four rows of two.
        SettingsModel settingsModel = RoomDB.getInstance(this).getSettings().getSettings();
        int pageSize = settingsModel.getNoOfCarSaleAdsBetweenPromotions();
        if (clickPosition == 1) pageSize = settingsModel.getNoOfCarRentAdsBetweenPromotions();
        if (clickPosition == 2) pageSize = settingsModel.getNoOfBikeAdsBetweenPromotions();
        if (adsAdapter.getViewType() == 1) pageSize = pageSize * 2;
        
        // Highest promotion index. With fewer than two stored promotions it is 0 or less, and no
        // promotion rows are inserted.
        int promotionMaxSize = RoomDB.getInstance(this).getPromotionsDao().getPromotionList(getPromotionType()).size() - 1;
        
        // The size is read on each pass, so inserted rows extend the loop. Inserting at i pushes
        // that ad down one place, so every block of pageSize + 1 rows starts with a promotion;
        // with pageSize 4 that is rows 0, 5, 10 and so on.
        for (int i = 0; i < adsWithPromotionArrayList.size(); i++) {
            if ((i % (pageSize + 1)) == 0 && promotionMaxSize > 0 && showroomModel.getId() == 0) {
                if (!adsWithPromotionArrayList.get(i).isPromotion()) {
                    adsWithPromotionArrayList.add(i, new AdModel(promotionPosition, true));
                    
                    // Cycles the promotion index through 0 to promotionMaxSize; with a maximum of
                    // 2, the inserted rows use 0, 1, 2, 0, 1 and so on.
                    if (promotionMaxSize > promotionPosition) promotionPosition++;
                    else promotionPosition = 0;
                }
            }
        }
    
        adsAdapter.notifyDataSetChanged();
    }
    
    /**
     * Copies only location, phones, address and email from the fetched model; the id, name and
     * banner keep their existing values.
     */
    private void extractShowroomInfo(ShowroomModel showroomModel) {
        this.showroomModel.setLatitude(showroomModel.getLatitude());
        this.showroomModel.setLongitude(showroomModel.getLongitude());
        this.showroomModel.setPhone(showroomModel.getPhone());
        this.showroomModel.setPhone2(showroomModel.getPhone2());
        this.showroomModel.setPhone3(showroomModel.getPhone3());
        this.showroomModel.setPhone4(showroomModel.getPhone4());
        this.showroomModel.setAddress(showroomModel.getAddress());
        this.showroomModel.setEmail(showroomModel.getEmail());
    }
    
    private void setShowroom() {
        // Each null or empty phone hides its row; the others are shown with spaces removed.
        if (showroomModel.getPhone() == null || showroomModel.getPhone().isEmpty()) showroomPhoneTV.setVisibility(View.GONE);
        else showroomPhoneTV.setText(showroomModel.getPhone().replaceAll(" ", ""));
    
        if (showroomModel.getPhone2() == null || showroomModel.getPhone2().isEmpty()) showroomPhone2TV.setVisibility(View.GONE);
        else showroomPhone2TV.setText(showroomModel.getPhone2().replaceAll(" ", ""));
    
        if (showroomModel.getPhone3() == null || showroomModel.getPhone3().isEmpty()) showroomPhone3TV.setVisibility(View.GONE);
        else showroomPhone3TV.setText(showroomModel.getPhone3().replaceAll(" ", ""));
    
        if (showroomModel.getPhone4() == null || showroomModel.getPhone4().isEmpty()) showroomPhone4TV.setVisibility(View.GONE);
        else showroomPhone4TV.setText(showroomModel.getPhone4().replaceAll(" ", ""));
    
        if (showroomModel.getAddress() == null || showroomModel.getAddress().isEmpty()) showroomAddressTV.setVisibility(View.GONE);
        else showroomAddressTV.setText(showroomModel.getAddress());
    
        // A zero latitude or longitude counts as no location and hides the map card.
        if (showroomModel.getLatitude() == 0 || showroomModel.getLongitude() == 0) showroomMapCard.setVisibility(View.GONE);
        
        setShowroomBanner();
    }
    
    @Override
    public void onRefresh() {
        currentPage = 1;
        promotionPosition = 0;
        // The swipe spinner stops at once. Page 1 is then requested, and its reply replaces the
        // list when it arrives.
        adsSRL.setRefreshing(false);
        setFetchData();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // A filter result replaces the search model and restarts paging. isFiltered defaults to
        // true when that extra is absent.
        if (requestCode == Constants.ACTIVITY_RESULT_FILTER && resultCode == Activity.RESULT_OK) {
            adModel = (AdModel) data.getSerializableExtra("Model");
            isFiltered = data.getBooleanExtra("isFiltered", true);
            currentPage = 1;
            promotionPosition = 0;
            setFetchData();
        }
    }
    
    @Override
    public void toolbarOnEndClick() {
        // The search icon opens the filter screen with the current model and category.
        NavigationHandler.getInstance().toFilterActivity(this, adModel, clickPosition, false);
    }
    
    @Override
    public void toolbarOnSortClick() {
        new SortFragment().show(getSupportFragmentManager(), "");
    }
    
    @Override
    public void toolbarOnStyleGridClick() {
        // Rebuilds the displayed list from the plain ads so promotions are inserted again with the
        // grid spacing. The view type must be set before setupPromotion, because setupPromotion
        // reads it to double the gap.
        adsWithPromotionArrayList.clear();
        adsWithPromotionArrayList.addAll(adsArrayList);
        promotionPosition = 0;
    
        adsGLM.setSpanCount(2);
        adsAdapter.setViewType(1);
        toolbarFunctions.setStyleGridDrawable(1);
    
        setupPromotion();
        adsRV.smoothScrollToPosition(0);
    }
    
    @Override
    public void toolbarOnStyleListClick() {
        adsWithPromotionArrayList.clear();
        adsWithPromotionArrayList.addAll(adsArrayList);
        promotionPosition = 0;
    
        adsGLM.setSpanCount(1);
        adsAdapter.setViewType(0);
        toolbarFunctions.setStyleGridDrawable(0);
    
        setupPromotion();
        adsRV.smoothScrollToPosition(0);
    }
    
    @Override
    public void onClickRow(Object object) {
        // Expects an int array whose first entry is the order type and second the sort column.
        // Both go into the next request, which starts again from page 1.
        int[] typeArray = (int[]) object;
        orderType = typeArray[0];
        sortColumn = typeArray[1];
        currentPage = 1;
        promotionPosition = 0;
        setFetchData();
    }
    
    private int getDatabaseType() {
        // Per-category type code used to look up the top promotion in the local database.
        return (clickPosition == 1 ? 6 : clickPosition == 2 ? 10 : 2);
    }
    
    private String getToolbarTitleRes() {
        return getResources().getString(clickPosition == 1 ? R.string.cars_rent :
                clickPosition == 2 ? R.string.motorcycle : R.string.cars_sale);
    }
    
    private String getUrl() {
        return (clickPosition == 1 ? "QatarRentService.svc/RentCarsData" :
                clickPosition == 2 ? "QatarBikeService.svc/BikesData" : "FenteNexService.svc/SaleCarsData");
    }
    
    private String getSearchCriteriaKey() {
        return (clickPosition == 1 ? "SearchCriteriaForRentCars" :
                clickPosition == 2 ? "SearchCriteriaForBikes" : "SearchCriteriaForSaleCars");
    }
    
    private String getResponseArrayKey() {
        return (clickPosition == 1 ? "RentCarsInfo" : clickPosition == 2 ? "BikesInfo" : "SaleCarsInfo");
    }
    
    /**
     * Per-category type code used to load the list of promotions inserted between ads.
     */
    private int getPromotionType() {
        return (clickPosition == 1 ? 7 : clickPosition == 2 ? 11 : 3);
    }
}
