/*
 * Maps TransferRecordSummary to and from a JSON object with eleven keys, as a Moshi adapter.
 * fromJson tracks which keys it has seen in a bit mask, then builds the record through either the
 * primary constructor or the reflective defaults constructor. Strings and Ints go through shared
 * nullable adapters. The tax and penalty objects go through adapters Moshi supplies for
 * EarningsSummary.Tax and TransferRecordSummary.Penalty. toJson writes every key back in the same
 * order the options list uses.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class TransferRecordSummaryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TransferRecordSummary>() {
  /**
   * The order matters: a name's index picks the when branch and also the mask bit. A new key must
   * therefore be added here, in fromJson, in the constructor lookup and in toJson together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total_earnings", "bonus",
      "task_earnings", "task_count", "vat", "tax", "start_time_local", "end_time_local",
      "payout_status", "payout_schedule_date", "penalty")

  /**
   * One adapter serves all seven String? fields, and the name argument only labels its error
   * messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "totalEarnings")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "completedTaskCount")

  /**
   * Tax is a type shared with EarningsSummary, so changes to its JSON shape affect both responses.
   */
  private val nullableTaxAdapter: JsonAdapter<EarningsSummary.Tax?> = moshi.adapter(EarningsSummary.Tax::class.java,
      emptySet(), "tax")

  private val nullablePenaltyAdapter: JsonAdapter<TransferRecordSummary.Penalty?> = moshi.adapter(TransferRecordSummary.Penalty::class.java,
      emptySet(), "penalty")

  @Volatile
  private var constructorRef: Constructor<TransferRecordSummary>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("TransferRecordSummary").append(')') }

  override fun fromJson(reader: JsonReader): TransferRecordSummary {
    var totalEarnings: String? = null
    var bonus: String? = null
    var taskEarnings: String? = null
    var completedTaskCount: Int? = null
    var vat: String? = null
    var tax: EarningsSummary.Tax? = null
    var startTimeLocal: String? = null
    var endTimeLocal: String? = null
    var status: String? = null
    var date: String? = null
    var penalty: TransferRecordSummary.Penalty? = null
    // Bits 0 to 10 follow the options order, while the bits above 10 stay set and are passed to
    // the constructor unchanged.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one, and its bit is already
      // clear.
      when (reader.selectName(options)) {
        0 -> {
          totalEarnings = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 0).inv()
        }
        1 -> {
          bonus = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          taskEarnings = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 2).inv()
        }
        3 -> {
          completedTaskCount = nullableIntAdapter.fromJson(reader)
          mask = mask and (1 shl 3).inv()
        }
        4 -> {
          vat = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 4).inv()
        }
        5 -> {
          tax = nullableTaxAdapter.fromJson(reader)
          mask = mask and (1 shl 5).inv()
        }
        6 -> {
          startTimeLocal = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 6).inv()
        }
        7 -> {
          endTimeLocal = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 7).inv()
        }
        8 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 8).inv()
        }
        9 -> {
          date = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 9).inv()
        }
        10 -> {
          penalty = nullablePenaltyAdapter.fromJson(reader)
          mask = mask and (1 shl 10).inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff800 has only the low eleven bits clear, which means every key was seen. For example,
    // a body holding only total_earnings and penalty gives -1 & ~1 & ~0x400 = 0xfffffbfe, so the
    // reflective path fills bits 1 to 9 from defaults.
    return if (mask == 0xfffff800.toInt()) {
      TransferRecordSummary(
        totalEarnings = totalEarnings,
        bonus = bonus,
        taskEarnings = taskEarnings,
        completedTaskCount = completedTaskCount,
        vat = vat,
        tax = tax,
        startTimeLocal = startTimeLocal,
        endTimeLocal = endTimeLocal,
        status = status,
        date = date,
        penalty = penalty
      )
    } else {
      // The parameter types must match the declared ones exactly, with Int? as java.lang.Integer,
      // followed by the int mask and the marker class. Every default in TransferRecordSummary is
      // null, so absent fields end up null on either path, and the choice only matters if a
      // default changes.
      val localConstructor: Constructor<TransferRecordSummary> = this.constructorRef ?:
          TransferRecordSummary::class.java.getDeclaredConstructor(kotlin.String::class.java,
          kotlin.String::class.java, kotlin.String::class.java, java.lang.Integer::class.java,
          kotlin.String::class.java, EarningsSummary.Tax::class.java, kotlin.String::class.java,
          kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java,
          TransferRecordSummary.Penalty::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The trailing null fills the DefaultConstructorMarker slot, which Kotlin only uses to tell
      // this constructor apart from others.
      localConstructor.newInstance(
        totalEarnings,
        bonus,
        taskEarnings,
        completedTaskCount,
        vat,
        tax,
        startTimeLocal,
        endTimeLocal,
        status,
        date,
        penalty,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TransferRecordSummary?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its field is null, and the writer's serializeNulls setting
    // decides whether a null is emitted or the name is dropped.
    writer.beginObject()
    writer.name("total_earnings")
    nullableStringAdapter.toJson(writer, value_.totalEarnings)
    writer.name("bonus")
    nullableStringAdapter.toJson(writer, value_.bonus)
    writer.name("task_earnings")
    nullableStringAdapter.toJson(writer, value_.taskEarnings)
    writer.name("task_count")
    nullableIntAdapter.toJson(writer, value_.completedTaskCount)
    writer.name("vat")
    nullableStringAdapter.toJson(writer, value_.vat)
    writer.name("tax")
    nullableTaxAdapter.toJson(writer, value_.tax)
    writer.name("start_time_local")
    nullableStringAdapter.toJson(writer, value_.startTimeLocal)
    writer.name("end_time_local")
    nullableStringAdapter.toJson(writer, value_.endTimeLocal)
    writer.name("payout_status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("payout_schedule_date")
    nullableStringAdapter.toJson(writer, value_.date)
    writer.name("penalty")
    nullablePenaltyAdapter.toJson(writer, value_.penalty)
    writer.endObject()
  }
}
