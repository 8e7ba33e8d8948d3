/*
 * Converts the nested SignUpInfoResponse.Copy object to and from JSON with Moshi, reading title
 * and message through one String adapter. fromJson clears a mask bit for each key it meets. If
 * both keys appeared, it calls the primary constructor; otherwise it calls a cached reflected
 * constructor that fills defaults for the bits still set. toJson writes both keys back in order.
 */
package com.dortaro.supply.app.network.response.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class SignUpInfoResponse_CopyJsonAdapter(moshi: Moshi) : JsonAdapter<SignUpInfoResponse.Copy>() {
    /**
     * selectName gives 0 for title and 1 for message, or -1 for an unknown key, which is skipped
     * with its value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "message")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    /**
     * Holds the default-filling constructor once it has been looked up.
     */
    @Volatile
    private var constructorRef: Constructor<SignUpInfoResponse.Copy>? = null

    /**
     * Capacity 45 is exactly the length of GeneratedJsonAdapter(SignUpInfoResponse.Copy).
     */
    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("SignUpInfoResponse.Copy").append(')') }

    override fun fromJson(reader: JsonReader): SignUpInfoResponse.Copy {
        var title: String? = null
        var message: String? = null
        // Bit 0 tracks title and bit 1 tracks message; a JSON null still clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both bits cleared gives 0xfffffffc, meaning both values came from the JSON.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return SignUpInfoResponse.Copy(
                    title = title,
                    message = message
                )
        } else {
            // Example: with only title present the mask is 0xfffffffe, and bit 1 stays set, so
            // message takes its default.
            return (this.constructorRef ?: SignUpInfoResponse.Copy::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }).newInstance(
                /* title = */ title,
                /* message = */ message,
                /* mask0 = */ mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Null input throws instead of writing a JSON null; wrap the adapter with nullSafe to allow
     * null.
     */
    override fun toJson(writer: JsonWriter, value: SignUpInfoResponse.Copy?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
