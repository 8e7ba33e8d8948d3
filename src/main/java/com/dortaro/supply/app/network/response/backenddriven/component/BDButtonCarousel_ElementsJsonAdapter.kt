/*
 * Converts BDButtonCarousel.Elements to and from a JSON object. fromJson stores each recognised
 * key in a local and skips unknown keys. It clears bits of mask0 for the optional parameters it
 * sees, and the required id and title throw if null or absent. When both optional keys arrived it
 * calls the ordinary constructor. Otherwise it calls Kotlin's synthetic default-argument
 * constructor, which is looked up once and cached in constructorRef. toJson writes the four names
 * in a fixed order.
 */
package com.dortaro.supply.app.network.response.backenddriven.component

import com.dortaro.supply.app.network.response.backenddriven.action.BDAction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class BDButtonCarousel_ElementsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BDButtonCarousel.Elements>() {
  /**
   * Key order sets the selectName indexes 0 to 3 used in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "action", "title",
      "properties")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableBDActionAdapter: JsonAdapter<BDAction?> =
      moshi.adapter(BDAction::class.java, emptySet(), "action")

  private val nullablePropertiesAdapter: JsonAdapter<BDButtonCarousel.Properties?> =
      moshi.adapter(BDButtonCarousel.Properties::class.java, emptySet(), "properties")

  /**
   * Cached reflective constructor; volatile so other threads see it once it is set, and a race
   * only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<BDButtonCarousel.Elements>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("BDButtonCarousel.Elements").append(')') }

  override fun fromJson(reader: JsonReader): BDButtonCarousel.Elements {
    var id: String? = null
    var action: BDAction? = null
    var title: String? = null
    var properties: BDButtonCarousel.Properties? = null
    // All bits set means every parameter takes its default; bit 1 is cleared for action and bit 3
    // for properties, matching their parameter positions.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          action = nullableBDActionAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> title = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("title", "title", reader)
        3 -> {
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
    // 0xfffffff5 has bits 1 and 3 cleared, so both optional keys were present; if only action
    // came, mask0 is 0xfffffffd, bit 3 stays set and the synthetic constructor gives properties
    // its default.
    if (mask0 == 0xfffffff5.toInt()) {
      return BDButtonCarousel.Elements(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          action = action,
          title = title ?: throw Util.missingProperty("title", "title", reader),
          properties = properties
      )
    } else {
      // Parameters are the four fields, the Int mask and a marker passed as null.
      val localConstructor: Constructor<BDButtonCarousel.Elements> = this.constructorRef ?:
          BDButtonCarousel.Elements::class.java.getDeclaredConstructor(String::class.java,
          BDAction::class.java, String::class.java, BDButtonCarousel.Properties::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          action,
          title ?: throw Util.missingProperty("title", "title", reader),
          properties,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BDButtonCarousel.Elements?) {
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
