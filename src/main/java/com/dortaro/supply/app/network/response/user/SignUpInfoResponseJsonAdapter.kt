/*
 * Converts SignUpInfoResponse to and from JSON with Moshi, mapping region_name, sign_up_link,
 * sign_up_link_type and sign_up_link_copy onto regionName, deeplink, type and copy. In fromJson
 * each key read clears one bit of a mask. If all four keys appeared, the primary constructor is
 * called; otherwise a reflected constructor receives the mask and fills defaults for the bits
 * still set. That constructor is looked up once and cached in constructorRef. toJson writes the
 * same four keys back in a fixed order through the same delegate adapters.
 */
package com.dortaro.supply.app.network.response.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class SignUpInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SignUpInfoResponse>() {
    /**
     * selectName returns the index of the matching key here (0 region_name through 3
     * sign_up_link_copy), or -1 for any key not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("region_name", "sign_up_link",
        "sign_up_link_type", "sign_up_link_copy")

    /**
     * A single String adapter serves all three string keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "regionName")

    /**
     * Delegates the nested copy object to whatever adapter Moshi supplies for
     * SignUpInfoResponse.Copy.
     */
    private val nullableCopyAdapter: JsonAdapter<SignUpInfoResponse.Copy?> =
        moshi.adapter(SignUpInfoResponse.Copy::class.java, emptySet(), "copy")

    @Volatile
    private var constructorRef: Constructor<SignUpInfoResponse>? = null

    /**
     * Capacity 40 is exactly the length of GeneratedJsonAdapter(SignUpInfoResponse).
     */
    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("SignUpInfoResponse").append(')') }

    override fun fromJson(reader: JsonReader): SignUpInfoResponse {
        var regionName: String? = null
        var deeplink: String? = null
        var type: String? = null
        var copy: SignUpInfoResponse.Copy? = null
        // Bits 0 to 3 stand for regionName, deeplink, type and copy; a bit still set after the
        // loop means that parameter takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read twice, and its later value wins.
            when (reader.selectName(options)) {
                0 -> {
                    regionName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    deeplink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    copy = nullableCopyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four bits cleared turns -1 into 0xfffffff0, so no defaults are needed.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return SignUpInfoResponse(
                    regionName = regionName,
                    deeplink = deeplink,
                    type = type,
                    copy = copy
                )
        } else {
            // Example: with only region_name and sign_up_link present the mask is 0xfffffffc; bits
            // 2 and 3 stay set, so type and copy take their defaults.
            return (this.constructorRef ?: SignUpInfoResponse::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                SignUpInfoResponse.Copy::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }).newInstance(
                /* regionName = */ regionName,
                /* deeplink = */ deeplink,
                /* type = */ type,
                /* copy = */ copy,
                /* mask0 = */ mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Throws on null input; otherwise it writes all four keys in order, and null values are
     * dropped unless the writer serializes nulls.
     */
    override fun toJson(writer: JsonWriter, value: SignUpInfoResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("region_name")
        nullableStringAdapter.toJson(writer, value.regionName)
        writer.name("sign_up_link")
        nullableStringAdapter.toJson(writer, value.deeplink)
        writer.name("sign_up_link_type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("sign_up_link_copy")
        nullableCopyAdapter.toJson(writer, value.copy)
        writer.endObject()
    }
}
