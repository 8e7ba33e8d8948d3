/*
 * Converts a BatterySample to and from a JSON object with the keys timestamp, battery_level and
 * is_charging, using Moshi adapters fetched once in the constructor. fromJson reads the keys in
 * any order into nullable locals, skips unknown keys, then builds the sample. It throws if
 * timestamp or battery_level is null or never seen, while a missing or null is_charging stays
 * null. toJson rejects a null sample and writes all three keys in a fixed order, writing
 * is_charging even when it is null.
 */
package com.dortaro.apm.impl.sampler

import com.dortaro.apm.impl.sampler.BatterySampler.BatterySample
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BatterySampler_BatterySampleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BatterySample>() {
  /**
   * selectName returns the index of the matched name here, so the branches 0, 1 and 2 in fromJson
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("timestamp", "battery_level",
      "is_charging")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "timestamp")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "batteryLevel")

  /**
   * The boxed Boolean type lets a JSON null be read and written for is_charging.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isCharging")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("BatterySampler.BatterySample").append(')') }

  override fun fromJson(reader: JsonReader): BatterySample {
    var timestamp: Long? = null
    var batteryLevel: Int? = null
    var isCharging: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
            "timestamp", reader)
        1 -> batteryLevel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("batteryLevel",
            "battery_level", reader)
        2 -> isCharging = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BatterySample(
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        batteryLevel = batteryLevel ?: throw Util.missingProperty("batteryLevel", "battery_level",
            reader),
        isCharging = isCharging
    )
  }

  override fun toJson(writer: JsonWriter, value_: BatterySample?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.name("battery_level")
    intAdapter.toJson(writer, value_.batteryLevel)
    writer.name("is_charging")
    nullableBooleanAdapter.toJson(writer, value_.isCharging)
    writer.endObject()
  }
}
