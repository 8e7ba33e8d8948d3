/*
 * Reads and writes PayPeriodsResponse as a JSON object whose only known key, week_range, is handed
 * to a nested Weeks adapter. fromJson skips unknown keys and tracks in a one-bit mask whether
 * week_range appeared. If it did, the constructor is called directly; otherwise a cached
 * reflective constructor applies the default for weeks.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.dortaro.supply.app.network.response.earningsv2.PayPeriodsResponse.Weeks
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PayPeriodsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PayPeriodsResponse>() {
  /**
   * A single entry, so selectName returns 0 for week_range and -1 for every other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("week_range")

  private val nullableWeeksAdapter: JsonAdapter<PayPeriodsResponse.Weeks?> =
      moshi.adapter<PayPeriodsResponse.Weeks?>(Weeks::class.java, emptySet(), "weeks")

  @Volatile
  private var constructorRef: Constructor<PayPeriodsResponse>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PayPeriodsResponse").append(')') }

  override fun fromJson(reader: JsonReader): PayPeriodsResponse {
    var weeks: Weeks? = null
    // Bit 0 stays set until week_range is read, even when its value is JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          weeks = nullableWeeksAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with only bit 0 cleared, meaning week_range was present.
    if (mask0 == 0xfffffffe.toInt()) {
      return PayPeriodsResponse(
        weeks = weeks
      )
    }
    // Cached after the first parse that lacks week_range; the Int mask and marker parameters
    // select the synthetic defaults constructor, which gives weeks its declared default, null.
    val localConstructor: Constructor<PayPeriodsResponse> = this.constructorRef ?:
        PayPeriodsResponse::class.java.getDeclaredConstructor(Weeks::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
        it }
    return localConstructor.newInstance(
      weeks,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PayPeriodsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("week_range")
    nullableWeeksAdapter.toJson(writer, value_.weeks)
    writer.endObject()
  }
}
