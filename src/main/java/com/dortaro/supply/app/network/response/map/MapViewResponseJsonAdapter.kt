/*
 * Converts MapViewResponse to and from JSON through Moshi. It reads two keys: a Double zoom level
 * and a list of map items, whose items are decoded by the adapter Moshi resolves for
 * MapItemResponse. fromJson records in a bit mask which keys appeared. If both appeared, it calls
 * the constructor directly; otherwise it uses a default-arguments constructor looked up by
 * reflection and cached. toJson writes both keys in a fixed order.
 */
package com.dortaro.supply.app.network.response.map

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

public class MapViewResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MapViewResponse>() {
  /**
   * selectName returns the position of a key in this list, so index 0 means the zoom level and
   * index 1 means map_items.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("density_pin_zoom_level",
      "map_items")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "densityPinZoomLevel")

  /**
   * The parameterized List type lets Moshi pick an adapter that decodes each element as a
   * MapItemResponse.
   */
  private val nullableListOfMapItemResponseAdapter:
      JsonAdapter<List<MapViewResponse.MapItemResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      MapViewResponse.MapItemResponse::class.java), emptySet(), "mapItems")

  @Volatile
  private var constructorRef: Constructor<MapViewResponse>? = null

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("MapViewResponse").append(')')
  }

  public override fun fromJson(reader: JsonReader): MapViewResponse {
    var densityPinZoomLevel: Double? = null
    var mapItems: List<MapViewResponse.MapItemResponse>? = null
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // DENSITY_PIN_ZOOM_LEVEL
          densityPinZoomLevel = nullableDoubleAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // MAP_ITEMS
          mapItems = nullableListOfMapItemResponseAdapter.fromJson(reader)
          // Bit 1 marks map_items as present. With both keys read, -1 is ANDed with 0xfffffffe and
          // with 0xfffffffd, which leaves 0xfffffffc.
          _mask0 = _mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If only density_pin_zoom_level arrives, the mask stays 0xfffffffd and this test fails. The
    // item list then gets its default through the reflective path.
    if (_mask0 == 0xfffffffc.toInt()) {
      // Every defaulted field was present, call the constructor directly
      return MapViewResponse(
          densityPinZoomLevel = densityPinZoomLevel,
          mapItems = mapItems
      )
    }
    // Missing fields take their defaults through the synthetic default constructor
    val localConstructor: Constructor<MapViewResponse> = this.constructorRef
        ?: MapViewResponse::class.java.getDeclaredConstructor(Double::class.javaObjectType,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
    // Arguments follow the parameter order given to getDeclaredConstructor. Set mask bits tell the
    // constructor which properties take their defaults.
    return localConstructor.newInstance(
        densityPinZoomLevel,
        mapItems,
        _mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MapViewResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both names are always passed to the writer, and null property values go to the nullable
    // adapters.
    writer.beginObject()
    writer.name("density_pin_zoom_level")
    nullableDoubleAdapter.toJson(writer, value_.densityPinZoomLevel)
    writer.name("map_items")
    nullableListOfMapItemResponseAdapter.toJson(writer, value_.mapItems)
    writer.endObject()
  }
}
