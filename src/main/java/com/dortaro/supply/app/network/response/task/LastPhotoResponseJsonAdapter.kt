/*
 * Converts LastPhotoResponse to and from JSON with Moshi. fromJson matches the six known keys by
 * index and decodes strings through one shared nullable String adapter and coordinates through one
 * nullable Double adapter. It clears one mask bit per key read. If every key was seen, the plain
 * constructor is used. Otherwise a cached reflective constructor receives the mask so absent
 * fields take their defaults. toJson writes all six keys in declaration order.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LastPhotoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LastPhotoResponse>() {

    @Volatile
    private var constructorRef: Constructor<LastPhotoResponse>? = null

    /**
     * Order matters: selectName returns the position in this list, and the when branches below map
     * positions 0 to 5 onto fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url",
        "timestamp", "latitude", "longitude", "photo_source", "last_activity_at")

    /**
     * One adapter serves url, timestamp, photo_source and last_activity_at. The name argument
     * labels the property in Moshi error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "url")

    /**
     * Shared by latitude and longitude.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "latitude")

    override fun toString(): String = "GeneratedJsonAdapter(LastPhotoResponse)"

    override fun fromJson(reader: JsonReader): LastPhotoResponse {
        var url: String? = null
        var timestamp: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var photoSource: String? = null
        var lastActivityAat: String? = null
        // Bit n (value 1 shl n) tracks option n, and all bits start set. A repeated key overwrites
        // the earlier value and leaves its bit cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    timestamp = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    latitude = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    longitude = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    photoSource = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    lastActivityAat = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                -1 -> {
                    // Unknown keys and their values are consumed so parsing continues at the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with bits 0 to 5 cleared, so all six keys appeared and the values go straight
        // to the constructor.
        return if (mask0 == -64) {
            LastPhotoResponse(
                url = url,
                timestamp = timestamp,
                latitude = latitude,
                longitude = longitude,
                photoSource = photoSource,
                lastActivityAat = lastActivityAat
            )
        } else {
            // Example: JSON with only url and latitude gives mask0 = -1 and ~1 and ~4 = -6. The
            // still-set bits 1, 3, 4 and 5 make timestamp, longitude, photoSource and
            // lastActivityAat take their null defaults.
            val localConstructor: Constructor<LastPhotoResponse> = this.constructorRef ?:
            LastPhotoResponse::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
                String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments must follow the parameter list above: six fields, then the Int mask, then
            // null for the marker.
            localConstructor.newInstance(url, timestamp, latitude, longitude, photoSource, lastActivityAat, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: LastPhotoResponse?) {
        // Nulls are refused; callers needing nullable output wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("timestamp")
        nullableStringAdapter.toJson(writer, value_.timestamp)
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value_.longitude)
        writer.name("photo_source")
        nullableStringAdapter.toJson(writer, value_.photoSource)
        writer.name("last_activity_at")
        nullableStringAdapter.toJson(writer, value_.lastActivityAat)
        writer.endObject()
    }
}
