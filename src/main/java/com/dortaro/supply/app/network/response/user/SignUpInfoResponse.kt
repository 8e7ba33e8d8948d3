/*
 * Models sign-up details read from JSON: a region name, a link with its type, and optional title
 * and message text, all nullable and null by default.
 */
package com.dortaro.supply.app.network.response.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignUpInfoResponse(
    @Json(name = "region_name")
    val regionName: String? = null,

    @Json(name = "sign_up_link")
    val deeplink: String? = null,

    @Json(name = "sign_up_link_type")
    val type: String? = null,

    @Json(name = "sign_up_link_copy")
    val copy: Copy? = null,
) {

    /**
     * Read from the sign_up_link_copy key.
     */
    @JsonClass(generateAdapter = true)
    data class Copy(
        @Json(name = "title")
        val title: String? = null,

        @Json(name = "message")
        val message: String? = null,
    )
}
