/*
 * Reads and writes BatteryAuditResponse as JSON through Moshi. fromJson maps battery_id to token
 * and serial_number to serialNumber, both through one nullable string adapter. It clears one mask
 * bit for each key it meets. If both bits end up cleared, it builds the object directly; otherwise
 * it uses the cached defaults constructor.
 */
package com.dortaro.supply.app.network.response.batteryaudit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BatteryAuditResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BatteryAuditResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("battery_id", "serial_number")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "token")

  /**
   * Looked up by reflection only when an object first misses a key, then reused; volatile makes
   * the stored reference visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<BatteryAuditResponse>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("BatteryAuditResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): BatteryAuditResponse {
    var mask0 = -1
    var token: String? = null
    var serialNumber: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // token
          token = nullableStringAdapter.fromJson(reader)
          // Bit 0 is token and bit 1 is serialNumber; a repeated key overwrites the earlier value
          // and clears the same bit again.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // serialNumber
          serialNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared. For example, a body with only battery_id leaves
    // mask0 at 0xfffffffe, which fails this test, so the defaults constructor fills serialNumber
    // with null.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters were present
      return BatteryAuditResponse(
          token = token,
          serialNumber = serialNumber
      )
    }
    @Suppress("UNCHECKED_CAST")
    val localConstructor = this.constructorRef ?:
        BatteryAuditResponse::class.java.getDeclaredConstructor(
        String::class.java,
        String::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Since every default is null, this gives the same values the direct call would; the final
    // null fills the marker parameter.
    return localConstructor.newInstance(
        token,
        serialNumber,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: BatteryAuditResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("battery_id")
    nullableStringAdapter.toJson(writer, value.token)
    writer.name("serial_number")
    nullableStringAdapter.toJson(writer, value.serialNumber)
    writer.endObject()
  }
}
