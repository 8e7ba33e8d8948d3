/*
 * Retrofit endpoints posting a Session as JSON to rider or supply routes, returning the response
 * without a body.
 */
package com.dortaro.apm.impl

import com.dortaro.apm.Session
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ApmService {
    @POST("/api/rider/v1/mobile_apm/session")
    suspend fun postRiderSession(@Body session: Session): Response<Unit>

    @POST("/api/supply/v1/mobile_apm/session")
    suspend fun postSupplySession(@Body session: Session): Response<Unit>
}
