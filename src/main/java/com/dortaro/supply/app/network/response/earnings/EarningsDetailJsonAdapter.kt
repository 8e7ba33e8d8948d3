/*
 * Reads and writes EarningsDetail as a JSON object whose only key is records, handing each array
 * element to the Record adapter that Moshi supplies. fromJson walks the object's names, stores the
 * matched value in a local and clears a bit in mask. If every key was seen, it calls the plain
 * constructor. Otherwise it calls a reflected constructor that takes the mask, so properties that
 * never appeared get their defaults.
 */
package com.dortaro.supply.app.network.response.earnings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EarningsDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EarningsDetail>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("records")

    private val listOfRecordAdapter: JsonAdapter<List<EarningsDetail.Record>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, EarningsDetail.Record::class.java),
            emptySet(),
            "records"
        )

    /**
     * Looked up on the first object that lacks records, then reused; volatile so a reference
     * stored by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<EarningsDetail>? = null

    override fun fromJson(reader: JsonReader): EarningsDetail {
        reader.beginObject()
        var records: List<EarningsDetail.Record>? = null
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
                    records = listOfRecordAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("records", "records", reader)
                    mask = mask and 1.inv()
                }
            }
        }

        reader.endObject()

        // Only bit 0 is used, so -1 with bit 0 cleared gives -2, which means records was present.
        return if (mask == -2) {
            EarningsDetail(records!!)
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor
            val constructor = constructorRef
                ?: EarningsDetail::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            // The trailing null fills the marker parameter; records may still be null here, and
            // the set bit tells the constructor to use its default instead.
            constructor.newInstance(records, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: EarningsDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("records")
        listOfRecordAdapter.toJson(writer, value_.records)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(EarningsDetail)"
    }
}
