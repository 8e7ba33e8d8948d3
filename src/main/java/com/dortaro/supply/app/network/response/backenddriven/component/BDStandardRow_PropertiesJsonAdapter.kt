/*
 * Reads and writes BDStandardRow.Properties, an object with a single optional background_color
 * key, through a Moshi BDColor adapter. fromJson uses a one-bit mask to tell an explicit value,
 * null included, apart from an absent key. Only when the key is absent does it go through the
 * reflectively cached default-argument constructor. toJson always writes the key.
 */
package com.dortaro.supply.app.network.response.backenddriven.component

import com.dortaro.supply.app.network.response.backenddriven.BDColor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BDStandardRow_PropertiesJsonAdapter(moshi: Moshi) :
    JsonAdapter<BDStandardRow.Properties>() {

    private val options: JsonReader.Options = JsonReader.Options.of("background_color")

    private val nullableBDColorAdapter: JsonAdapter<BDColor?> =
        moshi.adapter(BDColor::class.java, emptySet(), "backgroundColor")

    @Volatile
    private var constructorRef: Constructor<BDStandardRow.Properties>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("BDStandardRow.Properties").append(')')
    }

    override fun fromJson(reader: JsonReader): BDStandardRow.Properties {
        var backgroundColor: BDColor? = null
        // Bit 0 stays set until background_color is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    backgroundColor = nullableBDColorAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // mask0 equals 0xfffffffe only when the key appeared. For example, {"background_color":
        // null} passes null straight through, while {} leaves mask0 at -1.
        if (mask0 == 0xfffffffe.toInt()) {
            return BDStandardRow.Properties(
                backgroundColor = backgroundColor,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor = BDStandardRow.Properties::class.java.getDeclaredConstructor(
                    BDColor::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }
            // With bit 0 set, the constructor discards the null passed here and applies the
            // default for backgroundColor.
            return localConstructor.newInstance(
                backgroundColor,
                mask0,
                null,
            )
        }
    }

    /**
     * The key is written even when backgroundColor is null, which leaves null handling to the
     * color adapter and the writer.
     */
    override fun toJson(writer: JsonWriter, value_: BDStandardRow.Properties?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("background_color")
        nullableBDColorAdapter.toJson(writer, value_.backgroundColor)
        writer.endObject()
    }
}
