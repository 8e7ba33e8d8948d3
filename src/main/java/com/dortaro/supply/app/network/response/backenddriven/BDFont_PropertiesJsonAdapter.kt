/*
 * Converts BDFont.Properties to and from JSON through Moshi. Its weight and size are both
 * optional. fromJson clears one mask bit per key it sees and uses the plain constructor only when
 * both were present. Otherwise it uses a cached reflective constructor, so each missing field
 * takes its Kotlin default.
 */
package com.dortaro.supply.app.network.response.backenddriven

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class BDFont_PropertiesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BDFont.Properties>() {
    private val options: JsonReader.Options = JsonReader.Options.of("weight", "size")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "weight")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "size")

    @Volatile
    private var constructorRef: Constructor<BDFont.Properties>? = null

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("BDFont.Properties").append(')') }

    override fun fromJson(reader: JsonReader): BDFont.Properties {
        var weight: String? = null
        var size: Double? = null
        // Bit 0 tracks weight and bit 1 tracks size; each bit is cleared when its key is read,
        // even for a JSON null value.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    weight = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    size = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both keys were seen; for example, only weight present gives 0xfffffffe,
        // so the reflective path runs and size takes its default.
        return if (mask == 0xfffffffc.toInt()) {

            BDFont.Properties(
                weight = weight,
                size = size
            )
        } else {
            // Double is looked up as the boxed type to match the nullable parameter; the trailing
            // int and marker form the default-argument constructor signature, which is cached
            // after the first lookup.
            val localConstructor: Constructor<BDFont.Properties> = this.constructorRef ?:
            BDFont.Properties::class.java.getDeclaredConstructor(String::class.java,
                    Double::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            localConstructor.newInstance(
                weight,
                size,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BDFont.Properties?) {
        // Writing null throws here; wrap the adapter with nullSafe() for nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("weight")
        nullableStringAdapter.toJson(writer, value_.weight)
        writer.name("size")
        nullableDoubleAdapter.toJson(writer, value_.size)
        writer.endObject()
    }
}
