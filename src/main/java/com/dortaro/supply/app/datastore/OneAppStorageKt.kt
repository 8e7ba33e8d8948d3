/*
 * Declares the string names under which the app's settings are stored, as compile-time constants;
 * the JvmName annotation lets Java callers reach them as static fields of OneAppStorageKt.
 */
@file:JvmName("OneAppStorageKt")

package com.dortaro.supply.app.datastore

// Key constants
const val KEY_DEVICE_TOKEN = "device_token"
/**
 * Each string must stay distinct, because two constants with the same value would read and write
 * one shared stored entry.
 */
const val KEY_DEVICE_TOKEN_EXP = "device_token_exp"
const val KEY_USER_ID = "user_id"
const val KEY_USER_EMAIL = "user_email"
const val KEY_AUTH_TOKEN = "auth_token"
const val KEY_THEME = "theme"
const val KEY_LATITUDE = "latitude"
const val KEY_LONGITUDE = "longitude"
const val KEY_GPS_ACCURACY = "gps_accuracy"
const val KEY_GPS_TIME = "gps_time_string"
const val TASK_QUICK_FILTER = "task_quick_filter"
const val DROPSPOT_QUICK_FILTER = "dropspot_quick_filter"
const val RESERVED_QUICK_FILTER = "reserved_quick_filter"
const val DEFAULT_NAVIGATION_MAP = "default_navigation_map"
const val KEY_ENABLE_SCANNER_TORCH = "key_enable_scanner_torch"
const val KEY_ENDPOINT = "key_endpoint"
const val KEY_MAP_SATELLITE = "key_map_satellite"
const val KEY_MAP_TRAFFIC = "key_map_traffic"
/**
 * Changing a value such as this one leaves entries already saved under the old name unread unless
 * they are migrated.
 */
const val KEY_MAP_ROUTE_LINE = "map_route_line"
const val SHOW_DENSITY_PINS = "show_density_pins"
const val KEY_MAP_THREE_D = "key_map_three_d"
const val KEY_SHOW_PRICE = "show_price"
const val FIREBASE_MESSAGING_TOKEN = "key_firebase_message_token"
const val KEY_PROTO_STORE_MIGRATION_CONFIG = "proto_data_store_migration_config"
const val KEY_AGENT_TYPE = "agent_type"
const val KEY_MAP_TYPE = "map_type"
const val KEY_MY_LIMES_PAGING_LIMIT = "key_my_limes_paging_limit"
const val KEY_ENABLE_INSTABUG = "key_enable_instabug"
const val KEY_DISABLE_FILTER_RESET = "key_disable_filter_reset"
