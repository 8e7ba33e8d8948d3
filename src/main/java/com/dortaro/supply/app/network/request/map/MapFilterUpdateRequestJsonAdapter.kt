/*
 * Reads and writes MapFilterUpdateRequest as a JSON object with a single "filters" key. It hands
 * the list and its elements to a Moshi list adapter, which in turn uses whatever adapter Moshi has
 * for Filter.
 */
package com.dortaro.supply.app.network.request.map

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.io.IOException

class MapFilterUpdateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<MapFilterUpdateRequest>() {
  /**
   * selectName returns index 0 in this option set when the name is "filters".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("filters")

  private val nullableListOfFilterAdapter: JsonAdapter<List<MapFilterUpdateRequest.Filter?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MapFilterUpdateRequest.Filter::class.java), emptySet(), "filters")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("MapFilterUpdateRequest").append(')')
    }

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): MapFilterUpdateRequest {
    var filters: List<MapFilterUpdateRequest.Filter?>? = null

    reader.beginObject()

    while (reader.hasNext()) {
      // selectName returns -1 for any other name, and a repeated "filters" key overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        0 -> filters = nullableListOfFilterAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "filters" is absent, the request is built with null filters rather than failing.
    return MapFilterUpdateRequest(
        filters = filters)
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: MapFilterUpdateRequest?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
    writer.beginObject()
    writer.name("filters")
    nullableListOfFilterAdapter.toJson(writer, value_.filters)
    writer.endObject()
  }
}
