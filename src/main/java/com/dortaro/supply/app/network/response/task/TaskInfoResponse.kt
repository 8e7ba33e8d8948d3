/*
 * Carries the details of one task as read from a network response; every property is nullable and
 * defaults to null, so a missing key simply leaves its property null.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * TaskInfoResponseJsonAdapter reads these nine properties by position, and plate_number_last_three
 * feeds lastThree, the one property whose name departs from its key.
 */
@JsonClass(generateAdapter = true)
data class TaskInfoResponse(
    @Json(name = "token")
    val token: String? = null,

    @Json(name = "vehicle_token")
    val vehicleToken: String? = null,

    @Json(name = "task_type")
    val taskType: String? = null,

    @Json(name = "associated_item_type")
    val associatedItemType: String? = null,

    @Json(name = "plate_number_last_three")
    val lastThree: String? = null,

    @Json(name = "payout")
    val payout: String? = null,

    @Json(name = "expected_due_time")
    val expectedDueTime: String? = null,

    @Json(name = "upload_qr_code_screenshot")
    val uploadQrCodeScreenshot: Boolean? = null,

    @Json(name = "collected_user_message")
    val collectedUserMessage: String? = null
)
