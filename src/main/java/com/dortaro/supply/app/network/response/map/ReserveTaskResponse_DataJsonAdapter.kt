/*
 * Reads and writes ReserveTaskResponse.Data, a JSON object holding one required attributes object.
 * That object is handed to whatever adapter Moshi supplies for ReserveTaskResponse.Attributes.
 * fromJson ignores any other key and fails if attributes is null or absent.
 */
package com.dortaro.supply.app.network.response.map

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReserveTaskResponse_DataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReserveTaskResponse.Data>() {
  private val options: JsonReader.Options = JsonReader.Options.of("attributes")

  private val attributesAdapter: JsonAdapter<ReserveTaskResponse.Attributes> =
      moshi.adapter(ReserveTaskResponse.Attributes::class.java, emptySet(), "attributes")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ReserveTaskResponse.Data").append(')')
    }

  override fun fromJson(reader: JsonReader): ReserveTaskResponse.Data {
    var attributes: ReserveTaskResponse.Attributes? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails at once, while a missing key fails only after endObject, when the
        // constructor is called. If attributes appears twice, the last one wins.
        0 -> attributes = attributesAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("attributes", "attributes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole nested value, so an unknown object or array of any depth
          // is passed over.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReserveTaskResponse.Data(
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ReserveTaskResponse.Data?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attributes")
    attributesAdapter.toJson(writer, value.attributes)
    writer.endObject()
  }
}
