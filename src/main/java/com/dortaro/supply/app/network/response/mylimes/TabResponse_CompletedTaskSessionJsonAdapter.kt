/*
 * Converts the JSON object with keys title, count and trailing_text to and from
 * TabResponse.CompletedTaskSession. title and trailing_text may be null; count must be a number.
 * fromJson records each key it finds as a cleared bit in a mask. When all three were seen, it uses
 * the ordinary constructor. Otherwise it uses a cached reflective constructor that applies
 * defaults for the missing ones.
 */
package com.dortaro.supply.app.network.response.mylimes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TabResponse_CompletedTaskSessionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TabResponse.CompletedTaskSession>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "count", "trailing_text")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * Adapter for the primitive Int type. A null result from it is rejected in fromJson rather than
   * stored.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "count")

  @Volatile
  private var constructorRef: Constructor<TabResponse.CompletedTaskSession>? = null

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("TabResponse.CompletedTaskSession").append(')')
  }

  override fun fromJson(reader: JsonReader): TabResponse.CompletedTaskSession {
    var title: String? = null
    // 0 only serves as a placeholder. If count never appears, bit 1 stays set and the constructor
    // uses the property's declared default instead of this value.
    var count: Int? = 0
    var trailingText: String? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask = mask and (1.inv())
        }
        1 -> {
          // An explicit null for count is an error: Util.unexpectedNull builds an exception that
          // names the property, the JSON name and the reader's path, and it is thrown here.
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
              reader)
          mask = mask and (2.inv())
        }
        2 -> {
          trailingText = nullableStringAdapter.fromJson(reader)
          mask = mask and (4.inv())
        }
      }
    }
    reader.endObject()
    // Reading all three keys gives -8. If trailing_text is missing, only bits 0 and 1 are cleared
    // and mask is -4, so the else branch runs and trailingText gets its default.
    if (mask == -8) {
      @Suppress("UNCHECKED_CAST")
      return TabResponse.CompletedTaskSession(
        title = title,
        count = count as kotlin.Int,
        trailingText = trailingText
      )
    } else {
      // The parameter types follow the constructor: String, primitive int and String, then the int
      // mask and the marker type that pick out the defaults-aware constructor. The lookup result
      // is kept in constructorRef.
      val localConstructor: Constructor<TabResponse.CompletedTaskSession> =
          this.constructorRef ?:
          TabResponse.CompletedTaskSession::class.java.getDeclaredConstructor(java.lang.String::class.java,
          Integer.TYPE, java.lang.String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      return localConstructor.newInstance(
        title,
        count,
        trailingText,
        mask, 
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TabResponse.CompletedTaskSession?) {
    if (value_ == null) {
      // Rejects a null value itself. Wrapping the adapter with nullSafe() makes it write a JSON
      // null instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("trailing_text")
    nullableStringAdapter.toJson(writer, value_.trailingText)
    writer.endObject()
  }
}
