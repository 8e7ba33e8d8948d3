/*
 * Reads and writes the attributes object of a cancel-task-reason response: three nullable strings
 * and a required list of string-to-string maps. While reading, each recognized key clears one bit
 * of a mask. The mask then decides between calling the constructor directly and reflectively
 * calling Kotlin's defaults constructor, so that absent keys keep their declared defaults. Writing
 * always emits all four keys in a fixed order.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CancelTaskReasonResponse_AttributesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CancelTaskReasonResponse.Attributes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "button_text",
      "description", "reasons")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  private val listOfMapOfStringStringAdapter:
      JsonAdapter<List<Map<String, String>>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)), emptySet(),
      "reasons")

  /**
   * Caches the defaults-constructor lookup; two threads may both resolve it on first use, which
   * only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CancelTaskReasonResponse.Attributes>? = null

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("CancelTaskReasonResponse.Attributes").append(')') }

  override fun fromJson(reader: JsonReader):
      CancelTaskReasonResponse.Attributes {
    var title: String? = null
    var button_text: String? = null
    var description: String? = null
    var reasons: List<Map<String, String>>? = null

    // Starts as -1, with all bits set; bit n stands for the constructor parameter at option index
    // n, and a cleared bit means that key was seen.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          // ANDing with 0xfffffffe clears bit 0, so a "title" given as JSON null still counts as
          // present and yields null rather than the default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          button_text = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // Unlike the string keys, a null list is rejected here, though a missing "reasons" key
          // is left to the constructor default.
          reasons = listOfMapOfStringStringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("reasons", "reasons", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffff0 only when all four low bits are cleared; for example, a body
    // without "description" leaves mask0 at 0xfffffff4 and takes the reflective path.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are present.
      @Suppress("UNCHECKED_CAST")
      return CancelTaskReasonResponse.Attributes(
          title = title,
          buttonText = button_text,
          description = description,
          reasons = reasons as List<Map<String, String>>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CancelTaskReasonResponse.Attributes> =
          this.constructorRef ?:
          CancelTaskReasonResponse.Attributes::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits in mask0 tell the defaults constructor which parameters to replace with their
      // defaults, and the trailing null fills its marker parameter.
      return localConstructor.newInstance(
          title,
          button_text,
          description,
          reasons,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CancelTaskReasonResponse.Attributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("button_text")
    nullableStringAdapter.toJson(writer, value_.buttonText)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("reasons")
    listOfMapOfStringStringAdapter.toJson(writer, value_.reasons)
    writer.endObject()
  }
}
