/*
 * Converts the "data" object of a cancel-task-reason response, which holds a required id, type and
 * nested attributes, to and from CancelTaskReasonResponse.Data. Strings go through Moshi's String
 * adapter, and attributes go through the Attributes adapter obtained from the same Moshi instance.
 * Every key is required, so no default parameters come into play.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CancelTaskReasonResponse_DataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CancelTaskReasonResponse.Data>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "attributes")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val attributesAdapter: JsonAdapter<CancelTaskReasonResponse.Attributes> =
      moshi.adapter(CancelTaskReasonResponse.Attributes::class.java, emptySet(), "attributes")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("CancelTaskReasonResponse.Data").append(')') }

  override fun fromJson(reader: JsonReader): CancelTaskReasonResponse.Data {
    var id: String? = null
    var type: String? = null
    var attributes: CancelTaskReasonResponse.Attributes? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Each of the three keys throws on an explicit null; a key sent twice keeps its last
          // value.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
        }
        2 -> {
          attributes = attributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes",
              "attributes", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys, such as extra fields in the payload, are discarded whole, along with any
          // nested objects or arrays they hold.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in argument order, so a body lacking both id and type reports id.
    return CancelTaskReasonResponse.Data(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CancelTaskReasonResponse.Data?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("attributes")
    attributesAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }
}
