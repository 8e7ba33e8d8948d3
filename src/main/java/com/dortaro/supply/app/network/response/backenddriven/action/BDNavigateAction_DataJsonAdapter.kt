/*
 * Reads and writes BDNavigateAction.Data as a JSON object with the keys latitude, longitude and
 * amplitude_event. fromJson reads the object key by key and matches each name to an index in
 * options. It then builds Data directly, or through a cached reflective constructor when
 * amplitude_event never appeared. toJson writes all three keys in a fixed order.
 */
package com.dortaro.supply.app.network.response.backenddriven.action

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BDNavigateAction_DataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BDNavigateAction.Data>() {
  /**
   * The order here fixes the selectName cases below: 0 is latitude, 1 is longitude and 2 is
   * amplitude_event.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude",
      "amplitude_event")

  /**
   * One adapter serves both coordinates; the last argument only names the property in error
   * messages.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "latitude")

  private val nullableBDAmplitudeEventAdapter: JsonAdapter<BDAmplitudeEvent?> =
      moshi.adapter(BDAmplitudeEvent::class.java, emptySet(), "amplitudeEvent")

  @Volatile
  private var constructorRef: Constructor<BDNavigateAction.Data>? = null

  override fun toString(): String = "GeneratedJsonAdapter(BDNavigateAction.Data)"

  override fun fromJson(reader: JsonReader): BDNavigateAction.Data {
    var latitude: Double? = null
    var longitude: Double? = null
    var amplitudeEvent: BDAmplitudeEvent? = null
    // Bit mask of parameters that are still to use their defaults: every bit starts set, and bit 2
    // (0x4, the third parameter, amplitudeEvent) is cleared once that key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a coordinate fails here with unexpectedNull, while an absent
          // key fails only after the loop.
          latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
              "latitude", reader)
        }
        1 -> {
          longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
              "longitude", reader)
        }
        2 -> {
          amplitudeEvent = nullableBDAmplitudeEventAdapter.fromJson(reader)
          // The bit is cleared even when the value is null, so an explicit null counts as
          // supplied.
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips the whole value, nested objects and arrays included, so the loop resumes at the
          // next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    @Suppress("UNCHECKED_CAST")
    return if (mask0 == (0x00000004).inv()) {
      BDNavigateAction.Data(
          latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
          longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
          amplitudeEvent = amplitudeEvent
      )
    } else {
      // Kotlin's default-arguments constructor takes the normal parameters, then the int mask and
      // a marker; bit 2 being set makes it apply the null default to amplitudeEvent.
      val localConstructor: Constructor<BDNavigateAction.Data> = this.constructorRef ?:
          BDNavigateAction.Data::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
          Double::class.javaPrimitiveType, BDAmplitudeEvent::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Both coordinates are checked before the reflective call, so a missing one throws
      // missingProperty on both paths.
      localConstructor.newInstance(
          latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
          longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
          amplitudeEvent,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BDNavigateAction.Data?) {
    // Null is refused rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("latitude")
    doubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value_.longitude)
    writer.name("amplitude_event")
    nullableBDAmplitudeEventAdapter.toJson(writer, value_.amplitudeEvent)
    writer.endObject()
  }
}
