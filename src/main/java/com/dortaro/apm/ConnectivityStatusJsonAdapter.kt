/*
 * Converts ConnectivityStatus to and from a JSON object with the keys is_available, network_type,
 * is_metered and timestamp. fromJson maps each key to an index and decodes its value with an
 * adapter fetched once from the Moshi instance. It uses mask0 to record whether timestamp was
 * read, and that mask picks between the plain constructor and a reflective one that lets the class
 * supply its own timestamp default. toJson writes all four fields in a fixed order. The only
 * mutable state is the constructor cached on first reflective use.
 */
package com.dortaro.apm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ConnectivityStatusJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConnectivityStatus>() {
  /**
   * The position of each name here is the number selectName returns in fromJson, so this order
   * must match the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("is_available", "network_type",
      "is_metered", "timestamp")

  /**
   * One Boolean adapter serves both is_available and is_metered.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isAvailable")

  private val networkTypeAdapter: JsonAdapter<ConnectivityStatus.NetworkType> =
      moshi.adapter(ConnectivityStatus.NetworkType::class.java, emptySet(), "networkType")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "timestamp")

  /**
   * The field is volatile so that a constructor looked up by one thread is seen by others; if two
   * first calls race, each does the lookup, which only repeats the work.
   */
  @Volatile
  private var constructorRef: Constructor<ConnectivityStatus>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ConnectivityStatus").append(')')
    }

  override fun fromJson(reader: JsonReader): ConnectivityStatus {
    var isAvailable: Boolean? = null
        var networkType: ConnectivityStatus.NetworkType? = null
        var isMetered: Boolean? = null
        // It starts at 0L as a placeholder; if timestamp never appears, this 0 is passed with its
        // mask bit still set, so the class default is used instead.
        var timestamp: Long? = 0L

        // Bit 3 stands for timestamp, the fourth constructor parameter, and is cleared only when
        // the JSON supplies it.
        var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here, while an absent key is caught later by
          // missingProperty.
          isAvailable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAvailable", "is_available",
              reader)
        }
        1 -> {
          networkType = networkTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("networkType", "network_type",
              reader)
        }
        2 -> {
          isMetered = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMetered", "is_metered", reader)
        }
        3 -> {
          timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Example: JSON with all four keys turns -1 into 0xfffffff7 and takes this branch; without
    // timestamp, mask0 stays -1 and the else branch runs.
    if (mask0 == 0xfffffff7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ConnectivityStatus(
          isAvailable = isAvailable ?: throw Util.missingProperty("isAvailable", "is_available", reader),
              networkType = networkType ?: throw Util.missingProperty("networkType", "network_type", reader),
              isMetered = isMetered ?: throw Util.missingProperty("isMetered", "is_metered", reader),
              timestamp = timestamp!!
          )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
val localConstructor: Constructor<ConnectivityStatus> =
          this.constructorRef ?:
          ConnectivityStatus::class.java.getDeclaredConstructor(Boolean::class.java,
          ConnectivityStatus.NetworkType::class.java, Boolean::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The Int mask tells the constructor which parameters get defaults, and the null fills the
      // marker parameter its signature requires; missing required keys still throw before the
      // call.
      return localConstructor.newInstance(
          isAvailable ?: throw Util.missingProperty("isAvailable", "is_available", reader),
              networkType ?: throw Util.missingProperty("networkType", "network_type", reader),
              isMetered ?: throw Util.missingProperty("isMetered", "is_metered", reader),
              timestamp,
              mask0,
              /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ConnectivityStatus?) {
    // Nulls are rejected rather than written; a caller needing null output must wrap this adapter
    // with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_available")
    booleanAdapter.toJson(writer, value_.isAvailable)
    writer.name("network_type")
    networkTypeAdapter.toJson(writer, value_.networkType)
    writer.name("is_metered")
    booleanAdapter.toJson(writer, value_.isMetered)
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }
}
