/*
 * Converts LoginResponse to and from JSON with Moshi, reading the token and user keys through
 * delegate adapters taken from the Moshi instance. While reading, fromJson records in a bit mask
 * which keys appeared. It then calls the primary constructor, or, if a key was missing, a
 * reflected constructor that fills defaults for the unset bits. That reflected constructor is
 * looked up once and kept in constructorRef.
 */
package com.dortaro.supply.app.network.response.user

import com.dortaro.supply.foundation.network.responses.ObjectData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class LoginResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LoginResponse>() {
    /**
     * selectName returns 0 for token and 1 for user, or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token", "user")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "token")

    /**
     * Builds the nested generic type ObjectData.Data<UserResponse> so Moshi can resolve an adapter
     * for the user payload.
     */
    private val nullableDataOfUserResponseAdapter: JsonAdapter<ObjectData.Data<UserResponse>?> =
        moshi.adapter(Types.newParameterizedTypeWithOwner(ObjectData::class.java,
        ObjectData.Data::class.java, UserResponse::class.java), emptySet(), "user")

    @Volatile
    private var constructorRef: Constructor<LoginResponse>? = null

    /**
     * Capacity 35 is exactly the length of GeneratedJsonAdapter(LoginResponse).
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("LoginResponse").append(')') }

    override fun fromJson(reader: JsonReader): LoginResponse {
        var token: String? = null
        var user: ObjectData.Data<UserResponse>? = null
        // Starts with every bit set, and reading a key clears its bit, so a bit still set means
        // that parameter takes its default; an explicit JSON null still clears the bit and passes
        // null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    token = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    user = nullableDataOfUserResponseAdapter.fromJson(reader)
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
        // -1 with bits 0 and 1 cleared is 0xfffffffc, meaning both keys came from the JSON.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return LoginResponse(
                    token = token,
                    user = user
                )
        } else {
            // Example: with only user present the mask is 0xfffffffd, and bit 0 stays set, so the
            // constructor gives token its default.
            return (this.constructorRef ?: LoginResponse::class.java.getDeclaredConstructor(
                String::class.java,
                ObjectData.Data::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }).newInstance(
                /* token = */ token,
                /* user = */ user,
                /* mask0 = */ mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Null input throws; both keys are always written in this order, and Moshi's writer drops null
     * values unless serializeNulls is on.
     */
    override fun toJson(writer: JsonWriter, value: LoginResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        nullableStringAdapter.toJson(writer, value.token)
        writer.name("user")
        nullableDataOfUserResponseAdapter.toJson(writer, value.user)
        writer.endObject()
    }
}
