/*
 * Part of the backend stand-in (see Backend.kt): the fleet's vehicles and the worker's tasks as the
 * "my tasks" screen, vehicle details and their card actions see them. [FleetState] holds vehicles
 * (details, last broken report, rings) and tasks (reserved, ongoing or completed, each held by a
 * worker); starting, unreserving and ringing change it, and the tabs and pages are computed from it.
 */
package com.dortaro.stub.backend

import java.time.Instant
import java.util.Collections
import java.util.WeakHashMap
import okhttp3.mockwebserver.MockResponse
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the vehicles and tasks in memory, one FleetState per Backend through a weak map; the map
 * routes add their open tasks to the same list. It seeds 30 vehicles, bike-1 to bike-30, each with
 * token-N and plate SC(100+N). worker-1 holds a reserved task on bike-1, an ongoing one on bike-2,
 * and 25 completed charge tasks on bike-3 onward, one day apart. vehicle() matches either an id or
 * a token, so the ring and details routes accept both. Completed tasks are cut into pages by
 * offset and limit and then grouped by the first ten characters of their instant. Each day's
 * header counts every completed task of that day before end_time, not only those on the page. With
 * 25 done, offset 20 and limit 10 give 5 cards and a next_batch_offset of 25. Starting a task sets
 * it to ongoing when it is the caller's and not completed. Unreserving sets it back to open with
 * no worker, so map_view lists it again.
 */
class FleetState {
    class Vehicle(
        val id: String,
        val token: String,
        val plate: String,
        val type: String = "scooter",
        var battery: Double,
        val latitude: Double,
        val longitude: Double,
    ) {
        /** Times the vehicle was rung. */
        @Volatile var rings = 0

        /** The last broken report (JSON:API attributes of VehicleReportHistoryResponse), or null. */
        @Volatile var brokenReport: JSONObject? = null
    }

    class Task(
        val id: String,
        val vehicleId: String,
        val type: String,
        val payout: String,
        @Volatile var workerId: String?,
        /** "reserved", "ongoing", "completed", or "open" once nobody holds it. */
        @Volatile var status: String,
        @Volatile var completedAt: Instant? = null,
    )

    val vehicles: MutableList<Vehicle> = Collections.synchronizedList(mutableListOf())
    val tasks: MutableList<Task> = Collections.synchronizedList(mutableListOf())

    init {
        for (i in 1..30) {
            vehicles += Vehicle("bike-$i", "token-$i", "SC${100 + i}", battery = (20.0 + i * 2) % 100, latitude = 52.52 + i * 0.001, longitude = 13.40 + i * 0.001)
        }
        vehicles[0].brokenReport = JSONObject()
            .put("image", "https://images.example/bike-1.jpg")
            .put("reporter_type", "rider")
            .put("created_at", "2026-12-01T10:00:00Z")
            .put("reason", "Brake does not hold")
            .put("damaged_parts", JSONArray().put("brake").put("bell"))
            .put("description", "Front brake is loose")
        tasks += Task("task-1", "bike-1", "VehicleRetrievalTask", "$4.00", "worker-1", "reserved")
        tasks += Task("task-2", "bike-2", "BatterySwapTask", "$2.50", "worker-1", "ongoing")
        // 25 completed tasks, one a day back from the first of December
        for (i in 1..25) {
            tasks += Task("done-$i", "bike-${i + 2}", "ScooterChargeTask", "$3.00", "worker-1", "completed",
                Instant.parse("2026-12-01T12:00:00Z").minusSeconds(86_400L * (i - 1)))
        }
    }

    fun vehicle(idOrToken: String) = synchronized(vehicles) { vehicles.firstOrNull { it.id == idOrToken || it.token == idOrToken } }
    fun task(id: String) = synchronized(tasks) { tasks.firstOrNull { it.id == id } }
    fun tasksOf(workerId: String, status: String) = synchronized(tasks) { tasks.filter { it.workerId == workerId && it.status == status } }

    /** Completed tasks of [workerId] done before [endTime], newest first. */
    fun completedOf(workerId: String, endTime: Instant) =
        tasksOf(workerId, "completed").filter { it.completedAt!! < endTime }.sortedByDescending { it.completedAt }

    fun taskCard(task: Task, action: String, sheetActions: List<String>): JSONObject {
        val vehicle = vehicle(task.vehicleId)!!
        return JSONObject()
            .put("task_id", task.id)
            .put("bike_id", vehicle.id)
            .put("bike_plate_number", vehicle.plate)
            .put("latitude", vehicle.latitude)
            .put("longitude", vehicle.longitude)
            .put("battery_percentage", vehicle.battery)
            .put("title", "${task.type.removeSuffix("Task")} ${vehicle.plate}")
            .put("detail", "Battery ${vehicle.battery.toInt()}%")
            .put("payout", task.payout)
            .put("action", action)
            .put("payment_status", JSONObject().put("status", if (task.status == "completed") "paid" else "pending"))
            .put("bottom_sheet_actions", JSONArray(sheetActions))
            .put("task_type", task.type)
            .put("associated_item_type", vehicle.type)
    }
}

private val fleetStates: MutableMap<Backend, FleetState> = Collections.synchronizedMap(WeakHashMap())

/** This backend's vehicles and tasks. */
val Backend.fleet: FleetState get() = fleetStates.getOrPut(this) { FleetState() }

/** Tabs of the my-tasks screen: type to title. */
private val myTasksTabs = listOf("reserved" to "Reserved", "ongoing" to "In progress", "completed" to "Completed")

fun Backend.myTasksRoutes() {
    val fleet = fleet
    val api = "/api/supply/v1"

    route("GET", "$api/my_tasks/tab_info") { call ->
        withWorker(call) {
            Backend.json(JSONObject().put("title", "My tasks").put("tabs", JSONArray(myTasksTabs.map { (type, title) ->
                JSONObject().put("type", type).put("title", title)
            })))
        }
    }

    route("GET", "$api/my_tasks/completed") { call ->
        withWorker(call) { worker ->
            val endTime = call.query("end_time")?.let { Instant.parse(it) } ?: Instant.now()
            val limit = call.query("limit")?.toInt() ?: 10
            val offset = call.query("offset")?.toInt() ?: 0
            val done = fleet.completedOf(worker.id, endTime)
            val page = done.drop(offset).take(limit)
            // one section per day, headed with the day's count
            val sections = page.groupBy { it.completedAt.toString().take(10) }.map { (day, tasks) ->
                JSONObject().put("section_title", day)
                    .put("section_header", JSONObject().put("completed_task_section", JSONObject()
                        .put("title", day).put("count", done.count { it.completedAt.toString().startsWith(day) })
                        .put("trailing_text", "tasks")))
                    .put("section_items", JSONArray(tasks.map { JSONObject().put("task_card", fleet.taskCard(it, "completed_task", emptyList())) }))
            }
            Backend.json(JSONObject().put("sections", JSONArray(sections))
                .put("pagination_info", JSONObject().put("batch_offset", offset)
                    .put("next_batch_offset", offset + page.size).put("total_record", done.size)))
        }
    }

    route("GET", "$api/my_tasks/{tab}") { call ->
        withWorker(call) { worker ->
            val tab = call.params.getValue("tab")
            val (action, sheetActions) = when (tab) {
                "reserved" -> "reserved_time" to listOf("unreserve", "ring", "report_broken", "report_missing")
                "ongoing" -> "ongoing_task" to listOf("unlock_battery", "ring", "cancel", "report_broken", "report_missing")
                else -> return@withWorker Backend.error(404, "Unknown tab", "No tab $tab")
            }
            val tasks = fleet.tasksOf(worker.id, tab)
            // the tabs' titles come with tab_info only
            Backend.json(JSONObject()
                .put("tab_header", JSONObject().put("text", "${tasks.size} tasks"))
                .put("sections", JSONArray().put(JSONObject().put("section_title", "Tasks")
                    .put("section_items", JSONArray(tasks.map { JSONObject().put("task_card", fleet.taskCard(it, action, sheetActions)) })))))
        }
    }

    route("POST", "$api/tasks/{id}/start") { call ->
        withWorker(call) { worker ->
            val task = fleet.task(call.params.getValue("id"))
            if (task == null || task.workerId != worker.id || task.status == "completed") {
                return@withWorker Backend.error(422, "Cannot start task", "This task is not yours to start")
            }
            task.status = "ongoing"
            val vehicle = fleet.vehicle(task.vehicleId)!!
            Backend.json(JSONObject().put("task_info", JSONObject().put("token", task.id).put("vehicle_token", vehicle.token)
                .put("task_type", task.type).put("associated_item_type", vehicle.type)
                .put("plate_number_last_three", vehicle.plate.takeLast(3)).put("payout", task.payout))
                .put("detect_battery_max_retries", 3).put("detect_battery_interval", 5))
        }
    }

    route("POST", "$api/reservations/unreserve_task") { call ->
        withWorker(call) { worker ->
            val task = fleet.task(call.query("task_id").orEmpty())
            if (task == null || task.workerId != worker.id || task.status != "reserved") {
                return@withWorker Backend.error(422, "Cannot unreserve", "This task is not reserved by you")
            }
            task.workerId = null
            task.status = "open"
            val held = fleet.tasksOf(worker.id, "reserved").size
            fun capacity() = JSONObject().put("remaining", 5 - held).put("total", 5).put("remaining_cancellation_cap", 3)
            Backend.json(JSONObject().put("data", JSONObject().put("attributes", JSONObject().put("reservation_capacity", JSONObject()
                .put("battery_swap_task", capacity()).put("vehicle_retrieval_task", capacity())
                .put("vehicle_rebalance_task", capacity()).put("scooter_charge_task", capacity())))))
        }
    }

    route("POST", "$api/bikes/{token}/ring") { call ->
        withWorker(call) {
            val vehicle = fleet.vehicle(call.params.getValue("token"))
                ?: return@withWorker Backend.error(404, "Unknown vehicle", "No vehicle ${call.params["token"]}")
            vehicle.rings++
            Backend.json(JSONObject())
        }
    }

    route("GET", "$api/bikes/{id}/details") { call ->
        withWorker(call) {
            val vehicle = fleet.vehicle(call.params.getValue("id"))
                ?: return@withWorker Backend.error(404, "Unknown vehicle", "No vehicle ${call.params["id"]}")
            fun item(name: String, value: Any) = JSONObject().put("display_name", name).put("value", value.toString())
            val open = synchronized(fleet.tasks) { fleet.tasks.filter { it.vehicleId == vehicle.id && it.status != "completed" } }
            Backend.json(JSONArray()
                .put(JSONObject().put("section_title", "Vehicle").put("data", JSONArray()
                    .put(item("Plate", vehicle.plate)).put(item("Type", vehicle.type)).put(item("Battery", "${vehicle.battery.toInt()}%"))))
                .put(JSONObject().put("section_title", "Tasks").put("data", JSONArray(open.map { item(it.type, it.status) }))))
        }
    }

    route("GET", "$api/bikes/{id}/broken_report") { call ->
        withWorker(call) {
            val vehicle = fleet.vehicle(call.params.getValue("id"))
                ?: return@withWorker Backend.error(404, "Unknown vehicle", "No vehicle ${call.params["id"]}")
            // a worker's mark-broken report (TaskRoutes.kt) is newer than the seeded one
            val report = taskFeatures.latestBrokenReport(vehicle.id) ?: vehicle.brokenReport
                ?: return@withWorker Backend.error(404, "No report", "${vehicle.plate} has no broken report")
            Backend.json(JSONObject().put("data", JSONObject().put("id", "report-${vehicle.id}").put("type", "broken_report").put("attributes", report)))
        }
    }
}
