/*
 * Reads and writes BDStandardButton.Elements as a JSON object with the keys id, action, title and
 * properties. Each value is handed to an adapter obtained from the Moshi instance. fromJson
 * collects fields by key and records in a bit mask which defaulted fields were present. It then
 * builds the object with the plain constructor, or, when a defaulted field was absent, with the
 * Kotlin default-argument constructor, which it finds by reflection and caches.
 */
package com.dortaro.supply.app.network.response.backenddriven.component

import com.dortaro.supply.app.network.response.backenddriven.action.BDAction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BDStandardButton_ElementsJsonAdapter(moshi: Moshi) :
    JsonAdapter<BDStandardButton.Elements>() {
  /**
   * Key order fixes the indexes that selectName returns below: 0 is id, 1 is action, 2 is title
   * and 3 is properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "action", "title",
      "properties")

  /**
   * One adapter serves both id and title; a JSON null from it is rejected at each call site with
   * unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableBDActionAdapter: JsonAdapter<BDAction?> =
      moshi.adapter(BDAction::class.java, emptySet(), "action")

  private val nullablePropertiesAdapter: JsonAdapter<BDStandardButton.Properties?> =
      moshi.adapter(BDStandardButton.Properties::class.java, emptySet(), "properties")

  /**
   * Filled on first need; concurrent first calls may each perform the lookup, and one write wins.
   */
  @Volatile
  private var constructorRef: Constructor<BDStandardButton.Elements>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("BDStandardButton.Elements").append(')')
  }

  override fun fromJson(reader: JsonReader): BDStandardButton.Elements {
    var id: String? = null
    var action: BDAction? = null
    var title: String? = null
    var properties: BDStandardButton.Properties? = null
    // All bits start set; reading action clears bit 1 (value 2) and reading properties clears bit
    // 3 (value 8), while id and title get no bit because they have no defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }

        1 -> {
            action = nullableBDActionAdapter.fromJson(reader)
            mask0 = mask0 and 2.inv()
        }

        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        3 -> {
            properties = nullablePropertiesAdapter.fromJson(reader)
            mask0 = mask0 and 8.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 1 and 3 cleared is -11, meaning both defaulted keys were present (even as JSON
    // null), so no default applies.
    if (mask0 == -11) {
      return BDStandardButton.Elements(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        action = action,
        title = title ?: throw Util.missingProperty("title", "title", reader),
        properties = properties
      )
    } else {
      // Example: with only id and title in the JSON, mask0 stays -1, and its set bits 1 and 3 tell
      // this constructor to use the defaults for action and properties.
      val localConstructor = constructorRef ?:
          BDStandardButton.Elements::class.java.getDeclaredConstructor(String::class.java,
          BDAction::class.java, String::class.java, BDStandardButton.Properties::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              constructorRef = it
          }
      // A missing id or title throws missingProperty before any instance is made; the trailing
      // null fills the marker parameter.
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

  /**
   * Every key is written each time; a null action or properties is passed to its nullable adapter
   * rather than having its key skipped.
   */
  override fun toJson(writer: JsonWriter, value_: BDStandardButton.Elements?) {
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
