/*
 * Turns JSON into a ConfigData and writes a ConfigData back to JSON, matching keys against the
 * names in options and recording in a bit mask which of the five fields were read. fromJson reads
 * each known key through a delegate adapter for its type and skips unknown keys. When every key
 * was seen, it calls the public constructor. Otherwise it passes the mask to Kotlin's
 * default-argument constructor so that the missing fields get the defaults declared in ConfigData.
 * That constructor is looked up once and cached in constructorRef.
 */
package com.dortaro.supply.debug.badnetwork

import com.dravetix.badnetwork.config.EndPoint
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConfigDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ConfigData>() {
    /**
     * Index order here fixes the selectName results 0 to 4 below and the mask bit each key clears,
     * so a new key must be appended and given the next bit.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("enabled", "ms_delay", "percent_delayed", "percent_timeout", "endpoints")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "enabled")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "msDelay")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "percentDelay")
    /**
     * endpoints is the only field whose JSON null is accepted; a null from any primitive delegate
     * throws below.
     */
    private val nullableListOfEndPointAdapter: JsonAdapter<List<EndPoint>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, EndPoint::class.java), emptySet(), "endpoints")
    /**
     * The cache is shared across calls and threads. If two threads race, both do the same lookup
     * and store equal constructors.
     */
    @Volatile
    private var constructorRef: Constructor<ConfigData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ConfigData)"

    override fun fromJson(reader: JsonReader): ConfigData {
        var enabled: Boolean = false
        var msDelay: Int = 0
        var percentDelay: Float = 0f
        var percentTimeout: Float = 0f
        var endpoints: List<EndPoint>? = null
        // The mask starts as -1, with every bit set. Each key that is read clears its own bit,
        // from bit 0 for enabled up to bit 4 for endpoints. A bit still set at the end means the
        // field takes its declared default.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
                            "enabled", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    msDelay = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msDelay",
                            "ms_delay", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    percentDelay = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("percentDelay",
                            "percent_delayed", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    percentTimeout = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("percentTimeout",
                            "percent_timeout", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    endpoints = nullableListOfEndPointAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared, so all five keys were read. For
        // {"enabled":true,"ms_delay":500} the mask ends as 0xfffffffc, bits 2 to 4 stay set, and
        // this branch is skipped.
        if (mask0 == 0xffffffe0.toInt()) {
            // All constructor arguments are present, so we can use the known constructor.
            return ConfigData(
                enabled = enabled,
                msDelay = msDelay,
                percentDelay = percentDelay,
                percentTimeout = percentTimeout,
                endpoints = endpoints
            )
        }
        // Reflectively get the synthetic constructor or throw if we have missing mandatory parameters.
        var localConstructor: Constructor<ConfigData>? = constructorRef
        if (localConstructor == null) {
            // Lookup the constructor with an extra mask parameter.
            // That way we can reflectively call it when all other params are present but we still have defaulted.
            localConstructor = ConfigData::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                java.util.List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = localConstructor
        }
        // For each set mask bit, Kotlin's default-argument constructor ignores the zero or null
        // passed here and uses ConfigData's default. In the example above, percentDelay,
        // percentTimeout and endpoints take their defaults. The trailing null fills the marker
        // slot.
        return localConstructor.newInstance(
            enabled,
            msDelay,
            percentDelay,
            percentTimeout,
            endpoints,
            mask0,
            null)
    }

    override fun toJson(writer: JsonWriter, value_: ConfigData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written with the same spellings as options, so fromJson matches each key
        // instead of skipping it.
        writer.beginObject()
        writer.name("enabled")
        booleanAdapter.toJson(writer, value_.enabled)
        writer.name("ms_delay")
        intAdapter.toJson(writer, value_.msDelay)
        writer.name("percent_delayed")
        floatAdapter.toJson(writer, value_.percentDelay)
        writer.name("percent_timeout")
        floatAdapter.toJson(writer, value_.percentTimeout)
        writer.name("endpoints")
        nullableListOfEndPointAdapter.toJson(writer, value_.endpoints)
        writer.endObject()
    }
}
