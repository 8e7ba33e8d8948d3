/*
 * Part of the backend stand-in (see Backend.kt): the core flow's endpoints — scan or type a
 * vehicle's plate (v2 scan, pickup info, dropoff info), the worker's pending battery swaps, start
 * (419 while a blocker stands on the task), battery-swap detection, battery pickup and dropoff at
 * hotspots, finish at a destination, vehicle information, the QR screenshot, mark retrieval and the
 * deploy photo. Vehicles and tasks are the fleet's (MyTasksRoutes.kt), shared with my tasks and the
 * task features; [CoreState] adds what only the core flow needs: the battery in each vehicle and
 * the loose batteries, hotspots and what was dropped there, blockers, screenshots and photos.
 * Routes this part shares a path with (start, onsite repair) first apply the core flow's rule and
 * then pass the call on to the part registered after it.
 */
package com.dortaro.stub.backend

import java.time.Instant
import java.util.Collections
import java.util.WeakHashMap
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject

class CoreState(private val fleet: FleetState) {
    /** A battery: in a vehicle (vehicleId), held by a worker (workerId), or left at a hotspot or depot. */
    class Battery(val token: String, @Volatile var vehicleId: String?, @Volatile var workerId: String? = null) {
        @Volatile var hotspotId: String? = null
    }

    /** A place vehicles are deployed to, with room for [capacity] of them. */
    class Hotspot(val id: String, val type: String, val capacity: Int) {
        /** Task ids finished here, in order. */
        val finished: MutableList<String> = Collections.synchronizedList(mutableListOf())
    }

    class Screenshot(val vehicleToken: String, val taskId: String, val image: ByteArray, val at: Instant)
    class DeployPhoto(val taskIds: List<String>, val destinationId: String, val destinationType: String, val image: ByteArray)
    class Retrieval(val vehicleId: String, val workerId: String, val startRetrieval: Boolean, val reasons: List<String>, val comments: String)

    val batteries: MutableList<Battery> = Collections.synchronizedList(mutableListOf())
    val hotspots: MutableList<Hotspot> = Collections.synchronizedList(mutableListOf(
        Hotspot("hotspot-1", "hotspot", 3),
        Hotspot("hotspot-2", "hotspot", 1),
    ))

    /** Blockers by task id: the error data the app shows (ErrorBlockerResponse.Data) before a start. */
    val blockers: MutableMap<String, JSONObject> = Collections.synchronizedMap(mutableMapOf())

    /** Battery of a vehicle when its swap task started; the swap is seen once another one is in. */
    private val batteryAtStart: MutableMap<String, String?> = Collections.synchronizedMap(mutableMapOf())

    val screenshots: MutableList<Screenshot> = Collections.synchronizedList(mutableListOf())
    val deployPhotos: MutableList<DeployPhoto> = Collections.synchronizedList(mutableListOf())
    val retrievals: MutableList<Retrieval> = Collections.synchronizedList(mutableListOf())

    init {
        // each vehicle carries one battery; a few spare ones wait at the depot
        synchronized(fleet.vehicles) { fleet.vehicles.forEach { batteries += Battery("bat-${it.id}", it.id) } }
        for (i in 1..4) batteries += Battery("spare-$i", null)
    }

    fun battery(token: String?) = synchronized(batteries) { batteries.firstOrNull { it.token == token } }
    fun batteryIn(vehicleId: String) = synchronized(batteries) { batteries.firstOrNull { it.vehicleId == vehicleId } }
    fun hotspot(id: String?) = synchronized(hotspots) { hotspots.firstOrNull { it.id == id } }

    /** The vehicle a QR code (its token) or a typed plate (whole, or its last three) names. */
    fun vehicleFor(qrCode: String?, plate: String?): FleetState.Vehicle? = synchronized(fleet.vehicles) {
        fleet.vehicles.firstOrNull { !qrCode.isNullOrBlank() && it.token == qrCode }
            ?: fleet.vehicles.firstOrNull { !plate.isNullOrBlank() && (it.plate.equals(plate, true) || (plate.length == 3 && it.plate.endsWith(plate))) }
    }

    /** The vehicle's task [worker] may work on: held by them (not done yet) or open to anyone. */
    fun taskFor(vehicle: FleetState.Vehicle, workerId: String): FleetState.Task? = synchronized(fleet.tasks) {
        fleet.tasks.firstOrNull { it.vehicleId == vehicle.id && it.workerId == workerId && it.status in setOf("reserved", "ongoing") }
            ?: fleet.tasks.firstOrNull { it.vehicleId == vehicle.id && (it.workerId == null || it.status == "open") }
    }

    /** Claims an open task for [workerId] (starting it in the field reserves it first). */
    fun claim(task: FleetState.Task, workerId: String) {
        if (task.workerId == null || task.status == "open") {
            task.workerId = workerId
            task.status = "reserved"
        }
    }

    fun swapStarted(task: FleetState.Task) { batteryAtStart[task.id] = batteryIn(task.vehicleId)?.token }

    /**
     * True once the vehicle holds a battery other than the one it had when the swap started (a swap
     * started before this state existed counts from its first check).
     */
    fun swapDone(task: FleetState.Task): Boolean {
        val current = batteryIn(task.vehicleId)?.token
        return current != batteryAtStart.getOrPut(task.id) { current }
    }

    /** What a worker does at the vehicle: takes its battery out and puts [newToken] in. */
    fun swapBattery(vehicleId: String, newToken: String) = synchronized(batteries) {
        batteryIn(vehicleId)?.let { it.vehicleId = null }
        (battery(newToken) ?: Battery(newToken, null).also { batteries += it }).apply { this.vehicleId = vehicleId; workerId = null; hotspotId = null }
    }

    fun remainingCapacity(hotspot: Hotspot) = hotspot.capacity - hotspot.finished.size

    /** A swap task is waiting for its new battery to be seen (the app polls check_battery meanwhile). */
    fun awaitingSwap(task: FleetState.Task) = task.type == "BatterySwapTask" && task.status == "ongoing" && !swapDone(task)
}

private val coreStates: MutableMap<Backend, CoreState> = Collections.synchronizedMap(WeakHashMap())

/** This backend's core-flow state (batteries, hotspots, blockers, uploads) over the shared fleet. */
val Backend.core: CoreState get() = coreStates.getOrPut(this) { CoreState(fleet) }

/** A JSON:API error whose status is the app's error code, with [data] (the app reads status and data). */
private fun coreError(code: Int, status: String, title: String, detail: String, data: JSONObject? = null): MockResponse = Backend.json(
    JSONObject().put("errors", JSONArray().put(JSONObject().put("status", status).put("title", title).put("detail", detail)
        .put("data", data ?: JSONObject.NULL))),
    code
)

private fun Backend.Call.formList(name: String): List<String> = body.split('&').filter { it.contains('=') }.mapNotNull {
    val (k, v) = it.split('=', limit = 2)
    if (java.net.URLDecoder.decode(k, "UTF-8") == name) java.net.URLDecoder.decode(v, "UTF-8") else null
}

private fun Backend.Call.multipart(): Map<String, ByteArray> {
    val boundary = header("Content-Type")!!.toMediaType().parameter("boundary")!!
    val parts = mutableMapOf<String, ByteArray>()
    MultipartReader(Buffer().write(request.body.clone().readByteArray()), boundary).use { reader ->
        while (true) {
            val part = reader.nextPart() ?: break
            val name = Regex("name=\"([^\"]*)\"").find(part.headers["Content-Disposition"].orEmpty())?.groupValues?.get(1) ?: continue
            parts[name] = part.body.readByteArray()
        }
    }
    return parts
}

fun Backend.coreRoutes() {
    val core = core
    val fleet = fleet
    val api = "/api/supply/v1"

    fun taskInfo(task: FleetState.Task, vehicle: FleetState.Vehicle) = JSONObject()
        .put("token", task.id).put("vehicle_token", vehicle.token).put("task_type", task.type)
        .put("associated_item_type", vehicle.type).put("plate_number_last_three", vehicle.plate.takeLast(3))
        .put("payout", task.payout).put("upload_qr_code_screenshot", true)

    fun noTask(vehicle: FleetState.Vehicle) = coreError(404, "collect_bike_no_task", "No task", "${vehicle.plate} has no task for you",
        JSONObject().put("bike_id", vehicle.id))

    fun unknown(qrCode: String?, plate: String?) = coreError(404, "unknown_vehicle", "Unknown code", "Nothing goes by ${qrCode?.ifBlank { null } ?: plate}")

    // one scanner: a vehicle's first task (a dropoff card when a destination is given and the
    // worker holds it), or a battery with the action that fits where it is
    route("GET", "/api/supply/v2/hardware/scan") { call ->
        withWorker(call) { worker ->
            val qrCode = call.query("qr_code_token")
            val plate = call.query("plate_number")
            core.battery(qrCode?.ifBlank { null } ?: plate)?.let { battery ->
                val held = battery.workerId == worker.id
                val checkIn = JSONObject().put("display_message", "Check in").put("type", "battery_pickup")
                val checkOut = JSONObject().put("display_message", "Check out").put("type", "battery_dropoff")
                return@withWorker Backend.json(JSONObject().put("battery", JSONObject().put("token", battery.token)
                    .put("message", if (held) "In your hands" else "Ready to pick up")
                    .put("primary_action", if (held) checkOut else checkIn).put("secondary_action", if (held) checkIn else checkOut)))
            }
            val vehicle = core.vehicleFor(qrCode, plate) ?: return@withWorker unknown(qrCode, plate)
            val task = core.taskFor(vehicle, worker.id) ?: return@withWorker noTask(vehicle)
            val hotspot = core.hotspot(call.query("destination_id"))
            val dropoff = hotspot != null && task.status == "ongoing" && task.workerId == worker.id
            val body = JSONObject().put("vehicle", JSONObject()
                .put("metadata", JSONObject().put("token", vehicle.token).put("plate_number_last_three", vehicle.plate.takeLast(3))
                    .put("latitude", vehicle.latitude).put("longitude", vehicle.longitude).put("associated_item_type", vehicle.type))
                .put("tasks", JSONArray().put(JSONObject().put("task_id", task.id).put("payout", task.payout).put("task_type", task.type)
                    .put("ui_flow", if (dropoff) "dropoff" else "pickup")
                    .put("bottom_sheet", JSONObject().put("title", vehicle.plate).put("body", task.type)
                        .put("actions", JSONArray(listOf("info", "ring", "report_broken", "report_missing", "cancel").map {
                            JSONObject().put("type", it)
                        }))))))
                .put("side_jobs", JSONObject().put("upload_qr_code_screenshot", true))
            if (dropoff) {
                body.put("destination", JSONObject().put("id", hotspot!!.id).put("type", hotspot.type)
                    .put("vehicle_type", vehicle.type).put("capacity", core.remainingCapacity(hotspot)))
                if (core.remainingCapacity(hotspot) <= 0) {
                    return@withWorker coreError(422, "juicer_deploy_bike_penalty", "Hotspot is full",
                        "Deploying here earns no payout", body)
                }
            }
            Backend.json(body)
        }
    }

    // pickup info: the task on a scanned or typed vehicle, or a battery's token
    route("GET", "$api/hardware/pickup_info") { call ->
        withWorker(call) { worker ->
            val qrCode = call.query("qr_code_token")
            val plate = call.query("plate_number")
            core.battery(qrCode?.ifBlank { null } ?: plate)?.let { battery ->
                return@withWorker Backend.json(JSONObject().put("battery_data", JSONObject().put("battery_token", battery.token)))
            }
            val vehicle = core.vehicleFor(qrCode, plate) ?: return@withWorker unknown(qrCode, plate)
            val task = core.taskFor(vehicle, worker.id) ?: return@withWorker noTask(vehicle)
            Backend.json(JSONObject().put("task_info", taskInfo(task, vehicle)))
        }
    }

    // dropoff info: a vehicle the worker is deploying at a hotspot (its task id), and the room left;
    // a vehicle with a flat battery draws the deploy penalty
    route("GET", "$api/hardware/dropoff_info") { call ->
        withWorker(call) { worker ->
            val qrCode = call.query("qr_code_token")
            val plate = call.query("plate_number")
            val vehicle = core.vehicleFor(qrCode, plate) ?: return@withWorker unknown(qrCode, plate)
            val hotspot = core.hotspot(call.query("destination_id"))
                ?: return@withWorker coreError(404, "unknown_destination", "Unknown destination", "No destination ${call.query("destination_id")}")
            val task = synchronized(fleet.tasks) { fleet.tasks.firstOrNull { it.vehicleId == vehicle.id && it.workerId == worker.id && it.status == "ongoing" } }
                ?: return@withWorker noTask(vehicle)
            val destination = JSONObject().put("hotspot_remaining_capacity", core.remainingCapacity(hotspot))
            if (vehicle.battery < 20) {
                return@withWorker coreError(422, "juicer_deploy_bike_penalty", "Low battery",
                    "${vehicle.plate} has ${vehicle.battery.toInt()}% battery", JSONObject().put("task_id", task.id).put("destination", destination))
            }
            Backend.json(JSONObject().put("data", JSONObject().put("id", task.id).put("type", "task").put("attributes", JSONObject()))
                .put("destination", destination))
        }
    }

    route("GET", "$api/views/vehicle_information") { call ->
        withWorker(call) {
            val vehicle = fleet.vehicle(call.query("bike_id").orEmpty())
                ?: return@withWorker Backend.error(404, "Unknown vehicle", "No vehicle ${call.query("bike_id")}")
            fun row(id: String, leading: String, trailing: String) = JSONObject().put("type", "ContentRow").put("elements", JSONObject()
                .put("id", id).put("leading_text", JSONObject().put("type", "text").put("value", leading))
                .put("trailing_text", JSONObject().put("type", "text").put("value", trailing)))
            val open = synchronized(fleet.tasks) { fleet.tasks.filter { it.vehicleId == vehicle.id && it.status != "completed" } }
            Backend.json(JSONObject().put("title", "Vehicle ${vehicle.plate}").put("list", JSONObject().put("id", vehicle.id).put("type", "list")
                .put("sections", JSONArray().put(JSONObject().put("id", "vehicle").put("type", "List").put("components", JSONArray()
                    .put(row("plate", "Plate", vehicle.plate))
                    .put(row("battery", "Battery", "${vehicle.battery.toInt()}%"))
                    .put(row("battery_id", "Battery id", core.batteryIn(vehicle.id)?.token ?: "none"))
                    .put(row("tasks", "Open tasks", open.joinToString { it.type }.ifEmpty { "none" })))))))
        }
    }

    route("GET", "$api/hardware/no_task_vehicle_info") { call ->
        withWorker(call) {
            val vehicle = fleet.vehicle(call.query("bike_id").orEmpty())
                ?: return@withWorker Backend.error(404, "Unknown vehicle", "No vehicle ${call.query("bike_id")}")
            Backend.json(JSONObject().put("title", "Vehicle ${vehicle.plate}").put("list", JSONObject().put("id", vehicle.id)))
        }
    }

    // swaps the worker started whose new battery is not seen yet (the app checks them on opening)
    route("GET", "$api/tasks/pending_immediate_action") { call ->
        withWorker(call) { worker ->
            val pending = fleet.tasksOf(worker.id, "ongoing").filter { core.awaitingSwap(it) }
            Backend.json(JSONObject().put("data", JSONArray(pending.map { task ->
                JSONObject().put("id", task.id).put("type", "task").put("attributes", JSONObject()
                    .put("task_info", taskInfo(task, fleet.vehicle(task.vehicleId)!!)).put("status", "collected")
                    .put("detect_battery_max_retries", 3).put("detect_battery_interval", 5))
            })))
        }
    }

    // start: a blocker stands in the way (419); otherwise an open task is claimed, a swap remembers
    // the battery it is to replace, and the my-tasks route starts it
    route("POST", "$api/tasks/{id}/start") { call ->
        val worker = session.workerFor(call) ?: return@route null
        val task = fleet.task(call.params.getValue("id"))
        core.blockers[task?.id]?.let { blocker ->
            return@route coreError(419, "task_blocked", blocker.optString("title", "This vehicle needs attention"),
                blocker.optString("subtitle"), blocker)
        }
        if (task != null) {
            core.claim(task, worker.id)
            if (task.type == "BatterySwapTask" && task.workerId == worker.id) core.swapStarted(task)
        }
        null
    }

    // the swap is seen once the vehicle holds another battery; then the task is done
    route("GET", "$api/tasks/{id}/check_battery") { call ->
        withWorker(call) { worker ->
            val task = fleet.task(call.params.getValue("id"))
            if (task == null || task.workerId != worker.id || task.type != "BatterySwapTask") {
                return@withWorker coreError(422, "not_a_swap", "Cannot check", "No battery swap of yours goes by ${call.params["id"]}")
            }
            if (task.status != "completed" && !core.swapDone(task)) {
                return@withWorker coreError(422, "battery_swap_not_complete", "Battery not detected", "Put the new battery in and close the lid")
            }
            task.status = "completed"
            task.completedAt = Instant.now()
            fleet.vehicle(task.vehicleId)?.battery = 100.0
            Backend.json(JSONObject())
        }
    }

    fun moveBatteries(call: Backend.Call, workerId: String, pickup: Boolean): MockResponse {
        val success = JSONArray()
        val errors = JSONArray()
        for (token in call.formList("battery_ids[]")) {
            val battery = core.battery(token)
            val ok = battery != null && if (pickup) battery.workerId == null else battery.workerId == workerId
            if (ok) {
                battery!!.workerId = if (pickup) workerId else null
                battery.vehicleId = null
                battery.hotspotId = null
            }
            (if (ok) success else errors).put(JSONObject().put("battery_id", token))
        }
        return Backend.json(JSONObject().put("success", success).put("errors", errors))
    }

    route("POST", "$api/hardware/battery_pickup") { call -> withWorker(call) { moveBatteries(call, it.id, pickup = true) } }
    route("POST", "$api/hardware/battery_dropoff") { call -> withWorker(call) { moveBatteries(call, it.id, pickup = false) } }

    // finish at a destination: the task is done and counts against the hotspot's room
    route("POST", "$api/tasks/{id}/finish") { call ->
        withWorker(call) { worker ->
            val form = call.form()
            val task = fleet.task(call.params.getValue("id"))
            if (task == null || task.workerId != worker.id || task.status != "ongoing") {
                return@withWorker coreError(422, "cannot_finish", "Cannot finish", "This task is not in your hands")
            }
            val hotspot = core.hotspot(form["destination_id"])
            if (hotspot != null && core.remainingCapacity(hotspot) <= 0) {
                return@withWorker coreError(422, "destination_full", "Destination full", "No room left at ${hotspot.id}")
            }
            task.status = "completed"
            task.completedAt = Instant.now()
            hotspot?.finished?.add(task.id)
            Backend.json(JSONObject())
        }
    }

    route("POST", "$api/qr_code_screen_shot") { call ->
        withWorker(call) {
            val parts = call.multipart()
            val image = parts["image"] ?: return@withWorker Backend.error(422, "No image", "The screenshot is missing")
            core.screenshots += CoreState.Screenshot(parts["bike_token"]?.decodeToString().orEmpty(),
                parts["task_token"]?.decodeToString().orEmpty(), image, Instant.now())
            Backend.json(JSONObject())
        }
    }

    route("POST", "$api/tasks/upload_deploy_photo") { call ->
        withWorker(call) {
            val parts = call.multipart()
            val image = parts["image"] ?: return@withWorker Backend.error(422, "No image", "The photo is missing")
            val ids = JSONArray(parts["task_ids"]?.decodeToString() ?: "[]")
            core.deployPhotos += CoreState.DeployPhoto((0 until ids.length()).map { ids.getString(it) },
                parts["destination_id"]?.decodeToString().orEmpty(), parts["destination_type"]?.decodeToString().orEmpty(), image)
            Backend.json(JSONObject())
        }
    }

    // the blocker's "mark for retrieval": the vehicle is flagged (or taken by the worker) and its
    // tasks are free to start again
    route("POST", "$api/tasks/mark_retrieval") { call ->
        withWorker(call) { worker ->
            val body = call.json()
            val vehicle = fleet.vehicle(body.optString("id"))
                ?: return@withWorker Backend.error(404, "Unknown vehicle", "No vehicle ${body.optString("id")}")
            val reasons = body.optJSONArray("reasons") ?: JSONArray()
            core.retrievals += CoreState.Retrieval(vehicle.id, worker.id, body.optBoolean("start_retrieval"),
                (0 until reasons.length()).map { reasons.getString(it) }, body.optString("other_comments"))
            synchronized(fleet.tasks) { fleet.tasks.filter { it.vehicleId == vehicle.id }.forEach { core.blockers.remove(it.id) } }
            Backend.json(JSONObject())
        }
    }

    // a repair report (or "no fix needed") clears the vehicle's blockers; the task features keep it
    route("POST", "$api/tasks/onsite_repair") { call ->
        val bikeId = JSONObject(call.request.body.clone().readUtf8().ifBlank { "{}" }).optString("bike_id")
        if (session.workerFor(call) != null) {
            synchronized(fleet.tasks) { fleet.tasks.filter { it.vehicleId == bikeId }.forEach { core.blockers.remove(it.id) } }
        }
        null
    }
}

/** A blocker as the server sends it with a 419: repair on site, mark for retrieval, or no service needed. */
fun CoreState.blockTask(taskId: String, vehicleId: String, title: String = "This vehicle needs attention") {
    val reasons = JSONArray().put(JSONObject().put("id", "wheel").put("type", "wheel_damage").put("display_message", "Wheel damaged"))
        .put(JSONObject().put("id", "brake").put("type", "brake_cable_damage").put("display_message", "Brake cable damaged"))
    blockers[taskId] = JSONObject().put("title", title).put("ui_type", "blocker").put("subtitle", "Choose what you will do")
        .put("selection_actions", JSONArray()
            .put(JSONObject().put("id", vehicleId).put("type", "onsite_repair").put("display_message", "Repair it here"))
            .put(JSONObject().put("id", vehicleId).put("type", "mark_retrieval").put("display_message", "Mark for retrieval").put("reasons", reasons))
            .put(JSONObject().put("id", vehicleId).put("type", "no_service_needed").put("display_message", "No service needed")))
        .put("button_actions", JSONArray().put(JSONObject().put("type", "submit").put("display_message", "Next")))
}

