/*
 * Part of the backend stand-in (see Backend.kt): the main menu and the account edits. The menu is
 * computed from the worker's tasks ([fleet]); name, email and phone changes write the worker of
 * [session]. An email or phone change goes through a check (taken by another worker: 422), a
 * token or code sent to the new address (kept in [MenuState], readable by tests as the worker's
 * mailbox or phone), and a verify-and-update call that must present it.
 */
package com.dortaro.stub.backend

import java.util.Collections
import java.util.UUID
import java.util.WeakHashMap
import org.json.JSONObject

class MenuState {
    /** Token last mailed to an address for a worker: (worker id, email) to token. */
    val emailTokens: MutableMap<Pair<String, String>, String> = Collections.synchronizedMap(mutableMapOf())

    /** Code last texted to a number for a worker: (worker id, phone) to code. */
    val phoneCodes: MutableMap<Pair<String, String>, String> = Collections.synchronizedMap(mutableMapOf())

    fun emailTokenFor(workerId: String, email: String): String? = emailTokens[workerId to email]
    fun phoneCodeFor(workerId: String, phone: String): String? = phoneCodes[workerId to phone]
}

private val menuStates: MutableMap<Backend, MenuState> = Collections.synchronizedMap(WeakHashMap())

/** This backend's pending email and phone verifications. */
val Backend.menu: MenuState get() = menuStates.getOrPut(this) { MenuState() }

fun Backend.menuRoutes() {
    val state = menu
    val session = session
    val fleet = fleet
    val api = "/api/supply/v1/current_user"
    fun ok() = Backend.json(JSONObject())

    route("GET", "$api/menu") { call ->
        withWorker(call) { worker ->
            val done = fleet.tasksOf(worker.id, "completed")
            val earned = done.sumOf { it.payout.removePrefix("$").toDouble() }
            val reserved = fleet.tasksOf(worker.id, "reserved").size
            Backend.json(JSONObject().put("data", JSONObject().put("id", worker.id).put("type", "menu").put("attributes", JSONObject()
                .put("lifetime_earnings", "$" + String.format(java.util.Locale.US, "%.2f", earned))
                .put("lifetime_num_of_tasks", done.size)
                .put("reservation_capacity", 5 - reserved)
                .put("pickup_capacity", 10)
                .put("learning_center_link", "https://help.example/learning")
                .put("order_chargers_link", "https://help.example/chargers")
                .put("initial_activated_at", "Since 2025"))))
        }
    }

    route("PUT", api) { call ->
        withWorker(call) { worker ->
            val first = call.query("first_name").orEmpty()
            val last = call.query("last_name").orEmpty()
            if (first.isBlank() || last.isBlank()) return@withWorker Backend.error(422, "Invalid name", "First and last name are needed")
            worker.firstName = first
            worker.lastName = last
            ok()
        }
    }

    route("GET", "$api/check_email_availability") { call ->
        withWorker(call) { worker ->
            val email = call.query("email_address").orEmpty()
            val owner = session.workerByEmail(email)
            when {
                !email.contains('@') -> Backend.error(422, "Invalid email", "$email is not an email address")
                owner != null && owner.id != worker.id -> Backend.error(422, "Email taken", "$email is used by another account")
                else -> ok()
            }
        }
    }

    route("GET", "$api/send_verification_email") { call ->
        withWorker(call) { worker ->
            state.emailTokens[worker.id to call.query("email_address").orEmpty()] = UUID.randomUUID().toString()
            ok()
        }
    }

    route("POST", "$api/verify_and_update_email") { call ->
        withWorker(call) { worker ->
            val email = call.query("email_address").orEmpty()
            val token = call.query("verification_token").orEmpty()
            if (state.emailTokens[worker.id to email] != token || !state.emailTokens.remove(worker.id to email, token)) {
                return@withWorker Backend.error(422, "Verification failed", "This link is not valid any more")
            }
            worker.email = email
            ok()
        }
    }

    route("GET", "$api/check_phone_number_availability") { call ->
        withWorker(call) { worker ->
            val phone = call.query("phone_number").orEmpty()
            val owner = session.workerByPhone(phone)
            if (owner != null && owner.id != worker.id) Backend.error(422, "Phone number taken", "$phone is used by another account") else ok()
        }
    }

    route("GET", "$api/send_phone_confirmation_code") { call ->
        withWorker(call) { worker ->
            state.phoneCodes[worker.id to call.query("phone_number").orEmpty()] = (100000 + kotlin.random.Random.nextInt(900000)).toString()
            ok()
        }
    }

    route("POST", "$api/verify_and_update_phone") { call ->
        withWorker(call) { worker ->
            val phone = call.query("phone_number").orEmpty()
            val code = call.query("confirmation_code").orEmpty()
            if (state.phoneCodes[worker.id to phone] != code || !state.phoneCodes.remove(worker.id to phone, code)) {
                return@withWorker Backend.error(422, "Wrong code", "The code does not match")
            }
            worker.phone = phone
            ok()
        }
    }
}
