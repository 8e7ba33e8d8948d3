/*
 * Reads and writes BDImage as a JSON object with "type", "value" and "action" keys, accepted in
 * any order on input. A missing or null type or value throws. A bit mask records whether action
 * appeared, and it decides between the plain constructor and a cached reflective one that supplies
 * defaults.
 */
package com.dortaro.supply.app.network.response.backenddriven

import com.dortaro.supply.app.network.response.backenddriven.action.BDAction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BDImageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BDImage>() {
    /**
     * selectName returns the position in this list, so the when-branches and the mask bits in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "value", "action")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type")

    private val nullableBDActionAdapter: JsonAdapter<BDAction?> =
        moshi.adapter(BDAction::class.java, emptySet(), "action")

    @Volatile
    private var constructorRef: Constructor<BDImage>? = null

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("BDImage").append(')')
    }

    override fun fromJson(reader: JsonReader): BDImage {
        var type: String? = null
        var value_: String? = null
        var action: BDAction? = null
        // All bits start set, and reading "action" clears bit 2: -1 and 0xfffffffb gives
        // 0xfffffffb, which is the value tested after the loop.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, while an absent key is caught only after the
                // loop by missingProperty.
                0 -> type = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("type", "type", reader)
                1 -> value_ = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("value__", "value", reader)
                2 -> {
                    action = nullableBDActionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffb.toInt()) {
            @Suppress("USELESS_CAST")
            BDImage(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                value = value_ ?: throw Util.missingProperty("value__", "value", reader),
                action = action
            )
        } else {
            // This branch runs when action was absent; the constructor is looked up once and kept
            // in the volatile field for later calls and other threads.
            val localConstructor = this.constructorRef ?:
                    BDImage::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    BDAction::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            // The mask and the trailing null fill the extra parameters of Kotlin's
            // default-arguments constructor, which then uses the default for action.
            localConstructor.newInstance(
                type ?: throw Util.missingProperty("type", "type", reader),
                value_ ?: throw Util.missingProperty("value__", "value", reader),
                action,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BDImage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("action")
        nullableBDActionAdapter.toJson(writer, value_.action)
        writer.endObject()
    }
}
