/*
 * Converts JSON objects to BonusResponse values and back with Moshi's streaming reader and writer.
 * fromJson maps each of eight keys to an index through the options table and reads every value
 * with one shared nullable string adapter. It clears one bit of a mask for each key it sees. If
 * all eight keys appeared it calls the constructor directly; otherwise it passes the mask to
 * Kotlin's synthetic defaults constructor, which it finds once by reflection and caches. toJson
 * writes the same eight keys in the same order.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BonusResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BonusResponse>() {

    /**
     * The position of each key here is the index selectName returns, so this list and the when
     * branches below must stay aligned.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("payout_status",
        "payout_schedule_date", "bonus_id", "issued_date", "earnings", "category", "granter",
        "notes")

    /**
     * One adapter serves all eight fields because each one is a nullable String; a JSON null
     * yields null instead of an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "status")

    /**
     * Cached after the first reflective lookup; volatile makes the cached value visible across
     * threads, though two threads may still both look it up.
     */
    @Volatile
    private var constructorRef: Constructor<BonusResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BonusResponse)"

    override fun fromJson(reader: JsonReader): BonusResponse {
        var status: String? = null
        var date: String? = null
        var bonusId: String? = null
        var issuedDate: String? = null
        var earnings: String? = null
        var category: String? = null
        var granter: String? = null
        var notes: String? = null

        reader.beginObject()
        // Bit n stands for the n-th constructor parameter, from status at 0x01 to notes at 0x80; a
        // repeated key clears its bit again and keeps the later value.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    date = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    bonusId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    issuedDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    earnings = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    category = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    granter = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    notes = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff00 means the low eight bits are all clear, so every key was present and no
        // defaults are needed.
        if (mask0 == 0xffffff00.toInt()) {
            // All parameters with reflection default values are present.
            return BonusResponse(
                status = status,
                date = date,
                bonusId = bonusId,
                issuedDate = issuedDate,
                earnings = earnings,
                category = category,
                granter = granter,
                notes = notes
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor = constructorRef ?:
		        BonusResponse::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // Example: with only bonus_id and notes present, mask0 is 0xffffff7b; the six bits
            // still set make the constructor use the null defaults for the other fields. The final
            // null fills the marker parameter.
            return localConstructor.newInstance(
                status,
                date,
                bonusId,
                issuedDate,
                earnings,
                category,
                granter,
                notes,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BonusResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written on each call in constructor order; null fields reach the writer,
        // which omits them unless serializeNulls is enabled.
        writer.name("payout_status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("payout_schedule_date")
        nullableStringAdapter.toJson(writer, value_.date)
        writer.name("bonus_id")
        nullableStringAdapter.toJson(writer, value_.bonusId)
        writer.name("issued_date")
        nullableStringAdapter.toJson(writer, value_.issuedDate)
        writer.name("earnings")
        nullableStringAdapter.toJson(writer, value_.earnings)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value_.category)
        writer.name("granter")
        nullableStringAdapter.toJson(writer, value_.granter)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value_.notes)
        writer.endObject()
    }
}
