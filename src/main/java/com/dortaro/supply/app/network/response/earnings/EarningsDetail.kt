/*
 * Declares the JSON shape of earnings detail records: a records array whose items carry task, item
 * type, plate and extra-info strings, each taking its default when its key is absent.
 */
package com.dortaro.supply.app.network.response.earnings

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EarningsDetail(
    @Json(name = "records") val records:List<Record> = emptyList()
) {

    @JsonClass(generateAdapter = true)
    data class Record(
        @Json(name = "task_type") val taskType: String? = null,
        @Json(name = "associated_item_type") val vehicleType: String? = null,
        @Json(name = "plate_number") val plateNumber: String = "",
        @Json(name = "extra_info") val extraInfo: String = ""
    )
}
