/*
 * Reads and writes BDListPage as a JSON object with the keys title and list. fromJson walks the
 * object once. It stores each known value in a local and clears a bit in mask0 for every defaulted
 * parameter it finds. After the object closes, the mask picks either the plain constructor or
 * Kotlin's defaults constructor, which is fetched by reflection once and kept in constructorRef.
 * toJson writes both keys in a fixed order through the same child adapters.
 */
package com.dortaro.supply.app.network.response.backenddriven

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BDListPageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BDListPage>() {
  /**
   * Indexes here must match the branches in fromJson: 0 is title and 1 is list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "list")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val bDListAdapter: JsonAdapter<BDList> = moshi.adapter(BDList::class.java, emptySet(),
      "list")

  @Volatile
  private var constructorRef: Constructor<BDListPage>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("BDListPage").append(')') }

  override fun fromJson(reader: JsonReader): BDListPage {
    var title: String? = null
    var list: BDList? = null
    // Starts with every bit set. Bit 0 clears when title appears and bit 1 when list does, and a
    // bit still set tells the defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit JSON null for list fails here because the property is non-null, whereas a
          // missing list key falls back to BDList().
          list = bDListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: if only list is present, mask0 stays at 0xfffffffd, so title takes its default
    // through the reflective path.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      BDListPage(
      title = title,
      list = list!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<BDListPage> = this.constructorRef ?:
          BDListPage::class.java.getDeclaredConstructor(String::class.java, BDList::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          title,
          list,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BDListPage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("list")
    bDListAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
