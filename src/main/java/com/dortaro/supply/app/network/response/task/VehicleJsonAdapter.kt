/*
 * Converts between a JSON object and a Vehicle with the keys metadata and tasks, decoding tasks as
 * a list of Task. Reading uses the same bitmask as the Task adapter: a missing key leaves its bit
 * set and sends construction through a cached default-arguments constructor, which supplies
 * Vehicle's null defaults.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A ${JsonAdapter} for ${Vehicle}.
 */
class VehicleJsonAdapter(moshi: Moshi) : JsonAdapter<Vehicle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("metadata", "tasks")

  private val nullableMetadataAdapter: JsonAdapter<Metadata?> = moshi.adapter(Metadata::class.java,
      emptySet(), "metadata")

  /**
   * The parameterized type keeps the Task element type, so the adapter Moshi returns decodes each
   * element as a Task.
   */
  private val nullableListOfTaskAdapter: JsonAdapter<List<Task>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Task::class.java), emptySet(),
      "tasks")

  @Volatile
  private var constructorRef: Constructor<Vehicle>? = null

  /**
   * 29 is the length of GeneratedJsonAdapter(Vehicle): 21 + 7 + 1.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Vehicle").append(')') }

  override fun fromJson(reader: JsonReader): Vehicle {
    reader.beginObject()
    var mask0 = -1
    var metadata: Metadata? = null
    var tasks: List<Task>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          metadata = nullableMetadataAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          tasks = nullableListOfTaskAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // Reading both keys leaves the inverse of 0x03. With only metadata present, mask0 is the
    // inverse of 0x01, bit 1 stays set, and tasks takes its default of null.
    if (mask0 == 0x00000003.inv()) {
      return Vehicle(
          metadata = metadata,
          tasks = tasks
      )
    } else {
      // The lookup uses raw List because the constructor signature erases generics; the int slot
      // receives the mask and the marker slot receives null.
      val localConstructor: Constructor<Vehicle> = this.constructorRef ?:
          Vehicle::class.java.getDeclaredConstructor(Metadata::class.java, List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          metadata,
          tasks,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Vehicle?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("metadata")
    nullableMetadataAdapter.toJson(writer, value.metadata)
    writer.name("tasks")
    nullableListOfTaskAdapter.toJson(writer, value.tasks)
    writer.endObject()
  }
}
