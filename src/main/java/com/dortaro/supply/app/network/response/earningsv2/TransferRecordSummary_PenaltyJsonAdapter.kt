/*
 * Reads and writes the JSON form of TransferRecordSummary.Penalty, which maps its single count
 * field to the "penalized_task_count" key. fromJson records in a bitmask whether that key
 * appeared. If it did, the constructor is called directly; if not, a reflective defaults
 * constructor is looked up once, cached and given the mask, so the class supplies its own default
 * for count. toJson always writes the key.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TransferRecordSummary_PenaltyJsonAdapter(

  moshi: Moshi
) : JsonAdapter<TransferRecordSummary.Penalty>() {
  private val options: JsonReader.Options = JsonReader.Options.of("penalized_task_count")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "count")

  @Volatile
  private var constructorRef: Constructor<TransferRecordSummary.Penalty>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("TransferRecordSummary.Penalty").append(')') }

  override fun fromJson(reader: JsonReader): TransferRecordSummary.Penalty {
    var count: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          count = nullableIntAdapter.fromJson(reader)
          // Clearing bit 0 marks count as supplied even when the JSON value is null, so an
          // explicit null replaces the declared default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      TransferRecordSummary.Penalty(
        count = count
      )
    } else {
      // A mask still at -1 means the key was absent; every set bit tells the Kotlin defaults
      // constructor to ignore the passed argument and use that parameter's default.
      val localConstructor: Constructor<TransferRecordSummary.Penalty> =
          this.constructorRef ?:
          TransferRecordSummary.Penalty::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
        count,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TransferRecordSummary.Penalty?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("penalized_task_count")
    nullableIntAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
