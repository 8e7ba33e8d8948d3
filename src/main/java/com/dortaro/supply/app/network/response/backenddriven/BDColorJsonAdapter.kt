/*
 * Reads and writes BDColor objects with Moshi. The required type and value keys share
 * stringAdapter. A JSON null for either key throws at once, and a missing key throws
 * missingProperty once the object ends. Only properties has a default, so mask0 tracks just that
 * key and decides between the plain constructor and the cached reflective one that fills in
 * defaults.
 */
package com.dortaro.supply.app.network.response.backenddriven

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("RedundantEmptyInitializerBlock", "RedundantVisibilityModifier")
public class BDColorJsonAdapter(moshi: Moshi) : JsonAdapter<BDColor>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "value", "properties")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "type")

  private val nullablePropertiesAdapter: JsonAdapter<BDColor.Properties?> =
      moshi.adapter<BDColor.Properties?>(BDColor.Properties::class.java, emptySet(),
      "properties")

  @Volatile
  private var constructorRef: Constructor<BDColor>? = null

  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("BDColor").append(')') }

  public override fun fromJson(reader: JsonReader): BDColor? {
    // Bit 2 is cleared when "properties" is read: -1 and 0xFFFFFFFB gives 0xFFFFFFFB, the value
    // checked after the loop.
    var mask0 = -1
    reader.beginObject()
    var type: String? = null
    var value: String? = null
    var properties: BDColor.Properties? = null
    while (reader.hasNext()) {
      // The index follows the order in options: 0 for type, 1 for value, 2 for properties, and -1
      // for any other key.
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
            "value", reader)
        2 -> {
          properties = nullablePropertiesAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"type":"a","value":"b"} leaves mask0 at -1. Bit 2 stays set, so the else branch
    // lets the constructor default properties to null.
    return if (mask0 == 0xFFFFFFFB.toInt()) {
      BDColor(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        value = value ?: throw Util.missingProperty("value__", "value", reader),
        properties = properties
      )
    } else {
      // The constructor is found once and kept in the volatile field; a race only repeats the
      // lookup.
      val localConstructor: Constructor<BDColor> = this.constructorRef ?:
          BDColor::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          BDColor.Properties::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
        type ?: throw Util.missingProperty("type", "type", reader),
        value ?: throw Util.missingProperty("value__", "value", reader),
        properties,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: BDColor?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three keys are written every time, and properties is passed to its adapter even when it
    // is null.
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.name("properties")
    nullablePropertiesAdapter.toJson(writer, value_.properties)
    writer.endObject()
  }
}
