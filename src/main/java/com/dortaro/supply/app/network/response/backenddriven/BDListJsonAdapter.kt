/*
 * Reads and writes BDList as a JSON object with "id", "type" and "sections" keys, using separate
 * nullable and non-null String adapters and a List<BDSection> adapter. All three properties have
 * defaults, so fromJson tracks present keys in a bit mask and rejects explicit nulls for type and
 * sections. A cached reflective constructor supplies defaults for keys that were absent.
 */
package com.dortaro.supply.app.network.response.backenddriven

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BDListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BDList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "sections")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type")

    /**
     * Built from a parameterized List<BDSection> type, so each element is read by the BDSection
     * adapter.
     */
    private val listOfBDSectionAdapter: JsonAdapter<List<BDSection>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BDSection::class.java),
        emptySet(), "sections")

    @Volatile
    private var constructorRef: Constructor<BDList>? = null

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("BDList").append(')')
    }

    override fun fromJson(reader: JsonReader): BDList {
        var id: String? = null
        var type: String? = null
        var sections: List<BDSection>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // An explicit null for type throws rather than falling back to "list"; only an
                    // absent key gets the default.
                    type = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    sections = listOfBDSectionAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("sections", "sections", reader)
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
        // This is equal only when all three keys were read, which is why the casts below cannot
        // fail: type and sections were checked non-null when read.
        return if (mask0 == 0xfffffff8.toInt()) {
            @Suppress("USELESS_CAST")
            BDList(
                id = id,
                type = type as String,
                sections = sections as List<BDSection>
            )
        } else {
            // For example, a body with only "sections" leaves the mask at 0xfffffffb, so this path
            // runs and the constructor gives id null and type "list". Type is passed here as null,
            // and it is ignored because its bit is set.
            val localConstructor = this.constructorRef ?:
                    BDList::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            localConstructor.newInstance(
                id,
                type,
                sections,
                mask0,
                null
            )
        }
    }

    /**
     * Writes id, type and sections in that order; a null id follows the writer's serializeNulls
     * setting.
     */
    override fun toJson(writer: JsonWriter, value_: BDList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("sections")
        listOfBDSectionAdapter.toJson(writer, value_.sections)
        writer.endObject()
    }
}
