/*
 * Converts between JSON objects and EarningsSummary by hand, without reflection over properties.
 * fromJson reads keys in any order into locals and records in a bitmask which of the ten keys
 * appeared. It then calls the plain constructor when all ten were seen, or the synthetic defaults
 * constructor with the mask so that missing keys take their Kotlin defaults. The nested adapters
 * for strings, ints, lists, Tax and Penalty come from the Moshi instance passed in, and toJson
 * writes the ten keys back in a fixed order.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EarningsSummaryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EarningsSummary>() {
  /**
   * The index of each name here is the number selectName returns, so the order must match the when
   * branches and the mask bits below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total_earnings",
      "bonus", "task_earnings", "task_count", "daily_summary", "vat", "tax",
      "currency_symbol", "currency_name", "penalty")

  /**
   * One string adapter serves all five string properties; the last argument only names the
   * property in error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "totalEarnings")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "taskCount")

  private val nullableListOfDailySummaryResponseAdapter:
      JsonAdapter<List<DailySummaryResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      DailySummaryResponse::class.java), emptySet(), "dailySummaries")

  private val nullableTaxAdapter: JsonAdapter<EarningsSummary.Tax?> =
      moshi.adapter(EarningsSummary.Tax::class.java, emptySet(), "tax")

  private val nullablePenaltyAdapter: JsonAdapter<EarningsSummary.Penalty?> =
      moshi.adapter(EarningsSummary.Penalty::class.java, emptySet(), "penalty")

  @Volatile
  private var constructorRef: Constructor<EarningsSummary>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("EarningsSummary").append(')') }

  override fun fromJson(reader: JsonReader): EarningsSummary {
    var totalEarnings: String? = null
    var bonus: String? = null
    var taskEarnings: String? = null
    var taskCount: Int? = null
    var dailySummaries: List<DailySummaryResponse>? = null
    var vat: String? = null
    var tax: EarningsSummary.Tax? = null
    var currencySymbol: String? = null
    var currencyName: String? = null
    var penalty: EarningsSummary.Penalty? = null
    // All 32 bits start set; parameter i clears bit i when its key is read, so a set bit in the
    // low ten means use the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the options index of the next key, or -1 when the key is not listed.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          totalEarnings = nullableStringAdapter.fromJson(reader)
          // A repeated key overwrites the earlier value, and its bit simply stays cleared.
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          bonus = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          taskEarnings = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          taskCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          dailySummaries = nullableListOfDailySummaryResponseAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          vat = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          tax = nullableTaxAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          currencySymbol = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          currencyName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          penalty = nullablePenaltyAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
      }
    }
    reader.endObject()
    // This constant has exactly the low ten bits cleared, meaning every key was present. Example:
    // JSON with only total_earnings and task_count gives -1 with bits 0 and 3 cleared, 0xFFFFFFF6,
    // so the else branch runs.
    return if (mask0 == 0xFFFFFC00.toInt()) {
      // All parameters are present with defaults, use the generated constructor.
      EarningsSummary(
        totalEarnings,
        bonus,
        taskEarnings,
        taskCount,
        dailySummaries,
        vat,
        tax,
        currencySymbol,
        currencyName,
        penalty
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor = this.constructorRef ?:
          EarningsSummary::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaObjectType,
          List::class.java, String::class.java, EarningsSummary.Tax::class.java,
          String::class.java, String::class.java, EarningsSummary.Penalty::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Passes the mask so that each parameter whose bit is still set gets its default, and null
      // as the marker argument that picks the synthetic constructor signature.
      localConstructor.newInstance(totalEarnings,
          bonus,
          taskEarnings,
          taskCount,
          dailySummaries,
          vat,
          tax,
          currencySymbol,
          currencyName,
          penalty,
          mask0,
          null)
    }
  }

  /**
   * Writes every property, null or not, under the same key names that fromJson reads; whether null
   * values appear in the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: EarningsSummary?) {
    // A null summary is rejected here; callers that need to write null must wrap this adapter with
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total_earnings")
    nullableStringAdapter.toJson(writer, value_.totalEarnings)
    writer.name("bonus")
    nullableStringAdapter.toJson(writer, value_.bonus)
    writer.name("task_earnings")
    nullableStringAdapter.toJson(writer, value_.taskEarnings)
    writer.name("task_count")
    nullableIntAdapter.toJson(writer, value_.taskCount)
    writer.name("daily_summary")
    nullableListOfDailySummaryResponseAdapter.toJson(writer, value_.dailySummaries)
    writer.name("vat")
    nullableStringAdapter.toJson(writer, value_.vat)
    writer.name("tax")
    nullableTaxAdapter.toJson(writer, value_.tax)
    writer.name("currency_symbol")
    nullableStringAdapter.toJson(writer, value_.currencySymbol)
    writer.name("currency_name")
    nullableStringAdapter.toJson(writer, value_.currencyName)
    writer.name("penalty")
    nullablePenaltyAdapter.toJson(writer, value_.penalty)
    writer.endObject()
  }
}
