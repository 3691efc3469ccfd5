/*
 * Opens the page named by the "Link" intent extra inside an in-app WebView and shows the "Title"
 * extra in the toolbar. A chrome client drives a loading overlay from page progress. A view client
 * keeps ordinary links inside the WebView and hands mailto: and tel: links to startExternal. The
 * back button steps through the WebView's history before it leaves the activity.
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

public class WebViewActivity extends MyActivity {
    private String title, link;
    private View loadingView;
    private WebView browserWV;
    private ToolbarFunctions toolbarFunctions;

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
    }

    private void setup() {
        browserWV.getSettings().setJavaScriptEnabled(true);
        // The page starts loading here, before the remaining settings and clients below are
        // applied.
        browserWV.loadUrl(link);
        browserWV.setInitialScale(100);
        browserWV.setWebViewClient(new WebViewClient());
        browserWV.getSettings().setUseWideViewPort(true);
        browserWV.getSettings().setBuiltInZoomControls(true);

        browserWV.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The overlay shows while progress is below 98 and hides from 98 up, so it can
                // disappear just before the page reports 100.
                loadingView.setBackgroundColor(Color.parseColor("#33000000"));
                loadingView.setVisibility(newProgress < 98 ? View.VISIBLE : View.GONE);
                super.onProgressChanged(view, newProgress);
            }
        });

        // Replaces the plain client set earlier. Both overrides return true, so the WebView never
        // follows a link on its own and every navigation goes through this code.
        browserWV.setWebViewClient(new WebViewClient() {

            // This older callback gets the URL as a string and is still called on older Android
            // versions, so it mirrors the request-based version below.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("mailto:")) {
                    // mailto: links open a send action and tel: links open the dialer; neither
                    // loads anything in the WebView.
                    startExternal(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                } else if (url.startsWith("tel:")) {
                    startExternal(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
                Uri uri = webResourceRequest.getUrl();
                if (uri.toString().startsWith("mailto:")) {
                    startExternal(new Intent(Intent.ACTION_SENDTO, uri));
                } else if (uri.toString().startsWith("tel:")) {
                    startExternal(new Intent(Intent.ACTION_DIAL, uri));
                } else {
                    view.loadUrl(uri.toString());
                }
                return true;
            }
        });

        setToolbarFunctions();
    }

    private void setToolbarFunctions() {
        toolbarFunctions.setupTitle(title, true);
        toolbarFunctions.setupStartIcon();
    }

    /**
     * When there is history, back returns to the previous page; the activity closes only from the
     * first page.
     */
    @Override
    public void onBackPressed() {
        if (browserWV.canGoBack()) {
            browserWV.goBack();
        } else
            super.onBackPressed();
    }
}
