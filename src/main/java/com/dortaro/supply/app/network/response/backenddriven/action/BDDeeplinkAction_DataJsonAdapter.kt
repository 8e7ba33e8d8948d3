/*
 * Reads and writes the JSON object for BDDeeplinkAction.Data, mapping the keys url and
 * amplitude_event onto its two properties. fromJson walks the object once, filling nullable locals
 * and a bit mask that records whether the defaulted amplitude event was present. It then builds
 * Data either directly or through a cached reflective constructor that takes the mask. toJson
 * writes both keys back in a fixed order, and the cached constructor is the only state kept
 * between calls.
 */
package com.dortaro.supply.app.network.response.backenddriven.action

import com.dortaro.supply.app.network.response.backenddriven.action.BDDeeplinkAction.Data
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BDDeeplinkAction_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Data>() {
    /**
     * selectName returns the index of a key in this list, so 0 means url, 1 means amplitude_event
     * and -1 means any other key; the when branches in fromJson rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "url",
        "amplitude_event",
    )

    /**
     * The last argument only names the property in error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "url",
    )

    private val nullableBDAmplitudeEventAdapter: JsonAdapter<BDAmplitudeEvent?> =
        moshi.adapter(
            BDAmplitudeEvent::class.java,
            emptySet(),
            "amplitudeEvent",
        )

    /**
     * Filled on the first parse that lacks amplitude_event and reused afterwards; volatile lets
     * other threads see the cached constructor once it is stored.
     */
    @Volatile
    private var constructorRef: Constructor<Data>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("BDDeeplinkAction.Data").append(')')
    }

    override fun fromJson(reader: JsonReader): Data {
        var `url`: String? = null
        var `amplitudeEvent`: BDAmplitudeEvent? = null
        // All bits start set, and bit 1 (value 2) is cleared as soon as amplitude_event is read,
        // even when its JSON value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for url fails here with unexpectedNull, while an absent url
                    // fails only after the loop with missingProperty.
                    `url` = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                        reader)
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
        // 0xfffffffd is -1 with only bit 1 cleared. So {"url":"a","amplitude_event":null} takes
        // the direct path with a null event, while {"url":"a"} leaves mask0 at -1 and goes to the
        // reflective path, where the still-set bit makes Data use its own default.
        if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Data(
                `url` = `url` ?: throw Util.missingProperty("url", "url", reader),
                `amplitudeEvent` = `amplitudeEvent`
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<Data> = this.constructorRef ?: Data::class.java.getDeclaredConstructor(String::class.java, BDAmplitudeEvent::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter that distinguishes this constructor.
            return localConstructor.newInstance(
                `url` ?: throw Util.missingProperty("url", "url", reader),
                `amplitudeEvent`,
                mask0,
                null
            )
        }
    }

    /**
     * Throws instead of writing JSON null. Both keys are always named, and whether a null event
     * reaches the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("amplitude_event")
        nullableBDAmplitudeEventAdapter.toJson(writer, value_.amplitudeEvent)
        writer.endObject()
    }
}
