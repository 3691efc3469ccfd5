/*
 * OkHttp interceptor that adds authorization and language headers to every outgoing request.
 */
package com.fentenex.api

import com.fentenex.functions.SharedPreferencesFunctions
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        // A missing token still yields the header, as "Bearer " with an empty value.
        val tokenAuthorization = String.format("Bearer %s", SharedPreferencesFunctions.getUserToken() ?: "")

        // Preferences are read for every request, so a token or language change takes effect on
        // the next call.
        val language = SharedPreferencesFunctions.getUserLanguage()

        // addHeader appends a value rather than replacing one already set on the request.
        val request: Request =  chain.request().newBuilder()
            .addHeader("authorization", tokenAuthorization)
            .addHeader("Accept-Language",language)
            .build()

        return chain.proceed(request)
    }
}
