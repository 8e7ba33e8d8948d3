/*
 * Converts the JSON object with keys batch_offset, next_batch_offset and total_record, all
 * nullable integers, to and from TabResponse.PagingInfo. fromJson reads the keys in any order,
 * skips unknown ones and clears a mask bit for each known key. When all three keys were present,
 * it calls the primary constructor. Otherwise a reflectively found constructor receives the mask
 * and substitutes declared defaults. toJson always emits the three names in the same order.
 */
package com.dortaro.supply.app.network.response.mylimes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TabResponse_PagingInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TabResponse.PagingInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("batch_offset",
      "next_batch_offset", "total_record")

  /**
   * Uses the boxed Integer type so that a JSON null reads as a null Int. The same adapter handles
   * all three fields.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "batchOffset")

  @Volatile
  private var constructorRef: Constructor<TabResponse.PagingInfo>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("TabResponse.PagingInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): TabResponse.PagingInfo {
    var batchOffset: Int? = null
    var nextBatchOffset: Int? = null
    var totalRecord: Int? = null
    // Bit 0 stands for batch_offset, bit 1 for next_batch_offset and bit 2 for total_record.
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
          batchOffset = nullableIntAdapter.fromJson(reader)
          mask = mask and (1.inv())
        }
        1 -> {
          nextBatchOffset = nullableIntAdapter.fromJson(reader)
          mask = mask and (2.inv())
        }
        2 -> {
          totalRecord = nullableIntAdapter.fromJson(reader)
          mask = mask and (4.inv())
        }
      }
    }
    reader.endObject()
    // An empty object leaves mask at -1, so all three properties take their defaults through the
    // reflective path. Only -8, with every key seen, skips it.
    if (mask == -8) {
       return TabResponse.PagingInfo(
        batchOffset = batchOffset,
        nextBatchOffset = nextBatchOffset,
        totalRecord = totalRecord
      )
    } else {
      // java.lang.Integer matches the nullable Int parameters, and Integer.TYPE matches the
      // primitive mask argument that follows them.
      val localConstructor: Constructor<TabResponse.PagingInfo> =
          this.constructorRef ?:
          TabResponse.PagingInfo::class.java.getDeclaredConstructor(java.lang.Integer::class.java,
          java.lang.Integer::class.java, java.lang.Integer::class.java, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      return localConstructor.newInstance(
        batchOffset,
        nextBatchOffset,
        totalRecord,
        mask, 
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TabResponse.PagingInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("batch_offset")
    // A null property goes through the same adapter, which writes a JSON null value.
    nullableIntAdapter.toJson(writer, value_.batchOffset)
    writer.name("next_batch_offset")
    nullableIntAdapter.toJson(writer, value_.nextBatchOffset)
    writer.name("total_record")
    nullableIntAdapter.toJson(writer, value_.totalRecord)
    writer.endObject()
  }
}
