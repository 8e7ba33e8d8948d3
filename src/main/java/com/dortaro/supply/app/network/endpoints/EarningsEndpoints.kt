/*
 * Declares Retrofit suspend GET requests for earnings: a summary for a preset timeframe, plus a
 * history list and a history detail filtered by task type. Each returns the raw Retrofit Response,
 * so the caller must check the status and body itself. Every query parameter is required.
 */
package com.dortaro.supply.app.network.endpoints

import com.dortaro.supply.app.network.response.earnings.EarningSummaryResponse
import com.dortaro.supply.app.network.response.earnings.EarningsDetail
import com.dortaro.supply.app.network.response.earnings.EarningsHistory
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface EarningsEndpoints {
    @GET("/api/supply/v1/earnings/earnings_summary")
    suspend fun earningSummary(
        @Query("timeframe_preset") presetTime: String,
        @Query("time_zone") timeZone: String,
    ): Response<EarningSummaryResponse>

    @GET("/api/supply/v1/earnings/earnings_history_list")
    suspend fun fetchEarningsHistory(
        @Query("start_time_utc") startTime: String,
        @Query("end_time_utc") endTime: String,
        @Query("time_zone") timeZone: String,
        @Query("task_type") type: String,
    ): Response<EarningsHistory>

    /**
     * Unlike the history list, the detail request takes only a start time and no end time.
     */
    @GET("/api/supply/v1/earnings/earnings_history_detail")
    suspend fun fetchEarningsDetails(
        @Query("start_time_utc") startTime: String,
        @Query("time_zone") timeZone: String,
        @Query("task_type") type: String,
    ): Response<EarningsDetail>
}
