/*
 * Holds one immutable snapshot of experiment settings (boolean switches, two string configs, an
 * integer status and a double level) beside top-level string key constants; nothing here links a
 * key to a field.
 */
package com.dortaro.supply.app.datastore

/**
 * As a data class, snapshots compare equal field by field, and copy() gives a changed snapshot
 * without altering the original.
 */
internal data class SupplyExperiment(
  val qrCodeScreenshot: Boolean,
  val skipDropoffPhoto: Boolean,
  val enableBatteryAudit: Boolean,
  val enableEarningsV2: Boolean,
  val networkTestingDebugToolSwitch: Boolean,
  val limeNetworkingSwitch: Boolean,
  val badNetworkConfig: String,
  val apmConfig: String,
  val enableOneScanner: Boolean,
  val migrationStatus: Int,
  val densityPinLevel: Double,
)

/**
 * These keys are public although the class is internal, so other modules can see them.
 */
const val KEY_ONE_SCANNER = "enable_one_scanner"
const val KEY_QR_CODE_SCREENSHOT = "qr_code_screenshot"
const val KEY_SKIP_DROPOFF_PHOTO = "skip_dropoff_photo"
const val KEY_BAD_NETWORK_CONFIG = "bad_network_config"
const val KEY_LIME_APM = "lime_apm"
const val KEY_LIME_NETWORK_KILL_SWITCH = "lime_networking_killswitch"
const val KEY_NETWORK_TEST_DEBUG_TOOL_KILL_SWITCH =
  "network_testing_debug_tool_killswitch"
const val KEY_BATTERY_AUDIT = "battery_audit"
const val KEY_EARNINGS_V2 = "earnings_v2"
const val KEY_PROTO_DATA_STORE_MIGRATION_CONFIG = "proto_data_store_migration_config"
const val KEY_DENSITY_PIN_LEVEL = "density_pin_level"
