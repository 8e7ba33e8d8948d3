/*
 * Converts EarningsDriverListResponse to and from a JSON object with the nullable keys
 * batch_offset, next_batch_offset, total_record and drivers. fromJson decodes the three counts
 * with one shared Int adapter and the list with a List<EarningsDriver> adapter, and marks in a bit
 * mask which keys appeared. If all four keys appear, it calls the constructor directly. Otherwise
 * it uses the Kotlin default-argument constructor so that absent keys take the class's declared
 * defaults. toJson writes the same four keys in a fixed order.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EarningsDriverListResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EarningsDriverListResponse>() {
  /**
   * The index order must match the when branches in fromJson: 0 batch_offset, 1 next_batch_offset,
   * 2 total_record, 3 drivers.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("batch_offset",
      "next_batch_offset", "total_record", "drivers")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "offset")

  private val nullableListOfEarningsDriverAdapter:
      JsonAdapter<List<EarningsDriver>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      EarningsDriver::class.java), emptySet(), "driverList")

  /**
   * Filled on the first fallback lookup and reused afterward; concurrent first calls may each
   * repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<EarningsDriverListResponse>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("EarningsDriverListResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): EarningsDriverListResponse? {
    // Starts with every bit set, and each known key clears its own bit (1, 2, 4, 8). A cleared bit
    // means the key was present, even if its value was a JSON null.
    var mask0 = -1
    var offset: Int? = null
    var next: Int? = null
    var total: Int? = null
    var driverList: List<EarningsDriver>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values, so extra server fields do not
          // fail the parse.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          offset = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          next = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          total = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          driverList = nullableListOfEarningsDriverAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four low bits were cleared. For example, if only drivers is present,
    // the mask is -1 and 8.inv() = 0xfffffff7, so this branch goes to the fallback, and offset,
    // next and total take their defaults.
    return if (mask0 == 0xfffffff0.toInt()) {
      EarningsDriverListResponse(
        offset = offset,
        next = next,
        total = total,
        driverList = driverList
      )
    } else {
      // The Int parameter receives mask0 to select which arguments to default, and the marker
      // parameter, passed null, picks out this constructor.
      val localConstructor = constructorRef ?:
          EarningsDriverListResponse::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          offset,
          next,
          total,
          driverList,
          mask0,
         null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: EarningsDriverListResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("batch_offset")
    nullableIntAdapter.toJson(writer, value_.offset)
    writer.name("next_batch_offset")
    nullableIntAdapter.toJson(writer, value_.next)
    writer.name("total_record")
    nullableIntAdapter.toJson(writer, value_.total)
    writer.name("drivers")
    nullableListOfEarningsDriverAdapter.toJson(writer, value_.driverList)
    writer.endObject()
  }
}
