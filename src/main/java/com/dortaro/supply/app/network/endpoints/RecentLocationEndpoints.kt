/*
 * Declares a Retrofit suspend GET that puts the vehicle token in the path and the task token in
 * the query. It returns the parsed MapViewResponse directly, so a non-2xx reply surfaces as a
 * thrown HttpException.
 */
package com.dortaro.supply.app.network.endpoints

import com.dortaro.supply.app.network.response.map.MapViewResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Requests for the recent locations of a vehicle.
 */
interface RecentLocationEndpoints {

    @GET("/api/supply/v1/bikes/{id}/recent_locations")
    suspend fun fetchRecentLocations(
        @Path("id") vehicleToken: String,
        @Query("task_token") taskToken: String,
    ): MapViewResponse

}
