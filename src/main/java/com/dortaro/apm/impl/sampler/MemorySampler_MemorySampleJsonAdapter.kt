/*
 * Converts MemorySampler.MemorySample to and from a JSON object with snake_case keys. One Moshi
 * adapter handles the four Long fields and another handles the Boolean. fromJson reads the object
 * once, matches each key by its index in options, and keeps each value in a nullable local; at the
 * end all five must be present. toJson always writes the five keys in a fixed order, and it
 * rejects a null sample unless the adapter is wrapped with nullSafe.
 */
package com.dortaro.apm.impl.sampler

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MemorySampler_MemorySampleJsonAdapter(moshi: Moshi) :
    JsonAdapter<MemorySampler.MemorySample>() {
  /**
   * The order of these names sets the indexes that selectName returns in fromJson, from timestamp
   * as 0 to device_low_memory as 4. Reordering them without changing the when branches would put
   * values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("timestamp", "total_pss",
      "device_total_memory", "device_free_memory", "device_low_memory")

  /**
   * The third argument only labels the adapter. This one Long adapter reads and writes timestamp,
   * total_pss and both device memory fields.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "timestamp")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "deviceLowMemory")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("MemorySampler.MemorySample").append(')')
  }

  override fun fromJson(reader: JsonReader): MemorySampler.MemorySample {
    var timestamp: Long? = null
    var totalPss: Long? = null
    var deviceTotalMemory: Long? = null
    var deviceFreeMemory: Long? = null
    var deviceLowMemory: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key that is not in options. If a key appears twice, the
      // later value overwrites the earlier one.
      when (reader.selectName(options)) {
        // An explicit JSON null throws here at once, so it is reported as an unexpected null, not
        // as a missing property.
        0 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
            "timestamp", reader)

        1 -> totalPss = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPss",
            "total_pss", reader)

        2 -> deviceTotalMemory = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("deviceTotalMemory", "device_total_memory", reader)

        3 -> deviceFreeMemory = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("deviceFreeMemory", "device_free_memory", reader)

        4 -> deviceLowMemory = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("deviceLowMemory", "device_low_memory", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName has already consumed the unknown key, so skipValue discards its whole value,
          // including a nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A local that is still null here means its key never appeared. Only the first missing field
    // in this argument order is reported: an object lacking both total_pss and device_low_memory
    // fails naming totalPss.
    return MemorySampler.MemorySample(
        timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        totalPss ?: throw Util.missingProperty("totalPss", "total_pss", reader),
        deviceTotalMemory ?: throw Util.missingProperty("deviceTotalMemory",
            "device_total_memory", reader),
        deviceFreeMemory ?: throw Util.missingProperty("deviceFreeMemory", "device_free_memory",
            reader),
        deviceLowMemory ?: throw Util.missingProperty("deviceLowMemory", "device_low_memory", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MemorySampler.MemorySample?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.name("total_pss")
    longAdapter.toJson(writer, value_.totalPss)
    writer.name("device_total_memory")
    longAdapter.toJson(writer, value_.deviceTotalMemory)
    writer.name("device_free_memory")
    longAdapter.toJson(writer, value_.deviceFreeMemory)
    writer.name("device_low_memory")
    booleanAdapter.toJson(writer, value_.deviceLowMemory)
    writer.endObject()
  }
}
