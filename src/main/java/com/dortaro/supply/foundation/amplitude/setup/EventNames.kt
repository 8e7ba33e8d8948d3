/*
 * Holds a fixed catalogue of human-readable labels as module-internal, read-only strings on a
 * singleton. Most labels follow the shape screen or flow, then ' - ' and an element, then ': ' and
 * an action or outcome. Every value is a triple-quoted literal passed through trimIndent, so only
 * the one indented line between the quotes is stored. The strings are built once, when the object
 * is first touched, and never change afterwards, so there is no shared mutable state and no call
 * order to respect. Grouping exists only in the text: values for one screen share a leading
 * prefix, and paired outcomes such as Success and Failure sit under that same prefix.
 */
package com.dortaro.supply.foundation.amplitude.setup

/**
 * A Kotlin object, so the JVM creates its single instance the first time any property here is
 * read. That first read runs every trimIndent call below once, in declaration order, under the
 * class-initialisation lock. Later reads return the stored strings without recomputing them. No
 * value refers to another, so declaration order only sets the order of initialisation.
 */
object EventNames {
    /**
     * Every entry works like this one. The literal holds a newline, an indented text line and an
     * indented closing line. trimIndent drops the blank first and last lines and strips the
     * smallest common indent, leaving exactly 'Dropoff Task - Vehicle Penalty Bottom Sheet -
     * Continue Button: Tap'. The internal modifier keeps the property reachable only from code in
     * the same module.
     */
    internal val DROPOFF_TASK_VEHICLE_PENALTY_BOTTOM_SHEET_CONTINUE_BUTTON_TAP = """
      Dropoff Task - Vehicle Penalty Bottom Sheet - Continue Button: Tap
      """.trimIndent()

    /**
     * The text after the dash is the action alone, with no element or colon. It shares the 'Task
     * Bottom Sheet - ' prefix with TASK_BOTTOM_SHEET_IMPRESSION and TASK_BOTTOM_SHEET_ACTION_TAP.
     * Since the grouping lives only in the text, renaming the prefix means editing all three
     * values.
     */
    internal val TASK_BOTTOM_SHEET_DISMISS = """
      Task Bottom Sheet - Dismiss
      """.trimIndent()

    /**
     * Forms a pair with BATTERY_AUDIT_QR_SNAPSHOTTED_FAILURE further down. The two strings match
     * character for character up to the final word, so telling them apart takes a comparison of
     * the whole string, not a prefix check.
     */
    internal val BATTERY_AUDIT_QR_SNAPSHOTTED_SUCCESS = """
      Battery Audit QR Snapshotted  - Success
      """.trimIndent()

    /**
     * Differs from LOGIN_SWITCH_TO_EXTERNAL_BUTTON_TAP in one word of equal length, so both
     * strings are 38 characters long. Kotlin's == on strings compares content, so the two are
     * never equal despite having the same length.
     */
    internal val LOGIN_SWITCH_TO_INTERNAL_BUTTON_TAP = """
      Login - Switch to Internal Button: Tap
      """.trimIndent()

    /**
     * Summary appears twice in the value, once as the screen and once as the API, which is why the
     * property name repeats it. The matching value at EARNINGS_V2_SUMMARY_SUMMARY_API_FAILED ends
     * in 'Failed' rather than 'Failure'.
     */
    internal val EARNINGS_V2_SUMMARY_SUMMARY_API_SUCCESS = """
      Earnings V2 Summary - Summary API - Success
      """.trimIndent()

    /**
     * Four values share the 'Report Issue Dialog - ' prefix: this cancel tap, the impression, and
     * the Mark Missing and Mark Broken taps. Each tap value ends in ': Tap' after the element
     * name.
     */
    internal val REPORT_ISSUE_DIALOG_CANCEL_TAP = """
      Report Issue Dialog - Cancel: Tap
      """.trimIndent()

    internal val BATTERY_AUDIT_SUBMIT_FAILURE = """
      Battery Audit Submit  - Failure
      """.trimIndent()

    internal val EARNINGS_V2_SUMMARY_SUMMARY_API_FAILED = """
      Earnings V2 Summary - Summary API - Failed
      """.trimIndent()

    /**
     * TASK_COUNTER_IMPRESSION and TASK_COUNTER_RENDERED_UPDATE are the only two values under 'Task
     * Counter - '. The second ends in 'Rendered: Update', so its action word is Update rather than
     * Tap or Impression.
     */
    internal val TASK_COUNTER_IMPRESSION = """
      Task Counter - Impression
      """.trimIndent()

    /**
     * Save Email, Save Name and Save Phone each have a Success and a Failure value, with ' - '
     * between all three parts and no colon. The screen's impression value,
     * EDIT_USER_PROFILE_IMPRESSION, instead puts a colon straight after 'Edit User Profile'.
     */
    internal val EDIT_USER_PROFILE_SAVE_EMAIL_FAILURE = """
      Edit User Profile - Save Email - Failure
      """.trimIndent()

    /**
     * First of many values sharing the 'Magic Link Login - ' prefix. They cover sending the link,
     * submitting, deep links, resending, opening email and the final login, and each outcome is
     * written as a separate Success or Failure string.
     */
    internal val MAGIC_LINK_LOGIN_IMPRESSION = """
      Magic Link Login - Impression
      """.trimIndent()

    /**
     * Ends in ' - QR Code: Scanned', the same ending used by the Field Task and Battery Audit
     * scanner views. Only the leading surface name separates these values.
     */
    internal val DROPOFF_TASK_SCANNER_VIEW_QR_CODE_SCANNED = """
      Dropoff Task Scanner View - QR Code: Scanned
      """.trimIndent()

    /**
     * The outcome sits inside the element phrase, 'Unlock Battery Failure', with no colon. Its
     * pair, MY_TASKS_UNLOCK_BATTERY_SUCCESS, follows the same form.
     */
    internal val MY_TASKS_UNLOCK_BATTERY_FAILURE = """
      My Tasks - Unlock Battery Failure
      """.trimIndent()

    /**
     * The 'Cancel Task - ' values split into fetching data, submitting and exiting. Fetch Data and
     * Submit each have a Success and a Failure string, and the failure strings put the outcome
     * after a space rather than a colon.
     */
    internal val CANCEL_TASK_FETCH_DATA_FAILURE = """
      Cancel Task - Fetch Data Failure
      """.trimIndent()

    /**
     * Pairs with VEHICLE_INFO_SCREEN_DISMISSED under the 'Vehicle Info Screen - ' prefix. This
     * prefix is a different string from 'Vehicle Detail', which starts VEHICLE_DETAIL_IMPRESSION
     * and the Vehicle Detail API values.
     */
    internal val VEHICLE_INFO_SCREEN_IMPRESSION = """
      Vehicle Info Screen - Impression
      """.trimIndent()

    /**
     * The colon comes straight after the screen name, with no ' - ' segment. Splitting this value
     * on ' - ' gives one piece, while 'Earnings V2 Daily - Task: Tap' gives two.
     */
    internal val EARNINGS_V2_DAILY_IMPRESSION = """
      Earnings V2 Daily: Impression
      """.trimIndent()

    /**
     * One of several 'Field Task - ' values that name a card. Others are the single, stacked and
     * added task-card values, and this plain card value ends in ': Tap'.
     */
    internal val FIELD_TASK_TASK_CARD_TAP = """
      Field Task - Task Card: Tap
      """.trimIndent()

    /**
     * Has three ' - ' separated parts, 'Map Settings', 'Navigation' and 'Secondary', before the
     * colon. MAP_SETTINGS_TASK_PINS_SECONDARY_TAP uses the same three-part layout.
     */
    internal val MAP_SETTINGS_NAVIGATION_SECONDARY_TAP = """
      Map Settings - Navigation - Secondary: Tap
      """.trimIndent()

    /**
     * First of the 'Mark Broken - ' values. They cover fetching data, submitting, adding and
     * deleting photos, exiting and a leaving-confirm impression, and Fetch Data and Submit each
     * have separate Success and Failure strings.
     */
    internal val MARK_BROKEN_FETCH_DATA_FAILURE = """
      Mark Broken - Fetch Data Failure
      """.trimIndent()

    /**
     * The login screen's button taps share the form 'Login - <X> Button: Tap' for Phone, Email,
     * Password, Google and Sign Up. Only the word in the middle changes between them.
     */
    internal val LOGIN_PHONE_BUTTON_TAP = """
      Login - Phone Button: Tap
      """.trimIndent()

    /**
     * Belongs to the 'One Scanner - ' group, which here holds button taps, card taps, scans, photo
     * and plate-number input, and endpoint outcomes. All of them keep the space-dash-space after
     * 'One Scanner'.
     */
    internal val ONE_SCANNER_FLASH_BUTTON_TAP = """
      One Scanner - Flash Button: Tap
      """.trimIndent()

    internal val LOGIN_EMAIL_BUTTON_TAP = """
      Login - Email Button: Tap
      """.trimIndent()

    /**
     * 'Earnings History - ' has Fetch History and Fetch Detail, each with Success and Failure
     * strings, along with impression, collapse-button and dismiss values. This is a separate
     * prefix from 'Earnings Summary' and 'Earnings V2'.
     */
    internal val EARNINGS_HISTORY_FETCH_HISTORY_SUCCESS = """
      Earnings History - Fetch History Success
      """.trimIndent()

    /**
     * Dismiss values for several screens, including My Tasks, Login, Magic Link Login and Map
     * Filter, end in '- Dismiss' with no colon or action word.
     */
    internal val MY_TASKS_DISMISS = """
      My Tasks - Dismiss
      """.trimIndent()

    /**
     * The Home Page values use 'Tapped', not 'Tap', as their action word. A search for ': Tap'
     * therefore does not match 'Home Page - Tab Bar Item: Tapped' as a whole word, though it does
     * match as a substring.
     */
    internal val HOME_PAGE_TAB_BAR_ITEM_TAPPED = """
      Home Page - Tab Bar Item: Tapped
      """.trimIndent()

    /**
     * The map screen's own buttons, Refresh, Filter, Recenter, Search and Settings, share the 'Map
     * - ' prefix. This is separate from the 'Map Filter - ', 'Map Settings - ' and 'Map Bottom
     * Sheet - ' groups.
     */
    internal val MAP_REFRESH_BUTTON_TAP = """
      Map - Refresh Button: Tap
      """.trimIndent()

    /**
     * 'Search Map Item - ' holds an impression plus a Search Success and a Search Failure value.
     * The outcome follows the word Search without a colon.
     */
    internal val SEARCH_MAP_ITEM_SEARCH_SUCCESS = """
      Search Map Item - Search Success
      """.trimIndent()

    /**
     * One of four 'Field Task Scanner View - Blocker: ' values: Button Tapped, Closed, Impression
     * and Item Selected. Each carries its action after the colon.
     */
    internal val FIELD_TASK_SCANNER_VIEW_BLOCKER_BUTTON_TAPPED = """
      Field Task Scanner View - Blocker: Button Tapped
      """.trimIndent()

    /**
     * 'Account - Edit <X>: Tap' repeats for Username, Phone and Email. Logout, Enter Tax Info and
     * the impression share the same 'Account - ' prefix.
     */
    internal val ACCOUNT_EDIT_USERNAME_TAP = """
      Account - Edit Username: Tap
      """.trimIndent()

    internal val EARNINGS_V2_DETAIL_IMPRESSION = """
      Earnings V2 Detail: Impression
      """.trimIndent()

    /**
     * The One Scanner endpoints Start, Scan, Finish, Battery Pickup and Battery Dropoff each have
     * exactly one Success and one Failure value in this object, ten strings in total.
     */
    internal val ONE_SCANNER_SCAN_ENDPOINT_SUCCESS = """
      One Scanner - Scan Endpoint: Success
      """.trimIndent()

    /**
     * Dropoff Task camera values include this camera-view impression, the camera-button tap and
     * the photo-taken value. Only the first two use a colon before the action.
     */
    internal val DROPOFF_TASK_CAMERA_VIEW_IMPRESSION = """
      Dropoff Task - Camera View: Impression
      """.trimIndent()

    internal val FIELD_TASK_SCANNER_VIEW_QR_SNAPSHOTTED_FAILURE = """
      Field Task Scanner View - QR Snapshotted - failure
      """.trimIndent()

    internal val BROKEN_REPORT_API_SUCCESS = """
      Broken Report - API: Success
      """.trimIndent()

    /**
     * First of the 'Earnings Summary - ' values, which belong to the earnings screens without 'V2'
     * in their text. Only the V2 values contain 'Earnings V2'.
     */
    internal val EARNINGS_SUMMARY_DISMISS = """
      Earnings Summary - Dismiss
      """.trimIndent()

    /**
     * 'All Drivers' here is plural and is its own screen prefix.
     * EARNINGS_V2_SUMMARY_ALL_DRIVER_TAP and EARNINGS_V2_DAILY_ALL_DRIVER_TAP use 'All Driver' as
     * an element name, and those strings differ from this one.
     */
    internal val EARNINGS_V2_ALL_DRIVERS_DRIVER_TAP = """
      Earnings V2 All Drivers - Driver: Tap
      """.trimIndent()

    internal val EARNINGS_V2_SUMMARY_ALL_DRIVER_TAP = """
      Earnings V2 Summary - All Driver: Tap
      """.trimIndent()

    internal val MARK_MISSING_LEAVING_CONFIRM_IMPRESSION = """
      Mark Missing - Leaving Confirm: Impression
      """.trimIndent()

    /**
     * My Tasks values cover card taps, Mark Broken and Mark Missing taps, the help button, tab
     * impressions, unlock-battery outcomes and tab fetches. All of them share the 'My Tasks - '
     * prefix.
     */
    internal val MY_TASKS_CARD_TAP = """
      My Tasks - Card: Tap
      """.trimIndent()

    internal val MAP_FILTER_BUTTON_TAP = """
      Map - Filter Button: Tap
      """.trimIndent()

    /**
     * ProtoDataStore Migration has three values: Start, Success and Failed. Each ends after a
     * dash, with no colon.
     */
    internal val PROTODATASTORE_MIGRATION_SUCCESS = """
      ProtoDataStore Migration - Success
      """.trimIndent()

    /**
     * First of the 'Map Settings - ' values. Most end in ': Tap' after the setting they name, such
     * as Density Pin Info, Show Route, Traffic, Zones or 3D.
     */
    internal val MAP_SETTINGS_DENSITY_PIN_INFO_TAP = """
      Map Settings - Density Pin Info: Tap
      """.trimIndent()

    internal val MARK_BROKEN_SUBMIT_TAP = """
      Mark Broken - Submit: Tap
      """.trimIndent()

    internal val ONE_SCANNER_FINISH_ENDPOINT_SUCCESS = """
      One Scanner - Finish Endpoint: Success
      """.trimIndent()

    /**
     * Worked length: 'Login' (5) plus ' - ' (3) plus 'Impression' (10) gives an 18-character
     * string after trimIndent removes the surrounding lines and indent.
     */
    internal val LOGIN_IMPRESSION = """
      Login - Impression
      """.trimIndent()

    internal val ACCOUNT_EDIT_PHONE_TAP = """
      Account - Edit Phone: Tap
      """.trimIndent()

    internal val EARNINGS_V2_SUMMARY_BAR_CHART_DATE_TAP = """
      Earnings V2 Summary - Bar Chart Date: Tap
      """.trimIndent()

    /**
     * Send Link has Success and Failure strings, and MAGIC_LINK_LOGIN_SUBMIT_SUCCESS and
     * MAGIC_LINK_LOGIN_SUBMIT_FAILURE form a second pair. Login Success and Login Failure form a
     * third.
     */
    internal val MAGIC_LINK_LOGIN_SEND_LINK_SUCCESS = """
      Magic Link Login - Send Link Success
      """.trimIndent()

    internal val ONE_SCANNER_BATTERY_CARD_CHECK_IN_TAP = """
      One Scanner - Battery Card Check in: Tap
      """.trimIndent()

    internal val ACCOUNT_IMPRESSION = """
      Account - Impression
      """.trimIndent()

    /**
     * The Menu values include this impression, Account, Settings and Learning Center taps, and
     * fetch outcomes. Fetch Current User and Fetch Menu each have a Success and a Failure string.
     */
    internal val MENU_IMPRESSION = """
      Menu - Impression
      """.trimIndent()

    /**
     * The Daily screen has separate Summary Tab and Details Tab taps. Both use 'Earnings V2 Daily
     * - ' with a dash, unlike the screen's impression, which uses a colon.
     */
    internal val EARNINGS_V2_DAILY_SUMMARY_TAB_TAP = """
      Earnings V2 Daily - Summary Tab: Tap
      """.trimIndent()

    internal val LOGIN_PASSWORD_BUTTON_TAP = """
      Login - Password Button: Tap
      """.trimIndent()

    internal val MARK_BROKEN_IMPRESSION = """
      Mark Broken - Impression
      """.trimIndent()

    internal val ONE_SCANNER_BATTERY_DROPOFF_ENDPOINT_FAILURE = """
      One Scanner - Battery Dropoff Endpoint: Failure
      """.trimIndent()

    internal val CANCEL_TASK_IMPRESSION = """
      Cancel Task - Impression
      """.trimIndent()

    internal val MAP_FILTER_FETCH_FAILURE = """
      Map Filter - Fetch Failure
      """.trimIndent()

    internal val MY_TASKS_MARK_BROKEN_TAP = """
      My Tasks - Mark Broken: Tap
      """.trimIndent()

    /**
     * The serial-number input view has this impression and
     * BATTERY_AUDIT_SERIAL_NUMBER_INPUT_VIEW_NUMBER_INPUTTED. Both repeat the full 'Battery Audit
     * Serial Number Input View' surface name.
     */
    internal val BATTERY_AUDIT_SERIAL_NUMBER_INPUT_VIEW_IMPRESSION = """
      Battery Audit Serial Number Input View - Impression
      """.trimIndent()

    /**
     * The Earnings Summary date picker values Select, Dismiss and Impression all use 'Datepicker -
     * ' as a middle segment. EARNINGS_SUMMARY_DATEPICKER_BUTTON_TAP instead uses 'Datepicker
     * Button: Tap'.
     */
    internal val EARNINGS_SUMMARY_DATEPICKER_SELECT = """
      Earnings Summary - Datepicker - Select
      """.trimIndent()

    internal val MAGIC_LINK_LOGIN_SUBMIT_FAILURE = """
      Magic Link Login - Submit Failure
      """.trimIndent()

    internal val EARNINGS_SUMMARY_FETCH_SUMMARY_SUCCESS = """
      Earnings Summary - Fetch Summary Success
      """.trimIndent()

    internal val MAGIC_LINK_LOGIN_EMAIL_DEEPLINK = """
      Magic Link Login - Email Deeplink
      """.trimIndent()

    /**
     * The Tax Info values use 'Error' as the failure word, so Fetch Tax Form and Update Tax Info
     * each pair a Success with an Error string.
     */
    internal val TAX_INFO_FETCH_TAX_FORM_SUCCESS = """
      Tax Info - Fetch Tax Form Success
      """.trimIndent()

    internal val VEHICLE_DETAIL_API_SUCCESS = """
      Vehicle Detail - API: Success
      """.trimIndent()

    internal val EARNINGS_V2_DAILY_TASK_TAP = """
      Earnings V2 Daily - Task: Tap
      """.trimIndent()

    internal val EMAIL_PASSWORD_LOGIN_LOGIN_FAILURE = """
      Email Password Login - Login Failure
      """.trimIndent()

    internal val TASK_COUNTER_RENDERED_UPDATE = """
      Task Counter - Rendered: Update
      """.trimIndent()

    internal val TAX_INFO_UPDATE_TAX_INFO_ERROR = """
      Tax Info - Update Tax Info Error
      """.trimIndent()

    /**
     * TOOLS_LIST_ITEM_TAP and TOOLS_IMPRESSION are the two 'Tools - ' values.
     */
    internal val TOOLS_LIST_ITEM_TAP = """
      Tools - List Item: Tap
      """.trimIndent()

    internal val LAST_PHOTO_CLOSE_TAP = """
      Last Photo - Close: Tap
      """.trimIndent()

    internal val MAGIC_LINK_LOGIN_SUBMIT_BUTTON_TAP = """
      Magic Link Login - Submit Button: Tap
      """.trimIndent()

    /**
     * The Retrieve Yourself bottom sheet has Close, Item Tapped, Submit Button Tapped and
     * Impression values. Each follows 'Bottom Sheet: ' with its action.
     */
    internal val ONSITE_REPAIR_RETRIEVE_YOURSELF_BOTTOM_SHEET_CLOSE = """
      Onsite Repair - Retrieve Yourself Bottom Sheet: Close
      """.trimIndent()

    internal val TASK_BOTTOM_SHEET_IMPRESSION = """
      Task Bottom Sheet - Impression
      """.trimIndent()

    internal val EARNINGS_V2_TASK_INFO_API_SUCCESS = """
      Earnings V2 - Task Info API: Success
      """.trimIndent()

    internal val ONE_SCANNER_DROPOFF_CARD_CAMERA_BUTTON_TAP = """
      One Scanner - Dropoff Card Camera Button: Tap
      """.trimIndent()

    internal val MY_TASKS_FETCH_TAB_INFO_SUCCESS = """
      My Tasks - Fetch Tab Info Success
      """.trimIndent()

    /**
     * API_SERVICE_REQUEST_ERROR and API_SERVICE_DECODING_ERROR are the only 'API Service - '
     * values. Both end in ': Error'.
     */
    internal val API_SERVICE_REQUEST_ERROR = """
      API Service - Request: Error
      """.trimIndent()

    internal val ONSITE_REPAIR_RETRIEVE_YOURSELF_BOTTOM_SHEET_ITEM_TAPPED = """
      Onsite Repair - Retrieve Yourself Bottom Sheet: Item Tapped
      """.trimIndent()

    /**
     * The Unreserve Vehicle Dialog has impression, reserve-tap and cancel-tap values. The Reserve
     * Vehicle Dialog has the same three, and the two prefixes differ by the leading 'Un'.
     */
    internal val UNRESERVE_VEHICLE_DIALOG_IMPRESSION = """
      Unreserve Vehicle Dialog - Impression
      """.trimIndent()

    internal val VERIFICATION_LOGIN_IMPRESSION = """
      Verification Login - Impression
      """.trimIndent()

    internal val DROPOFF_TASK_SCANNER_VIEW_IMPRESSION = """
      Dropoff Task Scanner View - Impression
      """.trimIndent()

    internal val EARNINGS_V2_SUMMARY_DATE_DROPDOWN_BUTTON_TAP = """
      Earnings V2 Summary - Date Dropdown Button: Tap
      """.trimIndent()

    /**
     * Has three dash-separated parts, the second being 'Date Picker' written as two words. The
     * Earnings Summary values write it as one word, 'Datepicker', so the spellings give different
     * strings.
     */
    internal val EARNINGS_V2_SUMMARY_DATE_PICKER_TIME_SELECTED = """
      Earnings V2 Summary - Date Picker - Time Selected
      """.trimIndent()

    internal val UNRESERVE_VEHICLE_DIALOG_RESERVE_TAP = """
      Unreserve Vehicle Dialog - Reserve: Tap
      """.trimIndent()

    internal val MENU_ACCOUNT_TAP = """
      Menu - Account: Tap
      """.trimIndent()

    internal val MAP_SETTINGS_SHOW_ROUTE_TAP = """
      Map Settings - Show Route: Tap
      """.trimIndent()

    /**
     * The surface here is 'Earnings V2', followed by 'Detail API', while the screen's impression
     * begins 'Earnings V2 Detail:'. A prefix check for 'Earnings V2 Detail' matches the impression
     * but not this value.
     */
    internal val EARNINGS_V2_DETAIL_API_FAILED = """
      Earnings V2 - Detail API - Failed
      """.trimIndent()

    internal val ONE_SCANNER_BATTERY_PICKUP_ENDPOINT_SUCCESS = """
      One Scanner - Battery Pickup Endpoint: Success
      """.trimIndent()

    internal val EARNINGS_HISTORY_FETCH_DETAIL_SUCCESS = """
      Earnings History - Fetch Detail Success
      """.trimIndent()

    internal val MARK_BROKEN_ADD_PHOTO_TAP = """
      Mark Broken - Add Photo: Tap
      """.trimIndent()

    internal val EARNINGS_V2_DAILY_BACK_BUTTON_TAP = """
      Earnings V2 Daily - Back Button: Tap
      """.trimIndent()

    /**
     * Map Filter has Fetch, Update and Reset outcomes, each with a Success and a Failure value,
     * along with apply, reset-button, multiselection, range, tab, impression and dismiss values.
     */
    internal val MAP_FILTER_APPLY_BUTTON_TAP = """
      Map Filter - Apply Button: Tap
      """.trimIndent()

    internal val EARNINGS_V2_ALL_DRIVERS_IMPRESSION = """
      Earnings V2 All Drivers: Impression
      """.trimIndent()

    internal val PHONE_LOGIN_NEXT_BUTTON_TAP = """
      Phone Login - Next Button: Tap
      """.trimIndent()

    internal val MAP_FILTER_UPDATE_SUCCESS = """
      Map Filter - Update Success
      """.trimIndent()

    /**
     * Additional GPS pairs Fetch Last Photo and Fetch Additional GPS each with Success and
     * Failure. These put the outcome after a second ' - ' rather than a colon.
     */
    internal val ADDITIONAL_GPS_FETCH_LAST_PHOTO_SUCCESS = """
      Additional GPS - Fetch Last Photo - Success
      """.trimIndent()

    internal val ONE_SCANNER_BATTERY_PICKUP_ENDPOINT_FAILURE = """
      One Scanner - Battery Pickup Endpoint: Failure
      """.trimIndent()

    internal val REPAIR_HISTORY_API_SUCCESS = """
      Repair History - API: Success
      """.trimIndent()

    internal val RESERVE_VEHICLE_DIALOG_CANCEL_TAP = """
      Reserve Vehicle Dialog - Cancel: Tap
      """.trimIndent()

    internal val UNRESERVE_VEHICLE_DIALOG_CANCEL_TAP = """
      Unreserve Vehicle Dialog - Cancel: Tap
      """.trimIndent()

    /**
     * Earnings V2 back-button taps exist for Daily, Task Info, Detail and Bonus, each in the form
     * '<screen> - Back Button: Tap'.
     */
    internal val EARNINGS_V2_TASK_INFO_BACK_BUTTON_TAP = """
      Earnings V2 Task Info - Back Button: Tap
      """.trimIndent()

    internal val PHONE_LOGIN_IMPRESSION = """
      Phone Login - Impression
      """.trimIndent()

    internal val MAGIC_LINK_LOGIN_RESEND_BUTTON_TAP = """
      Magic Link Login - Resend Button: Tap
      """.trimIndent()

    internal val EARNINGS_V2_DETAIL_BACK_BUTTON_TAP = """
      Earnings V2 Detail - Back Button: Tap
      """.trimIndent()

    internal val MY_TASKS_TAB_IMPRESSION = """
      My Tasks - Tab: Impression
      """.trimIndent()

    internal val CANCEL_TASK_SUBMIT_TAP = """
      Cancel Task - Submit: Tap
      """.trimIndent()

    internal val FIELD_TASK_SCANNER_VIEW_BLOCKER_CLOSED = """
      Field Task Scanner View - Blocker: Closed
      """.trimIndent()

    /**
     * This value and DROPOFF_TASK_CODE_INPUT_VIEW_PLATE_NUMBER_INPUT differ only in their leading
     * 'Field Task' or 'Dropoff Task'. ONE_SCANNER_PLATE_NUMBER_INPUT drops the 'Code Input View'
     * part.
     */
    internal val FIELD_TASK_CODE_INPUT_VIEW_PLATE_NUMBER_INPUT = """
      Field Task Code Input View - Plate Number: Input
      """.trimIndent()

    internal val FIELD_TASK_SCANNER_VIEW_QR_CODE_SCANNED = """
      Field Task Scanner View - QR Code: Scanned
      """.trimIndent()

    internal val ADDITIONAL_GPS_DISMISS = """
      Additional GPS - Dismiss
      """.trimIndent()

    internal val ONSITE_REPAIR_MARK_RETRIEVAL_BOTTOM_SHEET_CLOSE = """
      Onsite Repair - Mark Retrieval Bottom Sheet: Close
      """.trimIndent()

    internal val ONE_SCANNER_STACK_CARD_BUTTON_TAP = """
      One Scanner - Stack Card Button: Tap
      """.trimIndent()

    internal val BROKEN_REPORT_API_FAILED = """
      Broken Report - API:: Failed
      """.trimIndent()

    internal val ACCOUNT_LOGOUT_TAP = """
      Account - Logout: Tap
      """.trimIndent()

    internal val MAP_FILTER_MULTISELECTION_TAP = """
      Map Filter - Multiselection: Tap
      """.trimIndent()

    internal val MY_TASKS_MARK_MISSING_TAP = """
      My Tasks - Mark Missing: Tap
      """.trimIndent()

    internal val EARNINGS_V2_BONUS_BACK_BUTTON_TAP = """
      Earnings V2 Bonus - Back Button: Tap
      """.trimIndent()

    /**
     * 'Map Bottom Sheet - ' has Extend, Impression, Action: Tap and Dismiss values. Extend and
     * Dismiss carry no colon.
     */
    internal val MAP_BOTTOM_SHEET_EXTEND = """
      Map Bottom Sheet - Extend
      """.trimIndent()

    /**
     * Verification Login pairs Send Code and Login each with Success and Failure. It also has
     * next-button, resend-button, impression and dismiss values.
     */
    internal val VERIFICATION_LOGIN_SEND_CODE_FAILURE = """
      Verification Login - Send Code Failure
      """.trimIndent()

    internal val EARNINGS_SUMMARY_HISTORY_TAP = """
      Earnings Summary - History: Tap
      """.trimIndent()

    /**
     * Field Task pickup outcomes use 'Failed' here and 'Successful' in
     * FIELD_TASK_PICKUP_TASK_SUCCESSFUL. These differ from the 'Success' and 'Failure' words used
     * elsewhere.
     */
    internal val FIELD_TASK_PICKUP_TASK_FAILED = """
      Field Task - Pickup Task Failed
      """.trimIndent()

    internal val HOME_PAGE_ACTION_BUTTON_TAPPED = """
      Home Page - Action Button: Tapped
      """.trimIndent()

    internal val ONE_SCANNER_QR_CODE_SCANNED = """
      One Scanner - Qr Code: Scanned
      """.trimIndent()

    internal val TAX_INFO_UPDATE_TAX_INFO_SUCCESS = """
      Tax Info - Update Tax Info Success
      """.trimIndent()

    internal val MAP_RECENTER_BUTTON_TAP = """
      Map - Recenter Button: Tap
      """.trimIndent()

    internal val ONE_SCANNER_SINGLE_CARD_BUTTON_TAP = """
      One Scanner - Single Card Button: Tap
      """.trimIndent()

    internal val MAGIC_LINK_LOGIN_SENT_IMPRESSION = """
      Magic Link Login - Sent: Impression
      """.trimIndent()

    internal val MARK_BROKEN_DELETE_PHOTO_TAP = """
      Mark Broken - Delete Photo: Tap
      """.trimIndent()

    /**
     * Hotspot values come in Reserve and Unreserve forms, each with a Success and a Failed string,
     * four in total.
     */
    internal val RESERVE_HOTSPOT_SUCCESS = """
      Reserve Hotspot - Success
      """.trimIndent()

    internal val MAP_FILTER_UPDATE_FAILURE = """
      Map Filter - Update Failure
      """.trimIndent()

    internal val FIELD_TASK_SINGLE_TASK_CARD_BUTTON_TAP = """
      Field Task - Single Task Card Button: Tap
      """.trimIndent()

    internal val VERIFICATION_LOGIN_SEND_CODE_SUCCESS = """
      Verification Login - Send Code Success
      """.trimIndent()

    internal val MAP_FILTER_TAB_IMPRESSION = """
      Map Filter - Tab: Impression
      """.trimIndent()

    internal val BATTERY_AUDIT_SCANNER_VIEW_QR_CODE_SCANNED = """
      Battery Audit Scanner View - QR Code: Scanned
      """.trimIndent()

    internal val FIELD_TASK_SCANNER_VIEW_UPLOAD_QR_SNAPSHOT_SUCCESS = """
      Field Task Scanner View - Upload QR Snapshot - success
      """.trimIndent()

    internal val MY_TASKS_IMPRESSION = """
      My Tasks - Impression
      """.trimIndent()

    internal val ZONES_MARKER_TAP = """
      Zones - Marker: Tap
      """.trimIndent()

    internal val ONSITE_REPAIR_RETRIEVE_YOURSELF_BOTTOM_SHEET_SUBMIT_BUTTON_TAPPED = """
      Onsite Repair - Retrieve Yourself Bottom Sheet: Submit Button Tapped
      """.trimIndent()

    internal val ONSITE_REPAIR_MARK_RETRIEVAL_API_SUCCESS = """
      Onsite Repair - Mark Retrieval API: Success
      """.trimIndent()

    internal val FIELD_TASK_SCANNER_VIEW_UPLOAD_QR_SNAPSHOT_FAILURE = """
      Field Task Scanner View - Upload QR Snapshot - failure
      """.trimIndent()

    /**
     * Has three dash-separated parts starting 'Earnings V2 - Summary', while
     * EARNINGS_V2_DAILY_TASK_TYPE_TAP starts 'Earnings V2 Daily'. The two Task Type taps therefore
     * share no common screen prefix beyond 'Earnings V2'.
     */
    internal val EARNINGS_V2_SUMMARY_TASK_TYPE_TAP = """
      Earnings V2 - Summary - Task Type: Tap
      """.trimIndent()

    internal val API_SERVICE_DECODING_ERROR = """
      API Service - Decoding: Error
      """.trimIndent()

    internal val MAP_SETTINGS_TRAFFIC_TAP = """
      Map Settings - Traffic: Tap
      """.trimIndent()

    internal val DROPOFF_TASK_VEHICLE_PENALTY_BOTTOM_SHEET_IMPRESSION = """
      Dropoff Task - Vehicle Penalty Bottom Sheet: Impression
      """.trimIndent()

    internal val ONE_SCANNER_BATTERY_CARD_CHECK_OUT_TAP = """
      One Scanner - Battery Card Check out: Tap
      """.trimIndent()

    internal val ADDITIONAL_GPS_IMPRESSION = """
      Additional GPS - Impression
      """.trimIndent()

    internal val MAP_FILTER_RESET_FAILURE = """
      Map Filter - Reset Failure
      """.trimIndent()

    internal val DROPOFF_TASK_CODE_INPUT_VIEW_PLATE_NUMBER_INPUT = """
      Dropoff Task Code Input View - Plate Number: Input
      """.trimIndent()

    internal val EARNINGS_V2_SUMMARY_BONUS_API_TAP = """
      Earnings V2 Summary - Bonus API: Tap
      """.trimIndent()

    internal val ONE_SCANNER_PLATE_NUMBER_INPUT = """
      One Scanner - Plate Number: Input
      """.trimIndent()

    internal val VERIFICATION_LOGIN_LOGIN_SUCCESS = """
      Verification Login - Login Success
      """.trimIndent()

    internal val EARNINGS_V2_SUMMARY_IMPRESSION = """
      Earnings V2 Summary: Impression
      """.trimIndent()

    internal val VERIFICATION_LOGIN_LOGIN_FAILURE = """
      Verification Login - Login Failure
      """.trimIndent()

    internal val MAP_FILTER_RESET_SUCCESS = """
      Map Filter - Reset Success
      """.trimIndent()

    internal val MARK_BROKEN_EXIT_TAP = """
      Mark Broken - Exit: Tap
      """.trimIndent()

    internal val EDIT_USER_PROFILE_SAVE_NAME_FAILURE = """
      Edit User Profile - Save Name - Failure
      """.trimIndent()

    /**
     * Ends with the action in the element phrase, 'Task Card Added', with no colon. This sets it
     * apart from FIELD_TASK_TASK_CARD_TAP, which ends ': Tap'.
     */
    internal val FIELD_TASK_TASK_CARD_ADDED = """
      Field Task - Task Card Added
      """.trimIndent()

    internal val MAP_SETTINGS_TASK_PINS_SECONDARY_TAP = """
      Map Settings - Task Pins - Secondary: Tap
      """.trimIndent()

    /**
     * DROPOFF_TASK_COMPLETE has no colon. DROPOFF_TASK_COMPLETE_BUTTON_TAPPED ends 'Complete
     * Button: Tapped', so the two strings are distinct.
     */
    internal val DROPOFF_TASK_COMPLETE = """
      Dropoff Task - Complete
      """.trimIndent()

    internal val ONE_SCANNER_DROPOFF_PHOTO_TAKEN = """
      One Scanner - Dropoff Photo: Taken
      """.trimIndent()

    internal val EARNINGS_HISTORY_IMPRESSION = """
      Earnings History - Impression
      """.trimIndent()

    internal val LOGIN_SWITCH_TO_EXTERNAL_BUTTON_TAP = """
      Login - Switch to External Button: Tap
      """.trimIndent()

    internal val MAGIC_LINK_LOGIN_LOGIN_SUCCESS = """
      Magic Link Login - Login Success
      """.trimIndent()

    internal val ONSITE_REPAIR_REPAIR_FORM_IMPRESSION_BACK_TAPPED = """
      Onsite Repair - Repair Form: Impression: Back Tapped
      """.trimIndent()

    internal val MAGIC_LINK_LOGIN_DISMISS = """
      Magic Link Login - Dismiss
      """.trimIndent()

    internal val CANCEL_TASK_EXIT_TAP = """
      Cancel Task - Exit: Tap
      """.trimIndent()

    internal val EARNINGS_V2_SUMMARY_BONUS_API_SUCCESS = """
      Earnings V2 Summary - Bonus API: Success
      """.trimIndent()

    internal val MAP_BOTTOM_SHEET_IMPRESSION = """
      Map Bottom Sheet - Impression
      """.trimIndent()

    internal val EARNINGS_SUMMARY_DATEPICKER_DISMISS = """
      Earnings Summary - Datepicker - Dismiss
      """.trimIndent()

    /**
     * The Last Photo values are the impression, a No Photo impression and a close tap. The No
     * Photo value nests its impression after a colon.
     */
    internal val LAST_PHOTO_NO_PHOTO_IMPRESSION = """
      Last Photo - No Photo: Impression
      """.trimIndent()

    internal val MAP_SETTINGS_DENSITY_PIN_TAP = """
      Map Settings - Density Pin: Tap
      """.trimIndent()

    internal val ADDITIONAL_GPS_FETCH_LAST_PHOTO_FAILURE = """
      Additional GPS - Fetch Last Photo - Failure
      """.trimIndent()

    internal val REPORT_ISSUE_DIALOG_MARK_MISSING_TAP = """
      Report Issue Dialog - Mark Missing: Tap
      """.trimIndent()

    internal val SEARCH_MAP_ITEM_IMPRESSION = """
      Search Map Item - Impression
      """.trimIndent()

    internal val MAGIC_LINK_LOGIN_LOGIN_FAILURE = """
      Magic Link Login - Login Failure
      """.trimIndent()

    internal val TASK_BOTTOM_SHEET_ACTION_TAP = """
      Task Bottom Sheet - Action: Tap
      """.trimIndent()

    /**
     * Reserve Vehicle and Unreserve Vehicle each have a Success and a Failed value, kept separate
     * from the dialog values.
     */
    internal val RESERVE_VEHICLE_FAILED = """
      Reserve Vehicle - Failed
      """.trimIndent()

    internal val DROPOFF_TASK_CAMERA_BUTTON_TAP = """
      Dropoff Task - Camera Button: Tap
      """.trimIndent()

    internal val EARNINGS_V2_DETAIL_TUTORIAL_BUTTON_TAP = """
      Earnings V2 Detail - Tutorial Button: Tap
      """.trimIndent()

    internal val UNRESERVE_VEHICLE_SUCCESS = """
      Unreserve Vehicle - Success
      """.trimIndent()

    internal val ONE_SCANNER_STACK_CARD_TAP = """
      One Scanner - Stack Card: Tap
      """.trimIndent()

    internal val BATTERY_AUDIT_PHOTO_CAPTURE_VIEW_IMPRESSION = """
      Battery Audit Photo Capture View - Impression
      """.trimIndent()

    internal val MARK_BROKEN_FETCH_DATA_SUCCESS = """
      Mark Broken - Fetch Data Success
      """.trimIndent()

    /**
     * Uses 'Inputted' as the action after the colon, while the plate-number values use 'Input'.
     */
    internal val BATTERY_AUDIT_SERIAL_NUMBER_INPUT_VIEW_NUMBER_INPUTTED = """
      Battery Audit Serial Number Input View - Number: Inputted
      """.trimIndent()

    internal val VERIFY_PHONE_IMPRESSION = """
      Verify Phone: Impression
      """.trimIndent()

    internal val MAP_FILTER_RANGE_CHANGE = """
      Map Filter - Range: Change
      """.trimIndent()

    internal val REPAIR_HISTORY_API_FAILED = """
      Repair History - API:: Failed
      """.trimIndent()

    internal val BATTERY_AUDIT_SUBMIT_SUCCESS = """
      Battery Audit Submit  - Success
      """.trimIndent()

    internal val ONSITE_REPAIR_REPAIR_FORM_SUBMIT_API_SUCCESS = """
      Onsite Repair - Repair Form Submit API: Success
      """.trimIndent()

    internal val EDIT_USER_PROFILE_SAVE_EMAIL_SUCCESS = """
      Edit User Profile - Save Email - Success
      """.trimIndent()

    internal val RESERVE_HOTSPOT_FAILED = """
      Reserve Hotspot - Failed
      """.trimIndent()

    internal val BATTERY_AUDIT_QR_SNAPSHOTTED_FAILURE = """
      Battery Audit QR Snapshotted  - Failure
      """.trimIndent()

    internal val CANCEL_TASK_FETCH_DATA_SUCCESS = """
      Cancel Task - Fetch Data Success
      """.trimIndent()

    internal val EARNINGS_HISTORY_FETCH_HISTORY_FAILURE = """
      Earnings History - Fetch History Failure
      """.trimIndent()

    /**
     * The 'Settings - ' values cover Appearance, Theme, Show Zones, Show Vehicle Type Icon and
     * Navigation taps plus an impression. This prefix is distinct from 'Map Settings - '.
     */
    internal val SETTINGS_APPEARANCE_TAP = """
      Settings - Appearance: Tap
      """.trimIndent()

    internal val EDIT_USER_PROFILE_SAVE_NAME_SUCCESS = """
      Edit User Profile - Save Name - Success
      """.trimIndent()

    internal val LOGIN_SSO_LOGIN_FAILURE = """
      Login - SSO Login Failure
      """.trimIndent()

    internal val ONE_SCANNER_SINGLE_CARD_TAP = """
      One Scanner - Single Card: Tap
      """.trimIndent()

    internal val EARNINGS_SUMMARY_IMPRESSION = """
      Earnings Summary - Impression
      """.trimIndent()

    internal val SETTINGS_THEME_TAP = """
      Settings - Theme: Tap
      """.trimIndent()

    internal val VERIFICATION_LOGIN_NEXT_BUTTON_TAP = """
      Verification Login - Next Button: Tap
      """.trimIndent()

    internal val VEHICLE_DETAIL_API_FAILED = """
      Vehicle Detail - API:: Failed
      """.trimIndent()

    internal val ONSITE_REPAIR_MARK_RETRIEVAL_BOTTOM_SHEET_IMPRESSION = """
      Onsite Repair - Mark Retrieval Bottom Sheet: Impression
      """.trimIndent()

    internal val ONSITE_REPAIR_REPAIR_FORM_IMPRESSION = """
      Onsite Repair - Repair Form: Impression
      """.trimIndent()

    internal val FIELD_TASK_MARK_BROKEN_TAP = """
      Field Task - Mark Broken: Tap
      """.trimIndent()

    internal val RESERVE_VEHICLE_DIALOG_IMPRESSION = """
      Reserve Vehicle Dialog - Impression
      """.trimIndent()

    internal val DROPOFF_TASK_COMPLETE_BUTTON_TAPPED = """
      Dropoff Task - Complete Button: Tapped
      """.trimIndent()

    internal val MAP_SETTINGS_BUTTON_TAP = """
      Map - Settings Button: Tap
      """.trimIndent()

    internal val ONE_SCANNER_SCAN_ENDPOINT_FAILURE = """
      One Scanner - Scan Endpoint: Failure
      """.trimIndent()

    /**
     * Scan Button and the Scan Endpoint outcomes share the word 'Scan' but differ after it, so a
     * prefix of 'One Scanner - Scan' matches all three.
     */
    internal val ONE_SCANNER_SCAN_BUTTON_TAP = """
      One Scanner - Scan Button: Tap
      """.trimIndent()

    internal val MAP_BOTTOM_SHEET_ACTION_TAP = """
      Map Bottom Sheet - Action: Tap
      """.trimIndent()

    internal val ONE_SCANNER_FINISH_ENDPOINT_FAILURE = """
      One Scanner - Finish Endpoint: Failure
      """.trimIndent()

    internal val DROPOFF_TASK_CODE_INPUT_VIEW_IMPRESSION = """
      Dropoff Task Code Input View - Impression
      """.trimIndent()

    internal val EARNINGS_V2_SUMMARY_DATE_PICKER_IMPRESSION = """
      Earnings V2 Summary - Date Picker: Impression
      """.trimIndent()

    internal val MENU_FETCH_CURRENT_USER_FAILURE = """
      Menu - Fetch Current User Failure
      """.trimIndent()

    internal val REPORT_ISSUE_DIALOG_IMPRESSION = """
      Report Issue Dialog - Impression
      """.trimIndent()

    internal val EARNINGS_SUMMARY_DATEPICKER_BUTTON_TAP = """
      Earnings Summary - Datepicker Button: Tap
      """.trimIndent()

    internal val SETTINGS_SHOW_ZONES_TAP = """
      Settings - Show Zones: Tap
      """.trimIndent()

    internal val MAGIC_LINK_LOGIN_SUBMIT_SUCCESS = """
      Magic Link Login - Submit Success
      """.trimIndent()

    internal val EARNINGS_V2_DETAIL_API_SUCCESS = """
      Earnings V2 - Detail API - Success
      """.trimIndent()

    internal val SETTINGS_SHOW_VEHICLE_TYPE_ICON_TAP = """
      Settings - Show Vehicle Type Icon: Tap
      """.trimIndent()

    internal val LOGIN_SIGN_UP_BUTTON_TAP = """
      Login - Sign Up Button: Tap
      """.trimIndent()

    internal val ZONES_IMPRESSION = """
      Zones - Impression
      """.trimIndent()

    internal val FIELD_TASK_SCANNER_VIEW_QR_SNAPSHOTTED_SUCCESS = """
      Field Task Scanner View - QR Snapshotted - success
      """.trimIndent()

    internal val MAP_BOTTOM_SHEET_DISMISS = """
      Map Bottom Sheet - Dismiss
      """.trimIndent()

    internal val EARNINGS_V2_SUMMARY_BONUS_TAP = """
      Earnings V2 Summary - Bonus: Tap
      """.trimIndent()

    internal val VERIFY_EMAIL_IMPRESSION = """
      Verify Email: Impression
      """.trimIndent()

    internal val MAP_FILTER_RESET_BUTTON_TAP = """
      Map Filter - Reset Button: Tap
      """.trimIndent()

    internal val ONE_SCANNER_BATTERY_DROPOFF_ENDPOINT_SUCCESS = """
      One Scanner - Battery Dropoff Endpoint: Success
      """.trimIndent()

    internal val TAX_INFO_FETCH_TAX_FORM_ERROR = """
      Tax Info - Fetch Tax Form Error
      """.trimIndent()

    internal val EDIT_USER_PROFILE_IMPRESSION = """
      Edit User Profile: Impression
      """.trimIndent()

    internal val MAGIC_LINK_LOGIN_SEND_LINK_FAILURE = """
      Magic Link Login - Send Link Failure
      """.trimIndent()

    internal val EARNINGS_V2_SUMMARY_BONUS_API_FAILED = """
      Earnings V2 Summary - Bonus API: Failed
      """.trimIndent()

    internal val EARNINGS_V2_DAILY_ALL_DRIVER_TAP = """
      Earnings V2 Daily - All Driver: Tap
      """.trimIndent()

    internal val EARNINGS_SUMMARY_FETCH_SUMMARY_FAILURE = """
      Earnings Summary - Fetch Summary Failure
      """.trimIndent()

    internal val EMAIL_PASSWORD_LOGIN_LOGIN_SUCCESS = """
      Email Password Login - Login Success
      """.trimIndent()

    internal val FIELD_TASK_DETECT_BATTERY_ERROR = """
      Field Task - Detect Battery: Error
      """.trimIndent()

    internal val MAP_SETTINGS_TASK_PINS_TAP = """
      Map Settings - Task Pins: Tap
      """.trimIndent()

    /**
     * The colon sits before the whole action phrase 'Bonus Tap', so the last word after ': ' is
     * 'Bonus Tap' rather than 'Tap'.
     */
    internal val EARNINGS_V2_BONUS_LIST_BONUS_TAP = """
      Earnings V2 Bonus List: Bonus Tap
      """.trimIndent()

    internal val FIELD_TASK_SCANNER_VIEW_BLOCKER_IMPRESSION = """
      Field Task Scanner View - Blocker: Impression
      """.trimIndent()

    internal val EARNINGS_V2_DAILY_TASK_TYPE_TAP = """
      Earnings V2 Daily - Task Type: Tap
      """.trimIndent()

    internal val EARNINGS_V2_BONUS_DETAILS_API_FAILED = """
      Earnings V2 -  Bonus Details API: Failed
      """.trimIndent()

    internal val EARNINGS_V2_DAILY_DRIVER_TAP = """
      Earnings V2 Daily - Driver: Tap
      """.trimIndent()

    internal val OPERATIONAL_INFO_IMPRESSION = """
      Operational Info: Impression
      """.trimIndent()

    /**
     * FIELD_TASK_DETECT_BATTERY_ERROR extends this string with ': Error'. The plain value is
     * therefore a prefix of its error form.
     */
    internal val FIELD_TASK_DETECT_BATTERY = """
      Field Task - Detect Battery
      """.trimIndent()

    internal val TAX_INFO_SCREEN_IMPRESSION = """
      Tax Info Screen: Impression
      """.trimIndent()

    internal val MAGIC_LINK_LOGIN_NEXT_BUTTON_TAP = """
      Magic Link Login - Next Button: Tap
      """.trimIndent()

    internal val MAP_FILTER_IMPRESSION = """
      Map Filter - Impression
      """.trimIndent()

    internal val MAP_FILTER_FETCH_SUCCESS = """
      Map Filter - Fetch Success
      """.trimIndent()

    internal val MAGIC_LINK_LOGIN_OPEN_EMAIL_BUTTON_TAP = """
      Magic Link Login - Open Email Button: Tap
      """.trimIndent()

    /**
     * No colon; the action is in the phrase 'Swap Battery Finish'.
     */
    internal val FIELD_TASK_SWAP_BATTERY_FINISH = """
      Field Task - Swap Battery Finish
      """.trimIndent()

    internal val TOOLS_IMPRESSION = """
      Tools - Impression
      """.trimIndent()

    internal val EARNINGS_V2_DAILY_DETAILS_TAB_TAP = """
      Earnings V2 Daily - Details Tab: Tap
      """.trimIndent()

    internal val ONE_SCANNER_DROPOFF_CARD_TAP = """
      One Scanner - Dropoff Card: Tap
      """.trimIndent()

    internal val MARK_MISSING_EXIT_TAP = """
      Mark Missing - Exit: Tap
      """.trimIndent()

    internal val ONSITE_REPAIR_MARK_RETRIEVAL_BOTTOM_SHEET_ITEM_TAPPED = """
      Onsite Repair - Mark Retrieval Bottom Sheet: Item Tapped
      """.trimIndent()

    internal val PROTODATASTORE_MIGRATION_START = """
      ProtoDataStore Migration - Start
      """.trimIndent()

    internal val DROPOFF_TASK_PHOTO_TAKEN = """
      Dropoff Task - Photo Taken
      """.trimIndent()

    internal val EARNINGS_V2_DAILY_BONUS_API_FAILED = """
      Earnings V2 Daily - Bonus API: Failed
      """.trimIndent()

    internal val EARNINGS_V2_DAILY_BONUS_API_TAP = """
      Earnings V2 Daily - Bonus API: Tap
      """.trimIndent()

    internal val UNRESERVE_HOTSPOT_SUCCESS = """
      Unreserve Hotspot - Success
      """.trimIndent()

    internal val MY_TASKS_UNLOCK_BATTERY_SUCCESS = """
      My Tasks - Unlock Battery Success
      """.trimIndent()

    internal val MY_TASKS_FETCH_TAB_INFO_FAILURE = """
      My Tasks - Fetch Tab Info Failure
      """.trimIndent()

    internal val MARK_BROKEN_SUBMIT_FAILURE = """
      Mark Broken - Submit Failure
      """.trimIndent()

    internal val MY_TASKS_HELP_BUTTON_TAP = """
      My Tasks - Help Button: Tap
      """.trimIndent()

    internal val ONSITE_REPAIR_MARK_RETRIEVAL_BOTTOM_SHEET_NEXT_BUTTON_TAPPED = """
      Onsite Repair - Mark Retrieval Bottom Sheet: Next Button Tapped
      """.trimIndent()

    internal val ONE_SCANNER_IMPRESSION = """
      One Scanner - Impression
      """.trimIndent()

    internal val TAX_INFO_SCREEN_SUBMIT_BUTTON_TAP = """
      Tax Info Screen - Submit Button: Tap
      """.trimIndent()

    /**
     * My Tasks fetches come in two pairs, Fetch Tab and Fetch Tab Info, each with Success and
     * Failure. 'Fetch Tab' is a prefix of 'Fetch Tab Info', so prefix matching on it catches both
     * pairs.
     */
    internal val MY_TASKS_FETCH_TAB_SUCCESS = """
      My Tasks - Fetch Tab Success
      """.trimIndent()

    internal val ONSITE_REPAIR_REPAIR_FORM_FETCH_FORM_API_SUCCESS = """
      Onsite Repair - Repair Form Fetch Form API: Success
      """.trimIndent()

    internal val EARNINGS_HISTORY_FETCH_DETAIL_FAILURE = """
      Earnings History - Fetch Detail Failure
      """.trimIndent()

    internal val MAP_FILTER_DISMISS = """
      Map Filter - Dismiss
      """.trimIndent()

    internal val ONSITE_REPAIR_REPAIR_FORM_SUBMIT_TAPPED = """
      Onsite Repair - Repair Form: Submit Tapped
      """.trimIndent()

    internal val MARK_BROKEN_SUBMIT_SUCCESS = """
      Mark Broken - Submit Success
      """.trimIndent()

    internal val EARNINGS_V2_DETAIL_TASK_TAP = """
      Earnings V2 Detail - Task: Tap
      """.trimIndent()

    internal val EARNINGS_V2_DAILY_BONUS_API_SUCCESS = """
      Earnings V2 Daily - Bonus API: Success
      """.trimIndent()

    internal val MY_TASKS_FETCH_TAB_FAILURE = """
      My Tasks - Fetch Tab Failure
      """.trimIndent()

    internal val EARNINGS_SUMMARY_DATEPICKER_IMPRESSION = """
      Earnings Summary - Datepicker - Impression
      """.trimIndent()

    internal val EARNINGS_SUMMARY_VIEW_ALL_BUTTON_TAP = """
      Earnings Summary - View All Button: Tap
      """.trimIndent()

    internal val SETTINGS_IMPRESSION = """
      Settings - Impression
      """.trimIndent()

    internal val BATTERY_AUDIT_SCANNER_VIEW_IMPRESSION = """
      Battery Audit Scanner View - Impression
      """.trimIndent()

    internal val FIELD_TASK_SCANNER_VIEW_BLOCKER_ITEM_SELECTED = """
      Field Task Scanner View - Blocker: Item Selected
      """.trimIndent()

    internal val MAP_IMPRESSION = """
      Map - Impression
      """.trimIndent()

    internal val LOGIN_DISMISS = """
      Login - Dismiss
      """.trimIndent()

    internal val EDIT_USER_PROFILE_SAVE_PHONE_SUCCESS = """
      Edit User Profile - Save Phone - Success
      """.trimIndent()

    internal val EDIT_USER_PROFILE_SAVE_PHONE_FAILURE = """
      Edit User Profile - Save Phone - Failure
      """.trimIndent()

    /**
     * Operational Info has an impression, a Detail impression and API Success and Failed values
     * under the 'Operational Info' prefix.
     */
    internal val OPERATIONAL_INFO_API_SUCCESS = """
      Operational Info - API: Success
      """.trimIndent()

    internal val MARK_MISSING_SUBMIT_SUCCESS = """
      Mark Missing - Submit Success
      """.trimIndent()

    internal val FIELD_TASK_CODE_INPUT_VIEW_IMPRESSION = """
      Field Task Code Input View - Impression
      """.trimIndent()

    internal val MARK_MISSING_SUBMIT_FAILURE = """
      Mark Missing - Submit Failure
      """.trimIndent()

    /**
     * One of the Onsite Repair API values that carry an outcome after 'API: '. The others are Mark
     * Retrieval, Repair Form Submit and Repair Form Fetch Form.
     */
    internal val ONSITE_REPAIR_NO_SERVICE_NEEDED_API_SUCCESS = """
      Onsite Repair - No Service Needed API: Success
      """.trimIndent()

    internal val ADDITIONAL_GPS_FETCH_ADDITIONAL_GPS_SUCCESS = """
      Additional GPS - Fetch Additional GPS - Success
      """.trimIndent()

    internal val EARNINGS_HISTORY_COLLAPSE_BUTTON_TAP = """
      Earnings History - Collapse Button: Tap
      """.trimIndent()

    /**
     * The only value here containing 'LP Dashboard'. It follows the usual '<screen> - <element>
     * Button: Tap' form.
     */
    internal val EARNINGS_SUMMARY_LP_DASHBOARD_BUTTON_TAP = """
      Earnings Summary - LP Dashboard Button: Tap
      """.trimIndent()

    internal val MARK_BROKEN_LEAVING_CONFIRM_IMPRESSION = """
      Mark Broken - Leaving Confirm: Impression
      """.trimIndent()

    internal val TAX_INFO_SCREEN_EXIT_BUTTON_TAP = """
      Tax Info Screen - Exit Button: Tap
      """.trimIndent()

    internal val MENU_FETCH_MENU_FAILURE = """
      Menu - Fetch Menu Failure
      """.trimIndent()

    /**
     * Sign Up has a Success and a Failure value, and LOGIN_SIGN_UP_BUTTON_TAP shares the 'Login -
     * Sign Up' prefix with both.
     */
    internal val LOGIN_SIGN_UP_SUCCESS = """
      Login - Sign Up Success
      """.trimIndent()

    internal val EARNINGS_V2_BONUS_LIST_IMPRESSION = """
      Earnings V2 Bonus List: Impression
      """.trimIndent()

    internal val MAP_SEARCH_BUTTON_TAP = """
      Map - Search Button: Tap
      """.trimIndent()

    internal val VERIFICATION_LOGIN_DISMISS = """
      Verification Login - Dismiss
      """.trimIndent()

    internal val FIELD_TASK_STACKED_TASK_CARD_BUTTON_TAP = """
      Field Task - Stacked Task Card Button: Tap
      """.trimIndent()

    internal val PROTODATASTORE_MIGRATION_FAILED = """
      ProtoDataStore Migration - Failed
      """.trimIndent()

    internal val LOGIN_SIGN_UP_FAILURE = """
      Login - Sign Up Failure
      """.trimIndent()

    internal val OPERATIONAL_INFO_API_FAILED = """
      Operational Info - API:: Failed
      """.trimIndent()

    internal val ADDITIONAL_GPS_FETCH_ADDITIONAL_GPS_FAILURE = """
      Additional GPS - Fetch Additional GPS - Failure
      """.trimIndent()

    internal val CANCEL_TASK_SUBMIT_FAILURE = """
      Cancel Task - Submit Failure
      """.trimIndent()

    internal val LOGIN_GOOGLE_BUTTON_TAP = """
      Login - Google Button: Tap
      """.trimIndent()

    internal val FIELD_TASK_SCANNER_VIEW_IMPRESSION = """
      Field Task Scanner View - Impression
      """.trimIndent()

    internal val RESERVE_VEHICLE_SUCCESS = """
      Reserve Vehicle - Success
      """.trimIndent()

    internal val UNRESERVE_HOTSPOT_FAILED = """
      Unreserve Hotspot - Failed
      """.trimIndent()

    internal val ACCOUNT_EDIT_EMAIL_TAP = """
      Account - Edit Email: Tap
      """.trimIndent()

    internal val EARNINGS_HISTORY_DISMISS = """
      Earnings History - Dismiss
      """.trimIndent()

    internal val ONSITE_REPAIR_REPAIR_FORM_ITEM_TAPPED = """
      Onsite Repair - Repair Form: Item Tapped
      """.trimIndent()

    internal val OPERATIONAL_INFO_DETAIL_IMPRESSION = """
      Operational Info - Detail: Impression
      """.trimIndent()

    internal val MENU_FETCH_CURRENT_USER_SUCCESS = """
      Menu - Fetch Current User Success
      """.trimIndent()

    internal val PHONE_LOGIN_DISMISS = """
      Phone Login - Dismiss
      """.trimIndent()

    internal val BATTERY_AUDIT_PHOTO_CAPTURE_VIEW_PHOTO_CAPTURED = """
      Battery Audit Photo Capture View - Photo: Captured
      """.trimIndent()

    internal val EARNINGS_V2_BONUS_DETAIL_IMPRESSION = """
      Earnings V2 Bonus Detail: Impression
      """.trimIndent()

    internal val EARNINGS_V2_SUMMARY_TUTORIAL_BUTTON_TAP = """
      Earnings V2 Summary - Tutorial Button: Tap
      """.trimIndent()

    internal val ACCOUNT_ENTER_TAX_INFO_TAP = """
      Account - Enter Tax Info: Tap
      """.trimIndent()

    internal val CANCEL_TASK_SUBMIT_SUCCESS = """
      Cancel Task - Submit Success
      """.trimIndent()

    internal val MENU_FETCH_MENU_SUCCESS = """
      Menu - Fetch Menu Success
      """.trimIndent()

    internal val MAP_SETTINGS_IMPRESSION = """
      Map Settings - Impression
      """.trimIndent()

    internal val MENU_SETTINGS_TAP = """
      Menu - Settings: Tap
      """.trimIndent()

    /**
     * SSO Login outcomes sit under 'Login - ', and LOGIN_SSO_LOGIN_FAILURE is the matching failure
     * string.
     */
    internal val LOGIN_SSO_LOGIN_SUCCESS = """
      Login - SSO Login Success
      """.trimIndent()

    internal val EARNINGS_V2_SUMMARY_DRIVER_TAP = """
      Earnings V2 Summary - Driver: Tap
      """.trimIndent()

    internal val EARNINGS_V2_TASK_INFO_IMPRESSION = """
      Earnings V2 Task Info: Impression
      """.trimIndent()

    internal val ONE_SCANNER_PLATE_NUMBER_BUTTON_TAP = """
      One Scanner - Plate Number Button: Tap
      """.trimIndent()

    internal val UNRESERVE_VEHICLE_FAILED = """
      Unreserve Vehicle - Failed
      """.trimIndent()

    internal val REPORT_ISSUE_DIALOG_MARK_BROKEN_TAP = """
      Report Issue Dialog - Mark Broken: Tap
      """.trimIndent()

    internal val MAP_SETTINGS_ZONES_TAP = """
      Map Settings - Zones: Tap
      """.trimIndent()

    internal val EARNINGS_V2_DAILY_BONUS_TAP = """
      Earnings V2 Daily - Bonus: Tap
      """.trimIndent()

    internal val ONE_SCANNER_START_ENDPOINT_FAILURE = """
      One Scanner - Start Endpoint: Failure
      """.trimIndent()

    internal val RESERVE_VEHICLE_DIALOG_RESERVE_TAP = """
      Reserve Vehicle Dialog - Reserve: Tap
      """.trimIndent()

    internal val MARK_MISSING_SUBMIT_TAP = """
      Mark Missing - Submit: Tap
      """.trimIndent()

    internal val SEARCH_MAP_ITEM_SEARCH_FAILURE = """
      Search Map Item - Search Failure
      """.trimIndent()

    internal val SETTINGS_NAVIGATION_TAP = """
      Settings - Navigation: Tap
      """.trimIndent()

    internal val MAP_SETTINGS_3D_TAP = """
      Map Settings - 3D: Tap
      """.trimIndent()

    internal val EARNINGS_V2_TASK_INFO_API_FAILED = """
      Earnings V2 - Task Info API: Failed
      """.trimIndent()

    internal val EARNINGS_V2_BONUS_DETAILS_API_SUCCESS = """
      Earnings V2 - Bonus Details API: Success
      """.trimIndent()

    internal val MAP_PIN_TAP = """
      Map - Pin: Tap
      """.trimIndent()

    internal val VEHICLE_DETAIL_IMPRESSION = """
      Vehicle Detail: Impression
      """.trimIndent()

    internal val MENU_LEARNING_CENTER_TAP = """
      Menu - Learning Center: Tap
      """.trimIndent()

    /**
     * 'Stack Card Show Less' extends the element name of ONE_SCANNER_STACK_CARD_TAP. Both end ':
     * Tap', so the strings differ only in their middle.
     */
    internal val ONE_SCANNER_STACK_CARD_SHOW_LESS_TAP = """
      One Scanner - Stack Card Show Less: Tap
      """.trimIndent()

    internal val MAP_SETTINGS_SHOW_PRICES_TAP = """
      Map Settings - Show Prices: Tap
      """.trimIndent()

    internal val VEHICLE_INFO_SCREEN_DISMISSED = """
      Vehicle Info Screen - Dismissed
      """.trimIndent()

    internal val VERIFICATION_LOGIN_RESEND_BUTTON_TAP = """
      Verification Login - Resend Button: Tap
      """.trimIndent()

    internal val ONSITE_REPAIR_RETRIEVE_YOURSELF_BOTTOM_SHEET_IMPRESSION = """
      Onsite Repair - Retrieve Yourself Bottom Sheet: Impression
      """.trimIndent()

    internal val LAST_PHOTO_IMPRESSION = """
      Last Photo - Impression
      """.trimIndent()

    internal val MAP_SETTINGS_NAVGATION_TAP = """
      Map Settings - Navgation: Tap
      """.trimIndent()

    internal val MAP_SETTINGS_MAP_TYPE_TAP = """
      Map Settings - Map Type: Tap
      """.trimIndent()

    internal val FIELD_TASK_PICKUP_TASK_SUCCESSFUL = """
      Field Task - Pickup Task Successful
      """.trimIndent()

    internal val ONE_SCANNER_START_ENDPOINT_SUCCESS = """
      One Scanner - Start Endpoint: Success
      """.trimIndent()

    /**
     * Mark Missing has impression, exit, submit-tap, leaving-confirm and Submit Success and
     * Failure values. Unlike Mark Broken, it has no fetch-data or photo values in this object.
     */
    internal val MARK_MISSING_IMPRESSION = """
      Mark Missing - Impression
      """.trimIndent()
}
