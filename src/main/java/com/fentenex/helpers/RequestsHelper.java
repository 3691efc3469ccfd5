/*
 * Builds the JSON request bodies the app sends to its server, one static builder per request, each
 * returning a new org.json JSONObject. Several builders start from getAppLanguage, so their body
 * carries the stored language under ModeOfLanguage. The ad, list and notification builders nest an
 * object made by one of the three private getSearchCriteria overloads. The filter overloads read
 * an AdModel and copy only the fields that are set, treating -1 as unset for ids and 0 as unset
 * for feature flags. User id, username, notification token and language are read from
 * SharedPreferencesFunctions at call time, so each body reflects what was stored last.
 */
package com.fentenex.helpers;

import com.fentenex.functions.Functions;
import com.fentenex.functions.SharedPreferencesFunctions;
import com.fentenex.models.AdModel;
import com.fentenex.models.AuctionListModel;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestsHelper {

    /**
     * Base object for the language-aware requests: holds only ModeOfLanguage, read from stored
     * preferences on every call. Each call returns a fresh object, so callers can add keys without
     * affecting one another.
     */
    public static JSONObject getAppLanguage(){
        JSONObject jsonObject = new JSONObject();
        try {
            // If put throws, the exception is only printed and the object comes back without
            // ModeOfLanguage; every builder below follows the same catch-and-return pattern, so a
            // failing put yields a partly filled body rather than an exception.
            jsonObject.put("ModeOfLanguage", SharedPreferencesFunctions.getUserLanguage());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Asks for all four settings groups in one request, on top of the language key. Drop a flag
     * here and that group is no longer requested.
     */
    public static JSONObject getSettingsJSONRequest() {
        JSONObject jsonObject = getAppLanguage();

        try {
            jsonObject.put("GetGeneralSettings", true);
            jsonObject.put("GetBikeSettings", true);
            jsonObject.put("GetRentCarSettings", true);
            jsonObject.put("GetSaleCarSettings", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Wraps the paged ad search criteria under a key named by listUrl. For example, listUrl
     * "Search" gives {"ModeOfLanguage": lang, "Search": {PageNo, OrderBy, SortByColumn, SPC,
     * PageSize, ...}}, so the caller's string must be the exact key the server expects.
     */
    public  static JSONObject getAdsJSONObjectRequest(String listUrl, AdModel adModel, int orderBy,
                                                      int sortByColumn, int pageNo, int sellerId, boolean applyFilter){

        JSONObject jsonObject = getAppLanguage();

        try {
            jsonObject.put(listUrl, getSearchCriteria(adModel, orderBy, sortByColumn, pageNo, sellerId, applyFilter));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Same shape as getAdsJSONObjectRequest, but the nested object holds only OrderBy, PageNo,
     * PageSize and SPC, with no filter fields and no sort column.
     */
    public  static JSONObject getListJSONObject(String listUrl, int orderBy, int pageNo, boolean useSpc){

        JSONObject jsonObject = getAppLanguage();

        try {
            jsonObject.put(listUrl, getSearchCriteria(orderBy, pageNo, useSpc));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Detail request for a single record: language, RecordID set to id, and IsPending fixed at 0.
     * Any caller that needs another IsPending value must build its own body.
     */
    public static JSONObject getDetailsJSONObject(int id) {
        JSONObject jsonObject = getAppLanguage();

        try {
            jsonObject.put("IsPending", 0);
            jsonObject.put("RecordID", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Nests the notification object under UserNotification next to the language key. adModel may
     * be null, in which case the notification carries an empty filter.
     */
    public static JSONObject getExecutionNotificationJSONObject(AdModel adModel, int id, int tabOrder, boolean isEnabled, String executionType){
        JSONObject jsonObject = getAppLanguage();

        try {
            jsonObject.put("UserNotification", getNotificationJSONObject(adModel, id, tabOrder, isEnabled, executionType));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Assembles the notification payload. DeviceToken is the stored notification token read now,
     * and DeviceType and VehicleType are fixed constants. id, tabOrder, isEnabled and
     * executionType are passed through unchanged.
     */
    private static JSONObject getNotificationJSONObject(AdModel adModel, int id, int tabOrder, boolean isEnabled, String executionType) {
        JSONObject jsonNotification = new JSONObject();
        try {
            jsonNotification.put("CellValues", "");
            jsonNotification.put("DeviceToken", SharedPreferencesFunctions.getUserNotificationToken());
            jsonNotification.put("DeviceType", 2);
            jsonNotification.put("ExecutionType", executionType);
            jsonNotification.put("IsEnabled", isEnabled);
            jsonNotification.put("NotificationID", id);
            jsonNotification.put("ResultCount", null);
            jsonNotification.put("TabOrder", tabOrder);
            jsonNotification.put("VehicleType", 0);
            // The filter goes in as a JSON string, not as a nested object, so the receiver must
            // parse it a second time. A null adModel gives "" here instead of "{}". This overload
            // also sends AdType and no paging fields.
            jsonNotification.put("FilterCriteriaJson", adModel == null ? "" : getSearchCriteria(adModel).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonNotification;
    }

    /**
     * Paging criteria for getListJSONObject. PageSize is fixed at 20, so a caller reaches later
     * records only by raising pageNo. useSpc becomes the integer 1 or 0 rather than a JSON
     * boolean.
     */
    private static JSONObject getSearchCriteria(int orderBy, int pageNo, boolean useSpc){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("OrderBy", orderBy);
            jsonObject.put("PageNo", pageNo);
            jsonObject.put("PageSize", 20);
            jsonObject.put("SPC", useSpc ? 1 : 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Criteria for the paged ad search. Paging and sort keys are always present, and SPC is fixed
     * at 0 here, unlike the list overload. The AdModel fields are copied only when applyFilter is
     * true, so a caller that passes false gets an unfiltered page whatever the model holds.
     */
    private static JSONObject getSearchCriteria(AdModel adModel, int orderBy, int sortByColumn, int pageNo, int sellerId, boolean applyFilter){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PageNo", pageNo);
            jsonObject.put("OrderBy", orderBy);
            jsonObject.put("SortByColumn", sortByColumn);
            jsonObject.put("SPC", 0);
            jsonObject.put("PageSize", 20);

            // A sellerId of 0 means no seller restriction, and the key is then left out entirely
            // rather than sent as 0.
            if (sellerId != 0){
                jsonObject.put("SellerID", sellerId);
            }

            // adModel is dereferenced only inside this branch, so the model is read only when
            // applyFilter is true.
            if (applyFilter){
                // -1 is the marker for "not selected". For example, makerId 5 and modelId -1 give
                // MakeID 5 with no ModelID key, and the server sees only the constraints the user
                // picked.
                if (adModel.getRentTypeId() != -1){
                    jsonObject.put("RentTypeID", adModel.getRentTypeId());
                }

                if (adModel.getMakerId() != -1){
                    jsonObject.put("MakeID", adModel.getMakerId());
                }

                if (adModel.getClassesId() != -1){
                    jsonObject.put("ClassID", adModel.getClassesId());
                }

                if (adModel.getModelId() != -1){
                    jsonObject.put("ModelID", adModel.getModelId());
                }

                // The range bounds are sent independently, so setting only PriceFrom, say 1000
                // with PriceTo -1, yields an open-ended range with just the lower bound.
                if (adModel.getPriceFromId() != -1){
                    jsonObject.put("PriceFrom", adModel.getPriceFromId());
                }

                if (adModel.getPriceToId() != -1){
                    jsonObject.put("PriceTo", adModel.getPriceToId());;
                }

                if (adModel.getYearFromId() != -1){
                    jsonObject.put("YearFrom", adModel.getYearFromId());
                }

                if (adModel.getYearToId() != -1){
                    jsonObject.put("YearTo", adModel.getYearToId());
                }

                if (adModel.getMileageFromId() != -1){
                    jsonObject.put("MileageFrom", adModel.getMileageFromId());
                }

                if (adModel.getMileageToId() != -1){
                    jsonObject.put("MileageTo", adModel.getMileageToId());
                }

                // CarType is the one id field where 0 is also treated as unset, so typeId 0 and
                // typeId -1 both omit the key.
                if (adModel.getTypeId() != -1 && adModel.getTypeId() != 0){
                    jsonObject.put("CarType", adModel.getTypeId());
                }

                if (adModel.getCylinderId() != -1){
                    jsonObject.put("CylinderCount", adModel.getCylinderId());
                }

                if (adModel.getGearTypeId() != -1){
                    jsonObject.put("GearType", adModel.getGearTypeId());
                }

                if (adModel.getGearShiftId() != -1){
                    jsonObject.put("GearShifting", adModel.getGearShiftId());
                }

                if (adModel.getHorsePowerId() != -1){
                    jsonObject.put("Power", adModel.getHorsePowerId());
                }

                if (adModel.getEngineSizeFromId() != -1){
                    jsonObject.put("EngineFrom", adModel.getEngineSizeFromId());
                }

                if (adModel.getEngineSizeToId() != -1){
                    jsonObject.put("EngineTo", adModel.getEngineSizeToId());
                }

                if (adModel.getEngineCoolingId() != -1){
                    jsonObject.put("ECooling", adModel.getEngineCoolingId());
                }

                if (adModel.getEngineStrokeId() != -1){
                    jsonObject.put("Stroke", adModel.getEngineStrokeId());
                }

                if (adModel.getSellerTypeId() != -1){
                    jsonObject.put("SellerType", adModel.getSellerTypeId());
                }

                if (adModel.getSeatCountId() != -1){
                    jsonObject.put("Seats", adModel.getSeatCountId());
                }

                if (adModel.getBodyColorId() != -1){
                    jsonObject.put("Body", adModel.getBodyColorId());
                }

                if (adModel.getInteriorColorId() != -1){
                    jsonObject.put("InsideInteriorColor", adModel.getInteriorColorId());
                }


                if (adModel.getDoorId() != -1){
                    jsonObject.put("DoorID", adModel.getDoorId());
                }

                if (adModel.getSeatTypeId() != -1){
                    jsonObject.put("SeatType", adModel.getSeatTypeId());
                }

                if (adModel.getDriverId() != -1){
                    jsonObject.put("DriverID", adModel.getDriverId());
                }

                if (adModel.getInsuranceId() != -1){
                    jsonObject.put("InsuranceID", adModel.getInsuranceId());
                }

                if (adModel.getPickupId() != -1){
                    jsonObject.put("PickupID", adModel.getPickupId());
                }

                if (adModel.getDropOffId() != -1){
                    jsonObject.put("DropOffID", adModel.getDropOffId());
                }

                // Feature flags use 0, not -1, as "unset". Any other value is passed through
                // Functions.getBoolean before being stored, so a flag the user left untouched
                // never reaches the server.
                if (adModel.getHasSunRoof() != 0){
                    jsonObject.put("SlideRoof", Functions.getBoolean(adModel.getHasSunRoof()));
                }

                if (adModel.getHasSensors() != 0){
                    jsonObject.put("Sensors", Functions.getBoolean(adModel.getHasSensors()));
                }

                if (adModel.getHasBluetooth() != 0){
                    jsonObject.put("Bluetooth", Functions.getBoolean(adModel.getHasBluetooth()));
                }

                if (adModel.getHasGps() != 0){
                    jsonObject.put("GPS", Functions.getBoolean(adModel.getHasGps()));
                }


                if (adModel.getHasPhone() != 0){
                    jsonObject.put("Phone", Functions.getBoolean(adModel.getHasPhone()));
                }

                if (adModel.getHasTv() != 0){
                    jsonObject.put("Tv", Functions.getBoolean(adModel.getHasTv()));
                }

                if (adModel.getHasCd() != 0){
                    jsonObject.put("CD", Functions.getBoolean(adModel.getHasCd()));
                }

                if (adModel.getHasDvd() != 0){
                    jsonObject.put("DVD", Functions.getBoolean(adModel.getHasDvd()));
                }

                if (adModel.getHasSoundSystem() != 0){
                    jsonObject.put("SoundSystem", Functions.getBoolean(adModel.getHasSoundSystem()));
                }

                if (adModel.getHasWarranty() != 0){
                    jsonObject.put("Warranty", Functions.getBoolean(adModel.getHasWarranty()));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Filter-only criteria used for notification subscriptions. It keeps the same -1 and 0 skip
     * rules as the ad search overload, but it always applies the model, has no paging, sort or
     * seller keys, and adds AdType from purposeId. Any new filter field has to be added to both
     * overloads to stay consistent.
     */
    private static JSONObject getSearchCriteria(AdModel adModel){

        JSONObject jsonObject = new JSONObject();
        try {
            if (adModel.getRentTypeId() != -1){
                jsonObject.put("RentTypeID", adModel.getRentTypeId());
            }

            // AdType appears only in this overload, so a purpose chosen in the model affects a
            // notification's filter but not the paged ad search.
            if (adModel.getPurposeId() != -1){
                jsonObject.put("AdType", adModel.getPurposeId());
            }

            if (adModel.getMakerId() != -1){
                jsonObject.put("MakeID", adModel.getMakerId());
            }

            if (adModel.getClassesId() != -1){
                jsonObject.put("ClassID", adModel.getClassesId());
            }

            if (adModel.getModelId() != -1){
                jsonObject.put("ModelID", adModel.getModelId());
            }

            if (adModel.getPriceFromId() != -1){
                jsonObject.put("PriceFrom", adModel.getPriceFromId());
            }

            if (adModel.getPriceToId() != -1){
                jsonObject.put("PriceTo", adModel.getPriceToId());;
            }

            if (adModel.getYearFromId() != -1){
                jsonObject.put("YearFrom", adModel.getYearFromId());
            }

            if (adModel.getYearToId() != -1){
                jsonObject.put("YearTo", adModel.getYearToId());
            }

            if (adModel.getMileageFromId() != -1){
                jsonObject.put("MileageFrom", adModel.getMileageFromId());
            }

            if (adModel.getMileageToId() != -1){
                jsonObject.put("MileageTo", adModel.getMileageToId());
            }

            // As in the search overload, typeId 0 is treated like -1 and CarType is omitted.
            if (adModel.getTypeId() != -1 && adModel.getTypeId() != 0){
                jsonObject.put("CarType", adModel.getTypeId());
            }

            if (adModel.getCylinderId() != -1){
                jsonObject.put("CylinderCount", adModel.getCylinderId());
            }

            if (adModel.getGearTypeId() != -1){
                jsonObject.put("GearType", adModel.getGearTypeId());
            }

            if (adModel.getGearShiftId() != -1){
                jsonObject.put("GearShifting", adModel.getGearShiftId());
            }

            if (adModel.getHorsePowerId() != -1){
                jsonObject.put("Power", adModel.getHorsePowerId());
            }

            if (adModel.getEngineSizeFromId() != -1){
                jsonObject.put("EngineFrom", adModel.getEngineSizeFromId());
            }

            if (adModel.getEngineSizeToId() != -1){
                jsonObject.put("EngineTo", adModel.getEngineSizeToId());
            }

            if (adModel.getEngineCoolingId() != -1){
                jsonObject.put("ECooling", adModel.getEngineCoolingId());
            }

            if (adModel.getEngineStrokeId() != -1){
                jsonObject.put("Stroke", adModel.getEngineStrokeId());
            }

            if (adModel.getSellerTypeId() != -1){
                jsonObject.put("SellerType", adModel.getSellerTypeId());
            }

            if (adModel.getSeatCountId() != -1){
                jsonObject.put("Seats", adModel.getSeatCountId());
            }

            if (adModel.getBodyColorId() != -1){
                jsonObject.put("Body", adModel.getBodyColorId());
            }

            if (adModel.getInteriorColorId() != -1){
                jsonObject.put("InsideInteriorColor", adModel.getInteriorColorId());
            }


            if (adModel.getDoorId() != -1){
                jsonObject.put("DoorID", adModel.getDoorId());
            }

            if (adModel.getSeatTypeId() != -1){
                jsonObject.put("SeatType", adModel.getSeatTypeId());
            }

            if (adModel.getDriverId() != -1){
                jsonObject.put("DriverID", adModel.getDriverId());
            }

            if (adModel.getInsuranceId() != -1){
                jsonObject.put("InsuranceID", adModel.getInsuranceId());
            }

            if (adModel.getPickupId() != -1){
                jsonObject.put("PickupID", adModel.getPickupId());
            }

            if (adModel.getDropOffId() != -1){
                jsonObject.put("DropOffID", adModel.getDropOffId());
            }

            // Feature flags are omitted when 0 and otherwise converted through
            // Functions.getBoolean, the same as in the search overload.
            if (adModel.getHasSunRoof() != 0){
                jsonObject.put("SlideRoof", Functions.getBoolean(adModel.getHasSunRoof()));
            }

            if (adModel.getHasSensors() != 0){
                jsonObject.put("Sensors", Functions.getBoolean(adModel.getHasSensors()));
            }

            if (adModel.getHasBluetooth() != 0){
                jsonObject.put("Bluetooth", Functions.getBoolean(adModel.getHasBluetooth()));
            }

            if (adModel.getHasGps() != 0){
                jsonObject.put("GPS", Functions.getBoolean(adModel.getHasGps()));
            }


            if (adModel.getHasPhone() != 0){
                jsonObject.put("Phone", Functions.getBoolean(adModel.getHasPhone()));
            }

            if (adModel.getHasTv() != 0){
                jsonObject.put("Tv", Functions.getBoolean(adModel.getHasTv()));
            }

            if (adModel.getHasCd() != 0){
                jsonObject.put("CD", Functions.getBoolean(adModel.getHasCd()));
            }

            if (adModel.getHasDvd() != 0){
                jsonObject.put("DVD", Functions.getBoolean(adModel.getHasDvd()));
            }

            if (adModel.getHasSoundSystem() != 0){
                jsonObject.put("SoundSystem", Functions.getBoolean(adModel.getHasSoundSystem()));
            }

            if (adModel.getHasWarranty() != 0){
                jsonObject.put("Warranty", Functions.getBoolean(adModel.getHasWarranty()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Registration body, built without the language key and using lowercase-first key names. email
     * is optional and is sent only when non-null and non-empty. The other values are put as given,
     * so the server receives whatever the form held.
     */
    public static JSONObject getRegistrationJSONRequest(String email, String username, String firstName,
                                                        String lastName, String password, String dateOfBirth,
                                                        String phoneCountryCode, String phoneNumber){
        JSONObject jsonObject = new JSONObject();
        try {

            if (email != null && !email.isEmpty())
                jsonObject.put("email", email);

            jsonObject.put("userName", username);
            jsonObject.put("fName", firstName);
            jsonObject.put("lName", lastName);
            jsonObject.put("password", password);

            // An empty date of birth leaves out dob instead of sending "". Unlike email,
            // dateOfBirth is not checked for null before isEmpty is called.
            if (!dateOfBirth.isEmpty()) {
                jsonObject.put("dob", dateOfBirth);
            }
            jsonObject.put("phoneCode", phoneCountryCode);
            jsonObject.put("phoneNumber", phoneNumber);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Login body with only username and password. The key here is "username", while the
     * registration and verification builders use "userName".
     */
    public static JSONObject getLoginJSONRequest(String username, String password){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Complaint body: the complaint type is sent under reason and the free text under note.
     * auctionId is a long here, while the bid and favorite builders take an int id.
     */
    public static JSONObject getComplaintJSONRequest(long auctionId, int complaintType, String message ){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("auctionId", auctionId);
            jsonObject.put("reason", complaintType);
            jsonObject.put("note", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * isPrimary chooses which of the user's phones the confirmation code applies to, and the same
     * flag travels with the resend request below.
     */
    public static JSONObject getVerifyMobileJSONRequest(String username, String confirmationCode, boolean isPrimary){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", username);
            jsonObject.put("confirmationCode", confirmationCode);
            jsonObject.put("isPrimaryPhone", isPrimary);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Shares its key names with the verify request, minus confirmationCode.
     */
    public static JSONObject getResendVerifyJSONRequest(String username, boolean isPrimary){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", username);
            jsonObject.put("isPrimaryPhone", isPrimary);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject getForgetPasswordJSONRequest(String username){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Auction list body, built without the language key. The category id is always sent, even when
     * none is selected, and PageSize is fixed at 20 as in the other paged requests. currentPage,
     * filter and sortBy are passed through as given.
     */
    public static JSONObject getAuctionsListJSONRequest(AuctionListModel auctionListModel, int currentPage, int filter, int sortBy){
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("categoryId", auctionListModel.getSelectedCategoryId());

            // The title key is sent only when a keyword exists. An empty or null keyword leaves
            // the search unfiltered by title rather than searching for "".
            if (auctionListModel.getSearchKeyword() != null && !auctionListModel.getSearchKeyword().isEmpty())
                jsonObject.put("title", auctionListModel.getSearchKeyword());

            jsonObject.put("currentPage", currentPage);
            jsonObject.put("PageSize", 20);

            jsonObject.put("filter", filter);
            jsonObject.put("sortBy", sortBy);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Bid body: the user id and username come from stored preferences, not from parameters, so the
     * bid is placed for whoever is currently saved.
     */
    public static JSONObject getAddBidJSONRequest(int auctionId, boolean bidType, boolean isBuyNow, String bidValue){
        JSONObject jsonObject = new JSONObject();
        try {

            // An empty bid string becomes "0", so a blank field produces BidValue 0 instead of
            // failing in Integer.valueOf below.
            if (bidValue.isEmpty()){
                bidValue = "0";
            }

            jsonObject.put("AuctionID", auctionId);
            jsonObject.put("UserId", SharedPreferencesFunctions.getUserId());
            jsonObject.put("UserName", SharedPreferencesFunctions.getUserUsername());
            // Thousands separators are stripped before parsing, so "1,500" becomes the integer
            // 1500. Any other non-digit text would make Integer.valueOf throw, and that exception
            // is not a JSONException, so the catch below does not handle it.
            jsonObject.put("BidValue", Integer.valueOf(bidValue.replaceAll(",", "")));
            jsonObject.put("BidType", bidType);
            jsonObject.put("IsBuyNowBid", isBuyNow);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Favorite toggle body with just the auction id and the stored user id. Nothing in the body
     * says whether the favorite is being added or removed.
     */
    public static JSONObject getAddRemoveFavoriteJSONRequest(int id){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("auctionId", id);
            jsonObject.put("UserId", SharedPreferencesFunctions.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
