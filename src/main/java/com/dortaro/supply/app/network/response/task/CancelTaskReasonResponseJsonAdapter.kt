/*
 * Turns a JSON object with one required "data" key into a CancelTaskReasonResponse and back,
 * handing the nested object to the Data adapter that Moshi supplies.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CancelTaskReasonResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CancelTaskReasonResponse>() {
  /**
   * Index 0 of these options matches "data"; selectName returns -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val dataAdapter: JsonAdapter<CancelTaskReasonResponse.Data> =
      moshi.adapter(CancelTaskReasonResponse.Data::class.java, emptySet(), "data")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("CancelTaskReasonResponse").append(')') }

  override fun fromJson(reader: JsonReader): CancelTaskReasonResponse {
    var data__: CancelTaskReasonResponse.Data? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null here throws at once, while a repeated "data" key simply
          // overwrites the earlier value.
          data__ = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key is only detected here, after the whole object is consumed, and throws a
    // missing-property error.
    return CancelTaskReasonResponse(
        data = data__ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CancelTaskReasonResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
