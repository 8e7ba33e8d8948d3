/*
 * Converts between JSON objects and ErrorBlockerResponse, reading and writing only the errors key
 * and handing each list element to the Moshi adapter for Error. fromJson records which keys
 * appeared in a bit mask and uses it to choose between the plain constructor and a reflective
 * defaults constructor. The reflective constructor is looked up once and then cached in a volatile
 * field for later calls.
 */
package com.dortaro.supply.app.network.response.blocker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ErrorBlockerResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ErrorBlockerResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("errors")

  private val nullableListOfErrorAdapter: JsonAdapter<List<ErrorBlockerResponse.Error>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ErrorBlockerResponse.Error::class.java), emptySet(), "errors")

  @Volatile
  private var constructorRef: Constructor<ErrorBlockerResponse>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ErrorBlockerResponse").append(')') }

  override fun fromJson(reader: JsonReader): ErrorBlockerResponse {
    var errors: List<ErrorBlockerResponse.Error>? = null
    // The mask starts with every bit set, and reading errors clears bit 0, so a present errors
    // key, even one set to an explicit null, leaves 0xfffffffe.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          errors = nullableListOfErrorAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent errors key leaves mask0 at -1 and takes the reflective branch, which applies the
    // default of null; because that default is null, both branches build the same value.
    return if (mask0 == 0xffff_fffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ErrorBlockerResponse(
          errors = errors
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ErrorBlockerResponse> = this.constructorRef ?:
          ErrorBlockerResponse::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          errors,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ErrorBlockerResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errors")
    nullableListOfErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}
