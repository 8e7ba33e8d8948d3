/*
 * Maps the JSON body of a tab screen onto nested Kotlin data classes, with Moshi generating each
 * adapter from the @Json key names. A tab holds a title, an optional header, the sections and
 * optional pagination info. Each section holds a list of cards. Each card wraps any of three
 * optional payloads: a task card, a battery card or a map info card.
 */
package com.dortaro.supply.app.network.response.mylimes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only sections has neither a null type nor a default, so a body without a "sections" key makes
 * the generated adapter throw instead of returning a TabResponse.
 */
@JsonClass(generateAdapter = true)
data class TabResponse(
    @Json(name = "tab_title") val tabTitle: String? = null,
    @Json(name = "tab_header") val tabHeader: TabHeader? = null,
    @Json(name = "sections") val sections: List<Section>,
    @Json(name = "pagination_info") val pagingInfo: PagingInfo? = null,
) {

    /**
     * Every offset and count here is nullable, so a body without them parses, and callers must
     * handle null.
     */
    @JsonClass(generateAdapter = true)
    data class PagingInfo(
        @Json(name = "batch_offset") val batchOffset: Int? = null,
        @Json(name = "next_batch_offset") val nextBatchOffset: Int? = null,
        @Json(name = "total_record") val totalRecord: Int? = null
    )

    @JsonClass(generateAdapter = true)
    data class TabHeader(
        @Json(name = "text") val text: String? = null,
    )

    /**
     * A section with no "section_items" key gets an empty item list, but an explicit JSON null
     * there throws, because the property type is non-null.
     */
    @JsonClass(generateAdapter = true)
    data class Section(
        @Json(name = "section_title") val title: String? = null,
        @Json(name = "section_header") val header: SectionHeader? = null,
        @Json(name = "section_items") val items: List<Card> = emptyList(),
    )

    @JsonClass(generateAdapter = true)
    data class SectionHeader(
        @Json(name = "completed_task_section") val completedTaskSession: CompletedTaskSession? = null,
    )

    /**
     * count falls back to 0 when the key is absent.
     */
    @JsonClass(generateAdapter = true)
    data class CompletedTaskSession(
        @Json(name = "title") val title: String? = null,
        @Json(name = "count") val count: Int = 0,
        @Json(name = "trailing_text") val trailingText: String? = null,
    )

    /**
     * battery_card is parsed into the same TaskCard shape as task_card, so both accept identical
     * keys.
     */
    @JsonClass(generateAdapter = true)
    data class Card(
        @Json(name = "task_card") val taskCard: TaskCard? = null,
        @Json(name = "battery_card") val batteryCard: TaskCard? = null,
        @Json(name = "map_info_card") val mapInfoCard: MapInfoCard? = null,
    )

    /**
     * bottom_sheet_actions defaults to an empty list when absent. All other fields stay null when
     * their keys are missing.
     */
    @JsonClass(generateAdapter = true)
    data class TaskCard(
        @Json(name = "task_id") val taskId: String? = null,
        @Json(name = "bike_id") val bikeId: String? = null,
        @Json(name = "bike_plate_number") val plateNumber: String? = null,
        @Json(name = "icon_url") val iconUrl: String? = null,
        @Json(name = "latitude") val latitude: Double? = null,
        @Json(name = "longitude") val longitude: Double? = null,
        @Json(name = "battery_percentage") val batteryPercentage: Double? = null,
        @Json(name = "title") val title: String? = null,
        @Json(name = "detail") val detail: String? = null,
        @Json(name = "payout") val payout: String? = null,
        @Json(name = "action") val action: String? = null,
        @Json(name = "payment_status") val paymentStatus: PayoutStatus? = null,
        @Json(name = "bottom_sheet_actions") val bottomSheetActions: List<String> = emptyList(),
        @Json(name = "task_type") val taskType: String? = null,
        @Json(name = "associated_item_type") val associatedItemType: String? = null
    )

    @JsonClass(generateAdapter = true)
    data class PayoutStatus(
        @Json(name = "status") val status: String? = null
    )

    @JsonClass(generateAdapter = true)
    data class MapInfoCard(
        @Json(name = "title") val title: String? = null,
        @Json(name = "subtitle") val subtitle: String? = null,
    )
}
