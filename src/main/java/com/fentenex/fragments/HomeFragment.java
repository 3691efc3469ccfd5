/*
 * Builds a home screen of tappable category tiles spread over three pages (a main grid and two
 * sub-pages), plus top and bottom promotion banners, and routes each tap to another screen, a
 * login dialog, a web view or a page switch. onCreateView inflates the layout once, then runs init
 * and setup in that order. init looks up the views, reads promotions through the Room DAOs and
 * resolves theme icons. setup sizes and labels each tile in a fixed order and loads the banners.
 * pagePosition and lastPagePosition together drive the sliding animations in
 * setCategoriesVisibility, which onClick, swipePage and onBackPressed all go through.
 */
package com.fentenex.fragments;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fentenex.R;
import com.fentenex.activities.MainActivity;
import com.fentenex.dao.PromotionsDao;
import com.fentenex.dao.SettingsDao;
import com.fentenex.functions.Functions;
import com.fentenex.functions.SharedPreferencesFunctions;
import com.fentenex.handlers.NavigationHandler;
import com.fentenex.interfaces.ReplaceFragmentListener;
import com.fentenex.models.PromotionModel;
import com.fentenex.models.ShowroomModel;
import com.fentenex.singletons.RoomDB;

public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Reasons a caller can pass to swipePage; every value resets the page index to 0, but only
     * LOG_OUT and LEFT_MENU_HOME_CLICK animate back to the main page.
     */
    public enum HomeScreenAction {
        LOGIN, LOG_OUT, LEFT_MENU_HOME_CLICK
    }

    /**
     * Length in milliseconds of every YoYo slide animation in setCategoriesVisibility.
     */
    private int animationDuration = 400;
    /**
     * The root view is kept across onCreateView calls; mainLayout, accountMainLayout and
     * marketMainLayout are the three pages that slide in and out.
     */
    private View view, mainLayout, accountMainLayout, marketMainLayout;
    private View carsRentLayout, accountLayout, carsSaleLayout, marketLayout, postAdLayout,
            auctionLayout, settingsLayout, othersLayout, showroomsLayout, specialAdsLayout,
            supperAdsLayout, callNowLayout, myMarketLayout, myAuctionLayout, myProfileLayout,
            accountBackLayout;
    private View boatsLayout, motorcycleLayout, realEstateLayout, numbersLayout, heavyEquipLayout,
        marketBackLayout;
    /**
     * The host activity, cast in init; here it is used only to open the settings menu entry.
     */
    private ReplaceFragmentListener replaceFragmentListener;
    private TextView carsRentTV, accountTV, carsSaleTV, marketTV, postAdTV, auctionTV, settingsTV,
            othersTV, showroomsTV, specialAdsTV, supperAdsTV, callNowTV, myMarketTV, myAuctionTV,
            myProfileTV, accountBackTV;
    private TextView boatsTV, motorcycleTV, realEstateTV, numbersTV, heavyEquipTV, marketBackTV;
    private ImageView carsRentIV, accountIV, carsSaleIV, marketIV, postAdIV, auctionIV, settingsIV,
            othersIV, showroomsIV, specialAdsIV, supperAdsIV, callNowIV, myMarketIV, myAuctionIV,
            myProfileIV, accountBackIV;
    private ImageView boatsIV, motorcycleIV, realEstateIV, numbersIV, heavyEquipIV, marketBackIV;
    private ImageView mobileTabletIV;
    private TextView mobileTabletTV;
    private ImageView topAdIV, bottomAdIV;
    private SettingsDao settingsDao;
    /**
     * Drawable resource IDs resolved from the current theme, indexed in step with
     * categoriesStringArray.
     */
    private int[] iconsIngerArray;
    private String[] categoriesStringArray;
    /**
     * Cursor into the title and icon arrays; each setCategory call consumes one entry and advances
     * it.
     */
    private int categoryPosition;
    /**
     * Page index: 0 is the main grid, 1 the account page, 2 the page in marketMainLayout.
     * lastPagePosition holds the page last animated to, so the next transition knows which page to
     * slide out.
     */
    private int pagePosition, lastPagePosition;
    /**
     * Promotions read from the DAO at position 0 for the top banner and position 1 for the bottom
     * banner.
     */
    private PromotionModel topPromotionModel, bottomPromotionModel;
    private PromotionsDao promotionsDao;

    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home, container, false);
            init();
            setup();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs each time a view is created, including when the cached view is returned again; the
        // host must be a MainActivity or the cast throws.
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) requireActivity()).setToolbar();
    }

    private void init() {
        // Reset before setup, which reads titles and icons from index 0 upward.
        categoryPosition = 0;
        categoriesStringArray = getResources().getStringArray(R.array.home_titles);
        // Must run before setup, because setCategory reads iconsIngerArray.
        setupIcons();

        // These DAO calls return their results directly, so the promotion and settings reads
        // happen here during view creation.
        promotionsDao = RoomDB.getInstance(getActy()).getPromotionsDao();
        settingsDao = RoomDB.getInstance(getActy()).getSettings();
        topPromotionModel = promotionsDao.getPromotion(0);
        bottomPromotionModel = promotionsDao.getPromotion(1);

        // Every tile layout holds children with the same IDs, so the titles and icons below are
        // looked up inside each tile rather than from the root view.
        mainLayout = view.findViewById(R.id.fragment_home_main_layout);
        accountMainLayout = view.findViewById(R.id.fragment_home_account_main_layout);
        marketMainLayout = view.findViewById(R.id.fragment_home_market_main_layout);
        carsRentLayout = view.findViewById(R.id.fragment_home_cars_rent_layout);
        accountLayout = view.findViewById(R.id.fragment_home_account_layout);
        carsSaleLayout = view.findViewById(R.id.fragment_home_cars_sale_layout);
        marketLayout = view.findViewById(R.id.fragment_home_market_layout);
        postAdLayout = view.findViewById(R.id.fragment_home_post_ad_layout);
        auctionLayout = view.findViewById(R.id.fragment_home_auction_layout);
        settingsLayout = view.findViewById(R.id.fragment_home_settings_layout);
        othersLayout = view.findViewById(R.id.fragment_home_others_layout);
        showroomsLayout = view.findViewById(R.id.fragment_home_showrooms_layout);
        specialAdsLayout = view.findViewById(R.id.fragment_home_special_ads_layout);
        supperAdsLayout = view.findViewById(R.id.fragment_home_supper_ads_layout);
        callNowLayout = view.findViewById(R.id.fragment_home_call_layout);
        myMarketLayout = view.findViewById(R.id.fragment_home_my_market_layout);
        myAuctionLayout = view.findViewById(R.id.fragment_home_my_auction_layout);
        myProfileLayout = view.findViewById(R.id.fragment_home_my_profile_layout);
        accountBackLayout = view.findViewById(R.id.fragment_home_account_back_layout);
        boatsLayout = view.findViewById(R.id.fragment_home_boats_layout);
        motorcycleLayout = view.findViewById(R.id.fragment_home_motorcycle_layout);
        realEstateLayout = view.findViewById(R.id.fragment_home_real_estate_layout);
        numbersLayout = view.findViewById(R.id.fragment_home_numbers_layout);
        heavyEquipLayout = view.findViewById(R.id.fragment_home_heavy_equip_layout);
        marketBackLayout = view.findViewById(R.id.fragment_home_market_back_layout);

        carsRentTV = carsRentLayout.findViewById(R.id.row_category_title_text);
        accountTV = accountLayout.findViewById(R.id.row_category_title_text);
        carsSaleTV = carsSaleLayout.findViewById(R.id.row_category_title_text);
        marketTV = marketLayout.findViewById(R.id.row_category_title_text);
        postAdTV = postAdLayout.findViewById(R.id.row_category_title_text);
        auctionTV = auctionLayout.findViewById(R.id.row_category_title_text);
        settingsTV = settingsLayout.findViewById(R.id.row_category_title_text);
        othersTV = othersLayout.findViewById(R.id.row_category_title_text);
        showroomsTV = showroomsLayout.findViewById(R.id.row_category_title_text);
        specialAdsTV = specialAdsLayout.findViewById(R.id.row_category_title_text);
        supperAdsTV = supperAdsLayout.findViewById(R.id.row_category_title_text);
        callNowTV = callNowLayout.findViewById(R.id.row_category_title_text);
        myMarketTV = myMarketLayout.findViewById(R.id.row_category_title_text);
        myAuctionTV = myAuctionLayout.findViewById(R.id.row_category_title_text);
        myProfileTV = myProfileLayout.findViewById(R.id.row_category_title_text);
        accountBackTV = accountBackLayout.findViewById(R.id.row_category_title_text);
        boatsTV = boatsLayout.findViewById(R.id.row_category_title_text);
        motorcycleTV = motorcycleLayout.findViewById(R.id.row_category_title_text);
        realEstateTV = realEstateLayout.findViewById(R.id.row_category_title_text);
        numbersTV = numbersLayout.findViewById(R.id.row_category_title_text);
        heavyEquipTV = heavyEquipLayout.findViewById(R.id.row_category_title_text);
        marketBackTV = marketBackLayout.findViewById(R.id.row_category_title_text);

        carsRentIV = carsRentLayout.findViewById(R.id.row_category_icon_image);
        accountIV = accountLayout.findViewById(R.id.row_category_icon_image);
        carsSaleIV = carsSaleLayout.findViewById(R.id.row_category_icon_image);
        marketIV = marketLayout.findViewById(R.id.row_category_icon_image);
        postAdIV = postAdLayout.findViewById(R.id.row_category_icon_image);
        auctionIV = auctionLayout.findViewById(R.id.row_category_icon_image);
        settingsIV = settingsLayout.findViewById(R.id.row_category_icon_image);
        othersIV = othersLayout.findViewById(R.id.row_category_icon_image);
        showroomsIV = showroomsLayout.findViewById(R.id.row_category_icon_image);
        specialAdsIV = specialAdsLayout.findViewById(R.id.row_category_icon_image);
        supperAdsIV = supperAdsLayout.findViewById(R.id.row_category_icon_image);
        callNowIV = callNowLayout.findViewById(R.id.row_category_icon_image);
        myMarketIV = myMarketLayout.findViewById(R.id.row_category_icon_image);
        myAuctionIV = myAuctionLayout.findViewById(R.id.row_category_icon_image);
        myProfileIV = myProfileLayout.findViewById(R.id.row_category_icon_image);
        accountBackIV = accountBackLayout.findViewById(R.id.row_category_icon_image);
        boatsIV = boatsLayout.findViewById(R.id.row_category_icon_image);
        motorcycleIV = motorcycleLayout.findViewById(R.id.row_category_icon_image);
        realEstateIV = realEstateLayout.findViewById(R.id.row_category_icon_image);
        numbersIV = numbersLayout.findViewById(R.id.row_category_icon_image);
        heavyEquipIV = heavyEquipLayout.findViewById(R.id.row_category_icon_image);
        marketBackIV = marketBackLayout.findViewById(R.id.row_category_icon_image);

        topAdIV = view.findViewById(R.id.fragment_home_top_ad_image);
        bottomAdIV = view.findViewById(R.id.fragment_home_bottom_ad_image);

        // Tiles that show a language-specific "new" badge.
        setNewLabel(marketLayout);
        setNewLabel(accountLayout);
        setNewLabel(myMarketLayout);
        setNewLabel(postAdLayout);
        setNewLabel(auctionLayout);
        setNewLabel(myProfileLayout);
        setNewLabel(myAuctionLayout);

        // The host activity must implement ReplaceFragmentListener or this cast throws
        // ClassCastException.
        replaceFragmentListener = (ReplaceFragmentListener) getActy();
    }

    private void setNewLabel(View layout) {
        // Shows the badge image inside a tile: the Arabic drawable when the saved user language is
        // "ar", the English one for any other value.
        ImageView newLabel = layout.findViewById(R.id.ivLabelNew);
        newLabel.setImageResource(SharedPreferencesFunctions.getUserLanguage().equals("ar") ? R.drawable.icon_home_new_ar : R.drawable.icon_home_new_en);
        newLabel.setVisibility(View.VISIBLE);
    }

    private void setup() {
        // The call order must match both R.array.home_titles and the attribute order in
        // setupIcons, since setCategory pairs them by a running index; for example the fifth call,
        // postAdLayout, gets index 4, which is postAdDrawable. There are 22 calls, so the titles
        // array needs at least 22 entries.
        setCategory(carsRentLayout, carsRentIV, carsRentTV);
        setCategory(accountLayout, accountIV, accountTV);
        setCategory(carsSaleLayout, carsSaleIV, carsSaleTV);
        setCategory(marketLayout, marketIV, marketTV);
        setCategory(postAdLayout, postAdIV, postAdTV);
        setCategory(auctionLayout, auctionIV, auctionTV);
        setCategory(settingsLayout, settingsIV, settingsTV);
        setCategory(othersLayout, othersIV, othersTV);
        setCategory(showroomsLayout, showroomsIV, showroomsTV);
        setCategory(specialAdsLayout, specialAdsIV, specialAdsTV);
        setCategory(supperAdsLayout, supperAdsIV, supperAdsTV);
        setCategory(callNowLayout, callNowIV, callNowTV);
        setCategory(myMarketLayout, myMarketIV, myMarketTV);
        setCategory(myAuctionLayout, myAuctionIV, myAuctionTV);
        setCategory(myProfileLayout, myProfileIV, myProfileTV);
        setCategory(accountBackLayout, accountBackIV, accountBackTV);
        setCategory(boatsLayout, boatsIV, boatsTV);
        setCategory(motorcycleLayout, motorcycleIV, motorcycleTV);
        setCategory(realEstateLayout, realEstateIV, realEstateTV);
        setCategory(numbersLayout, numbersIV, numbersTV);
        setCategory(heavyEquipLayout, heavyEquipIV, heavyEquipTV);
        setCategory(marketBackLayout, marketBackIV, marketBackTV);

        // View types 1, 2 and 4 load the image sized to the screen width less the spacing
        // dimension and 110 dp high; any other type leaves the top banner empty with no click
        // listener. Only types 2 and 4 act on a click, so a type 1 banner is an image whose taps
        // do nothing.
        if (topPromotionModel.getViewType() == 1 || topPromotionModel.getViewType() == 2 || topPromotionModel.getViewType() == 4) {
            Glide.with(this)
                    .load(topPromotionModel.getImageUrl())
                    .override(Functions.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_5), Functions.dpToPx(110))
                    .into(topAdIV);
            topAdIV.setOnClickListener(this);
        }
        // Same as the top banner but 62 dp high, and skipped entirely when no promotion exists at
        // position 1.
        if (bottomPromotionModel != null && (bottomPromotionModel.getViewType() == 1 || bottomPromotionModel.getViewType() == 2 || bottomPromotionModel.getViewType() == 4)) {
            Glide.with(this)
                    .load(bottomPromotionModel.getImageUrl())
                    .override(Functions.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_5), Functions.dpToPx(62))
                    .into(bottomAdIV);
            bottomAdIV.setOnClickListener(this);
        }

        // Only the main page starts visible; the two sub-pages become visible in the onStart
        // callback of their slide-in animation.
        accountMainLayout.setVisibility(View.INVISIBLE);
        marketMainLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view == carsRentLayout) {
            NavigationHandler.getInstance().toAdsActivity(getActy(), 1);
        } else if (view == accountLayout) {
            pagePosition = 1;
            setCategoriesVisibility();
        } else if (view == carsSaleLayout) {
            NavigationHandler.getInstance().toAdsActivity(getActy(), 0);
        } else if (view == marketLayout) {
            NavigationHandler.getInstance().toMarketActivity(getActy());
        } else if (view == postAdLayout) {
            if (SharedPreferencesFunctions.isUserLoggedIn()) {
                NavigationHandler.getInstance().toPostAdActivity(getActy());
            } else {
                LoginFragment loginDialog = new LoginFragment();
                loginDialog.show(getActy().getSupportFragmentManager(), "");
            }
        } else if (view == auctionLayout) {
            NavigationHandler.getInstance().toAuctionsActivity(getActy());
        } else if (view == settingsLayout) {
            // Settings goes through the host's ReplaceFragmentListener with menu index 7 rather
            // than through NavigationHandler.
            replaceFragmentListener.onMenuClick(7);
        } else if (view == othersLayout) {
            // The others tile opens the page held in marketMainLayout, whose back tile is
            // marketBackLayout.
            pagePosition = 2;
            setCategoriesVisibility();
        } else if (view == showroomsLayout) {
            NavigationHandler.getInstance().toShowroomActivity(getActy());
        } else if (view == specialAdsLayout) {
            NavigationHandler.getInstance().toSpecialAdsActivity(getActy(), 0);
        } else if (view == supperAdsLayout) {
            NavigationHandler.getInstance().toSuperAdsActivity(getActy(), 0);
        } else if (view == callNowLayout) {
            NavigationHandler.getInstance().toCall(getActy(), "+97400000000");
        } else if (view == myMarketLayout) {
            if (SharedPreferencesFunctions.isUserLoggedIn()) {
                NavigationHandler.getInstance().toMyMarketActivity(getActy());
            } else {
                LoginFragment loginDialog = new LoginFragment();
                loginDialog.show(getActy().getSupportFragmentManager(), "");
            }
        } else if (view == myAuctionLayout) {
            if (SharedPreferencesFunctions.isUserLoggedIn()) {
                NavigationHandler.getInstance().toMyAuctionsActivity(getActy());
            } else {
                LoginFragment loginDialog = new LoginFragment();
                loginDialog.show(getActy().getSupportFragmentManager(), "");
            }
        } else if (view == myProfileLayout) {
            if (SharedPreferencesFunctions.isUserLoggedIn()) {
                // The profile is shown inside MainActivity through displayView(9); getActivity()
                // is checked because it returns null when the fragment is detached.
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).displayView(9);
                }
            } else {
                LoginFragment loginDialog = new LoginFragment();
                loginDialog.show(getActy().getSupportFragmentManager(), "");
            }
        } else if (view == accountBackLayout) {
            pagePosition = 0;
            setCategoriesVisibility();
        } else if (view == boatsLayout) {
            // These four tiles open a web view titled with the tile's own label, using a URL read
            // from the stored settings at click time.
            NavigationHandler.getInstance().toWebView(getActy(), boatsTV.getText().toString(), settingsDao.getSettings().getBoatsUrl());
        } else if (view == motorcycleLayout) {
            NavigationHandler.getInstance().toAdsActivity(getActy(), 2);
        } else if (view == realEstateLayout) {
            NavigationHandler.getInstance().toWebView(getActy(), realEstateTV.getText().toString(), settingsDao.getSettings().getRealEstateUrl());
        } else if (view == numbersLayout) {
            NavigationHandler.getInstance().toWebView(getActy(), numbersTV.getText().toString(), settingsDao.getSettings().getNumbersUrl());
        } else if (view == heavyEquipLayout) {
            NavigationHandler.getInstance().toWebView(getActy(), heavyEquipTV.getText().toString(), settingsDao.getSettings().getHeavyEquipmentsUrl());
        } else if (view == marketBackLayout) {
            pagePosition = 0;
            setCategoriesVisibility();
        } else if (view == topAdIV) {
            // Type 2 opens the promotion link in a web view with an empty title; type 4 opens ads
            // for the promotion's showroom id; a type 1 banner falls through with no action.
            if (topPromotionModel.getViewType() == 2) {
                NavigationHandler.getInstance().toWebView(getActy(), "", topPromotionModel.getLink());
            } else if (topPromotionModel.getViewType() == 4) {
                NavigationHandler.getInstance().toAdsActivity(getActy(), new ShowroomModel(topPromotionModel.getShowroomId(), ""), 0);
            }
        } else if (view == bottomAdIV) {
            if (bottomPromotionModel.getViewType() == 2) {
                NavigationHandler.getInstance().toWebView(getActy(), "", bottomPromotionModel.getLink());
            } else if (bottomPromotionModel.getViewType() == 4) {
                NavigationHandler.getInstance().toAdsActivity(getActy(), new ShowroomModel(bottomPromotionModel.getShowroomId(), ""), 0);
            }
        }
    }

    public void swipePage(HomeScreenAction action) {
        // pagePosition is reset for every action, but lastPagePosition changes only when
        // setCategoriesVisibility runs, so after LOGIN a later back press still sees the previous
        // sub-page and animates back to the main page.
        pagePosition = 0;
        if (action == HomeScreenAction.LOG_OUT) {
            setCategoriesVisibility();
        } else if (action == HomeScreenAction.LEFT_MENU_HOME_CLICK) {
            setCategoriesVisibility();
        } else if (action == HomeScreenAction.LOGIN) {
        }
    }

    private void setCategoriesVisibility() {
        // Going to the main page slides out whichever sub-page lastPagePosition names and slides
        // the main page in from the left; when lastPagePosition is already 0, only the main page
        // animates.
        if (pagePosition == 0) {
            if (lastPagePosition == 1)
                YoYo.with(Techniques.SlideOutRight).duration(animationDuration).playOn(accountMainLayout);
            if (lastPagePosition == 2)
                YoYo.with(Techniques.SlideOutRight).duration(animationDuration).playOn(marketMainLayout);
            YoYo.with(Techniques.SlideInLeft).duration(animationDuration).onStart(animation -> mainLayout.setVisibility(View.VISIBLE))
                    .playOn(mainLayout);
        }
        // Going to a sub-page slides the main page out to the left and the chosen page in from the
        // right; visibility is set in onStart so the page appears only as its animation begins.
        if (pagePosition == 1) {
            YoYo.with(Techniques.SlideOutLeft).duration(animationDuration).playOn(mainLayout);
            YoYo.with(Techniques.SlideInRight).duration(animationDuration).onStart(animation -> accountMainLayout.setVisibility(View.VISIBLE))
                    .playOn(accountMainLayout);
        }
        if (pagePosition == 2) {
            YoYo.with(Techniques.SlideOutLeft).duration(animationDuration).playOn(mainLayout);
            YoYo.with(Techniques.SlideInRight).duration(animationDuration).onStart(animation -> marketMainLayout.setVisibility(View.VISIBLE))
                    .playOn(marketMainLayout);
        }
        // Recorded after animating so the next call and onBackPressed know which page is showing.
        lastPagePosition = pagePosition;
    }

    private void setCategory(View categoryLayout, ImageView categoryIV, TextView categoryTV) {
        // Tiles fit three per row: for a 1080 px screen and a 48 px default_spacing_x2, width is
        // (1080 - 48) / 3 = 344 px and height is (int) (344 / 1.2) = 286 px.
        int width = (Functions.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.default_spacing_x2)) / 3;
        categoryLayout.getLayoutParams().width = width;
        categoryLayout.getLayoutParams().height = (int) (width / 1.2);

        categoryLayout.setOnClickListener(this);
        // With the themeClassic theme the icon height is set to half the tile width, 172 px in
        // that example; other themes keep the icon height from the layout.
        if (SharedPreferencesFunctions.getUserTheme().contentEquals("themeClassic"))
            categoryIV.getLayoutParams().height = width / 2;

        categoryTV.setText(categoriesStringArray[categoryPosition]);
        categoryIV.setImageResource(iconsIngerArray[categoryPosition]);

        // Advance so the next tile takes the next title and icon.
        categoryPosition++;
    }

    private void setupIcons() {
        // Resolves each drawable attribute against the current theme, so the icons follow the
        // user's theme. backDrawable appears twice, at indexes 15 and 21, because both back tiles
        // use it.
        TypedArray ta = getActy().getTheme().obtainStyledAttributes(new int[]{
                R.attr.carsRentDrawable,
                R.attr.accountDrawable,
                R.attr.carsSaleDrawable,
                R.attr.marketDrawable,
                R.attr.postAdDrawable,
                R.attr.auctionsDrawable,
                R.attr.settingsDrawable,
                R.attr.othersDrawable,
                R.attr.showroomsDrawable,
                R.attr.specialAdsDrawable,
                R.attr.supperAdsDrawable,
                R.attr.callNowDrawable,
                R.attr.myMarketDrawable,
                R.attr.myAuctionDrawable,
                R.attr.myProfileDrawable,
                R.attr.backDrawable,
                R.attr.boatsDrawable,
                R.attr.motorCycleDrawable,
                R.attr.realEstateDrawable,
                R.attr.numbersDrawable,
                R.attr.heavyEquipDrawable,
                R.attr.backDrawable,
        });
        // getResourceId returns 0 for an attribute the theme does not define; the TypedArray is
        // recycled only after every ID has been copied out.
        iconsIngerArray = new int[ta.length()];
        for (int i = 0; i < iconsIngerArray.length; i++)
            iconsIngerArray[i] = ta.getResourceId(i, 0);
        ta.recycle();
    }

    private AppCompatActivity getActy() {
        // Returns null when the fragment is not attached to an activity.
        return (AppCompatActivity) getActivity();
    }

    /**
     * On a sub-page, back returns to the main page; on the main page it moves the whole task to
     * the background instead of finishing the activity.
     */
    public void onBackPressed() {
        if (lastPagePosition != 0) {
            pagePosition = 0;
            setCategoriesVisibility();
        } else {
            requireActivity().moveTaskToBack(true);
        }
    }
}
