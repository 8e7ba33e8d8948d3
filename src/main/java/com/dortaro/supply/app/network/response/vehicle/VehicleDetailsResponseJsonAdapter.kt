/*
 * Reads and writes VehicleDetailsResponse as JSON through streaming calls. fromJson matches each
 * key against a fixed options table and hands the list and string values to adapters taken from
 * Moshi at construction. It clears one mask bit for each key it sees. If both keys appeared it
 * calls the primary constructor; otherwise it passes the mask to a defaults constructor found by
 * reflection, so absent fields take their declared defaults. toJson writes both keys in a fixed
 * order.
 */
package com.dortaro.supply.app.network.response.vehicle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VehicleDetailsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VehicleDetailsResponse>() {
  /**
   * selectName returns 0 for data and 1 for section_title, so the when branches in fromJson depend
   * on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "section_title")

  private val nullableListOfItemAdapter: JsonAdapter<List<VehicleDetailsResponse.Item>?> =
      moshi.adapter<List<VehicleDetailsResponse.Item>?>(Types.newParameterizedType(List::class.java,
      VehicleDetailsResponse.Item::class.java), emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "title")

  /**
   * Looked up on the first read that misses a key, then reused by later reads.
   */
  @Volatile
  private var constructorRef: Constructor<VehicleDetailsResponse>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("VehicleDetailsResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): VehicleDetailsResponse {
    var data: List<VehicleDetailsResponse.Item>? = null
    var title: String? = null
    // A cleared bit marks a field read from the JSON; set bits fall back to constructor defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = nullableListOfItemAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown keys are consumed along with their values so the loop can move on.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Seeing both keys clears bits 0 and 1, so -1 becomes 0xfffffffe and then 0xfffffffc. With
    // only data present the mask stays 0xfffffffe, and the defaults constructor runs.
    if (mask0 == 0xfffffffc.toInt()) {
      return VehicleDetailsResponse(
          data,
          title
          )
    } else {
      var constructorRef =
          this.constructorRef
      if (constructorRef == null) {
        constructorRef = VehicleDetailsResponse::class.java.getDeclaredConstructor(List::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructorRef
      }
      return constructorRef!!.newInstance(
          data,
          title,
          mask0,
          null
          )
    }
  }

  override fun toJson(writer: JsonWriter, value_: VehicleDetailsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableListOfItemAdapter.toJson(writer, value_.data)
    writer.name("section_title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
