/*
 * Converts the JSON object with keys title and subtitle, both nullable strings, to and from
 * TabResponse.MapInfoCard. Reading tracks which keys appeared in a two-bit mask. When either key
 * is missing, the object is built through a reflective constructor so those properties take their
 * declared defaults.
 */
package com.dortaro.supply.app.network.response.mylimes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TabResponse_MapInfoCardJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TabResponse.MapInfoCard>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle")

  /**
   * One nullable String adapter reads and writes both title and subtitle.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  @Volatile
  private var constructorRef: Constructor<TabResponse.MapInfoCard>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("TabResponse.MapInfoCard").append(')')
  }

  override fun fromJson(reader: JsonReader): TabResponse.MapInfoCard {
    var title: String? = null
    var subtitle: String? = null
    // Bit 0 stands for title and bit 1 for subtitle. A key read with a null value still clears its
    // bit.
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
          subtitle = nullableStringAdapter.fromJson(reader)
          mask = mask and (2.inv())
        }
      }
    }
    reader.endObject()
    // -4 means both bits were cleared. A body holding only title leaves mask at -2, so subtitle is
    // left to its default.
    if (mask == -4) {
       return TabResponse.MapInfoCard(
        title = title,
        subtitle = subtitle
      )
    } else {
      val localConstructor: Constructor<TabResponse.MapInfoCard> =
          this.constructorRef ?:
          TabResponse.MapInfoCard::class.java.getDeclaredConstructor(java.lang.String::class.java,
          java.lang.String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // The final null is the value passed for the marker parameter. The mask tells the
      // constructor which arguments to replace with defaults.
      return localConstructor.newInstance(
        title,
        subtitle,
        mask, 
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TabResponse.MapInfoCard?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.endObject()
  }
}
