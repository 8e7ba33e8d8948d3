/*
 * Holds a login reply's token and user payload, both null when the JSON leaves them out.
 */
package com.dortaro.supply.app.network.response.user

import com.dortaro.supply.foundation.network.responses.ObjectData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginResponse(
    @Json(name = "token")
    val token: String? = null,

    @Json(name = "user")
    val user: ObjectData.Data<UserResponse>? = null,
)
