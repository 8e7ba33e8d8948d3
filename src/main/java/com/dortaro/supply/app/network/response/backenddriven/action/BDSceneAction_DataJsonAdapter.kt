/*
 * Converts between BDSceneAction.Data and JSON, reading and writing "type", "scene_name",
 * "amplitude_event" and "value". fromJson gathers every key into locals and builds the object from
 * the first three, choosing a direct or a reflective constructor call through the default mask.
 * Only afterwards does it assign value, because that property lives outside the constructor.
 * toJson writes all four keys, nulls included.
 */
package com.dortaro.supply.app.network.response.backenddriven.action

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BDSceneAction_DataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BDSceneAction.Data>() {
    /**
     * Positions here are the indices the when branches in fromJson match on, so the order must
     * stay in step with them.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type",
            "scene_name",
            "amplitude_event",
            "value",
        )

    /**
     * Serves both type and scene_name, since both are non-null strings; the last argument only
     * names the property in error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "type",
        )

    private val nullableBDAmplitudeEventAdapter: JsonAdapter<BDAmplitudeEvent?> =
        moshi.adapter(
            BDAmplitudeEvent::class.java,
            emptySet(),
            "amplitudeEvent",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "value",
        )

    @Volatile
    private var constructorRef: Constructor<BDSceneAction.Data>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
            .append("BDSceneAction.Data")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): BDSceneAction.Data {
        var type: String? = null
        var sceneName: String? = null
        var amplitudeEvent: BDAmplitudeEvent? = null
        var value: String? = null

        // Only bit 2 is ever cleared, because amplitudeEvent is the only constructor parameter
        // here with a default.
        var mask1 = -1
        // Keeps an absent key apart from an explicit null, so a missing "value" leaves the
        // property at its initializer instead of overwriting it.
        var sawValue = false // whether "value" was present in the JSON

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> { // type
                    // An explicit JSON null throws unexpectedNull, while an absent key throws
                    // missingProperty later at construction.
                    type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                }
                1 -> { // scene_name
                    sceneName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sceneName", "scene_name", reader)
                }
                2 -> { // amplitude_event
                    amplitudeEvent = nullableBDAmplitudeEventAdapter.fromJson(reader)
                    mask1 = mask1 and 0x4.inv() // clear bit index 2
                }
                3 -> { // value (post-assign)
                    value = nullableStringAdapter.fromJson(reader)
                    sawValue = true
                }
            }
        }
        reader.endObject()

        // Fast path: amplitude_event present => mask1 == -5 (bit index 2 cleared)
        val result: BDSceneAction.Data = if (mask1 == -5) {
            // Example: -1 and 0x4.inv() is -1 and -5, giving -5; any other mask means
            // amplitude_event never arrived.
            BDSceneAction.Data(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                sceneName = sceneName ?: throw Util.missingProperty("sceneName", "scene_name", reader),
                amplitudeEvent = amplitudeEvent
            )
        } else {
            val localConstructor = this.constructorRef
            val cons = localConstructor ?: run {
                // Signature is the two strings, the event, the int mask and the marker, matching
                // the synthetic default-arguments constructor Kotlin generates.
                val ctor = BDSceneAction.Data::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    BDAmplitudeEvent::class.java,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = ctor
                ctor
            }
            cons.newInstance(
                /* type = */ type ?: throw Util.missingProperty("type", "type", reader),
                /* sceneName = */ sceneName ?: throw Util.missingProperty("sceneName", "scene_name", reader),
                /* amplitudeEvent = */ amplitudeEvent,
                /* mask = */ mask1,
                /* DefaultConstructorMarker = */ null
            )
        }

        // Runs after construction on both paths, so value is set however the object was built.
        if (sawValue) {
            result.value = value
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: BDSceneAction.Data?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("scene_name")
        stringAdapter.toJson(writer, value_.sceneName)
        writer.name("amplitude_event")
        nullableBDAmplitudeEventAdapter.toJson(writer, value_.amplitudeEvent)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
