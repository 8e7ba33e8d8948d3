/*
 * Converts BootstrapResponse.ApmConfig to and from a JSON object of seven optional keys: a
 * Boolean, a String and five Long values. fromJson reads keys in any order, skips unknown ones and
 * clears one mask bit for each key seen. The mask then chooses between the plain constructor and
 * Kotlin's defaults constructor, which is found by reflection once and cached. toJson writes all
 * seven keys in a fixed order.
 */
package com.dortaro.supply.app.network.response

import com.dortaro.supply.app.network.response.BootstrapResponse.ApmConfig
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A JSON adapter for [BootstrapResponse.ApmConfig].
 */
internal class BootstrapResponse_ApmConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApmConfig>() {
  /**
   * selectName returns the index in this list, so branches 0 to 6 and the bit each one clears
   * follow this order; a new key needs an entry here, a branch, a constructor argument and a
   * parameter type below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("capture_enabled", "upload_mode",
      "local_session_retention_days", "session_timeout_minutes", "cpu_sample_frequency_ms",
      "battery_sample_frequency_ms", "memory_sample_frequency_ms")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "captureEnabled")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "uploadMode")

  /**
   * This one adapter serves all five Long fields, because Moshi picks adapters by type.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "localSessionRetentionDays")

  @Volatile
  private var constructorRef: Constructor<ApmConfig>? = null

  override fun toString(): String = buildString(49) {
    append("GeneratedJsonAdapter(").append("BootstrapResponse.ApmConfig").append(')')
  }

  override fun fromJson(reader: JsonReader): ApmConfig {
    var captureEnabled: Boolean? = null
    var uploadMode: String? = null
    var localSessionRetentionDays: Long? = null
    var sessionTimeoutMinutes: Long? = null
    var cpuSampleFrequencyMs: Long? = null
    var batterySampleFrequencyMs: Long? = null
    var memorySampleFrequencyMs: Long? = null
    // Bit i stays set until key i is read; a repeated key overwrites the earlier value and clears
    // the same bit again, so the mask does not change.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // capture_enabled
            captureEnabled = nullableBooleanAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            // upload_mode
            uploadMode = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            // local_session_retention_days
            localSessionRetentionDays = nullableLongAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            // session_timeout_minutes
            sessionTimeoutMinutes = nullableLongAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
            // cpu_sample_frequency_ms
            cpuSampleFrequencyMs = nullableLongAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
            // battery_sample_frequency_ms
            batterySampleFrequencyMs = nullableLongAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
            // memory_sample_frequency_ms
            memorySampleFrequencyMs = nullableLongAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, nested objects or arrays included, so reading
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Seven cleared bits turn -1 into 0xffffff80 (-128); with only capture_enabled and upload_mode
    // present, mask0 is 0xfffffffc, so bits 2 through 6 stay set and the five Long fields take
    // their declared defaults.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApmConfig(
        captureEnabled = captureEnabled,
        uploadMode = uploadMode,
        localSessionRetentionDays = localSessionRetentionDays,
        sessionTimeoutMinutes = sessionTimeoutMinutes,
        cpuSampleFrequencyMs = cpuSampleFrequencyMs,
        batterySampleFrequencyMs = batterySampleFrequencyMs,
        memorySampleFrequencyMs = memorySampleFrequencyMs
      )
    }
    // Reflectively invoke the synthetic defaults constructor (includes DefaultConstructorMarker)
    val localConstructor: Constructor<ApmConfig> = this.constructorRef ?:
        ApmConfig::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, String::class.java, Long::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // The lookup throws NoSuchMethodException if these types stop matching ApmConfig's
        // parameters, which are seven values followed by the Int mask and the marker.
        this.constructorRef = it
    }
    // Arguments are positional: the seven field values, then the mask naming which of them to
    // replace with defaults, then null for the marker.
    return localConstructor.newInstance(
        captureEnabled,
        uploadMode,
        localSessionRetentionDays,
        sessionTimeoutMinutes,
        cpuSampleFrequencyMs,
        batterySampleFrequencyMs,
        memorySampleFrequencyMs,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApmConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Always emits all seven names in options order, and passes each value, null included, to its
    // field's adapter.
    writer.beginObject()
    writer.name("capture_enabled")
    nullableBooleanAdapter.toJson(writer, value_.captureEnabled)
    writer.name("upload_mode")
    nullableStringAdapter.toJson(writer, value_.uploadMode)
    writer.name("local_session_retention_days")
    nullableLongAdapter.toJson(writer, value_.localSessionRetentionDays)
    writer.name("session_timeout_minutes")
    nullableLongAdapter.toJson(writer, value_.sessionTimeoutMinutes)
    writer.name("cpu_sample_frequency_ms")
    nullableLongAdapter.toJson(writer, value_.cpuSampleFrequencyMs)
    writer.name("battery_sample_frequency_ms")
    nullableLongAdapter.toJson(writer, value_.batterySampleFrequencyMs)
    writer.name("memory_sample_frequency_ms")
    nullableLongAdapter.toJson(writer, value_.memorySampleFrequencyMs)
    writer.endObject()
  }
}
