package com.dortaro.supply.foundation.network.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every member defaults to null, so a missing "data", "attributes", "id" or "type" parses as null
 * instead of failing.
 */
@JsonClass(generateAdapter = true)
data class ObjectData<T>(
    @Json(name = "data")
    val data: Data<T>? = null
) {
    /**
     * A resource object MUST contain the following top-level members:
     * type, id
     * Exception:The id or type member MAY be omitted when the resource object originates at the
     * server and identifies only a single resource.
     *
     * The attributes member is used to represent fields of the resource object. Attribute names MUST
     * be compatible with the JSON field names defined by this specification
     */
    @JsonClass(generateAdapter = true)
    data class Data<T>(
        @Json(name = "attributes")
        val attributes: T? = null,
        @Json(name = "id")
        val id: String? = null,

        /**
         * The type MUST be used to determine how to interpret the resource object.
         * Servers MAY use this field to differentiate between different data representations. Clients
         * SHOULD use this field to make assumptions regarding the
         * resource object’s format. This specification does not specify
         * type-specific semantic or content rules beyond those specified
         * by this document.
         */
        @Json(name = "type")
        val type: String? = null,
    )
}
