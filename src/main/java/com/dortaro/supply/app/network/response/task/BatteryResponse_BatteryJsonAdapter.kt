/*
 * Reads the "battery_id" key of a JSON object into the id property of BatteryResponse.Battery and
 * writes it back under the same key, skipping any unknown keys on input. fromJson records in one
 * mask bit whether the key appeared. It then picks either the plain constructor or the cached
 * reflective defaults constructor from that bit.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BatteryResponse_BatteryJsonAdapter(moshi: Moshi) : JsonAdapter<BatteryResponse.Battery>() {
    private val options: JsonReader.Options = JsonReader.Options.of("battery_id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<BatteryResponse.Battery>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BatteryResponse.Battery)"

    override fun fromJson(reader: JsonReader): BatteryResponse.Battery {
        reader.beginObject()
        var id: String? = null
        // Bit 0 is cleared once "battery_id" is read, even when its value is JSON null.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1).inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means bit 0 is cleared. An empty object {} keeps mask0 at -1, so it goes
        // through the reflective branch and id gets its declared default.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            BatteryResponse.Battery(
                id = id
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<BatteryResponse.Battery> =
                this.constructorRef ?: BatteryResponse.Battery::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // In this branch mask0 is always -1, so id comes from its default rather than from the
            // null passed in.
            localConstructor.newInstance(
                    id,
                    mask0,
                    null
                )
        }
    }

    override fun toJson(writer: JsonWriter, value: BatteryResponse.Battery?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("battery_id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
