/*
 * Reads and writes the Penalty object, which has a single optional count stored under the key
 * penalized_task_count. fromJson skips unknown keys and tracks in bit 0 of a mask whether the
 * count key was seen. When it was, the plain constructor is used; otherwise the cached synthetic
 * defaults constructor receives the mask so the count falls back to its default of null.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.dortaro.supply.app.network.response.earningsv2.EarningsSummary.Penalty
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EarningsSummary_PenaltyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Penalty>() {
  private val options: JsonReader.Options = JsonReader.Options.of("penalized_task_count")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "count")

  @Volatile
  private var constructorRef: Constructor<Penalty>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("EarningsSummary.Penalty").append(')') }

  override fun fromJson(reader: JsonReader): Penalty {
    var count: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          count = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFE means only bit 0 was cleared, so penalized_task_count was present, even if its
    // value was JSON null.
    return if (mask0 == 0xFFFFFFFE.toInt()) {
      // All parameters are present with defaults, use the generated constructor.
      Penalty(
        count
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor = this.constructorRef ?:
          Penalty::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // An empty object leaves the mask at -1, so bit 0 still tells the constructor to use the
      // default for count.
      localConstructor.newInstance(count,
          mask0,
          null)
    }
  }

  /**
   * Always writes the single key, passing a null count to the int adapter.
   */
  override fun toJson(writer: JsonWriter, value_: Penalty?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("penalized_task_count")
    nullableIntAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
