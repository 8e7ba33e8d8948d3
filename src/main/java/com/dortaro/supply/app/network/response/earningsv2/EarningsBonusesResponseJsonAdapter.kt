/*
 * Converts EarningsBonusesResponse to and from JSON with Moshi. fromJson walks the object's keys
 * once, matches each against the options table, and hands each value to a nested adapter resolved
 * from the given Moshi. A bit mask records which keys appeared. When all five appeared, fromJson
 * calls the constructor directly; otherwise it uses the reflective defaults constructor cached in
 * constructorRef.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EarningsBonusesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EarningsBonusesResponse>() {
    /**
     * Index order must match the when branches in fromJson: selectName returns 0 for
     * "batch_offset" up to 4 for "data", and -1 for any other name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "batch_offset",
            "next_batch_offset",
            "total_record",
            "subtitle",
            "data"
        )

    /**
     * One Int adapter is shared by all three number fields, so it is resolved once per adapter
     * instance.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "batchOffset"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "subtitle"
        )

    /**
     * Decodes "data" as a list whose elements go through the adapter that moshi resolves for
     * EarningsBonusesResponse.Bonus.
     */
    private val nullableListOfBonusAdapter: JsonAdapter<List<EarningsBonusesResponse.Bonus>?> =
        moshi.adapter<List<EarningsBonusesResponse.Bonus>?>(
            Types.newParameterizedType(
                MutableList::class.java,
                EarningsBonusesResponse.Bonus::class.java
            ),
            emptySet(),
            "list"
        )

    @Volatile
    private var constructorRef: Constructor<EarningsBonusesResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(EarningsBonusesResponse)"

    override fun fromJson(reader: JsonReader): EarningsBonusesResponse {
        var batchOffset: Int? = null
        var nextBatchOffset: Int? = null
        var totalRecord: Int? = null
        var subtitle: String? = null
        var list: List<EarningsBonusesResponse.Bonus>? = null

        // Every bit starts set, and each key read clears its own bit (batch_offset 1,
        // next_batch_offset 2, total_record 4, subtitle 8, data 0x10). A key given as JSON null
        // still counts as read.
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
                    batchOffset = nullableIntAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    nextBatchOffset = nullableIntAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    totalRecord = nullableIntAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    subtitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    list = nullableListOfBonusAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // Example: a body holding only batch_offset and data leaves mask equal to 0x11.inv(). That
        // is not 0x1f.inv(), so the else branch runs, and the still-set bits 2, 4 and 8 make the
        // other three fields take their defaults.
        return if (mask == 0x1f.inv()) {
            // All values we need have been assigned.
            EarningsBonusesResponse(
                batchOffset = batchOffset,
                nextBatchOffset = nextBatchOffset,
                totalRecord = totalRecord,
                subtitle = subtitle,
                list = list
            )

        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST", "USELESS_CAST")
            val localConstructor: Constructor<EarningsBonusesResponse> = run {
                var ctr = constructorRef
                if (ctr == null) {
                    ctr = EarningsBonusesResponse::class.java
                        .getDeclaredConstructor(
                            Int::class.javaObjectType,
                            Int::class.javaObjectType,
                            Int::class.javaObjectType,
                            String::class.java,
                            MutableList::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                        )
                        .also { constructorRef = it }
                }
                ctr
            } as Constructor<EarningsBonusesResponse>
            // Argument order mirrors the getDeclaredConstructor signature: the five values, then
            // the mask, then null for the marker.
            localConstructor.newInstance(
                batchOffset,
                nextBatchOffset,
                totalRecord,
                subtitle,
                list,
                mask,
                /* DefaultConstructorMarker */null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EarningsBonusesResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Writes exactly these five keys in a fixed order, so names skipped by fromJson are not
        // carried over.
        writer.beginObject()
        writer.name("batch_offset")
        nullableIntAdapter.toJson(writer, value_.batchOffset)
        writer.name("next_batch_offset")
        nullableIntAdapter.toJson(writer, value_.nextBatchOffset)
        writer.name("total_record")
        nullableIntAdapter.toJson(writer, value_.totalRecord)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("data")
        nullableListOfBonusAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
