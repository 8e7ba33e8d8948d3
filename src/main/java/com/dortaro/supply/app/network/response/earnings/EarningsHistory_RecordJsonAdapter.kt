/*
 * Converts JSON objects to EarningsHistory.Record values and back with Moshi's streaming reader
 * and writer. fromJson matches keys against a prebuilt options table and records in a bit mask
 * which of the three keys appeared. If all three appeared it calls the constructor directly;
 * otherwise it finds a synthetic constructor by reflection and passes it the mask. toJson writes
 * the three keys in a fixed order. The cached constructor field is the only state that outlives a
 * call.
 */
package com.dortaro.supply.app.network.response.earnings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EarningsHistory_RecordJsonAdapter(moshi: Moshi) :
    JsonAdapter<EarningsHistory.Record>() {

    /**
     * The key order sets the index that selectName returns: 0 for start_time_utc, 1 for date and 2
     * for extra_info; the when branches below depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("start_time_utc", "date",
        "extra_info")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "startTime")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "date")

    /**
     * The constructor is looked up once and then reused; volatile makes one thread's cached value
     * visible to the others, though two threads may still both look it up.
     */
    @Volatile
    private var constructorRef: Constructor<EarningsHistory.Record>? = null

    override fun toString(): String = "GeneratedJsonAdapter(EarningsHistory.Record)"

    override fun fromJson(reader: JsonReader): EarningsHistory.Record {
        var startTime: String? = null
        var date: String? = null
        var extraInfo: String? = null

        reader.beginObject()
        // All bits start set, and each key read clears its own bit (start_time_utc bit 0, date bit
        // 1, extra_info bit 2); a repeated key overwrites the earlier value and clears the same
        // bit again.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    startTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    date = stringAdapter.fromJson(reader)
                    // Moshi's String adapter returns null for a JSON null, which this property
                    // does not accept, so the read fails with an error naming both the property
                    // and the JSON key.
                    if (date == null) {
                        throw Util.unexpectedNull("date", "date", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    extraInfo = stringAdapter.fromJson(reader)
                    if (extraInfo == null) {
                        throw Util.unexpectedNull("extraInfo", "extra_info", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffff8 only when the three low bits are all cleared, which means
        // every key appeared.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with reflection default values are present.
            return EarningsHistory.Record(
                startTime = startTime,
                date = date!!,
                extraInfo = extraInfo!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor = constructorRef ?:
		        EarningsHistory.Record::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // Example: with only start_time_utc and date present, mask0 is 0xfffffffc, so bit 2
            // stays set and tells the synthetic constructor to use the default for extraInfo. The
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(
                startTime,
                date,
                extraInfo,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EarningsHistory.Record?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("start_time_utc")
        // A null startTime is still handed to the writer, which by default drops the whole
        // name/value pair unless serializeNulls is on.
        nullableStringAdapter.toJson(writer, value_.startTime)
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("extra_info")
        stringAdapter.toJson(writer, value_.extraInfo)
        writer.endObject()
    }
}
