/*
 * Converts PayPeriodsResponse.Weeks to and from JSON objects with the keys subtitle and data,
 * handing each value to a delegate adapter fetched from Moshi at construction. fromJson records
 * which keys appeared in a bit mask. When both keys appeared, it calls the two-argument
 * constructor. Otherwise it reflectively calls the default-argument constructor, so absent fields
 * keep their declared defaults. toJson always writes both keys, null values included.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PayPeriodsResponse_WeeksJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PayPeriodsResponse.Weeks>() {
    /**
     * The key order fixes the indices that selectName returns: 0 for subtitle and 1 for data.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subtitle", "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "subtitle")

    private val nullableListOfWeekDataAdapter: JsonAdapter<List<PayPeriodsResponse.Weeks.WeekData>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PayPeriodsResponse.Weeks.WeekData::class.java),
            emptySet(), "data")

    /**
     * This is looked up on first need and then cached. Volatile makes a reference stored by one
     * thread visible to the others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PayPeriodsResponse.Weeks>? = null

    override fun toString(): String {
        val result = StringBuilder(46)
        result.append("GeneratedJsonAdapter(").append("PayPeriodsResponse.Weeks").append(')')
        return result.toString()
    }

    override fun fromJson(reader: JsonReader): PayPeriodsResponse.Weeks? {
        var result: PayPeriodsResponse.Weeks?
        var subtitle: String? = null
        var data: List<PayPeriodsResponse.Weeks.WeekData>? = null
        // All bits start set. Bit 0 is cleared when subtitle is read and bit 1 when data is read,
        // even if the JSON value is null.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    subtitle = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    data = this.nullableListOfWeekDataAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffffc only when both low bits were cleared, meaning both keys were
        // present.
        if (mask == 0xfffffffc.toInt()) {
            result = PayPeriodsResponse.Weeks(subtitle, data)
        } else {
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                constructorRef = PayPeriodsResponse.Weeks::class.java.getDeclaredConstructor(String::class.java,
                        java.util.List::class.java, Int::class.javaPrimitiveType!!,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }
            result = constructorRef.newInstance(subtitle, data, mask, null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: PayPeriodsResponse.Weeks?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subtitle")
        this.nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("data")
        this.nullableListOfWeekDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
