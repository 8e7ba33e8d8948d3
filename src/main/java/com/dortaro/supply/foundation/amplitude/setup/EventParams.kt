/*
 * Holds the string keys used as event parameter names, each a trimmed value in one internal
 * singleton. Every constant is built from a multi-line literal passed through trim(), so the
 * stored key is the bare word with no surrounding whitespace.
 */
package com.dortaro.supply.foundation.amplitude.setup

/**
 * These are plain vals rather than const val, so they are evaluated once when the object is first
 * accessed. They cannot be used where Kotlin needs a compile-time constant, such as annotation
 * arguments.
 */
internal object EventParams {
    /**
     * Worked example: the literal is a newline, six spaces, battery_id, a newline and six spaces;
     * trim() removes the leading and trailing whitespace, leaving exactly "battery_id". The same
     * holds for every key below.
     */
    internal val BATTERY_ID = "\n      battery_id\n      ".trim()
    internal val TOGGLE = "\n      toggle\n      ".trim()
    internal val USER_TOKEN = "\n      user_token\n      ".trim()
    internal val SUCCESS_COUNT = "\n      success_count\n      ".trim()
    internal val FAILED_BATTERY_IDS = "\n      failed_battery_ids\n      ".trim()
    internal val MODE = "\n      mode\n      ".trim()
    internal val PRIORITY = "\n      priority\n      ".trim()
    /**
     * DURATION_MILLISECOND yields "duration_millisecond" and DURATION at the end yields
     * "duration"; they are distinct keys and never collide.
     */
    internal val DURATION_MILLISECOND = "\n      duration_millisecond\n      ".trim()
    internal val ERROR_STATUS = "\n      error_status\n      ".trim()
    internal val STATUS = "\n      status\n      ".trim()
    internal val END_TIME = "\n      end_time\n      ".trim()
    internal val DESTINATION_TYPE = "\n      destination_type\n      ".trim()
    internal val SCREEN = "\n      screen\n      ".trim()
    internal val PRESET_TIME = "\n      preset_time\n      ".trim()
    internal val TASK_TYPE = "\n      task_type\n      ".trim()
    internal val BIKE_ID = "\n      bike_id\n      ".trim()
    internal val ADDITIONAL_GPS_PINS = "\n      additional_gps_pins\n      ".trim()
    internal val JUICER_TOKEN = "\n      juicer_token\n      ".trim()
    internal val TASK_IDS = "\n      task_ids\n      ".trim()
    internal val TOTAL_TASKS = "\n      total_tasks\n      ".trim()
    internal val RECORD_COUNT = "\n      record_count\n      ".trim()
    /**
     * ID yields the short key "id", which differs from compound keys such as REQUEST_ID or
     * TASK_ID.
     */
    internal val ID = "\n      id\n      ".trim()
    internal val REASON = "\n      reason\n      ".trim()
    internal val AVAILABLE_KEYS = "\n      available_keys\n      ".trim()
    internal val TYPE = "\n      type\n      ".trim()
    internal val BUTTON_TYPE = "\n      button_type\n      ".trim()
    internal val ORIGINAL_VALUE = "\n      original_value\n      ".trim()
    internal val IMAGE_SIZE = "\n      image_size\n      ".trim()
    internal val DECRIPTION = "\n      decription\n      ".trim()
    internal val ERROR_DESCRIPTION = "\n      error_description\n      ".trim()
    internal val SUCCESS_BATTERY_IDS = "\n      success_battery_ids\n      ".trim()
    internal val SELECTED = "\n      selected\n      ".trim()
    internal val ITEM = "\n      item\n      ".trim()
    internal val NUMBER_OF_TASKS = "\n      number_of_tasks\n      ".trim()
    internal val TAB_TITLE = "\n      tab_title\n      ".trim()
    internal val CHANNEL = "\n      channel\n      ".trim()
    internal val LOWER = "\n      lower\n      ".trim()
    internal val PROVIDER = "\n      provider\n      ".trim()
    internal val COUNT = "\n      count\n      ".trim()
    internal val VEHICLE_TOKEN = "\n      vehicle_token\n      ".trim()
    internal val SELECTION = "\n      selection\n      ".trim()
    internal val LATITUDE = "\n      latitude\n      ".trim()
    internal val MAP = "\n      map\n      ".trim()
    internal val TASK_ID = "\n      task_id\n      ".trim()
    internal val KEY = "\n      key\n      ".trim()
    /**
     * Unlike most keys here, this value keeps camelCase, "isOperator", and key strings are
     * compared case-sensitively, so any code reading it must use that exact case.
     */
    internal val ISOPERATOR = "\n      isOperator\n      ".trim()
    internal val START_TIME = "\n      start_time\n      ".trim()
    internal val DEBUG_INFO = "\n      debug_info\n      ".trim()
    internal val BATTERY_IDS = "\n      battery_ids\n      ".trim()
    internal val LONGITUDE = "\n      longitude\n      ".trim()
    internal val START_TIME_UTC = "\n      start_time_utc\n      ".trim()
    internal val END_TIME_UTC = "\n      end_time_utc\n      ".trim()
    internal val REQUEST_ID = "\n      request_id\n      ".trim()
    internal val FILTER_ID = "\n      filter_id\n      ".trim()
    internal val URL = "\n      url\n      ".trim()
    internal val ERROR_CODE = "\n      error_code\n      ".trim()
    internal val TASK_TOKEN = "\n      task_token\n      ".trim()
    internal val SERIAL_NUMBER = "\n      serial_number\n      ".trim()
    internal val MESSAGE = "\n      message\n      ".trim()
    internal val UPPER = "\n      upper\n      ".trim()
    internal val TIME_ZONE = "\n      time_zone\n      ".trim()
    internal val DAY_OFFSET = "\n      day_offset\n      ".trim()
    internal val BONUS_ID = "\n      bonus_id\n      ".trim()
    internal val SERVICED_KEYS = "\n      serviced_keys\n      ".trim()
    internal val SELECTED_KEYS = "\n      selected_keys\n      ".trim()
    internal val CATEGORY = "\n      category\n      ".trim()
    internal val FIELD_NAME = "\n      field_name\n      ".trim()
    internal val ITEM_TYPE = "\n      item_type\n      ".trim()
    internal val CANNOT_SERVICE_KEYS = "\n      cannot_service_keys\n      ".trim()
    internal val STATUS_CODE = "\n      status_code\n      ".trim()
    internal val QR_CODE = "\n      qr_code\n      ".trim()
    internal val FORM_TYPE = "\n      form_type\n      ".trim()
    internal val TRANSFER_RECORD_ID = "\n      transfer_record_id\n      ".trim()
    internal val CODE = "\n      code\n      ".trim()
    internal val ACTION = "\n      action\n      ".trim()
    internal val TAB = "\n      tab\n      ".trim()
    internal val TITLE = "\n      title\n      ".trim()
    /**
     * This value also stays camelCase as "isVerifyFlow"; trim() changes only surrounding
     * whitespace, never letter case.
     */
    internal val ISVERIFYFLOW = "\n      isVerifyFlow\n      ".trim()
    internal val DESTINATION_ID = "\n      destination_id\n      ".trim()
    internal val ZONE_TOKEN = "\n      zone_token\n      ".trim()
    internal val DURATION = "\n      duration\n      ".trim()
}
