/*
 * Part of the backend stand-in (see Backend.kt): the task features' endpoints — battery audit
 * (validate a battery, upload its QR screenshot or photo), cancel task (survey, cancel), a vehicle's
 * last photo, mark broken (vehicle info, multipart report), mark missing and the onsite repair form
 * and report. [TaskFeatureState] holds batteries, audits, photos, reports and cancellations; vehicles
 * and tasks are the fleet's (MyTasksRoutes.kt). A cancelled task is let go by its worker (open again);
 * reports are kept per vehicle, newest last ([TaskFeatureState.latestBrokenReport] gives the one
 * vehicle details show).
 */
package com.dortaro.stub.backend

import java.time.Instant
import java.util.Collections
import java.util.UUID
import java.util.WeakHashMap
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject

class TaskFeatureState {
    class Battery(val token: String, val serialNumber: String, val qrCodeToken: String)

    /** A battery's audit: the uploaded QR screenshot or photo, by whom and when. */
    class Audit(val batteryToken: String, val workerId: String, val image: ByteArray, val at: Instant)

    /** A photo of a vehicle (served at photos/{id}); the newest one is the vehicle's last photo. */
    class Photo(val id: String, val vehicleId: String, val bytes: ByteArray, val takenAt: Instant, val source: String)

    /** A report on a vehicle: kind "broken", "missing" or "onsite_repair", with what was sent. */
    class Report(val kind: String, val vehicleId: String, val workerId: String, val at: Instant, val fields: JSONObject)

    class Cancellation(val taskId: String, val workerId: String, val reasons: List<String>, val comment: String, val at: Instant)

    val batteries: MutableList<Battery> = Collections.synchronizedList((1..5).map {
        Battery("battery-$it", "LB00${it}42$it", "qr-battery-$it")
    }.toMutableList())
    val audits: MutableList<Audit> = Collections.synchronizedList(mutableListOf())
    val photos: MutableList<Photo> = Collections.synchronizedList(mutableListOf(
        Photo("photo-1", "bike-1", ByteArray(0), Instant.parse("2026-12-01T09:30:00Z"), "deploy")
    ))
    val reports: MutableList<Report> = Collections.synchronizedList(mutableListOf())
    val cancellations: MutableList<Cancellation> = Collections.synchronizedList(mutableListOf())

    /** The cancel survey's reasons, id to text. */
    val cancelReasons = listOf(
        "damaged" to "Damaged", "cannot_unlock" to "Cannot unlock",
        "switch_to_better_task" to "Switched to a better task", "other" to "Other"
    )

    /** Issues a worker can pick when marking a vehicle broken, id to name. */
    val brokenOptions = listOf("brake" to "Brakes", "tire" to "Flat tire", "bell" to "Bell", "other" to "Other")

    /** The onsite repair form: section name, whether several items can be picked, items (id to name). */
    val repairSections = listOf(
        Triple("Brakes", "multiple", listOf("front_brake" to "Front brake", "rear_brake" to "Rear brake")),
        Triple("Tires", "multiple", listOf("front_tire" to "Front tire", "rear_tire" to "Rear tire")),
        Triple("Bell", "single", listOf("bell" to "Bell")),
    )

    fun battery(qrCodeToken: String?, partialSerial: String?): List<Battery> = synchronized(batteries) {
        when {
            !qrCodeToken.isNullOrEmpty() -> batteries.filter { it.qrCodeToken == qrCodeToken }
            !partialSerial.isNullOrEmpty() -> batteries.filter { it.serialNumber.contains(partialSerial, ignoreCase = true) }
            else -> emptyList()
        }
    }

    fun lastPhoto(vehicleId: String) = synchronized(photos) { photos.lastOrNull { it.vehicleId == vehicleId } }

    fun reportsOf(vehicleId: String, kind: String) = synchronized(reports) { reports.filter { it.vehicleId == vehicleId && it.kind == kind } }

    /**
     * The newest broken report on [vehicleId] as vehicle details read it (the attributes of
     * VehicleReportHistoryResponse: image, reporter_type, created_at, reason, damaged_parts,
     * description), or null when the vehicle has none from a worker.
     */
    fun latestBrokenReport(vehicleId: String): JSONObject? {
        val report = reportsOf(vehicleId, "broken").lastOrNull() ?: return null
        val parts = report.fields.getJSONArray("options")
        val names = (0 until parts.length()).map { id -> brokenOptions.firstOrNull { it.first == parts.getString(id) }?.second ?: parts.getString(id) }
        return JSONObject()
            .put("image", report.fields.optString("image", null))
            .put("reporter_type", "juicer")
            .put("created_at", report.at.toString())
            .put("reason", names.joinToString(", "))
            .put("damaged_parts", JSONArray(names))
            .put("description", report.fields.getString("comment"))
    }

    /** When anything last happened to the vehicle: its last photo or report. */
    fun lastActivity(vehicleId: String): Instant? =
        (listOfNotNull(lastPhoto(vehicleId)?.takenAt) + synchronized(reports) { reports.filter { it.vehicleId == vehicleId }.map { it.at } }).maxOrNull()
}

private val taskFeatureStates: MutableMap<Backend, TaskFeatureState> = Collections.synchronizedMap(WeakHashMap())

/** This backend's batteries, audits, photos, reports and cancellations. */
val Backend.taskFeatures: TaskFeatureState get() = taskFeatureStates.getOrPut(this) { TaskFeatureState() }

/** The parts of a multipart request by name: (file name or null, bytes). */
private fun Backend.Call.parts(): Map<String, Pair<String?, ByteArray>> {
    val boundary = header("Content-Type")!!.toMediaType().parameter("boundary")!!
    val parts = mutableMapOf<String, Pair<String?, ByteArray>>()
    MultipartReader(Buffer().write(request.body.clone().readByteArray()), boundary).use { reader ->
        while (true) {
            val part = reader.nextPart() ?: break
            val disposition = part.headers["Content-Disposition"].orEmpty()
            val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
            val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
            parts[name] = fileName to part.body.readByteArray()
        }
    }
    return parts
}

fun Backend.taskRoutes() {
    val state = taskFeatures
    val fleet = fleet
    val api = "/api/supply/v1"

    route("GET", "$api/hardware/validate_battery") { call ->
        withWorker(call) {
            val found = state.battery(call.query("qr_code_token"), call.query("partial_serial_number"))
            when (found.size) {
                0 -> Backend.error(404, "Battery not found", "No battery matches this code")
                1 -> Backend.json(JSONObject().put("battery_id", found[0].token).put("serial_number", found[0].serialNumber))
                else -> Backend.error(422, "Several batteries match", "Type more of the serial number")
            }
        }
    }

    route("POST", "$api/qr_code_screen_shot/battery_audit") { call ->
        withWorker(call) { worker ->
            val parts = call.parts()
            val token = parts["battery_token"]?.second?.decodeToString()
            val battery = synchronized(state.batteries) { state.batteries.firstOrNull { it.token == token } }
                ?: return@withWorker Backend.error(404, "Battery not found", "No battery $token")
            val image = parts["image"]?.second?.takeIf { it.isNotEmpty() }
                ?: return@withWorker Backend.error(422, "No image", "The audit needs a picture of the battery")
            state.audits += TaskFeatureState.Audit(battery.token, worker.id, image, Instant.now())
            Backend.json(JSONObject().put("message", "Battery ${battery.serialNumber} audited"))
        }
    }

    route("GET", "$api/tasks/cancel/survey") { call ->
        withWorker(call) { worker ->
            val task = fleet.task(call.query("task_id").orEmpty())
            if (task == null || task.workerId != worker.id) {
                return@withWorker Backend.error(404, "Unknown task", "You hold no task ${call.query("task_id")}")
            }
            Backend.json(JSONObject().put("data", JSONObject().put("id", call.query("survey_type") ?: "task_cancel_reasons").put("type", "survey")
                .put("attributes", JSONObject().put("title", "Cancel task").put("button_text", "Confirm cancellation")
                    .put("description", "Why are you cancelling this ${task.type.removeSuffix("Task")} task?")
                    .put("reasons", JSONArray(state.cancelReasons.map { (id, text) -> JSONObject().put(id, text) })))))
        }
    }

    route("POST", "$api/tasks/{token}/cancel") { call ->
        withWorker(call) { worker ->
            val task = fleet.task(call.params.getValue("token"))
            if (task == null || task.workerId != worker.id || task.status == "completed") {
                return@withWorker Backend.error(422, "Cannot cancel", "This task is not yours to cancel")
            }
            val fields = call.body.split('&').filter { it.contains('=') }.map {
                val (k, v) = it.split('=', limit = 2)
                java.net.URLDecoder.decode(k, "UTF-8") to java.net.URLDecoder.decode(v, "UTF-8")
            }
            val reasons = fields.filter { it.first == "reasons[]" }.map { it.second }
            if (reasons.isEmpty() || reasons.any { id -> state.cancelReasons.none { it.first == id } }) {
                return@withWorker Backend.error(422, "No reason", "Choose one of the survey's reasons")
            }
            state.cancellations += TaskFeatureState.Cancellation(task.id, worker.id, reasons,
                fields.firstOrNull { it.first == "additional_info" }?.second.orEmpty(), Instant.now())
            task.workerId = null
            task.status = "open"
            Backend.json(JSONObject())
        }
    }

    route("GET", "$api/bikes/{id}/last_photo") { call ->
        withWorker(call) {
            val vehicle = fleet.vehicle(call.params.getValue("id"))
                ?: return@withWorker Backend.error(404, "Unknown vehicle", "No vehicle ${call.params["id"]}")
            val photo = state.lastPhoto(vehicle.id)
                ?: return@withWorker Backend.error(404, "No photo", "${vehicle.plate} has no photo yet")
            Backend.json(JSONObject().put("data", JSONObject().put("id", photo.id).put("type", "last_photo").put("attributes", JSONObject()
                .put("url", "${baseUrl}photos/${photo.id}.jpg").put("timestamp", photo.takenAt.toString())
                .put("latitude", vehicle.latitude).put("longitude", vehicle.longitude).put("photo_source", photo.source)
                .put("last_activity_at", state.lastActivity(vehicle.id).toString()))))
        }
    }

    route("GET", "/photos/{id}") { call ->
        val photo = synchronized(state.photos) { state.photos.firstOrNull { "${it.id}.jpg" == call.params["id"] } }
            ?: return@route Backend.notFound()
        MockResponse().setHeader("Content-Type", "image/jpeg").setBody(Buffer().write(photo.bytes))
    }

    route("GET", "$api/mark_broken/vehicle_info") { call ->
        withWorker(call) {
            val vehicle = fleet.vehicle(call.query("token").orEmpty())
                ?: return@withWorker Backend.error(404, "Unknown vehicle", "No vehicle ${call.query("token")}")
            Backend.json(JSONObject().put("token", vehicle.token).put("plate_number", vehicle.plate)
                .put("image_file", state.lastPhoto(vehicle.id)?.let { "${baseUrl}photos/${it.id}.jpg" })
                .put("options", JSONArray(state.brokenOptions.map { (id, name) -> JSONObject().put("id", id).put("name", name) })))
        }
    }

    route("POST", "$api/mark_broken") { call ->
        withWorker(call) { worker ->
            val parts = call.parts()
            val vehicle = fleet.vehicle(parts["token"]?.second?.decodeToString().orEmpty())
                ?: return@withWorker Backend.error(404, "Unknown vehicle", "No vehicle ${parts["token"]?.second?.decodeToString()}")
            val options = JSONArray(parts["options"]?.second?.decodeToString() ?: "[]")
            val comment = parts["comment"]?.second?.decodeToString().orEmpty()
            if (options.length() == 0 || (options.length() == 1 && options.getString(0) == "other" && comment.isBlank())) {
                return@withWorker Backend.error(422, "No issue", "Choose an issue, or describe it under Other")
            }
            val now = Instant.now()
            val fields = JSONObject().put("options", options).put("comment", comment)
            parts["image"]?.takeIf { it.second.isNotEmpty() }?.let { (_, bytes) ->
                val photo = TaskFeatureState.Photo(UUID.randomUUID().toString(), vehicle.id, bytes, now, "mark_broken")
                state.photos += photo
                fields.put("image", "${baseUrl}photos/${photo.id}.jpg")
            }
            state.reports += TaskFeatureState.Report("broken", vehicle.id, worker.id, now, fields)
            Backend.json(JSONObject())
        }
    }

    route("POST", "$api/mark_missing") { call ->
        withWorker(call) { worker ->
            val vehicle = fleet.vehicle(call.query("token").orEmpty())
                ?: return@withWorker Backend.error(404, "Unknown vehicle", "No vehicle ${call.query("token")}")
            val reason = call.query("reason").orEmpty()
            if (reason !in listOf("cannot_locate_ringing_bell", "unsafe_to_access", "indoor_or_behind_gate", "other")) {
                return@withWorker Backend.error(422, "Unknown reason", "No missing reason $reason")
            }
            state.reports += TaskFeatureState.Report("missing", vehicle.id, worker.id, Instant.now(),
                JSONObject().put("reason", reason).put("description", call.query("description").orEmpty()))
            Backend.json(JSONObject())
        }
    }

    route("GET", "$api/tasks/onsite_repair_form") { call ->
        withWorker(call) {
            val vehicle = fleet.vehicle(call.query("id").orEmpty())
                ?: return@withWorker Backend.error(404, "Unknown vehicle", "No vehicle ${call.query("id")}")
            val broken = vehicle.brokenReport != null || state.latestBrokenReport(vehicle.id) != null
            Backend.json(JSONObject().put("form_type", "onsite_repair").put("form", JSONArray(state.repairSections.map { (name, selection, items) ->
                JSONObject().put("section_name", name).put("show_broken_report", broken).put("selection_type", selection)
                    .put("items", JSONArray(items.map { (id, text) -> JSONObject().put(id, text) }))
            })))
        }
    }

    route("POST", "$api/tasks/onsite_repair") { call ->
        withWorker(call) { worker ->
            val body = call.json()
            val vehicle = fleet.vehicle(body.optString("bike_id"))
                ?: return@withWorker Backend.error(404, "Unknown vehicle", "No vehicle ${body.optString("bike_id")}")
            val known = state.repairSections.flatMap { section -> section.third.map { it.first } }
            val selection = body.optJSONObject("form_selection") ?: JSONObject()
            val ids = selection.keys().asSequence().flatMap { key -> selection.getJSONArray(key).let { a -> (0 until a.length()).map { a.getString(it) } } }
            if (ids.any { it !in known }) return@withWorker Backend.error(422, "Unknown part", "The report names a part the form does not have")
            state.reports += TaskFeatureState.Report("onsite_repair", vehicle.id, worker.id, Instant.now(), body)
            Backend.json(JSONObject())
        }
    }
}
