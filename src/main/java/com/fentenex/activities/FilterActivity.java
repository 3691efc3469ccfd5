/*
 * Builds a search filter for vehicle ads and returns the edited AdModel to the caller as the
 * activity result. The caller's intent supplies a category position, a notification flag and an
 * optional AdModel with earlier choices. On each resume, a lookup response cached in Room is
 * replayed, then fresh lookup data is requested. successAPIResponse caches the response, rebuilds
 * one FilterModel list per filter section with the current choices marked, and reveals the form.
 * Tapping a row opens a FilterFragment, or a FilterWheelFragment for price, year and mileage
 * ranges; onClickRow writes the chosen id and name into adModel and redraws every row through
 * setData. adModel, the lists and optionsSelectedCounter are the state shared by all these
 * callbacks.
 */
package com.fentenex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.R;
import com.fentenex.adapters.FilterTypesAdapter;
import com.fentenex.dao.FiltersResponseDao;
import com.fentenex.fragments.FilterFragment;
import com.fentenex.fragments.FilterWheelFragment;
import com.fentenex.functions.SharedPreferencesFunctions;
import com.fentenex.functions.ToolbarFunctions;
import com.fentenex.helpers.ArraysHelper;
import com.fentenex.helpers.RequestsHelper;
import com.fentenex.interfaces.APIResponseListener;
import com.fentenex.interfaces.OnClickRowListener;
import com.fentenex.models.AdModel;
import com.fentenex.models.FilterModel;
import com.fentenex.models.FiltersResponseModel;
import com.fentenex.singletons.RoomDB;
import com.fentenex.sync.FetchData;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object acts as the view click listener, the API response listener, the row choice listener
 * and the tri-state switch listener, so every callback edits the same adModel and the same lists.
 */
public class FilterActivity extends MyActivity implements View.OnClickListener, APIResponseListener, OnClickRowListener, TriStateToggleButton.OnToggleChanged {
    //<editor-fold desc="Variables">
    //<editor-fold desc="*** General Variables ***">
    private FiltersResponseDao filtersResponseDao;
    /**
     * Sets the toolbar title and start icon once, from setToolbarFunctions.
     */
    private ToolbarFunctions toolbarFunctions;
    /**
     * One FetchData instance is reused on every resume; setFetchData reconfigures it before each
     * execute.
     */
    private FetchData fetchData;
    /**
     * clickPosition picks the category: 1 for rent cars, 2 for bikes, and any other value for sale
     * cars in getUrl and getResponseObjectKey; setVisibility hides rows only for 0, 1 and 2. Each
     * setData pass rebuilds optionsSelectedCounter, counting filled fields but skipping the 'to'
     * end of a range.
     */
    private int clickPosition, optionsSelectedCounter;
    /**
     * Holds each current choice as an id plus a display name per field, and the three-way switch
     * statuses; submit returns it to the caller and reset replaces it.
     */
    private AdModel adModel;
    /**
     * resetFilter lets setSwitch push status 0 to the switches after a reset. fromNotification
     * changes the title and the submit label, hides the reset card and requires three filled
     * options before submit.
     */
    private boolean resetFilter, fromNotification;
    //</editor-fold>

    //<editor-fold desc="*** Views Variables ***">
    private View mainLayout, resetCV;
    /**
     * Each filter field has a title label, shown only while a value is set, and a value label that
     * shows the chosen name or else a hint; each switch label shows yes, no or any.
     */
    private TextView
            typesListTitleTV, rentTypeTitleTV, rentTypeValueTV, purposeTitleTV,
            purposeValueTV, makerTitleTV, makerValueTV, classTitleTV,
            classValueTV, modelTitleTV, modelValueTV, priceFromTitleTV, priceFromValueTV,
            priceToTitleTV, priceToValueTV, yearFromTitleTV, yearFromValueTV, yearToTitleTV,
            yearToValueTV, mileageTitleTV, mileageFromTitleTV, mileageFromValueTV,
            mileageToTitleTV, mileageToValueTV, cylinderTitleTV, cylinderValueTV,
            typesTitleTV, typesValueTV, gearTypeTitleTV, gearTypeValueTV,
            gearShiftTitleTV, gearShiftValueTV, powerTitleTV, powerValueTV,
            engineFromTitleTV, engineFromValueTV, engineToTitleTV, engineToValueTV,
            engineCoolingTitleTV, engineCoolingValueTV, strokeTitleTV, strokeValueTV,
            sellerTitleTV, sellerValueTV, seatCountTitleTV, seatCountValueTV,
            bodyColorTitleTV, bodyColorValueTV, interiorColorTitleTV, interiorColorValueTV,
            doorsTitleTV, doorsValueTV, seatsTypeTitleTV, seatsTypeValueTV,
            driverTitleTV, driverValueTV, insuranceTitleTV, insuranceValueTV,
            pickupTitleTV, pickupValueTV, dropOffTitleTV, dropOffValueTV,
            roofToggleTV, sensorsToggleTV, bluetoothToggleTV, gpsToggleTV,
            phoneToggleTV, tvToggleTV, dvdToggleTV, cdToggleTV, soundSystemToggleTV,
            warrantyToggleTV, submitTV, resetTV;

    /**
     * Check icons show whether a field holds a value; while checked, tapping one clears that
     * field. Price, year and mileage each share one icon between their from and to fields.
     */
    private ImageView
            rentTypeCheckIV, purposeCheckIV, makerCheckIV, classCheckIV,
            modelCheckIV, priceCheckIV, yearCheckIV, mileageCheckIV,
            cylinderCheckIV, gearTypeCheckIV, gearShiftCheckIV, powerCheckIV,
            engineFromCheckIV, engineToCheckIV, engineCoolingCheckIV, sellerCheckIV,
            strokeCheckIV, seatCountCheckIV, bodyColorCheckIV, interiorColorCheckIV,
            doorsCheckIV, seatsTypeCheckIV, driverCheckIV, insuranceCheckIV,
            pickupCheckIV, dropOffCheckIV, typesCheckIV;

    /**
     * Row containers that open a picker when tapped; setVisibility hides those not used by the
     * chosen category.
     */
    private View
            rentTypeLayout, purposeLayout, makerLayout, classLayout,
            modelLayout, priceLayout, yearLayout, mileageLayout,
            cylindersLayout, gearTypeLayout, gearShiftLayout,
            powerLayout, engineFromLayout, engineToLayout,
            engineCoolingLayout, strokeLayout, sellerLayout, seatsCountLayout,
            bodyColorLayout, interiorColorLayout, doorsLayout,
            seatsTypeLayout, driverLayout, insuranceLayout,
            pickupLayout, dropOffLayout, typesLayout;

    /**
     * Containers of the equipment switches; they only change visibility by category and have no
     * click listener.
     */
    private View roofLayout, sensorsLayout, bluetoothLayout, gpsLayout,
            phoneLayout, tvLayout, dvdLayout, cdLayout, soundSystemLayout,
            warrantyLayout;

    /**
     * Each switch maps on, middle and off to 1, 0 and -1 in adModel through getStatus.
     */
    private TriStateToggleButton
            roofTB, sensorsTB, bluetoothTB,
            gpsTB, phoneTB, tvTB, dvdTB,
            cdTB, soundSystemTB, warrantyTB;

    /**
     * Horizontal icon list of vehicle types, shown in place of typesLayout when the theme is not
     * themeClassic.
     */
    private RecyclerView typesListRV;
    /**
     * Receives its items through setTypesArrayList after lookup data arrives or after a reset.
     */
    private FilterTypesAdapter filterTypesAdapter;
    //</editor-fold>

    //<editor-fold desc="*** Arrays ***">
    private ArrayList<FilterModel>
            rentTypesArrayList, purposesArrayList, makersArrayList, classArrayList,
            modelsArrayList, priceFromArrayList, priceToArrayList, yearFromArrayList, yearToArrayList,
            mileageFromArrayList, mileageToArrayList, typesArrayList, cylindersArrayList,
            gearTypesArrayList, gearShiftsArrayList, powersArrayList, engineFromArrayList,
            engineToArrayList, engineCoolingArrayList, strokesArrayList, sellersArrayList,
            seatsCountsArrayList, bodyColorsArrayList, interiorColorsArrayList, doorsArrayList,
            seatsTypesArrayList, driversArrayList, insurancesArrayList, pickupsArrayList,
            dropOffsArrayList;
    //</editor-fold>
    //</editor-fold>

    //<editor-fold desc="onCreate Method">
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        // init must run first because setup uses the views, lists and adapter it creates; loading
        // the data is left to onResume.
        init();
        setup();
    }
    //</editor-fold>

    //<editor-fold desc="init Method">
    private void init() {
        // Defaults to 2, which getUrl and getResponseObjectKey treat as the bike category.
        clickPosition = getIntent().getIntExtra("position", 2);
        fromNotification = getIntent().getBooleanExtra("Notification", false);
        // An incoming AdModel carries earlier choices that are re-marked once the lists load;
        // without one, a fresh AdModel starts the form empty.
        adModel = (AdModel) getIntent().getSerializableExtra("Model");
        if (adModel == null) adModel = new AdModel();

        // These lists start empty and are filled in place by successAPIResponse, so the same list
        // objects live for the whole screen.
        rentTypesArrayList = new ArrayList<>();
        purposesArrayList = new ArrayList<>();
        makersArrayList = new ArrayList<>();
        classArrayList = new ArrayList<>();
        modelsArrayList = new ArrayList<>();
        priceFromArrayList = new ArrayList<>();
        priceToArrayList = new ArrayList<>();
        // Year lists are generated locally rather than fetched, and marked with the incoming year
        // ids so an earlier choice shows as selected.
        yearFromArrayList = getYears(adModel.getYearFromId(), "YearFrom");
        yearToArrayList = getYears(adModel.getYearToId(), "YearTo");
        mileageFromArrayList = new ArrayList<>();
        mileageToArrayList = new ArrayList<>();
        typesArrayList = new ArrayList<>();
        cylindersArrayList = new ArrayList<>();
        gearTypesArrayList = new ArrayList<>();
        gearShiftsArrayList = new ArrayList<>();
        powersArrayList = new ArrayList<>();
        engineFromArrayList = new ArrayList<>();
        engineToArrayList = new ArrayList<>();
        engineCoolingArrayList = new ArrayList<>();
        strokesArrayList = new ArrayList<>();
        sellersArrayList = new ArrayList<>();
        seatsCountsArrayList = new ArrayList<>();
        bodyColorsArrayList = new ArrayList<>();
        interiorColorsArrayList = new ArrayList<>();
        doorsArrayList = new ArrayList<>();
        seatsTypesArrayList = new ArrayList<>();
        driversArrayList = new ArrayList<>();
        insurancesArrayList = new ArrayList<>();
        pickupsArrayList = new ArrayList<>();
        dropOffsArrayList = new ArrayList<>();

        // Room DAO keeping the last lookup response per category key; onResume reads it and
        // successAPIResponse rewrites it.
        filtersResponseDao = RoomDB.getInstance(this).getFiltersResponseDao();

        // The main layout wraps the form and is kept hidden until lookup data has been applied.
        mainLayout = findViewById(R.id.activity_filter_main_layout);
        rentTypeLayout = findViewById(R.id.activity_filter_rent_price_layout);
        purposeLayout = findViewById(R.id.activity_filter_purpose_layout);
        makerLayout = findViewById(R.id.activity_filter_maker_layout);
        classLayout = findViewById(R.id.activity_filter_class_layout);
        modelLayout = findViewById(R.id.activity_filter_model_layout);
        priceLayout = findViewById(R.id.activity_filter_price_layout);
        yearLayout = findViewById(R.id.activity_filter_year_layout);
        mileageLayout = findViewById(R.id.activity_filter_mileage_layout);
        cylindersLayout = findViewById(R.id.activity_filter_cylinders_layout);
        typesLayout = findViewById(R.id.activity_filter_type_layout);
        gearTypeLayout = findViewById(R.id.activity_filter_gear_type_layout);
        gearShiftLayout = findViewById(R.id.activity_filter_gear_shift_layout);
        powerLayout = findViewById(R.id.activity_filter_power_layout);
        engineFromLayout = findViewById(R.id.activity_filter_engine_from_layout);
        engineToLayout = findViewById(R.id.activity_filter_engine_to_layout);
        engineCoolingLayout = findViewById(R.id.activity_filter_engine_cooling_layout);
        strokeLayout = findViewById(R.id.activity_filter_stroke_layout);
        sellerLayout = findViewById(R.id.activity_filter_seller_layout);
        seatsCountLayout = findViewById(R.id.activity_filter_seats_count_layout);
        bodyColorLayout = findViewById(R.id.activity_filter_body_color_layout);
        interiorColorLayout = findViewById(R.id.activity_filter_interior_color_layout);
        doorsLayout = findViewById(R.id.activity_filter_doors_layout);
        seatsTypeLayout = findViewById(R.id.activity_filter_seats_type_layout);
        driverLayout = findViewById(R.id.activity_filter_driver_layout);
        insuranceLayout = findViewById(R.id.activity_filter_insurance_layout);
        pickupLayout = findViewById(R.id.activity_filter_pickup_layout);
        dropOffLayout = findViewById(R.id.activity_filter_drop_off_layout);
        roofLayout = findViewById(R.id.activity_filter_roof_layout);
        sensorsLayout = findViewById(R.id.activity_filter_sensors_layout);
        bluetoothLayout = findViewById(R.id.activity_filter_bluetooth_layout);
        gpsLayout = findViewById(R.id.activity_filter_gps_layout);
        phoneLayout = findViewById(R.id.activity_filter_phone_layout);
        tvLayout = findViewById(R.id.activity_filter_tv_layout);
        dvdLayout = findViewById(R.id.activity_filter_dvd_layout);
        cdLayout = findViewById(R.id.activity_filter_cd_layout);
        soundSystemLayout = findViewById(R.id.activity_filter_sound_system_layout);
        warrantyLayout = findViewById(R.id.activity_filter_warranty_layout);

        resetCV = findViewById(R.id.activity_filter_reset_card);

        // The label above the horizontal type list; setVisibility hides it together with the list
        // in the classic theme.
        typesListTitleTV = findViewById(R.id.activity_filter_type_list_title_text);
        rentTypeTitleTV = findViewById(R.id.activity_filter_rent_price_title_text);
        rentTypeValueTV = findViewById(R.id.activity_filter_rent_price_value_text);
        purposeTitleTV = findViewById(R.id.activity_filter_purpose_title_text);
        purposeValueTV = findViewById(R.id.activity_filter_purpose_value_text);
        makerTitleTV = findViewById(R.id.activity_filter_maker_title_text);
        makerValueTV = findViewById(R.id.activity_filter_maker_value_text);
        classTitleTV = findViewById(R.id.activity_filter_class_title_text);
        classValueTV = findViewById(R.id.activity_filter_class_value_text);
        modelTitleTV = findViewById(R.id.activity_filter_model_title_text);
        modelValueTV = findViewById(R.id.activity_filter_model_value_text);
        priceFromTitleTV = findViewById(R.id.activity_filter_price_from_title_text);
        priceFromValueTV = findViewById(R.id.activity_filter_price_from_value_text);
        priceToTitleTV = findViewById(R.id.activity_filter_price_to_title_text);
        priceToValueTV = findViewById(R.id.activity_filter_price_to_value_text);
        yearFromTitleTV = findViewById(R.id.activity_filter_year_from_title_text);
        yearFromValueTV = findViewById(R.id.activity_filter_year_from_value_text);
        yearToTitleTV = findViewById(R.id.activity_filter_year_to_title_text);
        yearToValueTV = findViewById(R.id.activity_filter_year_to_value_text);
        mileageTitleTV = findViewById(R.id.activity_filter_mileage_title_text);
        mileageFromTitleTV = findViewById(R.id.activity_filter_mileage_from_title_text);
        mileageFromValueTV = findViewById(R.id.activity_filter_mileage_from_value_text);
        mileageToTitleTV = findViewById(R.id.activity_filter_mileage_to_title_text);
        mileageToValueTV = findViewById(R.id.activity_filter_mileage_to_value_text);
        cylinderTitleTV = findViewById(R.id.activity_filter_cylinders_title_text);
        cylinderValueTV = findViewById(R.id.activity_filter_cylinders_value_text);
        typesTitleTV = findViewById(R.id.activity_filter_type_title_text);
        typesValueTV = findViewById(R.id.activity_filter_type_value_text);
        gearTypeTitleTV = findViewById(R.id.activity_filter_gear_type_title_text);
        gearTypeValueTV = findViewById(R.id.activity_filter_gear_type_value_text);
        gearShiftTitleTV = findViewById(R.id.activity_filter_gear_shift_title_text);
        gearShiftValueTV = findViewById(R.id.activity_filter_gear_shift_value_text);
        powerTitleTV = findViewById(R.id.activity_filter_power_title_text);
        powerValueTV = findViewById(R.id.activity_filter_power_value_text);
        engineFromTitleTV = findViewById(R.id.activity_filter_engine_from_title_text);
        engineFromValueTV = findViewById(R.id.activity_filter_engine_from_value_text);
        engineToTitleTV = findViewById(R.id.activity_filter_engine_to_title_text);
        engineToValueTV = findViewById(R.id.activity_filter_engine_to_value_text);
        engineCoolingTitleTV = findViewById(R.id.activity_filter_engine_cooling_title_text);
        engineCoolingValueTV = findViewById(R.id.activity_filter_engine_cooling_value_text);
        strokeTitleTV = findViewById(R.id.activity_filter_stroke_title_text);
        strokeValueTV = findViewById(R.id.activity_filter_stroke_value_text);
        sellerTitleTV = findViewById(R.id.activity_filter_seller_title_text);
        sellerValueTV = findViewById(R.id.activity_filter_seller_value_text);
        seatCountTitleTV = findViewById(R.id.activity_filter_seats_count_title_text);
        seatCountValueTV = findViewById(R.id.activity_filter_seats_count_value_text);
        bodyColorTitleTV = findViewById(R.id.activity_filter_body_color_title_text);
        bodyColorValueTV = findViewById(R.id.activity_filter_body_color_value_text);
        interiorColorTitleTV = findViewById(R.id.activity_filter_interior_color_title_text);
        interiorColorValueTV = findViewById(R.id.activity_filter_interior_color_value_text);
        doorsTitleTV = findViewById(R.id.activity_filter_doors_title_text);
        doorsValueTV = findViewById(R.id.activity_filter_doors_value_text);
        seatsTypeTitleTV = findViewById(R.id.activity_filter_seats_type_title_text);
        seatsTypeValueTV = findViewById(R.id.activity_filter_seats_type_value_text);
        driverTitleTV = findViewById(R.id.activity_filter_driver_title_text);
        driverValueTV = findViewById(R.id.activity_filter_driver_value_text);
        insuranceTitleTV = findViewById(R.id.activity_filter_insurance_title_text);
        insuranceValueTV = findViewById(R.id.activity_filter_insurance_value_text);
        pickupTitleTV = findViewById(R.id.activity_filter_pickup_title_text);
        pickupValueTV = findViewById(R.id.activity_filter_pickup_value_text);
        dropOffTitleTV = findViewById(R.id.activity_filter_drop_off_title_text);
        dropOffValueTV = findViewById(R.id.activity_filter_drop_off_value_text);
        roofToggleTV = findViewById(R.id.activity_filter_roof_switch_text);
        sensorsToggleTV = findViewById(R.id.activity_filter_sensors_switch_text);
        bluetoothToggleTV = findViewById(R.id.activity_filter_bluetooth_switch_text);
        gpsToggleTV = findViewById(R.id.activity_filter_gps_switch_text);
        phoneToggleTV = findViewById(R.id.activity_filter_phone_switch_text);
        tvToggleTV = findViewById(R.id.activity_filter_tv_switch_text);
        dvdToggleTV = findViewById(R.id.activity_filter_dvd_switch_text);
        cdToggleTV = findViewById(R.id.activity_filter_cd_switch_text);
        soundSystemToggleTV = findViewById(R.id.activity_filter_sound_system_switch_text);
        warrantyToggleTV = findViewById(R.id.activity_filter_warranty_switch_text);
        submitTV = findViewById(R.id.activity_filter_submit_text);
        resetTV = findViewById(R.id.activity_filter_reset_text);

        // Check icons are found per field here, but price, year and mileage reuse one icon for
        // both range ends in setData.
        rentTypeCheckIV = findViewById(R.id.activity_filter_rent_price_check_image);
        purposeCheckIV = findViewById(R.id.activity_filter_purpose_check_image);
        makerCheckIV = findViewById(R.id.activity_filter_maker_check_image);
        classCheckIV = findViewById(R.id.activity_filter_class_check_image);
        modelCheckIV = findViewById(R.id.activity_filter_model_check_image);
        priceCheckIV = findViewById(R.id.activity_filter_price_check_image);
        yearCheckIV = findViewById(R.id.activity_filter_year_check_image);
        mileageCheckIV = findViewById(R.id.activity_filter_mileage_check_image);
        cylinderCheckIV = findViewById(R.id.activity_filter_cylinders_check_image);
        typesCheckIV = findViewById(R.id.activity_filter_type_check_image);
        gearTypeCheckIV = findViewById(R.id.activity_filter_gear_type_check_image);
        gearShiftCheckIV = findViewById(R.id.activity_filter_gear_shift_check_image);
        powerCheckIV = findViewById(R.id.activity_filter_power_check_image);
        engineFromCheckIV = findViewById(R.id.activity_filter_engine_from_check_image);
        engineToCheckIV = findViewById(R.id.activity_filter_engine_to_check_image);
        engineCoolingCheckIV = findViewById(R.id.activity_filter_engine_cooling_check_image);
        strokeCheckIV = findViewById(R.id.activity_filter_stroke_check_image);
        sellerCheckIV = findViewById(R.id.activity_filter_seller_check_image);
        seatCountCheckIV = findViewById(R.id.activity_filter_seats_count_check_image);
        bodyColorCheckIV = findViewById(R.id.activity_filter_body_color_check_image);
        interiorColorCheckIV = findViewById(R.id.activity_filter_interior_color_check_image);
        doorsCheckIV = findViewById(R.id.activity_filter_doors_check_image);
        seatsTypeCheckIV = findViewById(R.id.activity_filter_seats_type_check_image);
        driverCheckIV = findViewById(R.id.activity_filter_driver_check_image);
        insuranceCheckIV = findViewById(R.id.activity_filter_insurance_check_image);
        pickupCheckIV = findViewById(R.id.activity_filter_pickup_check_image);
        dropOffCheckIV = findViewById(R.id.activity_filter_drop_off_check_image);

        // Switch buttons are found here and wired to onToggle in setup.
        roofTB = findViewById(R.id.activity_filter_roof_switch);
        sensorsTB = findViewById(R.id.activity_filter_sensors_switch);
        bluetoothTB = findViewById(R.id.activity_filter_bluetooth_switch);
        gpsTB = findViewById(R.id.activity_filter_gps_switch);
        phoneTB = findViewById(R.id.activity_filter_phone_switch);
        tvTB = findViewById(R.id.activity_filter_tv_switch);
        dvdTB = findViewById(R.id.activity_filter_dvd_switch);
        cdTB = findViewById(R.id.activity_filter_cd_switch);
        soundSystemTB = findViewById(R.id.activity_filter_sound_system_switch);
        warrantyTB = findViewById(R.id.activity_filter_warranty_switch);

        typesListRV = findViewById(R.id.activity_filter_type_list_list_recycler);

        // The adapter is given this activity and the category position; its item list is supplied
        // later.
        filterTypesAdapter = new FilterTypesAdapter(this, clickPosition);
        toolbarFunctions = new ToolbarFunctions(this, true);
        // FetchData receives this activity and the outer frame layout of the screen.
        fetchData = new FetchData(this, findViewById(R.id.activity_filter_main_frame_layout));
    }
    //</editor-fold>

    //<editor-fold desc="setup Method">
    private void setup() {
        // The form stays hidden until successAPIResponse has filled the lists and called setData,
        // so rows do not show before the lookup lists exist.
        mainLayout.setVisibility(View.GONE);
        // Types scroll horizontally as icons; the adapter starts with no items.
        typesListRV.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        typesListRV.setAdapter(filterTypesAdapter);

        // Notification mode relabels the submit button and hides the reset card, so a notification
        // filter cannot be reset here.
        submitTV.setText(fromNotification ? R.string.notification_set : R.string.filter_submit);
        resetCV.setVisibility(fromNotification ? View.GONE : View.VISIBLE);

        // All picker rows and both buttons send their clicks to onClick, which tells them apart by
        // comparing view references.
        rentTypeLayout.setOnClickListener(this);
        purposeLayout.setOnClickListener(this);
        makerLayout.setOnClickListener(this);
        classLayout.setOnClickListener(this);
        modelLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        yearLayout.setOnClickListener(this);
        mileageLayout.setOnClickListener(this);
        cylindersLayout.setOnClickListener(this);
        typesLayout.setOnClickListener(this);
        gearTypeLayout.setOnClickListener(this);
        gearShiftLayout.setOnClickListener(this);
        powerLayout.setOnClickListener(this);
        engineFromLayout.setOnClickListener(this);
        engineToLayout.setOnClickListener(this);
        engineCoolingLayout.setOnClickListener(this);
        strokeLayout.setOnClickListener(this);
        sellerLayout.setOnClickListener(this);
        seatsCountLayout.setOnClickListener(this);
        bodyColorLayout.setOnClickListener(this);
        interiorColorLayout.setOnClickListener(this);
        doorsLayout.setOnClickListener(this);
        seatsTypeLayout.setOnClickListener(this);
        driverLayout.setOnClickListener(this);
        insuranceLayout.setOnClickListener(this);
        pickupLayout.setOnClickListener(this);
        dropOffLayout.setOnClickListener(this);

        // Submit and reset are the only text views with click listeners; the check icons get
        // theirs per row in setText.
        submitTV.setOnClickListener(this);
        resetTV.setOnClickListener(this);

        // Any switch change calls onToggle, which re-reads all ten switches rather than just the
        // one that changed.
        roofTB.setOnToggleChanged(this);
        sensorsTB.setOnToggleChanged(this);
        bluetoothTB.setOnToggleChanged(this);
        gpsTB.setOnToggleChanged(this);
        phoneTB.setOnToggleChanged(this);
        tvTB.setOnToggleChanged(this);
        dvdTB.setOnToggleChanged(this);
        cdTB.setOnToggleChanged(this);
        soundSystemTB.setOnToggleChanged(this);
        warrantyTB.setOnToggleChanged(this);

        // Toolbar and visibility are set before any data exists, since neither depends on the
        // lookup lists.
        setToolbarFunctions();
        setVisibility();
        // Called while resetFilter is still false, so only switches whose stored status is 1 or -1
        // are moved; status 0 leaves a button in its layout state.
        setDataToggle(true);
    }
    //</editor-fold>

    //<editor-fold desc="setToolbarFunctions Method">
    private void setToolbarFunctions() {
        // Notification mode shows the notification title; otherwise the submit string is reused as
        // the screen title.
        toolbarFunctions.setupTitle(fromNotification ? R.string.notification_title : R.string.filter_submit, true);
        toolbarFunctions.setupStartIcon();
    }
    //</editor-fold>

    //<editor-fold desc="setVisibility Method">
    private void setVisibility() {
        // The classic theme shows types as an ordinary picker row; any other theme hides that row
        // and shows the horizontal icon list instead.
        if (SharedPreferencesFunctions.getUserTheme().contentEquals("themeClassic")) {
            typesListTitleTV.setVisibility(View.GONE);
            typesListRV.setVisibility(View.GONE);
        } else typesLayout.setVisibility(View.GONE);

        // Each category position hides a fixed set of rows: 17 views for position 0, 15 for
        // position 1 and 15 for position 2. Any other position hides none here.
        if (clickPosition == 0) {
            rentTypeLayout.setVisibility(View.GONE);
            purposeLayout.setVisibility(View.GONE);
            gearShiftLayout.setVisibility(View.GONE);
            powerLayout.setVisibility(View.GONE);
            engineFromLayout.setVisibility(View.GONE);
            engineToLayout.setVisibility(View.GONE);
            engineCoolingLayout.setVisibility(View.GONE);
            strokeLayout.setVisibility(View.GONE);
            seatsCountLayout.setVisibility(View.GONE);
            doorsLayout.setVisibility(View.GONE);
            driverLayout.setVisibility(View.GONE);
            insuranceLayout.setVisibility(View.GONE);
            pickupLayout.setVisibility(View.GONE);
            dropOffLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.GONE);
            tvLayout.setVisibility(View.GONE);
            soundSystemLayout.setVisibility(View.GONE);

        } else if (clickPosition == 1) {
            purposeLayout.setVisibility(View.GONE);
            modelLayout.setVisibility(View.GONE);
            // For position 1 the mileage section title is hidden on its own, apart from
            // mileageLayout.
            mileageTitleTV.setVisibility(View.GONE);
            mileageLayout.setVisibility(View.GONE);
            gearShiftLayout.setVisibility(View.GONE);
            powerLayout.setVisibility(View.GONE);
            engineFromLayout.setVisibility(View.GONE);
            engineToLayout.setVisibility(View.GONE);
            engineCoolingLayout.setVisibility(View.GONE);
            strokeLayout.setVisibility(View.GONE);
            seatsCountLayout.setVisibility(View.GONE);
            sensorsLayout.setVisibility(View.GONE);
            bluetoothLayout.setVisibility(View.GONE);
            soundSystemLayout.setVisibility(View.GONE);
            warrantyLayout.setVisibility(View.GONE);

        } else if (clickPosition == 2) {
            // For position 2 all ten switch rows are hidden except sound system and warranty,
            // along with rent type, model and the rows from doors to drop-off.
            rentTypeLayout.setVisibility(View.GONE);
            modelLayout.setVisibility(View.GONE);
            doorsLayout.setVisibility(View.GONE);
            driverLayout.setVisibility(View.GONE);
            insuranceLayout.setVisibility(View.GONE);
            pickupLayout.setVisibility(View.GONE);
            dropOffLayout.setVisibility(View.GONE);
            roofLayout.setVisibility(View.GONE);
            sensorsLayout.setVisibility(View.GONE);
            bluetoothLayout.setVisibility(View.GONE);
            gpsLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.GONE);
            tvLayout.setVisibility(View.GONE);
            dvdLayout.setVisibility(View.GONE);
            cdLayout.setVisibility(View.GONE);
        }
    }
    //</editor-fold>

    //<editor-fold desc="setData Method">
    private void setData() {
        // Handling Text by Data
        optionsSelectedCounter = 0;
        // The counter is zeroed just above, so the setText calls below recount filled fields from
        // scratch on each pass.
        setText(rentTypeTitleTV, rentTypeValueTV, rentTypeCheckIV, R.string.filter_rent_price, adModel.getRentType(), "Rent");
        setText(purposeTitleTV, purposeValueTV, purposeCheckIV, R.string.filter_purpose, adModel.getPurpose(), "Purpose");
        // The last argument is the type string that the row's check icon sends to onClickRow to
        // clear this field.
        setText(makerTitleTV, makerValueTV, makerCheckIV, R.string.filter_maker, adModel.getMaker(), "Makers");
        setText(classTitleTV, classValueTV, classCheckIV, R.string.filter_class, adModel.getClasses(), "Classes");
        setText(modelTitleTV, modelValueTV, modelCheckIV, R.string.filter_model, adModel.getModel(), "CarModels");
        // Price from and price to both use priceCheckIV, so the second call decides the shared
        // icon's image and clear action, which clears PricesTo; onClickRow then clears PricesFrom
        // along with it.
        setText(priceFromTitleTV, priceFromValueTV, priceCheckIV, R.string.from, adModel.getPriceFrom(), "PricesFrom");
        setText(priceToTitleTV, priceToValueTV, priceCheckIV, R.string.to, adModel.getPriceTo(), "PricesTo");
        // Years are passed as their numeric id turned into text, so an unset id of -1 becomes
        // "-1", which setText treats as empty.
        setText(yearFromTitleTV, yearFromValueTV, yearCheckIV, R.string.from, String.valueOf(adModel.getYearFromId()), "YearFrom");
        setText(yearToTitleTV, yearToValueTV, yearCheckIV, R.string.to, String.valueOf(adModel.getYearToId()), "YearTo");
        // Mileage from and to share mileageCheckIV in the same way as price, so the to call sets
        // the icon last.
        setText(mileageFromTitleTV, mileageFromValueTV, mileageCheckIV, R.string.from, adModel.getMileageFrom(), "MileagesFrom");
        setText(mileageToTitleTV, mileageToValueTV, mileageCheckIV, R.string.to, adModel.getMileageTo(), "MileagesTo");
        setText(cylinderTitleTV, cylinderValueTV, cylinderCheckIV, R.string.filter_cylinder, adModel.getCylinder(), "Cylinders");
        setText(gearTypeTitleTV, gearTypeValueTV, gearTypeCheckIV, R.string.filter_gear_type, adModel.getGearType(), "GearTypes");
        setText(gearShiftTitleTV, gearShiftValueTV, gearShiftCheckIV, R.string.filter_gear_shift, adModel.getGearShift(), "GearShift");
        setText(powerTitleTV, powerValueTV, powerCheckIV, R.string.filter_power, adModel.getHorsePower(), "Power");
        // The Types row is filled even in themes where typesLayout is hidden, so its value still
        // counts toward optionsSelectedCounter.
        setText(typesTitleTV, typesValueTV, typesCheckIV, R.string.filter_type, adModel.getType(), "Types");
        setText(engineFromTitleTV, engineFromValueTV, engineFromCheckIV, R.string.filter_engine_from, adModel.getEngineSizeFrom(), "EngineFrom");
        setText(engineToTitleTV, engineToValueTV, engineToCheckIV, R.string.filter_engine_to, adModel.getEngineSizeTo(), "EngineTo");
        setText(engineCoolingTitleTV, engineCoolingValueTV, engineCoolingCheckIV, R.string.filter_engine_cooling, adModel.getEngineCooling(), "ECooling");
        setText(strokeTitleTV, strokeValueTV, strokeCheckIV, R.string.filter_stroke, adModel.getEngineStroke(), "Stroke");
        setText(sellerTitleTV, sellerValueTV, sellerCheckIV, R.string.filter_seller, adModel.getSellerType(), "SellerTypes");
        setText(seatCountTitleTV, seatCountValueTV, seatCountCheckIV, R.string.filter_seat_count, adModel.getSeatCount(), "Seats");
        setText(bodyColorTitleTV, bodyColorValueTV, bodyColorCheckIV, R.string.filter_body_color, adModel.getBodyColor(), "Colors");
        setText(interiorColorTitleTV, interiorColorValueTV, interiorColorCheckIV, R.string.filter_interior_color, adModel.getInteriorColor(), "InsideColors");
        setText(doorsTitleTV, doorsValueTV, doorsCheckIV, R.string.filter_doors, adModel.getDoor(), "NumberOfDoors");
        setText(seatsTypeTitleTV, seatsTypeValueTV, seatsTypeCheckIV, R.string.filter_seats_type, adModel.getSeatType(), "SeatTypes");
        setText(driverTitleTV, driverValueTV, driverCheckIV, R.string.filter_driver, adModel.getDriver(), "Driver");
        setText(insuranceTitleTV, insuranceValueTV, insuranceCheckIV, R.string.filter_insurance, adModel.getInsurance(), "Insurance");
        setText(pickupTitleTV, pickupValueTV, pickupCheckIV, R.string.filter_pickup, adModel.getPickup(), "Pickup");
        setText(dropOffTitleTV, dropOffValueTV, dropOffCheckIV, R.string.filter_drop_off, adModel.getDropOff(), "DropOff");
    }

    /**
     * With applyStatus true the switches are moved to match adModel; with false only the yes, no
     * or any labels are rewritten, which is how onToggle uses it.
     */
    private void setDataToggle(boolean applyStatus) {
        // Handling Switches by Data
        setSwitch(roofTB, roofToggleTV, adModel.getHasSunRoof(), applyStatus);
        setSwitch(sensorsTB, sensorsToggleTV, adModel.getHasSensors(), applyStatus);
        setSwitch(bluetoothTB, bluetoothToggleTV, adModel.getHasBluetooth(), applyStatus);
        setSwitch(gpsTB, gpsToggleTV, adModel.getHasGps(), applyStatus);
        setSwitch(phoneTB, phoneToggleTV, adModel.getHasPhone(), applyStatus);
        setSwitch(tvTB, tvToggleTV, adModel.getHasTv(), applyStatus);
        setSwitch(dvdTB, dvdToggleTV, adModel.getHasDvd(), applyStatus);
        setSwitch(cdTB, cdToggleTV, adModel.getHasCd(), applyStatus);
        setSwitch(soundSystemTB, soundSystemToggleTV, adModel.getHasSoundSystem(), applyStatus);
        setSwitch(warrantyTB, warrantyToggleTV, adModel.getHasWarranty(), applyStatus);
    }
    //</editor-fold>

    //<editor-fold desc="setFetchData Method">
    private void setFetchData(boolean hideLoading) {
        // Every call rebuilds the request: the URL comes from the category, the POST body holds
        // the app language from RequestsHelper, and the error view is hidden.
        fetchData.setUrl(getUrl());
        fetchData.setBodyJSONObject(RequestsHelper.getAppLanguage());
        fetchData.setPostRequest(true);
        fetchData.setHideErrorView(true);
        // The same flag drives both hideLoading and showLoadingBg; onResume passes true only when
        // cached data is already on screen.
        fetchData.setHideLoading(hideLoading);
        fetchData.setShowLoadingBg(hideLoading);
        fetchData.execute();
    }
    //</editor-fold>

    //<editor-fold desc="onClick Method">
    @Override
    public void onClick(View view) {
        // In notification mode at least three fields must be filled. optionsSelectedCounter comes
        // from the latest setData pass, and the switches do not count toward it.
        if (view == submitTV) {
            if (fromNotification && optionsSelectedCounter < 3) {
                Toast.makeText(this, getResources().getString(R.string.filter_submit_counter_warning), Toast.LENGTH_LONG).show();
            } else {
                // resetFilter is cleared just before it is read, so this branch always sends
                // isFiltered as true.
                resetFilter = false;
                Intent intent = new Intent();
                // The whole adModel, with ids, names and switch statuses, is returned as the Model
                // extra.
                intent.putExtra("Model", adModel);
                intent.putExtra("isFiltered", !resetFilter);
                setResult(RESULT_OK, intent);
                finish();
            }

        } else if (view == resetTV) {
            // Reset swaps in a fresh AdModel and removes the marks from every fetched list, but
            // keeps the options that were fetched.
            adModel = new AdModel();
            // setSelected with -1 unmarks every entry whose id is not -1. Years are left out of
            // this loop and regenerated below.
            for (ArrayList<FilterModel> list : Arrays.asList(
                    rentTypesArrayList, purposesArrayList, makersArrayList, classArrayList,
                    modelsArrayList, priceFromArrayList, priceToArrayList, mileageFromArrayList,
                    mileageToArrayList, typesArrayList, cylindersArrayList, gearTypesArrayList,
                    gearShiftsArrayList, powersArrayList, engineFromArrayList, engineToArrayList,
                    engineCoolingArrayList, strokesArrayList, sellersArrayList, seatsCountsArrayList,
                    bodyColorsArrayList, interiorColorsArrayList, doorsArrayList, seatsTypesArrayList,
                    driversArrayList, insurancesArrayList, pickupsArrayList, dropOffsArrayList))
                setSelected(list, -1);
            // Years are regenerated rather than unmarked; passing -1 makes getYears mark its
            // newest year as the list default.
            yearFromArrayList = getYears(-1, "YearFrom");
            yearToArrayList = getYears(-1, "YearTo");
            // With no type left marked, getTypeIconArrayList marks the first type again;
            // typesArrayList must not be empty at this point.
            filterTypesAdapter.setTypesArrayList(getTypeIconArrayList());
            // resetFilter must be true before setDataToggle so that setSwitch pushes even status 0
            // to the buttons.
            resetFilter = true;
            setData();
            setDataToggle(true);
            // Zeroing after setData discards whatever that pass counted from the fresh AdModel.
            optionsSelectedCounter = 0;

        } else if (view == priceLayout) {
            // Ranges open a wheel picker holding both the from list and the to list.
            setWheelFragment(R.string.filter_price, priceFromArrayList, priceToArrayList);

        } else if (view == yearLayout) {
            setWheelFragment(R.string.filter_year, yearFromArrayList, yearToArrayList);

        } else if (view == mileageLayout) {
            setWheelFragment(R.string.filter_mileage, mileageFromArrayList, mileageToArrayList);

        } else {
            // All remaining rows share one path: choose the list and title, then open a
            // FilterFragment. A view that matches no branch leaves the list null and the title 0.
            ArrayList<FilterModel> arrayList = null;
            int title = 0;

            if (view == rentTypeLayout) {
                arrayList = rentTypesArrayList;
                title = R.string.filter_rent_price;

            } else if (view == purposeLayout) {
                arrayList = purposesArrayList;
                title = R.string.filter_purpose;

            } else if (view == makerLayout) {
                arrayList = makersArrayList;
                title = R.string.filter_maker;

            } else if (view == classLayout) {
                // Classes are narrowed to the list's first entry plus those whose parent id
                // matches the chosen maker. For example, maker id 5 over [first, A(parent 5),
                // B(parent 7)] gives [first, A].
                arrayList = getFilteredWithParentIdArrayList(adModel.getMakerId(), classArrayList);
                title = R.string.filter_class;

            } else if (view == modelLayout) {
                // Models are narrowed the same way by the chosen class id.
                arrayList = getFilteredWithParentIdArrayList(adModel.getClassesId(), modelsArrayList);
                title = R.string.filter_model;

            } else if (view == typesLayout) {
                arrayList = typesArrayList;
                title = R.string.filter_type;

            } else if (view == cylindersLayout) {
                arrayList = cylindersArrayList;
                title = R.string.filter_cylinder;

            } else if (view == gearTypeLayout) {
                arrayList = gearTypesArrayList;
                title = R.string.filter_gear_type;

            } else if (view == gearShiftLayout) {
                arrayList = gearShiftsArrayList;
                title = R.string.filter_gear_shift;

            } else if (view == powerLayout) {
                arrayList = powersArrayList;
                title = R.string.filter_power;

            } else if (view == engineFromLayout) {
                arrayList = engineFromArrayList;
                title = R.string.filter_engine_from;

            } else if (view == engineToLayout) {
                arrayList = engineToArrayList;
                title = R.string.filter_engine_to;

            } else if (view == engineCoolingLayout) {
                arrayList = engineCoolingArrayList;
                title = R.string.filter_engine_cooling;

            } else if (view == strokeLayout) {
                arrayList = strokesArrayList;
                title = R.string.filter_stroke;

            } else if (view == sellerLayout) {
                arrayList = sellersArrayList;
                title = R.string.filter_seller;

            } else if (view == seatsCountLayout) {
                arrayList = seatsCountsArrayList;
                title = R.string.filter_seat_count;

            } else if (view == bodyColorLayout) {
                arrayList = bodyColorsArrayList;
                title = R.string.filter_body_color;

            } else if (view == interiorColorLayout) {
                arrayList = interiorColorsArrayList;
                title = R.string.filter_interior_color;

            } else if (view == doorsLayout) {
                arrayList = doorsArrayList;
                title = R.string.filter_doors;

            } else if (view == seatsTypeLayout) {
                arrayList = seatsTypesArrayList;
                title = R.string.filter_seats_type;

            } else if (view == driverLayout) {
                arrayList = driversArrayList;
                title = R.string.filter_driver;

            } else if (view == insuranceLayout) {
                arrayList = insurancesArrayList;
                title = R.string.filter_insurance;

            } else if (view == pickupLayout) {
                arrayList = pickupsArrayList;
                title = R.string.filter_pickup;

            } else if (view == dropOffLayout) {
                arrayList = dropOffsArrayList;
                title = R.string.filter_drop_off;

            }

            // Every dialog uses an empty tag. Each fragment gets the field's own list, except
            // class and model, which get a new filtered list.
            FilterFragment.newInstance(title, arrayList).show(getSupportFragmentManager(), "");

        }

    }

    private void setWheelFragment(int title, ArrayList<FilterModel> fromArrayList, ArrayList<FilterModel> toArrayList) {
        // Uses the same fragment manager and empty tag as the single-list picker.
        FilterWheelFragment filterWheelFragment = FilterWheelFragment.newInstance(title, fromArrayList, toArrayList);
        filterWheelFragment.show(getSupportFragmentManager(), "");
    }
    //</editor-fold>

    //<editor-fold desc="successAPIResponse Method">
    @Override
    public void successAPIResponse(int REQUEST_CODE, boolean success, JSONObject response) {
        // Only a successful result is used; on failure the lists, the cache and the form are left
        // as they were.
        if (success) {
            try {
                // The raw response is cached under the category key before parsing, so the next
                // onResume can replay it; a replay runs this method again and rewrites the same
                // entry.
                filtersResponseDao.delete();
                filtersResponseDao.insert(new FiltersResponseModel(getResponseObjectKey(), response.toString()));

                // From here on, response is only the category object. A missing key throws a
                // JSONException, caught below, after the cache has already been written.
                response = response.getJSONObject(getResponseObjectKey());

                //<editor-fold desc="*** Adding Filter Data ***">
                if (checkAvailability(response, "Rent")) {
                    // Each section follows one pattern: if its key holds a JSON array, clear the
                    // list in place, rebuild it from the array with adModel's current id marked,
                    // then copy the marked entry's name into adModel for setData to show. Sections
                    // that are missing keep their earlier entries.
                    rentTypesArrayList.clear();
                    // The type string passed here matches the one onClickRow checks, so choices
                    // from this list update the right adModel field.
                    rentTypesArrayList.addAll(ArraysHelper.getFiltersArrayList(response.getJSONArray("Rent"), "Rent", adModel.getRentTypeId()));
                    // getSelectedText returns "" when the stored id matches nothing, so a stale id
                    // leaves the field blank on screen even though the id itself stays in adModel.
                    adModel.setRentType(getSelectedText(rentTypesArrayList));
                }

                if (checkAvailability(response, "Purpose")) {
                    purposesArrayList.clear();
                    purposesArrayList.addAll(ArraysHelper.getFiltersArrayList(response.getJSONArray("Purpose"), "Purpose", adModel.getPurposeId()));
                    adModel.setPurpose(getSelectedText(purposesArrayList));
                }

                if (checkAvailability(response, "Makers")) {
                    makersArrayList.clear();
                    makersArrayList.addAll(ArraysHelper.getFiltersArrayList(response.getJSONArray("Makers"), "Makers", adModel.getMakerId()));
                    // Maker, class and model lists are loaded in full here; the parent-id
                    // narrowing happens only when a picker opens.
                    adModel.setMaker(getSelectedText(makersArrayList));
                }

                if (checkAvailability(response, "Classes")) {
                    classArrayList.clear();
                    classArrayList.addAll(ArraysHelper.getFiltersArrayList(response.getJSONArray("Classes"), "Classes", adModel.getClassesId()));
                    adModel.setClasses(getSelectedText(classArrayList));
                }

                if (checkAvailability(response, "CarModels")) {
                    modelsArrayList.clear();
                    modelsArrayList.addAll(ArraysHelper.getFiltersArrayList(response.getJSONArray("CarModels"), "CarModels", adModel.getModelId()));
                    adModel.setModel(getSelectedText(modelsArrayList));
                }

                if (checkAvailability(response, "Prices")) {
                    priceFromArrayList.clear();
                    priceToArrayList.clear();
                    // One Prices array feeds both ends of the range, tagged PricesFrom and
                    // PricesTo and marked with their own ids.
                    priceFromArrayList.addAll(ArraysHelper.getFiltersArrayList(response.getJSONArray("Prices"), "PricesFrom", adModel.getPriceFromId()));
                    priceToArrayList.addAll(ArraysHelper.getFiltersArrayList(response.getJSONArray("Prices"), "PricesTo", adModel.getPriceToId()));
                    adModel.setPriceFrom(getSelectedText(priceFromArrayList));
                    adModel.setPriceTo(getSelectedText(priceToArrayList));
                }

                if (checkAvailability(response, "Mileages")) {
                    mileageFromArrayList.clear();
                    mileageToArrayList.clear();
                    // Mileage uses one shared Mileages array for both ends, in the same way as
                    // price.
                    mileageFromArrayList.addAll(ArraysHelper.getFiltersArrayList(response.getJSONArray("Mileages"), "MileagesFrom", adModel.getMileageFromId()));
                    mileageToArrayList.addAll(ArraysHelper.getFiltersArrayList(response.getJSONArray("Mileages"), "MileagesTo", adModel.getMileageToId()));
                    adModel.setMileageFrom(getSelectedText(mileageFromArrayList));
                    adModel.setMileageTo(getSelectedText(mileageToArrayList));
                }

                if (checkAvailability(response, "Types")) {
                    typesArrayList.clear();
                    typesArrayList.addAll(ArraysHelper.getFiltersArrayList(response.getJSONArray("Types"), "Types", adModel.getTypeId()));
                    adModel.setType(getSelectedText(typesArrayList));
                }

                if (checkAvailability(response, "Cylinders")) {
                    cylindersArrayList.clear();
                    cylindersArrayList.addAll(ArraysHelper.getFiltersArrayList(response.getJSONArray("Cylinders"), "Cylinders", adModel.getCylinderId()));
                    adModel.setCylinder(getSelectedText(cylindersArrayList));
                }

                if (checkAvailability(response, "GearTypes")) {
                    gearTypesArrayList.clear();
                    gearTypesArrayList.addAll(ArraysHelper.getFiltersArrayList(response.getJSONArray("GearTypes"), "GearTypes", adModel.getGearTypeId()));
                    adModel.setGearType(getSelectedText(gearTypesArrayList));
                }

                if (checkAvailability(response, "GearShift")) {
                    gearShiftsArrayList.clear();
                    gearShiftsArrayList.addAll(ArraysHelper.getFiltersArrayList(response.getJSONArray("GearShift"), "GearShift", adModel.getGearShiftId()));
                    adModel.setGearShift(getSelectedText(gearShiftsArrayList));
                }

                if (checkAvailability(response, "Power")) {
                    powersArrayList.clear();
                    powersArrayList.addAll(ArraysHelper.getFiltersArrayList(response.getJSONArray("Power"), "Power", adModel.getHorsePowerId()));
                    adModel.setHorsePower(getSelectedText(powersArrayList));
                }

                if (checkAvailability(response, "Engine")) {
                    engineFromArrayList.clear();
                    engineToArrayList.clear();
                    // Engine size from and to both come from the one Engine array, each marked
                    // with its own stored id.
                    engineFromArrayList.addAll(ArraysHelper.getFiltersArrayList(response.getJSONArray("Engine"), "EngineFrom", adModel.getEngineSizeFromId()));
                    engineToArrayList.addAll(ArraysHelper.getFiltersArrayList(response.getJSONArray("Engine"), "EngineTo", adModel.getEngineSizeToId()));
                    adModel.setEngineSizeFrom(getSelectedText(engineFromArrayList));
                    adModel.setEngineSizeTo(getSelectedText(engineToArrayList));
                }

                if (checkAvailability(response, "ECooling")) {
                    engineCoolingArrayList.clear();
                    engineCoolingArrayList.addAll(ArraysHelper.getFiltersArrayList(response.getJSONArray("ECooling"), "ECooling", adModel.getEngineCoolingId()));
                    adModel.setEngineCooling(getSelectedText(engineCoolingArrayList));
                }

                if (checkAvailability(response, "Stroke")) {
                    strokesArrayList.clear();
                    strokesArrayList.addAll(ArraysHelper.getFiltersArrayList(response.getJSONArray("Stroke"), "Stroke", adModel.getEngineStrokeId()));
                    adModel.setEngineStroke(getSelectedText(strokesArrayList));
                }

                if (checkAvailability(response, "SellerTypes")) {
                    sellersArrayList.clear();
                    sellersArrayList.addAll(ArraysHelper.getFiltersArrayList(response.getJSONArray("SellerTypes"), "SellerTypes", adModel.getSellerTypeId()));
                    adModel.setSellerType(getSelectedText(sellersArrayList));
                }

                if (checkAvailability(response, "Seats")) {
                    seatsCountsArrayList.clear();
                    seatsCountsArrayList.addAll(ArraysHelper.getFiltersArrayList(response.getJSONArray("Seats"), "Seats", adModel.getSeatCountId()));
                    adModel.setSeatCount(getSelectedText(seatsCountsArrayList));
                }

                if (checkAvailability(response, "Colors")) {
                    bodyColorsArrayList.clear();
                    bodyColorsArrayList.addAll(ArraysHelper.getFiltersArrayList(response.getJSONArray("Colors"), "Colors", adModel.getBodyColorId()));
                    adModel.setBodyColor(getSelectedText(bodyColorsArrayList));
                }

                if (checkAvailability(response, "InsideColors")) {
                    interiorColorsArrayList.clear();
                    interiorColorsArrayList.addAll(ArraysHelper.getFiltersArrayList(response.getJSONArray("InsideColors"), "InsideColors", adModel.getInteriorColorId()));
                    adModel.setInteriorColor(getSelectedText(interiorColorsArrayList));
                }

                if (checkAvailability(response, "NumberOfDoors")) {
                    doorsArrayList.clear();
                    doorsArrayList.addAll(ArraysHelper.getFiltersArrayList(response.getJSONArray("NumberOfDoors"), "NumberOfDoors", adModel.getDoorId()));
                    adModel.setDoor(getSelectedText(doorsArrayList));
                }

                if (checkAvailability(response, "SeatTypes")) {
                    seatsTypesArrayList.clear();
                    seatsTypesArrayList.addAll(ArraysHelper.getFiltersArrayList(response.getJSONArray("SeatTypes"), "SeatTypes", adModel.getSeatTypeId()));
                    adModel.setSeatType(getSelectedText(seatsTypesArrayList));
                }

                if (checkAvailability(response, "Driver")) {
                    driversArrayList.clear();
                    driversArrayList.addAll(ArraysHelper.getFiltersArrayList(response.getJSONArray("Driver"), "Driver", adModel.getDriverId()));
                    adModel.setDriver(getSelectedText(driversArrayList));
                }

                if (checkAvailability(response, "Insurance")) {
                    insurancesArrayList.clear();
                    insurancesArrayList.addAll(ArraysHelper.getFiltersArrayList(response.getJSONArray("Insurance"), "Insurance", adModel.getInsuranceId()));
                    adModel.setInsurance(getSelectedText(insurancesArrayList));
                }

                if (checkAvailability(response, "Pickup")) {
                    pickupsArrayList.clear();
                    pickupsArrayList.addAll(ArraysHelper.getFiltersArrayList(response.getJSONArray("Pickup"), "Pickup", adModel.getPickupId()));
                    adModel.setPickup(getSelectedText(pickupsArrayList));
                }

                if (checkAvailability(response, "DropOff")) {
                    dropOffsArrayList.clear();
                    dropOffsArrayList.addAll(ArraysHelper.getFiltersArrayList(response.getJSONArray("DropOff"), "DropOff", adModel.getDropOffId()));
                    adModel.setDropOff(getSelectedText(dropOffsArrayList));
                }
                //</editor-fold>

                filterTypesAdapter.setTypesArrayList(getTypeIconArrayList());
                // The form is shown only after every section has parsed, so a JSONException
                // partway through leaves it hidden on the first load.
                mainLayout.setVisibility(View.VISIBLE);
                // setData recounts the options and redraws each row from the names set above.
                setData();

            } catch (JSONException e) {
                // A parse error is only logged, and lists rebuilt before the failing section keep
                // their new content.
                e.printStackTrace();
            }
        }

    }
    //</editor-fold>

    //<editor-fold desc="onClickRow Method">
    //<editor-fold desc="* Methods *">
    private void setSelected(ArrayList<FilterModel> arrayList, int selectedId) {
        // Marks every entry whose id equals selectedId and unmarks the rest; -1 clears all entries
        // unless one has id -1.
        for (int i = 0; i < arrayList.size(); i++)
            arrayList.get(i).setSelected(arrayList.get(i).getId() == selectedId);
    }
    //</editor-fold>

    @Override
    public void onClickRow(Object object) {
        // The row's own selected flag decides the outcome: a selected row stores its id and name,
        // and an unselected one stores -1 and an empty name, which clears the field.
        FilterModel filterModel = (FilterModel) object;

        int id = filterModel.isSelected() ? filterModel.getId() : -1;
        String name = filterModel.isSelected() ? filterModel.getName() : "";

        // Dispatch goes by the row's type string; an unknown type changes nothing but still
        // redraws through setData.
        if (filterModel.getType().contentEquals("Rent")) {
            adModel.setRentTypeId(id);
            adModel.setRentType(name);
            setSelected(rentTypesArrayList, id);

        } else if (filterModel.getType().contentEquals("Purpose")) {
            adModel.setPurposeId(id);
            adModel.setPurpose(name);
            setSelected(purposesArrayList, id);

        } else if (filterModel.getType().contentEquals("Makers")) {
            adModel.setMakerId(id);
            adModel.setMaker(name);
            setSelected(makersArrayList, id);
            // Changing the maker clears class and model, whose pickers are narrowed by maker and
            // class ids; each nested call also runs setData.
            onClickRow(new FilterModel(false, "Classes"));
            onClickRow(new FilterModel(false, "CarModels"));

        } else if (filterModel.getType().contentEquals("Classes")) {
            adModel.setClassesId(id);
            adModel.setClasses(name);
            setSelected(classArrayList, id);
            // Changing the class clears the model in the same way.
            onClickRow(new FilterModel(false, "CarModels"));

        } else if (filterModel.getType().contentEquals("CarModels")) {
            adModel.setModelId(id);
            adModel.setModel(name);
            setSelected(modelsArrayList, id);

        } else if (filterModel.getType().contentEquals("PricesFrom")) {
            adModel.setPriceFromId(id);
            adModel.setPriceFrom(name);
            setSelected(priceFromArrayList, id);

        } else if (filterModel.getType().contentEquals("PricesTo")) {
            adModel.setPriceToId(id);
            adModel.setPriceTo(name);
            setSelected(priceToArrayList, id);

            // && binds tighter than ||, so this clears the from end when it was unset or when the
            // to end was just cleared. For example, from id 3 with a new to pick of 7 leaves from
            // alone, while clearing to (id -1) also clears from.
            if (adModel.getPriceFromId() == -1 || adModel.getPriceFromId() != -1 && id == -1)
                onClickRow(new FilterModel(false, "PricesFrom"));

        } else if (filterModel.getType().contentEquals("YearFrom")) {
            adModel.setYearFromId(id);
            adModel.setYearFrom(name);
            setSelected(yearFromArrayList, id);

        } else if (filterModel.getType().contentEquals("YearTo")) {
            adModel.setYearToId(id);
            adModel.setYearTo(name);
            setSelected(yearToArrayList, id);

            // Years follow the same rule: clearing the to year also clears the from year.
            if (adModel.getYearFromId() == -1 || adModel.getYearFromId() != -1 && id == -1)
                onClickRow(new FilterModel(false, "YearFrom"));

        } else if (filterModel.getType().contentEquals("MileagesFrom")) {
            adModel.setMileageFromId(id);
            adModel.setMileageFrom(name);
            setSelected(mileageFromArrayList, id);

        } else if (filterModel.getType().contentEquals("MileagesTo")) {
            adModel.setMileageToId(id);
            adModel.setMileageTo(name);
            setSelected(mileageToArrayList, id);

            // Mileage follows the same rule, so a cleared to end never leaves a lone from end
            // behind.
            if (adModel.getMileageFromId() == -1 || adModel.getMileageFromId() != -1 && id == -1)
                onClickRow(new FilterModel(false, "MileagesFrom"));

        } else if (filterModel.getType().contentEquals("Types")) {
            adModel.setTypeId(id);
            adModel.setType(name);
            setSelected(typesArrayList, id);

        } else if (filterModel.getType().contentEquals("Cylinders")) {
            adModel.setCylinderId(id);
            adModel.setCylinder(name);
            setSelected(cylindersArrayList, id);

        } else if (filterModel.getType().contentEquals("GearTypes")) {
            adModel.setGearTypeId(id);
            adModel.setGearType(name);
            setSelected(gearTypesArrayList, id);

        } else if (filterModel.getType().contentEquals("GearShift")) {
            adModel.setGearShiftId(id);
            adModel.setGearShift(name);
            setSelected(gearShiftsArrayList, id);

        } else if (filterModel.getType().contentEquals("Power")) {
            adModel.setHorsePowerId(id);
            adModel.setHorsePower(name);
            setSelected(powersArrayList, id);

        } else if (filterModel.getType().contentEquals("EngineFrom")) {
            // Engine size from and to are independent here, unlike price, year and mileage;
            // clearing one leaves the other.
            adModel.setEngineSizeFromId(id);
            adModel.setEngineSizeFrom(name);
            setSelected(engineFromArrayList, id);

        } else if (filterModel.getType().contentEquals("EngineTo")) {
            adModel.setEngineSizeToId(id);
            adModel.setEngineSizeTo(name);
            setSelected(engineToArrayList, id);

        } else if (filterModel.getType().contentEquals("ECooling")) {
            adModel.setEngineCoolingId(id);
            adModel.setEngineCooling(name);
            setSelected(engineCoolingArrayList, id);

        } else if (filterModel.getType().contentEquals("Stroke")) {
            adModel.setEngineStrokeId(id);
            adModel.setEngineStroke(name);
            setSelected(strokesArrayList, id);

        } else if (filterModel.getType().contentEquals("SellerTypes")) {
            adModel.setSellerTypeId(id);
            adModel.setSellerType(name);
            setSelected(sellersArrayList, id);

        } else if (filterModel.getType().contentEquals("Seats")) {
            adModel.setSeatCountId(id);
            adModel.setSeatCount(name);
            setSelected(seatsCountsArrayList, id);

        } else if (filterModel.getType().contentEquals("Colors")) {
            adModel.setBodyColorId(id);
            adModel.setBodyColor(name);
            setSelected(bodyColorsArrayList, id);

        } else if (filterModel.getType().contentEquals("InsideColors")) {
            adModel.setInteriorColorId(id);
            adModel.setInteriorColor(name);
            setSelected(interiorColorsArrayList, id);

        } else if (filterModel.getType().contentEquals("NumberOfDoors")) {
            adModel.setDoorId(id);
            adModel.setDoor(name);
            setSelected(doorsArrayList, id);

        } else if (filterModel.getType().contentEquals("SeatTypes")) {
            adModel.setSeatTypeId(id);
            adModel.setSeatType(name);
            setSelected(seatsTypesArrayList, id);

        } else if (filterModel.getType().contentEquals("Driver")) {
            adModel.setDriverId(id);
            adModel.setDriver(name);
            setSelected(driversArrayList, id);

        } else if (filterModel.getType().contentEquals("Insurance")) {
            adModel.setInsuranceId(id);
            adModel.setInsurance(name);
            setSelected(insurancesArrayList, id);

        } else if (filterModel.getType().contentEquals("Pickup")) {
            adModel.setPickupId(id);
            adModel.setPickup(name);
            setSelected(pickupsArrayList, id);

        } else if (filterModel.getType().contentEquals("DropOff")) {
            adModel.setDropOffId(id);
            adModel.setDropOff(name);
            setSelected(dropOffsArrayList, id);
        }

        // Every call ends with a full redraw, so nested clearing calls redraw too, and the outer
        // call's pass sets the final counter.
        setData();
    }
    //</editor-fold>

    //<editor-fold desc="setText Method">
    private void setText(TextView titleTV, TextView valueTV, ImageView checkIV, int hint, String text, String type) {
        // Null, empty and the text "-1" all count as unset; an unset row hides its title, shows
        // the hint and drops the icon's clear action.
        if (text == null || text.isEmpty() || text.contentEquals("-1")) {
            titleTV.setVisibility(View.GONE);
            valueTV.setHint(hint);
            valueTV.setText("");
            // Both branches set the icon image and its listener, so a row that toggles between set
            // and unset never keeps a stale clear action.
            checkIV.setImageResource(R.drawable.ic_check);
            checkIV.setOnClickListener(null);

        } else {
            titleTV.setVisibility(View.VISIBLE);
            valueTV.setText(text);
            checkIV.setImageResource(R.drawable.ic_check_selected);
            // The checked icon clears its field by sending onClickRow a FilterModel of this type
            // built with false, which onClickRow takes as unselected.
            checkIV.setOnClickListener(view -> onClickRow(new FilterModel(false, type)));
            // Only single fields and from ends count, because rows whose hint is R.string.to are
            // skipped; a full price range therefore adds 1, not 2.
            if (hint != R.string.to) optionsSelectedCounter = optionsSelectedCounter + 1;

        }
    }
    //</editor-fold>

    //<editor-fold desc="setSwitch Method">
    private void setSwitch(TriStateToggleButton toggleButton, TextView toggleButtonTV, int status, boolean applyStatus) {
        // Middle, with the any label, is the fallback for every status other than 1 and -1.
        TriStateToggleButton.ToggleStatus toggleStatus = TriStateToggleButton.ToggleStatus.mid;
        int value = 0;
        if (status == -1) {
            toggleStatus = TriStateToggleButton.ToggleStatus.off;
            value = R.string.no;
        } else if (status == 1) {
            toggleStatus = TriStateToggleButton.ToggleStatus.on;
            value = R.string.yes;
        } else {
            value = R.string.any;
        }

        // Status 0 is pushed to the button only after a reset; otherwise the button is left as it
        // is while the label still reads any.
        if (applyStatus && (status != 0 || resetFilter))
            toggleButton.setToggleStatus(toggleStatus);

        // The label is always rewritten, so it follows adModel even when the button itself is left
        // unchanged.
        toggleButtonTV.setText(value);
    }
    //</editor-fold>

    //<editor-fold desc="onToggle Method">
    @Override
    public void onToggle(TriStateToggleButton.ToggleStatus toggleStatus, boolean b, int i) {
        // All ten switches are read on any change, so adModel matches the buttons whichever one
        // fired; the callback's arguments are not used.
        adModel.setHasSunRoof(getStatus(roofTB.getToggleStatus()));
        adModel.setHasSensors(getStatus(sensorsTB.getToggleStatus()));
        adModel.setHasBluetooth(getStatus(bluetoothTB.getToggleStatus()));
        adModel.setHasGps(getStatus(gpsTB.getToggleStatus()));
        adModel.setHasPhone(getStatus(phoneTB.getToggleStatus()));
        adModel.setHasTv(getStatus(tvTB.getToggleStatus()));
        adModel.setHasDvd(getStatus(dvdTB.getToggleStatus()));
        adModel.setHasCd(getStatus(cdTB.getToggleStatus()));
        adModel.setHasSoundSystem(getStatus(soundSystemTB.getToggleStatus()));
        adModel.setHasWarranty(getStatus(warrantyTB.getToggleStatus()));

        // false stops setSwitch from moving the buttons again, so only the labels are refreshed.
        setDataToggle(false);
    }
    //</editor-fold>

    //<editor-fold desc="Other Methods">
    private boolean checkAvailability(JSONObject jsonObject, String name) throws JSONException {
        // A key that is absent or holds anything other than an array counts as unavailable, so
        // that section is skipped.
        return (jsonObject.has(name) && jsonObject.get(name) instanceof JSONArray);
    }

    private int getStatus(TriStateToggleButton.ToggleStatus toggleStatus) {
        // on gives 1, off gives -1, and anything else, including middle, gives 0; setSwitch maps
        // these back the same way.
        return toggleStatus == TriStateToggleButton.ToggleStatus.on ? 1 : toggleStatus == TriStateToggleButton.ToggleStatus.off ? -1 : 0;
    }

    /**
     * Precondition: inputArrayList must not be empty, since element 0 is always kept and read
     * without a check.
     */
    private ArrayList<FilterModel> getFilteredWithParentIdArrayList(int parentId, ArrayList<FilterModel> inputArrayList) {
        ArrayList<FilterModel> filteredWithParentIdArrayList = new ArrayList<>();
        filteredWithParentIdArrayList.add(inputArrayList.get(0));

        // A cleared parent is stored as -1, not 0, so the loop still runs and returns the first
        // entry plus any item whose parent id is -1.
        if (parentId != 0) {
            for (int i = 1; i < inputArrayList.size(); i++)
                if (inputArrayList.get(i).getParentId() == parentId)
                    filteredWithParentIdArrayList.add(inputArrayList.get(i));
        }

        return filteredWithParentIdArrayList;
    }

    private ArrayList<FilterModel> getYears(int oldYear, String type) {
        ArrayList<FilterModel> filterModelArrayList = new ArrayList<>();
        // The range ends at next year so that the following model year is included.
        int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1; // next year
        // -1 means no earlier choice and marks the newest year by default.
        if (oldYear == -1) oldYear = maxYear; // default value

        // 111 entries from maxYear - 110 up to maxYear inclusive, oldest first; an oldYear outside
        // this range marks nothing.
        for (int year = maxYear - 110; year <= maxYear; year++) {
            // Locale.ENGLISH keeps the year text in ASCII digits whatever the device locale.
            FilterModel filterModel = new FilterModel(year, 0, year == oldYear, type, String.format(Locale.ENGLISH, "%d", year));
            filterModelArrayList.add(filterModel);
        }

        return filterModelArrayList;
    }

    private String getSelectedText(ArrayList<FilterModel> filterModelArrayList) {
        // Returns the name of the last marked entry whose id is not 0, or "" when none qualifies,
        // so an id-0 entry never appears as a value.
        String text = "";

        for (int i = 0; i < filterModelArrayList.size(); i++)
            if (filterModelArrayList.get(i).getId() != 0 && filterModelArrayList.get(i).isSelected())
                text = filterModelArrayList.get(i).getName();

        return text;
    }

    private ArrayList<FilterModel> getTypeIconArrayList() {
        // typesArray is the same list object as typesArrayList, not a copy, so marking it here
        // changes the field as well.
        ArrayList<FilterModel> typesArray = typesArrayList;
        int selectedType = 0;

        // The last marked index wins; with none marked, index 0 gets the mark, which throws if the
        // list is empty.
        for (int i = 0; i < typesArrayList.size(); i++)
            if (typesArrayList.get(i).isSelected())
                selectedType = i;

        typesArray.get(selectedType).setSelected(true);

        return typesArray;
    }

    private String getUrl() {
        // Position 1 gives the rent endpoint, 2 the bike endpoint, and anything else, including 0,
        // the sale-car endpoint.
        return clickPosition == 1 ? "QatarRentService.svc/RentCarsLookupData" : clickPosition == 2 ? "QatarBikeService.svc/BikeLookupData" : "FenteNexService.svc/SaleCarsLookupData";
    }

    /**
     * Must stay aligned with getUrl: the key names both the cache row and the object inside the
     * response for the same category.
     */
    private String getResponseObjectKey() {
        return clickPosition == 1 ? "RentCarsLookupData" : clickPosition == 2 ? "BikesLookupData" : "SaleCarsLookupData";
    }

    @Override
    protected void onResume() {
        // Loading runs on every resume, not only the first, so returning from another screen
        // replays the cache and fetches again.
        super.onResume();
        try {
            // A non-empty cached response is replayed first so the form shows at once, then fresh
            // data is fetched quietly; with no cache the fetch shows its loading state. The DAO is
            // queried up to four times for the same key.
            if (filtersResponseDao.getResponseModel(getResponseObjectKey()) != null
                    && filtersResponseDao.getResponseModel(getResponseObjectKey()).getResponse() != null
                    && !filtersResponseDao.getResponseModel(getResponseObjectKey()).getResponse().isEmpty()) {
                // The request code passed is 0; successAPIResponse does not read it.
                successAPIResponse(0, true, new JSONObject(filtersResponseDao.getResponseModel(getResponseObjectKey()).getResponse()));
                setFetchData(true);
            } else {
                setFetchData(false);
            }

        } catch (JSONException e) {
            // If the cached text is not valid JSON, the exception skips setFetchData, so no
            // request is made on this resume.
            e.printStackTrace();
        }
    }
    //</editor-fold>
}
