/*
 * Declares the second version of the earnings requests as Retrofit suspend GET calls that return
 * the raw Response. Most query values are optional and default to null, and Retrofit leaves a null
 * @Query out of the URL, so callers pass only the filters they need. The bonus, drivers and
 * penalized-task requests share one filter set: local-time start and end, transfer record id,
 * juicer token, task type and timezone.
 */
package com.dortaro.supply.app.network.endpoints

import com.dortaro.supply.app.network.response.earningsv2.BonusResponse
import com.dortaro.supply.app.network.response.earningsv2.DriversResponse
import com.dortaro.supply.app.network.response.earningsv2.EarningsBonusesResponse
import com.dortaro.supply.app.network.response.earningsv2.EarningsPenalizedTasksResponse
import com.dortaro.supply.app.network.response.earningsv2.EarningsTaskDetailResponse
import com.dortaro.supply.app.network.response.earningsv2.EarningsV2SummaryResponse
import com.dortaro.supply.app.network.response.earningsv2.EarningsV2TransferRecordResponse
import com.dortaro.supply.app.network.response.earningsv2.PayPeriodsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface EarningsV2Endpoints {
    /**
     * The summary is filtered by a local-time range and time_range_mode rather than a transfer
     * record, and it sends no timezone parameter.
     */
    @GET("/api/supply/v2/earnings/summary")
    suspend fun earningsV2Summary(
        @Query("start_time_local_tz") startTimeLocalTz: String? = null,
        @Query("end_time_local_tz") endTimeLocalTz: String? = null,
        @Query("time_range_mode") timeRangeMode: String? = null,
        @Query("juicer_token") juicerToken: String? = null,
        @Query("task_type") taskType: String? = null,
    ): Response<EarningsV2SummaryResponse>

    /**
     * This is the only request here with no query parameters.
     */
    @GET("/api/supply/v2/earnings/pay_period")
    suspend fun payPeriod(): Response<PayPeriodsResponse>

    /**
     * recordId and timezone are required here, while the juicer token and task type stay optional
     * and are dropped when null.
     */
    @GET("/api/supply/v2/earnings/transfer_record")
    suspend fun earningsTransferRecord(
        @Query("transfer_record_id") recordId: String,
        @Query("juicer_token") juicerToken: String? = null,
        @Query("task_type") taskType: String? = null,
        @Query("timezone") timezone: String,
    ): Response<EarningsV2TransferRecordResponse>

    @GET("/api/supply/v2/earnings/bonus")
    suspend fun bonus(
        @Query("start_time_local_tz") startTimeLocalTz: String? = null,
        @Query("end_time_local_tz") endTimeLocalTz: String? = null,
        @Query("transfer_record_id") recordId: String? = null,
        @Query("juicer_token") juicerToken: String? = null,
        @Query("task_type") taskType: String? = null,
        @Query("timezone") timezone: String? = null,
    ): Response<EarningsBonusesResponse>

    @GET("/api/supply/v2/earnings/drivers")
    suspend fun drivers(
        @Query("start_time_local_tz") startTimeLocalTz: String? = null,
        @Query("end_time_local_tz") endTimeLocalTz: String? = null,
        @Query("transfer_record_id") recordId: String? = null,
        @Query("juicer_token") juicerToken: String? = null,
        @Query("task_type") taskType: String? = null,
        @Query("timezone") timezone: String? = null,
    ): Response<DriversResponse>

    /**
     * Its only query value is optional: with id null, the request goes out with no bonus_id at
     * all.
     */
    @GET("/api/supply/v2/earnings/bonus_detail")
    suspend fun bonusDetail(
        @Query("bonus_id") id: String? = null,
    ): Response<BonusResponse>

    @GET("/api/supply/v2/earnings/penalized_tasks")
    suspend fun penalizedTasks(
        @Query("start_time_local_tz") startTimeLocalTz: String? = null,
        @Query("end_time_local_tz") endTimeLocalTz: String? = null,
        @Query("transfer_record_id") recordId: String? = null,
        @Query("juicer_token") juicerToken: String? = null,
        @Query("task_type") taskType: String? = null,
        @Query("timezone") timezone: String? = null,
    ): Response<EarningsPenalizedTasksResponse>

    /**
     * Looks up a single task by its id, which is required.
     */
    @GET("/api/supply/v2/earnings/task_earnings_detail")
    suspend fun earningsTaskDetails(
        @Query("task_id") taskId: String,
    ): Response<EarningsTaskDetailResponse>
}
