/*
 * Reads and writes FormSection as a JSON object through Moshi. fromJson collects the four fields,
 * in any order, into nullable locals and builds the object only after the whole object is read and
 * every field is present. toJson writes the same four names in a fixed order. Values are handed to
 * three delegate adapters that are looked up once from the Moshi instance when the adapter is
 * built.
 */
package com.dortaro.supply.app.network.response.onsiterepair

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FormSectionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FormSection>() {
    /**
     * selectName returns the position of the matched name in this list, so this order must match
     * the when branches 0 to 3 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("section_name",
            "show_broken_report", "selection_type", "items")

    /**
     * Shared by both string fields, section_name and selection_type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "sectionName")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "showReport")

    /**
     * Resolves the full generic type List<Map<String, String>> so Moshi can return a matching
     * adapter for the nested list and maps.
     */
    private val listOfMapOfStringStringAdapter: JsonAdapter<List<Map<String, String>>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)), emptySet(), "items")

    override fun toString(): String = "GeneratedJsonAdapter(" + "FormSection" + ")"

    /**
     * A key that appears twice is read twice and the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): FormSection {
        var sectionName: String? = null
        var showReport: Boolean? = null
        var selectionType: String? = null
        var items: List<Map<String, String>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A name that is not in options makes selectName return -1, which falls to the else
            // branch.
            when (reader.selectName(options)) {
                0 -> {
                    sectionName = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here with unexpectedNull, which is
                    // separate from a key that never appears and is only caught after the loop.
                    if (sectionName == null) {
                        throw Util.unexpectedNull("sectionName", "section_name", reader)
                    }
                }
                1 -> {
                    showReport = booleanAdapter.fromJson(reader)
                    if (showReport == null) {
                        throw Util.unexpectedNull("showReport", "show_broken_report", reader)
                    }
                }
                2 -> {
                    selectionType = stringAdapter.fromJson(reader)
                    if (selectionType == null) {
                        throw Util.unexpectedNull("selectionType", "selection_type", reader)
                    }
                }
                3 -> {
                    items = listOfMapOfStringStringAdapter.fromJson(reader)
                    if (items == null) {
                        throw Util.unexpectedNull("items", "items", reader)
                    }
                }
                else -> {
                    // Unknown keys are skipped together with their values, so extra fields from
                    // the server do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any local still null means its key never appeared; for example, an object with no items
        // key throws missingProperty for items.
        return FormSection(
                sectionName = sectionName ?: throw Util.missingProperty("sectionName",
                        "section_name", reader),
                showReport = showReport ?: throw Util.missingProperty("showReport",
                        "show_broken_report", reader),
                selectionType = selectionType ?: throw Util.missingProperty("selectionType",
                        "selection_type", reader),
                items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FormSection?) {
        // This adapter does not accept a null value; callers that need null must wrap it with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("section_name")
        stringAdapter.toJson(writer, value.sectionName)
        writer.name("show_broken_report")
        booleanAdapter.toJson(writer, value.showReport)
        writer.name("selection_type")
        stringAdapter.toJson(writer, value.selectionType)
        writer.name("items")
        listOfMapOfStringStringAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
