/*
 * Converts between BDRingAction.Data and JSON objects keyed "token" and "amplitude_event", passing
 * each value to an adapter obtained from Moshi. fromJson reads the fields into locals and uses a
 * bit mask to record which defaulted parameters appeared. It then builds the object directly, or
 * through a reflectively found constructor that fills in defaults. toJson always writes both keys,
 * so a null event comes out as an explicit null.
 */
package com.dortaro.supply.app.network.response.backenddriven.action

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BDRingAction_DataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BDRingAction.Data>() {
    /**
     * selectName returns the position of the matched name in this list, and the when branches in
     * fromJson depend on this order; unknown names give -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "token",
            "amplitude_event",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "token",
        )

    private val nullableBDAmplitudeEventAdapter: JsonAdapter<BDAmplitudeEvent?> =
        moshi.adapter(
            BDAmplitudeEvent::class.java,
            emptySet(),
            "amplitudeEvent",
        )

    @Volatile
    private var constructorRef: Constructor<BDRingAction.Data>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("BDRingAction.Data").append(')')
    }

    override fun fromJson(reader: JsonReader): BDRingAction.Data {
        var token: String? = null
        var amplitudeEvent: BDAmplitudeEvent? = null
        // Starts with every bit set; a set bit means the parameter's declared default applies, and
        // reading a key clears its bit.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "token",
                        "token",
                        reader
                    )
                }
                1 -> {
                    amplitudeEvent = nullableBDAmplitudeEventAdapter.fromJson(reader)
                    mask1 = mask1 and 0x2.inv() // clear bit index 1
                }
            }
        }
        reader.endObject()
        // Example: -1 and 0x2.inv() is -1 and -3, giving -3, so every argument is known and the
        // plain constructor is enough.
        return if (mask1 == -3) { // amplitude_event present => bit 1 cleared => mask1 == -3
            BDRingAction.Data(
                token = token ?: throw Util.missingProperty("token", "token", reader),
                amplitudeEvent = amplitudeEvent
            )
        } else {
            val localConstructor = this.constructorRef
            val cons = localConstructor ?: run {
                // Finds the synthetic default-arguments constructor Kotlin emits, which takes the
                // mask and a marker after the regular parameters; bit 1 still set makes it use the
                // declared amplitudeEvent default.
                val ctor = BDRingAction.Data::class.java.getDeclaredConstructor(
                    String::class.java,
                    BDAmplitudeEvent::class.java,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = ctor
                ctor
            }
            cons.newInstance(
                token ?: throw Util.missingProperty("token", "token", reader),
                amplitudeEvent,
                mask1,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BDRingAction.Data?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("amplitude_event")
        nullableBDAmplitudeEventAdapter.toJson(writer, value_.amplitudeEvent)
        writer.endObject()
    }
}
