/*
 * Retrofit declarations for two GET calls: an event list fetched by alias, and ad preferences
 * fetched by id.
 */
package com.obvovia.web

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface CalendarAPI {
    @GET("events/gba")
    fun sendEventsRequest(
            @Query("alias") alias: String?
    ): Call<List<EventGsonModel>?>

    @GET("ad-mob/app")
    fun sendAdMobRequest(
            @Query("id") alias: String?
    ): Call<AdPrefsGsonModel?>
}
