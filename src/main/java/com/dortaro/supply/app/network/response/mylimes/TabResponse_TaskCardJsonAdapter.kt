/*
 * Converts TabResponse.TaskCard to and from a JSON object with fifteen snake_case keys. The card
 * holds ids, a map position, a battery level, display texts, a payout status and a list of bottom
 * sheet actions. Nested adapters for String, boxed Double, PayoutStatus and List<String> are taken
 * from Moshi once per adapter instance and reused for every property of that type. fromJson fills
 * one local per key and clears one mask bit per key read. The mask then picks either the direct
 * constructor or a cached defaults constructor that takes all fifteen values plus the mask. toJson
 * writes every key in the same order as the options table.
 */
package com.dortaro.supply.app.network.response.mylimes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TabResponse_TaskCardJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TabResponse.TaskCard>() {
  /**
   * Position in this list is the selectName result handled in fromJson, from task_id at 0 to
   * associated_item_type at 14. The same index is the bit cleared in mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("task_id", "bike_id",
      "bike_plate_number", "icon_url", "latitude", "longitude", "battery_percentage", "title",
      "detail", "payout", "action", "payment_status", "bottom_sheet_actions", "task_type",
      "associated_item_type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "taskId")

  /**
   * javaObjectType asks for the boxed Double, so a JSON null for latitude, longitude or
   * battery_percentage reads as null into the nullable locals.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")

  private val nullablePayoutStatusAdapter: JsonAdapter<TabResponse.PayoutStatus?> =
      moshi.adapter(TabResponse.PayoutStatus::class.java, emptySet(), "paymentStatus")

  /**
   * The list itself is non-null: a JSON null for bottom_sheet_actions throws in fromJson with both
   * the property and the JSON name.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "bottomSheetActions")

  @Volatile
  private var constructorRef: Constructor<TabResponse.TaskCard>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TabResponse.TaskCard").append(')') }

  override fun fromJson(reader: JsonReader): TabResponse.TaskCard {
    var taskId: String? = null
    var bikeId: String? = null
    var plateNumber: String? = null
    var iconUrl: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var batteryPercentage: Double? = null
    var title: String? = null
    var detail: String? = null
    var payout: String? = null
    var action: String? = null
    var paymentStatus: TabResponse.PayoutStatus? = null
    var bottomSheetActions: List<String>? = null
    var taskType: String? = null
    var associatedItemType: String? = null
    // Starts with all 32 bits set. Bits 0 to 14 are cleared as their keys are read, and bits 15
    // and up stay set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          taskId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          bikeId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          plateNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          iconUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          latitude = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          longitude = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          batteryPercentage = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          detail = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          payout = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          action = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000400.inv()
        }
        11 -> {
          paymentStatus = nullablePayoutStatusAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000800.inv()
        }
        12 -> {
          bottomSheetActions = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("bottomSheetActions", "bottom_sheet_actions", reader)
          mask0 = mask0 and 0x00001000.inv()
        }
        13 -> {
          taskType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00002000.inv()
        }
        14 -> {
          associatedItemType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00004000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffff8000 is ~0x7fff, the value with all fifteen low bits cleared, so every key was present
    // and bottomSheetActions is known non-null for the cast. Example: a card with only task_id and
    // latitude leaves mask0 = -1 and ~0x1 and ~0x10 = 0xffffffee. The else branch then runs, and
    // the thirteen set low bits make those properties use their defaults.
    if (mask0 == 0xffff8000.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return TabResponse.TaskCard(
          taskId = taskId,
          bikeId = bikeId,
          plateNumber = plateNumber,
          iconUrl = iconUrl,
          latitude = latitude,
          longitude = longitude,
          batteryPercentage = batteryPercentage,
          title = title,
          detail = detail,
          payout = payout,
          action = action,
          paymentStatus = paymentStatus,
          bottomSheetActions = bottomSheetActions as List<String>,
          taskType = taskType,
          associatedItemType = associatedItemType
      )
    } else {
      val localConstructorRef = this.constructorRef
      // The parameter list must match the defaults constructor exactly: the fifteen property types
      // in this order with boxed Doubles, then the Int mask and the marker slot. A mismatch makes
      // getDeclaredConstructor throw NoSuchMethodException.
      val localConstructor: Constructor<TabResponse.TaskCard> = localConstructorRef ?: run {
        val newConstructor =
            TabResponse.TaskCard::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, Double::class.javaObjectType,
            Double::class.javaObjectType, Double::class.javaObjectType, String::class.java, String::class.java,
            String::class.java, String::class.java, TabResponse.PayoutStatus::class.java,
            List::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = newConstructor
        newConstructor
      }
      // The trailing null fills the marker parameter, and mask0 tells the constructor which of the
      // fifteen arguments to ignore in favor of defaults.
      return localConstructor.newInstance(
        taskId,
        bikeId,
        plateNumber,
        iconUrl,
        latitude,
        longitude,
        batteryPercentage,
        title,
        detail,
        payout,
        action,
        paymentStatus,
        bottomSheetActions,
        taskType,
        associatedItemType,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value`: TabResponse.TaskCard?) {
    // A null card is rejected here rather than written as JSON null; wrapping with nullSafe
    // handles that case before this method runs.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("task_id")
    nullableStringAdapter.toJson(writer, value.taskId)
    writer.name("bike_id")
    nullableStringAdapter.toJson(writer, value.bikeId)
    writer.name("bike_plate_number")
    nullableStringAdapter.toJson(writer, value.plateNumber)
    writer.name("icon_url")
    nullableStringAdapter.toJson(writer, value.iconUrl)
    writer.name("latitude")
    nullableDoubleAdapter.toJson(writer, value.latitude)
    writer.name("longitude")
    nullableDoubleAdapter.toJson(writer, value.longitude)
    writer.name("battery_percentage")
    nullableDoubleAdapter.toJson(writer, value.batteryPercentage)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("detail")
    nullableStringAdapter.toJson(writer, value.detail)
    writer.name("payout")
    nullableStringAdapter.toJson(writer, value.payout)
    writer.name("action")
    nullableStringAdapter.toJson(writer, value.action)
    writer.name("payment_status")
    nullablePayoutStatusAdapter.toJson(writer, value.paymentStatus)
    writer.name("bottom_sheet_actions")
    // Every key is written, including ones whose value is null; whether those appear as JSON null
    // depends on the writer's serializeNulls setting.
    listOfStringAdapter.toJson(writer, value.bottomSheetActions)
    writer.name("task_type")
    nullableStringAdapter.toJson(writer, value.taskType)
    writer.name("associated_item_type")
    nullableStringAdapter.toJson(writer, value.associatedItemType)
    writer.endObject()
  }
}
