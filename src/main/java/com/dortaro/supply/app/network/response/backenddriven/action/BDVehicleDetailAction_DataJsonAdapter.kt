/*
 * Converts BDVehicleDetailAction.Data to and from a JSON object with the keys "token" and "title"
 * through Moshi. fromJson reads the fields in any order and skips unknown keys. It records in
 * mask0 whether "title" appeared, then builds the object either with a direct constructor call or
 * with a reflective constructor that applies the class's default for title. toJson always writes
 * both keys, token first.
 */
package com.dortaro.supply.app.network.response.backenddriven.action

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BDVehicleDetailAction_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BDVehicleDetailAction.Data>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token", "title")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  @Volatile
  private var constructorRef: Constructor<BDVehicleDetailAction.Data>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("BDVehicleDetailAction.Data").append(')') }

  public override fun fromJson(reader: JsonReader): BDVehicleDetailAction.Data {
    var token: String? = null
    var title: String? = null
    // All bits start set; clearing bit 1 (value 2) marks that "title" was present, so its default
    // must not be used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for token throws at once, while an explicit null title is stored as given.
          token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
              reader)
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFD is -1 with bit 1 cleared, which happens only when "title" was read. For
    // {"token":"a"} mask0 stays -1 and the else branch runs.
    if (mask0 == 0xFFFFFFFD.toInt()) {
      return BDVehicleDetailAction.Data(
        token = token ?: throw Util.missingProperty("token", "token", reader),
        title = title
      )
    } else {
      // The constructor that takes the mask and a marker argument lets Data fill in its default
      // for title. The lookup is cached in the volatile field, and a race between threads only
      // repeats the lookup.
      val localConstructor: Constructor<BDVehicleDetailAction.Data> = this.constructorRef ?:
          BDVehicleDetailAction.Data::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // A missing "token" key throws missingProperty in either branch, after the whole object has
      // been consumed.
      return localConstructor.newInstance(
          token ?: throw Util.missingProperty("token", "token", reader),
          title,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * A null value is rejected here, so callers that need to write null must use nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: BDVehicleDetailAction.Data?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
