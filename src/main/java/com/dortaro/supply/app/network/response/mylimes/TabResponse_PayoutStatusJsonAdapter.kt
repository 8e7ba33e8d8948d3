/*
 * Converts the JSON object with the single key status, a nullable string, to and from
 * TabResponse.PayoutStatus. fromJson clears bit 0 of a mask when status appears. If the key was
 * absent, it builds the object through a cached reflective constructor so status takes its
 * declared default. toJson always writes the status name followed by its value.
 */
package com.dortaro.supply.app.network.response.mylimes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TabResponse_PayoutStatusJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TabResponse.PayoutStatus>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  @Volatile
  private var constructorRef: Constructor<TabResponse.PayoutStatus>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("TabResponse.PayoutStatus").append(')')
  }

  override fun fromJson(reader: JsonReader): TabResponse.PayoutStatus {
    var status: String? = null
    // Only bit 0 is used. mask stays -1 when status is missing and becomes -2 once it has been
    // read, even as null.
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
          status = nullableStringAdapter.fromJson(reader)
          mask = mask and (1.inv())
        }
      }
    }
    reader.endObject()
    if (mask == -2) {
       return TabResponse.PayoutStatus(
        status = status
      )
    } else {
      // The signature is the String parameter, the int mask and the marker type. The first lookup
      // is stored in constructorRef and reused later.
      val localConstructor: Constructor<TabResponse.PayoutStatus> =
          this.constructorRef ?:
          TabResponse.PayoutStatus::class.java.getDeclaredConstructor(java.lang.String::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        status,
        mask, 
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TabResponse.PayoutStatus?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    // The name is written even when status is null, followed by the adapter's null value.
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
