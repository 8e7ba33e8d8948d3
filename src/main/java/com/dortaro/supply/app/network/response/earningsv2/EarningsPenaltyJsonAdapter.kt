/*
 * Converts EarningsPenalty to and from a JSON object with two nullable string keys, issue and
 * description, using one shared String adapter for both. fromJson clears one mask bit per key it
 * sees and skips any other key. If both keys were present, it builds the object directly;
 * otherwise it goes through the default-argument constructor so the missing field takes its
 * declared default.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EarningsPenaltyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EarningsPenalty>() {
  private val options: JsonReader.Options = JsonReader.Options.of("issue", "description")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "issue")

  @Volatile
  private var constructorRef: Constructor<EarningsPenalty>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("EarningsPenalty").append(')')
  }

  override fun fromJson(reader: JsonReader): EarningsPenalty? {
    // Bit 1 marks issue and bit 2 marks description; even an explicit JSON null clears the bit.
    var mask0 = -1
    var issue: String? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          issue = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
      }
    }
    reader.endObject()
    // For example, {"issue":"x"} leaves the mask at 0xfffffffd, so this branch goes to the
    // fallback and description takes its default.
    return if (mask0 == 0xfffffffc.toInt()) {
      EarningsPenalty(
        issue = issue,
        description = description
      )
    } else {
      // The constructor is looked up once and cached; the Int slot carries mask0 and the marker
      // slot gets null.
      val localConstructor = constructorRef ?:
          EarningsPenalty::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          issue,
          description,
          mask0,
         null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: EarningsPenalty?) {
    // A null value throws here; to write a null EarningsPenalty, the adapter must be wrapped with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("issue")
    nullableStringAdapter.toJson(writer, value_.issue)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
