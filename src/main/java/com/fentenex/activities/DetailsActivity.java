/*
 * Shows one vehicle listing, with a car card for positions 0 and 1 and a bike card for position 2,
 * and lets the user share it, save it as a favorite or call the seller. The intent's "position"
 * extra (clickPosition) picks the endpoint, the response key, the promotion slots, the share link
 * and the visible rows. init reads the intent and the database, setup hides the content and starts
 * a POST request, and successAPIResponse parses the reply into adModel and calls setData to fill
 * and reveal the screen. Favorites are kept through AdsDao, keyed by recordId.
 */
package com.fentenex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.fentenex.R;
import com.fentenex.adapters.DetailsImagesAdapter;
import com.fentenex.dao.AdsDao;
import com.fentenex.dao.PromotionsDao;
import com.fentenex.functions.Functions;
import com.fentenex.functions.ToolbarFunctions;
import com.fentenex.handlers.NavigationHandler;
import com.fentenex.helpers.ModelsHelper;
import com.fentenex.helpers.RequestsHelper;
import com.fentenex.interfaces.APIResponseListener;
import com.fentenex.interfaces.OnClickRowListener;
import com.fentenex.interfaces.ToolbarOnClickListener;
import com.fentenex.models.AdModel;
import com.fentenex.models.PromotionModel;
import com.fentenex.models.ShowroomModel;
import com.fentenex.singletons.RoomDB;
import com.fentenex.sync.FetchData;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailsActivity extends MyActivity implements
        View.OnClickListener,
        OnClickRowListener,
        APIResponseListener,
        ToolbarOnClickListener.ToolbarEndClickListener,
        ToolbarOnClickListener.ToolbarSortClickListener {

    /**
     * Its isAdAddedToFavorite(recordId) answer drives both the initial toolbar icon and each
     * toggle in toolbarOnSortClick.
     */
    private AdsDao adsDao;
    private PromotionsDao promotionsDao;
    private ToolbarFunctions toolbarFunctions;
    private FetchData fetchData;
    /**
     * Holds an empty AdModel until a successful response replaces it, so onClick and the favorite
     * toggle must not rely on its fields before setData has run.
     */
    private AdModel adModel;
    /**
     * clickPosition is 0, 1 or 2 in the branches below, and any other value falls into the same
     * branches as 0; recordId identifies the listing in the request, the favorites table and the
     * share link.
     */
    private int recordId, clickPosition;
    /**
     * Either may be null when the database holds no promotion for the slot, in which case its
     * banner is never set up.
     */
    private PromotionModel topPromotionModel, bottomPromotionModel;

    private View mainLayout,
            sellerLayout,
            carDetailsCard,
            bikeDetailsCard,
            defCarTrainLayout,
            defCarInsuranceLayout,
            defCarSensorsLayout,
            defCarCameraLayout,
            defCarBluetoothLayout,
            defCarDriverLayout,
            defCarMileageLayout,
            defCarWarrantyLayout,
            contactLayout,
            soldDateLayout;

    private TextView sellerNameTV,
            priceTV,
            defCarColorTV,
            defCarYearTV,
            defCarCylindersTV,
            defCarTrainTV,
            defCarInsuranceTV,
            defCarInteriorColorTV,
            defCarGearTypeTV,
            defCarSeatTypeTV,
            defCarRoofTV,
            defCarSensorsTV,
            defCarCameraTV,
            defCarDvdTV,
            defCarCdTV,
            defCarBluetoothTV,
            defCarDriverTV,
            defCarGpsTV,
            defCarMileageTV,
            defCarWarrantyTV,
            defCarDateTV,
            defBikeYearTV,
            defBikeCylindersTV,
            defBikeEngineStrokeTV,
            defBikeGearTypeTV,
            defBikeReverseGearTV,
            defBikeSeatCountTV,
            defBikeDateTV,
            defBikeColorTV,
            defBikeEngineSizeTV,
            defBikeHorsePowerTV,
            defBikeEngineCoolingTV,
            defBikeGearShiftTV,
            defBikeSoundSystemTV,
            defBikeMileageTV,
            defBikeWarrantyTV,
            contactMobileTV,
            contactMobile2TV,
            dateSoldTV;

    private ImageView topAdIV,
            bottomAdIV,
            labelIV,
            sellerIconIV;

    private RecyclerView imagesThumbsRV;
    private ViewPager2 imagesVP;
    private DetailsImagesAdapter imagesAdapter, thumbsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        init();
        setup();
    }

    /**
     * Reads the intent first because getTopAdType and getBottomAdType depend on clickPosition.
     * Both extras must be present for either to be read: with only one present, clickPosition and
     * recordId keep their field default of 0.
     */
    private void init() {
        if (getIntent().hasExtra("position") && getIntent().hasExtra("RecordID")) {
            clickPosition = getIntent().getIntExtra("position", 0);
            recordId = getIntent().getIntExtra("RecordID", 7444);
        }

        promotionsDao = RoomDB.getInstance(this).getPromotionsDao();
        adsDao = RoomDB.getInstance(this).getAdsDao();
        // Looks up the promotion for this screen's top slot, e.g. position 2 asks for type 12 and
        // position 0 asks for type 4.
        topPromotionModel = promotionsDao.getPromotion(getTopAdType());
        bottomPromotionModel = promotionsDao.getPromotion(getBottomAdType());
        adModel = new AdModel();

        mainLayout = findViewById(R.id.activity_details_main_layout);
        sellerLayout = findViewById(R.id.activity_details_seller_layout);
        carDetailsCard = findViewById(R.id.activity_details_def_car_card);
        bikeDetailsCard = findViewById(R.id.activity_details_def_bike_card);
        defCarTrainLayout = findViewById(R.id.activity_details_def_car_train_layout);
        defCarInsuranceLayout = findViewById(R.id.activity_details_def_car_insurance_layout);
        defCarSensorsLayout = findViewById(R.id.activity_details_def_car_sensors_layout);
        defCarCameraLayout = findViewById(R.id.activity_details_def_car_camera_layout);
        defCarBluetoothLayout = findViewById(R.id.activity_details_def_car_bluetooth_layout);
        defCarDriverLayout = findViewById(R.id.activity_details_def_car_driver_layout);
        defCarMileageLayout = findViewById(R.id.activity_details_def_car_mileage_layout);
        defCarWarrantyLayout = findViewById(R.id.activity_details_def_car_warranty_layout);
        contactLayout = findViewById(R.id.activity_details_contact_layout);
        soldDateLayout = findViewById(R.id.activity_details_date_sold_layout);
        sellerNameTV = findViewById(R.id.activity_details_seller_name_text);
        priceTV = findViewById(R.id.activity_details_price_text);
        defCarColorTV = findViewById(R.id.activity_details_def_car_color_value_text);
        defCarYearTV = findViewById(R.id.activity_details_def_car_year_value_text);
        defCarCylindersTV = findViewById(R.id.activity_details_def_car_cylinders_value_text);
        defCarTrainTV = findViewById(R.id.activity_details_def_car_train_value_text);
        defCarInsuranceTV = findViewById(R.id.activity_details_def_car_insurance_value_text);
        defCarInteriorColorTV = findViewById(R.id.activity_details_def_car_interior_color_value_text);
        defCarGearTypeTV = findViewById(R.id.activity_details_def_car_gear_value_text);
        defCarSeatTypeTV = findViewById(R.id.activity_details_def_car_seat_type_value_text);
        defCarRoofTV = findViewById(R.id.activity_details_def_car_roof_value_text);
        defCarSensorsTV = findViewById(R.id.activity_details_def_car_sensors_value_text);
        defCarCameraTV = findViewById(R.id.activity_details_def_car_camera_value_text);
        defCarDvdTV = findViewById(R.id.activity_details_def_car_dvd_value_text);
        defCarCdTV = findViewById(R.id.activity_details_def_car_cd_value_text);
        defCarBluetoothTV = findViewById(R.id.activity_details_def_car_bluetooth_value_text);
        defCarDriverTV = findViewById(R.id.activity_details_def_car_driver_value_text);
        defCarGpsTV = findViewById(R.id.activity_details_def_car_gps_value_text);
        defCarMileageTV = findViewById(R.id.activity_details_def_car_mileage_value_text);
        defCarWarrantyTV = findViewById(R.id.activity_details_def_car_warranty_value_text);
        defCarDateTV = findViewById(R.id.activity_details_def_car_date_value_text);
        defBikeYearTV = findViewById(R.id.activity_details_def_bike_year_value_text);
        defBikeCylindersTV = findViewById(R.id.activity_details_def_bike_cylinders_value_text);
        defBikeEngineStrokeTV = findViewById(R.id.activity_details_def_bike_engine_stroke_value_text);
        defBikeGearTypeTV = findViewById(R.id.activity_details_def_bike_gear_type_value_text);
        defBikeReverseGearTV = findViewById(R.id.activity_details_def_bike_reverse_gear_value_text);
        defBikeSeatCountTV = findViewById(R.id.activity_details_def_bike_seat_count_value_text);
        defBikeDateTV = findViewById(R.id.activity_details_def_bike_date_value_text);
        defBikeColorTV = findViewById(R.id.activity_details_def_bike_color_value_text);
        defBikeEngineSizeTV = findViewById(R.id.activity_details_def_bike_engine_size_value_text);
        defBikeHorsePowerTV = findViewById(R.id.activity_details_def_bike_horse_power_value_text);
        defBikeEngineCoolingTV = findViewById(R.id.activity_details_def_bike_engine_cooling_value_text);
        defBikeGearShiftTV = findViewById(R.id.activity_details_def_bike_gear_shift_value_text);
        defBikeSoundSystemTV = findViewById(R.id.activity_details_def_bike_sound_system_value_text);
        defBikeMileageTV = findViewById(R.id.activity_details_def_bike_mileage_value_text);
        defBikeWarrantyTV = findViewById(R.id.activity_details_def_bike_warranty_value_text);
        contactMobileTV = findViewById(R.id.activity_details_mobile_text);
        contactMobile2TV = findViewById(R.id.activity_details_mobile_2_text);
        dateSoldTV = findViewById(R.id.activity_details_date_sold_text);
        topAdIV = findViewById(R.id.activity_details_top_ad_image);
        bottomAdIV = findViewById(R.id.activity_details_bottom_ad_image);
        labelIV = findViewById(R.id.activity_details_label_image);
        sellerIconIV = findViewById(R.id.activity_details_seller_icon_text);
        imagesThumbsRV = findViewById(R.id.activity_details_images_thumbs_recycler);
        imagesVP = findViewById(R.id.activity_details_images_pager);
        // Two adapters are built over the same images: the pager shows them full size and the
        // thumbnail grid uses the instance created with true.
        imagesAdapter = new DetailsImagesAdapter(this, false);
        thumbsAdapter = new DetailsImagesAdapter(this, true);
        toolbarFunctions = new ToolbarFunctions(this, true);
        // FetchData is given the frame layout as its host view; the request itself is configured
        // and started in setFetchData.
        fetchData = new FetchData(this, findViewById(R.id.activity_details_main_frame_layout));
    }

    /**
     * Content stays hidden until setData runs, which is also how toolbarOnSortClick tells whether
     * adModel holds real data.
     */
    private void setup() {
        mainLayout.setVisibility(View.GONE);

        // Only one spec card stays: position 2 keeps the bike card and every other position keeps
        // the car card.
        if (clickPosition == 2)
            carDetailsCard.setVisibility(View.GONE);
        else
            bikeDetailsCard.setVisibility(View.GONE);

        imagesVP.setAdapter(imagesAdapter);
        // Pager height is screen width divided by 1.3, e.g. 1080 px wide gives 1080 / 1.3 =
        // 830.77, truncated to 830 px.
        imagesVP.getLayoutParams().height = (int) ((double) Functions.getScreenWidth() / 1.3);
        // The label is a square one third of the pager height, computed from the unrounded value:
        // 830.77 / 3 = 276.9, truncated to 276 px for a 1080 px screen.
        labelIV.getLayoutParams().width = (int) (((double) Functions.getScreenWidth() / 1.3) / 3d);
        labelIV.getLayoutParams().height = (int) (((double) Functions.getScreenWidth() / 1.3) / 3d);
        // Thumbnails sit in a fixed six-column grid regardless of how many images the listing has.
        imagesThumbsRV.setLayoutManager(new GridLayoutManager(this, 6));
        imagesThumbsRV.setAdapter(thumbsAdapter);

        setToolbarFunctions();
        setTopAdView();
        setBottomAdView();
        setFetchData();
    }

    private void setToolbarFunctions() {
        toolbarFunctions.setupStartIcon();
        toolbarFunctions.setupEndIcon(this, R.drawable.ic_share);
        // The favorite icon reflects the database at launch, before any details load, so a saved
        // listing shows the selected heart immediately.
        toolbarFunctions.setupSortIcon(this, adsDao.isAdAddedToFavorite(recordId) ? R.drawable.ic_details_favorite_selected : R.drawable.ic_details_favorite);
        toolbarFunctions.getTitleTV().setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // Equal start and end padding keeps the centered title away from the toolbar icons on both
        // sides.
        toolbarFunctions.getTitleTV().setPadding(
                getResources().getDimensionPixelSize(R.dimen.default_spacing_x2),
                0,
                getResources().getDimensionPixelSize(R.dimen.default_spacing_x2),
                0
        );
    }

    /**
     * Sends a POST with a body built from recordId to the endpoint chosen by getUrl. The reply is
     * handled in successAPIResponse, which this activity implements as its APIResponseListener.
     */
    private void setFetchData() {
        fetchData.setUrl(getUrl());
        fetchData.setBodyJSONObject(RequestsHelper.getDetailsJSONObject(recordId));
        fetchData.setPostRequest(true);
        fetchData.execute();
    }

    private void setTopAdView() {
        if (topPromotionModel != null) {
            // View types 1, 2 and 4 are image banners, 3 is an AdMob banner
            if (topPromotionModel.getViewType() == 1
                    || topPromotionModel.getViewType() == 2
                    || topPromotionModel.getViewType() == 4) {
                // Loads the banner at the screen width minus a half spacing by 110 dp. The click
                // listener is attached only here, so an AdMob slot or a missing promotion never
                // reaches the topAdIV branch of onClick.
                Glide.with(this).load(topPromotionModel.getImageUrl()).override(Functions.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_5), Functions.dpToPx(110)).into(topAdIV);
                topAdIV.setOnClickListener(this);
            } else if (topPromotionModel.getViewType() == 3) {
                Functions.loadAdmobAd(findViewById(R.id.activity_details_admob_top));
            }
        }
    }

    /**
     * Same layout as setTopAdView, but for the bottom slot and the bottomPromotionModel chosen by
     * getBottomAdType.
     */
    private void setBottomAdView() {
        if (bottomPromotionModel != null) {
            if (bottomPromotionModel.getViewType() == 1
                    || bottomPromotionModel.getViewType() == 2
                    || bottomPromotionModel.getViewType() == 4) {
                Glide.with(this).load(bottomPromotionModel.getImageUrl()).override(Functions.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_5), Functions.dpToPx(110)).into(bottomAdIV);
                bottomAdIV.setOnClickListener(this);
            } else if (bottomPromotionModel.getViewType() == 3) {
                Functions.loadAdmobAd(findViewById(R.id.activity_details_admob_bottom));
            }
        }
    }

    /**
     * Dispatches by comparing view identity, so each branch fires only for views that were given
     * this listener: banners in the ad setup methods, and seller and phone views in setData.
     */
    @Override
    public void onClick(View view) {
        if (view == topAdIV) {
            // The promotion and the current clickPosition are passed on so the promotion's click
            // behavior can depend on the listing type.
            Functions.promotionClickTypes(this, topPromotionModel, clickPosition);
        } else if (view == bottomAdIV) {
            Functions.promotionClickTypes(this, bottomPromotionModel, clickPosition);
        } else if (view == sellerLayout) {
            // Opens the seller's ads using the seller id and name from the loaded listing;
            // sellerLayout only gets this listener when adModel.isSeller() is true.
            NavigationHandler.getInstance().toAdsActivity(this, new ShowroomModel(adModel.getSellerId(), adModel.getSellerName()), clickPosition);
        } else if (view == contactMobileTV) {
            NavigationHandler.getInstance().toCall(this, adModel.getSellerMobile());
        } else if (view == contactMobile2TV) {
            NavigationHandler.getInstance().toCall(this, adModel.getSellerMobile2());
        }
    }

    @Override
    public void successAPIResponse(int requestCode, boolean hasData, JSONObject jsonObject) {
        if (hasData) {
            try {
                // Reads the object under the key for this position and passes two flags: positions
                // 0 and 1 give (true, false) and (true, true), and position 2 gives (false,
                // false).
                adModel = ModelsHelper.getAdModel(jsonObject.getJSONObject(getResponseObjectKey()), clickPosition != 2, clickPosition == 1);
                setData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills every visible field from adModel, then makes the content visible.
     */
    private void setData() {
        mainLayout.setVisibility(View.VISIBLE);

        toolbarFunctions.setupTitle(adModel.getTitle(), true);

        // Falls back to the "personal" label unless the ad is from a seller whose name is
        // non-null, non-empty and not the literal text "null"; the same test picks the seller icon
        // further down.
        sellerNameTV.setText(adModel.isSeller() && adModel.getSellerName() != null && !adModel.getSellerName().isEmpty() && !adModel.getSellerName().contentEquals("null") ? adModel.getSellerName() : getResources().getString(R.string.personal));
        // Spaces are removed from the displayed number, e.g. "12 34 56" becomes "123456".
        contactMobileTV.setText(adModel.getSellerMobile().replaceAll(" ", ""));
        contactMobile2TV.setText(adModel.getSellerMobile2().replaceAll(" ", ""));
        dateSoldTV.setText(Functions.getDate(adModel.getSoldDate()));

        // Sale and bike listings show the single price as given, while rent listings build a
        // period-specific price below.
        if (!adModel.isCarRent()) {
            priceTV.setText(adModel.getPrice());
        } else {
            // Stays empty when none of the three periods has a usable value, so the price view is
            // then blank.
            String price = "";

            // Takes the first usable price in the order daily, weekly, monthly. A value is usable
            // when it is non-null, non-empty, not the localized not_available text and not "null",
            // so a listing with only a weekly price shows the weekly format.
            if (adModel.getDailyPrice() != null
                    && !adModel.getDailyPrice().isEmpty()
                    && !adModel.getDailyPrice().contentEquals(getResources().getString(R.string.not_available))
                    && !adModel.getDailyPrice().contentEquals("null")) {
                price = String.format(getResources().getString(R.string.price_with_daily), adModel.getDailyPrice());
            } else if (adModel.getWeeklyPrice() != null
                    && !adModel.getWeeklyPrice().isEmpty()
                    && !adModel.getWeeklyPrice().contentEquals(getResources().getString(R.string.not_available))
                    && !adModel.getWeeklyPrice().contentEquals("null")) {
                price = String.format(getResources().getString(R.string.price_with_weekly), adModel.getWeeklyPrice());
            } else if (adModel.getMonthlyPrice() != null
                    && !adModel.getMonthlyPrice().isEmpty()
                    && !adModel.getMonthlyPrice().contentEquals(getResources().getString(R.string.not_available))
                    && !adModel.getMonthlyPrice().contentEquals("null")) {
                price = String.format(getResources().getString(R.string.price_with_monthly), adModel.getMonthlyPrice());
            }

            priceTV.setText(price);
        }

        // Position 2 fills only the bike card; the car views stay untouched because their card was
        // hidden in setup.
        if (clickPosition == 2) {
            defBikeYearTV.setText(adModel.getYear());
            defBikeCylindersTV.setText(adModel.getCylinder());
            defBikeEngineStrokeTV.setText(adModel.getEngineStroke());
            defBikeGearTypeTV.setText(adModel.getGearType());
            defBikeReverseGearTV.setText(adModel.getReverseGear());
            defBikeSeatCountTV.setText(adModel.getSeatCount());
            defBikeDateTV.setText(Functions.getDate(adModel.getDate()));
            defBikeColorTV.setText(adModel.getBodyColor());
            defBikeEngineSizeTV.setText(adModel.getEngineSize());
            defBikeHorsePowerTV.setText(adModel.getHorsePower());
            defBikeEngineCoolingTV.setText(adModel.getEngineCooling());
            defBikeGearShiftTV.setText(adModel.getGearShift());
            defBikeSoundSystemTV.setText(adModel.getSoundSystem());
            defBikeMileageTV.setText(adModel.getMileage());
            defBikeWarrantyTV.setText(adModel.getWarranty());
        } else {
            defCarColorTV.setText(adModel.getBodyColor());
            defCarYearTV.setText(adModel.getYear());
            defCarCylindersTV.setText(adModel.getCylinder());
            defCarInsuranceTV.setText(adModel.getInsurance());
            defCarTrainTV.setText(adModel.getDriveTrain());
            defCarInteriorColorTV.setText(adModel.getInteriorColor());
            defCarGearTypeTV.setText(adModel.getGearType());
            defCarSeatTypeTV.setText(adModel.getSeatType());
            defCarRoofTV.setText(adModel.getSunRoof());
            defCarSensorsTV.setText(adModel.getSensors());
            defCarCameraTV.setText(adModel.getCamera());
            defCarDvdTV.setText(adModel.getDvd());
            defCarCdTV.setText(adModel.getCd());
            defCarBluetoothTV.setText(adModel.getBluetooth());
            defCarDriverTV.setText(adModel.getDriver());
            defCarGpsTV.setText(adModel.getGps());
            defCarMileageTV.setText(adModel.getMileage());
            defCarWarrantyTV.setText(adModel.getWarranty());
            defCarDateTV.setText(Functions.getDate(adModel.getDate()));

            // Position 0 hides the insurance and driver rows. Position 1 hides six rows plus the
            // date value text, which leaves the date row itself in place.
            if (clickPosition == 0) {
                defCarInsuranceLayout.setVisibility(View.GONE);
                defCarDriverLayout.setVisibility(View.GONE);
            } else if (clickPosition == 1) {
                defCarTrainLayout.setVisibility(View.GONE);
                defCarSensorsLayout.setVisibility(View.GONE);
                defCarCameraLayout.setVisibility(View.GONE);
                defCarBluetoothLayout.setVisibility(View.GONE);
                defCarMileageLayout.setVisibility(View.GONE);
                defCarWarrantyLayout.setVisibility(View.GONE);
                defCarDateTV.setVisibility(View.GONE);
            }
        }

        sellerIconIV.setImageResource(adModel.isSeller() && adModel.getSellerName() != null && !adModel.getSellerName().isEmpty() && !adModel.getSellerName().contentEquals("null") ? R.drawable.ic_ad_showroom : R.drawable.ic_personal);
        // Chooses the sold label when sold and the new label otherwise; whether the label shows at
        // all is decided two lines below.
        labelIV.setImageResource(adModel.isSold() ? R.drawable.img_label_sold : R.drawable.img_label_new);
        contactMobile2TV.setVisibility(adModel.getSellerMobile2().isEmpty() ? View.GONE : View.VISIBLE);
        // Shows the label for sold listings or when the first space-separated word of the mileage
        // is "0", e.g. "0 km" splits to "0", so an unsold zero-mileage listing shows the new
        // label.
        labelIV.setVisibility(adModel.isSold() || adModel.getMileage().split(" ")[0].contentEquals("0") ? View.VISIBLE : View.GONE);
        // Sold listings show their sold date and hide the contact section; unsold listings do the
        // reverse.
        soldDateLayout.setVisibility(adModel.isSold() ? View.VISIBLE : View.GONE);
        contactLayout.setVisibility(adModel.isSold() ? View.GONE : View.VISIBLE);

        // Only seller ads can be tapped to open the seller's other listings; personal ads leave
        // sellerLayout without a listener.
        if (adModel.isSeller())
            sellerLayout.setOnClickListener(this);

        contactMobileTV.setOnClickListener(this);
        contactMobile2TV.setOnClickListener(this);

        // Both adapters receive the same list, so index n in the thumbnail grid matches page n in
        // the pager.
        imagesAdapter.setImagesList(adModel.getImagesList());
        thumbsAdapter.setImagesList(adModel.getImagesList());
    }

    @Override
    public void onClickRow(Object data) {
        int position = (int) data;
        imagesVP.setCurrentItem(position);
    }

    @Override
    public void toolbarOnEndClick() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getShareUrl());
        startActivity(Intent.createChooser(intent, ""));
    }

    @Override
    public void toolbarOnSortClick() {
        if (mainLayout.getVisibility() != View.VISIBLE)
            return;
        // Toggles the favorite by checking the database rather than a cached flag, so the state
        // always matches what AdsDao stores.
        if (adsDao.isAdAddedToFavorite(recordId))
            adsDao.delete(adModel);
        else
            adsDao.insert(adModel);
        // Re-queries after the change so the icon shows the stored result of the insert or delete.
        toolbarFunctions.setSortDrawable(adsDao.isAdAddedToFavorite(recordId) ? R.drawable.ic_details_favorite_selected : R.drawable.ic_details_favorite);
    }

    private int getTopAdType() {
        // Maps position 1 to 8, 2 to 12 and anything else to 4.
        return clickPosition == 1 ? 8 : clickPosition == 2 ? 12 : 4;
    }

    private int getBottomAdType() {
        // Each bottom slot type is one more than the matching top type: 9, 13 and 5.
        return clickPosition == 1 ? 9 : clickPosition == 2 ? 13 : 5;
    }

    private String getUrl() {
        // The path is relative and is passed to FetchData as-is; the same position also selects
        // the response key in getResponseObjectKey, so the two must change together.
        return clickPosition == 1 ? "QatarRentService.svc/RentCarDetails" : clickPosition == 2 ? "QatarBikeService.svc/BikeDetails" : "FenteNexService.svc/SaleCarDetails";
    }

    private String getResponseObjectKey() {
        // Must match the top-level object name returned by the endpoint picked in getUrl for the
        // same position, or getJSONObject throws and nothing is shown.
        return clickPosition == 1 ? "RentCarDetails" : clickPosition == 2 ? "BikeDetail" : "SaleCarDetails";
    }

    /**
     * Builds a link for the current listing from one of three templates, chosen by clickPosition.
     */
    private String getShareUrl() {
        String url = clickPosition == 1
                ? "http://rent.listings.example/QSRA_ViewCar.aspx?carid=%d"
                : clickPosition == 2
                ? "http://www.listings.example/mymotorcycle_a.aspx?bikeID=%d"
                : "http://www.listings.example/mycar_a.aspx?carid=%d";

        // Locale.ENGLISH makes %d produce ASCII digits on every device locale, e.g. recordId 123
        // always yields "123" at the end of the link.
        return String.format(Locale.ENGLISH, url, recordId);
    }
}
