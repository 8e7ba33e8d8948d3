/*
 * Reads and writes BDSection as a JSON object. fromJson reads keys in any order, skips unknown
 * ones and lets a repeated key overwrite the earlier value. id and type have no defaults and are
 * checked only after the object closes. components, header and properties each clear a mask0 bit
 * when present. The final mask decides between the direct constructor and the reflective defaults
 * constructor cached in constructorRef.
 */
package com.dortaro.supply.app.network.response.backenddriven

import com.dortaro.supply.app.network.response.backenddriven.component.BDComponent
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BDSectionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BDSection>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "components",
      "header", "properties")

  /**
   * Shared by id and type. It rejects a JSON null for both, so an explicit null fails at once with
   * unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val listOfBDComponentAdapter: JsonAdapter<List<BDComponent>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BDComponent::class.java),
      emptySet(), "components")

  private val nullableHeaderAdapter: JsonAdapter<BDSection.Header?> =
      moshi.adapter(BDSection.Header::class.java, emptySet(), "header")

  private val nullablePropertiesAdapter: JsonAdapter<BDSection.Properties?> =
      moshi.adapter(BDSection.Properties::class.java, emptySet(), "properties")

  @Volatile
  private var constructorRef: Constructor<BDSection>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("BDSection").append(')') }

  override fun fromJson(reader: JsonReader): BDSection {
    var id: String? = null
    var type: String? = null
    var components: List<BDComponent>? = null
    var header: BDSection.Header? = null
    var properties: BDSection.Properties? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        2 -> {
          // components may be absent, but an explicit null is rejected rather than turned into the
          // empty-list default.
          components = listOfBDComponentAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "components", "components", reader)
          // Bits 2, 3 and 4 belong to components, header and properties. Bits 0 and 1 are never
          // cleared, and the defaults constructor ignores them because id and type have no
          // defaults.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          header = nullableHeaderAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          properties = nullablePropertiesAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe3 means all three defaulted keys were seen. Example: JSON with only id, type and
    // header gives 0xfffffff7, so components becomes emptyList() and properties becomes null.
    return if (mask0 == 0xffffffe3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      BDSection(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          type = type ?: throw Util.missingProperty("type", "type", reader),
          components = components!!,
          header = header,
          properties = properties
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<BDSection> = this.constructorRef ?:
          BDSection::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          List::class.java, BDSection.Header::class.java, BDSection.Properties::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          type ?: throw Util.missingProperty("type", "type", reader),
          components,
          header,
          properties,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BDSection?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written in this order, and header and properties are passed on even when null.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("components")
    listOfBDComponentAdapter.toJson(writer, value_.components)
    writer.name("header")
    nullableHeaderAdapter.toJson(writer, value_.header)
    writer.name("properties")
    nullablePropertiesAdapter.toJson(writer, value_.properties)
    writer.endObject()
  }
}
