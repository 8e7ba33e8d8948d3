/*
 * Converts BDFont to and from JSON through Moshi. fromJson walks the object's keys and checks the
 * two required strings as it reads them. It notes in a bit mask whether the optional properties
 * key appeared, then builds the object either directly or through a cached reflective constructor
 * that applies the Kotlin default. toJson writes all three keys in a fixed order, delegating
 * nested properties to the adapter Moshi supplies for BDFont.Properties.
 */
package com.dortaro.supply.app.network.response.backenddriven

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class BDFontJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BDFont>() {
    /**
     * selectName yields 0 for type, 1 for value, 2 for properties and -1 for any other key, which
     * is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "value",
            "properties")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "type")

    private val nullablePropertiesAdapter: JsonAdapter<BDFont.Properties?> =
            moshi.adapter(BDFont.Properties::class.java, emptySet(), "properties")

    @Volatile
    private var constructorRef: Constructor<BDFont>? = null

    override fun toString(): String = buildString(28) {
            append("GeneratedJsonAdapter(").append("BDFont").append(')') }

    override fun fromJson(reader: JsonReader): BDFont {
        var type: String? = null
        var value: String? = null
        var properties: BDFont.Properties? = null
        // Only properties, the one parameter with a default, is tracked: bit 2 is cleared when its
        // key is read; type and value are checked separately.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required string fails at once with
                    // unexpectedNull, while a missing key fails later with missingProperty.
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                1 -> {
                    value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("value__", "value", reader)
                    }
                }
                2 -> {
                    properties = nullablePropertiesAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // For example, all three keys present leaves the mask at 0xfffffffb, so the primary
        // constructor gets the read values.
        return if (mask == 0xfffffffb.toInt()) {
            BDFont(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                value = value ?: throw Util.missingProperty("value__", "value", reader),
                properties = properties
            )
        } else {
            // For example, if properties is absent, the mask stays -1 and its bit stays set. The
            // default-argument constructor then fills in null for it, while type and value are
            // passed directly.
            val localConstructor: Constructor<BDFont> = this.constructorRef ?:
            BDFont::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    BDFont.Properties::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                type ?: throw Util.missingProperty("type", "type", reader),
                value ?: throw Util.missingProperty("value__", "value", reader),
                properties,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BDFont?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        // The properties key is written even when null; whether the null shows up follows the
        // writer's serializeNulls setting.
        writer.name("properties")
        nullablePropertiesAdapter.toJson(writer, value_.properties)
        writer.endObject()
    }
}
