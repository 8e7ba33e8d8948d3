/*
 * Converts one form unit between JSON and FetchTaxFormResponse.TaxFormUnitResponse, whose only
 * key, data, is required and non-null. The nested object is handed to the adapter Moshi supplies
 * for TaxFormUnitDataResponse. A JSON null value and a missing key each fail with a Moshi data
 * exception, and unknown keys are skipped.
 */
package com.dortaro.supply.app.network.response.taxform

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FetchTaxFormResponse_TaxFormUnitResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FetchTaxFormResponse.TaxFormUnitResponse>() {

    private val options: JsonReader.Options = JsonReader.Options
            .of("data")

    private val taxFormUnitDataResponseAdapter:
            JsonAdapter<FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse> =
            moshi.adapter(FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse::class.java,
            emptySet(), "data")

    override fun toString(): String = buildString(62) {
            append("GeneratedJsonAdapter(").append("FetchTaxFormResponse.TaxFormUnitResponse")
            .append(')') }

    override fun fromJson(reader: JsonReader): FetchTaxFormResponse.TaxFormUnitResponse {
        var data_: FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null fails at once through unexpectedNull, before any later keys
                    // are read.
                    data_ = taxFormUnitDataResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                    "data", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching here without a data key means data_ is still null, and missingProperty reports
        // it instead of building an incomplete object.
        return FetchTaxFormResponse.TaxFormUnitResponse(
                data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FetchTaxFormResponse.TaxFormUnitResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        taxFormUnitDataResponseAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
