/*
 * Converts DropoffInfoResponse to and from JSON with Moshi. fromJson reads the object key by key
 * and hands each known value to a nested adapter taken from Moshi at construction. It records in a
 * bit mask which keys were seen, and that mask picks between the plain constructor and a cached
 * reflective constructor that applies defaults. toJson writes both keys, data first, through the
 * same adapters.
 */
package com.dortaro.supply.app.network.response.task

import com.dortaro.supply.app.network.response.EmptyResponse
import com.dortaro.supply.foundation.network.responses.ObjectData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DropoffInfoResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<DropoffInfoResponse>() {

    @Volatile
    private var constructorRef: Constructor<DropoffInfoResponse>? = null

    /**
     * selectName returns a matched key's index in this list (0 for data, 1 for destination) or -1
     * for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "destination")

    private val nullableDataOfEmptyResponseAdapter: JsonAdapter<ObjectData.Data<EmptyResponse>?> =
        moshi.adapter(
            Types.newParameterizedTypeWithOwner(
                ObjectData::class.java, ObjectData.Data::class.java,
                EmptyResponse::class.java
            ), emptySet(), "data")

    private val nullableDestinationResponseAdapter: JsonAdapter<DropoffInfoResponse.DestinationResponse?> =
        moshi.adapter(DropoffInfoResponse.DestinationResponse::class.java, emptySet(), "destination")

    override fun toString(): String = "GeneratedJsonAdapter(DropoffInfoResponse)"

    override fun fromJson(reader: JsonReader): DropoffInfoResponse {
        var data: ObjectData.Data<EmptyResponse>? = null
        var destination: DropoffInfoResponse.DestinationResponse? = null
        // Every bit starts set. Bit 0 is cleared once data is read and bit 1 once destination is
        // read, even when the JSON value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableDataOfEmptyResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    destination = nullableDestinationResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown keys are consumed along with their values so the reader lands on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4, so both keys were present and their values are
        // passed directly.
        return if (mask0 == -4) {
            DropoffInfoResponse(
                data = data,
                destination = destination
            )
        } else {
            // Some key was missing. For example, JSON with only data gives mask0 -2, and its
            // still-set bit 1 makes the constructor use destination's default of null.
            val localConstructor: Constructor<DropoffInfoResponse> = this.constructorRef ?:
            DropoffInfoResponse::class.java.getDeclaredConstructor(ObjectData.Data::class.java, DropoffInfoResponse.DestinationResponse::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments must match the looked-up parameter list: both fields, then the Int mask,
            // then null for the marker.
            localConstructor.newInstance(data, destination, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DropoffInfoResponse?) {
        // A null object is rejected; nullable output needs the adapter wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableDataOfEmptyResponseAdapter.toJson(writer, value_.data)
        writer.name("destination")
        nullableDestinationResponseAdapter.toJson(writer, value_.destination)
        writer.endObject()
    }
}
