/*
 * Top-level onsite repair form reply: a form type string plus its ordered list of sections.
 */
package com.dortaro.supply.app.network.response.onsiterepair

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnsiteRepairFormResponse(
    @Json(name = "form_type")
    val formType: String,

    @Json(name = "form")
    val form: List<FormSection>
)
