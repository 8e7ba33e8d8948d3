/*
 * Converts between JSON objects and Destination, reading the id, type and vehicle_type strings and
 * the capacity integer, all of them nullable. Reading records in a bit mask which keys appeared.
 * If all four appeared, the constructor is called directly; otherwise Kotlin's defaults
 * constructor, looked up once by reflection and cached, fills in the absent ones. Because every
 * default in Destination is null, both routes give null for a key that is missing or null-valued.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DestinationJsonAdapter(moshi: Moshi) : JsonAdapter<Destination>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "vehicle_type",
      "capacity")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Uses the boxed Int type, so a JSON null for capacity reads as null instead of failing as a
   * primitive would.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "capacity")

  @Volatile
  private var constructorRef: Constructor<Destination>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Destination").append(')') }

  override fun fromJson(reader: JsonReader): Destination {
    var id: String? = null
    var type: String? = null
    var vehicle_type: String? = null
    var capacity: Int? = null

    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          vehicle_type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // Clears bit 3; for example, {"id":"7","capacity":3} ends with mask0 at 0xfffffff6, with
          // bits 1 and 2 still set for type and vehicle_type.
          capacity = nullableIntAdapter.fromJson(reader)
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
    // That example fails this test and goes through the reflective constructor, which leaves type
    // and vehicleType null.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are present.
      @Suppress("UNCHECKED_CAST")
      return Destination(
          id = id,
          type = type,
          vehicleType = vehicle_type,
          capacity = capacity
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Destination> = this.constructorRef ?:
          Destination::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The parameter types in the lookup above must match Destination's four properties in order,
      // followed by the int mask and the marker, or getDeclaredConstructor throws
      // NoSuchMethodException.
      return localConstructor.newInstance(
          id,
          type,
          vehicle_type,
          capacity,
          mask0,
          null
      )
    }
  }

  /**
   * Names all four keys even when their values are null; whether a null value actually appears in
   * the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: Destination?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("vehicle_type")
    nullableStringAdapter.toJson(writer, value_.vehicleType)
    writer.name("capacity")
    nullableIntAdapter.toJson(writer, value_.capacity)
    writer.endObject()
  }
}
