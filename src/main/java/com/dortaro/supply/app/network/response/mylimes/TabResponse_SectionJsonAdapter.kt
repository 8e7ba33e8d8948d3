/*
 * Maps TabResponse.Section to and from a JSON object with section_title, section_header and
 * section_items, passing each value to a nested adapter taken from Moshi when this adapter is
 * built. While reading, mask0 records which of the three keys appeared. When all three did, the
 * public constructor is called; otherwise a defaults constructor, found by reflection and cached
 * for later reads, fills in the missing properties. Writing always emits all three names in that
 * order.
 */
package com.dortaro.supply.app.network.response.mylimes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TabResponse_SectionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TabResponse.Section>() {
  /**
   * The index that selectName returns for these names is the branch number in fromJson, so the
   * order here must match it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("section_title", "section_header",
      "section_items")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableSectionHeaderAdapter: JsonAdapter<TabResponse.SectionHeader?> =
      moshi.adapter(TabResponse.SectionHeader::class.java, emptySet(), "header")

  private val listOfCardAdapter: JsonAdapter<List<TabResponse.Card>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TabResponse.Card::class.java),
      emptySet(), "items")

  @Volatile
  private var constructorRef: Constructor<TabResponse.Section>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("TabResponse.Section").append(')') }

  override fun fromJson(reader: JsonReader): TabResponse.Section {
    var title: String? = null
    var header: TabResponse.SectionHeader? = null
    var items: List<TabResponse.Card>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          header = nullableSectionHeaderAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          // Unlike the other two keys, an explicit JSON null here is rejected with an error naming
          // both items and section_items.
          items = listOfCardAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("items", "section_items", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has bits 0 to 2 cleared, meaning all three keys were read, so items is non-null
    // and the cast holds. Example: if title and items are present but header is absent, the mask
    // is -1 and ~1 and ~4 = 0xfffffffa. That takes the else branch with bit 1 still set, so header
    // gets its default.
    if (mask0 == 0xfffffff8.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return TabResponse.Section(
        title = title,
        header = header,
        items = items as List<TabResponse.Card>
      )
    } else {
      val localConstructorRef = this.constructorRef
      val localConstructor: Constructor<TabResponse.Section> = localConstructorRef ?: run {
        val newConstructor =
            TabResponse.Section::class.java.getDeclaredConstructor(String::class.java,
                TabResponse.SectionHeader::class.java, List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = newConstructor
        newConstructor
      }
      // The trailing null fills the marker parameter, and mask0's set bits tell the constructor
      // which arguments to replace with defaults.
      return localConstructor.newInstance(
        title,
        header,
        items,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value`: TabResponse.Section?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("section_title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("section_header")
    nullableSectionHeaderAdapter.toJson(writer, value.header)
    writer.name("section_items")
    listOfCardAdapter.toJson(writer, value.items)
    writer.endObject()
  }
}
