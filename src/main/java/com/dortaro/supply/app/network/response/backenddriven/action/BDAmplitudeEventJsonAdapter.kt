/*
 * Moshi adapter for BDAmplitudeEvent. Here "name" is a required, non-null string and "params" is
 * an optional string-to-string map. An explicit JSON null for either key throws unexpectedNull. A
 * missing name throws missingProperty. A missing params leads to the reflective defaults
 * constructor, which supplies the empty-map default. toJson always writes both keys.
 */
package com.dortaro.supply.app.network.response.backenddriven.action

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BDAmplitudeEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BDAmplitudeEvent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "params")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "params")

  @Volatile
  private var constructorRef: Constructor<BDAmplitudeEvent>? = null

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("BDAmplitudeEvent").append(')') }

  public override fun fromJson(reader: JsonReader): BDAmplitudeEvent {
    var name: String? = null
    var params: Map<String, String>? = null
    // Only bit 1, for params, is ever cleared. The name has no default, so its presence is checked
    // by null test rather than by the mask.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Unlike the nullable fields of BDText.Properties, a JSON null here fails at once
          // instead of being stored.
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        1 -> {
          params = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("params",
              "params", reader)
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
    // 0xfffffffd means params was read. For example, {"name":"x","params":{}} takes this path.
    // {"name":"x"} leaves the mask at -1 and falls through, so params becomes mapOf().
    if (mask0 == 0xfffffffd.toInt()) {
      // Constructor parameters match the JSON object parameters. Use the fast path.
      return BDAmplitudeEvent(
          name = name ?: throw Util.missingProperty("name", "name", reader),
          params = params as Map<String, String>
      )
    }
    // The reflected defaults constructor is cached after its first use, with the same caveat about
    // concurrent first calls as the other generated adapters.
    val localConstructor: Constructor<BDAmplitudeEvent> = this.constructorRef ?:
        BDAmplitudeEvent::class.java.getDeclaredConstructor(String::class.java, Map::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The name check is repeated here because this path is also reached when params is absent. A
    // null params is passed on and replaced by the default, since bit 1 is still set.
    return localConstructor.newInstance(
        name ?: throw Util.missingProperty("name", "name", reader),
        params,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BDAmplitudeEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("params")
    mapOfStringStringAdapter.toJson(writer, value_.params)
    writer.endObject()
  }
}
