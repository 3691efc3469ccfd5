/*
 * Callback taking a request code, success flag and raw string response.
 */
package com.fentenex.interfaces;

public interface APIAuctionResponseListener {
    void successAPIResponse(int requestCode, boolean success, String response);
}
