/*
 * Turns JSON arrays and objects from server responses into lists of model objects, handing each
 * element to the matching ModelsHelper factory and collecting the results in input order. Every
 * JSON-driven method catches JSONException itself and returns what it built before the failure, so
 * callers get a list, possibly empty or partial, instead of that exception. getSortsArrayList
 * differs: it reads no JSON and builds sort or filter choices from localized resource strings and
 * enum values.
 */
package com.fentenex.helpers;

import androidx.appcompat.app.AppCompatActivity;

import com.fentenex.activities.MyActivity;
import com.fentenex.market.Filter;
import com.fentenex.market.Sort;
import com.fentenex.models.AdModel;
import com.fentenex.models.AuctionDefinitionsModel;
import com.fentenex.models.AuctionHistoryModel;
import com.fentenex.models.AuctionModel;
import com.fentenex.models.AuctionSortModel;
import com.fentenex.models.FilterModel;
import com.fentenex.models.NotificationModel;
import com.fentenex.models.PostModel;
import com.fentenex.models.PostValueModel;
import com.fentenex.models.PromotionModel;
import com.fentenex.models.ShowroomModel;
import com.fentenex.models.SuperAdsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArraysHelper {

    /**
     * Reads three fixed splash slots and keeps only those with a positive Duration, in slot order.
     * For durations 5, 0 and 3 the result holds slots one and three.
     */
    public static ArrayList<PromotionModel> getFullAdsArrayList(AppCompatActivity activity, JSONObject object) {
        ArrayList<PromotionModel> list = new ArrayList<>();
        try {
            // All three objects are fetched before any is checked, so if any slot key is missing
            // nothing is added and an empty list comes back.
            JSONObject object1 = object.getJSONObject("SplashScreen1IPhone");
            JSONObject object2 = object.getJSONObject("SplashScreen2IPhone");
            JSONObject object3 = object.getJSONObject("SplashScreen3IPhone");
            if (object1.has("Duration") && object1.getInt("Duration") > 0)
                list.add(ModelsHelper.getPromotionModel(activity, object1));
            if (object2.has("Duration") && object2.getInt("Duration") > 0)
                list.add(ModelsHelper.getPromotionModel(activity, object2));
            if (object3.has("Duration") && object3.getInt("Duration") > 0)
                list.add(ModelsHelper.getPromotionModel(activity, object3));
        } catch (JSONException e) {
            // The stack trace is the only sign of a failure; the caller cannot tell a partial list
            // from a complete one. The same holds for every catch in this class.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * canRemove and canEdit are passed unchanged to each AdModel, so all items in one list get the
     * same two flags.
     */
    public static ArrayList<AdModel> getAdsArrayList(JSONArray array, boolean canRemove, boolean canEdit) {
        ArrayList<AdModel> list = new ArrayList<>();
        try {
            // If element k throws JSONException, the loop stops there and elements 0 to k-1 are
            // returned. The later elements are dropped, not skipped one by one, and every loop in
            // this class behaves this way.
            for (int index = 0; index < array.length(); index++)
                list.add(ModelsHelper.getAdModel(array.getJSONObject(index), canRemove, canEdit));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static ArrayList<ShowroomModel> getShowroomsArrayList(JSONArray array) {
        ArrayList<ShowroomModel> list = new ArrayList<>();
        try {
            for (int index = 0; index < array.length(); index++)
                list.add(ModelsHelper.getShowroomModel(array.getJSONObject(index)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The activity is passed through to ModelsHelper for each element; this method only iterates.
     */
    public static ArrayList<SuperAdsModel> getSuperAdsArrayList(AppCompatActivity activity, JSONArray array) {
        ArrayList<SuperAdsModel> list = new ArrayList<>();
        try {
            for (int index = 0; index < array.length(); index++)
                list.add(ModelsHelper.getSuperAdsModel(activity, array.getJSONObject(index)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Every FilterModel built here receives the same parent and position values.
     */
    public static ArrayList<FilterModel> getFiltersArrayList(JSONArray array, String parent, int position) {
        ArrayList<FilterModel> list = new ArrayList<>();
        try {
            for (int index = 0; index < array.length(); index++)
                list.add(ModelsHelper.getFilterModel(array.getJSONObject(index), parent, position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static ArrayList<NotificationModel> getNotificationsArrayList(JSONArray array) {
        ArrayList<NotificationModel> list = new ArrayList<>();
        try {
            for (int index = 0; index < array.length(); index++)
                list.add(ModelsHelper.getNotificationModel(array.getJSONObject(index)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds the choices without JSON. isSort picks sort orders over filter states and
     * isAuctionEnded picks the ended or running set, which gives 6, 4, 5 or 2 entries. Each entry
     * pairs a label looked up by resource key with an enum value, and popupType and isSort are
     * copied into every entry unchanged.
     */
    public static ArrayList<AuctionSortModel> getSortsArrayList(MyActivity activity, int popupType, boolean isSort, boolean isAuctionEnded) {
        ArrayList<AuctionSortModel> list = new ArrayList<>();

        if (isSort) {
            // Ended auctions get end-date and end-price orders after the two start-date orders;
            // running auctions get starting-price orders instead.
            if (isAuctionEnded) {
                String text = activity.getResourcesDao().getResourceValue("appSortStartDateDesc");
                list.add(ModelsHelper.getAuctionSortModel(popupType, Sort.StartDateDesc.getValue(), isSort, text));
                text = activity.getResourcesDao().getResourceValue("appSortStartDateAsc");
                list.add(ModelsHelper.getAuctionSortModel(popupType, Sort.CreatedDateAsc.getValue(), isSort, text));
                text = activity.getResourcesDao().getResourceValue("appSortEndDateDesc");
                list.add(ModelsHelper.getAuctionSortModel(popupType, Sort.SoldDateDesc.getValue(), isSort, text));
                text = activity.getResourcesDao().getResourceValue("appSortEndDateAsc");
                list.add(ModelsHelper.getAuctionSortModel(popupType, Sort.SoldDateAsc.getValue(), isSort, text));
                text = activity.getResourcesDao().getResourceValue("appSortEndPriceDesc");
                list.add(ModelsHelper.getAuctionSortModel(popupType, Sort.PriceDesc.getValue(), isSort, text));
                text = activity.getResourcesDao().getResourceValue("appSortEndPriceAsc");
                list.add(ModelsHelper.getAuctionSortModel(popupType, Sort.PriceAsc.getValue(), isSort, text));
            } else {
                String text = activity.getResourcesDao().getResourceValue("appSortStartDateDesc");
                list.add(ModelsHelper.getAuctionSortModel(popupType, Sort.StartDateDesc.getValue(), isSort, text));
                text = activity.getResourcesDao().getResourceValue("appSortStartDateAsc");
                list.add(ModelsHelper.getAuctionSortModel(popupType, Sort.CreatedDateAsc.getValue(), isSort, text));
                text = activity.getResourcesDao().getResourceValue("appSortStartingPriceDesc");
                list.add(ModelsHelper.getAuctionSortModel(popupType, Sort.StartingPriceDesc.getValue(), isSort, text));
                text = activity.getResourcesDao().getResourceValue("appSortStartingPriceAsc");
                list.add(ModelsHelper.getAuctionSortModel(popupType, Sort.StartingPriceAsc.getValue(), isSort, text));
            }
        } else {
            // Ended auctions can be filtered by outcome state; running auctions only offer the
            // none and buy-now choices.
            if (isAuctionEnded) {
                String text = activity.getResourcesDao().getResourceValue("appFilterNoneState");
                list.add(ModelsHelper.getAuctionSortModel(popupType, Filter.All.getValue(), isSort, text));
                text = activity.getResourcesDao().getResourceValue("appFilterWithWinnerState");
                list.add(ModelsHelper.getAuctionSortModel(popupType, Filter.Sold.getValue(), isSort, text));
                text = activity.getResourcesDao().getResourceValue("appFilterUnReachToLockedLimitState");
                list.add(ModelsHelper.getAuctionSortModel(popupType, Filter.UnReachToLockedLimit.getValue(), isSort, text));
                text = activity.getResourcesDao().getResourceValue("appFilterRescheduledState");
                list.add(ModelsHelper.getAuctionSortModel(popupType, Filter.Reschedule.getValue(), isSort, text));
                text = activity.getResourcesDao().getResourceValue("appFilterNotSold");
                list.add(ModelsHelper.getAuctionSortModel(popupType, Filter.UnSold.getValue(), isSort, text));
            } else {
                String text = activity.getResourcesDao().getResourceValue("appFilterNoneState");
                list.add(ModelsHelper.getAuctionSortModel(popupType, Filter.All.getValue(), isSort, text));
                text = activity.getResourcesDao().getResourceValue("appFilterBuyNow");
                list.add(ModelsHelper.getAuctionSortModel(popupType, Filter.BuyNow.getValue(), isSort, text));
            }
        }
        return list;
    }

    public static ArrayList<AuctionModel> getAuctionsArrayList(JSONArray array) {
        ArrayList<AuctionModel> list = new ArrayList<>();
        try {
            for (int index = 0; index < array.length(); index++)
                list.add(ModelsHelper.getAuctionModel(array.getJSONObject(index)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static ArrayList<AuctionHistoryModel> getHistoriesArrayList(JSONArray array) {
        ArrayList<AuctionHistoryModel> list = new ArrayList<>();
        try {
            for (int index = 0; index < array.length(); index++)
                list.add(ModelsHelper.getAuctionHistoryModel(array.getJSONObject(index)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static ArrayList<AuctionDefinitionsModel> getDefinitionsArrayList(JSONArray array) {
        ArrayList<AuctionDefinitionsModel> list = new ArrayList<>();
        try {
            for (int index = 0; index < array.length(); index++)
                list.add(ModelsHelper.getAuctionDefinitionsModel(array.getJSONObject(index)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * vehicleTypeId is handed to each PostModel built from the array.
     */
    public static ArrayList<PostModel> getPostArrayList(JSONArray array, int vehicleTypeId) {
        ArrayList<PostModel> list = new ArrayList<>();
        try {
            for (int index = 0; index < array.length(); index++)
                list.add(ModelsHelper.getPostModel(array.getJSONObject(index), vehicleTypeId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static ArrayList<PostValueModel> getPostValuesArrayList(JSONArray array) {
        ArrayList<PostValueModel> list = new ArrayList<>();
        try {
            for (int index = 0; index < array.length(); index++)
                list.add(ModelsHelper.getPostValueModel(array.getJSONObject(index)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Returns the strings in their array order, so with the rule below the result is at most half
     * the array, rounded down.
     */
    public static List<String> getImagesList(JSONArray array) {
        List<String> list = new ArrayList<>();
        try {
            // Only entries at odd indices are kept
            for (int i = 0; i < array.length(); i++) {
                // For an array of five entries, indices 1 and 3 pass this test, so two strings are
                // returned.
                int rest = i % 2;
                if (rest != 0) list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<String> getImages(JSONArray array) {
        List<String> list = new ArrayList<>();
        try {
            // Unlike getImagesList, every entry is kept, so five entries give five strings in the
            // same order.
            for (int i = 0; i < array.length(); i++){
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
