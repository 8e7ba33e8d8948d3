/*
 * Reads and writes TabInfoResponse as a JSON object with "title" and "tabs" keys, using Moshi
 * delegate adapters fetched once when the adapter is built. fromJson records which keys appeared
 * in a bit mask. It uses the plain constructor when both keys were present, and otherwise Kotlin's
 * synthetic defaults constructor, whose reflective lookup is cached. toJson writes both keys and
 * rejects a null value.
 */
package com.dortaro.supply.app.network.response.mylimes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TabInfoResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TabInfoResponse>() {

    /**
     * The order of these names fixes the selectName results 0 and 1 handled below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title",
        "tabs")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    private val listOfTabAdapter: JsonAdapter<List<TabInfoResponse.Tab>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TabInfoResponse.Tab::class.java),
        emptySet(), "tabs")

    @Volatile
    private var constructorRef: Constructor<TabInfoResponse>? = null

    /**
     * Capacity 37 is exactly the result's length: 21 for the prefix, 15 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("TabInfoResponse").append(')') }

    override fun fromJson(reader: JsonReader): TabInfoResponse {
        var title: String? = null
        var tabs: List<TabInfoResponse.Tab>? = null
        // Starts with every default bit set. Clearing bit N marks constructor parameter N as
        // supplied, so the defaults constructor keeps a default only where the bit is still set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A tabs key that is present but JSON null is rejected instead of falling back
                    // to the empty-list default.
                    tabs = listOfTabAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tabs",
                            "tabs", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means bits 0 and 1 are both cleared. With only "title" present, mask0 is
        // 0xfffffffe, so the synthetic constructor runs and tabs becomes emptyList().
        return if (mask0 == 0xfffffffc.toInt()) {
            // Every parameter with a default was read, so the primary constructor can be used.
            TabInfoResponse(
                    title = title,
                    tabs = tabs!!
            )
        } else {
            // Two threads may both look up the constructor at once, but each stores an equivalent
            // result.
            val constructor = constructorRef ?:
                    TabInfoResponse::class.java.getDeclaredConstructor(
                    String::class.java, List::class.java, Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
                    }
            constructor.newInstance(
                    title,
                    tabs,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TabInfoResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("tabs")
        listOfTabAdapter.toJson(writer, value_.tabs)
        writer.endObject()
    }
}
