/*
 * Holds one feature flag record and converts lists of them to and from JSON array text. Moshi
 * handles each element with FeatureFlagItemJsonAdapter, which it finds through @JsonClass, so no
 * adapter is registered on the builder.
 */
package com.dortaro.featureflag.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

@JsonClass(generateAdapter = true)
data class FeatureFlagItem(
    @Json(name = "key") val key: String,
    @Json(name = "type") val type: String,

    // Stored under the JSON name "origin"
    @Json(name = "origin") val originValue: String? = null,
    @Json(name = "value") val value: String,
    @Json(name = "description") val description: String,
    @Json(name = "isCustomized") val isCustomized: Boolean = false,
    @Json(name = "updatedByUser") val updatedByUser: Boolean = false,

    // Item type derived from type, see byNameIgnoreCase
    val itemType: ItemType = ItemType.byNameIgnoreCase(type)
) {
    companion object {
        fun parseFromJson(json: String): MutableList<FeatureFlagItem> {
            // An empty string means no saved flags and returns at once, without calling Moshi.
            if (json.isEmpty()) {
                return mutableListOf()
            }
            try {
                val moshi = Moshi.Builder().build()
                val jsonAdapter: JsonAdapter<Array<FeatureFlagItem>> =
                    moshi.adapter(Array<FeatureFlagItem>::class.java)
                // A JSON null literal makes fromJson return null, which also becomes an empty
                // list.
                return jsonAdapter.fromJson(json)?.toMutableList() ?: mutableListOf()
            } catch (e: JsonDataException) {
                // Malformed or mistyped JSON is logged, and the method then falls through to the
                // empty list below.
                Timber.e(e)
            } catch (e: IOException) {
                Timber.e(e)
            }
            return mutableListOf()
        }

        fun listToJson(items: List<FeatureFlagItem>): String {
            val moshi = Moshi.Builder().build()
            val jsonAdapter = moshi.adapter(Array<FeatureFlagItem>::class.java)
            // Items are written as a JSON array. An empty list gives "[]", which parseFromJson
            // reads back as an empty list.
            return jsonAdapter.toJson(items.toTypedArray())
        }
    }
}
