/*
 * Reads and writes BDReportBrokenAction.Data as a JSON object with the keys token and
 * amplitude_event. fromJson matches each key by its index in options and records in a bit mask
 * whether amplitude_event appeared. It then calls the constructor directly, or calls the cached
 * default-arguments constructor so the null default applies. toJson writes both keys in order.
 */
package com.dortaro.supply.app.network.response.backenddriven.action

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BDReportBrokenAction_DataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BDReportBrokenAction.Data>() {
  /**
   * Index 0 is token and index 1 is amplitude_event, matching the cases in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "amplitude_event")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  private val nullableBDAmplitudeEventAdapter: JsonAdapter<BDAmplitudeEvent?> =
      moshi.adapter(BDAmplitudeEvent::class.java, emptySet(), "amplitudeEvent")

  @Volatile
  private var constructorRef: Constructor<BDReportBrokenAction.Data>? = null

  override fun toString(): String = "GeneratedJsonAdapter(BDReportBrokenAction.Data)"

  override fun fromJson(reader: JsonReader): BDReportBrokenAction.Data {
    var token: String? = null
    var amplitudeEvent: BDAmplitudeEvent? = null
    // All bits start set; bit 1 (0x2, the second parameter, amplitudeEvent) is cleared when that
    // key is read, even if its value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null token fails here, while a missing token fails after the loop with
          // missingProperty.
          token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
              reader)
        }
        1 -> {
          amplitudeEvent = nullableBDAmplitudeEventAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips any value shape, so unknown keys never break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    @Suppress("UNCHECKED_CAST")
    return if (mask0 == (0x00000002).inv()) {
      BDReportBrokenAction.Data(
          token = token ?: throw Util.missingProperty("token", "token", reader),
          amplitudeEvent = amplitudeEvent
      )
    } else {
      // The lookup is stored in constructorRef, so later calls skip the reflection search.
      val localConstructor: Constructor<BDReportBrokenAction.Data> = this.constructorRef ?:
          BDReportBrokenAction.Data::class.java.getDeclaredConstructor(String::class.java,
          BDAmplitudeEvent::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
              it }
      // Bit 1 still set in mask0 tells this constructor to use the null default for
      // amplitudeEvent; the trailing null fills the marker parameter.
      localConstructor.newInstance(
          token ?: throw Util.missingProperty("token", "token", reader),
          amplitudeEvent,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BDReportBrokenAction.Data?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("amplitude_event")
    nullableBDAmplitudeEventAdapter.toJson(writer, value_.amplitudeEvent)
    writer.endObject()
  }
}
