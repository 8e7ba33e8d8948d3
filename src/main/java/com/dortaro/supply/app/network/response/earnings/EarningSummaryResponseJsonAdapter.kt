/*
 * Converts between JSON objects and EarningSummaryResponse through Moshi, in both directions.
 * fromJson matches each key against a fixed name table, hands string values to one shared string
 * adapter and the two list keys to adapters for Summary and Detail elements, and records in a
 * bitmask which keys it saw. The mask then picks between the plain constructor and a cached
 * reflective constructor that fills absent parameters with their defaults. toJson writes all eight
 * keys back in table order.
 */
package com.dortaro.supply.app.network.response.earnings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EarningSummaryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EarningSummaryResponse>() {
  /**
   * Holds the reflectively found default-parameter constructor after its first lookup; volatile so
   * other threads see the stored reference, and two racing threads would only store equivalent
   * constructors.
   */
  @Volatile
  private var constructorRef: Constructor<EarningSummaryResponse>? = null

  /**
   * Key names in the order that selectName reports as indexes 0 to 7; reordering them without
   * reordering the when branches below would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "title", "subtitle", "end_time_utc",
      "start_time_utc", "time_zone", "summary", "detail", "lp_dashboard_earnings_link")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val listOfSummaryAdapter: JsonAdapter<List<EarningSummaryResponse.Summary>> =
      moshi.adapter<List<EarningSummaryResponse.Summary>>(Types.newParameterizedType(List::class.java,
      EarningSummaryResponse.Summary::class.java), emptySet(), "summaries")

  private val listOfDetailAdapter: JsonAdapter<List<EarningSummaryResponse.Detail>> =
      moshi.adapter<List<EarningSummaryResponse.Detail>>(Types.newParameterizedType(List::class.java,
      EarningSummaryResponse.Detail::class.java), emptySet(), "details")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("EarningSummaryResponse").append(')') }

  override fun fromJson(reader: JsonReader): EarningSummaryResponse {
    // Read the whole object and then construct the result object at the end.
    reader.beginObject()
    // Starts with every bit set, and each key read clears its own bit (title bit 0 through
    // lpDashboardLink bit 7), so a bit still set afterwards marks a parameter whose key was absent
    // and which should take its default.
    var _mask0 = -1
    var title: String? = null
    var subtitle: String? = null
    var endTimeUtc: String? = null
    var startTimeUtc: String? = null
    var timeZone: String? = null
    var summaries: List<EarningSummaryResponse.Summary>? = null
    var details: List<EarningSummaryResponse.Detail>? = null
    var lpDashboardLink: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          title = this.nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x00000001.inv()
        }
        1 -> {
          subtitle = this.nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x00000002.inv()
        }
        2 -> {
          endTimeUtc = this.nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x00000004.inv()
        }
        3 -> {
          startTimeUtc = this.nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x00000008.inv()
        }
        4 -> {
          timeZone = this.nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x00000010.inv()
        }
        5 -> {
          // A JSON null for the list throws the exception built by Util.unexpectedNull, naming
          // both the property and the key, while an absent key is left to the default.
          summaries = this.listOfSummaryAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "summaries", "summary", reader)
          _mask0 = _mask0 and 0x00000020.inv()
        }
        6 -> {
          details = this.listOfDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "details", "detail", reader)
          _mask0 = _mask0 and 0x00000040.inv()
        }
        7 -> {
          lpDashboardLink = this.nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x00000080.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equals 0xffffff00 only when all eight low bits were cleared, meaning every key appeared.
    // Example: a body with only title and summary leaves the mask at 0xffffffde, so the else
    // branch runs and passes that mask so the other six values come from defaults.
    if (_mask0 == 0xffffff00.toInt()) {
      // All parameters have defaults, invoke the constructor.
      return EarningSummaryResponse(
          title,
          subtitle,
          endTimeUtc,
          startTimeUtc,
          timeZone,
          summaries as List<EarningSummaryResponse.Summary>,
          details as List<EarningSummaryResponse.Detail>,
          lpDashboardLink
      )
    } else {
      // Looks up the constructor taking the eight values plus an int mask and a marker argument
      // once per adapter instance; later calls reuse constructorRef.
      val localConstructor = this.constructorRef
          ?: EarningSummaryResponse::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          List::class.java, List::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
          also { this.constructorRef = it }
      // Call the constructor.
      return localConstructor.newInstance(
          title,
          subtitle,
          endTimeUtc,
          startTimeUtc,
          timeZone,
          summaries,
          details,
          lpDashboardLink,
          _mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * A null value throws; wrap the adapter with nullSafe() to write JSON null instead. Null strings
   * still go to the string adapter, so the writer's serializeNulls setting decides whether their
   * keys appear.
   */
  override fun toJson(writer: JsonWriter, value_: EarningSummaryResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    this.nullableStringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    this.nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("end_time_utc")
    this.nullableStringAdapter.toJson(writer, value_.endTimeUtc)
    writer.name("start_time_utc")
    this.nullableStringAdapter.toJson(writer, value_.startTimeUtc)
    writer.name("time_zone")
    this.nullableStringAdapter.toJson(writer, value_.timeZone)
    writer.name("summary")
    this.listOfSummaryAdapter.toJson(writer, value_.summaries)
    writer.name("detail")
    this.listOfDetailAdapter.toJson(writer, value_.details)
    writer.name("lp_dashboard_earnings_link")
    this.nullableStringAdapter.toJson(writer, value_.lpDashboardLink)
    writer.endObject()
  }
}
