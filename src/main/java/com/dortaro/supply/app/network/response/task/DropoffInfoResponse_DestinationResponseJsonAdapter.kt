/*
 * Converts DropoffInfoResponse.DestinationResponse to and from JSON, mapping
 * hotspot_remaining_capacity to capacity. fromJson reads the value through a nullable Int adapter
 * and uses a one-bit mask to record whether the key appeared. The mask chooses between the plain
 * constructor and a cached reflective one that applies the default.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DropoffInfoResponse_DestinationResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<DropoffInfoResponse.DestinationResponse>() {

    @Volatile
    private var constructorRef: Constructor<DropoffInfoResponse.DestinationResponse>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("hotspot_remaining_capacity")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "capacity")

    override fun toString(): String = "GeneratedJsonAdapter(DropoffInfoResponse.DestinationResponse)"

    override fun fromJson(reader: JsonReader): DropoffInfoResponse.DestinationResponse {
        var capacity: Int? = null
        // Bit 0 stays set until the key is read. A JSON null still clears it.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    capacity = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Other keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 0 cleared is -2, meaning the key was present, so capacity is passed exactly
        // as read.
        return if (mask0 == -2) {
            DropoffInfoResponse.DestinationResponse(
                capacity = capacity
            )
        } else {
            // Key absent: mask0 stays -1, and its set bit 0 makes the constructor use capacity's
            // default of null.
            val localConstructor: Constructor<DropoffInfoResponse.DestinationResponse> = this.constructorRef ?: DropoffInfoResponse.DestinationResponse::class.java.getDeclaredConstructor(Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(capacity, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DropoffInfoResponse.DestinationResponse?) {
        // A null object is refused here; callers wrap the adapter with nullSafe() for nullable
        // output.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hotspot_remaining_capacity")
        nullableIntAdapter.toJson(writer, value_.capacity)
        writer.endObject()
    }
}
