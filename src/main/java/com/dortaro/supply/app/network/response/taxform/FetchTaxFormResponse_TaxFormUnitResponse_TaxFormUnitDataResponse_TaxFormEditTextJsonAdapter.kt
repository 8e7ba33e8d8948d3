/*
 * Converts one TaxFormEditText between its Kotlin object and a JSON object with the keys name,
 * value, hint, is_editable, is_required, type and hidden. fromJson reads the object once, matches
 * each key against options by index, and hands the value to one of two shared Moshi adapters, one
 * for nullable strings and one for nullable booleans. toJson writes the same seven keys back in a
 * fixed order. Every property is nullable, so a key that is absent simply stays null.
 */
package com.dortaro.supply.app.network.response.taxform

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class FetchTaxFormResponse_TaxFormUnitResponse_TaxFormUnitDataResponse_TaxFormEditTextJsonAdapter(moshi: Moshi) :
    JsonAdapter<FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormEditText>() {
  /**
   * Order matters here because selectName returns the position of the matched name, so index 0 is
   * name and index 6 is hidden. The when branches in fromJson must follow the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "value", "hint",
      "is_editable", "is_required", "type", "hidden")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  /**
   * javaObjectType asks for the boxed java.lang.Boolean rather than the primitive boolean, so a
   * JSON null can be read and written as Kotlin null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isEditable")

  /**
   * The capacity of 102 is the exact length of the result: 21 characters of prefix, 80 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(102) {
      append("GeneratedJsonAdapter(").append("FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormEditText").append(')')
  }

  override fun fromJson(reader: JsonReader):
      FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormEditText {
    var key: String? = null
    var value1: String? = null
    var hint: String? = null
    var isEditable: Boolean? = null
    var isRequired: Boolean? = null
    var type: String? = null
    var hidden: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The JSON key name fills the key property. If a key repeats in the input, each later
        // occurrence overwrites the earlier one, so the last one wins.
        0 -> key = nullableStringAdapter.fromJson(reader)
        1 -> value1 = nullableStringAdapter.fromJson(reader)
        2 -> hint = nullableStringAdapter.fromJson(reader)
        3 -> isEditable = nullableBooleanAdapter.fromJson(reader)
        4 -> isRequired = nullableBooleanAdapter.fromJson(reader)
        5 -> type = nullableStringAdapter.fromJson(reader)
        6 -> hidden = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormEditText(
        key = key,
        value = value1,
        hint = hint,
        isEditable = isEditable,
        isRequired = isRequired,
        type = type,
        hidden = hidden
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: FetchTaxFormResponse.TaxFormUnitResponse.TaxFormUnitDataResponse.TaxFormEditText?) {
    // Only a non-null object can be written. A caller holding a nullable value needs the
    // nullSafe() wrapper, which writes JSON null instead of reaching this throw.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All seven names are written even when a property is null. Whether such a pair appears in the
    // output depends on the writer's serializeNulls setting.
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.name("hint")
    nullableStringAdapter.toJson(writer, value_.hint)
    writer.name("is_editable")
    nullableBooleanAdapter.toJson(writer, value_.isEditable)
    writer.name("is_required")
    nullableBooleanAdapter.toJson(writer, value_.isRequired)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("hidden")
    nullableBooleanAdapter.toJson(writer, value_.hidden)
    writer.endObject()
  }
}
