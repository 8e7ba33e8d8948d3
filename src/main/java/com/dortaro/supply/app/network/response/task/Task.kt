/*
 * Holds one task read from JSON, with each snake_case key mapped by @Json onto a nullable
 * property, so an absent key leaves its property null; primary_action and bottom_sheet arrive as
 * nested objects.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi use a dedicated adapter class for this type instead of
 * reflection.
 */
@JsonClass(generateAdapter = true)
data class Task(
    @Json(name = "task_id")
    val taskId: String? = null,

    @Json(name = "payout")
    val payout: String? = null,

    @Json(name = "task_type")
    val taskType: String? = null,

    @Json(name = "expected_due_time")
    val expectedDueTime: String? = null,

    @Json(name = "message")
    val message: String? = null,

    @Json(name = "ui_flow")
    val uiFlow: String? = null,

    @Json(name = "primary_action")
    val primaryAction: PrimaryAction? = null,

    @Json(name = "bottom_sheet")
    val bottomSheet: BottomSheet? = null,
)
