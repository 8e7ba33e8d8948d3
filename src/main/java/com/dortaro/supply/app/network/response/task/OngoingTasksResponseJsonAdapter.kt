/*
 * Reads and writes the top-level ongoing-tasks JSON object, whose only key, data, holds a list of
 * ObjectData.Data entries wrapping TaskResponse. The list itself is parsed by whatever adapter
 * Moshi supplies for that parameterized type. Other keys are skipped. When data is absent, the
 * one-bit mask sends construction through the reflected defaults constructor, so tasks gets its
 * declared null default.
 */
package com.dortaro.supply.app.network.response.task

import com.dortaro.supply.app.network.response.task.OngoingTasksResponse.TaskResponse
import com.dortaro.supply.foundation.network.responses.ObjectData
import com.dortaro.supply.foundation.network.responses.ObjectData.Data
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OngoingTasksResponseJsonAdapter(moshi: Moshi) : JsonAdapter<OngoingTasksResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * Data is nested in ObjectData, so the element type is built with ObjectData as its owner,
   * giving List<ObjectData.Data<TaskResponse>>.
   */
  private val nullableListOfDataOfTaskResponseAdapter:
      JsonAdapter<List<Data<TaskResponse>>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedTypeWithOwner(ObjectData::class.java, Data::class.java,
      OngoingTasksResponse.TaskResponse::class.java)), emptySet(), "tasks")

  @Volatile
  private var constructorRef: Constructor<OngoingTasksResponse>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("OngoingTasksResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): OngoingTasksResponse {
    var tasks: List<Data<TaskResponse>>? = null
    reader.beginObject()
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          tasks = nullableListOfDataOfTaskResponseAdapter.fromJson(reader)
          mask = mask and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means bit 0 was cleared, so data was present, even if its value was null. An
    // object without data leaves mask at -1 and takes the reflective path.
    return if (mask == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      OngoingTasksResponse(
          tasks
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<OngoingTasksResponse> = this.constructorRef ?:
          OngoingTasksResponse::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Only bit 0 can change, so mask here is always -1 and tasks takes its default. The trailing
      // null fills the marker parameter.
      localConstructor.newInstance(
          tasks,
          mask,
          null
      )
    }
  }

  /**
   * A null value throws instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: OngoingTasksResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableListOfDataOfTaskResponseAdapter.toJson(writer, value_.tasks)
    writer.endObject()
  }
}
