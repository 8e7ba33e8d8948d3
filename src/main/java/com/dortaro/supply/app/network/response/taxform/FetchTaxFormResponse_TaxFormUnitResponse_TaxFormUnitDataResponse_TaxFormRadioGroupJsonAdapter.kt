/*
 * Maps one TaxFormRadioGroup to and from a JSON object keyed name, title, options, is_required,
 * value and hidden. Strings and booleans go through shared nullable adapters. The options array
 * goes to a list adapter whose element type is RadioGroupOption, so each option object is parsed
 * by the adapter Moshi supplies for that type. fromJson fills locals by option index and builds
 * the object at the end, and toJson writes the six names in the same order.
 */
package com.dortaro.supply.app.network.response.taxform

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class
FetchTaxFormResponse_TaxFormUnitResponse_TaxFormUnitDataResponse_TaxFormRadioGroupJsonAdapter(moshi: Moshi) :
    JsonAdapter<FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormRadioGroup>()
    {
  // The index order here, from 0 for name to 5 for hidden, must match the when branches in
  // fromJson. The JSON name key fills the key property.
  private val options: JsonReader.Options = JsonReader.Options.of("name", "title", "options",
      "is_required", "value", "hidden")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  // Types.newParameterizedType builds List<RadioGroupOption> at runtime, because a Kotlin class
  // literal cannot carry the element type.
  private val nullableListOfRadioGroupOptionAdapter: JsonAdapter<List<FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormRadioGroup.RadioGroupOption>?>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormRadioGroup.RadioGroupOption::class.java),
      emptySet(), "options")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isRequired")

  override fun toString(): String = buildString(104) {
      append("GeneratedJsonAdapter(").append("FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormRadioGroup").append(')')
  }

  override fun fromJson(reader: JsonReader):
      FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormRadioGroup {
    var key: String? = null
    var title: String? = null
    // This local shadows the options property, which is why selectName below reaches the field
    // through this.options.
    var options: List<FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormRadioGroup.RadioGroupOption>? = null
    var isRequired: Boolean? = null
    var value1: String? = null
    var hidden: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> key = nullableStringAdapter.fromJson(reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        // A JSON null leaves options null instead of an empty list, while an empty array gives an
        // empty list.
        2 -> options = nullableListOfRadioGroupOptionAdapter.fromJson(reader)
        3 -> isRequired = nullableBooleanAdapter.fromJson(reader)
        4 -> value1 = nullableStringAdapter.fromJson(reader)
        5 -> hidden = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a nested object or array as a whole, so an extra field of any shape
          // leaves the reader at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormRadioGroup(
        key = key,
        title = title,
        options = options,
        isRequired = isRequired,
        value = value1,
        hidden = hidden
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormRadioGroup?) {
    // A null group can only be written through the nullSafe() wrapper, which emits JSON null
    // before this check is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("options")
    // Each element of the list is written by the RadioGroupOption adapter, and an empty list
    // becomes an empty JSON array.
    nullableListOfRadioGroupOptionAdapter.toJson(writer, value_.options)
    writer.name("is_required")
    nullableBooleanAdapter.toJson(writer, value_.isRequired)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.name("hidden")
    nullableBooleanAdapter.toJson(writer, value_.hidden)
    writer.endObject()
  }
}
