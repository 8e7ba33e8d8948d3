/*
 * Stand-in for the backend's mobile APM endpoint (see Backend.kt): accepts the session JSON the
 * performance-monitoring library uploads (LimeApmSessionUploader via ApmService) and keeps it in
 * memory by session id.
 */
package com.dortaro.stub.backend

import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject

private val apmStore = WeakHashMap<Backend, MutableMap<String, JSONObject>>()

/** Sessions received at the APM endpoint, by session_id; a re-upload of a session replaces it. */
val Backend.apmSessions: MutableMap<String, JSONObject>
    get() = synchronized(apmStore) { apmStore.getOrPut(this) { ConcurrentHashMap() } }

fun Backend.apmRoutes() {
    route("POST", "/api/supply/v1/mobile_apm/session") { call -> receiveApmSession(call) }
}

private fun Backend.receiveApmSession(call: Backend.Call): MockResponse {
    val session = call.json()
    val sessionId = session.optString("session_id")
    if (sessionId.isEmpty()) {
        return Backend.error(422, "Unprocessable entity", "session_id is missing")
    }
    apmSessions[sessionId] = session
    return Backend.json(JSONObject(), 201)
}
