/*
 * Converts a JSON object to a ReserveTaskResponse.Capacity and back, mapping snake_case keys to
 * four properties. fromJson reads each known value into a local and uses mask0 to track whether
 * the due-time key appeared. It then builds the object through the normal constructor or through a
 * defaults constructor found by reflection. The three counts must be present and non-null; the due
 * time may be null or absent. toJson writes all four keys in a fixed order.
 */
package com.dortaro.supply.app.network.response.map

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReserveTaskResponse_CapacityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReserveTaskResponse.Capacity>() {
  /**
   * The key order sets the indices that selectName returns: 0 due time, 1 remaining, 2 total, 3
   * remaining_cancellation_cap. Reordering the keys means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cancellation_penalty_due_time",
      "remaining", "total", "remaining_cancellation_cap")

  private val nullableStringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "cancellationPenaltyDueTime")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "remaining")

  @Volatile
  private var constructorRef: Constructor<ReserveTaskResponse.Capacity>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ReserveTaskResponse.Capacity").append(')')
    }

  override fun fromJson(reader: JsonReader): ReserveTaskResponse.Capacity {
    var cancellationPenaltyDueTime: String? = null
    var remaining: Int? = null
    var total: Int? = null
    var remainingCancellationCap: Int? = null
    // Every bit starts set. Bit 0 is cleared once the due-time key is seen, even with a null
    // value, so -1 means use the default and -2 means a value was supplied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          cancellationPenaltyDueTime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv() )
        }
        // An explicit JSON null for a required count fails at once, at the reader's current path.
        // A repeated key overwrites the earlier value.
        1 -> remaining = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remaining",
            "remaining", reader)
        2 -> total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total",
            reader)
        3 -> remainingCancellationCap = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("remainingCancellationCap", "remaining_cancellation_cap", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: a body with the due-time key gives mask0 = -2 (0xfffffffe) and takes the direct
    // call. Without the key, mask0 stays -1, and the reflective path lets the constructor apply
    // its default.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ReserveTaskResponse.Capacity(
          cancellationPenaltyDueTime = cancellationPenaltyDueTime,
          remaining = remaining ?: throw Util.missingProperty("remaining", "remaining", reader),
          total = total ?: throw Util.missingProperty("total", "total", reader),
          remainingCancellationCap = remainingCancellationCap ?: throw
              Util.missingProperty("remainingCancellationCap", "remaining_cancellation_cap",
              reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ReserveTaskResponse.Capacity> = this.constructorRef ?:
          ReserveTaskResponse.Capacity::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // A missing required key is reported only here, after the whole object has been read. mask0
      // tells the constructor which parameter to default, and the trailing null fills the marker
      // slot.
      return localConstructor.newInstance(
          cancellationPenaltyDueTime,
          remaining ?: throw Util.missingProperty("remaining", "remaining", reader),
          total ?: throw Util.missingProperty("total", "total", reader),
          remainingCancellationCap ?: throw Util.missingProperty("remainingCancellationCap",
              "remaining_cancellation_cap", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ReserveTaskResponse.Capacity?) {
    // Null is rejected rather than written; callers that need null values wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cancellation_penalty_due_time")
    nullableStringAdapter.toJson(writer, value.cancellationPenaltyDueTime)
    writer.name("remaining")
    intAdapter.toJson(writer, value.remaining)
    writer.name("total")
    intAdapter.toJson(writer, value.total)
    writer.name("remaining_cancellation_cap")
    intAdapter.toJson(writer, value.remainingCancellationCap)
    writer.endObject()
  }
}
