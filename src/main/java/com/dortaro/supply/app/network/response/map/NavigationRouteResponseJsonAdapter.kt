/*
 * Converts NavigationRouteResponse to and from JSON with Moshi, sharing one String adapter for all
 * three keys. fromJson records each key it sees as a cleared mask bit, then calls the plain
 * constructor when all three appeared, or otherwise a cached defaults constructor so missing keys
 * take their declared defaults.
 */
package com.dortaro.supply.app.network.response.map

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NavigationRouteResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NavigationRouteResponse>() {
    /**
     * Position here is the index selectName returns and the mask bit that key clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("distance", "duration", "overview_polyline")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "distance")

    @Volatile
    private var constructorRef:
            Constructor<NavigationRouteResponse>? = null

    override fun toString(): String {
        // 45 is the exact length: 21 characters of prefix, 23 of type name, one parenthesis.
        return buildString(45) {
            append("GeneratedJsonAdapter(").append("NavigationRouteResponse").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): NavigationRouteResponse {
        var distance: String? = null
        var duration: String? = null
        var polyline: String? = null
        // Starts with every bit set; a key sent as explicit null still clears its bit and so
        // passes null, not the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped with their values; a repeated key overwrites the
                    // earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    distance = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    duration = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    polyline = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 are cleared, so all three keys appeared.
        if (mask0 == 0xfffffff8.toInt()) {
            return NavigationRouteResponse(distance, duration, polyline)
        }
        val localConstructorRef: Constructor<NavigationRouteResponse>? =
            this.constructorRef
        // The defaults constructor takes the three strings, the mask and a marker; JSON with only
        // "distance" leaves mask0 at 0xfffffffe, so duration and polyline take their defaults.
        val constructorRef: Constructor<NavigationRouteResponse> =
            localConstructorRef
                ?: NavigationRouteResponse::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
        return constructorRef.newInstance(distance, duration, polyline, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: NavigationRouteResponse?) {
        // Null input throws; wrap with nullSafe() to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("distance")
        nullableStringAdapter.toJson(writer, value_.distance)
        writer.name("duration")
        nullableStringAdapter.toJson(writer, value_.duration)
        writer.name("overview_polyline")
        nullableStringAdapter.toJson(writer, value_.polyline)
        writer.endObject()
    }
}
