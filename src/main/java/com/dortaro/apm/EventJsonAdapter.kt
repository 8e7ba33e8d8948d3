/*
 * Reads and writes Event as a JSON object with the keys name, timestamp and metadata, each of
 * which may be null. fromJson records in mask0 which of the three keys appeared. It builds the
 * Event directly when all three did; otherwise it uses a cached reflective constructor that
 * applies the null defaults to the rest. metadata is decoded as a map from String to values of any
 * JSON type.
 */
package com.dortaro.apm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class EventJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Event>() {
  /**
   * The index of each name matches the case numbers in the when block of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "timestamp", "metadata")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "timestamp")

  private val nullableMapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "metadata")

  /**
   * Caches the reflective constructor after its first lookup; volatile makes the cached value
   * visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<Event>? = null

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Event").append(')')
    }

  override fun fromJson(reader: JsonReader): Event {
    var name: String? = null
        var timestamp: Long? = null
        var metadata: Map<String, Any?>? = null

        // Bits 0, 1 and 2 stand for name, timestamp and metadata; a bit is cleared when its key is
        // read, even if the value is JSON null.
        var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null is kept as null rather than rejected, since every property here is
          // nullable.
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          timestamp = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          metadata = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // Example: with all three keys present, -1 becomes 0xfffffff8; with only name present, mask0
    // is 0xfffffffe and the else branch runs.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Event(
          name = name,
              timestamp = timestamp,
              metadata = metadata
          )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
val localConstructor: Constructor<Event> =
          this.constructorRef ?:
          Event::class.java.getDeclaredConstructor(String::class.java,
          Long::class.javaObjectType, Map::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passing mask0 lets the constructor apply the default, null, to each parameter whose bit is
      // still set.
      return localConstructor.newInstance(
          name,
              timestamp,
              metadata,
              mask0,
              /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Event?) {
    // Nulls are rejected rather than written as JSON null; wrap the adapter with nullSafe to allow
    // them.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("timestamp")
    nullableLongAdapter.toJson(writer, value_.timestamp)
    writer.name("metadata")
    nullableMapOfStringNullableAnyAdapter.toJson(writer, value_.metadata)
    writer.endObject()
  }
}
