/*
 * Converts EarningsBonusesResponse.Bonus to and from JSON with Moshi, using the same scheme as the
 * parent response's adapter. fromJson reads id, amount and creation_time through one shared String
 * adapter and tracks which keys it has seen in a bit mask. A complete object uses the direct
 * constructor, and a partial one uses the cached reflective defaults constructor. toJson writes
 * the three keys back in a fixed order.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EarningsBonusesResponse_BonusJsonAdapter(moshi: Moshi) : JsonAdapter<EarningsBonusesResponse.Bonus>() {
    /**
     * Positions 0 to 2 correspond to the when branches in fromJson; reordering one without the
     * other would put values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "amount",
            "creation_time"
        )

    /**
     * Shared by all three fields, since each one is a nullable string.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "id"
    )

    /**
     * Cached after the first partial object, so later partial objects skip the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<EarningsBonusesResponse.Bonus>? = null

    override fun toString(): String = "GeneratedJsonAdapter(EarningsBonusesResponse.Bonus)"

    override fun fromJson(reader: JsonReader): EarningsBonusesResponse.Bonus {
        var id: String? = null
        var amount: String? = null
        var creationTime: String? = null

        // Bits 1, 2 and 4 stand for id, amount and creation_time, and each is cleared when its key
        // is read.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    amount = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    creationTime = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"a","amount":"5"} leaves bit 4 set, so mask is 3.inv() rather than
        // 7.inv(), and the reflective path builds the object with creationTime at its default.
        return if (mask == 7.inv()) {
            // All values we need have been assigned.
            EarningsBonusesResponse.Bonus(
                id = id,
                amount = amount,
                creationTime = creationTime
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST", "USELESS_CAST")
            val localConstructor: Constructor<EarningsBonusesResponse.Bonus> = run {
                var ctr = constructorRef
                if (ctr == null) {
                    // This parameter list must follow the Bonus constructor; if a property is
                    // added or removed without changing it, getDeclaredConstructor throws
                    // NoSuchMethodException.
                    ctr = EarningsBonusesResponse.Bonus::class.java
                        .getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                        )
                        .also { constructorRef = it }
                }
                ctr
            } as Constructor<EarningsBonusesResponse.Bonus>
            localConstructor.newInstance(
                id,
                amount,
                creationTime,
                mask,
                /* DefaultConstructorMarker */null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EarningsBonusesResponse.Bonus?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Keys outside the options table were skipped on read, so they are not written out here.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("amount")
        nullableStringAdapter.toJson(writer, value_.amount)
        writer.name("creation_time")
        nullableStringAdapter.toJson(writer, value_.creationTime)
        writer.endObject()
    }
}
