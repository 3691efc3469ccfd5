/*
 * Callback taking a request code, success flag and a parsed org.json JSONObject response.
 */
package com.fentenex.interfaces;

import org.json.JSONObject;

public interface APIResponseListener {
    void successAPIResponse(int requestCode, boolean success, JSONObject response);
}
