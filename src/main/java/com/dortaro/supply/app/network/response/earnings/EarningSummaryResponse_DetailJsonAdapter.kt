/*
 * Reads and writes EarningSummaryResponse.Detail as a JSON object with keys task_type, title and
 * extra_info, all strings that may be null. fromJson clears one mask bit per key it finds and
 * builds the object directly when all three appeared, otherwise through a cached reflective
 * constructor that substitutes defaults for the missing ones. toJson writes the three keys back.
 */
package com.dortaro.supply.app.network.response.earnings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EarningSummaryResponse_DetailJsonAdapter(moshi: Moshi) : JsonAdapter<EarningSummaryResponse.Detail>() {
  @Volatile
  private var constructorRef: Constructor<EarningSummaryResponse.Detail>? = null

  /**
   * Index 0 maps the task_type key onto the type property, so a JSON key and its property need not
   * share a name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("task_type", "title", "extra_info")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("EarningSummaryResponse.Detail").append(')') }

  override fun fromJson(reader: JsonReader): EarningSummaryResponse.Detail {
    // Read the whole object and then construct the result object at the end.
    reader.beginObject()
    var _mask0 = -1
    var type: String? = null
    var title: String? = null
    var extraInfo: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          type = this.nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x00000001.inv()
        }
        1 -> {
          title = this.nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x00000002.inv()
        }
        2 -> {
          extraInfo = this.nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Keys outside the table are dropped together with their whole value, nested objects
          // included, so extra keys never fail the read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with bits 0 to 2 cleared. If extra_info is absent, the mask stays
    // 0xfffffffc, so the reflective constructor receives it and defaults only extraInfo.
    if (_mask0 == 0xfffffff8.toInt()) {
      // All parameters have defaults, invoke the constructor.
      return EarningSummaryResponse.Detail(
          type,
          title,
          extraInfo
      )
    } else {
      val localConstructor = this.constructorRef  ?: EarningSummaryResponse.Detail::class.java.
          getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
          also { this.constructorRef = it }
      // Call the constructor.
      return localConstructor.newInstance(
          type,
          title,
          extraInfo,
          _mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: EarningSummaryResponse.Detail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("task_type")
    this.nullableStringAdapter.toJson(writer, value_.type)
    writer.name("title")
    this.nullableStringAdapter.toJson(writer, value_.title)
    writer.name("extra_info")
    this.nullableStringAdapter.toJson(writer, value_.extraInfo)
    writer.endObject()
  }
}
