/*
 * Converts BDWebviewAction.Data to and from JSON with the keys "url" and "amplitude_event".
 * fromJson collects the fields in any order, skips unknown names, and notes in mask0 whether
 * "amplitude_event" appeared. It then picks between the plain constructor and a cached reflective
 * constructor that applies Data's default. toJson writes both keys in a fixed order.
 */
package com.dortaro.supply.app.network.response.backenddriven.action

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BDWebviewAction_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BDWebviewAction.Data>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url",
            "amplitude_event")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "url")

    private val nullableBDAmplitudeEventAdapter: JsonAdapter<BDAmplitudeEvent?> =
            moshi.adapter(BDAmplitudeEvent::class.java, emptySet(), "amplitudeEvent")

    @Volatile
    private var constructorRef: Constructor<BDWebviewAction.Data>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("BDWebviewAction.Data").append(')') }

    public override fun fromJson(reader: JsonReader): BDWebviewAction.Data {
        var url: String? = null
        var amplitudeEvent: BDAmplitudeEvent? = null
        // Bit 1 (value 2) stays set until "amplitude_event" is read, which marks that parameter as
        // still needing its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for url fails at once with unexpectedNull, while a null
                    // amplitude_event is accepted as given.
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
                            "url", reader)
                }
                1 -> {
                    amplitudeEvent = nullableBDAmplitudeEventAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, because an explicit
                    // null counts as supplied.
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFD equals -1 with bit 1 cleared. For {"url":"u","amplitude_event":null} the
        // direct call runs, while {"url":"u"} leaves -1 and takes the reflective path.
        if (mask0 == 0xFFFFFFFD.toInt()) {
            return BDWebviewAction.Data(
                    url = url ?: throw Util.missingProperty("url", "url", reader),
                    amplitudeEvent = amplitudeEvent
            )
        } else {
            // The lookup is done once and stored in the volatile constructorRef. Concurrent first
            // calls may each look it up, which gives the same result.
            val localConstructor: Constructor<BDWebviewAction.Data> = this.constructorRef ?:
            BDWebviewAction.Data::class.java.getDeclaredConstructor(String::class.java,
                    BDAmplitudeEvent::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // The mask tells the defaults constructor to substitute the default for
            // amplitudeEvent, and the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                    url ?: throw Util.missingProperty("url", "url", reader),
                    amplitudeEvent,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Both keys are always written, so a null amplitudeEvent is emitted as whatever the nested
     * adapter writes for null.
     */
    public override fun toJson(writer: JsonWriter, value_: BDWebviewAction.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("amplitude_event")
        nullableBDAmplitudeEventAdapter.toJson(writer, value_.amplitudeEvent)
        writer.endObject()
    }
}
