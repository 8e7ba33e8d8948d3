/*
 * Moshi adapter that maps JSON to the sealed MapFilter types and back. Reading first parses a
 * generic JSON tree, then dispatches on its filter_type string; writing emits the tree each filter
 * builds for itself through the same generic adapter.
 */
package com.dortaro.supply.app.network.response.map.filter

import com.dortaro.supply.app.network.response.JSONAdapter
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class MapFilterAdapter : JsonAdapter<MapFilter>() {

  private val jsonAdapter: JSONAdapter = JSONAdapter()

  @FromJson
  override fun fromJson(reader: JsonReader): MapFilter? {
    // A JSON null yields null before any type lookup happens.
    val json = jsonAdapter.fromJson(reader) ?: return null

    val filterType = json[FILTER_TYPE]?.string

    // A missing or unrecognised filter_type returns null rather than throwing, so such an entry
    // decodes as a null filter.
    return when (filterType) {
      MULTISELECTION -> MultiSelection.fromJson(json)
      RANGE -> Range.fromJson(json)
      else -> null
    }
  }

  @ToJson
  override fun toJson(writer: JsonWriter, value: MapFilter?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    val json = value.toJson()
    jsonAdapter.toJson(writer, json)
  }

  companion object {

    private const val FILTER_TYPE = "filter_type"

    private const val MULTISELECTION = "multiselection"
    private const val RANGE = "range"
  }
}
