/*
 * Converts BDPillButton.Elements to and from a JSON object with keys id, action, title and
 * properties, handing each value to an adapter obtained from the supplied Moshi. Reading collects
 * values into locals and tracks in a bit mask which keys with defaults appeared. It then builds
 * the object either through the plain constructor or through a cached reflective constructor that
 * fills in defaults. Writing emits every key in a fixed order.
 */
package com.dortaro.supply.app.network.response.backenddriven.component

import com.dortaro.supply.app.network.response.backenddriven.action.BDAction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class BDPillButton_ElementsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BDPillButton.Elements>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "action", "title",
      "properties")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableBDActionAdapter: JsonAdapter<BDAction?> =
      moshi.adapter(BDAction::class.java, emptySet(), "action")

  private val nullablePropertiesAdapter: JsonAdapter<BDPillButton.Properties?> =
      moshi.adapter(BDPillButton.Properties::class.java, emptySet(), "properties")

  /**
   * Cached after the first reflective lookup and marked volatile so other threads see the stored
   * reference, though concurrent first reads may each perform the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<BDPillButton.Elements>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("BDPillButton.Elements").append(')') }

  override fun fromJson(reader: JsonReader): BDPillButton.Elements {
    var id: String? = null
    var action: BDAction? = null
    var title: String? = null
    var properties: BDPillButton.Properties? = null
    // Starts with all bits set. Bit 1 is cleared when action is read and bit 3 when properties is
    // read, so a bit still set tells the defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for id or title throws at once, while an absent key only fails after the
        // loop. A repeated key overwrites the earlier value.
        0 -> {
          // id
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
              reader)
        }
        1 -> {
          // action
          action = nullableBDActionAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // title
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        3 -> {
          // properties
          properties = nullablePropertiesAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with both action and properties present, -1 and 0xfffffffd and 0xfffffff7 gives
    // 0xfffffff5, so the direct constructor runs. If either key is missing, its bit stays set and
    // the reflective path is taken.
    if (mask0 == 0xfffffff5.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return BDPillButton.Elements(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        action = action,
        title = title ?: throw Util.missingProperty("title", "title", reader),
        properties = properties
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "UNCHECKED_CAST_TO_EXTERNAL_INTERFACE")
      val localConstructor: Constructor<BDPillButton.Elements> = this.constructorRef ?:
          BDPillButton.Elements::class.java.getDeclaredConstructor(String::class.java,
          BDAction::class.java, String::class.java, BDPillButton.Properties::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          action,
          title ?: throw Util.missingProperty("title", "title", reader),
          properties,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: BDPillButton.Elements?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("action")
    nullableBDActionAdapter.toJson(writer, value_.action)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("properties")
    nullablePropertiesAdapter.toJson(writer, value_.properties)
    writer.endObject()
  }
}
