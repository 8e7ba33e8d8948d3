/*
 * Converts one TaxFormTextView to and from a JSON object with the keys name, content and hidden.
 * The only renaming is content: when reading it fills the htmlContent property, and when writing
 * it is taken from that property. The other two keys keep their names. Strings share one nullable
 * adapter and hidden uses a boxed-Boolean adapter, so any missing or null key ends up as Kotlin
 * null.
 */
package com.dortaro.supply.app.network.response.taxform

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class
FetchTaxFormResponse_TaxFormUnitResponse_TaxFormUnitDataResponse_TaxFormTextViewJsonAdapter(moshi: Moshi) :
    JsonAdapter<FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormTextView>()
    {
  // Indices 0 to 2 line up with the when branches, so a key named content returns 1 and is stored
  // in htmlContent.
  private val options: JsonReader.Options = JsonReader.Options.of("name", "content", "hidden")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "hidden")

  // 102 = 21 prefix characters + 80 for the class name + 1 closing parenthesis.
  override fun toString(): String = buildString(102) {
      append("GeneratedJsonAdapter(").append("FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormTextView").append(')')
  }

  override fun fromJson(reader: JsonReader):
      FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormTextView {
    var name: String? = null
    var htmlContent: String? = null
    var hidden: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> htmlContent = nullableStringAdapter.fromJson(reader)
        // hidden must be JSON true, false or null. A string such as "true" makes the boolean
        // adapter throw instead of being converted.
        2 -> hidden = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormTextView(
        name = name,
        htmlContent = htmlContent,
        hidden = hidden
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormTextView?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    // The key stays content on output, so a round trip keeps the server's field name even though
    // the property is htmlContent.
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.htmlContent)
    writer.name("hidden")
    nullableBooleanAdapter.toJson(writer, value_.hidden)
    writer.endObject()
  }
}
