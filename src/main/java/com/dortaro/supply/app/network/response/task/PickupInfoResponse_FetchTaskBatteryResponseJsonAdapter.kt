/*
 * Converts FetchTaskBatteryResponse to and from a JSON object whose only known key is
 * battery_token, reading the string through a nullable adapter. fromJson notes in a bitmask
 * whether that key appeared, then picks the plain constructor or a cached reflective one that
 * applies the field default.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PickupInfoResponse_FetchTaskBatteryResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PickupInfoResponse.FetchTaskBatteryResponse>() {
  /**
   * Position 0 matches the single when branch; other keys yield -1, and both their name and value
   * are skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("battery_token")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "batteryToken")

  @Volatile
  private var constructorRef: Constructor<PickupInfoResponse.FetchTaskBatteryResponse>? = null

  override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("PickupInfoResponse.FetchTaskBatteryResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): PickupInfoResponse.FetchTaskBatteryResponse {
    var batteryToken: String? = null
    // Bit 0 is cleared when battery_token is read, even if its value is JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          batteryToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0 cleared, so the token was present; an empty object leaves -1 and
    // takes the reflective path.
    if (mask0 == 0xfffffffe.toInt()) {
      return PickupInfoResponse.FetchTaskBatteryResponse(
          batteryToken = batteryToken
      )
    } else {
      val localConstructor: Constructor<PickupInfoResponse.FetchTaskBatteryResponse> =
          this.constructorRef ?:
          PickupInfoResponse.FetchTaskBatteryResponse::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The mask tells the constructor which parameter to default; null fills the marker slot.
      return localConstructor.newInstance(batteryToken, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: PickupInfoResponse.FetchTaskBatteryResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("battery_token")
    nullableStringAdapter.toJson(writer, value_.batteryToken)
    writer.endObject()
  }
}
