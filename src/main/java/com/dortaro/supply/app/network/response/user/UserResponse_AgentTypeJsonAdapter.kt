/*
 * Converts UserResponse.AgentType to and from JSON. It reads the four keys through one shared
 * nullable string adapter and records which keys were present in a bit mask. A complete object
 * goes to the primary constructor; a partial one goes to a cached reflective constructor that
 * applies defaults for the missing keys. Writing emits all four keys in table order.
 */
package com.dortaro.supply.app.network.response.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserResponse_AgentTypeJsonAdapter(moshi: Moshi) : JsonAdapter<UserResponse.AgentType>() {
  /**
   * Indexes 0 to 3 here match the when branches and mask bits 0 to 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "status", "partner_token",
      "partner_email_address")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<UserResponse.AgentType>? = null

  /**
   * Capacity 44 is 21 prefix characters, the 22-character type name and the closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("UserResponse.AgentType").append(')') }

  override fun fromJson(reader: JsonReader): UserResponse.AgentType {
    var name: String? = null
    var status: String? = null
    var partnerToken: String? = null
    var partnerEmailAddress: String? = null
    // Starts with all bits set; each key read clears its bit, even when its value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          partnerToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          partnerEmailAddress = nullableStringAdapter.fromJson(reader)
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
    // Only the four low bits cleared means all keys arrived. Example: only name and status give
    // 0xfffffffc, so the reflective constructor runs.
    if (mask0 == 0xfffffff0.toInt()) {
      return UserResponse.AgentType(
          name = name,
          status = status,
          partnerToken = partnerToken,
          partnerEmailAddress = partnerEmailAddress
      )
    }
    // Four String parameters, then the int mask and marker, matching the Kotlin default-arguments
    // constructor; cached after the first lookup.
    val localConstructor: Constructor<UserResponse.AgentType> =
        this.constructorRef ?: UserResponse.AgentType::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Set bits in mask0 select which parameters take their null defaults; null fills the marker
    // slot.
    return localConstructor.newInstance(
        name,
        status,
        partnerToken,
        partnerEmailAddress,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserResponse.AgentType?) {
    // Null cannot be written as an object here; the adapter must be wrapped with nullSafe for
    // that.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("partner_token")
    nullableStringAdapter.toJson(writer, value_.partnerToken)
    writer.name("partner_email_address")
    nullableStringAdapter.toJson(writer, value_.partnerEmailAddress)
    writer.endObject()
  }
}
