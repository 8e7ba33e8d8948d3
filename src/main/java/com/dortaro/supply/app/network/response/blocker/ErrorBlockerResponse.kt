/*
 * Models an error payload as nested nullable records: a response holds errors, an error may carry
 * UI data, and that data lists selection and button actions whose reasons nest the same action
 * type.
 */
package com.dortaro.supply.app.network.response.blocker

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorBlockerResponse(
    val errors: List<Error>? = null
) {
    @JsonClass(generateAdapter = true)
    data class Error(
        val status: String? = null,
        val title: String? = null,
        val detail: String? = null,
        val data: Data? = null
    )

    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "ui_type") val type: String? = null,
        val subtitle: String? = null,
        @Json(name = "selection_actions") val selectionActions: List<SelectionAction>? = null,
        @Json(name = "button_actions") val buttonActions: List<SelectionAction>? = null,
    )

    @JsonClass(generateAdapter = true)
    data class SelectionAction(
        val type: String? = null,
        @Json(name = "display_message") val displayMessage: String? = null,
        val id: String? = null,
        val reasons: List<SelectionAction>? = null,
    )
}
