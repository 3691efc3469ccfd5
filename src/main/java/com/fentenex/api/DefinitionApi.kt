/*
 * Two Retrofit forms of the same children lookup: a suspend version that returns the list directly
 * and throws on a non-2xx response, and a Call version for callbacks.
 */
package com.fentenex.api

import com.fentenex.domain.Values
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface DefinitionApi {

    @GET("api/DefinitionsList/GetChildren")
    suspend fun getChildrenWithCoroutine(@Query("defId") defId: Int, @Query("parentId") parentId: Int): ArrayList<Values>


    @GET("api/DefinitionsList/GetChildren")
    fun getChildren(@Query("defId") defId: Int, @Query("parentId") parentId: Int): Call<ArrayList<Values>>
}
