/*
 * Converts EarningsHistory to and from a JSON object with title and records keys. It uses a String
 * adapter for title and a list adapter whose element type is EarningsHistory.Record. fromJson
 * accepts keys in any order, skips unknown ones, rejects JSON null for either key and marks each
 * key it finds by clearing a bit in mask. The mask then decides between the two-argument
 * constructor and the cached reflected one that fills defaults, and toJson always writes both
 * keys.
 */
package com.dortaro.supply.app.network.response.earnings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EarningsHistoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EarningsHistory>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "records")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val listOfRecordAdapter: JsonAdapter<List<EarningsHistory.Record>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, EarningsHistory.Record::class.java),
            emptySet(),
            "records"
        )

    /**
     * Looked up on the first object that lacks a key, then reused; volatile so a reference stored
     * by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<EarningsHistory>? = null

    override fun fromJson(reader: JsonReader): EarningsHistory {
        reader.beginObject()
        var title: String? = null
        var records: List<EarningsHistory.Record>? = null
        // Each cleared bit marks a property read from the JSON
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    records = listOfRecordAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("records", "records", reader)
                    mask = mask and 2.inv()
                }
            }
        }

        reader.endObject()

        // Clearing bits 0 and 1 from -1 gives -4. With only title present the mask is -3, so
        // records takes its default of an empty list.
        return if (mask == -4) {
            EarningsHistory(
                title!!,
                records!!
            )
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor
            val constructor = constructorRef
                ?: EarningsHistory::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            // title or records may still be null here; a set bit tells the constructor to use the
            // default for that slot instead.
            constructor.newInstance(
                title,
                records,
                mask,
                null
            )
        }
    }

    /**
     * A null value throws here rather than writing JSON null; the message points callers to
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: EarningsHistory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("records")
        listOfRecordAdapter.toJson(writer, value_.records)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(EarningsHistory)"
    }
}
