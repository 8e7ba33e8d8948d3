/*
 * Converts between a JSON object and a Task with the eight keys task_id through bottom_sheet.
 * fromJson matches each key against options, decodes the value with the adapter for its type, and
 * clears a bit in a mask for each key found. The mask then decides whether Task is built directly
 * or through a cached constructor that fills absent parameters from Task's declared defaults.
 * toJson writes the same eight names through the same adapters.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A ${JsonAdapter} for ${Task}.
 */
class TaskJsonAdapter(moshi: Moshi) : JsonAdapter<Task>() {
  /**
   * selectName returns an index into this list, and the when branches in fromJson rely on that
   * order, from 0 for task_id to 7 for bottom_sheet, so the two must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("task_id", "payout", "task_type",
      "expected_due_time", "message", "ui_flow", "primary_action", "bottom_sheet")

  /**
   * One String adapter serves all six string fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "taskId")

  private val nullablePrimaryActionAdapter: JsonAdapter<PrimaryAction?> =
      moshi.adapter(PrimaryAction::class.java, emptySet(), "primaryAction")

  private val nullableBottomSheetAdapter: JsonAdapter<BottomSheet?> =
      moshi.adapter(BottomSheet::class.java, emptySet(), "bottomSheet")

  @Volatile
  private var constructorRef: Constructor<Task>? = null

  /**
   * 26 is the length of GeneratedJsonAdapter(Task): 21 + 4 + 1.
   */
  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Task").append(')') }

  override fun fromJson(reader: JsonReader): Task {
    reader.beginObject()
    // All bits start set; each key read clears its own bit, so a bit left set among the low eight
    // marks an absent key.
    var mask0 = -1
    var taskId: String? = null
    var payout: String? = null
    var taskType: String? = null
    var expectedDueTime: String? = null
    var message: String? = null
    var uiFlow: String? = null
    var primaryAction: PrimaryAction? = null
    var bottomSheet: BottomSheet? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          taskId = nullableStringAdapter.fromJson(reader)
          // A key given as JSON null still clears its bit, so null is passed instead of the
          // default; a repeated key overwrites the earlier value.
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          payout = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          taskType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          expectedDueTime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          uiFlow = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          primaryAction = nullablePrimaryActionAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          bottomSheet = nullableBottomSheetAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // With all eight keys read, only bits 8 to 31 remain, which is the inverse of 0xFF. With only
    // task_id and payout, mask0 is the inverse of 0x03, bits 2 to 7 stay set, and the else branch
    // runs.
    if (mask0 == 0x000000FF.inv()) {
      return Task(
          taskId = taskId,
          payout = payout,
          taskType = taskType,
          expectedDueTime = expectedDueTime,
          message = message,
          uiFlow = uiFlow,
          primaryAction = primaryAction,
          bottomSheet = bottomSheet
      )
    } else {
      // Kotlin's default-arguments constructor takes the eight values, the mask and a marker slot,
      // filled with null; each set bit makes it use that parameter's default.
      val localConstructor: Constructor<Task> = this.constructorRef ?:
          Task::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              PrimaryAction::class.java, BottomSheet::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          taskId,
          payout,
          taskType,
          expectedDueTime,
          message,
          uiFlow,
          primaryAction,
          bottomSheet,
          mask0,
          null
      )
    }
  }

  /**
   * Every name is written; for null properties the writer's serializeNulls setting decides whether
   * the name appears.
   */
  override fun toJson(writer: JsonWriter, value: Task?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("task_id")
    nullableStringAdapter.toJson(writer, value.taskId)
    writer.name("payout")
    nullableStringAdapter.toJson(writer, value.payout)
    writer.name("task_type")
    nullableStringAdapter.toJson(writer, value.taskType)
    writer.name("expected_due_time")
    nullableStringAdapter.toJson(writer, value.expectedDueTime)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("ui_flow")
    nullableStringAdapter.toJson(writer, value.uiFlow)
    writer.name("primary_action")
    nullablePrimaryActionAdapter.toJson(writer, value.primaryAction)
    writer.name("bottom_sheet")
    nullableBottomSheetAdapter.toJson(writer, value.bottomSheet)
    writer.endObject()
  }
}
