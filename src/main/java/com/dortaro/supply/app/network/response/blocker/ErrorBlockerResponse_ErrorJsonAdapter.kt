/*
 * Converts the JSON error object with keys status, title, detail and data to and from
 * ErrorBlockerResponse.Error. A read walks the object once, stores each recognised key's value and
 * clears one mask bit per key, then uses the mask to choose a constructor. A write emits all four
 * keys in a fixed order, and the nested data value goes through a Data adapter taken from the same
 * Moshi instance.
 */
package com.dortaro.supply.app.network.response.blocker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ErrorBlockerResponse_ErrorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ErrorBlockerResponse.Error>() {
  /**
   * The order of these keys fixes the indexes that selectName returns (status 0 to data 3), and
   * the when branches and mask bits below follow those indexes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "title", "detail",
      "data")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "status")

  private val nullableDataAdapter: JsonAdapter<ErrorBlockerResponse.Data?> =
      moshi.adapter(ErrorBlockerResponse.Data::class.java, emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<ErrorBlockerResponse.Error>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ErrorBlockerResponse.Error").append(')') }

  override fun fromJson(reader: JsonReader): ErrorBlockerResponse.Error {
    val result: ErrorBlockerResponse.Error
    // Bit mask of parameters not read from JSON; a cleared bit means the value was present.
    var mask0 = -1
    // Value for local variable 'status' or null if not present in JSON.
    var status: String? = null
    // Value for local variable 'title' or null if not present in JSON.
    var title: String? = null
    // Value for local variable 'detail' or null if not present in JSON.
    var detail: String? = null
    // Value for local variable 'data' or null if not present in JSON.
    var data: ErrorBlockerResponse.Data? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys give -1 and are skipped together with their values. A repeated key overwrites
      // the earlier value, and an explicit JSON null still clears its bit, so the null is passed
      // on rather than replaced by a default.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          detail = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          data = nullableDataAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
      }
    }
    reader.endObject()
    // Only when all four keys were read are exactly the low four bits cleared, and only then is
    // the plain constructor called.
    if (mask0 == 0xfffffff0.toInt()) {
        @Suppress("UNCHECKED_CAST")
      result = ErrorBlockerResponse.Error(status,
          title,
          detail,
          data
          ) 
    } else  {
      // Otherwise the Kotlin defaults constructor applies declared defaults to every parameter
      // whose bit is still set. For example, JSON holding only title and data leaves 0xfffffff5,
      // so status and detail take defaults. The lookup result is cached in the volatile field, and
      // racing first reads can at worst repeat the lookup.
      val localConstructor = constructorRef
          ?: ErrorBlockerResponse.Error::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, ErrorBlockerResponse.Data::class.java,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      result = localConstructor.newInstance(status, title, detail, data, mask0, null)
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: ErrorBlockerResponse.Error?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("detail")
    nullableStringAdapter.toJson(writer, value_.detail)
    writer.name("data")
    nullableDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
