/*
 * Converts a checkbox entry between JSON and TaxFormCheckbox, mapping name, value, content,
 * checked_hide_names and hidden to key, value, content, checkedHideNames and hidden. All five
 * properties are nullable. A missing key and an explicit JSON null both give null, and the
 * constructor is always called directly with every argument. One String adapter serves name and
 * content, and one Boolean adapter serves value and hidden.
 */
package com.dortaro.supply.app.network.response.taxform

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FetchTaxFormResponse_TaxFormUnitResponse_TaxFormUnitDataResponse_TaxFormCheckboxJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormCheckbox>()
        {

    private val options: JsonReader.Options = JsonReader.Options
            .of("name", "value", "content", "checked_hide_names", "hidden")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "key")

    /**
     * The boxed java.lang.Boolean class is requested so that the adapter can return null instead
     * of failing on a JSON null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(java.lang.Boolean::class.java,
            emptySet(), "value")

    /**
     * Decodes checked_hide_names as a list of strings; the list itself may be null.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "checkedHideNames")

    override fun toString(): String = buildString(102) {
            append("GeneratedJsonAdapter(").append("FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormCheckbox")
            .append(')') }

    override fun fromJson(reader: JsonReader): FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormCheckbox {
        // Every local starts as null, and if a key repeats, the last occurrence wins because each
        // branch simply overwrites.
        var key: String? = null
        var value: Boolean? = null
        var content: String? = null
        var checkedHideNames: List<String>? = null
        var hidden: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    key = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    value = nullableBooleanAdapter.fromJson(reader)
                }
                2 -> {
                    content = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    checkedHideNames = nullableListOfStringAdapter.fromJson(reader)
                }
                4 -> {
                    hidden = nullableBooleanAdapter.fromJson(reader)
                }
                -1 -> {
                    // Names outside the five options are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No bitmask is kept here, so absent keys reach the constructor as null instead of any
        // declared default.
        return FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormCheckbox(
                key = key,
                value = value,
                content = content,
                checkedHideNames = checkedHideNames,
                hidden = hidden
        )
    }

    override
            /**
             * Writes the five keys in the same order as options, and each null property goes
             * through the delegate's null handling.
             */
            fun toJson(writer: JsonWriter,
            value_: FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormCheckbox?) {
        // Null input is rejected here; callers must wrap the adapter with nullSafe() to accept it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("value")
        nullableBooleanAdapter.toJson(writer, value_.value)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("checked_hide_names")
        nullableListOfStringAdapter.toJson(writer, value_.checkedHideNames)
        writer.name("hidden")
        nullableBooleanAdapter.toJson(writer, value_.hidden)
        writer.endObject()
    }
}
