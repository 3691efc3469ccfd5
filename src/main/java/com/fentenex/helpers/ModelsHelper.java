/*
 * Turns JSON objects from server responses into the app's model objects for settings, promotions,
 * showrooms, ads, filters, notifications, auctions and dynamic post forms. Each static method
 * creates a fresh model, copies a value only when `has` reports its key, and wraps all reads in
 * one try block. The first failing read ends the method, which prints the stack trace and returns
 * the model filled up to that point, so callers always get an object and never an exception from
 * those reads. List-valued keys go to ArraysHelper, and some link keys are resource strings
 * resolved through the passed activity.
 */
package com.fentenex.helpers;

import androidx.appcompat.app.AppCompatActivity;

import com.fentenex.R;
import com.fentenex.functions.Functions;
import com.fentenex.models.AdModel;
import com.fentenex.models.AuctionDefinitionsModel;
import com.fentenex.models.AuctionHistoryModel;
import com.fentenex.models.AuctionModel;
import com.fentenex.models.AuctionResultModel;
import com.fentenex.models.AuctionSortModel;
import com.fentenex.models.FilterModel;
import com.fentenex.models.NotificationModel;
import com.fentenex.models.PostModel;
import com.fentenex.models.PostValueModel;
import com.fentenex.models.PromotionModel;
import com.fentenex.models.SettingsModel;
import com.fentenex.models.ShowroomModel;
import com.fentenex.models.SuperAdsModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares only static methods and no fields, so calls share no state and can be made in any
 * order.
 */
public class ModelsHelper {

    /**
     * Builds app-wide settings from a configuration object in which every section is optional. The
     * activity is used only to resolve the R.string.link resource into the key name that holds
     * each nested URL. The sections are read in the order written, so a failure in an early
     * section also leaves every later field unset, app version included.
     */
    public static SettingsModel getSettingsModel(AppCompatActivity activity, JSONObject object) {
        SettingsModel model = new SettingsModel();

        try {
            // All three vehicle sections read the same inner key, "NoOfCarsBetweenAds". getInt
            // accepts a number or numeric text, so 4 and "4" both give 4. Anything else throws
            // JSONException and skips every section after this one.
            if (object.has("CarSalesSettings")) {
                JSONObject jsonObject = object.getJSONObject("CarSalesSettings");
                model.setNoOfCarSaleAdsBetweenPromotions(jsonObject.getInt("NoOfCarsBetweenAds"));
            }

            if (object.has("CarRentSettings")) {
                JSONObject jsonObject = object.getJSONObject("CarRentSettings");
                model.setNoOfCarRentAdsBetweenPromotions(jsonObject.getInt("NoOfCarsBetweenAds"));
            }

            if (object.has("BikeSettings")) {
                JSONObject jsonObject = object.getJSONObject("BikeSettings");
                model.setNoOfBikeAdsBetweenPromotions(jsonObject.getInt("NoOfCarsBetweenAds"));
            }

            // The inner key is looked up again in the resources at each use. Changing that one
            // resource changes which field all nested link reads use in this method and in both
            // getPromotionModel overloads.
            if (object.has("Eqar")) {
                JSONObject jsonObject = object.getJSONObject("Eqar");
                model.setRealEstateUrl(jsonObject.getString(activity.getResources().getString(R.string.link)));
            }

            // Unlike the sections around it, the version is a plain top-level string rather than a
            // nested object with a link field.
            if (object.has("CurrentAppVersion")) {
                model.setAppVersion(object.getString("CurrentAppVersion"));
            }
            
            if (object.has("Boats")) {
                JSONObject jsonObject = object.getJSONObject("Boats");
                model.setBoatsUrl(jsonObject.getString(activity.getResources().getString(R.string.link)));
            }

            if (object.has("HeavyEquip")) {
                JSONObject jsonObject = object.getJSONObject("HeavyEquip");
                model.setHeavyEquipmentsUrl(jsonObject.getString(activity.getResources().getString(R.string.link)));
            }

            if (object.has("NumberOfSales")) {
                JSONObject jsonObject = object.getJSONObject("NumberOfSales");
                model.setNumbersUrl(jsonObject.getString(activity.getResources().getString(R.string.link)));
            }

            // The value under CountryCode is stored unchanged as the call-now number. No
            // formatting or validation happens here.
            if (object.has("CountryCode")) {
                model.setCallNowNumber(object.getString("CountryCode"));
            }

            // Both content pages sit one level deeper than the other sections. A missing inner key
            // leaves only that URL unset, while the other page can still be read.
            if (object.has("ContentPageSettings")) {
                JSONObject jsonObject = object.getJSONObject("ContentPageSettings");

                if (jsonObject.has("AdvertiseWithUsIPhone")) {
                    JSONObject contentPageObject = jsonObject.getJSONObject("AdvertiseWithUsIPhone");
                    model.setAdvertiseUrl(contentPageObject.getString(activity.getResources().getString(R.string.link)));
                }

                if (jsonObject.has("ContactUSIPhone")) {
                    JSONObject contentPageObject = jsonObject.getJSONObject("ContactUSIPhone");
                    model.setContactUrl(contentPageObject.getString(activity.getResources().getString(R.string.link)));
                }

            }

        } catch (JSONException e) {
            // The exception is printed and swallowed, so the caller cannot tell a complete model
            // from a partial one.
            e.printStackTrace();
        }

        return model;
    }

    /**
     * Builds one promotion slot from a nested server object. The caller's id and type are stored
     * before any JSON is touched, so they are kept even when every later read fails. For example,
     * AdsMode "2" gives view type 2.
     */
    public static PromotionModel getPromotionModel(AppCompatActivity activity, int id, int type, JSONObject object) {
        PromotionModel model = new PromotionModel();

        try {
            model.setId(id);
            model.setType(type);

            if (object.has("AdsMode")) {
                // parseInt throws NumberFormatException for non-numeric text. That exception is
                // caught below together with JSONException. The same applies to the showroom id.
                model.setViewType(Integer.parseInt(object.getString("AdsMode")));
            }
            // The showroom id comes from the link field inside the ShowroomName object, not from a
            // top-level id key. The text "15" becomes 15.
            if (object.has("ShowroomName")) {
                JSONObject jsonObject = object.getJSONObject("ShowroomName");
                String showroomId = jsonObject.getString(activity.getResources().getString(R.string.link));
                model.setShowroomId(Integer.parseInt(showroomId));
            }
            // Only the portrait banner is read, and its URL sits in the link field of the
            // BannerPortrait object.
            if (object.has("BannerPortrait")) {
                JSONObject jsonObject = object.getJSONObject("BannerPortrait");
                model.setImageUrl(jsonObject.getString(activity.getResources().getString(R.string.link)));
            }
            // AdsLink is also an object. Its target is taken from the same resource-named link
            // field, and a missing AdsLink leaves the link unset.
            if (object.has("AdsLink")) {
                JSONObject jsonObject = object.getJSONObject("AdsLink");
                model.setLink(jsonObject.getString(activity.getResources().getString(R.string.link)));
            }

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }

        return model;
    }

    /**
     * Reads a flat promotion object, such as a timed splash item. Only duration and image are
     * filled, and id, type, view type, showroom and link keep whatever a new PromotionModel holds.
     */
    public static PromotionModel getPromotionModel(AppCompatActivity activity, JSONObject object) {
        PromotionModel model = new PromotionModel();

        try {

            if (object.has("Duration")) {
                // getInt also accepts numeric text: "5" gives 5. Non-numeric text throws and skips
                // the image read below.
                model.setDuration(object.getInt("Duration"));
            }
            // Here the resource-named key is looked up on the object itself rather than on a
            // nested object, unlike the first overload.
            if (object.has(activity.getResources().getString(R.string.link))) {
                String imageLink = object.getString(activity.getResources().getString(R.string.link));
                model.setImageUrl(imageLink);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return model;
    }

    /**
     * Builds a showroom from literal keys only, so no activity is needed. Phone, address and email
     * are copied as the server sends them.
     */
    public static ShowroomModel getShowroomModel(JSONObject object) {
        ShowroomModel model = new ShowroomModel();

        try {
            if (object.has("ID")) {
                // getInt accepts a number or numeric text. Anything else throws and leaves every
                // later field unset.
                model.setId(object.getInt("ID"));
            }
            // has() is also true for an explicit JSON null, and getString then yields the text
            // "null". Both that text and an empty string leave the coordinate unset instead of
            // reaching parseDouble. "29.37" becomes 29.37.
            if (object.has("Latitude")) {
                if (!object.getString("Latitude").isEmpty() && !object.getString("Latitude").contentEquals("null")) {
                    model.setLatitude(Double.parseDouble(object.getString("Latitude")));
                }
            }
            if (object.has("Longitude")) {
                // Longitude uses the same empty-or-"null" guard as latitude, so one coordinate can
                // be set while the other stays unset.
                if (!object.getString("Longitude").isEmpty() && !object.getString("Longitude").contentEquals("null")) {
                    model.setLongitude(Double.parseDouble(object.getString("Longitude")));
                }
            }
            if (object.has("Name")) {
                model.setName(object.getString("Name"));
            }
            if (object.has("Banner")) {
                // String.replace rewrites every literal occurrence, first "cdn-rent" to "cdn" and
                // then "showrooms_mini" to "AppShowrooms". A path fragment "/showrooms_mini/a.jpg"
                // becomes "/AppShowrooms/a.jpg". The two fragments don't overlap, so the order of
                // the calls doesn't change the result.
                String link = object.getString("Banner").replace("cdn-rent", "cdn").replace("showrooms_mini", "AppShowrooms");
                model.setBannerUrl(link);
            }
            // Up to four phone numbers each have their own setter. Absent keys leave their slot
            // untouched, and no number is trimmed or checked.
            if (object.has("Phone1")) {
                model.setPhone(object.getString("Phone1"));
            }
            if (object.has("Phone2")) {
                model.setPhone2(object.getString("Phone2"));
            }
            if (object.has("Phone3")) {
                model.setPhone3(object.getString("Phone3"));
            }
            if (object.has("Phone4")) {
                model.setPhone4(object.getString("Phone4"));
            }
            if (object.has("Address")) {
                model.setAddress(object.getString("Address"));
            }
            if (object.has("Email")) {
                model.setEmail(object.getString("Email"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return model;
    }

    /**
     * Builds a super ad. The banner URL is stored as given, without the rewrite that showrooms
     * get. The link comes from a top-level key named by the R.string.advance_link resource.
     */
    public static SuperAdsModel getSuperAdsModel(AppCompatActivity activity, JSONObject object) {
        SuperAdsModel model = new SuperAdsModel();

        try {
            // getInt coerces numeric text such as "9" to 9. A failure here skips both the banner
            // and the link.
            if (object.has("ID")) {
                model.setId(object.getInt("ID"));
            }
            if (object.has("Banner")) {
                String link = object.getString("Banner");
                model.setImageUrl(link);
            }
            if (object.has(activity.getResources().getString(R.string.advance_link))) {
                model.setLink(object.getString(activity.getResources().getString(R.string.advance_link)));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return model;
    }

    /**
     * Parses one listing. The reads run in four groups: integer ids kept only when the value is an
     * Integer, Boolean feature flags turned into ints through Functions.getIntFromBoolean, display
     * text trimmed, and finally the image list. Several keys, GearType, SeatType, Sensors and
     * others, are read twice, once as an id or flag and once as text.
     */
    public static AdModel getAdModel(JSONObject object, boolean isCar, boolean isRent) {
        AdModel model = new AdModel();

        // These two flags are set before any JSON is read, so they hold even when parsing fails.
        model.setCar(isCar);
        model.setCarRent(isRent);

        try {
            // RecordID and SellerID have no type check. getInt coerces numeric text, but a null or
            // other non-numeric value throws and aborts every later field.
            if (object.has("RecordID")) {
                model.setId(object.getInt("RecordID"));
            }
            if (object.has("SellerID")) {
                model.setSellerId(object.getInt("SellerID"));
            }
            if (object.has("RentTypeID")) {
                // The instanceof check keeps only values the parser produced as Integer. A JSON
                // null, numeric text like "3", a decimal, or a Long outside int range is skipped
                // without throwing, so one odd id doesn't stop the rest. The same guard repeats
                // for every id key that follows.
                if (object.get("RentTypeID") instanceof Integer) {
                    model.setRentTypeId(object.getInt("RentTypeID"));
                }
            }
            if (object.has("Purpose")) {
                if (object.get("Purpose") instanceof Integer) {
                    model.setPurposeId(object.getInt("Purpose"));
                }
            }
            if (object.has("MakeID")) {
                if (object.get("MakeID") instanceof Integer) {
                    model.setMakerId(object.getInt("MakeID"));
                }
            }
            if (object.has("ClassID")) {
                if (object.get("ClassID") instanceof Integer) {
                    model.setClassesId(object.getInt("ClassID"));
                }
            }
            if (object.has("ModelID")) {
                if (object.get("ModelID") instanceof Integer) {
                    model.setModelId(object.getInt("ModelID"));
                }
            }
            // Price, year, mileage and engine bounds come in From/To pairs, each checked on its
            // own. Nothing here checks that From is not above To.
            if (object.has("PriceFrom")) {
                if (object.get("PriceFrom") instanceof Integer) {
                    model.setPriceFromId(object.getInt("PriceFrom"));
                }
            }
            if (object.has("PriceTo")) {
                if (object.get("PriceTo") instanceof Integer) {
                    model.setPriceToId(object.getInt("PriceTo"));
                }
            }
            if (object.has("YearFrom")) {
                if (object.get("YearFrom") instanceof Integer) {
                    model.setYearFromId(object.getInt("YearFrom"));
                }
            }
            if (object.has("YearTo")) {
                if (object.get("YearTo") instanceof Integer) {
                    model.setYearToId(object.getInt("YearTo"));
                }
            }
            if (object.has("MileageFrom")) {
                if (object.get("MileageFrom") instanceof Integer) {
                    model.setMileageFromId(object.getInt("MileageFrom"));
                }
            }
            if (object.has("MileageTo")) {
                if (object.get("MileageTo") instanceof Integer) {
                    model.setMileageToId(object.getInt("MileageTo"));
                }
            }
            if (object.has("CarType")) {
                if (object.get("CarType") instanceof Integer) {
                    model.setTypeId(object.getInt("CarType"));
                }
            }
            if (object.has("CylinderCount")) {
                if (object.get("CylinderCount") instanceof Integer) {
                    model.setCylinderId(object.getInt("CylinderCount"));
                }
            }
            if (object.has("GearType")) {
                if (object.get("GearType") instanceof Integer) {
                    model.setGearTypeId(object.getInt("GearType"));
                }
            }
            if (object.has("GearShifting")) {
                if (object.get("GearShifting") instanceof Integer) {
                    model.setGearShiftId(object.getInt("GearShifting"));
                }
            }
            if (object.has("Power")) {
                if (object.get("Power") instanceof Integer) {
                    model.setHorsePowerId(object.getInt("Power"));
                }
            }
            if (object.has("EngineFrom")) {
                if (object.get("EngineFrom") instanceof Integer) {
                    model.setEngineSizeFromId(object.getInt("EngineFrom"));
                }
            }
            if (object.has("EngineTo")) {
                if (object.get("EngineTo") instanceof Integer) {
                    model.setEngineSizeToId(object.getInt("EngineTo"));
                }
            }
            if (object.has("ECooling")) {
                if (object.get("ECooling") instanceof Integer) {
                    model.setEngineCoolingId(object.getInt("ECooling"));
                }
            }
            if (object.has("Stroke")) {
                if (object.get("Stroke") instanceof Integer) {
                    model.setEngineStrokeId(object.getInt("Stroke"));
                }
            }
            // SellerType is an id that is kept apart from the Seller value read further down
            // through Functions.isSeller.
            if (object.has("SellerType")) {
                if (object.get("SellerType") instanceof Integer) {
                    model.setSellerTypeId(object.getInt("SellerType"));
                }
            }
            if (object.has("Seats")) {
                if (object.get("Seats") instanceof Integer) {
                    model.setSeatCountId(object.getInt("Seats"));
                }
            }
            if (object.has("Body")) {
                if (object.get("Body") instanceof Integer) {
                    model.setBodyColorId(object.getInt("Body"));
                }
            }
            if (object.has("InsideInteriorColor")) {
                if (object.get("InsideInteriorColor") instanceof Integer) {
                    model.setInteriorColorId(object.getInt("InsideInteriorColor"));
                }
            }
            if (object.has("DoorID")) {
                if (object.get("DoorID") instanceof Integer) {
                    model.setDoorId(object.getInt("DoorID"));
                }
            }
            if (object.has("SeatType")) {
                if (object.get("SeatType") instanceof Integer) {
                    model.setSeatTypeId(object.getInt("SeatType"));
                }
            }
            // The driver, insurance, pickup and drop-off ids are read for every ad, whatever isCar
            // and isRent say. An absent key just leaves its id unset.
            if (object.has("DriverID")) {
                if (object.get("DriverID") instanceof Integer) {
                    model.setDriverId(object.getInt("DriverID"));
                }
            }
            if (object.has("InsuranceID")) {
                if (object.get("InsuranceID") instanceof Integer) {
                    model.setInsuranceId(object.getInt("InsuranceID"));
                }
            }
            if (object.has("PickupID")) {
                if (object.get("PickupID") instanceof Integer) {
                    model.setPickupId(object.getInt("PickupID"));
                }
            }
            if (object.has("DropOffID")) {
                if (object.get("DropOffID") instanceof Integer) {
                    model.setDropOffId(object.getInt("DropOffID"));
                }
            }

            // Only a real Boolean is passed on, so true goes to Functions.getIntFromBoolean, while
            // the text "true" or a null leaves the flag unset. Each flag from here to Warranty
            // follows this pattern.
            if (object.has("SlideRoof")) {
                if (object.get("SlideRoof") instanceof Boolean) {
                    model.setHasSunRoof(Functions.getIntFromBoolean(object.getBoolean("SlideRoof")));
                }
            }
            if (object.has("Sensors")) {
                if (object.get("Sensors") instanceof Boolean) {
                    model.setHasSensors(Functions.getIntFromBoolean(object.getBoolean("Sensors")));
                }
            }
            if (object.has("Bluetooth")) {
                if (object.get("Bluetooth") instanceof Boolean) {
                    model.setHasBluetooth(Functions.getIntFromBoolean(object.getBoolean("Bluetooth")));
                }
            }
            if (object.has("GPS")) {
                if (object.get("GPS") instanceof Boolean) {
                    model.setHasGps(Functions.getIntFromBoolean(object.getBoolean("GPS")));
                }
            }
            if (object.has("Phone")) {
                if (object.get("Phone") instanceof Boolean) {
                    model.setHasPhone(Functions.getIntFromBoolean(object.getBoolean("Phone")));
                }
            }
            if (object.has("Tv")) {
                if (object.get("Tv") instanceof Boolean) {
                    model.setHasTv(Functions.getIntFromBoolean(object.getBoolean("Tv")));
                }
            }
            if (object.has("CD")) {
                if (object.get("CD") instanceof Boolean) {
                    model.setHasCd(Functions.getIntFromBoolean(object.getBoolean("CD")));
                }
            }
            if (object.has("DVD")) {
                if (object.get("DVD") instanceof Boolean) {
                    model.setHasDvd(Functions.getIntFromBoolean(object.getBoolean("DVD")));
                }
            }
            if (object.has("SoundSystem")) {
                if (object.get("SoundSystem") instanceof Boolean) {
                    model.setHasSoundSystem(Functions.getIntFromBoolean(object.getBoolean("SoundSystem")));
                }
            }
            // Warranty is read here as a Boolean flag and again near the end as plain text.
            if (object.has("Warranty")) {
                if (object.get("Warranty") instanceof Boolean) {
                    model.setHasWarranty(Functions.getIntFromBoolean(object.getBoolean("Warranty")));
                }
            }
            if (object.has("Seller")) {
                // The value must be readable as an int. Otherwise the exception stops all
                // remaining fields.
                model.setSeller(Functions.isSeller(object.getInt("Seller")));
            }
            // getBoolean accepts a Boolean or the text "true" or "false" in any case. Anything
            // else throws and aborts all text fields, which are read after this point.
            if (object.has("IsSOLD")) {
                model.setSold(object.getBoolean("IsSOLD"));
            }
            // Text fields are trimmed of surrounding whitespace, so " Camry " becomes "Camry".
            // getString also renders non-text values, so Mileage 120000 becomes "120000", and a
            // JSON null becomes the text "null".
            if (object.has("Title")) {
                model.setTitle(object.getString("Title").trim());
            }
            if (object.has("AdvertiseDate")) {
                model.setDate(object.getString("AdvertiseDate").trim());
            }
            if (object.has("OutDate")) {
                model.setSoldDate(object.getString("OutDate").trim());
            }
            if (object.has("Mileage")) {
                model.setMileage(object.getString("Mileage").trim());
            }
            if (object.has("Price")) {
                model.setPrice(object.getString("Price").trim().trim());
            }
            if (object.has("DailyPrice")) {
                model.setDailyPrice(object.getString("DailyPrice").trim());
            }
            if (object.has("WeeklyPrice")) {
                model.setWeeklyPrice(object.getString("WeeklyPrice").trim());
            }
            if (object.has("MonthlyPrice")) {
                model.setMonthlyPrice(object.getString("MonthlyPrice").trim());
            }
            if (object.has("SellerName")) {
                model.setSellerName(object.getString("SellerName").trim());
            }
            if (object.has("SellerContact1")) {
                model.setSellerMobile(object.getString("SellerContact1").trim());
            }
            if (object.has("SellerContact2")) {
                model.setSellerMobile2(object.getString("SellerContact2").trim());
            }
            if (object.has("BodyColor")) {
                model.setBodyColor(object.getString("BodyColor").trim());
            }
            if (object.has("InsideColor")) {
                model.setInteriorColor(object.getString("InsideColor").trim());
            }

            // Year is kept as text here, apart from the YearFrom and YearTo ids above.
            if (object.has("Year")) {
                model.setYear(object.getString("Year").trim());
            }
            if (object.has("Cylinders")) {
                model.setCylinder(object.getString("Cylinders").trim());
            }

            if (object.has("Insurance")) {
                model.setInsurance(object.getString("Insurance").trim());
            }
            // This key was read above as an id, so a value of 2 fills both gearTypeId with 2 and
            // gearType with "2". A text value such as "Auto" skips the id and fills only this
            // field.
            if (object.has("GearType")) {
                model.setGearType(object.getString("GearType").trim());
            }
            if (object.has("DTrain")) {
                model.setDriveTrain(object.getString("DTrain").trim());
            }
            // SeatType follows the same double read as GearType. The id is set only for an
            // Integer, while this text is set for any value.
            if (object.has("SeatType")) {
                model.setSeatType(object.getString("SeatType").trim());
            }
            if (object.has("EngineStroke")) {
                model.setEngineStroke(object.getString("EngineStroke").trim());
            }
            if (object.has("ReverseGear")) {
                model.setReverseGear(object.getString("ReverseGear").trim());
            }
            if (object.has("SeatCount")) {
                model.setSeatCount(object.getString("SeatCount").trim());
            }
            if (object.has("EngineCooling")) {
                model.setEngineCooling(object.getString("EngineCooling").trim());
            }

            if (object.has("EngineSize")) {
                model.setEngineSize(object.getString("EngineSize").trim());
            }
            if (object.has("HorsePower")) {
                model.setHorsePower(object.getString("HorsePower").trim());
            }
            if (object.has("GearShift")) {
                model.setGearShift(object.getString("GearShift").trim());
            }
            // SoundSystem, Sensors, DVD, CD, Bluetooth and GPS were also read above as Boolean
            // flags. Their text form here turns true into "true", so the flag and the text
            // describe the same value.
            if (object.has("SoundSystem")) {
                model.setSoundSystem(object.getString("SoundSystem").trim());
            }
            if (object.has("SRoof")) {
                model.setSunRoof(object.getString("SRoof").trim());
            }
            if (object.has("Sensors")) {
                model.setSensors(object.getString("Sensors").trim());
            }
            if (object.has("Camera")) {
                model.setCamera(object.getString("Camera").trim());
            }
            if (object.has("DVD")) {
                model.setDvd(object.getString("DVD").trim());
            }
            if (object.has("CD")) {
                model.setCd(object.getString("CD").trim());
            }
            if (object.has("Bluetooth")) {
                model.setBluetooth(object.getString("Bluetooth").trim());
            }
            if (object.has("Driver")) {
                model.setDriver(object.getString("Driver").trim());
            }
            if (object.has("GPS")) {
                model.setGps(object.getString("GPS").trim());
            }

            // Warranty is stored here without trimming, and a Boolean true gives the text "true".
            if (object.has("Warranty")) {
                model.setWarranty(object.getString("Warranty"));
            }
            // Images must be a JSON array. If getJSONArray throws, this is already the last step,
            // so only the image list and thumbnail stay unset.
            if (object.has("Images")) {
                model.setImagesList(ArraysHelper.getImagesList(object.getJSONArray("Images")));
                // the first image doubles as the thumbnail
                if (!model.getImagesList().isEmpty()) {
                    model.setThumb(model.getImagesList().get(0));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return model;
    }

    /**
     * Parses filter criteria held as JSON text into an AdModel for search. Invalid text makes the
     * JSONObject constructor throw JSONException, which is caught, and an empty model is returned.
     * Only filter ids and feature flags are read. Record id, seller, the car and rent flags,
     * display text and images are never set here.
     */
    public static AdModel getAdModel(String input) {
        AdModel model = new AdModel();

        try {
            JSONObject object = new JSONObject(input);

            // Each id uses the same Integer-only guard as the listing parser, so null or numeric
            // text is skipped without ending the parse.
            if (object.has("RentTypeID")) {
                if (object.get("RentTypeID") instanceof Integer) {
                    model.setRentTypeId(object.getInt("RentTypeID"));
                }
            }
            if (object.has("Purpose")) {
                if (object.get("Purpose") instanceof Integer) {
                    model.setPurposeId(object.getInt("Purpose"));
                }
            }
            if (object.has("MakeID")) {
                if (object.get("MakeID") instanceof Integer) {
                    model.setMakerId(object.getInt("MakeID"));
                }
            }
            if (object.has("ClassID")) {
                if (object.get("ClassID") instanceof Integer) {
                    model.setClassesId(object.getInt("ClassID"));
                }
            }
            if (object.has("ModelID")) {
                if (object.get("ModelID") instanceof Integer) {
                    model.setModelId(object.getInt("ModelID"));
                }
            }
            if (object.has("PriceFrom")) {
                if (object.get("PriceFrom") instanceof Integer) {
                    model.setPriceFromId(object.getInt("PriceFrom"));
                }
            }
            if (object.has("PriceTo")) {
                if (object.get("PriceTo") instanceof Integer) {
                    model.setPriceToId(object.getInt("PriceTo"));
                }
            }
            // YearFrom and YearTo have no type check. getInt takes a number or numeric text, so
            // "2015" gives 2015, but a null or other text throws and skips every key after it.
            if (object.has("YearFrom")) {
                model.setYearFromId(object.getInt("YearFrom"));
            }
            if (object.has("YearTo")) {
                model.setYearToId(object.getInt("YearTo"));
            }
            if (object.has("MileageFrom")) {
                if (object.get("MileageFrom") instanceof Integer) {
                    model.setMileageFromId(object.getInt("MileageFrom"));
                }
            }
            if (object.has("MileageTo")) {
                if (object.get("MileageTo") instanceof Integer) {
                    model.setMileageToId(object.getInt("MileageTo"));
                }
            }
            if (object.has("CarType")) {
                if (object.get("CarType") instanceof Integer) {
                    model.setTypeId(object.getInt("CarType"));
                }
            }
            if (object.has("CylinderCount")) {
                if (object.get("CylinderCount") instanceof Integer) {
                    model.setCylinderId(object.getInt("CylinderCount"));
                }
            }
            if (object.has("GearType")) {
                if (object.get("GearType") instanceof Integer) {
                    model.setGearTypeId(object.getInt("GearType"));
                }
            }
            if (object.has("GearShifting")) {
                if (object.get("GearShifting") instanceof Integer) {
                    model.setGearShiftId(object.getInt("GearShifting"));
                }
            }
            if (object.has("Power")) {
                if (object.get("Power") instanceof Integer) {
                    model.setHorsePowerId(object.getInt("Power"));
                }
            }
            if (object.has("EngineFrom")) {
                if (object.get("EngineFrom") instanceof Integer) {
                    model.setEngineSizeFromId(object.getInt("EngineFrom"));
                }
            }
            if (object.has("EngineTo")) {
                if (object.get("EngineTo") instanceof Integer) {
                    model.setEngineSizeToId(object.getInt("EngineTo"));
                }
            }
            if (object.has("ECooling")) {
                if (object.get("ECooling") instanceof Integer) {
                    model.setEngineCoolingId(object.getInt("ECooling"));
                }
            }
            if (object.has("Stroke")) {
                if (object.get("Stroke") instanceof Integer) {
                    model.setEngineStrokeId(object.getInt("Stroke"));
                }
            }
            if (object.has("SellerType")) {
                if (object.get("SellerType") instanceof Integer) {
                    model.setSellerTypeId(object.getInt("SellerType"));
                }
            }
            if (object.has("Seats")) {
                if (object.get("Seats") instanceof Integer) {
                    model.setSeatCountId(object.getInt("Seats"));
                }
            }
            if (object.has("Body")) {
                if (object.get("Body") instanceof Integer) {
                    model.setBodyColorId(object.getInt("Body"));
                }
            }
            if (object.has("InsideInteriorColor")) {
                if (object.get("InsideInteriorColor") instanceof Integer) {
                    model.setInteriorColorId(object.getInt("InsideInteriorColor"));
                }
            }
            if (object.has("DoorID")) {
                if (object.get("DoorID") instanceof Integer) {
                    model.setDoorId(object.getInt("DoorID"));
                }
            }
            if (object.has("SeatType")) {
                if (object.get("SeatType") instanceof Integer) {
                    model.setSeatTypeId(object.getInt("SeatType"));
                }
            }
            if (object.has("DriverID")) {
                if (object.get("DriverID") instanceof Integer) {
                    model.setDriverId(object.getInt("DriverID"));
                }
            }
            if (object.has("InsuranceID")) {
                if (object.get("InsuranceID") instanceof Integer) {
                    model.setInsuranceId(object.getInt("InsuranceID"));
                }
            }
            if (object.has("PickupID")) {
                if (object.get("PickupID") instanceof Integer) {
                    model.setPickupId(object.getInt("PickupID"));
                }
            }
            if (object.has("DropOffID")) {
                if (object.get("DropOffID") instanceof Integer) {
                    model.setDropOffId(object.getInt("DropOffID"));
                }
            }
            // These flags have no Boolean guard. getBoolean accepts true or false, or the same
            // words as text. A null or any other value throws and leaves this flag and all later
            // flags unset.
            if (object.has("SlideRoof")) {
                model.setHasSunRoof(Functions.getIntFromBoolean(object.getBoolean("SlideRoof")));
            }
            if (object.has("Sensors")) {
                model.setHasSensors(Functions.getIntFromBoolean(object.getBoolean("Sensors")));
            }
            if (object.has("Bluetooth")) {
                model.setHasBluetooth(Functions.getIntFromBoolean(object.getBoolean("Bluetooth")));
            }
            if (object.has("GPS")) {
                model.setHasGps(Functions.getIntFromBoolean(object.getBoolean("GPS")));
            }
            if (object.has("Phone")) {
                model.setHasPhone(Functions.getIntFromBoolean(object.getBoolean("Phone")));
            }
            if (object.has("Tv")) {
                model.setHasTv(Functions.getIntFromBoolean(object.getBoolean("Tv")));
            }
            if (object.has("CD")) {
                model.setHasCd(Functions.getIntFromBoolean(object.getBoolean("CD")));
            }
            if (object.has("DVD")) {
                model.setHasDvd(Functions.getIntFromBoolean(object.getBoolean("DVD")));
            }
            if (object.has("SoundSystem")) {
                model.setHasSoundSystem(Functions.getIntFromBoolean(object.getBoolean("SoundSystem")));
            }
            if (object.has("Warranty")) {
                model.setHasWarranty(Functions.getIntFromBoolean(object.getBoolean("Warranty")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return model;
    }

    /**
     * Builds one option of a filter list. The caller gives its category name in type and the id of
     * the option already chosen, which sets the selected mark.
     */
    public static FilterModel getFilterModel(JSONObject object, String type, int selectedId) {
        FilterModel model = new FilterModel();

        try {
            // ID is read first because both the price-name rule and the selected mark below
            // compare against getId.
            if (object.has("ID")) {
                model.setId(object.getInt("ID"));
            }
            // ParentID is kept only when it is an Integer, so a null parent is skipped without
            // throwing.
            if (object.has("ParentID")) {
                if (object.get("ParentID") instanceof Integer) {
                    model.setParentId(object.getInt("ParentID"));
                }
            }
            if (object.has("Name")) {
                String name = object.getString("Name").trim();
                // For the price lists the label keeps only the text before the first space, so
                // "1000 abc" gives "1000". The option with id 0 is always labelled "0", whatever
                // its name.
                if (type.contentEquals("PricesFrom") || type.contentEquals("PricesTo")) {
                    name = name.split(" ")[0];
                    if (model.getId() == 0) {
                        name = "0";
                    }
                }
                model.setName(name);
            }

            // Type and the selected mark are set inside the try after the reads, so a failing read
            // leaves both unset. With selectedId 7, an ID of 7 gives selected true and an ID of 8
            // gives false.
            model.setType(type);
            model.setSelected(model.getId() == selectedId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return model;
    }

    /**
     * Builds a saved-search notification. FilterCriteriaJson is stored as raw text and is not
     * parsed here.
     */
    public static NotificationModel getNotificationModel(JSONObject object) {
        NotificationModel model = new NotificationModel();

        try {
            if (object.has("NotificationID")) {
                model.setId(object.getInt("NotificationID"));
            }
            if (object.has("TabOrder")) {
                model.setTabOrder(object.getInt("TabOrder"));
            }
            if (object.has("ResultCount")) {
                model.setResultCount(object.getInt("ResultCount"));
            }
            // getBoolean also accepts "true" or "false" as text. A null throws and leaves the
            // filter criteria unset.
            if (object.has("IsEnabled")) {
                model.setEnabled(object.getBoolean("IsEnabled"));
            }
            if (object.has("FilterCriteriaJson")) {
                model.setFilterCriteria(object.getString("FilterCriteriaJson"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return model;
    }

    //Auctions
    public static AuctionSortModel getAuctionSortModel(int selectedOrderId, int orderId, boolean isSort, String name) {
        // Builds a sort option purely from arguments, with no JSON and no exceptions possible.
        // Selected is true only when orderId equals selectedOrderId: 3 and 3 give true, 3 and 5
        // give false.
        AuctionSortModel model = new AuctionSortModel();

        model.setId(orderId);
        model.setName(name);
        model.setSelected(model.getId() == selectedOrderId);
        model.setSort(isSort);

        return model;
    }

    /**
     * Parses an auction from a list-style response. Several fields accept both a lower-camel and a
     * capitalised key, or a differently named alternative, so one method can read objects of
     * either shape.
     */
    public static AuctionModel getAuctionModel(JSONObject object) {
        AuctionModel model = new AuctionModel();

        try {
            if ((object.has("id") || object.has("Id"))) {
                // When both spellings exist, the lower-camel key wins, so {"id":5,"Id":7} gives id
                // 5. Every two-spelling field below follows this rule.
                model.setId(object.getInt((object.has("id") ? "id" : "Id")));
            }

            if (object.has("categoryId")) {
                model.setCategoryId(object.getInt("categoryId"));
            }

            if (object.has("auctionTag")) {
                model.setTag(object.getInt("auctionTag"));
            }

            if (object.has("auctionDuration")) {
                model.setDuration(object.getInt("auctionDuration"));
            }

            // Amounts are read with getInt, so numeric text is accepted, while a decimal such as
            // 10.5 is cut to 10.
            if (object.has("buyNowAmount")) {
                model.setBuyNowAmount(object.getInt("buyNowAmount"));
            }

            if (object.has("endStatus") || object.has("EndStatus")) {
                model.setEndStatus(object.getInt((object.has("endStatus") ? "endStatus" : "EndStatus")));
            }

            if (object.has("startingPrice")) {
                model.setStartingPrice(object.getInt("startingPrice"));
            }

            if (object.has("bidRate")) {
                model.setBidRate(object.getInt("bidRate"));
            }

            if (object.has("neededCredit")) {
                model.setCredit(object.getInt("neededCredit"));
            }

            // HighestBid has no Integer guard here, unlike the details parser. A null bid throws
            // and ends the parse, leaving the flags and text fields after it unset.
            if (object.has("highestBid") || object.has("HighestBid")) {
                model.setHighestBid(object.getInt((object.has("highestBid") ? "highestBid" : "HighestBid")));
            }

            if (object.has("isFavourite")) {
                model.setFavorite(object.getBoolean("isFavourite"));
            }

            if (object.has("isLocked") || object.has("IsLocked")) {
                model.setLocked(object.getBoolean((object.has("isLocked") ? "isLocked" : "IsLocked")));
            }

            // Buy-now availability comes from either "isBuyNow" or "CanBuyNow". The first is used
            // when both are present.
            if (object.has("isBuyNow") || object.has("CanBuyNow")) {
                model.setBuyNow(object.getBoolean((object.has("isBuyNow") ? "isBuyNow" : "CanBuyNow")));
            }

            if (object.has("isSold")) {
                model.setSold(object.getBoolean("isSold"));
            }

            if (object.has("isExpired")) {
                model.setExpired(object.getBoolean("isExpired"));
            }

            if (object.has("isPromoted") || object.has("IsPromoted")) {
                model.setPromoted(object.getBoolean((object.has("isPromoted") ? "isPromoted" : "IsPromoted")));
            }

            if (object.has("isActive") || object.has("IsActive")) {
                model.setActive(object.getBoolean((object.has("isActive") ? "isActive" : "IsActive")));
            }

            if (object.has("isSaved")) {
                model.setSaved(object.getBoolean("isSaved"));
            }

            if (object.has("isMyAuction")) {
                model.setMyAuction(object.getBoolean("isMyAuction"));
            }

            if (object.has("title")) {
                model.setTitle(object.getString("title"));
            }

            if (object.has("coverImage")) {
                model.setCoverImage(object.getString("coverImage"));
            }

            if (object.has("time")) {
                model.setDate(object.getString("time"));
            }

            // Active bidders are kept as text, so a count of 12 becomes "12".
            if (object.has("activeBidders") || object.has("ActiveBidders")) {
                model.setActiveBidders(object.getString((object.has("activeBidders") ? "activeBidders" : "ActiveBidders")));
            }

            // The bidder name falls back to "BidderName" and the id to "BidderId". Both are stored
            // as text, so a numeric id 42 becomes "42".
            if (object.has("highestBider") || object.has("BidderName")) {
                model.setHighestBidder(object.getString((object.has("highestBider") ? "highestBider" : "BidderName")));
            }

            if (object.has("highestBiderId") || object.has("BidderId")) {
                model.setHighestBidderId(object.getString((object.has("highestBiderId") ? "highestBiderId" : "BidderId")));
            }

            if (object.has("pdfUrl")) {
                model.setPdfUrl(object.getString("pdfUrl"));
            }

            if (object.has("winner")) {
                model.setWinnerName(object.getString("winner"));
            }

            // End time is stored as the raw server text. No date parsing happens here.
            if (object.has("endTime")) {
                model.setEndTime(object.getString("endTime"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return model;
    }

    /**
     * Parses the auction details response. The viewer's own state (favourite, locked, complaint,
     * auto bid) sits at the top level and the auction itself in a nested "auction" object. Several
     * nested keys differ from the list format: auctionID, auctionEndStatus, auctionStartValue,
     * holdCredit and pdfurl. The owner or winner contact, images, bid history and definitions
     * follow.
     */
    public static AuctionModel getAuctionModelDetails(JSONObject object) {
        AuctionModel model = new AuctionModel();

        try {
            if (object.has("isFavourite")) {
                model.setFavorite(object.getBoolean("isFavourite"));
            }

            if (object.has("isLocked")) {
                model.setLocked(object.getBoolean("isLocked"));
            }

            // canComplain is an int status, not a Boolean, and getInt also accepts numeric text.
            if (object.has("canComplain")) {
                model.setComplainStatus(object.getInt("canComplain"));
            }

            // A null auto bid fails the Integer check and is skipped, so the auction fields below
            // are still read.
            if (object.has("currentAutoBid")) {
                if (object.get("currentAutoBid") instanceof Integer) {
                    model.setAutoBidAmount(object.getInt("currentAutoBid"));
                }
            }

            // Without an "auction" object, id, prices, status flags, title and times all stay at
            // their model defaults.
            if (object.has("auction")) {
                JSONObject auctionObject = object.getJSONObject("auction");

                if (auctionObject.has("auctionStartTime")) {
                    model.setAuctionStartTime(auctionObject.getString("auctionStartTime"));
                }

                if (auctionObject.has("auctionTag")) {
                    model.setTag(auctionObject.getInt("auctionTag"));
                }

                if (auctionObject.has("auctionID")) {
                    model.setId(auctionObject.getInt("auctionID"));
                }

                if (auctionObject.has("categoryId")) {
                    model.setCategoryId(auctionObject.getInt("categoryId"));
                }

                if (auctionObject.has("buyNowAmount")) {
                    model.setBuyNowAmount(auctionObject.getInt("buyNowAmount"));
                }

                if (auctionObject.has("auctionEndStatus")) {
                    model.setEndStatus(auctionObject.getInt("auctionEndStatus"));
                }

                if (auctionObject.has("auctionStartValue")) {
                    model.setStartingPrice(auctionObject.getInt("auctionStartValue"));
                }

                if (auctionObject.has("auctionRate")) {
                    model.setBidRate(auctionObject.getInt("auctionRate"));
                }

                if (auctionObject.has("holdCredit")) {
                    model.setCredit(auctionObject.getInt("holdCredit"));
                }

                // highestBid is guarded like currentAutoBid, so an auction with no bids yet can
                // report null without ending the parse.
                if (auctionObject.has("highestBid")) {
                    if (auctionObject.get("highestBid") instanceof Integer) {
                        model.setHighestBid(auctionObject.getInt("highestBid"));
                    }
                }

                if (auctionObject.has("isStarted")) {
                    model.setStarted(auctionObject.getBoolean("isStarted"));
                }

                if (auctionObject.has("isBuyNow")) {
                    model.setBuyNow(auctionObject.getBoolean("isBuyNow"));
                }

                if (auctionObject.has("isSold")) {
                    model.setSold(auctionObject.getBoolean("isSold"));
                }

                if (auctionObject.has("isExpired")) {
                    model.setExpired(auctionObject.getBoolean("isExpired"));
                }

                if (auctionObject.has("promoted")) {
                    model.setPromoted(auctionObject.getBoolean("promoted"));
                }

                if (auctionObject.has("isMyAuction")) {
                    model.setMyAuction(auctionObject.getBoolean("isMyAuction"));
                }

                if (auctionObject.has("title")) {
                    model.setTitle(auctionObject.getString("title"));
                }

                // auctionStartTime is stored twice, as the start time above and as the general
                // date used by the list model.
                if (auctionObject.has("auctionStartTime")) {
                    model.setDate(auctionObject.getString("auctionStartTime"));
                }

                if (auctionObject.has("highestBidderUser")) {
                    model.setHighestBidder(auctionObject.getString("highestBidderUser"));
                }

                if (auctionObject.has("pdfurl")) {
                    model.setPdfUrl(auctionObject.getString("pdfurl"));
                }

                if (auctionObject.has("auctionEndTime")) {
                    model.setEndTime(auctionObject.getString("auctionEndTime"));
                }
            }

            // The instanceof check skips a null or non-object value. Owner and winner share one
            // setter, and winner is read second, so when both are objects the winner's result
            // replaces the owner's. The boolean passed says which one was stored.
            if ((object.has("owner") && object.get("owner") instanceof JSONObject)) {
                model.setResultModel(getAuctionResultModel(object.getJSONObject("owner"), true));
            }

            if ((object.has("winner") && object.get("winner") instanceof JSONObject)) {
                model.setResultModel(getAuctionResultModel(object.getJSONObject("winner"), false));
            }

            // Full images and thumbnails are parsed into separate lists. Nothing here checks that
            // the two lists have the same length.
            if (object.has("images")) {
                model.setImagesArrayList(ArraysHelper.getImages(object.getJSONArray("images")));
            }

            if (object.has("thumbnailImages")) {
                model.setThumbsArrayList(ArraysHelper.getImages(object.getJSONArray("thumbnailImages")));
            }

            // History and definitions are each handed whole to ArraysHelper. A non-array value
            // throws and skips anything after it.
            if (object.has("history")) {
                model.setBiddersHistoryArrayList(ArraysHelper.getHistoriesArrayList(object.getJSONArray("history")));
            }

            if (object.has("definitions")) {
                model.setDefinitionsArrayList(ArraysHelper.getDefinitionsArrayList(object.getJSONArray("definitions")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return model;
    }

    /**
     * Builds the contact card of an auction's owner or winner. isOwner is stored before any JSON
     * read, so it holds even when every field fails.
     */
    public static AuctionResultModel getAuctionResultModel(JSONObject object, boolean isOwner) {
        AuctionResultModel model = new AuctionResultModel();

        try {
            model.setOwner(isOwner);

            if (object.has("fullName")) {
                model.setName(object.getString("fullName"));
            }

            // The key is the lower-cased form of the literal, the same text for both has and
            // getString.
            if (object.has("Email".toLowerCase())) {
                model.setEmail(object.getString("Email".toLowerCase()));
            }

            if (object.has("fullPhone")) {
                // replaceAll removes every space from the phone, so "12 345 678" becomes
                // "12345678". Other characters such as a leading plus are kept.
                model.setMobile(object.getString("fullPhone").replaceAll(" ", ""));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return model;
    }

    /**
     * Parses one bid entry, taking each key in either lower-camel or capitalised form with the
     * lower-camel one preferred. "bidAmmount" is the spelling read from the JSON.
     */
    public static AuctionHistoryModel getAuctionHistoryModel(JSONObject object) {
        AuctionHistoryModel model = new AuctionHistoryModel();

        try {
            if (object.has("bidAmmount")||object.has("BidAmmount") ) {
                model.setAmount(object.getInt((object.has("bidAmmount")? "bidAmmount":"BidAmmount")));
            }

            // getBoolean accepts a Boolean or the text "true" or "false". Other values throw and
            // skip the fields after it.
            if (object.has("isAuto")||object.has("IsAuto")) {
                model.setAuto(object.getBoolean((object.has("isAuto")? "isAuto":"IsAuto")));
            }

            if (object.has("isBuyNowBid")){
                model.setBuyNow(object.getBoolean("isBuyNowBid"));
            }

            // The bidder id is read as text, so 42 and "42" both give "42".
            if (object.has("bidderId")||object.has("BidderId")) {
                model.setId(object.getString((object.has("bidderId")? "bidderId":"BidderId")));
            }

            if (object.has("bidderName")||object.has("BidderName")) {
                model.setName(object.getString((object.has("bidderName")? "bidderName":"BidderName")));
            }

            if (object.has("bidderName")||object.has("BidderName")) {
                model.setName(object.getString((object.has("bidderName")? "bidderName":"BidderName")));
            }

            if (object.has("bidTime")) {
                model.setDate(object.getString("bidTime"));
            }

            // Only the capitalised "IsLocked" is read for the locked state.
            if (object.has("IsLocked")) {
                model.setLocked(object.getBoolean("IsLocked"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return model;
    }

    /**
     * Parses one name-value definition of an auction item, with an optional unit.
     */
    public static AuctionDefinitionsModel getAuctionDefinitionsModel(JSONObject object) {
        AuctionDefinitionsModel model = new AuctionDefinitionsModel();

        try {
            if (object.has("defName")) {
                model.setName(object.getString("defName"));
            }

            if (object.has("defValue")) {
                model.setValue(object.getString("defValue"));
            }

            if (object.has("isFormatted")) {
                model.setFormatted(object.getBoolean("isFormatted"));
            }

            // The && ensures getString runs only when the key exists. A JSON null arrives as the
            // text "null" and is skipped, leaving the unit unset, while "km" is kept.
            if (object.has("defUnit")&&!object.getString("defUnit").equals("null")){
                model.setDefUnit(object.getString("defUnit"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return model;
    }

    /**
     * Builds one field of a dynamic post form. The caller's parentId is stored first: 0 marks a
     * top-level field, and any other value marks a child.
     */
    public static PostModel getPostModel(JSONObject object, int parentId) {
        PostModel model = new PostModel();

        try {
            model.setParentId(parentId);
            model.setChild(parentId != 0);

            // defID must be read before children, because its value becomes the parent id passed
            // down with the child list.
            if (object.has("defID")) {
                model.setId(object.getInt("defID"));
            }

            // Keys here are lower-cased literals, so the JSON must use "type" and "name".
            if (object.has("Type".toLowerCase())) {
                model.setType(object.getInt("Type".toLowerCase()));
            }

            if (object.has("isRequired")) {
                model.setRequired(object.getBoolean("isRequired"));
            }

            if (object.has("isFormatted")) {
                model.setFormatted(object.getBoolean("isFormatted"));
            }

            if (object.has("Name".toLowerCase())) {
                model.setName(object.getString("Name".toLowerCase()));
            }

            // The child list is parsed with this field's own id as the parent id. If defID is
            // missing or failed, the children receive whatever id a new PostModel holds.
            if (object.has("children")) {
                model.setChildrenArrayList(ArraysHelper.getPostArrayList(object.getJSONArray("children"), model.getId()));
            }

            // The selectable values of this field are read last. A failure earlier, for example in
            // the children, leaves them unset.
            if (object.has("values")) {
                model.setPostValuesArrayList(ArraysHelper.getPostValuesArrayList(object.getJSONArray("values")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return model;
    }

    /**
     * Builds one selectable value of a post field from lower-cased keys. getInt accepts numeric
     * text for the id, and a non-numeric id throws and leaves the value text unset.
     */
    public static PostValueModel getPostValueModel(JSONObject object) {
        PostValueModel model = new PostValueModel();

        try {
            if (object.has("ID".toLowerCase())) {
                model.setId(object.getInt("ID".toLowerCase()));
            }

            if (object.has("Value".toLowerCase())) {
                model.setValue(object.getString("Value".toLowerCase()));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return model;
    }

}
