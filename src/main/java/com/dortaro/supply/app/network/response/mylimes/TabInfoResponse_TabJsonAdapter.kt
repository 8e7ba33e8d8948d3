/*
 * Converts TabInfoResponse.Tab to and from a JSON object with "title" and "type" keys, both
 * nullable strings read and written through one shared string adapter. Parsing records the keys it
 * sees in a bit mask. It uses the plain constructor only when both keys appeared, and otherwise
 * calls the cached synthetic defaults constructor so that missing fields get their null defaults.
 */
package com.dortaro.supply.app.network.response.mylimes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TabInfoResponse_TabJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TabInfoResponse.Tab>() {

    private val options: JsonReader.Options = JsonReader.Options.of("title", "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<TabInfoResponse.Tab>? = null

    /**
     * 41 = 21 for the prefix + 19 for "TabInfoResponse.Tab" + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("TabInfoResponse.Tab").append(')') }

    override fun fromJson(reader: JsonReader): TabInfoResponse.Tab {
        var title: String? = null
        var type: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys outside the options list give -1 and are skipped along with their values. A
            // repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // Unlike tabs in the parent adapter, an explicit JSON null is accepted here
                    // and kept as null.
                    type = nullableStringAdapter.fromJson(reader)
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
        // For example, {"type":"x"} clears only bit 1 and leaves 0xfffffffd, so the else branch
        // runs and title gets its default null.
        return if (mask0 == 0xfffffffc.toInt()) {
            // Every parameter with a default was read, so the primary constructor can be used.
            TabInfoResponse.Tab(
                    title = title,
                    type = type
            )
        } else {
            val constructor = constructorRef ?:
                    TabInfoResponse.Tab::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker slot of the synthetic
            // constructor.
            constructor.newInstance(
                    title,
                    type,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TabInfoResponse.Tab?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
