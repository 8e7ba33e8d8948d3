/*
 * Converts the tax object, two nullable strings keyed "amount" and "title", to and from JSON with
 * Moshi. fromJson records in a bit mask which keys it saw. It builds the object directly when both
 * keys appeared, or otherwise through a reflective constructor cached in constructorRef. toJson
 * writes both keys in a fixed order.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [EarningsSummary.Tax]. Both `amount` and `title` are read and written as
 * nullable strings; unknown JSON keys are skipped.
 */
class EarningsSummary_TaxJsonAdapter(moshi: Moshi) : JsonAdapter<EarningsSummary.Tax>() {

    /**
     * selectName returns 0 for "amount" and 1 for "title", and the when branches and mask bits in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "title")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "amount"
    )

    /**
     * Filled on the first fallback lookup and reused afterwards; concurrent first calls may each
     * look it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<EarningsSummary.Tax>? = null

    override fun fromJson(reader: JsonReader): EarningsSummary.Tax? {
        var amount: String? = null
        var title: String? = null
        // All bits set means every parameter still takes its default, and each key found clears
        // its own bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    amount = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    // A key present with a JSON null still clears its bit, so an explicit null
                    // gives null while an absent key gives the default.
                    mask = mask and 0x00000002.inv()
                }
                -1 -> {
                    // Skip unknown or discarded.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, which happens only when both keys appeared; with
        // only amount present, mask stays -2 and the constructor path runs.
        if (mask == -4) {
            // Both fields were present in the JSON.
            return EarningsSummary.Tax(
                amount = amount,
                title = title
            )
        }
        // Fields missing from the JSON fall back to their defaults via the synthetic constructor.
        val constructor = constructorRef
            ?: EarningsSummary.Tax::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // Set bits in mask tell this constructor which arguments to replace with defaults; the
        // trailing null fills the marker parameter.
        return constructor.newInstance(
            amount,
            title,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: EarningsSummary.Tax?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        nullableStringAdapter.toJson(writer, value_.amount)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EarningsSummary.Tax)"
}
