/*
 * One Retrofit instance, built on the base URL that Constants.URL_AUCTIONS holds at build time,
 * backs the service proxies of all five APIs, and reInit() swaps in a full new set. Any proxy
 * someone stored before that call keeps the old base URL.
 */
package com.fentenex.api

import com.fentenex.common.Constants
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Retrofit APIs of the auctions backend, on Constants.URL_AUCTIONS. Every request carries the
 * HeaderInterceptor's headers. reInit() rebuilds them after the base URL changes.
 */
object HttpClient {

    /**
     * Assigned only inside reInit(). The init block calls reInit() when the object loads, so each
     * proxy is set before outside code can read it.
     */
    lateinit var auctionApi: AuctionApi
        private set
    lateinit var categoryApi: CategoryApi
        private set
    lateinit var definitionApi: DefinitionApi
        private set
    lateinit var accountApi: AccountApi
        private set
    lateinit var paymentApi: PaymentApi
        private set

    init {
        reInit()
    }

    fun reInit() {
        // The base URL is read on each call, so a changed Constants.URL_AUCTIONS takes effect only
        // after reInit().
        val retrofit = Retrofit.Builder()
            .baseUrl(Constants.URL_AUCTIONS)
            .client(OkHttpClient.Builder().addInterceptor(HeaderInterceptor()).build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        auctionApi = retrofit.create(AuctionApi::class.java)
        categoryApi = retrofit.create(CategoryApi::class.java)
        definitionApi = retrofit.create(DefinitionApi::class.java)
        accountApi = retrofit.create(AccountApi::class.java)
        paymentApi = retrofit.create(PaymentApi::class.java)
    }
}
