/*
 * Reads and writes one RadioGroupOption as a JSON object with just two optional string keys, value
 * and content. A single nullable string adapter serves both fields. fromJson keeps the last
 * occurrence of each key and drops any other key, and toJson always writes value before content.
 */
package com.dortaro.supply.app.network.response.taxform

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class
FetchTaxFormResponse_TaxFormUnitResponse_TaxFormUnitDataResponse_TaxFormRadioGroup_RadioGroupOptionJsonAdapter(moshi: Moshi) :
    JsonAdapter<FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormRadioGroup.RadioGroupOption>()
    {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "content")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "value")

  // 121 = 21 prefix characters + 99 for the dotted class name + 1 closing parenthesis.
  override fun toString(): String = buildString(121) {
      append("GeneratedJsonAdapter(").append("FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormRadioGroup.RadioGroupOption").append(')')
  }

  override fun fromJson(reader: JsonReader):
      FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormRadioGroup.RadioGroupOption {
    var value1: String? = null
    var content: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> value1 = nullableStringAdapter.fromJson(reader)
        1 -> content = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject fails unless the loop has consumed every name, which is why unknown names are
    // skipped rather than left in the stream.
    reader.endObject()
    return FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormRadioGroup.RadioGroupOption(
        value = value1,
        content = content
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormRadioGroup.RadioGroupOption?) {
    // A null option cannot be written directly. The list adapter that writes these options reaches
    // this method only for the elements it holds.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
