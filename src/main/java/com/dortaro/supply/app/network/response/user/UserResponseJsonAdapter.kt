/*
 * Converts UserResponse to and from JSON with Moshi's streaming reader and writer. Reading walks
 * the object once, matches each key against a fixed name table, and hands the value to a string,
 * boolean or AgentType-list adapter. Each key seen clears one bit of a mask. When every key was
 * seen, the primary constructor runs; otherwise a reflectively found constructor receives the mask
 * so the class defaults fill the gaps. Writing emits all eleven keys in table order.
 */
package com.dortaro.supply.app.network.response.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserResponse>() {
  /**
   * Table positions are the indexes selectName returns, so they must stay in step with the when
   * branches and mask bits: index 0 is first_name and bit 0, index 10 is email_address_verified
   * and bit 10.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("first_name", "last_name",
      "phone_number", "email_address", "agent_type", "account_name", "account_initials",
      "company_name", "tax_info_status", "phone_number_verified", "email_address_verified")

  /**
   * One adapter serves all eight string properties; the last argument only labels errors.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "firstName")

  private val nullableListOfAgentTypeAdapter:
      JsonAdapter<List<UserResponse.AgentType>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserResponse.AgentType::class.java),
      emptySet(), "agentType")

  /**
   * The boxed Boolean class lets a JSON null come back as null rather than fail as a primitive.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "phoneVerified")

  /**
   * Caches the reflective default-arguments constructor; volatile so a lookup from one thread is
   * seen by others, and a race just repeats an equivalent lookup.
   */
  @Volatile
  private var constructorRef: Constructor<UserResponse>? = null

  /**
   * Capacity 34 is the exact output length: 21 prefix characters, 12 for the class name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("UserResponse").append(')') }

  override fun fromJson(reader: JsonReader): UserResponse {
    var firstName: String? = null
    var lastName: String? = null
    var phoneNumber: String? = null
    var emailAddress: String? = null
    var agentType: List<UserResponse.AgentType>? = null
    var accountName: String? = null
    var accountInitials: String? = null
    var companyName: String? = null
    var taxInfoStatus: String? = null
    var phoneVerified: Boolean? = null
    var emailVerified: Boolean? = null
    // All bits start set and each key read clears its own bit, so a bit still set means that key
    // was absent. A JSON null still clears the bit, and a repeated key overwrites the earlier
    // value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          firstName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          lastName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          phoneNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          emailAddress = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          agentType = nullableListOfAgentTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          accountName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          accountInitials = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          companyName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          taxInfoStatus = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          phoneVerified = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          emailVerified = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All eleven low bits cleared means every property was supplied. Example: a payload with only
    // first_name and agent_type leaves mask0 at 0xffffffee, which fails this test and takes the
    // reflective path.
    if (mask0 == 0xfffff800.toInt()) {
      return UserResponse(
          firstName = firstName,
          lastName = lastName,
          phoneNumber = phoneNumber,
          emailAddress = emailAddress,
          agentType = agentType,
          accountName = accountName,
          accountInitials = accountInitials,
          companyName = companyName,
          taxInfoStatus = taxInfoStatus,
          phoneVerified = phoneVerified,
          emailVerified = emailVerified
      )
    }
    // Parameter types mirror the Kotlin default-arguments constructor: the eleven property types,
    // then the int mask and the marker type.
    @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<UserResponse> =
        this.constructorRef ?:
        UserResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, List::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType,
            Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
    // Bits still set in mask0 make that constructor substitute declared defaults; the trailing
    // null fills the marker slot.
    return localConstructor.newInstance(
        firstName,
        lastName,
        phoneNumber,
        emailAddress,
        agentType,
        accountName,
        accountInitials,
        companyName,
        taxInfoStatus,
        phoneVerified,
        emailVerified,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys for null properties are handed to the writer too; its null-serialization setting
    // decides whether they appear.
    writer.name("first_name")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("last_name")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("phone_number")
    nullableStringAdapter.toJson(writer, value_.phoneNumber)
    writer.name("email_address")
    nullableStringAdapter.toJson(writer, value_.emailAddress)
    writer.name("agent_type")
    nullableListOfAgentTypeAdapter.toJson(writer, value_.agentType)
    writer.name("account_name")
    nullableStringAdapter.toJson(writer, value_.accountName)
    writer.name("account_initials")
    nullableStringAdapter.toJson(writer, value_.accountInitials)
    writer.name("company_name")
    nullableStringAdapter.toJson(writer, value_.companyName)
    writer.name("tax_info_status")
    nullableStringAdapter.toJson(writer, value_.taxInfoStatus)
    writer.name("phone_number_verified")
    nullableBooleanAdapter.toJson(writer, value_.phoneVerified)
    writer.name("email_address_verified")
    nullableBooleanAdapter.toJson(writer, value_.emailVerified)
    writer.endObject()
  }
}
