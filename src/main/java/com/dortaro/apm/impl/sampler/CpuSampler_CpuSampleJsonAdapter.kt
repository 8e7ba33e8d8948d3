/*
 * Reads and writes a CpuSample as a JSON object with the keys timestamp and cpu_usage, using Long
 * and Double adapters taken from Moshi once at construction. fromJson accepts the keys in any
 * order, skips unknown keys together with their values, and throws if either key is null or never
 * seen. toJson rejects a null sample and writes both keys.
 */
package com.dortaro.apm.impl.sampler

import com.dortaro.apm.impl.sampler.CpuSampler.CpuSample
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CpuSampler_CpuSampleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CpuSample>() {
  /**
   * selectName returns 0 for timestamp and 1 for cpu_usage, matching the when branches in
   * fromJson, so reordering these names breaks that mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("timestamp", "cpu_usage")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "timestamp")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "cpuUsage")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CpuSampler.CpuSample").append(')') }

  override fun fromJson(reader: JsonReader): CpuSample {
    var timestamp: Long? = null
    var cpuUsage: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
            "timestamp", reader)
        1 -> cpuUsage = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cpuUsage",
            "cpu_usage", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName consumes only the key, so skipValue must also run before the next hasNext
          // check.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CpuSample(
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        cpuUsage = cpuUsage ?: throw Util.missingProperty("cpuUsage", "cpu_usage", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CpuSample?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.name("cpu_usage")
    doubleAdapter.toJson(writer, value_.cpuUsage)
    writer.endObject()
  }
}
