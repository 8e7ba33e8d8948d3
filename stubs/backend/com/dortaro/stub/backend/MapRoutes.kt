/*
 * Part of the backend stand-in (see Backend.kt): the map's endpoints. Task pins are the fleet's
 * tasks (MyTasksRoutes' FleetState) at their vehicles' positions: the open ones and those the
 * worker reserved. Hotspot pins, reservation expiries, each worker's map filter (task types and a
 * battery range) and pending tax forms live in [MapState]. Reserving and unreserving a task or a
 * hotspot change who holds it, and map_view, the bottom sheet and the filter are computed from that
 * state. (Unreserving a task and ringing a vehicle are served by MyTasksRoutes on the same fleet.)
 */
package com.dortaro.stub.backend

import java.time.Instant
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.roundToLong
import okhttp3.mockwebserver.MockResponse
import org.json.JSONArray
import org.json.JSONObject

class MapState {
    class Hotspot(val id: String, val latitude: Double, val longitude: Double, val capacity: Int) {
        @Volatile var reservedBy: String? = null
    }

    /** A worker's map filter: which task types show, and the vehicles' battery range. */
    class Filter {
        val types: MutableMap<String, Boolean> = ConcurrentHashMap(TASK_TYPES.keys.associateWith { true })
        @Volatile var lower: Double = 0.0
        @Volatile var upper: Double = 100.0
    }

    val hotspots: MutableList<Hotspot> = Collections.synchronizedList(mutableListOf(
        Hotspot("hotspot-1", 52.5205, 13.4055, 6),
        Hotspot("hotspot-2", 52.5305, 13.4155, 4),
    ))

    /** When each reservation (task or hotspot id) ends. */
    val expiries: MutableMap<String, Instant> = ConcurrentHashMap()

    val filters: MutableMap<String, Filter> = ConcurrentHashMap()

    /** Workers who must fill the tax form before using the map (map_extra_info's hard blocker). */
    val taxFormPending: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

    fun hotspot(id: String) = synchronized(hotspots) { hotspots.firstOrNull { it.id == id } }

    fun filterOf(workerId: String) = filters.getOrPut(workerId) { Filter() }

    companion object {
        /** Task types the map knows, with their filter titles. */
        val TASK_TYPES = linkedMapOf(
            "BatterySwapTask" to "Swap", "ScooterChargeTask" to "Charge", "VehicleRetrievalTask" to "Retrieve",
            "VehicleDeployTask" to "Deploy", "VehicleMoveTask" to "Move", "VehicleRebalanceTask" to "Rebalance",
            "OnsiteRepairTask" to "Repair",
        )
        const val RESERVATION_MINUTES = 15L
        const val RESERVATION_CAP = 5
    }
}

private val mapStates: MutableMap<Backend, MapState> = Collections.synchronizedMap(WeakHashMap())

/** This backend's hotspots, reservations, map filters and pending tax forms. */
val Backend.map: MapState get() = mapStates.getOrPut(this) { MapState() }

/** Google's encoded polyline (precision 5) of [points]. */
private fun encodePolyline(points: List<Pair<Double, Double>>): String = buildString {
    var lastLat = 0L
    var lastLng = 0L
    for ((lat, lng) in points) {
        val la = (lat * 1e5).roundToLong()
        val ln = (lng * 1e5).roundToLong()
        for (delta in longArrayOf(la - lastLat, ln - lastLng)) {
            var v = if (delta < 0) (delta shl 1).inv() else delta shl 1
            while (v >= 0x20) {
                append(((0x20 or (v and 0x1f).toInt()) + 63).toChar())
                v = v shr 5
            }
            append((v + 63).toInt().toChar())
        }
        lastLat = la
        lastLng = ln
    }
}

private fun textRow(id: String, text: String) = JSONObject().put("type", "TextRow")
    .put("elements", JSONObject().put("id", id).put("text", JSONObject().put("type", "text").put("value", text)))

private fun pill(id: String, title: String, action: String, data: JSONObject) = JSONObject().put("type", "PillButton")
    .put("elements", JSONObject().put("id", id).put("title", title).put("action", JSONObject().put("type", action).put("data", data)))

private fun section(id: String, type: String, components: List<JSONObject>) =
    JSONObject().put("id", id).put("type", type).put("components", JSONArray(components))

fun Backend.mapRoutes() {
    val fleet = fleet
    val state = map
    val api = "/api/supply/v1"

    // Open tasks on the map, at vehicles no other part's tasks use.
    synchronized(fleet.tasks) {
        if (fleet.tasks.none { it.id == "map-task-1" }) {
            MapState.TASK_TYPES.keys.forEachIndexed { i, type ->
                fleet.tasks += FleetState.Task("map-task-${i + 1}", "bike-${20 + i}", type, "$${3 + i}.00", null, "open")
            }
        }
    }

    fun reservedBy(task: FleetState.Task, workerId: String) = task.status == "reserved" && task.workerId == workerId

    fun expiryOf(id: String) = state.expiries.getOrPut(id) { Instant.now().plusSeconds(MapState.RESERVATION_MINUTES * 60) }

    fun capacityJson(workerId: String): MockResponse {
        val held = fleet.tasksOf(workerId, "reserved").size
        fun capacity() = JSONObject().put("remaining", MapState.RESERVATION_CAP - held).put("total", MapState.RESERVATION_CAP)
            .put("remaining_cancellation_cap", 3)
        return Backend.json(JSONObject().put("data", JSONObject().put("attributes", JSONObject().put("reservation_capacity", JSONObject()
            .put("battery_swap_task", capacity()).put("vehicle_retrieval_task", capacity())
            .put("vehicle_rebalance_task", capacity()).put("scooter_charge_task", capacity())))))
    }

    route("GET", "$api/views/map_view") { call ->
        withWorker(call) { worker ->
            val quick = call.query("quick_filter")?.toInt() ?: 7
            val hidePrice = call.query("hide_price") == "true"
            val bounds = listOf("sw_lat", "sw_lng", "ne_lat", "ne_lng").map { call.query(it)?.toDouble() ?: 0.0 }
            fun inside(lat: Double, lng: Double) = bounds.all { it == 0.0 } ||
                (lat in bounds[0]..bounds[2] && lng in bounds[1]..bounds[3])
            val filter = state.filterOf(worker.id)
            val items = JSONArray()
            synchronized(fleet.tasks) { fleet.tasks.toList() }.forEach { task ->
                val mine = reservedBy(task, worker.id)
                val vehicle = fleet.vehicle(task.vehicleId) ?: return@forEach
                val shown = if (mine) quick and 5 != 0 else task.status == "open" && quick and 1 != 0 &&
                    filter.types[task.type] != false && vehicle.battery in filter.lower..filter.upper
                if (!shown || !inside(vehicle.latitude, vehicle.longitude)) return@forEach
                items.put(JSONObject().put("token", task.id).put("type", task.type)
                    .put("text", if (hidePrice) JSONObject.NULL else task.payout)
                    .put("associated_item_type", vehicle.type).put("latitude", vehicle.latitude).put("longitude", vehicle.longitude)
                    .put("priority", if (vehicle.battery < 30) "high" else "medium").put("radius", 50.0)
                    .put("reservation_expire_at", if (mine) expiryOf(task.id).toString() else ""))
            }
            synchronized(state.hotspots) { state.hotspots.toList() }.forEach { spot ->
                val mine = spot.reservedBy == worker.id
                val shown = if (mine) quick and 6 != 0 else spot.reservedBy == null && quick and 2 != 0
                if (!shown || !inside(spot.latitude, spot.longitude)) return@forEach
                items.put(JSONObject().put("token", spot.id).put("type", "Hotspot").put("text", "${spot.capacity}")
                    .put("associated_item_type", "scooter").put("latitude", spot.latitude).put("longitude", spot.longitude)
                    .put("radius", 80.0).put("reservation_expire_at", if (mine) expiryOf(spot.id).toString() else ""))
            }
            Backend.json(JSONObject().put("density_pin_zoom_level", 13.0).put("map_items", items))
        }
    }

    route("GET", "$api/views/map_extra_info") { call ->
        withWorker(call) { worker ->
            Backend.json(JSONObject().put("tax_hard_blocker_required", worker.id in state.taxFormPending))
        }
    }

    route("GET", "$api/views/map_bottom_sheet") { call ->
        withWorker(call) { worker ->
            val token = call.query("token").orEmpty()
            val task = fleet.task(token)
            val spot = state.hotspot(token)
            val sections = when {
                task != null && (task.status == "open" || reservedBy(task, worker.id)) -> {
                    val vehicle = fleet.vehicle(task.vehicleId)!!
                    val vehicleToken = JSONObject().put("token", vehicle.id)
                    val reserve = if (reservedBy(task, worker.id)) pill("reserve", "Cancel reservation", "cancel_reservation", JSONObject().put("token", task.id))
                    else pill("reserve", "Reserve", "reserve", JSONObject().put("token", task.id))
                    listOf(
                        section("summary", "List", listOf(
                            textRow("title", "${MapState.TASK_TYPES[task.type] ?: task.type} ${vehicle.plate}"),
                            textRow("detail", "Battery ${vehicle.battery.toInt()}%"),
                            textRow("payout", task.payout),
                        )),
                        section("actions", "Carousel", listOf(
                            reserve,
                            pill("ring", "Ring", "ring", vehicleToken),
                            pill("navigate", "Navigate", "navigate", JSONObject().put("latitude", vehicle.latitude).put("longitude", vehicle.longitude)),
                            pill("locate", "Find", "locate", JSONObject().put("task_token", task.id).put("vehicle_token", vehicle.id)),
                        )),
                        section("vehicle", "Carousel", listOf(
                            pill("last_photo", "Last photo", "last_photo", vehicleToken),
                            pill("details", "Vehicle details", "vehicle_detail", JSONObject().put("token", vehicle.id).put("title", vehicle.plate)),
                            pill("broken", "Report broken", "report_damage", vehicleToken),
                            pill("missing", "Report missing", "report_missing", vehicleToken),
                        )),
                    )
                }
                spot != null && (spot.reservedBy == null || spot.reservedBy == worker.id) -> listOf(
                    section("summary", "List", listOf(textRow("title", "Hotspot"), textRow("detail", "Room for ${spot.capacity} vehicles"))),
                    section("actions", "Carousel", listOf(
                        if (spot.reservedBy == worker.id) pill("reserve", "Cancel reservation", "cancel_reservation", JSONObject().put("token", spot.id))
                        else pill("reserve", "Reserve", "reserve", JSONObject().put("token", spot.id)),
                        pill("navigate", "Navigate", "navigate", JSONObject().put("latitude", spot.latitude).put("longitude", spot.longitude)),
                    )),
                )
                else -> return@withWorker Backend.error(404, "Not on the map", "Nothing to show for $token")
            }
            Backend.json(JSONObject().put("id", token).put("type", "list").put("sections", JSONArray(sections)))
        }
    }

    route("GET", "$api/views/map_filter") { call ->
        withWorker(call) { worker ->
            if (call.query("reset") == "true") state.filters.remove(worker.id)
            val filter = state.filterOf(worker.id)
            val types = JSONObject().put("id", "task_types").put("filter_type", "multiselection").put("ui_type", "icon_button")
                .put("data", JSONObject().put("selections", JSONObject(filter.types.toMap())))
                .put("ui", JSONObject().put("title", "Task types").put("selection_style", JSONArray(MapState.TASK_TYPES.map { (id, title) ->
                    JSONObject().put("id", id).put("title", title)
                })))
            val battery = JSONObject().put("id", "battery").put("filter_type", "range").put("ui_type", "slider")
                .put("data", JSONObject().put("lower", filter.lower).put("upper", filter.upper))
                .put("ui", JSONObject().put("title", "Battery").put("lower_type", "limited").put("upper_type", "unlimited")
                    .put("format", "percentage").put("min", 0.0).put("max", 100.0).put("increment", 5.0))
            Backend.json(JSONObject()
                .put("tabs", JSONArray().put(JSONObject().put("title", "Tasks").put("filters", JSONArray().put("task_types")))
                    .put(JSONObject().put("title", "Vehicles").put("filters", JSONArray().put("battery"))))
                .put("filters", JSONArray().put(types).put(battery)))
        }
    }

    route("POST", "$api/views/map_filter") { call ->
        withWorker(call) { worker ->
            val filter = state.filterOf(worker.id)
            val filters = call.json().optJSONArray("filters") ?: return@withWorker Backend.error(422, "Invalid filters", "filters is required")
            for (i in 0 until filters.length()) {
                val item = filters.getJSONObject(i)
                val data = item.optJSONObject("data") ?: continue
                when (item.optString("id")) {
                    "task_types" -> data.optJSONObject("selections")?.let { sel ->
                        sel.keys().forEach { type -> if (type in MapState.TASK_TYPES) filter.types[type] = sel.getBoolean(type) }
                    }
                    "battery" -> {
                        filter.lower = data.optDouble("lower", 0.0)
                        // an unlimited upper bound at its maximum is left out
                        filter.upper = data.optDouble("upper", 100.0)
                    }
                }
            }
            Backend.json(JSONObject())
        }
    }

    route("POST", "$api/reservations/reserve_task") { call ->
        withWorker(call) { worker ->
            val task = fleet.task(call.query("task_id").orEmpty())
            if (task == null || task.status != "open") return@withWorker Backend.error(422, "Cannot reserve", "This task is no longer available")
            if (fleet.tasksOf(worker.id, "reserved").size >= MapState.RESERVATION_CAP) {
                return@withWorker Backend.error(422, "Reservation limit reached", "You can hold ${MapState.RESERVATION_CAP} reservations at a time")
            }
            task.workerId = worker.id
            task.status = "reserved"
            state.expiries[task.id] = Instant.now().plusSeconds(MapState.RESERVATION_MINUTES * 60)
            capacityJson(worker.id)
        }
    }

    route("POST", "$api/reservations/reserve_hotspot") { call ->
        withWorker(call) { worker ->
            val spot = state.hotspot(call.query("hotspot_id").orEmpty())
            if (spot == null || spot.reservedBy != null) return@withWorker Backend.error(422, "Cannot reserve", "This hotspot is no longer available")
            spot.reservedBy = worker.id
            state.expiries[spot.id] = Instant.now().plusSeconds(MapState.RESERVATION_MINUTES * 60)
            Backend.json(JSONObject())
        }
    }

    route("POST", "$api/reservations/unreserve_hotspot") { call ->
        withWorker(call) { worker ->
            val spot = state.hotspot(call.query("hotspot_id").orEmpty())
            if (spot == null || spot.reservedBy != worker.id) return@withWorker Backend.error(422, "Cannot unreserve", "This hotspot is not reserved by you")
            spot.reservedBy = null
            state.expiries.remove(spot.id)
            Backend.json(JSONObject())
        }
    }

    route("GET", "$api/location_route") { call ->
        withWorker(call) {
            val (startLat, startLng, endLat, endLng) = listOf("start_latitude", "start_longitude", "end_latitude", "end_longitude")
                .map { call.query(it)?.toDoubleOrNull() ?: return@withWorker Backend.error(422, "Invalid route", "$it is required") }
            // a straight line, walked at 15 km/h
            val km = Math.hypot((endLat - startLat) * 111.0, (endLng - startLng) * 111.0 * Math.cos(Math.toRadians(startLat)))
            Backend.json(JSONObject().put("distance", "%.1f km".format(km)).put("duration", "${(km / 15.0 * 60).toInt() + 1} min")
                .put("overview_polyline", encodePolyline(listOf(startLat to startLng, endLat to endLng))))
        }
    }

    route("GET", "$api/bikes/{id}/recent_locations") { call ->
        withWorker(call) {
            val vehicle = fleet.vehicle(call.params.getValue("id"))
                ?: return@withWorker Backend.error(404, "Unknown vehicle", "No vehicle ${call.params["id"]}")
            val task = fleet.task(call.query("task_token").orEmpty())
            // where the vehicle is now, then its two earlier heartbeats
            val items = JSONArray().put(JSONObject().put("token", task?.id ?: vehicle.id).put("type", task?.type ?: "unknown")
                .put("text", task?.payout).put("associated_item_type", "latest")
                .put("latitude", vehicle.latitude).put("longitude", vehicle.longitude))
            for (i in 1..2) {
                items.put(JSONObject().put("token", "${vehicle.id}-heartbeat-$i").put("type", task?.type ?: "unknown")
                    .put("text", "${i * 10} min ago").put("associated_item_type", "heartbeat")
                    .put("latitude", vehicle.latitude - i * 0.0004).put("longitude", vehicle.longitude - i * 0.0003))
            }
            Backend.json(JSONObject().put("map_items", items))
        }
    }
}
