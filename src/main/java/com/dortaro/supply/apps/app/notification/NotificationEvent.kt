/*
 * Holds a notification's title, body and raw data payload, which NotificationController reads.
 */
package com.dortaro.supply.apps.app.notification

data class NotificationEvent(var payload: Map<String, String> = HashMap(), var title : String? = null, var body : String? = null)
