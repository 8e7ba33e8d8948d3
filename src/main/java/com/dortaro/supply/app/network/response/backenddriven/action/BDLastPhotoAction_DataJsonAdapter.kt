/*
 * Converts BDLastPhotoAction.Data to and from a JSON object with the keys token and
 * amplitude_event. fromJson reads keys in any order, keeps the last value of a repeated key and
 * skips unknown ones. It then tracks in a mask whether amplitude_event appeared, because only then
 * can Data be built with every argument given. When the key is absent, a reflectively found
 * constructor receives the mask so Data applies its null default. That constructor is cached in a
 * field shared by all calls on this adapter.
 */
package com.dortaro.supply.app.network.response.backenddriven.action

import com.dortaro.supply.app.network.response.backenddriven.action.BDLastPhotoAction.Data
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BDLastPhotoAction_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Data>() {
    /**
     * Index 0 selects token and index 1 selects amplitude_event in fromJson's when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "token",
        "amplitude_event",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "token",
    )

    private val nullableBDAmplitudeEventAdapter: JsonAdapter<BDAmplitudeEvent?> =
        moshi.adapter(
            BDAmplitudeEvent::class.java,
            emptySet(),
            "amplitudeEvent",
        )

    @Volatile
    private var constructorRef: Constructor<Data>? = null

    /**
     * The capacity 44 equals the result's length: 21 characters of prefix, 22 of class name and
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("BDLastPhotoAction.Data").append(')')
    }

    override fun fromJson(reader: JsonReader): Data {
        var `token`: String? = null
        var `amplitudeEvent`: BDAmplitudeEvent? = null
        // Starts at -1 so every bit means use the default until the matching key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Rejects an explicit JSON null, since token is non-nullable.
                    `token` = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                        "token", reader)
                }
                1 -> {
                    `amplitudeEvent` = nullableBDAmplitudeEventAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffffd only after amplitude_event was read. For example,
        // {"token":"t"} keeps mask0 at -1, so the else branch passes -1 and Data fills
        // amplitudeEvent with null itself.
        if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Data(
                `token` = `token` ?: throw Util.missingProperty("token", "token", reader),
                `amplitudeEvent` = `amplitudeEvent`
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<Data> = this.constructorRef ?: Data::class.java.getDeclaredConstructor(String::class.java, BDAmplitudeEvent::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                `token` ?: throw Util.missingProperty("token", "token", reader),
                `amplitudeEvent`,
                mask0,
                null
            )
        }
    }

    /**
     * Writes token and then amplitude_event every time, so read and write use the same key names.
     */
    override fun toJson(writer: JsonWriter, value_: Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("amplitude_event")
        nullableBDAmplitudeEventAdapter.toJson(writer, value_.amplitudeEvent)
        writer.endObject()
    }
}
