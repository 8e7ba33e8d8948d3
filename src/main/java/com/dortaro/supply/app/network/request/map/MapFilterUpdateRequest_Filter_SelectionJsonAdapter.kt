/*
 * Converts MapFilterUpdateRequest.Filter.Selection to and from a JSON object whose "selections"
 * key holds a map from names to booleans. Reading walks the object's names, hands the "selections"
 * value to a Moshi map adapter and skips everything else. Writing emits that one key. The adapter
 * throws rather than writing when it is given a null Selection.
 */
package com.dortaro.supply.app.network.request.map

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.io.IOException

class MapFilterUpdateRequest_Filter_SelectionJsonAdapter(moshi: Moshi) :
        JsonAdapter<MapFilterUpdateRequest.Filter.Selection>() {

  private val options: JsonReader.Options = JsonReader.Options.of("selections")

  private val nullableMapOfStringBooleanAdapter: JsonAdapter<Map<String, Boolean?>?> =
          moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Boolean::class.javaObjectType), emptySet(), "selections")

  override fun toString(): String {
    return buildString(61) {
      append("GeneratedJsonAdapter(").append("MapFilterUpdateRequest.Filter.Selection").append(')')
    }
  }

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): MapFilterUpdateRequest.Filter.Selection {
    var selections: Map<String, Boolean?>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          selections = nullableMapOfStringBooleanAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject needs the cursor at the closing brace, and the loop puts it there because it ends
    // only when hasNext is false.
    reader.endObject()
    return MapFilterUpdateRequest.Filter.Selection(
            selections = selections)
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: MapFilterUpdateRequest.Filter.Selection?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("selections")
    nullableMapOfStringBooleanAdapter.toJson(writer, value_.selections)
    writer.endObject()
  }
}
