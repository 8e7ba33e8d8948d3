/*
 * Converts TabResponse to and from a JSON object whose snake_case keys map to camelCase
 * properties. The nested header, section-list and paging types go to Moshi adapters obtained when
 * the adapter is built. fromJson treats sections as required, so both a JSON null and an absent
 * key raise errors. The other three properties are tracked in a default bit mask, which chooses
 * between the primary constructor and a cached synthetic constructor found by reflection. toJson
 * writes all four keys in a fixed order.
 */
package com.dortaro.supply.app.network.response.mylimes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TabResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TabResponse>() {

    /**
     * Each key's position sets its selectName index. Index 2 is sections and index 3 is
     * pagination_info, which matches the mask bit each one clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tab_title", "tab_header",
        "sections", "pagination_info")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "tabTitle")

    private val nullableTabHeaderAdapter: JsonAdapter<TabResponse.TabHeader?> =
        moshi.adapter(TabResponse.TabHeader::class.java, emptySet(), "tabHeader")

    private val listOfSectionAdapter: JsonAdapter<List<TabResponse.Section>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TabResponse.Section::class.java),
        emptySet(), "sections")

    private val nullablePagingInfoAdapter: JsonAdapter<TabResponse.PagingInfo?> =
        moshi.adapter(TabResponse.PagingInfo::class.java, emptySet(), "pagingInfo")

    @Volatile
    private var constructorRef: Constructor<TabResponse>? = null

    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("TabResponse").append(')') }

    override fun fromJson(reader: JsonReader): TabResponse {
        var tabTitle: String? = null
        var tabHeader: TabResponse.TabHeader? = null
        var sections: List<TabResponse.Section>? = null
        var pagingInfo: TabResponse.PagingInfo? = null
        // Bit positions follow constructor parameter positions: bit 0 is tabTitle, bit 1 is
        // tabHeader and bit 3 is pagingInfo. Bit 2 (sections) is never cleared, because sections
        // is checked as a required value instead.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tabTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    tabHeader = nullableTabHeaderAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // A JSON null here fails at once through unexpectedNull. An absent key is
                    // caught after the loop by missingProperty.
                    sections = listOfSectionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sections", "sections", reader)
                }
                3 -> {
                    pagingInfo = nullablePagingInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff4 is -1 with bits 0, 1 and 3 cleared, meaning all three optional keys were
        // present. A body containing only sections leaves mask0 at -1, so the synthetic
        // constructor supplies all three defaults.
        return if (mask0 == 0xfffffff4.toInt()) {
            // Every parameter with a default was read, so the primary constructor can be used.
            if (sections == null) {
                throw Util.missingProperty("sections", "sections", reader)
            }
            TabResponse(
                    tabTitle = tabTitle,
                    tabHeader = tabHeader,
                    sections = sections,
                    pagingInfo = pagingInfo
            )
        } else {
            val constructor = constructorRef ?:
                    TabResponse::class.java.getDeclaredConstructor(String::class.java,
                    TabResponse.TabHeader::class.java, List::class.java,
                    TabResponse.PagingInfo::class.java, Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // This branch repeats the missing-sections check after the constructor lookup, so the
            // error is raised before any instance is built.
            if (sections == null) {
                throw Util.missingProperty("sections", "sections", reader)
            }
            constructor.newInstance(
                    tabTitle,
                    tabHeader,
                    sections,
                    pagingInfo,
                    mask0,
                    null
            )
        }
    }

    /**
     * Keys are written in the same order as the options list. Null properties are still passed to
     * the nullable adapters rather than skipped here.
     */
    override fun toJson(writer: JsonWriter, value_: TabResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tab_title")
        nullableStringAdapter.toJson(writer, value_.tabTitle)
        writer.name("tab_header")
        nullableTabHeaderAdapter.toJson(writer, value_.tabHeader)
        writer.name("sections")
        listOfSectionAdapter.toJson(writer, value_.sections)
        writer.name("pagination_info")
        nullablePagingInfoAdapter.toJson(writer, value_.pagingInfo)
        writer.endObject()
    }
}
