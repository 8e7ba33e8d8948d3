/*
 * Wraps the shared Amplitude instance: setup configures it from an Activity, setUserId tags later
 * events, and logEvent sends each event to Amplitude and mirrors it to Instabug.
 */
package com.dortaro.supply.foundation.amplitude.setup

import android.app.Activity
import android.util.Log

import com.amplitude.api.Amplitude
import com.instabug.library.Instabug

import org.json.JSONObject

object AmplitudeSetup {

    fun setup(activity: Activity, key: String) {
        Amplitude.getInstance().initialize(activity, key)
        Amplitude.getInstance().enableForegroundTracking(activity.application).trackSessionEvents(true)
        Amplitude.getInstance().setLogLevel(Log.VERBOSE)
    }

    fun setUserId(userId: String) {
        Amplitude.getInstance().userId = userId
    }

    fun logEvent(eventName: String, vararg params: Pair<String, Any?>) {
        val json = JSONObject().apply {
            put("Platform", "Android")
        }

        // An empty name sends nothing to either service.
        if (eventName.isEmpty()) {
            return
        }

        params.forEach {param ->
            val k = param.first
            val v = param.second
            // Null values are skipped, and a repeated key keeps its last value.
            if (eventName.isNotEmpty() && v != null) {
                json.put(k, v)
            }
        }

        Amplitude.getInstance().logEvent(eventName, json)

        // toString(1) indents the JSON by one space per nesting level.
        Instabug.logUserEvent("$eventName -> ${json.toString(1)}")
    }
}
