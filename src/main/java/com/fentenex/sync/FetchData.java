/*
 * Wraps one Volley string request to the app's API, together with a loading overlay and listener
 * callbacks. A caller builds it with an activity and optionally a container view, sets the path,
 * request code, body and flags, then calls execute. execute builds the request from the current
 * settings and queues it on the shared queue. Replies go to handleResponse and errors to the
 * inline error handler. Both remove the overlay and report to whichever of the two listener types
 * was set. The same container hosts the loading overlay and the other/empty view, so it must be a
 * ViewGroup.
 */
package com.fentenex.sync;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fentenex.R;
import com.fentenex.dao.ResourcesDao;
import com.fentenex.functions.OtherViewFunctions;
import com.fentenex.functions.SharedPreferencesFunctions;
import com.fentenex.interfaces.APIAuctionResponseListener;
import com.fentenex.interfaces.APIResponseListener;
import com.fentenex.interfaces.OnClickListener;
import com.fentenex.singletons.Connection;
import com.fentenex.singletons.RoomDB;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// just use it to fetch data from api --> download data from api
//1- set url
//2- set json body object
//3- set listener
//4- execute
public class FetchData {

    private String TAG = "ResponseListener ";
    /**
     * This is read once at construction and setBaseUrl replaces it for this instance. The address
     * sent is baseUrl + url.
     */
    private String baseUrl = SharedPreferencesFunctions.getBaseUrl();
    private String url;
    private StringRequest stringRequest;
    private int requestCode;
    private RequestQueue requestQueue;
    private JSONObject bodyJSONObject;
    private AppCompatActivity activity;
    private View view;
    private APIResponseListener responseListener;
    private APIAuctionResponseListener apiAuctionResponseListener;
    private ResourcesDao resourcesDao;
    /**
     * This is non-null only while the overlay is attached, and both showLoading and hideLoading
     * use it as their guard.
     */
    private View loadingView;
    private OtherViewFunctions otherViewFunctions;
    private ViewGroup viewGroup;

    private boolean isPostRequest = false;
    private boolean isPutRequest = false;
    /**
     * 0 equals Volley's Request.Method.GET, so leaving this unset lets the PUT and POST flags
     * choose the method.
     */
    private int methodType = 0;
    private boolean hideLoading = false;
    private boolean showLoadingBg = false;
    private boolean hideErrorView = false;
    private boolean hideErrorToast = false;
    private boolean keepOtherView = false;

    /**
     * Listeners are taken from the activity when it implements them, and the overlay is placed on
     * the activity's content root.
     */
    public FetchData(AppCompatActivity activity) {
        this.activity = activity;
        if (activity instanceof APIResponseListener) {
            responseListener = (APIResponseListener) activity;
        }
        if (activity instanceof APIAuctionResponseListener) {
            apiAuctionResponseListener = (APIAuctionResponseListener) activity;
        }
        view = activity.findViewById(android.R.id.content);
        resourcesDao = RoomDB.getInstance(activity).getResourcesDao();
        viewGroup = (ViewGroup) view;
        initializeRequest();
    }

    public FetchData(AppCompatActivity activity, View view) {
        this.activity = activity;
        if (activity instanceof APIResponseListener) {
            responseListener = (APIResponseListener) activity;
        }
        if (activity instanceof APIAuctionResponseListener) {
            apiAuctionResponseListener = (APIAuctionResponseListener) activity;
        }
        this.view = view;
        resourcesDao = RoomDB.getInstance(activity).getResourcesDao();
        viewGroup = (ViewGroup) this.view;
        initializeRequest();
    }

    /**
     * This constructor and the next set only the listener they are given, and they do not check
     * the activity for listener interfaces.
     */
    public FetchData(AppCompatActivity activity, View view, APIAuctionResponseListener listener) {
        this.activity = activity;
        this.view = view;
        this.apiAuctionResponseListener = listener;
        resourcesDao = RoomDB.getInstance(activity).getResourcesDao();
        viewGroup = (ViewGroup) this.view;
        initializeRequest();
    }

    public FetchData(AppCompatActivity activity, View view, APIResponseListener listener) {
        this.activity = activity;
        this.view = view;
        this.responseListener = listener;
        resourcesDao = RoomDB.getInstance(activity).getResourcesDao();
        viewGroup = (ViewGroup) this.view;
        initializeRequest();
    }

    private void initializeRequest() {
        requestQueue = Connection.getInstance(activity).getRequestQueue();
        // The shared queue's cache is cleared each time an instance is built, so responses cached
        // earlier are not reused.
        requestQueue.getCache().clear();
    }

    public void setBodyJSONObject(JSONObject bodyJSONObject) {
        this.bodyJSONObject = bodyJSONObject;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrl(String url, int requestCode) {
        this.url = url;
        this.requestCode = requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setMethodType(int methodType) {
        this.methodType = methodType;
    }

    public void setPostRequest(boolean postRequest) {
        isPostRequest = postRequest;
    }

    public void setPutRequest(boolean putRequest) {
        isPutRequest = putRequest;
    }

    public void setHideLoading(boolean hideLoading) {
        this.hideLoading = hideLoading;
    }

    public void setShowLoadingBg(boolean showLoadingBg) {
        this.showLoadingBg = showLoadingBg;
    }

    public void setHideErrorView(boolean hideErrorView) {
        this.hideErrorView = hideErrorView;
    }

    public void setKeepOtherView(boolean keepOtherView) {
        this.keepOtherView = keepOtherView;
    }

    public void setHideErrorToast(boolean hideErrorToast) {
        this.hideErrorToast = hideErrorToast;
    }

    public String getUrl() {
        return url;
    }


    public void execute() {
        // Unless keepOtherView is set, any earlier empty or error view is removed before loading
        // starts.
        if (!keepOtherView)
            hideOtherView();
        setupRequest();
        // The path is used as the tag, which is what cancelRequest matches. The policy allows one
        // 26-second attempt with no retries.
        requestQueue.add(stringRequest).setTag(url)
                .setRetryPolicy(new DefaultRetryPolicy(
                        26000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    private void setupRequest() {
        // Each request is sent with the body it was built with, and each reply and error is routed
        // with the code it was built with.
        final int requestCode = this.requestCode;
        final JSONObject bodyJSONObject = this.bodyJSONObject;
        // The overlay appears while the request is being built, before it is queued.
        showLoading();
        Log.e(TAG + "url", baseUrl + url);

        // an explicit method type wins; otherwise PUT, then POST, then GET
        stringRequest = new StringRequest(methodType == Request.Method.GET ?
                isPutRequest ? Request.Method.PUT : isPostRequest ?
                        Request.Method.POST : Request.Method.GET : methodType, baseUrl + url,
                response -> { //on response

                    Log.e(TAG + "onResponse", response);
                    // The overlay is removed before the listeners run, so a listener that starts
                    // another request through this instance gets a new overlay.
                    hideLoading();
                    handleResponse(requestCode, response);
                }, error -> {
            // No HTTP response (timeout or no connection): the error is logged and recorded, and
            // the listeners are told the request failed.
            if (error.networkResponse == null) {
                Log.e("volleyError", String.valueOf(error.getMessage()));
                FirebaseCrashlytics.getInstance().recordException(new Exception(error.getMessage()));
                // Both listeners receive success false; the plain listener gets a null object and
                // the auction listener gets a fixed message.
                if (responseListener != null)
                    responseListener.successAPIResponse(requestCode, false, null);
                if (apiAuctionResponseListener != null)
                    apiAuctionResponseListener.successAPIResponse(requestCode, false, "something went wrong");
            } else {
                int statusCode = error.networkResponse.statusCode;
                Log.e(TAG + "volleyError statusCode", String.valueOf(statusCode));
                // When the error response has no body, no listener is called and only the overlay
                // is removed.
                if (error.networkResponse.data != null) {
                    String errResponse = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                    String errorString = errResponse;
                    try {
                        // A JSON body holding a description code is turned into text from the
                        // local resources table. For example, {"description":"E1"} gives the
                        // stored value for E1, or "E1" itself when nothing is stored. JSON without
                        // that key gives a fixed message, and a non-JSON body is passed on as the
                        // raw text.
                        JSONObject jsonObject = new JSONObject(errResponse);
                        if (jsonObject.has("description")) {
                            String descriptionCode = jsonObject.getString("description");
                            String errorResource = resourcesDao.getResourceValue(descriptionCode);
                            errorString = descriptionCode;
                            if (errorResource != null && !errorResource.isEmpty())
                                errorString = errorResource;
                        } else
                            errorString = "something went wrong";

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // Only the auction listener is told about HTTP error responses;
                    // responseListener is not called in this branch.
                    if (apiAuctionResponseListener != null)
                        apiAuctionResponseListener.successAPIResponse(requestCode, false, errorString);
                    Log.e(TAG + "volleyError errResponse", errResponse);
                }
            }
            hideLoading();
        }) {
            @Override
            public byte[] getBody() {
                // When no body has been set, the request goes out without one.
                if (bodyJSONObject != null) {
                    Log.e(TAG + "onResponse getBody", "" + bodyJSONObject.toString());
                    return bodyJSONObject.toString().getBytes(StandardCharsets.UTF_8);
                }
                return null;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept-Language", SharedPreferencesFunctions.getUserLanguage());
                // The bearer header is added only when a token is stored, and the log below prints
                // only the header names.
                if (!SharedPreferencesFunctions.getUserToken().isEmpty())
                    headers.put("authorization", "Bearer " + SharedPreferencesFunctions.getUserToken());

                Log.e(TAG + "onResponse getHeaders", headers.keySet().toString());
                return headers;
            }

            @Override
            public String getBodyContentType() {
                // Volley sends this as the Content-Type of the body.
                return "application/json; charset=utf-8";
            }
        };
    }

    /**
     * A non-JSON reply leaves jsonObject null and counts as successful for responseListener, as
     * does a reply without IsResponseSuccessful. The auction listener always receives true and the
     * raw text.
     */
    private void handleResponse(int requestCode, String response) {
        JSONObject jsonObject = null;
        boolean isResponseSuccessful = true;

        try {
            jsonObject = new JSONObject(response);
            if (jsonObject.has("IsResponseSuccessful")) {
                isResponseSuccessful = jsonObject.getBoolean("IsResponseSuccessful");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (responseListener != null)
            responseListener.successAPIResponse(requestCode, isResponseSuccessful, jsonObject);

        if (apiAuctionResponseListener != null)
            apiAuctionResponseListener.successAPIResponse(requestCode, true, response);
    }

    /**
     * This does nothing before execute. Cancelling by the url tag also cancels other queued
     * requests that carry the same path. The overlay is removed here because Volley delivers no
     * callback for a cancelled request.
     */
    public void cancelRequest() {
        if (stringRequest != null) {
            stringRequest.cancel();
            requestQueue.cancelAll(url);
            hideLoading();
        }
    }


    private LayoutInflater getInflate() {
        return (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /*----------------------------------*/
    private void setupLoadingView() {
        // The container is passed only for layout parameters; showLoading does the attaching.
        loadingView = getInflate().inflate(R.layout.view_loading, (ViewGroup) view, false);

        if (showLoadingBg)
            loadingView.setBackgroundColor(Color.parseColor("#33000000"));
    }

    public void showLoading() {
        // unless loading is hidden, show loading view
        if (!hideLoading && loadingView == null) {
            setupLoadingView();
            viewGroup.addView(loadingView);
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            // Clearing the field lets the next showLoading inflate a fresh overlay.
            viewGroup.removeView(loadingView);
            loadingView = null;
        }
    }


    /*----------------------------------*/

    private View getOtherView() {
        return getInflate().inflate(R.layout.view_other, (ViewGroup) view, false);
    }


    public void showOtherView() {
        // The id lookup keeps the view from being added twice. otherViewFunctions is created only
        // here, so the setOtherView methods must be called after showOtherView.
        if (viewGroup.findViewById(R.id.view_other) == null) {
            viewGroup.addView(getOtherView());
            otherViewFunctions = new OtherViewFunctions(activity, view);
        }
    }

    public void hideOtherView() {
        if (viewGroup.findViewById(R.id.view_other) != null)
            viewGroup.removeView(viewGroup.findViewById(R.id.view_other));
    }

    public void setOtherViewImage(int imgId) {
        otherViewFunctions.setupImage(imgId);
    }

    public void setOtherViewTitle(int titleId) {
        otherViewFunctions.setupTitle(titleId);
    }

    public void setOtherViewTitle(int titleId, boolean isSearch) {
        otherViewFunctions.setupTitle(titleId);
        otherViewFunctions.changeImageVisibility(isSearch);
    }

    public void setOtherViewSubmit(int submitBtnTitle, Class<?> submitBtnNextActivity) {
        otherViewFunctions.setupSubmit(submitBtnTitle, submitBtnNextActivity);
    }

    public void setOtherViewSubmit(boolean isResetFilter, OnClickListener onClickListener) {
        otherViewFunctions.setupSubmitToFilter(isResetFilter ,onClickListener);
    }

    /**
     * Sets the image and the title together in one call.
     */
    public void setOtherViewEmpty(int imgId, int titleId) {
        setOtherViewImage(imgId);
        setOtherViewTitle(titleId);
    }
}
