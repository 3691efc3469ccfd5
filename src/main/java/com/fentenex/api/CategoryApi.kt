/*
 * Retrofit declaration fetching categories of a type, with optional forPost and forView filters
 * that Retrofit leaves out of the query when null.
 */
package com.fentenex.api

import com.fentenex.domain.CategoryDomain
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface CategoryApi {

    @GET("api/Category/GetAllCategories")
    fun getCategories(@Query("categoryType") categoryType: Int, @Query("forPost") forPost: Boolean? = null, @Query("forView") forView: Boolean? = null  ): Call<ArrayList<CategoryDomain>>
}
