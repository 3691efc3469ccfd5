/*
 * Shows either the privacy policy or the terms and conditions as HTML in a WebView, taking the
 * text from locally stored resources. The intent's IS_PRIVACY flag picks both the page body and
 * the toolbar title. The saved user theme picks a Light, Dark or plain variant of the resource
 * key.
 */
package com.fentenex.profile

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.fentenex.R
import com.fentenex.activities.MyActivity
import com.fentenex.functions.SharedPreferencesFunctions
import com.fentenex.functions.ToolbarFunctions
import com.fentenex.singletons.RoomDB

class ConditionsAndPrivacyActivity : MyActivity() {

    companion object {
        /**
         * Intent extra key. When it is absent, getBooleanExtra falls back to false and the
         * conditions page is shown.
         */
        const val IS_PRIVACY = "is_privacy"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_conditions_and_privacy_layout)
        val resourcesDao = RoomDB.getInstance(this).getResourcesDao()
        val isPrivacy = intent.getBooleanExtra(IS_PRIVACY, false)
        findViewById<WebView>(R.id.webview).webChromeClient = WebChromeClient()
        findViewById<WebView>(R.id.webview).webViewClient = WebViewClient()
        // The theme is matched by exact string, and any other value (including none) falls through
        // to the plain keys. For example, "themeModernDark" with isPrivacy true reads
        // "appPolicyContentDark".
        if ("themeModernLight" == SharedPreferencesFunctions.getUserTheme()) {
            // resourcesDao is reached through safe calls, so a null DAO leaves htmlSrc null here
            // instead of throwing.
            val htmlSrc: String? = if (isPrivacy) resourcesDao?.getResourceValue(
                "appPolicyContentLight"
            ) else resourcesDao?.getResourceValue("appConditionsContentLight");
            val mimeType = "text/html; charset=utf-8"
            val encoding = "UTF-8"
            findViewById<WebView>(R.id.webview).loadDataWithBaseURL("", htmlSrc, mimeType, encoding, "")
        } else if ("themeModernDark" == SharedPreferencesFunctions.getUserTheme()) {
            val htmlSrc: String? = if (isPrivacy) resourcesDao?.getResourceValue(
                "appPolicyContentDark"
            ) else resourcesDao?.getResourceValue("appConditionsContentDark");
            val mimeType = "text/html; charset=utf-8"
            val encoding = "UTF-8"
            findViewById<WebView>(R.id.webview).loadDataWithBaseURL("", htmlSrc, mimeType, encoding, "")
        } else {
            val htmlSrc: String? = if (isPrivacy) resourcesDao?.getResourceValue(
                "appPolicyContent"
            ) else resourcesDao?.getResourceValue("appConditionsContent");
            val mimeType = "text/html; charset=utf-8"
            val encoding = "UTF-8"
            findViewById<WebView>(R.id.webview).loadDataWithBaseURL("", htmlSrc, mimeType, encoding, "")
        }

        // The title comes from the same resource table as the page body and is keyed by the same
        // IS_PRIVACY flag.
        ToolbarFunctions(this, true).apply {
            this.setupStartIcon()
            this.setupLogo(false)
            if (isPrivacy) {
                setupTitle(resourcesDao?.getResourceValue("appPrivacyPolicy"), true)
            } else {
                setupTitle(resourcesDao?.getResourceValue("appConditions"), true)
            }
        }
    }
}
