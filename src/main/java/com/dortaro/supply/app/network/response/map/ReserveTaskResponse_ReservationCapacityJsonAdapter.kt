/*
 * Reads and writes ReserveTaskResponse.ReservationCapacity, which holds one Capacity object for
 * each of four task kinds: battery swap, vehicle retrieval, vehicle rebalance and scooter charge.
 * A single capacityAdapter, obtained from Moshi for ReserveTaskResponse.Capacity, parses and
 * writes all four. Any change to how a Capacity is read therefore applies to every kind. fromJson
 * requires all four keys with non-null values and skips any others, and toJson writes them back in
 * a fixed order.
 */
package com.dortaro.supply.app.network.response.map

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReserveTaskResponse_ReservationCapacityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReserveTaskResponse.ReservationCapacity>() {
  /**
   * Indices follow this order, 0 battery swap through 3 scooter charge, and must stay aligned with
   * the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("battery_swap_task",
      "vehicle_retrieval_task", "vehicle_rebalance_task", "scooter_charge_task")

  /**
   * This adapter is created with the batterySwapTask name but is reused for all four properties.
   */
  private val capacityAdapter: JsonAdapter<ReserveTaskResponse.Capacity> =
      moshi.adapter(ReserveTaskResponse.Capacity::class.java, emptySet(), "batterySwapTask")

  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("ReserveTaskResponse.ReservationCapacity").append(')')
    }

  override fun fromJson(reader: JsonReader): ReserveTaskResponse.ReservationCapacity {
    var batterySwapTask: ReserveTaskResponse.Capacity? = null
    var vehicleRetrievalTask: ReserveTaskResponse.Capacity? = null
    var vehicleRebalanceTask: ReserveTaskResponse.Capacity? = null
    var scooterChargeTask: ReserveTaskResponse.Capacity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each branch turns an explicit JSON null into an immediate failure that names both the
        // Kotlin property and the JSON key. A repeated key overwrites the earlier value.
        0 -> batterySwapTask = capacityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("batterySwapTask", "battery_swap_task", reader)
        1 -> vehicleRetrievalTask = capacityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("vehicleRetrievalTask", "vehicle_retrieval_task", reader)
        2 -> vehicleRebalanceTask = capacityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("vehicleRebalanceTask", "vehicle_rebalance_task", reader)
        3 -> scooterChargeTask = capacityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("scooterChargeTask", "scooter_charge_task", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: a body with only three of the four kinds fails here with a missing-property error
    // for the absent one, after the whole object has been read.
    return ReserveTaskResponse.ReservationCapacity(
        batterySwapTask = batterySwapTask ?: throw Util.missingProperty("batterySwapTask",
            "battery_swap_task", reader),
        vehicleRetrievalTask = vehicleRetrievalTask ?: throw
            Util.missingProperty("vehicleRetrievalTask", "vehicle_retrieval_task", reader),
        vehicleRebalanceTask = vehicleRebalanceTask ?: throw
            Util.missingProperty("vehicleRebalanceTask", "vehicle_rebalance_task", reader),
        scooterChargeTask = scooterChargeTask ?: throw Util.missingProperty("scooterChargeTask",
            "scooter_charge_task", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ReserveTaskResponse.ReservationCapacity?) {
    // Null input throws instead of writing JSON null; wrap the adapter with nullSafe() to allow
    // null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("battery_swap_task")
    capacityAdapter.toJson(writer, value.batterySwapTask)
    writer.name("vehicle_retrieval_task")
    capacityAdapter.toJson(writer, value.vehicleRetrievalTask)
    writer.name("vehicle_rebalance_task")
    capacityAdapter.toJson(writer, value.vehicleRebalanceTask)
    writer.name("scooter_charge_task")
    capacityAdapter.toJson(writer, value.scooterChargeTask)
    writer.endObject()
  }
}
