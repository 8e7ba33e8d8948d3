/*
 * Converts JSON objects with "success" and "errors" keys into BatteryResponse and back, each key
 * holding a list of BatteryResponse.Battery read through one shared list adapter. fromJson clears
 * a bit in a mask for each key it meets. It then builds the result through the plain constructor
 * when both keys appeared, or else through a reflectively found defaults constructor cached in
 * constructorRef.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BatteryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BatteryResponse>() {
    /**
     * Index order must match the when branches below: 0 is "success" and 1 is "errors".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "errors")

    private val nullableListOfBatteryAdapter: JsonAdapter<List<BatteryResponse.Battery>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            BatteryResponse.Battery::class.java), emptySet(), "success")

    @Volatile
    private var constructorRef: Constructor<BatteryResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BatteryResponse)"

    override fun fromJson(reader: JsonReader): BatteryResponse {
        reader.beginObject()
        var success: List<BatteryResponse.Battery>? = null
        var errors: List<BatteryResponse.Battery>? = null
        // All bits start set, and a recognised key clears its bit even when its value is JSON
        // null, so an explicit null is kept rather than replaced by a default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    success = nullableListOfBatteryAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1).inv()
                }
                1 -> {
                    errors = nullableListOfBatteryAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2).inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared. For example, a body with only "success"
        // leaves mask0 at 0xfffffffe, so the reflective branch runs.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            BatteryResponse(
                success = success,
                errors = errors
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<BatteryResponse> = this.constructorRef ?:
            BatteryResponse::class.java.getDeclaredConstructor(List::class.java, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Bits still set in mask0 tell the constructor which parameters take their declared
            // defaults, and the trailing null fills the marker parameter.
            localConstructor.newInstance(
                    success,
                    errors,
                    mask0,
                    null
                )
        }
    }

    override fun toJson(writer: JsonWriter, value: BatteryResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        nullableListOfBatteryAdapter.toJson(writer, value.success)
        writer.name("errors")
        nullableListOfBatteryAdapter.toJson(writer, value.errors)
        writer.endObject()
    }
}
