/*
 * Part of the backend stand-in (see Backend.kt): the data layer's endpoints. Workers, login codes,
 * magic links and sessions live in [SessionState]; requests change it (a code issued for a phone
 * logs that phone in once, a token issued at login is the one accepted until logout). Endpoints
 * that need a logged-in worker answer 401 for a missing or unknown bearer token.
 */
package com.dortaro.stub.backend

import java.util.Collections
import java.util.UUID
import java.util.WeakHashMap
import okhttp3.mockwebserver.MockResponse
import org.json.JSONArray
import org.json.JSONObject

/** In-memory accounts and sessions of one [Backend]. */
class SessionState {
    class Worker(
        val id: String,
        var firstName: String,
        var lastName: String,
        var phone: String,
        var email: String,
        var agentType: String = "juicer",
    ) {
        /** A blocker the app shows at start (JSON of BlockerResponse), or null for none. */
        @Volatile var blocker: JSONObject? = null
    }

    val workers: MutableList<Worker> = Collections.synchronizedList(mutableListOf(
        Worker("worker-1", "Alex", "Rivera", "+15550100", "alex@example.com")
    ))

    /** Bootstrap's feature flags and settings, as the server would push them. */
    @Volatile var featureFlags: JSONObject = JSONObject()
        .put("enable_qr_code_screenshot", false)
        .put("skip_deploy_photo", false)
        .put("enable_battery_audit", true)
        .put("supply_app_earnings_v2", true)
        .put("lime_networking_killswitch", false)
        .put("network_debug_configuration", JSONObject()
            .put("enabled", false).put("ms_delay", 3000).put("percent_delayed", 0.5).put("percent_timeout", 0.25))
        .put("enable_one_scanner", false)
        // bit 1 reads the proto store, bit 0 writes it too
        .put("proto_data_store_migration", 3)
        .put("map_focused_view_zoom_level", 14.0)
        .put("mylime_pagination_limit", 20)
        .put("instabug_enabled", false)
        .put("disable_reset_filter", false)

    /** Bootstrap's performance-monitoring settings, as a server that turns monitoring on sends them. */
    @Volatile var apmConfig: JSONObject = JSONObject()
        .put("capture_enabled", true)
        .put("upload_mode", "always")
        .put("session_timeout_minutes", 10)
        .put("local_session_retention_days", 14)
        .put("cpu_sample_frequency_ms", 2000)
        .put("memory_sample_frequency_ms", 5000)
        .put("battery_sample_frequency_ms", 5000)

    private val loginCodes = Collections.synchronizedMap(mutableMapOf<String, String>())
    private val magicLinks = Collections.synchronizedMap(mutableMapOf<String, String>())
    private val sessions = Collections.synchronizedMap(mutableMapOf<String, String>())

    fun workerByPhone(phone: String) = synchronized(workers) { workers.firstOrNull { it.phone == phone } }
    fun workerByEmail(email: String) = synchronized(workers) { workers.firstOrNull { it.email.equals(email, true) } }
    fun workerById(id: String) = synchronized(workers) { workers.firstOrNull { it.id == id } }

    /** The code last sent by SMS to [phone] and not used yet (what the worker reads on the phone). */
    fun loginCodeFor(phone: String): String? = loginCodes[phone]

    /** The magic-link token last mailed to [email] and not used yet. */
    fun magicLinkFor(email: String): String? = synchronized(magicLinks) { magicLinks.entries.firstOrNull { it.value.equals(email, true) }?.key }

    fun issueLoginCode(phone: String): String = (100000 + kotlin.random.Random.nextInt(900000)).toString().also { loginCodes[phone] = it }

    fun issueMagicLink(email: String): String = UUID.randomUUID().toString().also { magicLinks[it] = email }

    /** Consumes a matching code and opens a session; null when the code is wrong or used. */
    fun loginWithCode(phone: String, code: String): Pair<String, Worker>? {
        val worker = workerByPhone(phone) ?: return null
        if (loginCodes[phone] != code || !loginCodes.remove(phone, code)) return null
        return openSession(worker) to worker
    }

    fun loginWithMagicLink(token: String): Pair<String, Worker>? {
        val email = magicLinks.remove(token) ?: return null
        val worker = workerByEmail(email) ?: return null
        return openSession(worker) to worker
    }

    private fun openSession(worker: Worker): String = UUID.randomUUID().toString().also { sessions[it] = worker.id }

    /** The worker whose session token the request carries as "Authorization: Bearer <token>". */
    fun workerFor(call: Backend.Call): Worker? {
        val token = call.header("Authorization")?.removePrefix("Bearer ")?.trim() ?: return null
        return sessions[token]?.let { workerById(it) }
    }

    /** Ends every open session, as when the server expires its tokens. */
    fun endSessions() = sessions.clear()

    fun logout(call: Backend.Call): Boolean {
        val token = call.header("Authorization")?.removePrefix("Bearer ")?.trim() ?: return false
        return sessions.remove(token) != null
    }

    fun userJson(worker: Worker, tax: TaxState): JSONObject = JSONObject()
        .put("id", worker.id)
        .put("type", "user")
        .put("attributes", JSONObject()
            .put("first_name", worker.firstName)
            .put("last_name", worker.lastName)
            .put("phone_number", worker.phone)
            .put("email_address", worker.email)
            .put("agent_type", JSONArray().put(JSONObject().put("name", worker.agentType).put("status", "active")))
            .put("account_name", "${worker.firstName} ${worker.lastName}")
            .put("account_initials", "${worker.firstName.take(1)}${worker.lastName.take(1)}")
            .put("phone_number_verified", true)
            .put("email_address_verified", true)
            .put("tax_info_status", if (tax.profileOf(worker.id).submissions > 0) "provided" else "not_provided"))
}

private val sessionStates: MutableMap<Backend, SessionState> = Collections.synchronizedMap(WeakHashMap())

/** This backend's accounts and sessions (other parts' routes use it to find the calling worker). */
val Backend.session: SessionState get() = sessionStates.getOrPut(this) { SessionState() }

/** Runs [block] for the logged-in worker, or answers 401 when the bearer token is missing or unknown. */
fun Backend.withWorker(call: Backend.Call, block: (SessionState.Worker) -> MockResponse): MockResponse {
    val worker = session.workerFor(call) ?: return Backend.error(401, "Unauthorized", "Log in again")
    return block(worker)
}

private fun loginResponse(state: SessionState, tax: TaxState, login: Pair<String, SessionState.Worker>): MockResponse =
    Backend.json(JSONObject().put("token", login.first).put("user", state.userJson(login.second, tax)))

fun Backend.sessionRoutes() {
    val state = session
    val api = "/api/supply/v1"

    route("GET", "$api/phone_login_code") { call ->
        val phone = call.query("phone").orEmpty()
        if (state.workerByPhone(phone) == null) return@route Backend.error(404, "Unknown phone number", "No account uses $phone")
        state.issueLoginCode(phone)
        Backend.json(JSONObject())
    }

    route("GET", "$api/email_magic_link") { call ->
        val email = call.query("email").orEmpty()
        if (state.workerByEmail(email) == null) return@route Backend.error(404, "Unknown email", "No account uses $email")
        state.issueMagicLink(email)
        Backend.json(JSONObject())
    }

    route("POST", "$api/login") { call ->
        val magicLinkToken = call.query("magic_link_token")
        val login = if (magicLinkToken != null) {
            state.loginWithMagicLink(magicLinkToken)
        } else {
            state.loginWithCode(call.query("phone").orEmpty(), call.query("login_code").orEmpty())
        }
        login?.let { loginResponse(state, tax, it) }
            ?: Backend.error(422, "Login failed", if (magicLinkToken != null) "This link is not valid any more" else "Wrong or expired code")
    }

    route("GET", "$api/current_user") { call ->
        withWorker(call) { worker -> Backend.json(JSONObject().put("data", state.userJson(worker, tax))) }
    }

    route("POST", "$api/logout") { call ->
        if (state.logout(call)) Backend.json(JSONObject()) else Backend.error(401, "Unauthorized", "Not logged in")
    }

    route("GET", "$api/views/bootstrap") { call ->
        withWorker(call) {
            Backend.json(JSONObject().put("feature_flags_and_settings", state.featureFlags)
                .put("apm_config", state.apmConfig))
        }
    }

    route("GET", "$api/blockers/blocker") { call ->
        withWorker(call) { worker -> Backend.json(worker.blocker ?: JSONObject()) }
    }
}
