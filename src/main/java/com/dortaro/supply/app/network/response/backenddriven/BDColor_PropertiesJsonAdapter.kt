/*
 * Converts BDColor.Properties to and from JSON through Moshi, mapping the dark_mode_hex key to
 * darkModeHex. fromJson reads the object key by key and records in a bit mask whether the key
 * appeared. That mask then picks either the plain constructor or a cached reflective one that lets
 * the Kotlin default apply.
 */
package com.dortaro.supply.app.network.response.backenddriven

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class BDColor_PropertiesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BDColor.Properties>() {
    private val options: JsonReader.Options = JsonReader.Options.of("dark_mode_hex")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "darkModeHex")

    @Volatile
    private var constructorRef: Constructor<BDColor.Properties>? = null

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("BDColor.Properties").append(')') }

    override fun fromJson(reader: JsonReader): BDColor.Properties {
        var darkModeHex: String? = null
        // Bit 0 starts set and is cleared once dark_mode_hex is read, even when its value is JSON
        // null.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Any other key is skipped together with its value, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    darkModeHex = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffffe only when the key was present, so the read value, possibly
        // null, is passed directly.
        return if (mask == 0xfffffffe.toInt()) {

            BDColor.Properties(
                darkModeHex = darkModeHex
            )
        } else {
            // If the key is absent, the mask stays -1 with bit 0 set, and the default-argument
            // constructor uses the declared default; the lookup runs once and is kept in the
            // volatile field.
            val localConstructor: Constructor<BDColor.Properties> = this.constructorRef ?:
            BDColor.Properties::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            localConstructor.newInstance(
                darkModeHex,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BDColor.Properties?) {
        // Null cannot be written here; callers need nullSafe() for nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("dark_mode_hex")
        nullableStringAdapter.toJson(writer, value_.darkModeHex)
        writer.endObject()
    }
}
