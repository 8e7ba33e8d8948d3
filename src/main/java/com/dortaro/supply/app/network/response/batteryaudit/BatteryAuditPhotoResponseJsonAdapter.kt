/*
 * Converts BatteryAuditPhotoResponse to and from JSON with Moshi. fromJson walks the object and
 * reads the message key through a nullable string adapter. A bitmask records whether that key was
 * seen. When it was seen, fromJson calls the normal constructor; when it was not, it calls a
 * defaults constructor found by reflection and cached. toJson always writes the message key.
 */
package com.dortaro.supply.app.network.response.batteryaudit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BatteryAuditPhotoResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BatteryAuditPhotoResponse>() {
  /**
   * selectName returns 0 for "message" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  @Volatile
  private var constructorRef: Constructor<BatteryAuditPhotoResponse>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("BatteryAuditPhotoResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): BatteryAuditPhotoResponse {
    // Each bit stands for one constructor parameter, and a set bit means that key was never read,
    // so its default applies; starting at -1 sets all 32 bits.
    var mask0 = -1
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // message
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters were present
      return BatteryAuditPhotoResponse(
          message = message
      )
    }
    @Suppress("UNCHECKED_CAST")
    val localConstructor = this.constructorRef ?:
        BatteryAuditPhotoResponse::class.java.getDeclaredConstructor(
        String::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The still-set bit 0 tells this constructor to use the null default for message, and the
    // trailing null fills the marker slot.
    return localConstructor.newInstance(
        message,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: BatteryAuditPhotoResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
