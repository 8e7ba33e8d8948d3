/*
 * Converts MapFilterUpdateRequest.Filter to and from a JSON object with "id" and "data" keys.
 * fromJson scans the object, matches names by their index in options, and builds the Filter from
 * whatever it found, leaving missing fields null. toJson writes both keys in that order. The data
 * field goes through Moshi's adapter for Any, so on read it arrives as generic JSON values such as
 * maps, lists, strings, numbers or booleans.
 */
package com.dortaro.supply.app.network.request.map

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException

class MapFilterUpdateRequest_FilterJsonAdapter(moshi: Moshi) :
    JsonAdapter<MapFilterUpdateRequest.Filter>(){
  private val options: JsonReader.Options = JsonReader.Options.of("id", "data")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableAnyAdapter: JsonAdapter<Any?> =
      moshi.adapter(Any::class.java, emptySet(), "data")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("MapFilterUpdateRequest.Filter").append(')')
    }

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): MapFilterUpdateRequest.Filter {
    var id: String? = null
    var data: Any? = null

    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        // A Selection object sent as data comes back as a Map, not a Selection instance, and its
        // numbers come back as Double.
        1 -> data = nullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MapFilterUpdateRequest.Filter(
        id = id,
        data = data)
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: MapFilterUpdateRequest.Filter?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("data")
    nullableAnyAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
