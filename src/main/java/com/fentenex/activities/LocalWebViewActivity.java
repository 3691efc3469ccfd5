/*
 * Fetches an HTML resource from the URL passed as "Link" and renders it in a WebView under a
 * toolbar titled with the "Title" extra. setup configures the toolbar and starts FetchData. The
 * response arrives in successAPIResponse, which stores the HTML in localHtml and only then
 * configures and loads the WebView. Links tapped in the page load inside the same WebView, except
 * mailto and tel links, which go to outside apps. Back steps through the WebView's history before
 * leaving the screen.
 */
package com.fentenex.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fentenex.R;
import com.fentenex.functions.ToolbarFunctions;
import com.fentenex.interfaces.APIResponseListener;
import com.fentenex.sync.FetchData;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalWebViewActivity extends MyActivity implements APIResponseListener {

    private String title;
    private String link;
    /**
     * Holds the HTML taken from Resource.Value in the response; it stays null until a successful
     * response arrives.
     */
    private String localHtml;
    private WebView browserWV;
    private ToolbarFunctions toolbarFunctions;
    private FetchData fetchData;
    /**
     * This private field shadows the inherited loadingView. Here it refers to the layout's
     * view_loading view, not the overlay that MyActivity.showProgress adds.
     */
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        init();
        setup();
    }

    private void init() {
        title = getIntent().getStringExtra("Title");
        link = getIntent().getStringExtra("Link");
        loadingView = findViewById(R.id.view_loading);
        browserWV = findViewById(R.id.activity_webview_browser_view);
        toolbarFunctions = new ToolbarFunctions(this, true);
        fetchData = new FetchData(this, findViewById(R.id.activity_webview_frame_layout));

    }

    private void setup() {
        setToolbarFunctions();
        setFetchData();
    }

    private void setToolbarFunctions() {
        toolbarFunctions.setupTitle(title, true);
        toolbarFunctions.setupStartIcon();

    }

    private void setFetchData() {
        fetchData.setUrl(link);
        // FetchData's own error and loading display are turned off. The loading view is driven by
        // the WebView's page progress instead.
        fetchData.setHideErrorView(true);
        fetchData.setHideLoading(true);
        fetchData.execute();
    }

    private void setBrowserWV() {
        browserWV.getSettings().setJavaScriptEnabled(true); // enable javascript
        browserWV.getSettings().setBuiltInZoomControls(false);
        browserWV.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The overlay stays up below 98 percent and hides from 98 on. For example, 97
                // keeps it visible and 100 hides it.
                loadingView.setBackgroundColor(Color.parseColor("#33000000"));
                loadingView.setVisibility(newProgress >= 98 ? View.GONE : View.VISIBLE);
                super.onProgressChanged(view, newProgress);
            }
        });
        browserWV.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("mailto:")) {
                    startExternal(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                } else if (url.startsWith("tel:")) {
                    startExternal(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri url = request.getUrl();
                if (url.toString().startsWith("mailto:")) {
                    startExternal(new Intent(Intent.ACTION_SENDTO, url));
                } else if (url.toString().startsWith("tel:")) {
                    startExternal(new Intent(Intent.ACTION_DIAL, url));
                } else {
                    view.loadUrl(url.toString());
                }
                return true;
            }
        });

        // The fetched string is loaded as HTML content rather than as a URL, so the page renders
        // from memory.
        browserWV.loadDataWithBaseURL("", localHtml, "text/html", "UTF-8", "");

    }

    @Override
    public void successAPIResponse(int requestCode, boolean status, JSONObject responseJson) {
        // If status is false, nothing is loaded. If Resource or Value is missing, the
        // JSONException is only logged and the page stays empty.
        if (status) {
            try {
                localHtml = responseJson.getJSONObject("Resource").getString("Value");
                setBrowserWV();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // History starts at the loaded HTML page, so back leaves the activity once no earlier page
        // remains.
        if (browserWV.canGoBack()) {
            browserWV.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
