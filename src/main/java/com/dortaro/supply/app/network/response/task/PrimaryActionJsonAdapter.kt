/*
 * Converts PrimaryAction to and from a JSON object whose one known key is type, skipping any other
 * key. fromJson clears bit 0 of a mask when type is read, then chooses the direct constructor or a
 * cached reflective one that defaults the missing field.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrimaryActionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PrimaryAction>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "type")

  @Volatile
  private var constructorRef: Constructor<PrimaryAction>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PrimaryAction").append(')')
  }

  override fun fromJson(reader: JsonReader): PrimaryAction {
    var type: String? = null
    // -1 means no field seen yet; only bit 0 is ever cleared here.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"type":"x"} gives mask0 -2, equal to 0xfffffffe, so the direct path runs; {} keeps
    // -1.
    if (mask0 == 0xfffffffe.toInt()) {
      return PrimaryAction(
          type = type
      )
    } else {
      val localConstructor: Constructor<PrimaryAction> = this.constructorRef ?:
          PrimaryAction::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // Mask -1 has bit 0 set, so the constructor uses the default for type.
      return localConstructor.newInstance(type, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: PrimaryAction?) {
    // A null value throws instead of writing JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
