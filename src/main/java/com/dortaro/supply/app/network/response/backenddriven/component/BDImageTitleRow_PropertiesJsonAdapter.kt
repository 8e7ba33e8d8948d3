/*
 * Converts a row's Properties object, which holds only an optional background color, between JSON
 * and Kotlin. fromJson keeps background_color when present, ignores every other key, and records
 * its presence in a one-bit mask; toJson writes the background_color name followed by the color
 * through the color adapter.
 */
package com.dortaro.supply.app.network.response.backenddriven.component

import com.dortaro.supply.app.network.response.backenddriven.BDColor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BDImageTitleRow_PropertiesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BDImageTitleRow.Properties>() {
    /**
     * Index 0 is background_color; selectName gives -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("background_color")

    private val nullableBDColorAdapter: JsonAdapter<BDColor?> =
        moshi.adapter(BDColor::class.java, emptySet(), "backgroundColor")

    @Volatile
    private var constructorRef: Constructor<BDImageTitleRow.Properties>? = null

    /**
     * 48 is the exact length of the text built.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("BDImageTitleRow.Properties").append(')')
    }

    override fun fromJson(reader: JsonReader): BDImageTitleRow.Properties {
        var backgroundColor: BDColor? = null

        reader.beginObject()
        // Bit 0 stands for backgroundColor; it is cleared once the key is read, even if its value
        // is null.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    backgroundColor = nullableBDColorAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
            }
        }
        reader.endObject()
        // The defaulted property was present in the JSON
        if (mask0 == 0xfffffffe.toInt()) {
            return BDImageTitleRow.Properties(
                backgroundColor = backgroundColor
            )
        } else {
            // Looked up once and cached; the mask tells Kotlin's defaults constructor to use
            // backgroundColor's default, and the null fills the marker slot.
            val localConstructor: Constructor<BDImageTitleRow.Properties> = this.constructorRef
                ?: BDImageTitleRow.Properties::class.java.getDeclaredConstructor(BDColor::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(backgroundColor, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: BDImageTitleRow.Properties?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("background_color")
        nullableBDColorAdapter.toJson(writer, value_.backgroundColor)
        writer.endObject()
    }
}
