/*
 * Converts BootstrapResponse.BadNetworkConfigData, which holds a Boolean, an Int and two Float
 * values, to and from a JSON object. fromJson clears one mask bit for each key it reads. It then
 * uses the plain constructor if all four keys were present, and otherwise the Kotlin defaults
 * constructor with the mask, so missing keys get default values. toJson writes all four keys in a
 * fixed order.
 */
package com.dortaro.supply.app.network.response

import com.dortaro.supply.app.network.response.BootstrapResponse.BadNetworkConfigData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A JSON adapter for [BootstrapResponse.BadNetworkConfigData].
 */
internal class BootstrapResponse_BadNetworkConfigDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BadNetworkConfigData>() {
  /**
   * selectName returns the index in this list, and the when branches below rely on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enabled", "ms_delay",
      "percent_delayed", "percent_timeout")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "enabled")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "msDelay")

  /**
   * This adapter serves both percent_delayed and percent_timeout.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> =
      moshi.adapter<Float?>(Float::class.javaObjectType, emptySet(), "percentDelayed")

  @Volatile
  private var constructorRef: Constructor<BadNetworkConfigData>? = null

  override fun toString(): String = buildString(60) {
    append("GeneratedJsonAdapter(").append("BootstrapResponse.BadNetworkConfigData").append(')')
  }

  override fun fromJson(reader: JsonReader): BadNetworkConfigData {
    var enabled: Boolean? = null
    var msDelay: Int? = null
    var percentDelayed: Float? = null
    var percentTimeout: Float? = null
    // Bits 0 to 3 track the four keys in options order, and -1 means none has been seen yet; an
    // explicit JSON null still clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // enabled
            enabled = nullableBooleanAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            // ms_delay
            msDelay = nullableIntAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            // percent_delayed
            percentDelayed = nullableFloatAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            // percent_timeout
            percentTimeout = nullableFloatAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 is -1 with its low four bits cleared; for {"enabled":true,"ms_delay":500}, mask0
    // ends as 0xfffffffc, so bits 2 and 3 tell the defaults constructor to supply percentDelayed
    // and percentTimeout.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BadNetworkConfigData(
        enabled = enabled,
        msDelay = msDelay,
        percentDelayed = percentDelayed,
        percentTimeout = percentTimeout
      )
    }
    // Reflectively invoke the synthetic defaults constructor (includes DefaultConstructorMarker)
    val localConstructor: Constructor<BadNetworkConfigData> = this.constructorRef ?:
        BadNetworkConfigData::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, Int::class.javaObjectType, Float::class.javaObjectType, Float::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    // mask0 and a null marker follow the four values in the order given to getDeclaredConstructor;
    // if those types do not match, the lookup throws.
    return localConstructor.newInstance(
        enabled,
        msDelay,
        percentDelayed,
        percentTimeout,
        mask0,
        null
    )
  }

  /**
   * A null value throws rather than writing JSON null; an adapter wrapped with nullSafe() handles
   * null before this point.
   */
  override fun toJson(writer: JsonWriter, value_: BadNetworkConfigData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enabled")
    nullableBooleanAdapter.toJson(writer, value_.enabled)
    writer.name("ms_delay")
    nullableIntAdapter.toJson(writer, value_.msDelay)
    writer.name("percent_delayed")
    nullableFloatAdapter.toJson(writer, value_.percentDelayed)
    writer.name("percent_timeout")
    nullableFloatAdapter.toJson(writer, value_.percentTimeout)
    writer.endObject()
  }
}
