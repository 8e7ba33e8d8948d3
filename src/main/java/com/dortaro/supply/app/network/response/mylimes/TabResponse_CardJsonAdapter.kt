/*
 * Converts the JSON object with keys task_card, battery_card and map_info_card to and from
 * TabResponse.Card, passing each nested object to adapters taken from the Moshi instance. fromJson
 * clears a bit in a mask for each key it reads. If all three keys were seen, it calls the plain
 * constructor. Otherwise it calls a constructor found by reflection and gives it the mask, so that
 * absent parameters take their declared defaults. toJson writes all three names in a fixed order.
 */
package com.dortaro.supply.app.network.response.mylimes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TabResponse_CardJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TabResponse.Card>() {
  private val options: JsonReader.Options = JsonReader.Options.of("task_card", "battery_card",
      "map_info_card")

  /**
   * One TaskCard adapter serves both task_card and battery_card, because both properties have that
   * type.
   */
  private val nullableTaskCardAdapter: JsonAdapter<TabResponse.TaskCard?> =
      moshi.adapter(TabResponse.TaskCard::class.java, emptySet(), "taskCard")

  private val nullableMapInfoCardAdapter: JsonAdapter<TabResponse.MapInfoCard?> =
      moshi.adapter(TabResponse.MapInfoCard::class.java, emptySet(), "mapInfoCard")

  /**
   * Filled on first use of the mask path and reused afterwards. Volatile makes the stored
   * reference visible to other threads. Two threads that race on the first call only repeat the
   * same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TabResponse.Card>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("TabResponse.Card").append(')')
  }

  override fun fromJson(reader: JsonReader): TabResponse.Card {
    var taskCard: TabResponse.TaskCard? = null
    var batteryCard: TabResponse.TaskCard? = null
    var mapInfoCard: TabResponse.MapInfoCard? = null
    // Starts with every bit set. task_card clears bit 0, battery_card clears bit 1 and
    // map_info_card clears bit 2, even when the value read is null.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          taskCard = nullableTaskCardAdapter.fromJson(reader)
          mask = mask and (1.inv())
        }
        1 -> {
          batteryCard = nullableTaskCardAdapter.fromJson(reader)
          mask = mask and (2.inv())
        }
        2 -> {
          mapInfoCard = nullableMapInfoCardAdapter.fromJson(reader)
          mask = mask and (4.inv())
        }
      }
    }
    reader.endObject()
    // -8 is -1 with its low three bits cleared, so every key was present. If only task_card was
    // seen, mask is -2: bits 1 and 2 stay set, which marks batteryCard and mapInfoCard for their
    // defaults.
    if (mask == -8) {
      @Suppress("UNCHECKED_CAST")
      return TabResponse.Card(
        taskCard, 
        batteryCard,
        mapInfoCard
      )
    } else {
      val localConstructor: Constructor<TabResponse.Card> = this.constructorRef ?:
          TabResponse.Card::class.java.getDeclaredConstructor(TabResponse.TaskCard::class.java,
          TabResponse.TaskCard::class.java, TabResponse.MapInfoCard::class.java, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        taskCard,
        batteryCard,
        mapInfoCard,
        mask, 
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TabResponse.Card?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("task_card")
    nullableTaskCardAdapter.toJson(writer, value_.taskCard)
    writer.name("battery_card")
    nullableTaskCardAdapter.toJson(writer, value_.batteryCard)
    writer.name("map_info_card")
    nullableMapInfoCardAdapter.toJson(writer, value_.mapInfoCard)
    writer.endObject()
  }
}
