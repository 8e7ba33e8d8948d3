/*
 * Converts BootstrapResponse to and from a JSON object with the keys feature_flags_and_settings
 * and apm_config, handing each nested value to a Moshi adapter for its own type. fromJson records
 * which keys appeared in a bit mask. It then builds the result with the plain constructor when
 * both keys appeared, or with Kotlin's defaults constructor and that mask otherwise, so absent
 * keys keep the class's default values. toJson always names both keys.
 */
package com.dortaro.supply.app.network.response

import com.dortaro.supply.app.network.response.BootstrapResponse.ApmConfig
import com.dortaro.supply.app.network.response.BootstrapResponse.FeatureFlags
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A JSON adapter for [BootstrapResponse].
 */
internal class BootstrapResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BootstrapResponse>() {
  /**
   * selectName returns the index in this list, so 0 means feature_flags_and_settings and 1 means
   * apm_config, and the when branches below depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("feature_flags_and_settings",
      "apm_config")

  private val nullableFeatureFlagsAdapter: JsonAdapter<FeatureFlags?> =
      moshi.adapter<FeatureFlags?>(FeatureFlags::class.java, emptySet(), "featureFlags")

  private val nullableApmConfigAdapter: JsonAdapter<ApmConfig?> =
      moshi.adapter<ApmConfig?>(ApmConfig::class.java, emptySet(), "apmConfig")

  @Volatile
  private var constructorRef: Constructor<BootstrapResponse>? = null

  /**
   * Capacity 39 is exactly the length of the resulting text.
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("BootstrapResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): BootstrapResponse {
    var featureFlags: FeatureFlags? = null
    var apmConfig: ApmConfig? = null
    // Starts with every bit set, and reading key i clears bit i, so a set bit marks a key that
    // never appeared; a key present with JSON null still clears its bit, so the null replaces the
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // feature_flags_and_settings
            featureFlags = nullableFeatureFlagsAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            // apm_config
            apmConfig = nullableApmConfigAdapter.fromJson(reader)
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
    // -1 with bits 0 and 1 cleared is 0xfffffffc; with only apm_config present, mask0 is
    // 0xfffffffe and the defaults constructor fills featureFlags from its default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BootstrapResponse(
        featureFlags = featureFlags,
        apmConfig = apmConfig
      )
    }
    // Reflectively invoke the synthetic defaults constructor (includes DefaultConstructorMarker)
    val localConstructor: Constructor<BootstrapResponse> = this.constructorRef ?:
        BootstrapResponse::class.java.getDeclaredConstructor(FeatureFlags::class.java, ApmConfig::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    // The arguments must follow the getDeclaredConstructor types: both values, then the mask, then
    // null in the DefaultConstructorMarker slot.
    return localConstructor.newInstance(
        featureFlags,
        apmConfig,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: BootstrapResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("feature_flags_and_settings")
    nullableFeatureFlagsAdapter.toJson(writer, value_.featureFlags)
    writer.name("apm_config")
    nullableApmConfigAdapter.toJson(writer, value_.apmConfig)
    writer.endObject()
  }
}
