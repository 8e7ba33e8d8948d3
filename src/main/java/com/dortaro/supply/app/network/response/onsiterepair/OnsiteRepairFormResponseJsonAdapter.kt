/*
 * Reads and writes OnsiteRepairFormResponse with Moshi in the same way as the section adapter.
 * fromJson reads form_type and form into nullable locals and checks them after the object closes.
 * Each element of form is decoded by the list adapter, which hands each element to the FormSection
 * adapter.
 */
package com.dortaro.supply.app.network.response.onsiterepair

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OnsiteRepairFormResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OnsiteRepairFormResponse>() {
    /**
     * Index 0 is form_type and index 1 is form, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("form_type", "form")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "formType")

    /**
     * A failure inside any section, such as a missing items key, propagates out of this call and
     * fails the whole response.
     */
    private val listOfFormSectionAdapter: JsonAdapter<List<FormSection>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, FormSection::class.java), emptySet(), "form")

    override fun toString(): String = "GeneratedJsonAdapter(" + "OnsiteRepairFormResponse" + ")"

    override fun fromJson(reader: JsonReader): OnsiteRepairFormResponse {
        var formType: String? = null
        var form: List<FormSection>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    formType = stringAdapter.fromJson(reader)
                    if (formType == null) {
                        throw Util.unexpectedNull("formType", "form_type", reader)
                    }
                }
                1 -> {
                    form = listOfFormSectionAdapter.fromJson(reader)
                    if (form == null) {
                        throw Util.unexpectedNull("form", "form", reader)
                    }
                }
                else -> {
                    // Unknown top-level keys are dropped without error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the form key is absent, this throws missingProperty even when form_type was read
        // successfully.
        return OnsiteRepairFormResponse(
                formType = formType ?: throw Util.missingProperty("formType", "form_type",
                        reader),
                form = form ?: throw Util.missingProperty("form", "form", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: OnsiteRepairFormResponse?) {
        // This adapter does not accept a null value; nullSafe must be used to write nulls.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("form_type")
        stringAdapter.toJson(writer, value.formType)
        writer.name("form")
        listOfFormSectionAdapter.toJson(writer, value.form)
        writer.endObject()
    }
}
