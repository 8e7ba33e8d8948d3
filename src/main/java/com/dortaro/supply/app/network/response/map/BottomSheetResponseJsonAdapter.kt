/*
 * Converts BottomSheetResponse to and from JSON. fromJson walks the object once, sends each known
 * key through selectName to a per-type delegate adapter, skips unknown keys, and clears one mask
 * bit per key seen. After endObject the mask decides how the object is built: if all five keys
 * were present the constructor is called directly, otherwise a cached reflective constructor
 * applies the Kotlin defaults for the missing fields. toJson writes every key in declared order.
 */
package com.dortaro.supply.app.network.response.map

import com.dortaro.supply.app.network.response.backenddriven.BDSection
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BottomSheetResponseJsonAdapter(

  moshi: Moshi
) : JsonAdapter<BottomSheetResponse>() {
  /**
   * The option indexes 0 to 4 are the selectName results matched below and also the mask bit
   * positions, from id at bit 0 to group_section_last_index at bit 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type",
      "preview_image_url", "sections", "group_section_last_index")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val listOfBDSectionAdapter: JsonAdapter<List<BDSection>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BDSection::class.java),
      emptySet(), "sections")

  private val nullableGroupSectionLastIndexAdapter:
      JsonAdapter<BottomSheetResponse.GroupSectionLastIndex?> =
      moshi.adapter(BottomSheetResponse.GroupSectionLastIndex::class.java, emptySet(),
      "groupSectionLastIndex")

  /**
   * Looked up on first need and then reused; if two threads race here, each one does the lookup
   * and stores the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<BottomSheetResponse>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("BottomSheetResponse").append(')') }

  override fun fromJson(reader: JsonReader): BottomSheetResponse {
    var id: String? = null
    var type: String? = null
    var imageUrl: String? = null
    var sections: List<BDSection>? = null
    var groupSectionLastIndex: BottomSheetResponse.GroupSectionLastIndex? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit JSON null for type or sections fails here with a JsonDataException naming
          // the key, whereas id and preview_image_url accept null.
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          imageUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          sections = listOfBDSectionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sections",
              "sections", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          groupSectionLastIndex =
              nullableGroupSectionLastIndexAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 has its low five bits cleared, meaning every key was read, so the casts below
    // never meet a missing type or sections.
    return if (mask0 == 0xffffffe0.toInt()) {
      BottomSheetResponse(
        id = id,
        imageUrl = imageUrl,
        sections = sections as List<BDSection>,
        groupSectionLastIndex = groupSectionLastIndex,
        type = type as String
      )
    } else {
      // Example: JSON holding only "sections" leaves the mask at 0xfffffff7, with bits 0, 1, 2 and
      // 4 still set, so the constructor ignores the nulls passed for those fields and uses their
      // defaults, including type "list".
      val localConstructor: Constructor<BottomSheetResponse> =
          this.constructorRef ?:
          BottomSheetResponse::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, List::class.java,
          BottomSheetResponse.GroupSectionLastIndex::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
        id,
        type,
        imageUrl,
        sections,
        groupSectionLastIndex,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BottomSheetResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("preview_image_url")
    nullableStringAdapter.toJson(writer, value_.imageUrl)
    writer.name("sections")
    listOfBDSectionAdapter.toJson(writer, value_.sections)
    writer.name("group_section_last_index")
    nullableGroupSectionLastIndexAdapter.toJson(writer, value_.groupSectionLastIndex)
    writer.endObject()
  }
}
