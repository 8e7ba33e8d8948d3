/*
 * Defines one top-level string constant that holds a JSON catalogue of event definitions, grouped
 * into named features. The root object has a single "features" array; each feature carries a
 * "name" and an "events" array. Each event has a "name", and may also have a "description" and a
 * "params" array. Each param gives a "name" and a "type", and may have its own "description".
 * Nothing here parses or reads the text, so any structure the rest of the program expects is held
 * only by the literal's own shape. The key order differs between features ("Login" lists "name"
 * first), which standard JSON parsing ignores.
 */
package com.dortaro.supply.foundation

/**
 * A raw string literal, so backslashes are not escapes and line breaks and leading spaces are
 * kept; that whitespace is harmless in JSON. A "$" followed by a name would be read as a Kotlin
 * template, and three double quotes would end the literal. Param types use the words boolean, int,
 * double and string, with a trailing "?" where a value may be absent. For example, "Account - Edit
 * Email: Tap" takes one boolean "isVerifyFlow", and "Additional GPS - Dismiss" pairs an int
 * duration with optional "task_token", "latitude" and "longitude". New entries need commas between
 * them and none after the last.
 */
val eventsJson: String = """{
  "features": [
    {
      "events": [
        {
          "name": "Account - Impression",
          "description": ""
        },
        {
          "name": "Account - Logout: Tap",
          "description": ""
        },
        {
          "name": "Account - Edit Username: Tap",
          "description": ""
        },
        {
          "name": "Account - Edit Email: Tap",
          "description": "",
          "params": [
            {
              "name": "isVerifyFlow",
              "type": "boolean"
            }
          ]
        },
        {
          "name": "Account - Edit Phone: Tap",
          "description": "",
          "params": [
            {
              "name": "isVerifyFlow",
              "type": "boolean"
            }
          ]
        },
        {
          "name": "Account - Enter Tax Info: Tap",
          "description": ""
        }
      ],
      "name": "Account"
    },
    {
      "events": [
        {
          "name": "Additional GPS - Impression",
          "description": "user enter location finder mode (when LocationMDP becomeActive)"
        },
        {
          "name": "Additional GPS - Dismiss",
          "description": "user enter normal task mode",
          "params": [
            {
              "name": "duration_millisecond",
              "type": "int"
            },
            {
              "name": "task_token",
              "type": "string?"
            },
            {
              "name": "latitude",
              "type": "double?"
            },
            {
              "name": "longitude",
              "type": "double?"
            }
          ]
        },
        {
          "name": "Additional GPS - Fetch Additional GPS - Success",
          "description": "the mobile successfully fetched the additional GPS locations",
          "params": [
            {
              "name": "task_token",
              "type": "string"
            },
            {
              "name": "additional_gps_pins",
              "description": "A JSON string contains an array, each element contains lat(double), long(double), type(string), time(string?).",
              "type": "string"
            }
          ]
        },
        {
          "name": "Additional GPS - Fetch Additional GPS - Failure",
          "description": "the mobile failed to fetch the additional GPS locations and received an error response",
          "params": [
            {
              "name": "status_code",
              "type": "int"
            },
            {
              "name": "title",
              "type": "string"
            },
            {
              "name": "message",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Additional GPS - Fetch Last Photo - Success",
          "description": "the mobile successfully fetched the last photo"
        },
        {
          "name": "Additional GPS - Fetch Last Photo - Failure",
          "description": "the mobile failed to fetch the last photo",
          "params": [
            {
              "name": "status_code",
              "type": "int"
            },
            {
              "name": "title",
              "type": "string"
            },
            {
              "name": "message",
              "type": "string?"
            }
          ]
        }
      ],
      "name": "AdditionalGps"
    },
    {
      "events": [
        {
          "name": "Battery Audit Scanner View - Impression"
        },
        {
          "name": "Battery Audit Serial Number Input View - Impression"
        },
        {
          "name": "Battery Audit Scanner View - QR Code: Scanned",
          "params": [
            {
              "name": "qr_code",
              "type": "string"
            }
          ]
        },
        {
          "name": "Battery Audit Serial Number Input View - Number: Inputted",
          "params": [
            {
              "name": "serial_number",
              "type": "string"
            }
          ]
        },
        {
          "name": "Battery Audit Photo Capture View - Impression"
        },
        {
          "name": "Battery Audit Photo Capture View - Photo: Captured"
        },
        {
          "name": "Battery Audit QR Snapshotted  - Success",
          "params": [
            {
              "name": "qr_code",
              "type": "string?"
            },
            {
              "name": "serial_number",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Battery Audit QR Snapshotted  - Failure",
          "params": [
            {
              "name": "qr_code",
              "type": "string?"
            },
            {
              "name": "serial_number",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Battery Audit Submit  - Success",
          "params": [
            {
              "name": "qr_code",
              "type": "string?"
            },
            {
              "name": "serial_number",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Battery Audit Submit  - Failure",
          "params": [
            {
              "name": "qr_code",
              "type": "string?"
            },
            {
              "name": "serial_number",
              "type": "string?"
            }
          ]
        }
      ],
      "name": "BatteryAudit"
    },
    {
      "events": [
        {
          "name": "Cancel Task - Impression"
        },
        {
          "name": "Cancel Task - Submit: Tap"
        },
        {
          "name": "Cancel Task - Exit: Tap"
        },
        {
          "name": "Cancel Task - Fetch Data Success"
        },
        {
          "name": "Cancel Task - Fetch Data Failure",
          "params": [
            {
              "name": "title",
              "type": "string"
            },
            {
              "name": "message",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Cancel Task - Submit Success"
        },
        {
          "name": "Cancel Task - Submit Failure",
          "params": [
            {
              "name": "title",
              "type": "string"
            },
            {
              "name": "message",
              "type": "string?"
            }
          ]
        }
      ],
      "name": "CancelTask"
    },
    {
      "events": [
        {
          "name": "Dropoff Task Scanner View - Impression"
        },
        {
          "name": "Dropoff Task Code Input View - Impression"
        },
        {
          "name": "Dropoff Task Scanner View - QR Code: Scanned",
          "params": [
            {
              "name": "duration",
              "type": "double"
            },
            {
              "name": "count",
              "type": "int"
            }
          ]
        },
        {
          "name": "Dropoff Task Code Input View - Plate Number: Input"
        },
        {
          "name": "Dropoff Task - Camera View: Impression",
          "params": [
            {
              "name": "number_of_tasks",
              "type": "int"
            }
          ]
        },
        {
          "name": "Dropoff Task - Complete Button: Tapped",
          "params": [
            {
              "name": "number_of_tasks",
              "type": "int"
            }
          ]
        },
        {
          "name": "Dropoff Task - Complete",
          "params": [
            {
              "name": "success_count",
              "type": "int"
            },
            {
              "name": "total_tasks",
              "type": "int"
            }
          ]
        },
        {
          "name": "Dropoff Task - Vehicle Penalty Bottom Sheet: Impression",
          "params": [
            {
              "name": "task_id",
              "type": "string"
            }
          ]
        },
        {
          "name": "Dropoff Task - Vehicle Penalty Bottom Sheet - Continue Button: Tap",
          "params": [
            {
              "name": "task_id",
              "type": "string"
            }
          ]
        },
        {
          "name": "Dropoff Task - Camera Button: Tap"
        },
        {
          "name": "Dropoff Task - Photo Taken"
        }
      ],
      "name": "DropoffTaskFlow"
    },
    {
      "events": [
        {
          "name": "Earnings History - Impression"
        },
        {
          "name": "Earnings History - Dismiss"
        },
        {
          "name": "Earnings History - Fetch History Success",
          "params": [
            {
              "name": "task_type",
              "type": "string"
            },
            {
              "name": "time_zone",
              "type": "string"
            }
          ]
        },
        {
          "name": "Earnings History - Fetch History Failure",
          "params": [
            {
              "name": "start_time_utc",
              "type": "string"
            },
            {
              "name": "end_time_utc",
              "type": "string"
            },
            {
              "name": "task_type",
              "type": "string"
            },
            {
              "name": "time_zone",
              "type": "string"
            },
            {
              "name": "error_code",
              "type": "string?"
            },
            {
              "name": "error_description",
              "type": "string"
            }
          ]
        },
        {
          "name": "Earnings History - Fetch Detail Success",
          "params": [
            {
              "name": "task_type",
              "type": "string"
            },
            {
              "name": "time_zone",
              "type": "string"
            },
            {
              "name": "day_offset",
              "type": "int"
            },
            {
              "name": "record_count",
              "type": "int"
            }
          ]
        },
        {
          "name": "Earnings History - Fetch Detail Failure",
          "params": [
            {
              "name": "task_type",
              "type": "string"
            },
            {
              "name": "time_zone",
              "type": "string"
            },
            {
              "name": "day_offset",
              "type": "int"
            },
            {
              "name": "error_code",
              "type": "string?"
            },
            {
              "name": "error_description",
              "type": "string"
            }
          ]
        },
        {
          "name": "Earnings History - Collapse Button: Tap",
          "params": [
            {
              "name": "day_offset",
              "type": "int"
            }
          ]
        }
      ],
      "name": "EarningsHistory"
    },
    {
      "events": [
        {
          "name": "Earnings Summary - Impression"
        },
        {
          "name": "Earnings Summary - Dismiss"
        },
        {
          "name": "Earnings Summary - Datepicker Button: Tap"
        },
        {
          "name": "Earnings Summary - Fetch Summary Success",
          "params": [
            {
              "name": "preset_time",
              "type": "string"
            },
            {
              "name": "time_zone",
              "type": "string"
            }
          ]
        },
        {
          "name": "Earnings Summary - Fetch Summary Failure",
          "params": [
            {
              "name": "preset_time",
              "type": "string"
            },
            {
              "name": "time_zone",
              "type": "string"
            },
            {
              "name": "error_code",
              "type": "string?"
            },
            {
              "name": "error_description",
              "type": "string"
            }
          ]
        },
        {
          "name": "Earnings Summary - View All Button: Tap",
          "params": [
            {
              "name": "preset_time",
              "type": "string"
            }
          ]
        },
        {
          "name": "Earnings Summary - History: Tap",
          "params": [
            {
              "name": "task_type",
              "type": "string"
            },
            {
              "name": "preset_time",
              "type": "string"
            }
          ]
        },
        {
          "name": "Earnings Summary - LP Dashboard Button: Tap"
        },
        {
          "name": "Earnings Summary - Datepicker - Impression"
        },
        {
          "name": "Earnings Summary - Datepicker - Dismiss"
        },
        {
          "name": "Earnings Summary - Datepicker - Select",
          "params": [
            {
              "name": "preset_time",
              "type": "string"
            }
          ]
        }
      ],
      "name": "EarningsSummary"
    },
    {
      "events": [
        {
          "name": "Earnings V2 All Drivers: Impression",
          "params": [
            {
              "name": "transfer_record_id",
              "type": "string?"
            },
            {
              "name": "task_type",
              "type": "string?"
            },
            {
              "name": "start_time",
              "type": "string?"
            },
            {
              "name": "end_time",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Earnings V2 All Drivers - Driver: Tap",
          "params": [
            {
              "name": "juicer_token",
              "type": "string?"
            }
          ]
        }
      ],
      "name": "EarningsV2AllDrivers"
    },
    {
      "events": [
        {
          "name": "Earnings V2 Bonus Detail: Impression",
          "params": [
            {
              "name": "bonus_id",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Earnings V2 Bonus - Back Button: Tap"
        },
        {
          "name": "Earnings V2 - Bonus Details API: Success"
        },
        {
          "name": "Earnings V2 -  Bonus Details API: Failed",
          "params": [
            {
              "name": "error_code",
              "type": "string"
            },
            {
              "name": "status",
              "type": "string?"
            }
          ]
        }
      ],
      "name": "EarningsV2BonusDetail"
    },
    {
      "events": [
        {
          "name": "Earnings V2 Bonus List: Impression"
        },
        {
          "name": "Earnings V2 Bonus List: Bonus Tap",
          "params": [
            {
              "name": "bonus_id",
              "type": "string?"
            }
          ]
        }
      ],
      "name": "EarningsV2BonusList"
    },
    {
      "events": [
        {
          "name": "Earnings V2 Daily: Impression"
        },
        {
          "name": "Earnings V2 Daily - Back Button: Tap"
        },
        {
          "name": "Earnings V2 - Detail API: Success",
          "params": [
            {
              "name": "juicer_token",
              "type": "string?"
            },
            {
              "name": "task_type",
              "type": "string?"
            },
            {
              "name": "transfer_record_id",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Earnings V2 - Detail API: Failed",
          "params": [
            {
              "name": "error_code",
              "type": "string"
            },
            {
              "name": "status",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Earnings V2 Daily - Driver: Tap",
          "params": [
            {
              "name": "user_token",
              "type": "string"
            }
          ]
        },
        {
          "name": "Earnings V2 Daily - Summary Tab: Tap"
        },
        {
          "name": "Earnings V2 Daily - Details Tab: Tap"
        },
        {
          "name": "Earnings V2 Daily - Task: Tap",
          "params": [
            {
              "name": "task_id",
              "type": "string"
            }
          ]
        },
        {
          "name": "Earnings V2 Daily - All Driver: Tap"
        },
        {
          "name": "Earnings V2 Daily - Task Type: Tap",
          "params": [
            {
              "name": "task_type",
              "type": "string"
            }
          ]
        },
        {
          "name": "Earnings V2 Daily - Bonus: Tap"
        },
        {
          "name": "Earnings V2 Daily - Bonus API: Success",
          "params": [
            {
              "name": "transfer_record_id",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Earnings V2 Daily - Bonus API: Failed",
          "params": [
            {
              "name": "transfer_record_id",
              "type": "string?"
            },
            {
              "name": "error_code",
              "type": "string"
            },
            {
              "name": "status",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Earnings V2 Daily - Bonus API: Tap",
          "params": [
            {
              "name": "bonus_id",
              "type": "string"
            }
          ]
        }
      ],
      "name": "EarningsV2Daily"
    },
    {
      "events": [
        {
          "name": "Earnings V2 Detail: Impression",
          "description": "The screen is open"
        },
        {
          "name": "Earnings V2 Detail - Back Button: Tap"
        },
        {
          "name": "Earnings V2 Detail - Tutorial Button: Tap"
        },
        {
          "name": "Earnings V2 - Detail API - Success",
          "params": [
            {
              "name": "juicer_token",
              "type": "string?"
            },
            {
              "name": "task_type",
              "type": "string?"
            },
            {
              "name": "transfer_record_id",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Earnings V2 - Detail API - Failed",
          "params": [
            {
              "name": "error_code",
              "type": "string"
            },
            {
              "name": "decription",
              "type": "string"
            }
          ]
        },
        {
          "name": "Earnings V2 Detail - Task: Tap",
          "params": [
            {
              "name": "task_id",
              "type": "string"
            }
          ]
        }
      ],
      "name": "EarningsV2Detail"
    },
    {
      "events": [
        {
          "name": "Earnings V2 Summary: Impression"
        },
        {
          "name": "Earnings V2 Summary - Date Dropdown Button: Tap"
        },
        {
          "name": "Earnings V2 Summary - Tutorial Button: Tap"
        },
        {
          "name": "Earnings V2 Summary - Summary API - Success",
          "params": [
            {
              "name": "juicer_token",
              "type": "string?"
            },
            {
              "name": "task_type",
              "type": "string?"
            },
            {
              "name": "start_time",
              "type": "string?"
            },
            {
              "name": "end_time",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Earnings V2 Summary - Summary API - Failed",
          "params": [
            {
              "name": "juicer_token",
              "type": "string?"
            },
            {
              "name": "task_type",
              "type": "string?"
            },
            {
              "name": "start_time",
              "type": "string?"
            },
            {
              "name": "end_time",
              "type": "string?"
            },
            {
              "name": "error_code",
              "type": "string"
            },
            {
              "name": "status",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Earnings V2 Summary - Date Picker: Impression"
        },
        {
          "name": "Earnings V2 Summary - Date Picker - Time Selected",
          "params": [
            {
              "name": "start_time",
              "type": "string",
              "description": "ISO8601"
            },
            {
              "name": "end_time",
              "type": "string",
              "description": "ISO8601"
            }
          ]
        },
        {
          "name": "Earnings V2 Summary - Driver: Tap",
          "params": [
            {
              "name": "user_token",
              "type": "string"
            },
            {
              "name": "start_time",
              "type": "string",
              "description": "start date in week / month"
            },
            {
              "name": "end_time",
              "type": "string",
              "description": "end date in week / month"
            }
          ]
        },
        {
          "name": "Earnings V2 Summary - All Driver: Tap",
          "params": [
            {
              "name": "start_time",
              "type": "string",
              "description": "start date in week / month"
            },
            {
              "name": "end_time",
              "type": "string",
              "description": "end date in week / month"
            }
          ]
        },
        {
          "name": "Earnings V2 - Summary - Task Type: Tap",
          "params": [
            {
              "name": "task_type",
              "type": "string"
            },
            {
              "name": "start_time",
              "type": "string",
              "description": "start date in week / month"
            },
            {
              "name": "end_time",
              "type": "string",
              "description": "end date in week / month"
            }
          ]
        },
        {
          "name": "Earnings V2 Summary - Bar Chart Date: Tap",
          "params": [
            {
              "name": "transfer_record_id",
              "type": "string",
              "description": "ISO8601"
            }
          ]
        },
        {
          "name": "Earnings V2 Summary - Bonus: Tap"
        },
        {
          "name": "Earnings V2 Summary - Bonus API: Success",
          "params": [
            {
              "name": "juicer_token",
              "type": "string?"
            },
            {
              "name": "task_type",
              "type": "string?"
            },
            {
              "name": "start_time",
              "type": "string?"
            },
            {
              "name": "end_time",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Earnings V2 Summary - Bonus API: Failed",
          "params": [
            {
              "name": "transfer_record_id",
              "type": "string?"
            },
            {
              "name": "error_code",
              "type": "string"
            },
            {
              "name": "status",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Earnings V2 Summary - Bonus API: Tap",
          "params": [
            {
              "name": "bonus_id",
              "type": "string"
            }
          ]
        }
      ],
      "name": "EarningsV2Summary"
    },
    {
      "events": [
        {
          "name": "Earnings V2 Task Info: Impression",
          "params": [
            {
              "name": "task_id",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Earnings V2 Task Info - Back Button: Tap"
        },
        {
          "name": "Earnings V2 - Task Info API: Success"
        },
        {
          "name": "Earnings V2 - Task Info API: Failed",
          "params": [
            {
              "name": "error_code",
              "type": "string"
            },
            {
              "name": "status",
              "type": "string?"
            }
          ]
        }
      ],
      "name": "EarningsV2TaskInfo"
    },
    {
      "events": [
        {
          "name": "Edit User Profile: Impression",
          "description": ""
        },
        {
          "name": "Verify Phone: Impression",
          "description": "SMS code input screen."
        },
        {
          "name": "Verify Email: Impression",
          "description": "Email verification code input screen."
        },
        {
          "name": "Edit User Profile - Save Name - Success",
          "description": ""
        },
        {
          "name": "Edit User Profile - Save Phone - Success",
          "description": "",
          "params": [
            {
              "name": "isVerifyFlow",
              "type": "boolean"
            }
          ]
        },
        {
          "name": "Edit User Profile - Save Email - Success",
          "description": "",
          "params": [
            {
              "name": "isVerifyFlow",
              "type": "boolean"
            }
          ]
        },
        {
          "name": "Edit User Profile - Save Name - Failure",
          "description": "",
          "params": [
            {
              "name": "status_code",
              "type": "string"
            },
            {
              "name": "message",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Edit User Profile - Save Phone - Failure",
          "description": "",
          "params": [
            {
              "name": "isVerifyFlow",
              "type": "boolean"
            },
            {
              "name": "status_code",
              "type": "string"
            },
            {
              "name": "message",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Edit User Profile - Save Email - Failure",
          "description": "",
          "params": [
            {
              "name": "isVerifyFlow",
              "type": "boolean"
            },
            {
              "name": "status_code",
              "type": "string"
            },
            {
              "name": "message",
              "type": "string?"
            }
          ]
        }
      ],
      "name": "EditUserProfile"
    },
    {
      "events": [
        {
          "name": "Email Password Login - Login Success"
        },
        {
          "name": "Email Password Login - Login Failure",
          "params": [
            {
              "name": "title",
              "type": "string"
            },
            {
              "name": "message",
              "type": "string?"
            }
          ]
        }
      ],
      "name": "EmailPasswordLogin"
    },
    {
      "events": [
        {
          "name": "API Service - Request: Error",
          "params": [
            {
              "name": "url",
              "type": "string"
            },
            {
              "name": "error_code",
              "type": "int"
            },
            {
              "name": "debug_info",
              "type": "string"
            },
            {
              "name": "request_id",
              "type": "string?"
            }
          ]
        },
        {
          "name": "API Service - Decoding: Error",
          "params": [
            {
              "name": "url",
              "type": "string"
            },
            {
              "name": "debug_info",
              "type": "string?"
            }
          ]
        }
      ],
      "name": "Errors"
    },
    {
      "events": [
        {
          "name": "Field Task Scanner View - Impression"
        },
        {
          "name": "Field Task Code Input View - Impression"
        },
        {
          "name": "Field Task Scanner View - QR Code: Scanned",
          "params": [
            {
              "name": "latitude",
              "type": "double?"
            },
            {
              "name": "longitude",
              "type": "double?"
            },
            {
              "name": "duration",
              "type": "double"
            },
            {
              "name": "count",
              "type": "int"
            }
          ]
        },
        {
          "name": "Field Task Code Input View - Plate Number: Input"
        },
        {
          "name": "Field Task - Task Card: Tap",
          "params": [
            {
              "name": "task_id",
              "type": "string"
            },
            {
              "name": "task_type",
              "type": "string"
            }
          ]
        },
        {
          "name": "Field Task - Mark Broken: Tap"
        },
        {
          "name": "Field Task - Pickup Task Successful",
          "params": [
            {
              "name": "task_id",
              "type": "string"
            },
            {
              "name": "task_type",
              "type": "string"
            },
            {
              "name": "priority",
              "type": "string"
            }
          ]
        },
        {
          "name": "Field Task - Pickup Task Failed",
          "params": [
            {
              "name": "task_id",
              "type": "string"
            },
            {
              "name": "task_type",
              "type": "string"
            },
            {
              "name": "priority",
              "type": "string"
            },
            {
              "name": "error_code",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Field Task - Detect Battery: Error",
          "params": [
            {
              "name": "task_id",
              "type": "string"
            },
            {
              "name": "error_code",
              "type": "string?"
            },
            {
              "name": "status",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Field Task - Detect Battery",
          "params": [
            {
              "name": "task_id",
              "type": "string"
            }
          ]
        },
        {
          "name": "Field Task - Swap Battery Finish",
          "params": [
            {
              "name": "task_id",
              "type": "string"
            }
          ]
        },
        {
          "name": "Field Task - Task Card Added",
          "params": [
            {
              "name": "task_id",
              "type": "string"
            },
            {
              "name": "task_type",
              "type": "string"
            }
          ]
        },
        {
          "name": "Field Task - Single Task Card Button: Tap",
          "params": [
            {
              "name": "task_id",
              "type": "string"
            },
            {
              "name": "task_type",
              "type": "string"
            },
            {
              "name": "button_type",
              "type": "string"
            }
          ]
        },
        {
          "name": "Field Task - Stacked Task Card Button: Tap",
          "params": [
            {
              "name": "task_ids",
              "type": "string"
            },
            {
              "name": "task_type",
              "type": "string"
            },
            {
              "name": "button_type",
              "type": "string"
            }
          ]
        },
        {
          "name": "Field Task Scanner View - QR Snapshotted - success"
        },
        {
          "name": "Field Task Scanner View - QR Snapshotted - failure",
          "params": [
            {
              "name": "reason",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Field Task Scanner View - Upload QR Snapshot - success",
          "params": [
            {
              "name": "vehicle_token",
              "type": "string"
            },
            {
              "name": "task_token",
              "type": "string"
            },
            {
              "name": "image_size",
              "type": "double"
            }
          ]
        },
        {
          "name": "Field Task Scanner View - Upload QR Snapshot - failure",
          "params": [
            {
              "name": "status_code",
              "type": "string"
            },
            {
              "name": "vehicle_token",
              "type": "string"
            },
            {
              "name": "task_token",
              "type": "string"
            },
            {
              "name": "message",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Field Task Scanner View - Blocker: Impression",
          "params": [
            {
              "name": "available_keys",
              "type": "string"
            }
          ]
        },
        {
          "name": "Field Task Scanner View - Blocker: Closed"
        },
        {
          "name": "Field Task Scanner View - Blocker: Button Tapped",
          "params": [
            {
              "name": "action",
              "type": "string"
            }
          ]
        },
        {
          "name": "Field Task Scanner View - Blocker: Item Selected",
          "params": [
            {
              "name": "key",
              "type": "string"
            },
            {
              "name": "selected",
              "type": "boolean"
            }
          ]
        }
      ],
      "name": "FieldTaskFlow"
    },
    {
      "events": [
        {
          "name": "Home Page - Tab Bar Item: Tapped",
          "params": [
            {
              "name": "screen",
              "type": "string"
            }
          ]
        },
        {
          "name": "Home Page - Action Button: Tapped"
        }
      ],
      "name": "HomePage"
    },
    {
      "events": [
        {
          "name": "Last Photo - Impression"
        },
        {
          "name": "Last Photo - Close: Tap"
        },
        {
          "name": "Last Photo - No Photo: Impression",
          "params": [
            {
              "name": "title",
              "type": "string"
            },
            {
              "name": "message",
              "type": "string?"
            }
          ]
        }
      ],
      "name": "LastPhoto"
    },
    {
      "name": "Login",
      "events": [
        {
          "name": "Login - Impression"
        },
        {
          "name": "Login - Dismiss"
        },
        {
          "name": "Login - Phone Button: Tap"
        },
        {
          "name": "Login - Email Button: Tap"
        },
        {
          "name": "Login - Google Button: Tap"
        },
        {
          "name": "Login - Password Button: Tap"
        },
        {
          "name": "Login - Sign Up Button: Tap"
        },
        {
          "name": "Login - Switch to External Button: Tap"
        },
        {
          "name": "Login - Switch to Internal Button: Tap"
        },
        {
          "name": "Login - SSO Login Success"
        },
        {
          "name": "Login - SSO Login Failure",
          "params": [
            {
              "name": "status",
              "description": "status code, eg. supply_report_issue_too_far_away_error, from Error object returned from backend",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Login - Sign Up Success",
          "params": [
            {
              "name": "type",
              "description": "value from sign_up_link_type in backend response",
              "type": "string"
            },
            {
              "name": "action",
              "description": "value of the link",
              "type": "string"
            }
          ]
        },
        {
          "name": "Login - Sign Up Failure",
          "params": [
            {
              "name": "title",
              "type": "string"
            },
            {
              "name": "message",
              "type": "string?"
            }
          ]
        }
      ]
    },
    {
      "events": [
        {
          "name": "Magic Link Login - Impression"
        },
        {
          "name": "Magic Link Login - Sent: Impression"
        },
        {
          "name": "Magic Link Login - Dismiss"
        },
        {
          "name": "Magic Link Login - Next Button: Tap"
        },
        {
          "name": "Magic Link Login - Resend Button: Tap"
        },
        {
          "name": "Magic Link Login - Open Email Button: Tap"
        },
        {
          "name": "Magic Link Login - Submit Button: Tap"
        },
        {
          "name": "Magic Link Login - Send Link Success"
        },
        {
          "name": "Magic Link Login - Send Link Failure",
          "params": [
            {
              "name": "title",
              "type": "string"
            },
            {
              "name": "message",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Magic Link Login - Submit Success"
        },
        {
          "name": "Magic Link Login - Submit Failure",
          "params": [
            {
              "name": "title",
              "type": "string"
            },
            {
              "name": "message",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Magic Link Login - Login Success"
        },
        {
          "name": "Magic Link Login - Login Failure"
        },
        {
          "name": "Magic Link Login - Email Deeplink"
        }
      ],
      "name": "MagicLinkLogin"
    },
    {
      "events": [
        {
          "name": "Map - Impression"
        },
        {
          "name": "Map - Pin: Tap",
          "params": [
            {
              "name": "type",
              "type": "string"
            },
            {
              "name": "item_type",
              "type": "string?"
            },
            {
              "name": "task_token",
              "type": "string?"
            },
            {
              "name": "latitude",
              "type": "double?"
            },
            {
              "name": "longitude",
              "type": "double?"
            }
          ]
        },
        {
          "name": "Map - Recenter Button: Tap"
        },
        {
          "name": "Map - Refresh Button: Tap"
        },
        {
          "name": "Map - Filter Button: Tap"
        },
        {
          "name": "Map - Settings Button: Tap"
        },
        {
          "name": "Map - Search Button: Tap"
        }
      ],
      "name": "Map"
    },
    {
      "events": [
        {
          "name": "Map Bottom Sheet - Impression"
        },
        {
          "name": "Map Bottom Sheet - Dismiss",
          "params": [
            {
              "name": "task_token",
              "type": "string?"
            },
            {
              "name": "latitude",
              "type": "double?"
            },
            {
              "name": "longitude",
              "type": "double?"
            }
          ]
        },
        {
          "name": "Map Bottom Sheet - Extend"
        },
        {
          "name": "Map Bottom Sheet - Action: Tap",
          "params": [
            {
              "name": "action",
              "type": "string"
            },
            {
              "name": "type",
              "type": "string?"
            },
            {
              "name": "item_type",
              "type": "string?"
            },
            {
              "name": "task_token",
              "type": "string?"
            },
            {
              "name": "latitude",
              "type": "double?"
            },
            {
              "name": "longitude",
              "type": "double?"
            }
          ]
        }
      ],
      "name": "MapBottomSheet"
    },
    {
      "events": [
        {
          "name": "Map Filter - Impression"
        },
        {
          "name": "Map Filter - Dismiss"
        },
        {
          "name": "Map Filter - Tab: Impression",
          "params": [
            {
              "name": "tab_title",
              "type": "string"
            }
          ]
        },
        {
          "name": "Map Filter - Apply Button: Tap"
        },
        {
          "name": "Map Filter - Reset Button: Tap"
        },
        {
          "name": "Map Filter - Multiselection: Tap",
          "params": [
            {
              "name": "filter_id",
              "type": "string"
            },
            {
              "name": "selection",
              "type": "string"
            },
            {
              "name": "selected",
              "type": "boolean"
            }
          ]
        },
        {
          "name": "Map Filter - Range: Change",
          "params": [
            {
              "name": "filter_id",
              "type": "string"
            },
            {
              "name": "lower",
              "type": "double?"
            },
            {
              "name": "upper",
              "type": "double?"
            }
          ]
        },
        {
          "name": "Map Filter - Fetch Success"
        },
        {
          "name": "Map Filter - Fetch Failure",
          "params": [
            {
              "name": "title",
              "type": "string"
            },
            {
              "name": "message",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Map Filter - Update Success"
        },
        {
          "name": "Map Filter - Update Failure",
          "params": [
            {
              "name": "title",
              "type": "string"
            },
            {
              "name": "message",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Map Filter - Reset Success"
        },
        {
          "name": "Map Filter - Reset Failure",
          "params": [
            {
              "name": "title",
              "type": "string"
            },
            {
              "name": "message",
              "type": "string?"
            }
          ]
        }
      ],
      "name": "MapFilter"
    },
    {
      "events": [
        {
          "name": "Mark Broken - Impression",
          "params": [
            {
              "name": "channel",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Mark Broken - Leaving Confirm: Impression"
        },
        {
          "name": "Mark Broken - Submit: Tap",
          "params": [
            {
              "name": "channel",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Mark Broken - Exit: Tap",
          "params": [
            {
              "name": "channel",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Mark Broken - Add Photo: Tap"
        },
        {
          "name": "Mark Broken - Delete Photo: Tap"
        },
        {
          "name": "Mark Broken - Fetch Data Success",
          "params": [
            {
              "name": "channel",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Mark Broken - Fetch Data Failure",
          "params": [
            {
              "name": "title",
              "type": "string"
            },
            {
              "name": "message",
              "type": "string?"
            },
            {
              "name": "channel",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Mark Broken - Submit Success",
          "params": [
            {
              "name": "channel",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Mark Broken - Submit Failure",
          "params": [
            {
              "name": "title",
              "type": "string"
            },
            {
              "name": "message",
              "type": "string?"
            },
            {
              "name": "channel",
              "type": "string?"
            }
          ]
        }
      ],
      "name": "MarkBroken"
    },
    {
      "events": [
        {
          "name": "Mark Missing - Impression"
        },
        {
          "name": "Mark Missing - Leaving Confirm: Impression"
        },
        {
          "name": "Mark Missing - Submit: Tap",
          "params": [
            {
              "name": "channel",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Mark Missing - Exit: Tap",
          "params": [
            {
              "name": "channel",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Mark Missing - Submit Success",
          "params": [
            {
              "name": "channel",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Mark Missing - Submit Failure",
          "params": [
            {
              "name": "title",
              "type": "string"
            },
            {
              "name": "message",
              "type": "string?"
            },
            {
              "name": "channel",
              "type": "string?"
            }
          ]
        }
      ],
      "name": "MarkMissing"
    },
    {
      "events": [
        {
          "name": "Menu - Impression"
        },
        {
          "name": "Menu - Account: Tap"
        },
        {
          "name": "Menu - Settings: Tap"
        },
        {
          "name": "Menu - Learning Center: Tap"
        },
        {
          "name": "Menu - Fetch Current User Success"
        },
        {
          "name": "Menu - Fetch Current User Failure",
          "params": [
            {
              "name": "title",
              "type": "string"
            },
            {
              "name": "message",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Menu - Fetch Menu Success"
        },
        {
          "name": "Menu - Fetch Menu Failure",
          "params": [
            {
              "name": "title",
              "type": "string"
            },
            {
              "name": "message",
              "type": "string?"
            }
          ]
        }
      ],
      "name": "Menu"
    },
    {
      "events": [
        {
          "name": "My Tasks - Impression"
        },
        {
          "name": "My Tasks - Dismiss"
        },
        {
          "name": "My Tasks - Tab: Impression",
          "params": [
            {
              "name": "tab",
              "type": "string"
            }
          ]
        },
        {
          "name": "My Tasks - Card: Tap",
          "params": [
            {
              "name": "type",
              "type": "string"
            }
          ]
        },
        {
          "name": "My Tasks - Help Button: Tap"
        },
        {
          "name": "My Tasks - Fetch Tab Info Success"
        },
        {
          "name": "My Tasks - Fetch Tab Info Failure",
          "params": [
            {
              "name": "title",
              "type": "string"
            },
            {
              "name": "message",
              "type": "string?"
            }
          ]
        },
        {
          "name": "My Tasks - Fetch Tab Success"
        },
        {
          "name": "My Tasks - Fetch Tab Failure",
          "params": [
            {
              "name": "title",
              "type": "string"
            },
            {
              "name": "message",
              "type": "string?"
            },
            {
              "name": "tab",
              "type": "string"
            }
          ]
        },
        {
          "name": "My Tasks - Unlock Battery Success"
        },
        {
          "name": "My Tasks - Unlock Battery Failure",
          "params": [
            {
              "name": "title",
              "type": "string"
            },
            {
              "name": "message",
              "type": "string?"
            }
          ]
        },
        {
          "name": "My Tasks - Mark Broken: Tap"
        },
        {
          "name": "My Tasks - Mark Missing: Tap"
        }
      ],
      "name": "MyLimes"
    },
    {
      "events": [
        {
          "name": "One Scanner - Impression",
          "description": "",
          "params": [
            {
              "name": "destination_id",
              "type": "string?"
            }
          ]
        },
        {
          "name": "One Scanner - Qr Code: Scanned",
          "description": "",
          "params": [
            {
              "name": "code",
              "type": "string"
            }
          ]
        },
        {
          "name": "One Scanner - Plate Number: Input",
          "description": "",
          "params": [
            {
              "name": "code",
              "type": "string"
            }
          ]
        },
        {
          "name": "One Scanner - Flash Button: Tap"
        },
        {
          "name": "One Scanner - Plate Number Button: Tap"
        },
        {
          "name": "One Scanner - Scan Button: Tap"
        },
        {
          "name": "One Scanner - Scan Endpoint: Success",
          "description": "",
          "params": [
            {
              "name": "task_id",
              "type": "string?"
            },
            {
              "name": "task_type",
              "type": "string?"
            },
            {
              "name": "bike_id",
              "type": "string?"
            },
            {
              "name": "destination_id",
              "type": "string?"
            },
            {
              "name": "battery_id",
              "type": "string?"
            },
            {
              "name": "code",
              "type": "string"
            }
          ]
        },
        {
          "name": "One Scanner - Scan Endpoint: Failure",
          "description": "",
          "params": [
            {
              "name": "error_status",
              "type": "string?"
            },
            {
              "name": "error_code",
              "type": "int"
            },
            {
              "name": "code",
              "type": "string?"
            }
          ]
        },
        {
          "name": "One Scanner - Battery Card Check in: Tap",
          "description": "",
          "params": [
            {
              "name": "battery_ids",
              "type": "string"
            }
          ]
        },
        {
          "name": "One Scanner - Battery Card Check out: Tap",
          "description": "",
          "params": [
            {
              "name": "battery_ids",
              "type": "string"
            }
          ]
        },
        {
          "name": "One Scanner - Battery Pickup Endpoint: Success",
          "description": "",
          "params": [
            {
              "name": "success_battery_ids",
              "type": "string?"
            },
            {
              "name": "failed_battery_ids",
              "type": "string?"
            }
          ]
        },
        {
          "name": "One Scanner - Battery Pickup Endpoint: Failure",
          "description": "",
          "params": [
            {
              "name": "error_status",
              "type": "string?"
            },
            {
              "name": "error_code",
              "type": "int"
            },
            {
              "name": "battery_ids",
              "type": "string"
            }
          ]
        },
        {
          "name": "One Scanner - Battery Dropoff Endpoint: Success",
          "description": "",
          "params": [
            {
              "name": "success_battery_ids",
              "type": "string?"
            },
            {
              "name": "failed_battery_ids",
              "type": "string?"
            }
          ]
        },
        {
          "name": "One Scanner - Battery Dropoff Endpoint: Failure",
          "description": "",
          "params": [
            {
              "name": "error_status",
              "type": "string?"
            },
            {
              "name": "error_code",
              "type": "int"
            },
            {
              "name": "battery_ids",
              "type": "string"
            }
          ]
        },
        {
          "name": "One Scanner - Dropoff Card: Tap",
          "description": "",
          "params": [
            {
              "name": "action",
              "type": "string",
              "description": "expand or collapse"
            }
          ]
        },
        {
          "name": "One Scanner - Dropoff Card Camera Button: Tap",
          "description": "",
          "params": [
            {
              "name": "task_ids",
              "type": "string"
            },
            {
              "name": "destination_id",
              "type": "string"
            },
            {
              "name": "destination_type",
              "type": "string"
            }
          ]
        },
        {
          "name": "One Scanner - Dropoff Photo: Taken",
          "description": "",
          "params": [
            {
              "name": "task_ids",
              "type": "string"
            },
            {
              "name": "destination_id",
              "type": "string"
            },
            {
              "name": "destination_type",
              "type": "string"
            }
          ]
        },
        {
          "name": "One Scanner - Finish Endpoint: Success",
          "description": "",
          "params": [
            {
              "name": "task_id",
              "type": "string"
            },
            {
              "name": "destination_id",
              "type": "string"
            },
            {
              "name": "destination_type",
              "type": "string"
            }
          ]
        },
        {
          "name": "One Scanner - Finish Endpoint: Failure",
          "description": "",
          "params": [
            {
              "name": "error_status",
              "type": "string?"
            },
            {
              "name": "error_code",
              "type": "int"
            },
            {
              "name": "task_id",
              "type": "string"
            }
          ]
        },
        {
          "name": "One Scanner - Stack Card: Tap",
          "description": "",
          "params": [
            {
              "name": "task_ids",
              "type": "string"
            }
          ]
        },
        {
          "name": "One Scanner - Stack Card Show Less: Tap",
          "description": "",
          "params": [
            {
              "name": "task_ids",
              "type": "string"
            }
          ]
        },
        {
          "name": "One Scanner - Stack Card Button: Tap",
          "description": "",
          "params": [
            {
              "name": "task_ids",
              "type": "string"
            },
            {
              "name": "action",
              "type": "string"
            }
          ]
        },
        {
          "name": "One Scanner - Single Card: Tap",
          "description": "",
          "params": [
            {
              "name": "task_id",
              "type": "string"
            },
            {
              "name": "action",
              "type": "string"
            }
          ]
        },
        {
          "name": "One Scanner - Single Card Button: Tap",
          "description": "",
          "params": [
            {
              "name": "task_id",
              "type": "string"
            },
            {
              "name": "action",
              "type": "string"
            }
          ]
        },
        {
          "name": "One Scanner - Start Endpoint: Success",
          "description": "",
          "params": [
            {
              "name": "task_id",
              "type": "string"
            },
            {
              "name": "task_type",
              "type": "string"
            }
          ]
        },
        {
          "name": "One Scanner - Start Endpoint: Failure",
          "description": "",
          "params": [
            {
              "name": "task_id",
              "type": "string"
            },
            {
              "name": "error_status",
              "type": "string?"
            },
            {
              "name": "error_code",
              "type": "int"
            },
            {
              "name": "battery_ids",
              "type": "string"
            }
          ]
        }
      ],
      "name": "OneScanner"
    },
    {
      "events": [
        {
          "name": "Onsite Repair - Mark Retrieval Bottom Sheet: Impression",
          "description": "list format",
          "params": [
            {
              "name": "available_keys",
              "type": "string"
            }
          ]
        },
        {
          "name": "Onsite Repair - Mark Retrieval Bottom Sheet: Close",
          "description": ""
        },
        {
          "name": "Onsite Repair - Mark Retrieval Bottom Sheet: Item Tapped",
          "description": "",
          "params": [
            {
              "name": "key",
              "type": "string"
            }
          ]
        },
        {
          "name": "Onsite Repair - Mark Retrieval Bottom Sheet: Next Button Tapped",
          "description": "list string",
          "params": [
            {
              "name": "selected_keys",
              "type": "string"
            }
          ]
        },
        {
          "name": "Onsite Repair - Retrieve Yourself Bottom Sheet: Impression"
        },
        {
          "name": "Onsite Repair - Retrieve Yourself Bottom Sheet: Close"
        },
        {
          "name": "Onsite Repair - Retrieve Yourself Bottom Sheet: Item Tapped",
          "description": "",
          "params": [
            {
              "name": "key",
              "type": "string"
            }
          ]
        },
        {
          "name": "Onsite Repair - Retrieve Yourself Bottom Sheet: Submit Button Tapped",
          "params": [
            {
              "name": "selected_keys",
              "type": "string"
            }
          ]
        },
        {
          "name": "Onsite Repair - Mark Retrieval API: Success"
        },
        {
          "name": "Onsite Repair - Repair Form: Impression"
        },
        {
          "name": "Onsite Repair - Repair Form: Impression: Back Tapped"
        },
        {
          "name": "Onsite Repair - Repair Form Fetch Form API: Success",
          "params": [
            {
              "name": "id",
              "type": "string"
            }
          ]
        },
        {
          "name": "Onsite Repair - Repair Form: Item Tapped",
          "description": "record key instead of serviced or cannot service",
          "params": [
            {
              "name": "key",
              "type": "string"
            }
          ]
        },
        {
          "name": "Onsite Repair - Repair Form: Submit Tapped",
          "description": "list string",
          "params": [
            {
              "name": "serviced_keys",
              "type": "string"
            },
            {
              "name": "cannot_service_keys",
              "type": "string"
            }
          ]
        },
        {
          "name": "Onsite Repair - Repair Form Submit API: Success"
        },
        {
          "name": "Onsite Repair - No Service Needed API: Success",
          "description": "same api as form submit"
        }
      ],
      "name": "OnsiteRepair"
    },
    {
      "events": [
        {
          "name": "Operational Info: Impression",
          "description": "Log when operational info is impressed on map."
        },
        {
          "name": "Operational Info - Detail: Impression",
          "description": "Log when user enters operational info detail page."
        },
        {
          "name": "Operational Info - API: Success"
        },
        {
          "name": "Operational Info - API:: Failed",
          "params": [
            {
              "name": "error_code",
              "type": "string"
            },
            {
              "name": "status",
              "type": "string?"
            }
          ]
        }
      ],
      "name": "OpsOperationalInfo"
    },
    {
      "events": [
        {
          "name": "Vehicle Detail: Impression"
        },
        {
          "name": "Vehicle Detail - API: Success"
        },
        {
          "name": "Vehicle Detail - API:: Failed",
          "params": [
            {
              "name": "error_code",
              "type": "string"
            },
            {
              "name": "status",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Repair History - API: Success"
        },
        {
          "name": "Repair History - API:: Failed",
          "params": [
            {
              "name": "error_code",
              "type": "string"
            },
            {
              "name": "status",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Broken Report - API: Success"
        },
        {
          "name": "Broken Report - API:: Failed",
          "params": [
            {
              "name": "error_code",
              "type": "string"
            },
            {
              "name": "status",
              "type": "string?"
            }
          ]
        }
      ],
      "name": "OpsVehicleDetail"
    },
    {
      "events": [
        {
          "name": "Phone Login - Impression"
        },
        {
          "name": "Phone Login - Dismiss"
        },
        {
          "name": "Phone Login - Next Button: Tap"
        }
      ],
      "name": "PhoneLogin"
    },
    {
      "events": [
        {
          "name": "ProtoDataStore Migration - Start",
          "description": "Start Migration"
        },
        {
          "name": "ProtoDataStore Migration - Success",
          "description": "Migration Success"
        },
        {
          "name": "ProtoDataStore Migration - Failed",
          "description": "Migration Failed",
          "params": [
            {
              "name": "field_name",
              "type": "string?"
            },
            {
              "name": "original_value",
              "type": "string?"
            }
          ]
        }
      ],
      "name": "ProtoMigration"
    },
    {
      "events": [
        {
          "name": "Report Issue Dialog - Impression"
        },
        {
          "name": "Report Issue Dialog - Mark Broken: Tap"
        },
        {
          "name": "Report Issue Dialog - Mark Missing: Tap"
        },
        {
          "name": "Report Issue Dialog - Cancel: Tap"
        }
      ],
      "name": "ReportIssueDialog"
    },
    {
      "events": [
        {
          "name": "Reserve Vehicle Dialog - Impression"
        },
        {
          "name": "Reserve Vehicle Dialog - Reserve: Tap"
        },
        {
          "name": "Reserve Vehicle Dialog - Cancel: Tap"
        }
      ],
      "name": "ReserveDialog"
    },
    {
      "events": [
        {
          "name": "Reserve Hotspot - Success"
        },
        {
          "name": "Reserve Hotspot - Failed",
          "params": [
            {
              "name": "title",
              "type": "string"
            },
            {
              "name": "message",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Unreserve Hotspot - Success"
        },
        {
          "name": "Unreserve Hotspot - Failed",
          "params": [
            {
              "name": "title",
              "type": "string"
            },
            {
              "name": "message",
              "type": "string?"
            }
          ]
        }
      ],
      "name": "ReserveHotspot"
    },
    {
      "events": [
        {
          "name": "Reserve Vehicle - Success"
        },
        {
          "name": "Reserve Vehicle - Failed",
          "params": [
            {
              "name": "title",
              "type": "string"
            },
            {
              "name": "message",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Unreserve Vehicle - Success"
        },
        {
          "name": "Unreserve Vehicle - Failed",
          "params": [
            {
              "name": "title",
              "type": "string"
            },
            {
              "name": "message",
              "type": "string?"
            }
          ]
        }
      ],
      "name": "ReserveVehicle"
    },
    {
      "events": [
        {
          "name": "Search Map Item - Impression"
        },
        {
          "name": "Search Map Item - Search Success"
        },
        {
          "name": "Search Map Item - Search Failure"
        }
      ],
      "name": "SearchMapItem"
    },
    {
      "events": [
        {
          "name": "Settings - Impression"
        },
        {
          "name": "Settings - Navigation: Tap",
          "params": [
            {
              "name": "map",
              "type": "string"
            }
          ]
        },
        {
          "name": "Settings - Appearance: Tap",
          "params": [
            {
              "name": "mode",
              "type": "string"
            }
          ]
        },
        {
          "name": "Settings - Theme: Tap",
          "params": [
            {
              "name": "mode",
              "type": "string"
            }
          ]
        },
        {
          "name": "Settings - Show Vehicle Type Icon: Tap",
          "params": [
            {
              "name": "toggle",
              "type": "boolean"
            },
            {
              "name": "isOperator",
              "type": "boolean"
            }
          ]
        },
        {
          "name": "Settings - Show Zones: Tap",
          "params": [
            {
              "name": "toggle",
              "type": "boolean"
            },
            {
              "name": "isOperator",
              "type": "boolean"
            }
          ]
        }
      ],
      "name": "Settings"
    },
    {
      "events": [
        {
          "name": "Map Settings - Impression"
        },
        {
          "name": "Map Settings - Map Type: Tap",
          "params": [
            {
              "name": "type",
              "type": "string"
            },
            {
              "name": "toggle",
              "type": "boolean"
            }
          ]
        },
        {
          "name": "Map Settings - Zones: Tap",
          "params": [
            {
              "name": "toggle",
              "type": "boolean"
            }
          ]
        },
        {
          "name": "Map Settings - Traffic: Tap",
          "params": [
            {
              "name": "toggle",
              "type": "boolean"
            }
          ]
        },
        {
          "name": "Map Settings - 3D: Tap",
          "params": [
            {
              "name": "toggle",
              "type": "boolean"
            }
          ]
        },
        {
          "name": "Map Settings - Show Route: Tap",
          "params": [
            {
              "name": "toggle",
              "type": "boolean"
            }
          ]
        },
        {
          "name": "Map Settings - Density Pin: Tap",
          "params": [
            {
              "name": "toggle",
              "type": "boolean"
            }
          ]
        },
        {
          "name": "Map Settings - Density Pin Info: Tap"
        },
        {
          "name": "Map Settings - Show Prices: Tap",
          "params": [
            {
              "name": "toggle",
              "type": "boolean"
            }
          ]
        },
        {
          "name": "Map Settings - Task Pins: Tap"
        },
        {
          "name": "Map Settings - Navgation: Tap"
        },
        {
          "name": "Map Settings - Task Pins - Secondary: Tap",
          "params": [
            {
              "name": "type",
              "type": "string"
            }
          ]
        },
        {
          "name": "Map Settings - Navigation - Secondary: Tap",
          "params": [
            {
              "name": "provider",
              "type": "string"
            }
          ]
        }
      ],
      "name": "SettingsOnMap"
    },
    {
      "events": [
        {
          "name": "Task Bottom Sheet - Impression"
        },
        {
          "name": "Task Bottom Sheet - Dismiss"
        },
        {
          "name": "Task Bottom Sheet - Action: Tap",
          "params": [
            {
              "name": "action",
              "type": "string"
            }
          ]
        }
      ],
      "name": "TaskBottomSheet"
    },
    {
      "events": [
        {
          "name": "Task Counter - Impression"
        },
        {
          "name": "Task Counter - Rendered: Update"
        }
      ],
      "name": "TaskCounter"
    },
    {
      "events": [
        {
          "name": "Tax Info Screen: Impression"
        },
        {
          "name": "Tax Info - Fetch Tax Form Success",
          "params": [
            {
              "name": "form_type",
              "type": "string"
            }
          ]
        },
        {
          "name": "Tax Info - Fetch Tax Form Error"
        },
        {
          "name": "Tax Info Screen - Submit Button: Tap"
        },
        {
          "name": "Tax Info - Update Tax Info Success"
        },
        {
          "name": "Tax Info - Update Tax Info Error"
        },
        {
          "name": "Tax Info Screen - Exit Button: Tap"
        }
      ],
      "name": "TaxForm"
    },
    {
      "events": [
        {
          "name": "Tools - Impression"
        },
        {
          "name": "Tools - List Item: Tap",
          "params": [
            {
              "name": "item",
              "type": "string"
            }
          ]
        }
      ],
      "name": "Tools"
    },
    {
      "events": [
        {
          "name": "Unreserve Vehicle Dialog - Impression"
        },
        {
          "name": "Unreserve Vehicle Dialog - Reserve: Tap"
        },
        {
          "name": "Unreserve Vehicle Dialog - Cancel: Tap"
        }
      ],
      "name": "UnreserveDialog"
    },
    {
      "events": [
        {
          "name": "Vehicle Info Screen - Impression",
          "params": [
            {
              "name": "vehicle_token",
              "type": "string"
            }
          ]
        },
        {
          "name": "Vehicle Info Screen - Dismissed"
        }
      ],
      "name": "VehicleInfo"
    },
    {
      "events": [
        {
          "name": "Verification Login - Impression"
        },
        {
          "name": "Verification Login - Dismiss"
        },
        {
          "name": "Verification Login - Next Button: Tap"
        },
        {
          "name": "Verification Login - Resend Button: Tap"
        },
        {
          "name": "Verification Login - Send Code Success"
        },
        {
          "name": "Verification Login - Send Code Failure",
          "params": [
            {
              "name": "title",
              "type": "string"
            },
            {
              "name": "message",
              "type": "string?"
            }
          ]
        },
        {
          "name": "Verification Login - Login Success"
        },
        {
          "name": "Verification Login - Login Failure",
          "params": [
            {
              "name": "title",
              "type": "string"
            },
            {
              "name": "message",
              "type": "string?"
            }
          ]
        }
      ],
      "name": "VerificationLogin"
    },
    {
      "events": [
        {
          "name": "Zones - Impression"
        },
        {
          "name": "Zones - Marker: Tap",
          "params": [
            {
              "name": "category",
              "type": "string"
            },
            {
              "name": "zone_token",
              "type": "string"
            },
            {
              "name": "latitude",
              "type": "double?"
            },
            {
              "name": "longitude",
              "type": "double?"
            }
          ]
        }
      ],
      "name": "Zones"
    }
  ]
}"""
