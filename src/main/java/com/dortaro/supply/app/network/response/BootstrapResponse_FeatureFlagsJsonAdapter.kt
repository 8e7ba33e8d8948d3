/*
 * Converts FeatureFlags to and from a JSON object with twelve snake_case keys, handing each value
 * to a Moshi adapter for its nullable type. Reading walks the object once, matches names against
 * the options table by index, and clears one bit of a mask for each key it sees, skipping unknown
 * keys. When every key was present, the primary constructor is called directly. Otherwise a cached
 * reflective constructor receives the mask, so that absent properties take their declared
 * defaults. Writing emits all twelve names in the same order as the options table.
 */
package com.dortaro.supply.app.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BootstrapResponse_FeatureFlagsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BootstrapResponse.FeatureFlags>() {
  /**
   * A key's position in this list is the index selectName returns, so it must stay aligned with
   * the when branches in fromJson and with the bit each branch clears; key 0 maps to bit 0 and key
   * 11 to bit 11.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enable_qr_code_screenshot",
      "skip_deploy_photo", "enable_battery_audit", "supply_app_earnings_v2",
      "lime_networking_killswitch", "network_debug_configuration", "enable_one_scanner",
      "proto_data_store_migration", "map_focused_view_zoom_level", "mylime_pagination_limit",
      "instabug_enabled", "disable_reset_filter")

  /**
   * One adapter serves all eight Boolean properties, and the boxed Boolean type matches their
   * nullable property type.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enableQrCodeScreenshot")

  private val nullableBadNetworkConfigDataAdapter:
      JsonAdapter<BootstrapResponse.BadNetworkConfigData?> =
      moshi.adapter(BootstrapResponse.BadNetworkConfigData::class.java, emptySet(),
      "badNetworkConfig")

  /**
   * Shared by both Int properties, protoDataStoreMigration and mylimePaginationLimit.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "protoDataStoreMigration")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "mapFocusedViewZoomLevel")

  @Volatile
  private var constructorRef: Constructor<BootstrapResponse.FeatureFlags>? = null

  /**
   * Capacity 52 is the exact length: 21 characters for the prefix, 30 for the class name and 1 for
   * the parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("BootstrapResponse.FeatureFlags").append(')') }

  public override fun fromJson(reader: JsonReader): BootstrapResponse.FeatureFlags {
    var enableQrCodeScreenshot: Boolean? = null
    var skipDeployPhoto: Boolean? = null
    var enableBatteryAudit: Boolean? = null
    var enableEarningsV2: Boolean? = null
    var limeNetworkingSwitch: Boolean? = null
    var badNetworkConfig: BootstrapResponse.BadNetworkConfigData? = null
    var enableOneScanner: Boolean? = null
    var protoDataStoreMigration: Int? = null
    var mapFocusedViewZoomLevel: Double? = null
    var mylimePaginationLimit: Int? = null
    var instabugEnabled: Boolean? = null
    var disableResetFilter: Boolean? = null
    // Starts with all 32 bits set, and each key read clears its bit even when its value is JSON
    // null, so an explicit null still overrides the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          enableQrCodeScreenshot = nullableBooleanAdapter.fromJson(reader)
          // 0xfffffffe clears bit 0, and each later branch clears the next bit up, ending with bit
          // 11 at 0xfffff7ff.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          skipDeployPhoto = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          enableBatteryAudit = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          enableEarningsV2 = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          limeNetworkingSwitch = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          badNetworkConfig = nullableBadNetworkConfigDataAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          enableOneScanner = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          protoDataStoreMigration = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          mapFocusedViewZoomLevel = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          mylimePaginationLimit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          instabugEnabled = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          disableResetFilter = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped as well, or the reader would still be positioned on it when
          // the loop asks for the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing the twelve low bits leaves 0xfffff000, which means every key appeared, so no
    // defaults are needed and the constructor is called directly; for example, an object with only
    // skip_deploy_photo leaves 0xfffffffd and takes the reflective path.
    return if (mask0 == 0xfffff000.toInt()) {
      BootstrapResponse.FeatureFlags(
        enableQrCodeScreenshot = enableQrCodeScreenshot,
        skipDeployPhoto = skipDeployPhoto,
        enableBatteryAudit = enableBatteryAudit,
        enableEarningsV2 = enableEarningsV2,
        limeNetworkingSwitch = limeNetworkingSwitch,
        badNetworkConfig = badNetworkConfig,
        enableOneScanner = enableOneScanner,
        protoDataStoreMigration = protoDataStoreMigration,
        mapFocusedViewZoomLevel = mapFocusedViewZoomLevel,
        mylimePaginationLimit = mylimePaginationLimit,
        instabugEnabled = instabugEnabled,
        disableResetFilter = disableResetFilter
      )
    } else {
      // Looks up Kotlin's synthetic defaults constructor, whose parameters are the twelve property
      // types followed by a primitive Int mask and the marker type; a set bit in that mask tells
      // the constructor to use the declared default for that parameter.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          BootstrapResponse.FeatureFlags::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, BootstrapResponse.BadNetworkConfigData::class.java,
          Boolean::class.javaObjectType, Int::class.javaObjectType, Double::class.javaObjectType,
          Int::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Arguments follow declaration order, values for absent keys are null placeholders that the
      // defaults replace, and the trailing null fills the marker parameter.
      localConstructor.newInstance(
          enableQrCodeScreenshot,
          skipDeployPhoto,
          enableBatteryAudit,
          enableEarningsV2,
          limeNetworkingSwitch,
          badNetworkConfig,
          enableOneScanner,
          protoDataStoreMigration,
          mapFocusedViewZoomLevel,
          mylimePaginationLimit,
          instabugEnabled,
          disableResetFilter,
          mask0,
          null
      )
    }
  }

  /**
   * Each nullable adapter writes JSON null for a null property, so whether that property appears
   * in the output depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: BootstrapResponse.FeatureFlags?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enable_qr_code_screenshot")
    nullableBooleanAdapter.toJson(writer, value_.enableQrCodeScreenshot)
    writer.name("skip_deploy_photo")
    nullableBooleanAdapter.toJson(writer, value_.skipDeployPhoto)
    writer.name("enable_battery_audit")
    nullableBooleanAdapter.toJson(writer, value_.enableBatteryAudit)
    writer.name("supply_app_earnings_v2")
    nullableBooleanAdapter.toJson(writer, value_.enableEarningsV2)
    writer.name("lime_networking_killswitch")
    nullableBooleanAdapter.toJson(writer, value_.limeNetworkingSwitch)
    writer.name("network_debug_configuration")
    nullableBadNetworkConfigDataAdapter.toJson(writer, value_.badNetworkConfig)
    writer.name("enable_one_scanner")
    nullableBooleanAdapter.toJson(writer, value_.enableOneScanner)
    writer.name("proto_data_store_migration")
    nullableIntAdapter.toJson(writer, value_.protoDataStoreMigration)
    writer.name("map_focused_view_zoom_level")
    nullableDoubleAdapter.toJson(writer, value_.mapFocusedViewZoomLevel)
    writer.name("mylime_pagination_limit")
    nullableIntAdapter.toJson(writer, value_.mylimePaginationLimit)
    writer.name("instabug_enabled")
    nullableBooleanAdapter.toJson(writer, value_.instabugEnabled)
    writer.name("disable_reset_filter")
    nullableBooleanAdapter.toJson(writer, value_.disableResetFilter)
    writer.endObject()
  }
}
