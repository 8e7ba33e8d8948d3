/*
 * Converts BDReportMissingAction.Data to and from a JSON object keyed "token" and
 * "amplitude_event", using a value adapter taken from the Moshi instance for each key. fromJson
 * scans the object into two locals and a bit mask. It then builds the result either with the
 * direct constructor or with a cached reflective constructor that applies the default. toJson
 * writes both keys in a fixed order and rejects a null value.
 */
package com.dortaro.supply.app.network.response.backenddriven.action

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class BDReportMissingAction_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<BDReportMissingAction.Data>() {
    /**
     * Index order matters: selectName returns 0 for "token" and 1 for "amplitude_event", and the
     * when branches below depend on that.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token", "amplitude_event")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "token")

    private val nullableBDAmplitudeEventAdapter: JsonAdapter<BDAmplitudeEvent?> =
        moshi.adapter<BDAmplitudeEvent?>(BDAmplitudeEvent::class.java, emptySet(), "amplitudeEvent")

    /**
     * Filled on the first object that lacks amplitude_event and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<BDReportMissingAction.Data>? = null

    /**
     * The capacity of 48 equals the text length: 21 for the prefix, 26 for the class name and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("BDReportMissingAction.Data").append(')')
        }

    override fun fromJson(reader: JsonReader): BDReportMissingAction.Data {
        var token: String? = null
        var amplitudeEvent: BDAmplitudeEvent? = null
        // All bits start set; bit 1 (value 2) stays set while amplitude_event is unseen, which
        // tells the default constructor to use its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present but null token fails here with unexpectedNull, while a missing key
                // fails only after endObject with missingProperty; a repeated key keeps its last
                // value.
                0 -> {
                    // token 的访问
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "token", "token", reader
                    )
                }
                1 -> {
                    // amplitude_event 的访问
                    amplitudeEvent = nullableBDAmplitudeEventAdapter.fromJson(reader)
                    // 清除第二位（mask）
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // 跳过未知字段
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: with amplitude_event present, -1 and 2.inv() gives -3, so the direct
        // constructor runs; without it mask0 stays -1.
        if (mask0 == -3) {
            // 设置参数可以直接访问
            return BDReportMissingAction.Data(
                token = token ?: throw Util.missingProperty("token", "token", reader),
                amplitudeEvent = amplitudeEvent,
            )
        } else {
            // constructor 访问
            val localConstructor: Constructor<BDReportMissingAction.Data> =
                this.constructorRef ?: BDReportMissingAction.Data::class.java.getDeclaredConstructor(
                    String::class.java,
                    BDAmplitudeEvent::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                token ?: throw Util.missingProperty("token", "token", reader),
                amplitudeEvent,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BDReportMissingAction.Data?) {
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
