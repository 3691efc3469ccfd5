/*
 * Holds the shared literal values the rest of the program reads by name. These are integer codes
 * for views, sort orders, categories, ad slots, fragments and tab positions; string keys for JSON
 * fields, localized-resource lookups, settings and events; relative service paths, some of them
 * String.format templates; base addresses; and a table of icon class names. No logic runs beyond
 * static initialization. Final string concatenations are constant expressions fixed at compile
 * time, while the non-final auction address fields and fontIcons are filled once when the class
 * loads. Several keys share a value and several differ only by letter case, so the constant chosen
 * decides exactly which key is read.
 */
package com.fentenex.common;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static, so callers read values as Constants.X without an instance. No
 * constructor is declared, so the compiler supplies a public no-argument one.
 */
public class Constants {

    /**
     * Both sizes are 20 but they are separate constants, so changing one leaves the other alone.
     * As public static final primitives with constant initializers, they are inlined into every
     * class that reads them at compile time. After a change, those classes must be recompiled to
     * see the new value.
     */
    public static final int LISTS_SIZE = 20 ;
    public static final int LISTS_SIZE_AUCTIONS = 20 ;
    public static final int ACTIVITY_RESULT_FILTER = 1;

    /**
     * The view codes run 0, 1, 2 with no gaps, so they can index a three-element array. They reuse
     * the same numbers as SORT_DESC/SORT_ASC and the first CATEGORIES_ codes, so an int alone does
     * not reveal which group it belongs to.
     */
    public static final int VIEW_LIST = 0 ;
    public static final int VIEW_GRID = 1 ;
    public static final int VIEW_PROMOTION = 2 ;

    /**
     * SORT_DEFAULT is -1, below every other sort code, so a check such as "value >= 0" separates
     * it from the rest. The direction pair (0, 1) and the column codes (5, 6, 7) do not overlap,
     * so one int can carry either a direction or a column but not both.
     */
    public static final int SORT_DEFAULT = -1 ;
    public static final int SORT_DESC = 0 ;
    public static final int SORT_ASC = 1 ;
    public static final int SORT_YEAR = 5 ;
    public static final int SORT_PRICE = 6 ;
    public static final int SORT_MILEAGE = 7 ;

    /**
     * Both thresholds are 6 yet independent, so editing one does not move the other.
     */
    public static final int VISIBLE_THRESHOLD = 6;
    public static final int VISIBLE_THRESHOLD_AD_LIST = 6;

    /**
     * The values run 0 to 11 with no gaps, twelve in all, so they fit a 12-element array or a
     * dense switch. A new category placed after CATEGORIES_CALL_NOW as 12 keeps that property.
     */
    public static final int CATEGORIES_CARS_RENT = 0 ;
    public static final int CATEGORIES_CARS_SALE = 1 ;
    public static final int CATEGORIES_AUCTIONS = 2 ;
    public static final int CATEGORIES_REAL_ESTATE = 3 ;
    public static final int CATEGORIES_CATEGORIES_BOATS = 4 ;
    public static final int CATEGORIES_MOTOR_CYCLE = 5 ;
    public static final int CATEGORIES_HEAVY_EQUIPMENTS = 6 ;
    public static final int CATEGORIES_NUMBERS = 7 ;
    public static final int CATEGORIES_SHOWROOMS = 8 ;
    public static final int CATEGORIES_SPECIAL_ADS = 9 ;
    public static final int CATEGORIES_SUPER_ADS = 10 ;
    public static final int CATEGORIES_CALL_NOW = 11 ;

    /**
     * This is a separate numbering from the CATEGORIES_ block. Here 1 and 2 name other things than
     * CATEGORIES_CARS_SALE (1) and CATEGORIES_AUCTIONS (2), so comparing a value from one set
     * against the other gives false matches. For example, String.format(API_CATEGORIES,
     * CATEGORY_MARKET) yields "Category/GetAllCategories?categoryType=2&forView=true".
     */
    public static final int CATEGORY_AUCTIONS = 1 ;
    public static final int CATEGORY_MARKET = 2 ;

    /**
     * These are exact, case-sensitive key texts. CONTACT_US_IPHONE holds "ContactUSIPhone" with a
     * capital S, whereas CONTACT_US holds "ContactUs", so the pair differs by more than the
     * suffix. A lookup built by appending "IPhone" to CONTACT_US would not find it.
     */
    public static final String ADS_INSIDE_LIST = "AdsInsideList";
    public static final String LISTS_ADS_TOP = "HeaderAds_CarsListingPage";
    public static final String MAIN_ADS_TOP = "HeaderAds_MainPage";
    public static final String MAIN_ADS_BOTTOM = "BottomAds_MainPage";
    public static final String DETAILS_ADS_TOP = "HeaderAds_CarDetailsPage";
    public static final String DETAILS_ADS_BOTTOM = "BottomAds_CarDetailsPage";
    public static final String AD_TYPE = "AdType";
    public static final String NO_OF_CARS_BETWEEN_ADS = "NoOfCarsBetweenAds";
    public static final String BANNER = "Banner";
    public static final String BANNER_LINK = "BannerLink";
    public static final String BANNER_PORTRAIT = "BannerPortrait";
    public static final String ADS_LINK = "AdsLink";
    public static final String ADVERTISE_WITH_US = "AdvertiseWithUs";
    public static final String ADVERTISE_WITH_US_IPHONE = "AdvertiseWithUsIPhone";
    public static final String CONTACT_US = "ContactUs";
    public static final String CONTACT_US_IPHONE = "ContactUSIPhone";
    public static final String CONTENT_PAGE_SETTINGS = "ContentPageSettings";
    /**
     * The three splash keys differ only in their digit 1 to 3, and each ends in "IPhone". Code
     * that builds these keys from a number must keep that suffix.
     */
    public static final String SPLASH_SCREEN_1 = "SplashScreen1IPhone";
    public static final String SPLASH_SCREEN_2 = "SplashScreen2IPhone";
    public static final String SPLASH_SCREEN_3 = "SplashScreen3IPhone";
    /**
     * The fifteen codes run 0 to 14 without gaps. From 2 to 13 they form three blocks of four in
     * the same order: list top, list inside, details top, details bottom. So (value - 2) % 4 gives
     * the slot within a block. For example, AD_TYPE_LISTS_BIKE_INSIDE is 11, and (11 - 2) % 4 = 1
     * is the "inside" position. The two home codes (0, 1) and AD_TYPE_FULL (14) sit outside that
     * pattern.
     */
    public static final int AD_TYPE_HOME_TOP = 0;
    public static final int AD_TYPE_HOME_BOTTOM = 1;
    public static final int AD_TYPE_LISTS_CARS_SALE_TOP = 2;
    public static final int AD_TYPE_LISTS_CARS_SALE_INSIDE = 3;
    public static final int AD_TYPE_DETAILS_CARS_SALE_TOP = 4;
    public static final int AD_TYPE_DETAILS_CARS_SALE_BOTTOM = 5;
    public static final int AD_TYPE_LISTS_CARS_RENT_TOP = 6;
    public static final int AD_TYPE_LISTS_CARS_RENT_INSIDE = 7;
    public static final int AD_TYPE_DETAILS_CARS_RENT_TOP = 8;
    public static final int AD_TYPE_DETAILS_CARS_RENT_BOTTOM = 9;
    public static final int AD_TYPE_LISTS_BIKE_TOP = 10;
    public static final int AD_TYPE_LISTS_BIKE_INSIDE = 11;
    public static final int AD_TYPE_DETAILS_BIKE_TOP = 12;
    public static final int AD_TYPE_DETAILS_BIKE_BOTTOM = 13;
    public static final int AD_TYPE_FULL = 14;
    /**
     * The show types are 0 to 4, then 6, with no constant holding 5. An incoming 5 therefore
     * matches none of them, and a switch over these constants falls to its default branch for it.
     */
    public static final int AD_SHOW_TYPE_HIDE = 0;
    public static final int AD_SHOW_TYPE_NORMAL = 1;
    public static final int AD_SHOW_TYPE_WEBVIEW = 2;
    public static final int AD_SHOW_TYPE_ADMOB = 3;
    public static final int AD_SHOW_TYPE_SHOWROOM = 4;
    public static final int AD_SHOW_TYPE_MAKE_CALL = 6;

    /**
     * SIGNAL_ID is "Id", ID is "ID" and AUCTION_ID_ is "id". These are three distinct keys under
     * case-sensitive comparison, so the constant chosen must match the exact casing of the payload
     * being read.
     */
    public static final String SIGNAL_ID = "Id";
    public static final String SIGNAL_END_STATUS = "EndStatus";
    /**
     * Event names are compared as exact strings. EVENT_PROMOTED holds "BePromoted", not
     * "Promoted", so matching must go by the value rather than the constant's name.
     */
    public static final String EVENT_AUCTION_CANCELED = "AuctionCanceled";
    public static final String EVENT_AUCTION_STARTED = "AuctionStarted";
    public static final String EVENT_AUCTION_ENDED = "AuctionEnded";
    public static final String EVENT_NO_WINNER = "NoWinner";
    public static final String EVENT_WINNER = "Winner";
    public static final String EVENT_DISABLE_BUY_NOW = "DisableBuyNow";
    public static final String EVENT_FORCED_UNLOCK = "ForcedUnlock";
    public static final String EVENT_PROMOTED = "BePromoted";
    public static final String EVENT_TIME = "Time";
    public static final String EVENT_BID_HISTORY = "BidsHistory";
    public static final String EVENT_ADD_TO_GROUP = "AddToGroup";
    public static final String EVENT_ADD_FAVORITE = "AddToFavorite";
    public static final String EVENT_AUCTION_STATUS = "AuctionStatus";
    public static final String EVENT_PENDING_RESPONSE = "PendingResponse";
    public static final String EVENT_UPDATE_CREDIT = "UpdateCredit";
    /**
     * ARRAY is "Array", and ARRAY_FROM / ARRAY_TO are separate keys that do not contain it as a
     * prefix in any lookup sense. Each must be used whole.
     */
    public static final String ARRAY = "Array";

    /**
     * SIGNAL_AUCTION_ID ends in a lowercase "d" ("auctionId"), while AUCTION_ID ends in "D"
     * ("auctionID"). A case-sensitive map or JSON read finds only the one that matches.
     */
    public static final String SIGNAL_AUCTION_ID = "auctionId";
    /**
     * This holds "IsPromoted" with a capital I, while IS_PROMOTED holds "isPromoted". They are two
     * different keys.
     */
    public static final String SIGNAL_IS_PROMOTED = "IsPromoted";

    public static final String FULL_NAME = "fullName";
    public static final String AUTHORIZATION = "authorization";
    public static final String CATEGORIES = "categories";
    public static final String CATEGORY_ID = "categoryId";
    /**
     * The category name keys are "enName" and "arName". The language is part of the key, so
     * reading a name means choosing one of these two constants.
     */
    public static final String CATEGORY_NAME = "enName";
    public static final String CATEGORY_NAME_ARABIC = "arName";
    public static final String CHILDREN = "children";
    public static final String LABEL = "label";
    public static final String USER_NOTIFICATIONS = "UserNotifications";
    /**
     * This has the same text, "userName", as USER_NAME, while LOGIN_USERNAME is "username" with a
     * lowercase n. Equal values compare equal, so either of the first two finds the same entry,
     * but the login key does not.
     */
    public static final String REGISTRATION_USERNAME = "userName";
    public static final String REGISTRATION_NAME_FIRST = "fName";
    public static final String REGISTRATION_NAME_LAST = "lName";
    public static final String REGISTRATION_EMAIL = "email";
    /**
     * LOGIN_PASSWORD holds the same "password", so the two constants are interchangeable as keys.
     * Changing one value without the other splits them.
     */
    public static final String REGISTRATION_PASSWORD = "password";
    public static final String REGISTRATION_PHONE_NUMBER = "phoneNumber";
    public static final String REGISTRATION_BIRTHDAY = "dob";
    public static final String REGISTRATION_PHONE_CODE = "phoneCode";
    public static final String TOKEN = "token";
    public static final String VERIFY_CODE = "confirmationCode";
    public static final String VERIFY_PRIMARY = "isPrimaryPhone";
    public static final String CODE = "code";
    /**
     * Three different code keys exist: COUNTRY_CODE "CountryCode", REGISTRATION_PHONE_CODE
     * "phoneCode" and CODE "code". None matches another under case-sensitive comparison.
     */
    public static final String COUNTRY_CODE = "CountryCode";
    /**
     * EMAIL is "Email" with a capital E, while REGISTRATION_EMAIL is "email". EMAIL_LABEL holds
     * another text again.
     */
    public static final String EMAIL = "Email";
    public static final String PHONE = "Phone";
    public static final String ADDRESS = "Address";
    public static final String LINK = "Link";
    public static final String SUPER_ADS = "SuperAds";

    public static final String USER_ID = "userId";
    public static final String USER_NAME = "userName";
    public static final String FULL_PHONE = "fullPhone";
    /**
     * PHONE_NUMBER holds "appPhone" rather than "phoneNumber", which is
     * REGISTRATION_PHONE_NUMBER's value. Use whichever value the data being read actually carries.
     */
    public static final String PHONE_NUMBER = "appPhone";
    public static final String EMAIL_LABEL = "appUserEmail";
    public static final String NEEDED_CREDIT = "neededCredit";
    public static final String EXPIRATION = "expiration";

    /**
     * These four paging keys are capitalized ("PageNo", "PageSize"), unlike the lowercase auction
     * paging keys further down. Each is matched exactly.
     */
    public static final String PAGE_NO = "PageNo";
    public static final String PAGE_SIZE = "PageSize";
    public static final String SORT_BY_COLUMN = "SortByColumn";
    public static final String ORDER_BY = "OrderBy";

    /**
     * These keys use lowercase with underscores. Any value already stored under an old key text is
     * no longer found after the text changes, so renaming a value loses earlier saved entries.
     */
    public static final String APP_LANGUAGE = "app_language" ;
    public static final String APP_THEME = "app_theme" ;
    public static final String THEME_CLASSIC = "themeClassic" ;
    public static final String THEME_MODERN_DARK = "themeModernDark" ;
    public static final String THEME_MODERN_LIGHT = "themeModernLight" ;
    /**
     * The key text is "app_is_loged_in" exactly as written. Any reader or writer must use this
     * constant rather than retyping the word.
     */
    public static final String APP_USER_LOGIN = "app_is_loged_in" ;

    /**
     * The language values are two-letter codes. ACCEPT_LANGUAGE is the standard HTTP request
     * header name that carries such codes.
     */
    public static final String LANGUAGE_ARABIC = "ar" ;
    public static final String LANGUAGE_ENGLISH = "en" ;
    public static final String ACCEPT_LANGUAGE = "Accept-Language" ;

    public static final String ADS_MODE = "AdsMode";
    public static final String ADS_SETTINGS = "CarSalesSettings";
    public static final String APP_SETTINGS = "AppSettings";

    public static final String RESOURCE = "Resource";
    public static final String ENGINE_SIZE = "EngineSize";
    /**
     * NOTES holds "news", so a lookup by NOTES reads the "news" key.
     */
    public static final String NOTES = "news";
    public static final String IMAGES = "Images";

    /**
     * CARS_SALE_FILTER and CARS_RENT_FILTER equal the final path segments of API_CARS_SALE_FILTER
     * and API_CARS_RENT_FILTER. They are still separate literals, so editing a path does not
     * update the key, or the reverse.
     */
    public static final String CAR_SALE_DETAILS = "SaleCarDetails";
    public static final String CAR_RENT_DETAILS = "RentCarDetails";
    public static final String BIKE_DETAILS = "BikeDetail";
    public static final String CARS_SALE_SEARCH_CRITERIA = "SearchCriteriaForSaleCars";
    public static final String CARS_SALE_FILTER = "SaleCarsLookupData";
    public static final String CARS_SALE_INFO = "SaleCarsInfo";
    public static final String SUPER_ADS_RENT = "SuperAdsRent";
    public static final String CARS_RENT_SEARCH_CRITERIA = "SearchCriteriaForRentCars";
    public static final String CARS_RENT_FILTER = "RentCarsLookupData";
    public static final String CARS_RENT_INFO = "RentCarsInfo";
    public static final String CARS_RENT_SETTINGS = "CarRentSettings";
    public static final String BIKE_INFO = "BikesInfo";
    /**
     * BIKE_FILTER is "BikesLookupData" while API_BIKE_FILTER ends in "BikeLookupData". The two
     * texts differ by one letter, so one cannot be derived from the other.
     */
    public static final String BIKE_FILTER = "BikesLookupData";
    public static final String BIKE_SETTINGS = "BikeSettings";
    public static final String BIKES_SEARCH_CRITERIA = "SearchCriteriaForBikes";
    public static final String SUPER_ADS_BIKES = "SuperAdsBikes";
    public static final String SHOWROOMS_SEARCH_CRITERIA = "SearchCriteriaForSaleCarShowRooms";
    public static final String SHOWROOMS = "ShowRooms";
    public static final String SHOWROOMS_RENT = "ShowRoomsRent";

    /**
     * ID is "ID" in full capitals and RECORD_ID is "RecordID". They are distinct from SIGNAL_ID
     * and DEF_ID under exact matching.
     */
    public static final String ID = "ID";
    public static final String NAME = "Name";
    public static final String DEF_ID = "defID";
    public static final String RECORD_ID = "RecordID";
    public static final String VALUE = "Value";
    public static final String ARRAY_FROM = "ArrayFrom";
    public static final String ARRAY_TO = "ArrayTo";
    /**
     * MILEAGE_FROM / MILEAGE_TO ("Mileage...") and MILEAGES_FROM / MILEAGES_TO ("Mileages...") are
     * four different keys. The plural s is part of the text.
     */
    public static final String MILEAGE_FROM = "MileageFrom";
    public static final String MILEAGE_TO = "MileageTo";
    public static final String RENT_TYPE_ID = "RentTypeID";
    public static final String END_TIME = "endTime";

    public static final String CAR_TYPE = "CarType";
    public static final String MAKERS = "Makers";
    public static final String CAR_MODELS = "CarModels";
    public static final String TYPES = "Types";
    public static final String PRICES = "Prices";
    public static final String CLASSES = "Classes";
    public static final String SELLER_TYPES = "SellerTypes";
    public static final String SELLER_TYPE = "SellerType";
    public static final String GEAR_TYPES = "GearTypes";
    public static final String GEAR_TYPE = "GearType";
    /**
     * Several values are abbreviated and differ from their constant names: DRIVE_TRAIN is
     * "DTrain", SUN_ROOF is "SRoof" and, further down, E_COOLING is "ECooling" while
     * ENGINE_COOLING is "EngineCooling". Matching follows the value.
     */
    public static final String DRIVE_TRAIN = "DTrain";
    public static final String SEAT_TYPES = "SeatTypes";
    public static final String SEAT_TYPE = "SeatType";
    public static final String SEAT_COUNT = "SeatCount";
    public static final String CYLINDERS = "Cylinders";
    public static final String COLORS = "Colors";
    public static final String INSIDE_COLORS = "InsideColors";
    public static final String MILEAGES = "Mileages";
    public static final String YEAR = "Year";
    public static final String PRICE = "Price";
    public static final String MAKE_ID = "MakeID";
    public static final String MODEL_ID = "ModelID";
    public static final String TYPE = "Type";
    public static final String BODY = "Body";
    /**
     * PRICE_FROM / PRICE_TO ("Price...") here and PRICES_FROM / PRICES_TO ("Prices...") below are
     * separate keys, so a filter read with one pair does not see data stored under the other.
     */
    public static final String PRICE_FROM = "PriceFrom";
    public static final String PRICE_TO = "PriceTo";
    public static final String CLASS_ID = "ClassID";
    public static final String TITLE = "Title";
    public static final String LONGITUDE = "Longitude";
    public static final String LATITUDE = "Latitude";
    public static final String SELLER_ID = "SellerID";
    public static final String MILEAGE = "Mileage";
    public static final String DRIVER = "Driver";
    public static final String VALUE_TEXT = "valueText";
    public static final String DURATION = "Duration";
    public static final String PURPOSE = "Purpose";
    public static final String PICKUP = "Pickup";
    public static final String PICKUP_ID = "PickupID";
    public static final String DROP_OFF = "DropOff";
    public static final String DROP_OFF_ID = "DropOffID";
    public static final String DRIVER_ID = "DriverID";
    public static final String HORSE_POWER = "HorsePower";
    public static final String ENGINE = "Engine";
    public static final String ENGINE_COOLING = "EngineCooling";
    public static final String GEAR_SHIFT = "GearShift";
    public static final String SUN_ROOF = "SRoof";
    public static final String SLIDER_ROOF = "SlideRoof";
    public static final String REVERS_GEAR = "ReverseGear";
    public static final String GPS = "GPS";
    public static final String BLUETOOTH = "Bluetooth";
    public static final String CD = "CD";
    public static final String SPC = "SPC";
    public static final String TV = "Tv";
    public static final String DVD = "DVD";
    public static final String BOATS = "Boats";
    public static final String CAMERA = "Camera";
    public static final String SENSORS = "Sensors";
    public static final String SOUND_SYSTEM = "SoundSystem";
    public static final String SEATS = "Seats";
    public static final String GEAR_SHIFTING = "GearShifting";
    public static final String STROKE = "Stroke";
    public static final String POWER = "Power";
    /**
     * CYLINDERS_COUNT is "CylinderCount" and CYLINDERS is "Cylinders". They are two separate keys.
     */
    public static final String CYLINDERS_COUNT = "CylinderCount";
    public static final String E_COOLING = "ECooling";
    public static final String WARRANTY = "Warranty";
    public static final String INSURANCE = "Insurance";
    public static final String INSURANCE_ID = "InsuranceID";
    public static final String EQAR = "Eqar";
    public static final String HOME = "Home";
    public static final String PRICES_FROM = "PricesFrom";
    public static final String PRICES_TO = "PricesTo";
    public static final String YEAR_FROM = "YearFrom";
    public static final String YEAR_TO = "YearTo";
    public static final String MILEAGES_FROM = "MileagesFrom";
    public static final String MILEAGES_TO = "MileagesTo";
    public static final String ENGINE_FROM = "EngineFrom";
    public static final String ENGINE_TO = "EngineTo";
    public static final String BODY_COLOR = "BodyColor";
    /**
     * Three interior-colour keys exist: INSIDE_INTERIOR_COLORS "InsideInteriorColor",
     * INTERIOR_COLOR "InsideColor" and INSIDE_COLORS "InsideColors". Each matches only its own
     * exact text.
     */
    public static final String INSIDE_INTERIOR_COLORS = "InsideInteriorColor";
    /**
     * DOORS holds "NumberOfDoors", not "Doors". DOOR_ID is a separate key.
     */
    public static final String DOORS = "NumberOfDoors";
    public static final String DOOR_ID = "DoorID";
    public static final String PARENT_ID = "ParentID";
    public static final String WEEKLY_PRICE = "WeeklyPrice";
    public static final String MONTHLY_PRICE = "MonthlyPrice";
    public static final String DAILY_PRICE = "DailyPrice";
    public static final String NUMBER_OF_SALES = "NumberOfSales";
    public static final String ADVERTISE_DATE = "AdvertiseDate";
    public static final String ADVERTISE_DATE_SOLD = "OutDate";
    public static final String NOTIFICATION = "Notification";
    /**
     * These four markers are lowercase with underscores, unlike the neighbouring capitalized keys.
     * They are compared as exact strings.
     */
    public static final String EDIT_START = "edit_start";
    public static final String EDIT_SUCCESS = "edit_success";
    public static final String POST_START = "post_start";
    public static final String POST_SUCCESS = "post_success";
    public static final String CURRENT_PAGE = "currentPage";
    /**
     * The fragment codes run 0 to 9 with no gaps, ten in all, so a switch over them or a
     * 10-element array covers every one.
     */
    public static final int FRAGMENT_HOME = 0;
    public static final int FRAGMENT_LOGIN = 1;
    public static final int FRAGMENT_REGISTER = 2;
    public static final int FRAGMENT_FAVORITE = 3;
    public static final int FRAGMENT_ADVERTISE = 4;
    public static final int FRAGMENT_LOCATIONS = 5;
    public static final int FRAGMENT_CONTACT = 6;
    public static final int FRAGMENT_SETTINGS = 7;
    public static final int FRAGMENT_NOTIFICATIONS = 8;
    public static final int FRAGMENT_PROFILE = 9;

    /**
     * Each settings key begins with "Get". SETTINGS_GENERAL further down follows the same pattern
     * with "GetGeneralSettings".
     */
    public static final String SETTINGS_CAR_SALE = "GetSaleCarSettings";
    public static final String SETTINGS_CAR_RENT = "GetRentCarSettings";
    public static final String SETTINGS_BIKE = "GetBikeSettings";

    /**
     * PDF_URL is "pdfUrl" and AUCTION_PDF_URL is "pdfurl". These keys differ only in the case of
     * the U, so they are not interchangeable.
     */
    public static final String PDF_URL = "pdfUrl";

    /**
     * Two index sets share numbers. Sale, rent and bike are 0, 1, 2, and today, upcoming and ended
     * are 0, 1, 2. POSITION_BIKE and POSITION_ENDED are both 2, and POSITION_SALE and
     * POSITION_TODAY are both 0. Two of these as case labels in the same switch would be duplicate
     * labels and fail to compile. POSITION_FAVORITE (3) exists only in the second set.
     */
    public static final int POSITION_SALE = 0;
    public static final int POSITION_RENT = 1;
    public static final int POSITION_BIKE = 2;
    public static final int POSITION_ENDED = 2;
    public static final int POSITION_TODAY = 0;
    public static final int POSITION_UPCOMING = 1;
    public static final int POSITION_FAVORITE = 3;

    public static final String POSITION = "position";
    public static final String RENT = "Rent";
    public static final String ENGINE_STROKE = "EngineStroke";
    public static final String SHOWROOM_NAME = "ShowroomName";
    public static final String SHOWROOM_DETAILS = "ShowroomDetails";
    public static final String MODEL = "Model";
    public static final String KEY_TEXT = "keyText";

    public static final String FILTER_BY = "filter";

    /**
     * These flag keys all start with "is" in lowercase, and DESCRIPTION is lowercase as well.
     * Exact casing is required to find them.
     */
    public static final String IS_ARRAY = "isArray";
    public static final String IS_REQUIRED = "isRequired";
    public static final String IS_FILTERED = "isFiltered";
    public static final String IS_FORMATTED = "isFormatted";
    public static final String DESCRIPTION = "description";

    public static final String INTERIOR_COLOR = "InsideColor";
    public static final String SELLER = "Seller";
    public static final String SELLER_NAME = "SellerName";
    public static final String SELLER_CONTACT_1 = "SellerContact1";
    public static final String SELLER_CONTACT_2 = "SellerContact2";
    public static final String HEAVY_EQUIP = "HeavyEquip";
    /**
     * Notification field keys are capitalized, except NOTIFICATION_TEXT and NOTIFICATION_TITLE,
     * which are lowercase. NOTIFICATION_RESULT_COUNT is "ResultCount".
     */
    public static final String NOTIFICATION_VEHICLE_TYPE = "VehicleType";
    public static final String NOTIFICATION_EXECUTION_TYPE = "ExecutionType";
    public static final String NOTIFICATION_DEVICE_TOKEN = "DeviceToken";
    public static final String NOTIFICATION_DEVICE_TYPE = "DeviceType";
    public static final String NOTIFICATION_CELL_VALUES = "CellValues";
    public static final String NOTIFICATION_FILTER_CRITERIA_JSON = "FilterCriteriaJson";
    public static final String NOTIFICATION_IS_ENABLED = "IsEnabled";
    public static final String NOTIFICATION_TAB_ORDER = "TabOrder";
    public static final String NOTIFICATION_NOTIFICATION_ID = "NotificationID";
    public static final String NOTIFICATION_TEXT = "text";
    public static final String NOTIFICATION_TITLE = "title";
    public static final String NOTIFICATION_RESULT_COUNT = "ResultCount";
    /**
     * The four action verbs are uppercase. NOTIFICATION_SET_ENABLE is "SETENABLE" with no
     * separator, so comparisons must use these exact texts.
     */
    public static final String NOTIFICATION_ADD = "ADD";
    public static final String NOTIFICATION_DELETE = "DELETE";
    public static final String NOTIFICATION_EDIT = "EDIT";
    public static final String NOTIFICATION_SET_ENABLE = "SETENABLE";
    public static final String LANGUAGE_ID = "languageId";
    public static final String VALUES = "values";

    /**
     * The four phone keys differ only in their trailing digit 1 to 4. Any loop that builds them as
     * "Phone" + i must use i from 1 to 4.
     */
    public static final String PHONE_1 = "Phone1";
    public static final String PHONE_2 = "Phone2";
    public static final String PHONE_3 = "Phone3";
    public static final String PHONE_4 = "Phone4";
    public static final String SHOWROOM = "Showroom";

    /**
     * These are resource-lookup keys, not display text. Each value such as "appSubmit" names a
     * localized string, and REJECTED holds the same "appRejected" as AUCTION_REJECTED.
     */
    public static final String SUBMIT = "appSubmit";
    public static final String DELETE = "appDelete";
    public static final String EDIT = "appEdit";
    public static final String RENEW = "appRenew";
    public static final String RENEW_FOR = "modalRenewForTitle";
    public static final String REJECTED = "appRejected";
    public static final String PAY = "appPay";
    public static final String CHANGE_PRICE = "appMarketItemModifyPrice";
    public static final String CHANGE_PRICE_DIALOG_TITLE = "modalAskToChangePriceTitle";
    public static final String CHANGE_PRICE_DIALOG_CURRENT_PRICE = "modalChangePriceCurrentPrice";
    public static final String CHANGE_PRICE_DIALOG_NEW_PRICE = "modalChangePriceNewPrice";
    public static final String SET_SOLD = "appMarketItemSetSold";
    public static final String SET_AS_SOLD_DIALOG_TITLE = "modalSetSoldTitle";
    public static final String SET_AS_SOLD_DIALOG_WARNING = "modalSetSoldWarning";
    public static final String SET_AS_SOLD_DIALOG_ARE_YOU_SURE = "areYouSure";

    /**
     * The paging response keys are capitalized. TOTAL_RECORDS and DATA_LIST are read as exact
     * texts.
     */
    public static final String TOTAL_RECORDS = "TotalRecords";
    public static final String DATA_LIST = "DataList";
    public static final String IS_PENDING = "IsPending";
    public static final String IS_RESPONSE_SUCCESSFUL = "IsResponseSuccessful";

    /**
     * PENDING_ITEMS_TAB_TITLE, PENDING and PENDING_AUCTIONS_TAB_TITLE all hold
     * "profileTabPendings". FAVORITE_ITEMS_TAB_TITLE shares "mobMarketListTabFavorite" with
     * FAVORITE_AUCTIONS_TAB_TITLE and FAVORITE_MARKET_LIST_TITLE, so they resolve to the same
     * localized text.
     */
    public static final String MY_MARKET_TITLE = "mobNavHeaderLinkMyMarkets";
    public static final String MY_MARKET_TAB_TITLE = "profileTabMyMarket";
    public static final String FAVORITE_ITEMS_TAB_TITLE = "mobMarketListTabFavorite";
    public static final String PENDING_ITEMS_TAB_TITLE = "profileTabPendings";
    public static final String PENDING = "profileTabPendings";

    public static final String CURRENT_APP_VERSION = "CurrentAppVersion";

    /**
     * Each base address ends in "/", and every relative path in this class starts without one.
     * Plain concatenation of a base and a path therefore produces exactly one slash between them.
     */
    public static final String API_URL = "http://roidv2.marketplace.example/";
    public static final String TEST_BASE_URL = "https://devapi.marketplace.example/";
    public static final String PROD_BASE_URL = "https://api.marketplace.example/";
    /**
     * URL_AUCTIONS, API_URL_AUCTIONS and URL_AUCTIONS_HUBS are not final, so they are not
     * compile-time constants and can be reassigned. The two derived fields are computed once, in
     * declaration order, when the class initializes. Assigning a new URL_AUCTIONS later does not
     * update them, and they must be reassigned as well.
     */
    public static String URL_AUCTIONS = "https://api.marketplace.example/";
    /**
     * API_URL_AUCTIONS ends in "api/". Appending a path such as API_AUCTION_LIST gives
     * URL_AUCTIONS followed by "api/Auction/GetAuctionsList".
     */
    public static String API_URL_AUCTIONS = URL_AUCTIONS + "api/";
    /**
     * The hub address ends in "Heartbeat" with no trailing slash, unlike the other derived
     * addresses.
     */
    public static String URL_AUCTIONS_HUBS = URL_AUCTIONS + "hubs/Heartbeat";
    /**
     * The service prefix is private, so it reaches callers only through the constants built from
     * it. Because it is a final constant expression, those concatenations are resolved at compile
     * time.
     */
    private static final String API_MAIN_SERVICE = "FenteNexService.svc/";
    public static final String API_SETTINGS = API_MAIN_SERVICE + "GetSettingsData";
    /**
     * The placeholders are filled in order: language code, key, then mode. %d accepts only
     * integral types, so passing mode as a String throws IllegalFormatConversionException. For
     * example, String.format(API_RESOURCES, "en", k, 1) gives
     * "FenteNexService.svc/GetResources?languageCode=en&key=" + k + "&mode=1". String.format does
     * not URL-encode, so a key containing '&' or a space changes the query.
     */
    public static final String API_RESOURCES = API_MAIN_SERVICE + "GetResources?languageCode=%s&key=%s&mode=%d";
    /**
     * The sale showroom path is built from API_MAIN_SERVICE. The rent showroom path spells its
     * service prefix as a literal rather than using API_CARS_RENT_SERVICE, so changing that prefix
     * constant does not move API_SHOWROOMS_RENT.
     */
    public static final String API_SHOWROOMS_SALE = API_MAIN_SERVICE + "SaleCarShowRoomsList";
    public static final String API_SHOWROOMS_RENT = "QatarRentService.svc/RentCarShowRoomsList";
    /**
     * The %s fills a path segment, and String.format does no URL encoding. A value containing "/"
     * therefore adds path segments, and one containing "?" starts a query.
     */
    public static final String API_NOTIFICATION = API_MAIN_SERVICE + "GetNotificationsWithDeviceToken/%s";
    public static final String API_NOTIFICATION_ADD_EDIT_DELETE = API_MAIN_SERVICE + "InsertUpdateDeleteNotification";
    /**
     * This path takes one string and two integers, separated by commas, and ends with a fixed 20.
     * That 20 is part of the literal, so changing LISTS_SIZE does not affect it. For example,
     * String.format(API_NOTIFICATION_RESULTS, "t", 2, 3) gives
     * "FenteNexService.svc/GetNotificationResults/t,2,3,20".
     */
    public static final String API_NOTIFICATION_RESULTS = API_MAIN_SERVICE + "GetNotificationResults/%s,%d,%d,20";

    /**
     * The rent paths each append one segment to this private prefix. For example,
     * API_CARS_RENT_LISTS is "QatarRentService.svc/RentCarsData".
     */
    private static final String API_CARS_RENT_SERVICE = "QatarRentService.svc/";
    public static final String API_CARS_RENT_LISTS = API_CARS_RENT_SERVICE + "RentCarsData";
    public static final String API_CARS_RENT_DETAILS = API_CARS_RENT_SERVICE + "RentCarDetails";
    public static final String API_CARS_RENT_FILTER = API_CARS_RENT_SERVICE + "RentCarsLookupData";
    public static final String API_CARS_RENT_SUPER = API_CARS_RENT_SERVICE + "RentCarSuperAds";

    /**
     * The bike paths follow the same scheme under their own prefix. API_BIKE_FILTER ends in
     * "BikeLookupData".
     */
    private static final String API_BIKE_SERVICE = "QatarBikeService.svc/";
    public static final String API_BIKE_LISTS = API_BIKE_SERVICE + "BikesData";
    public static final String API_BIKE_DETAILS = API_BIKE_SERVICE + "BikeDetails";
    public static final String API_BIKE_FILTER = API_BIKE_SERVICE + "BikeLookupData";
    public static final String API_BIKE_SUPER = API_BIKE_SERVICE + "BikeSuperAds";

    /**
     * The sale paths sit under API_MAIN_SERVICE, next to the settings and notification paths,
     * rather than under a sale-specific prefix.
     */
    public static final String API_CARS_SALE_DETAILS = API_MAIN_SERVICE + "SaleCarDetails";
    public static final String API_CARS_SALE_LISTS = API_MAIN_SERVICE + "SaleCarsData";
    public static final String API_CARS_SALE_FILTER = API_MAIN_SERVICE + "SaleCarsLookupData";
    public static final String API_CARS_SALE_SUPER = API_MAIN_SERVICE + "SaleCarSuperAds";

    /**
     * Each share template takes one integral id through %d. String.format(SHARE_BIKE, 42) ends in
     * "bikeID=42", and any Integer or Long works. Passing the id as a String throws
     * IllegalFormatConversionException.
     */
    public static final String SHARE_CARS_SALE = "http://www.marketplace.example/mycar_a.aspx?carid=%d";
    public static final String SHARE_CARS_RENT = "http://rent.marketplace.example/QSRA_ViewCar.aspx?carid=%d";
    public static final String SHARE_BIKE = "http://www.marketplace.example/mymotorcycle_a.aspx?bikeID=%d";

    /**
     * Both fields start null and stay null until assigned, so calling a method on either earlier
     * throws NullPointerException. Being static, one instance is shared by every reader in the
     * process. Edits made through the Editor are stored only after apply() or commit().
     */
    public static SharedPreferences PREFERENCES;
    public static SharedPreferences.Editor PREFERENCES_EDITOR;

    /**
     * FILTER and MARKET_FILTER_TITLE both hold "appFilter", and SORT and MARKET_SORT_TITLE both
     * hold "appSort", so each pair resolves to the same localized text.
     */
    public static final String ANY = "mobAppAny" ;
    public static final String AND = "appAnd" ;
    public static final String FILTER = "appFilter" ;
    public static final String SORT = "appSort" ;

    /**
     * AUCTIONS_STATUS shares "appAuctionStatusList" with PENDING_AUCTIONS_STATUS.
     * AUCTIONS_RESERVE_PRICE shares "appAuctionReserveValue" with
     * POST_AD_RESERVE_PRICE_PLACE_HOLDER.
     */
    public static final String AUCTIONS = "auctions" ;
    public static final String AUCTIONS_ACTIVE_BIDDER = "appAuctionActiveBidders" ;
    public static final String AUCTIONS_BID_HISTORY = "auctionBidHistory" ;
    public static final String AUCTIONS_BID_NOW = "auctionBidBoxBidNow" ;
    public static final String AUCTIONS_DURATION = "auctionDuration" ;
    public static final String AUCTIONS_ENDED = "auctionListTabEnded" ;
    public static final String AUCTIONS_ENDED_AT = "appAuctionEndedAt" ;
    public static final String AUCTIONS_ENDED_DATE = "appAuctionEndedDate" ;
    public static final String AUCTIONS_ENTER_YOUR_BID = "auctionBidBoxEnterBid" ;
    public static final String AUCTIONS_FAVORITE = "mobAuctionListTabFavorite" ;
    public static final String AUCTIONS_FOOTER = "auctionFooter" ;
    public static final String AUCTIONS_HIGHEST_BID = "appAuctionHighestBid" ;
    public static final String AUCTIONS_HIGHEST_BIDDER = "appAuctionHighestBidder" ;
    public static final String AUCTIONS_NO_BIDS = "appAuctionNoBids" ;
    public static final String AUCTIONS_RESERVE_PRICE = "appAuctionReserveValue" ;
    public static final String AUCTIONS_STATUS = "appAuctionStatusList" ;
    public static final String AUCTIONS_THE_WINNER = "auctionBidBoxTheWinner" ;
    public static final String AUCTIONS_TIME_LEFT = "appAuctionTimeLeft" ;
    public static final String AUCTIONS_TITLE = "navHeaderLinkAuctionList" ;
    public static final String AUCTIONS_TODAY = "auctionListTabTodays" ;
    public static final String AUCTIONS_UPCOMING = "mobAuctionListTabLater" ;
    public static final String CANCELED_AUCTION_MESSAGE = "mobAuctionHasBeenCanceled" ;
    public static final String CANCELED_AUCTION_WARNING_BUTTON = "errorPageSeeOtherAuctions" ;
    /**
     * The account and auction paths are relative, with no service prefix and no leading slash.
     * They are meant to follow a base that ends in "/".
     */
    public static final String API_ACCOUNT_LOGIN = "Authenticate/RequestToken";
    public static final String API_ACCOUNT_REGISTER = "Account/AddNewUser";
    public static final String API_ACCOUNT_VERIFY_PHONE_NUMBER = "Account/VerifyPhoneNumber";
    public static final String API_ACCOUNT_RESEND_CONFIRMATION = "Account/SendConfirmationCode";
    public static final String API_ACCOUNT_FORGET_PASSWORD = "Account/ForgotPassword";
    /**
     * %s accepts any object, so String.format(API_AUCTION_DETAILS, 42) gives
     * "Auction/Get?auctionID=42". The value is inserted without URL encoding.
     */
    public static final String API_AUCTION_DETAILS = "Auction/Get?auctionID=%s";
    public static final String API_AUCTION_LIST = "Auction/GetAuctionsList";
    public static final String API_AUCTION_LIST_ENDED = "Auction/GetEndedActions";
    public static final String API_AUCTION_LIST_TODAY = "Auction/GetTodaysActions";
    public static final String API_AUCTION_LIST_UPCOMING = "Auction/GetUpcomingsActions";
    public static final String API_AUCTION_LIST_FAVORITES = "Auction/GetFavouriteAuctions";
    public static final String API_AUCTION_ADD_BID = "Auction/AddBid";
    public static final String API_COMPLAINT = "Auction/AddComplaint";
    public static final String API_AUCTION_FAVORITE = "FavouriteAuction/AddRemoveFav";
    public static final String API_AUCTION_SUBSCRIBE = "Alarm/Subscribe";
    public static final String API_AUCTION_RESOURCES = "Resource/Get";
    /**
     * %d requires an integral argument. String.format(API_CATEGORIES, 1) gives
     * "Category/GetAllCategories?categoryType=1&forView=true", while a String argument throws
     * IllegalFormatConversionException.
     */
    public static final String API_CATEGORIES = "Category/GetAllCategories?categoryType=%d&forView=true";

    /**
     * TEXT and NOTIFICATION_TEXT are both "text", and AUCTION_TITLE and NOTIFICATION_TITLE are
     * both "title". Each pair names the same key.
     */
    public static final String TEXT = "text" ;

    /***
     * My Auctions View Constants
     */

    public static final String MY_AUCTIONS_TITLE = "mobNavHeaderLinkMyAuctions" ;
    /**
     * MY_AUCTIONS_AUCTION_ENDED and AUCTIONS_AUCTION_ENDED both hold "appAuctionEndedAtList",
     * while AUCTIONS_ENDED_AT holds "appAuctionEndedAt" without the suffix.
     */
    public static final String MY_AUCTIONS_TAB_TITLE = "mobAuctionListTabActive" ;
    public static final String WON_AUCTIONS_TAB_TITLE = "mobAuctionListTabWons" ;
    public static final String PENDING_AUCTIONS_TAB_TITLE = "profileTabPendings" ;
    public static final String FAVORITE_AUCTIONS_TAB_TITLE = "mobMarketListTabFavorite" ;
    public static final String MY_AUCTIONS_CREDIT = "appBackCredit" ;
    public static final String MY_AUCTIONS_BID_RATE = "appAuctionBidRateListItem" ;
    public static final String MY_AUCTIONS_AUCTION_START_DATE = "appStartDateList" ;
    public static final String MY_AUCTIONS_AUCTION_ENDED = "appAuctionEndedAtList" ;
    public static final String MY_AUCTIONS_DATE = "appMobAppDate" ;
    public static final String MY_AUCTIONS_STARTING = "appMobAppStarting" ;
    public static final String MY_AUCTIONS_AUCTION_START_TIME = "appAuctionStartTimeList" ;

    public static final String PENDING_AUCTIONS_AUCTION_DATE = "appAuctionDateList" ;
    public static final String PENDING_AUCTIONS_STATUS = "appAuctionStatusList" ;

    /**
     * YES is "appYes" but NO is "mobAppNo". The two use different prefixes, so a lookup cannot
     * derive one from the other.
     */
    public static final String WARNING = "mobAppWarning" ;
    public static final String GENERAL_WARNING = "mobGeneralInputWarning" ;
    public static final String NO = "mobAppNo" ;
    public static final String YES = "appYes" ;
    public static final String LOGIN = "modalLoginTitle" ;

    public static final String WELCOME = "appWelcome" ;
    public static final String YOU = "appYou" ;
    public static final String LOGOUT = "appLogout" ;

    /**
     * The login field keys are lowercase: "username" and "password". LOGIN_FORGOT_PAWWSORD_LABEL
     * is used under that exact name.
     */
    public static final String LOGIN_USERNAME = "username" ;
    public static final String LOGIN_PASSWORD = "password" ;
    public static final String LOGIN_FORGOT_PAWWSORD_LABEL = "modalForgotPasswordButton" ;
    public static final String LOGIN_REGISTER_LABEL = "mobAppNewRegistration" ;
    public static final String LOGIN_CONDITIONS = "appConditions" ;
    public static final String LOGIN_PRIVACY_LABEL = "appAgreement" ;
    public static final String LOGIN_PRIVACY = "appPrivacyPolicy" ;
    /**
     * The privacy and conditions keys each come in three variants whose endings (none, Dark,
     * Light) line up with the three THEME_ values. Choosing the text for a theme means picking the
     * matching constant.
     */
    public static final String PRIVACY_CLASSIC = "appPolicyContent" ;
    public static final String PRIVACY_DARK = "appPolicyContentDark" ;
    public static final String PRIVACY_LIGHT = "appPolicyContentLight" ;
    public static final String CONDITIONS_CLASSIC = "appConditionsContent" ;
    public static final String CONDITIONS_DARK = "appConditionsContentDark" ;
    public static final String CONDITIONS_LIGHT = "appConditionsContentLight" ;

    public static final String MARKET_TITLE = "navHeaderLinkMarketList" ;
    public static final String MARKET_SEARCH_HINT = "appSearch" ;

    public static final String OWNER = "owner" ;
    public static final String SORT_BY = "sortBy" ;
    public static final String OKEY = "appOkay" ;

    public static final String MODE_OF_LANGUAGE = "ModeOfLanguage" ;
    public static final String MARKET_FILTER_TITLE = "appFilter" ;
    public static final String MARKET_FILTER_STATE_ALL = "appFilterNoneState" ;
    public static final String MARKET_FILTER_STATE_SOLD = "appFilterSold" ;
    public static final String MARKET_FILTER_STATE_NOT_SOLD = "appFilterNotSold" ;
    public static final String MARKET_ITEM_SOLD_LABEL = "mobAppSoldOn" ;
    public static final String MARKET_ITEM_EXPIRED_LABEL = "appAuctionIsExpired" ;
    public static final String MARKET_SORT_TITLE = "appSort" ;
    /**
     * The END_DATE sort keys hold "SoldDate" texts ("appSortSoldDateAsc" / "appSortSoldDateDesc").
     * The value, not the constant name, decides the label shown.
     */
    public static final String MARKET_SORT_PRICE_ASC = "appSortPriceAsc" ;
    public static final String MARKET_SORT_PRICE_DESC = "appSortPriceDesc" ;
    public static final String MARKET_SORT_START_DATE_ASC = "appSortStartDateAsc" ;
    public static final String MARKET_SORT_START_DATE_DESC = "appSortStartDateDesc" ;
    public static final String MARKET_SORT_END_DATE_ASC = "appSortSoldDateAsc" ;
    public static final String MARKET_SORT_END_DATE_DESC = "appSortSoldDateDesc" ;

    public static final String CURRENT_MARKET_LIST_TITLE = "marketListTabNew" ;
    public static final String FAVORITE_MARKET_LIST_TITLE = "mobMarketListTabFavorite" ;
    public static final String EXPIRED_MARKET_LIST_TITLE = "marketListTabExpired" ;
    public static final String EARLIER_MARKET_LIST_TITLE = "marketListTabOld" ;
    public static final String MARKET_NO_ITEMS_POSTED = "marketListNoMarketItems" ;

    /**
     * USER_NOTIFICATION is "UserNotification" and USER_NOTIFICATIONS is "UserNotifications". The
     * trailing s makes them different keys.
     */
    public static final String USER_NOTIFICATION = "UserNotification" ;

    /***
     * Post Ad View Constants
     */

    public static final String POST_AD_TITLE = "newAuction" ;
    /**
     * POST_AD_TITLE and POST_AD_AUCTION_TITLE both hold "newAuction", so either resolves to the
     * same text.
     */
    public static final String POST_AD_AUCTION_TITLE = "newAuction" ;
    public static final String POST_AD_MARKET_TITLE = "appMarkets" ;
    public static final String POST_AD_OPTIONAL_FIELDS = "mobAppDetailsOptional" ;
    public static final String POST_AD_REQUIRED_FIELDS = "mobAppDetailsRequired" ;
    public static final String POST_AD_CREATE_BUTTON_PLACE_HOLDER = "appCreate" ;
    public static final String POST_AD_CANCEL_BUTTON_LABEL = "appCancel" ;
    public static final String POST_AD_CATEGORY_PLACE_HOLDER = "appCategory" ;
    public static final String POST_AD_PRICE_PLACE_HOLDER = "appMarketPrice" ;
    public static final String POST_AD_FREE_LABEL = "appFree" ;
    public static final String POST_AD_ONE_WEEK_LABEL = "appOneWeek" ;
    public static final String POST_AD_TWO_WEEKS_LABEL = "appTwoWeek" ;
    public static final String POST_AD_ONE_MONTH_LABEL = "appOneMonth" ;
    public static final String POST_AD_YOUTUBE_LABEL = "appYoutube" ;
    public static final String POST_AD_REPORT_LABEL = "appAuctionReport" ;
    public static final String POST_AD_REPORT_UPLOAD = "mobAppUploadFile" ;
    public static final String POST_AD_REPORT_REMOVE = "mobAppRemoveFile" ;
    public static final String POST_AD_SUGGEST_CATEGORY_TITLE = "modalsuggestNewCatTitle" ;
    public static final String POST_AD_SUGGEST_CATEGORY_DESC = "modalsuggestNewCatLabel" ;
    public static final String POST_AD_SUGGEST_CATEGORY_HINT = "modalsuggestNewDefLabel2" ;
    public static final String POST_AD_SUGGEST_CATEGORY_SEND = "appSend" ;
    /**
     * The two parts share a stem and differ in their "-p1" / "-p2" endings. The hyphen is part of
     * the key text.
     */
    public static final String POST_AD_SUGGEST_CONFIG_DESC_PART1 = "modalsuggestNewDefLabel-p1" ;
    public static final String POST_AD_SUGGEST_CONFIG_DESC_PART2 = "modalsuggestNewDefLabel-p2" ;
    public static final String POST_AD_SUGGESTION_SUBMITTED_TITLE = "modalSuggestionSubmitedTitle" ;
    public static final String POST_AD_SUGGESTION_SUBMITTED_DESC = "modalSuggestionSubmitedBody" ;
    public static final String POST_AD_EMPTY_REQUIRED_FIELD_ERROR = "mobPleaseFillTheFollowingFields" ;

    /**
     * Three price placeholders are used in post-ad validation. The two warning keys below name
     * conditions comparing the buy-now value with the reserve and starting prices.
     */
    public static final String POST_AD_STARTING_PRICE_PLACE_HOLDER = "appAuctionStartingPrice" ;
    public static final String POST_AD_RESERVE_PRICE_PLACE_HOLDER = "appAuctionReserveValue" ;
    public static final String POST_AD_BUY_NOW_PLACE_HOLDER = "appAuctionBuyNow" ;
    public static final String POST_AD_BUY_NOW_GREATER_THAN_RESERVE = "mobErrorBuyNowGreaterThanReserved" ;
    public static final String POST_AD_BUY_NOW_GREATER_THAN_START = "mobErrorBuyNowGreaterThanStartingPrice" ;
    public static final String POST_AD_RESERVED_PRICE_WARNING = "errorReservedGreaterThanStartingPrice" ;
    public static final String POST_AD_GALLERY_OR_CAMERA = "mobSaveAdPhoneOrCamera" ;
    public static final String POST_AD_GALLERY_REQUIRED = "mobAppGalleryRequired" ;
    public static final String POST_AD_COVER_IMAGE = "saveAdGalleryCoverImage" ;
    public static final String POST_AD_START_DATE_TIME_PLACE_HOLDER = "appStartDate" ;
    public static final String POST_AD_START_DATE_PLACE_HOLDER = "appAuctionStartTime" ;
    public static final String POST_AD_EXTRA_INFO_TITLE = "mobAppExtraOptional" ;
    public static final String POST_AD_EXTRA_DESCRIPTION_TITLE = "mobAppDescriptionOptional" ;
    public static final String POST_AD_EXTRA_ENGLISH_DESCRIPTION = "saveAdDescriptionEn" ;
    public static final String POST_AD_EXTRA_ARABIC_DESCRIPTION = "saveAdDescriptionAr" ;
    public static final String POST_AD_STARTING_DATE_LABEL = "mobAppStartingDate" ;
    public static final String POST_AD_ENDING_DATE_LABEL = "mobAppEndingDate" ;
    /**
     * POST_AD_MIN_PHOTO and POST_AD_MAX_PHOTO are text keys only. No photo count is defined in
     * this class.
     */
    public static final String POST_AD_MIN_PHOTO = "saveAdGalleryMinPhotoNo" ;
    public static final String POST_AD_MAX_PHOTO = "saveAdGalleryMaxPhotoNo" ;
    public static final String POST_AD_IMAGE_COUNT_ERROR = "mobAppChooseImageCountTitle" ;

    public static final String EDIT_MARKET_TITLE = "mobNewMarket" ;
    public static final String EDIT_MARKET_UPDATE_BUTTON_TEXT = "appUpdate" ;

/*****************************************************************************************************

 Profile Section

 *****************************************************************************************************/

    public static final String PROFILE_QID_PLACEHOLDER = "mobQID" ;
    /**
     * The three password keys share the "modalResetPassword" prefix and differ in their last word.
     */
    public static final String PROFILE_CURRENT_PASSWORD = "modalResetPasswordCurrentPassword" ;
    public static final String PROFILE_NEW_PASSWORD = "modalResetPasswordNewPassword" ;
    public static final String PROFILE_CONFIRM_PASSWORD = "modalResetPasswordConfirmPassword" ;
    public static final String PROFILE_NAME = "appName" ;
    public static final String PROFILE_PHONE_NUMBER_FOR_VERIFICATION = "phoneNumberForVerification" ;
    public static final String PROFILE_ADD_QID_VERIFICATION = "appCertify" ;
    public static final String PROFILE_ADD_Q_ID = "modalAddQidTitle" ;
    public static final String PROFILE_ADD_PHONE = "mobAppAddPhone" ;
    public static final String PROFILE_CHANGE_PASSWORD = "tourProfileChangePasswordTitle" ;
    public static final String PROFILE_RESET_PASSWORD = "modalResetPasswordTitle" ;
    public static final String PROFILE_NOTE_TEXT = "modalResetPasswordNote" ;
    public static final String PROFILE_CREDIT_INFORMATION = "profileCreditTitle" ;
    public static final String PROFILE_AVAILABLE_CREDIT = "profileAvailableCredit" ;
    public static final String PROFILE_ON_HOLD_CREDIT = "profileOnHoldCredit" ;
    public static final String PROFILE_ADD_CREDIT_NOTE = "modalAddCreditNote" ;
    public static final String PROFILE_PAY_FROM_WEBSITE = "mobPayFromWebsite" ;
    public static final String PROFILE_ADD_CREDIT = "modalAddCreditTitle" ;
    public static final String PROFILE_ADD_CREDIT_DIALOG_TITLE = "tourProfileAddCreditTitle" ;
    public static final String PROFILE_ADD_CREDIT_AMOUNT_LABEL = "modalAddCreditLabel" ;
    public static final String PROFILE_ADD_QID_DIALOG_DESCRIPTION = "modalAddQidContent" ;

    /**
     * The definition keys are lowercase camel case ("defName", "defValue"), unlike DEF_ID, which
     * is "defID".
     */
    public static final String AUCTION_DEFINITIONS = "definitions";
    public static final String AUCTION_DEFINITION_NAME = "defName";
    public static final String AUCTION_DEFINITION_VALUE = "defValue";
    public static final String AUCTION_TAG = "auctionTag";
    public static final String AUCTION_IS_SAVED = "isSaved";

    public static final String AUCTION_PAY_DIALOG_TITLE = "mobAppPayForAuction";
    public static final String AUCTION_REACH_RESERVED = "modalLockedTitle";
    public static final String AUCTION_BUY_NOW_CONTENT = "modalConfirmBuyContent";
    public static final String AUCTION_SORRY_YOU_DID_NOT_WIN = "appMobSorryYouDidNotWin";
    public static final String AUCTION_FIX = "appFix";
    public static final String AUCTION_FIX_MESSAGE = "mobAppFixMessage";
    public static final String AUCTION_REJECTED = "appRejected";
    public static final String AUCTION_WAITING_FOR_PAYMENT = "appFilterWatingForPayment";
    public static final String WINNER_CONTENT = "modalWinnerContent";
    public static final String WINNER_OTHER = "modalNotWinnerYouNotWin";
    public static final String WINNER_OTHER_LOGGED_IN = "modalWinnerHasWonAuction";
    public static final String NOTES_HIGHEST_BID = "youHighestBidder";
    public static final String NOTES_OUT_BID = "errorOutbidded";
    public static final String NOTES_BID_SHOULD_GREATER = "backBidShouldBeGreaterThan";
    /**
     * AUCTION_ID is "auctionID" and AUCTION_ID_ is "id". The trailing underscore separates the
     * constant names, while the values are unrelated keys.
     */
    public static final String AUCTION_ID = "auctionID";
    public static final String AUCTION_ID_ = "id";
    public static final String AUCTION_TITLE = "title";
    public static final String AUCTION_STARTING_PRICE = "auctionStartValue";
    public static final String STARTING_PRICE = "startingPrice";
    public static final String BUY_NOW_AMOUNT = "buyNowAmount";
    public static final String COVER_IMAGE = "coverImage";
    public static final String AUCTION_END_STATUS = "auctionEndStatus";
    public static final String END_STATUS = "endStatus";
    public static final String AUCTION_DATE_END = "auctionEndTime";
    /**
     * The paging keys follow one pattern for each list: a page size, a current page, a filter and
     * a sort. Ended, favourite and upcoming each have all four, spelled with "favourite".
     */
    public static final String AUCTION_ENDED_PAGE_SIZE = "endedAuctionsPageSize";
    public static final String AUCTION_ENDED_CURRENT_PAGE = "endedAuctionsCurrentPage";
    public static final String AUCTION_ENDED_FILTER = "endedFilter";
    public static final String AUCTION_ENDED_SORT = "sortEndedBy";
    public static final String AUCTION_FAVOURITE_PAGE_SIZE = "favouriteAuctionsPageSize";
    public static final String AUCTION_FAVOURITE_CURRENT_PAGE = "favouriteAuctionsCurrentPage";
    public static final String AUCTION_FAVOURITE_FILTER = "favouriteFilter";
    public static final String AUCTION_FAVOURITE_SORT = "sortFavouriteBy";
    public static final String AUCTION_UPCOMING_PAGE_SIZE = "upcomingAuctionsPageSize";
    public static final String AUCTION_UPCOMING_CURRENT_PAGE = "upcomingAuctionsCurrentPage";
    public static final String AUCTION_UPCOMING_FILTER = "upcomingFilter";
    public static final String AUCTION_UPCOMING_SORT = "sortUpcomingBy";
    public static final String AUCTION_COUNT = "totalCount";
    public static final String AUCTION_COUNT_PAGE = "pagesCount";
    /**
     * The history keys are capitalized. AUCTION_HISTORY_BID_AMOUNT is "BidAmmount", while
     * AUCTION_BID_AMOUNT is "bidAmmount" with a lowercase b, so the spelling and case must match
     * exactly.
     */
    public static final String AUCTION_HISTORY_BIDDER_ID = "BidderId";
    public static final String AUCTION_HISTORY_BIDDER_NAME = "BidderName";
    public static final String AUCTION_HISTORY_BID_AMOUNT = "BidAmmount";
    /**
     * This holds the same "BidderId" as AUCTION_HISTORY_BIDDER_ID, so the two constants find the
     * same entry.
     */
    public static final String HISTORY_BIDDER_ID = "BidderId";
    public static final String AUCTION_CREDIT = "holdCredit";
    public static final String AUCTION_DATE = "auctionStartTime";
    public static final String AUCTION_BID_TIME = "bidTime";
    public static final String SETTINGS_GENERAL = "GetGeneralSettings";

    public static final String AUCTION_CURRENT_AUTO_BID = "currentAutoBid";
    public static final String AUCTION_ACTIVE_BIDDERS = "activeBidders";
    /**
     * ACTIVE_BIDDERS is "ActiveBidders" and AUCTION_ACTIVE_BIDDERS is "activeBidders". The same
     * pattern holds for HIGHEST_BID versus AUCTION_HIGHEST_BID, which differ only in the first
     * letter's case.
     */
    public static final String ACTIVE_BIDDERS = "ActiveBidders";
    /**
     * The bidder keys are "highestBider" and "highestBiderId" with one d.
     * AUCTION_HIGHEST_BIDDER_NAME uses "highestBidderUser" with two.
     */
    public static final String HIGHEST_BIDDER = "highestBider";
    public static final String HIGHEST_BIDDER_ID = "highestBiderId";
    public static final String AUCTION_HIGHEST_BIDDER_NAME = "highestBidderUser";
    public static final String AUCTION_HIGHEST_BID = "highestBid";
    public static final String HIGHEST_BID = "HighestBid";
    public static final String AUCTION_BID_AMOUNT = "bidAmmount";
    public static final String AUCTION_BIDDER_ID = "bidderId";
    public static final String AUCTION_BIDDER_NAME = "bidderName";
    public static final String AUCTION_TIME = "time";
    public static final String AUCTION_IS_MY_AUCTION = "isMyAuction";
    public static final String AUCTION_IS_EXPIRED = "isExpired";
    public static final String AUCTION_IS_SOLD = "isSold";
    /**
     * IS_SOLD is "IsSOLD", with SOLD in capitals. AUCTION_IS_SOLD is "isSold", so the two keys
     * never match each other.
     */
    public static final String IS_SOLD = "IsSOLD";
    public static final String AUCTION_IS_LOCKED = "isLocked";
    /**
     * IS_LOCKED / AUCTION_IS_LOCKED and IS_ACTIVE / AUCTION_IS_ACTIVE each differ only in the case
     * of the leading I.
     */
    public static final String IS_LOCKED = "IsLocked";
    public static final String AUCTION_IS_ACTIVE = "isActive";
    public static final String IS_ACTIVE = "IsActive";
    public static final String AUCTION_IS_STARTED = "isStarted";
    public static final String AUCTION_CAN_COMPLAINT = "canComplain";
    public static final String AUCTION_BID_IS_BUY_NOW = "isBuyNowBid";
    public static final String AUCTION_BID_IS_AUTO = "isAuto";
    /**
     * AUCTION_BID_IS_AUTO_ is "IsAuto" and AUCTION_BID_IS_AUTO is "isAuto". The underscore in the
     * name marks the capitalized variant.
     */
    public static final String AUCTION_BID_IS_AUTO_ = "IsAuto";
    public static final String AUCTION_RATE = "auctionRate";
    public static final String BID_RATE = "bidRate";
    public static final String AUCTION_CANCEL = "modalCanceledTitle";

    public static final String WINNER = "winner";

    /**
     * The favourite key is "isFavourite" with a u. CAN_BUY_NOW ("CanBuyNow") and
     * AUCTION_IS_BUY_NOW ("isBuyNow") differ in both words and case.
     */
    public static final String AUCTION_IS_FAVORITE = "isFavourite";
    public static final String IS_PROMOTED = "isPromoted";
    public static final String AUCTION_IS_BUY_NOW = "isBuyNow";
    public static final String CAN_BUY_NOW = "CanBuyNow";
    public static final String AUCTION_PROMOTED = "promoted";
    public static final String AUCTION_HISTORY = "history";
    public static final String AUCTION_IMAGES = "images";
    public static final String AUCTION_THUMBNAIL_IMAGES = "thumbnailImages";
    public static final String AUCTION_PDF_URL = "pdfurl";

    public static final String AUCTION = "auction";

    /**
     * AUCTIONS_PHONE and AUCTIONS_EMAIL point to different detail sections of the bid box, one
     * "WinnerDetails" and one "OwnerDetails".
     */
    public static final String AUCTIONS_PHONE = "mobAppAuctionBidBoxWinnerDetailsPhone";
    public static final String AUCTIONS_EMAIL = "mobAppAuctionBidBoxOwnerDetailsEmail";
    public static final String AUCTIONS_AUCTION_ENDED = "appAuctionEndedAtList";
    public static final String AUCTIONS_AUTO_ON = "mobAppAutoOn";
    public static final String AUCTIONS_AUTO_OFF = "mobAppAutoOff";
    public static final String AUCTIONS_THE_HIGHEST_BID = "mobAppAuctionBidBoxTheHeighestBid";

    // Icon class names mapped to their font glyph code points (hex)
    public static final Map<String, String> fontIcons = new HashMap<String, String>() {
        {
            // The double-brace form builds an anonymous HashMap subclass and fills it once when
            // the class initializes. final fixes only the reference, so any caller can still put
            // or remove entries for the whole process. Iteration order is not insertion order, and
            // get returns null for a class name that is not a key.
            put("far fa-globe", "f0ac");
            put("fad fa-palette", "f53f");
            put("fal fa-hand-sparkles", "e05d");
            put("fas fa-calculator", "f1ec");
            put("fal fa-sparkles", "f890");
            put("fad fa-hammer", "f6e3");
            put("far fa-copyright", "f1f9");
            put("fad fa-braille", "f2a1");
            put("fal fa-tv-retro", "f401");
            put("fal fa-ruler-combined", "f546");
            put("fab fa-gripfire", "f3ac");
            put("fas fa-water", "f773");
            put("fad fa-memory", "f538");
            put("fas fa-mobile-alt", "f3cd");
            put("fas fa-blanket", "f498");
            put("fal fa-mobile", "f10b");
            put("far fa-biking", "f84a");
            put("far fa-globe-africa", "f57c");
            put("far fa-calendar-star", "f736");
            put("fad fa-stamp", "f5bf");
            put("fas fa-call", "f095");
            // Keys are compared exactly. This one is "fas fa-Date" with a capital D, so
            // fontIcons.get("fas fa-date") returns null.
            put("fas fa-Date", "f073");
        }
    };

}
