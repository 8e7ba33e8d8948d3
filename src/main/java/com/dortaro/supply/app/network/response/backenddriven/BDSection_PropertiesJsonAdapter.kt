/*
 * Maps BDSection.Properties to and from a JSON object with three optional keys: round_corners,
 * component_spacing and edge_inset. Each key is decoded by a nullable adapter. fromJson tracks in
 * mask0 which keys appeared. When all three appeared it calls the constructor directly, and
 * otherwise it calls the defaults-filling constructor through a reflected, cached handle. toJson
 * always writes the three names in a fixed order.
 */
package com.dortaro.supply.app.network.response.backenddriven

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class BDSection_PropertiesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BDSection.Properties>() {
  /**
   * The order here fixes the branch numbers in fromJson: 0 is round_corners, 1 is
   * component_spacing and 2 is edge_inset.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("round_corners",
      "component_spacing", "edge_inset")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "roundedCorners")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "componentSpacing")

  private val nullableListOfDoubleAdapter: JsonAdapter<List<Double>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType),
      emptySet(), "edgeInset")

  @Volatile
  private var constructorRef: Constructor<BDSection.Properties>? = null

  override fun toString(): String = "GeneratedJsonAdapter(BDSection.Properties)"

  override fun fromJson(reader: JsonReader): BDSection.Properties? {
    var roundedCorners: Boolean? = null
    var componentSpacing: Double? = null
    var edgeInset: List<Double>? = null
    // Each key clears its own bit (0, 1 or 2), and a JSON null still clears it, so an explicit
    // null overrides the declared default. Example: if only round_corners is present, mask0 ends
    // as 0xfffffffe, leaving bits 1 and 2 set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          roundedCorners = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          componentSpacing = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          edgeInset = nullableListOfDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with bits 0 to 2 cleared, which happens only when all three keys were read.
    // Any missing key sends control to the reflective path.
    if (mask0 == 0xfffffff8.toInt()) {
      return BDSection.Properties(
        roundedCorners = roundedCorners,
        componentSpacing = componentSpacing,
        edgeInset = edgeInset
      )
    } else {
      val localConstructor: Constructor<BDSection.Properties> = this.constructorRef ?:
          BDSection.Properties::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          Double::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing mask tells the constructor which arguments to replace with their defaults,
      // and the final null fills the marker parameter.
      return localConstructor.newInstance(
          roundedCorners,
          componentSpacing,
          edgeInset,
          mask0,
          null
      )
    }
  }

  /**
   * Null fields of value_ are handed to the nullable adapters, and whether they appear in the
   * output depends on the writer's null settings.
   */
  override fun toJson(writer: JsonWriter, value_: BDSection.Properties?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("round_corners")
    nullableBooleanAdapter.toJson(writer, value_.roundedCorners)
    writer.name("component_spacing")
    nullableDoubleAdapter.toJson(writer, value_.componentSpacing)
    writer.name("edge_inset")
    nullableListOfDoubleAdapter.toJson(writer, value_.edgeInset)
    writer.endObject()
  }
}
