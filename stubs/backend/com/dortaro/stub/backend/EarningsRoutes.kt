/*
 * Part of the backend stand-in (see Backend.kt): earnings v1 and v2. What a worker earned is
 * computed from the fleet's completed tasks (FleetState: type, payout, completion time, who did it)
 * and this file's payout records in [EarningsState]: bonuses, penalties of tasks and the drivers of
 * a team. Every answer is computed for the period the request asks for; a transfer record is one
 * day of a worker's (or team's) tasks, paid out after its pay week (Monday to Sunday) has ended.
 */
package com.dortaro.stub.backend

import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.util.Collections
import java.util.Locale
import java.util.WeakHashMap
import okhttp3.mockwebserver.MockResponse
import org.json.JSONArray
import org.json.JSONObject

/** Payout records of one [Backend], beside the fleet's tasks. */
class EarningsState {
    class Bonus(
        val id: String,
        val workerId: String,
        val amountCents: Long,
        val createdAt: Instant,
        val category: String,
        val granter: String,
        val notes: String,
    )

    /** A failed verification of a task: its payout is taken back. */
    class Penalty(val issue: String, val description: String)

    val bonuses: MutableList<Bonus> = Collections.synchronizedList(mutableListOf())
    val penalties: MutableMap<String, Penalty> = Collections.synchronizedMap(mutableMapOf())

    /** Team lead's worker id to the worker ids of the drivers whose tasks the lead is paid for. */
    val teams: MutableMap<String, MutableSet<String>> = Collections.synchronizedMap(mutableMapOf())

    /** Worker ids whose tasks count for [workerId]: the worker and their team. */
    fun driversOf(workerId: String): List<String> = listOf(workerId) + (teams[workerId]?.toList() ?: emptyList())
}

private val earningsStates: MutableMap<Backend, EarningsState> = Collections.synchronizedMap(WeakHashMap())

/** This backend's bonuses, penalties and teams. */
val Backend.earnings: EarningsState get() = earningsStates.getOrPut(this) { EarningsState() }

private val utcFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).withZone(ZoneOffset.UTC)
private val isoOffset = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)
private val dayLabel = DateTimeFormatter.ofPattern("EEE, MMM d", Locale.US)
private val shortDate = DateTimeFormatter.ofPattern("MMM d", Locale.US)

private fun money(cents: Long): String = (if (cents < 0) "-$" else "$") + String.format(Locale.US, "%.2f", Math.abs(cents) / 100.0)

private fun cents(payout: String): Long = Math.round(payout.replace("$", "").toDouble() * 100)

/** Parses the app's local times ("…+0100", "…+01:00", "…Z"). */
private fun parseTime(value: String): OffsetDateTime =
    listOf("yyyy-MM-dd'T'HH:mm:ssxx", "yyyy-MM-dd'T'HH:mm:ssXXX").firstNotNullOfOrNull { pattern ->
        runCatching { OffsetDateTime.parse(value, DateTimeFormatter.ofPattern(pattern, Locale.US)) }.getOrNull()
    } ?: OffsetDateTime.parse(value)

private fun typeLabel(type: String): String = type.removeSuffix("Task").replace(Regex("([a-z])([A-Z])"), "$1 $2")

/** One completed task as the earnings see it. */
private class Earned(val task: FleetState.Task, val vehicle: FleetState.Vehicle?, val penalty: EarningsState.Penalty?) {
    val at: Instant get() = task.completedAt!!
    val potential: Long = cents(task.payout)
    val effective: Long get() = if (penalty != null) 0 else potential
}

/** The completed tasks and bonuses of a set of drivers in a period, and what they add up to. */
private class Period(
    val fleet: FleetState,
    val state: EarningsState,
    val drivers: List<String>,
    val from: Instant,
    val until: Instant,
    val taskType: String? = null,
) {
    val tasks: List<Earned> = synchronized(fleet.tasks) {
        fleet.tasks.filter {
            it.status == "completed" && it.workerId in drivers && it.completedAt != null &&
                !it.completedAt!!.isBefore(from) && it.completedAt!!.isBefore(until) &&
                (taskType == null || taskType == "*" || it.type == taskType)
        }
    }.sortedBy { it.completedAt }.map { Earned(it, fleet.vehicle(it.vehicleId), state.penalties[it.id]) }

    /** Bonuses belong to no task type, so a period filtered by one has none. */
    val bonuses: List<EarningsState.Bonus> = if (taskType != null && taskType != "*") emptyList() else synchronized(state.bonuses) {
        state.bonuses.filter { it.workerId in drivers && !it.createdAt.isBefore(from) && it.createdAt.isBefore(until) }
    }

    val taskCents: Long get() = tasks.sumOf { it.effective }
    val bonusCents: Long get() = bonuses.sumOf { it.amountCents }
    val totalCents: Long get() = taskCents + bonusCents
    val penalized: List<Earned> get() = tasks.filter { it.penalty != null }

    fun byType(): Map<String, List<Earned>> = tasks.groupBy { it.task.type }
}

/** Monday 00:00 of the week holding [day]. */
private fun weekStart(day: LocalDate): LocalDate = day.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))

/** A transfer record is one day of tasks: "tr-<day>". */
private fun transferRecordId(day: LocalDate) = "tr-$day"

/** A day's payout is made two days after its pay week has ended. */
private fun payout(day: LocalDate, zone: ZoneId, now: Instant): Pair<String, String> {
    val payDay = weekStart(day).plusDays(9)
    val paid = !payDay.atStartOfDay(zone).toInstant().isAfter(now)
    return (if (paid) "transfer_paid" else "pending") to payDay.format(shortDate)
}

fun Backend.earningsRoutes() {
    val state = earnings
    val fleet = fleet
    val session = session
    val v1 = "/api/supply/v1/earnings"
    val v2 = "/api/supply/v2/earnings"

    fun driverJson(id: String, cents: Long): JSONObject {
        val worker = session.workerById(id)
        return JSONObject().put("id", id).put("first_name", worker?.firstName).put("last_name", worker?.lastName)
            .put("earnings", money(cents))
    }

    // ---- v1 -------------------------------------------------------------------------------------

    route("GET", "$v1/earnings_summary") { call ->
        withWorker(call) { worker ->
            val zone = ZoneId.of(call.query("time_zone") ?: "UTC")
            val now = ZonedDateTime.now(zone)
            val today = now.toLocalDate()
            val (from, until) = when (call.query("timeframe_preset")) {
                "last_24_hours" -> now.minusHours(24) to now
                "current_week" -> weekStart(today).atStartOfDay(zone) to now
                "last_week" -> weekStart(today).minusWeeks(1).atStartOfDay(zone) to weekStart(today).atStartOfDay(zone)
                "current_month" -> today.withDayOfMonth(1).atStartOfDay(zone) to now
                "last_month" -> today.withDayOfMonth(1).minusMonths(1).atStartOfDay(zone) to today.withDayOfMonth(1).atStartOfDay(zone)
                else -> return@withWorker Backend.error(422, "Unknown period", "No such preset: ${call.query("timeframe_preset")}")
            }
            val period = Period(fleet, state, state.driversOf(worker.id), from.toInstant(), until.toInstant())
            val details = JSONArray()
            period.byType().forEach { (type, tasks) ->
                details.put(JSONObject().put("task_type", type).put("title", typeLabel(type))
                    .put("extra_info", "${tasks.size} · ${money(tasks.sumOf { it.effective })}"))
            }
            Backend.json(JSONObject()
                .put("title", money(period.totalCents))
                .put("subtitle", "${from.format(shortDate)} – ${until.format(shortDate)}")
                .put("start_time_utc", utcFormat.format(from))
                .put("end_time_utc", utcFormat.format(until))
                .put("time_zone", zone.id)
                .put("summary", JSONArray()
                    .put(JSONObject().put("title", "Earned").put("subtitle", money(period.totalCents)))
                    .put(JSONObject().put("title", "Tasks").put("subtitle", period.tasks.size.toString()))
                    .put(JSONObject().put("title", "Bonus").put("subtitle", money(period.bonusCents))))
                .put("detail", details)
                .put("lp_dashboard_earnings_link", "https://dashboard.example/earnings?worker=${worker.id}"))
        }
    }

    route("GET", "$v1/earnings_history_list") { call ->
        withWorker(call) { worker ->
            val zone = ZoneId.of(call.query("time_zone") ?: "UTC")
            val type = call.query("task_type") ?: "*"
            val from = Instant.from(utcFormat.parse(call.query("start_time_utc")))
            val until = Instant.from(utcFormat.parse(call.query("end_time_utc")))
            val period = Period(fleet, state, state.driversOf(worker.id), from, until, type)
            val records = JSONArray()
            period.tasks.groupBy { it.at.atZone(zone).toLocalDate() }.toSortedMap(reverseOrder()).forEach { (day, tasks) ->
                records.put(JSONObject()
                    .put("start_time_utc", utcFormat.format(day.atStartOfDay(zone)))
                    .put("date", day.format(dayLabel))
                    .put("extra_info", "${tasks.size} · ${money(tasks.sumOf { it.effective })}"))
            }
            Backend.json(JSONObject().put("title", if (type == "*") "All tasks" else typeLabel(type)).put("records", records))
        }
    }

    route("GET", "$v1/earnings_history_detail") { call ->
        withWorker(call) { worker ->
            val from = Instant.from(utcFormat.parse(call.query("start_time_utc")))
            val period = Period(fleet, state, state.driversOf(worker.id), from, from.plus(1, ChronoUnit.DAYS), call.query("task_type") ?: "*")
            val records = JSONArray()
            period.tasks.forEach {
                records.put(JSONObject().put("task_type", it.task.type).put("associated_item_type", it.vehicle?.type)
                    .put("plate_number", it.vehicle?.plate ?: "").put("extra_info", money(it.effective)))
            }
            Backend.json(JSONObject().put("records", records))
        }
    }

    // ---- v2 -------------------------------------------------------------------------------------

    /** The period a v2 request asks for: its local times, or else the current pay week (UTC). */
    fun Backend.Call.window(): Pair<OffsetDateTime, OffsetDateTime> {
        val start = query("start_time_local_tz")
        val end = query("end_time_local_tz")
        if (start != null && end != null) return parseTime(start) to parseTime(end)
        val monday = weekStart(LocalDate.now(ZoneOffset.UTC)).atStartOfDay().atOffset(ZoneOffset.UTC)
        return monday to monday.plusDays(7).minusSeconds(1)
    }

    /** A transfer record's day and zone from "tr-<day>" and the request's timezone. */
    fun Backend.Call.record(): Pair<LocalDate, ZoneId>? {
        val id = query("transfer_record_id") ?: return null
        val day = runCatching { LocalDate.parse(id.removePrefix("tr-")) }.getOrNull() ?: return null
        return day to ZoneId.of(query("timezone") ?: "UTC")
    }

    /** The period of a v2 list request: a transfer record's day, or the asked-for window. */
    fun Backend.Call.period(worker: SessionState.Worker): Period {
        val drivers = query("juicer_token")?.let { listOf(it) } ?: state.driversOf(worker.id)
        val type = query("task_type")
        val record = record()
        return if (record != null) {
            val (day, zone) = record
            Period(fleet, state, drivers, day.atStartOfDay(zone).toInstant(), day.plusDays(1).atStartOfDay(zone).toInstant(), type)
        } else {
            val (from, until) = window()
            Period(fleet, state, drivers, from.toInstant(), until.toInstant().plusSeconds(1), type)
        }
    }

    fun taskJson(earned: Earned, zone: ZoneId): JSONObject = JSONObject()
        .put("id", earned.task.id)
        .put("plate_number", earned.vehicle?.plate)
        .put("end_time", earned.at.atZone(zone).format(isoOffset))
        .put("task_type", earned.task.type)
        .put("vehicle_type", earned.vehicle?.type)
        .put("earnings", money(earned.effective))
        .put("penalty", earned.penalty?.let { JSONObject().put("issue", it.issue).put("description", it.description) })
        .put("penalized", earned.penalty != null)

    fun driversJson(period: Period): JSONObject {
        val data = JSONArray()
        period.tasks.groupBy { it.task.workerId!! }.entries.sortedByDescending { e -> e.value.sumOf { it.effective } }
            .forEach { (id, tasks) -> data.put(driverJson(id, tasks.sumOf { it.effective })) }
        return JSONObject().put("batch_offset", 0).put("next_batch_offset", JSONObject.NULL).put("total_record", data.length()).put("data", data)
    }

    fun taskTypesJson(period: Period): JSONArray = JSONArray().also { array ->
        period.byType().forEach { (type, tasks) ->
            array.put(JSONObject().put("task_type", type).put("earnings", money(tasks.sumOf { it.effective })).put("task_count", tasks.size))
        }
    }

    route("GET", "$v2/summary") { call ->
        withWorker(call) { worker ->
            val (from, until) = call.window()
            val period = call.period(worker)
            val zone = from.offset
            val daily = JSONArray()
            period.tasks.groupBy { it.at.atOffset(zone).toLocalDate() }.toSortedMap().forEach { (day, tasks) ->
                val cents = tasks.sumOf { it.effective }
                daily.put(JSONObject()
                    .put("transfer_record_id", transferRecordId(day))
                    .put("start_time", day.toString())
                    .put("earnings_dollars", cents / 100.0)
                    .put("display_string", money(cents))
                    .put("task_count", tasks.size)
                    .put("index", ChronoUnit.DAYS.between(from.toLocalDate(), day).toInt()))
            }
            val thisWeek = weekStart(LocalDate.now(zone)).atStartOfDay().atOffset(zone)
            val thisWeekPeriod = Period(fleet, state, state.driversOf(worker.id), thisWeek.toInstant(), thisWeek.plusDays(7).toInstant())
            Backend.json(JSONObject()
                .put("summary", JSONObject()
                    .put("total_earnings", money(period.totalCents))
                    .put("bonus", if (period.bonuses.isEmpty()) JSONObject.NULL else money(period.bonusCents))
                    .put("task_earnings", money(period.taskCents))
                    .put("task_count", period.tasks.size)
                    .put("daily_summary", daily)
                    .put("currency_symbol", "$")
                    .put("currency_name", "USD")
                    .put("penalty", JSONObject().put("penalized_task_count", period.penalized.size)))
                .put("driver", driversJson(period))
                .put("task_type", taskTypesJson(period))
                .put("hide_price", false)
                .put("current_date_range", JSONObject().put("week", JSONObject()
                    .put("start", thisWeek.format(isoOffset))
                    .put("end", thisWeek.plusDays(7).minusSeconds(1).format(isoOffset))
                    .put("amount", money(thisWeekPeriod.totalCents)))))
        }
    }

    route("GET", "$v2/pay_period") { call ->
        withWorker(call) { worker ->
            val thisWeek = weekStart(LocalDate.now(ZoneOffset.UTC))
            val weeks = JSONArray()
            for (back in 1..4L) {
                val start = thisWeek.minusWeeks(back).atStartOfDay().atOffset(ZoneOffset.UTC)
                val end = start.plusDays(7).minusSeconds(1)
                val period = Period(fleet, state, state.driversOf(worker.id), start.toInstant(), end.toInstant().plusSeconds(1))
                weeks.put(JSONObject().put("start", start.format(isoOffset)).put("end", end.format(isoOffset)).put("amount", money(period.totalCents)))
            }
            Backend.json(JSONObject().put("week_range", JSONObject().put("subtitle", "Pay weeks run Monday to Sunday").put("data", weeks)))
        }
    }

    route("GET", "$v2/transfer_record") { call ->
        withWorker(call) { worker ->
            val (day, zone) = call.record() ?: return@withWorker Backend.error(404, "Unknown transfer record", "No record ${call.query("transfer_record_id")}")
            val period = call.period(worker)
            val (status, payDay) = payout(day, zone, Instant.now())
            val tasks = JSONArray().also { array -> period.tasks.forEach { array.put(taskJson(it, zone)) } }
            Backend.json(JSONObject()
                .put("hide_price", false)
                .put("summary", JSONObject()
                    .put("total_earnings", money(period.totalCents))
                    .put("bonus", if (period.bonuses.isEmpty()) JSONObject.NULL else money(period.bonusCents))
                    .put("task_earnings", money(period.taskCents))
                    .put("task_count", period.tasks.size)
                    .put("start_time_local", day.atStartOfDay(zone).format(isoOffset))
                    .put("end_time_local", day.plusDays(1).atStartOfDay(zone).minusSeconds(1).format(isoOffset))
                    .put("payout_status", status)
                    .put("payout_schedule_date", payDay)
                    .put("penalty", JSONObject().put("penalized_task_count", period.penalized.size)))
                .put("driver", driversJson(period))
                .put("task_type", taskTypesJson(period))
                .put("tasklist", JSONObject().put("batch_offset", 0).put("next_batch_offset", JSONObject.NULL)
                    .put("total_record", tasks.length()).put("data", tasks)))
        }
    }

    route("GET", "$v2/bonus") { call ->
        withWorker(call) { worker ->
            val period = call.period(worker)
            val data = JSONArray()
            period.bonuses.forEach {
                data.put(JSONObject().put("id", it.id).put("amount", money(it.amountCents))
                    .put("creation_time", it.createdAt.atOffset(ZoneOffset.UTC).format(isoOffset)))
            }
            Backend.json(JSONObject().put("batch_offset", 0).put("total_record", data.length())
                .put("subtitle", "${data.length()} bonuses · ${money(period.bonusCents)}").put("data", data))
        }
    }

    route("GET", "$v2/drivers") { call ->
        withWorker(call) { worker -> Backend.json(JSONObject().put("data", driversJson(call.period(worker)).getJSONArray("data"))) }
    }

    route("GET", "$v2/penalized_tasks") { call ->
        withWorker(call) { worker ->
            val period = call.period(worker)
            val zone = call.record()?.second ?: ZoneOffset.UTC
            val data = JSONArray().also { array -> period.penalized.forEach { array.put(taskJson(it, zone)) } }
            Backend.json(JSONObject().put("subtitle", "${data.length()} tasks failed verification").put("data", data))
        }
    }

    route("GET", "$v2/bonus_detail") { call ->
        withWorker(call) { worker ->
            val bonus = synchronized(state.bonuses) { state.bonuses.firstOrNull { it.id == call.query("bonus_id") && it.workerId in state.driversOf(worker.id) } }
                ?: return@withWorker Backend.error(404, "Unknown bonus", "No bonus ${call.query("bonus_id")}")
            val (status, payDay) = payout(bonus.createdAt.atOffset(ZoneOffset.UTC).toLocalDate(), ZoneOffset.UTC, Instant.now())
            Backend.json(JSONObject()
                .put("payout_status", status)
                .put("payout_schedule_date", payDay)
                .put("bonus_id", bonus.id)
                .put("issued_date", bonus.createdAt.atOffset(ZoneOffset.UTC).format(isoOffset))
                .put("earnings", money(bonus.amountCents))
                .put("category", bonus.category)
                .put("granter", bonus.granter)
                .put("notes", bonus.notes))
        }
    }

    route("GET", "$v2/task_earnings_detail") { call ->
        withWorker(call) { worker ->
            val task = fleet.task(call.query("task_id").orEmpty())?.takeIf { it.status == "completed" && it.workerId in state.driversOf(worker.id) }
                ?: return@withWorker Backend.error(404, "Unknown task", "No completed task ${call.query("task_id")}")
            val earned = Earned(task, fleet.vehicle(task.vehicleId), state.penalties[task.id])
            val (status, payDay) = payout(earned.at.atOffset(ZoneOffset.UTC).toLocalDate(), ZoneOffset.UTC, Instant.now())
            Backend.json(JSONObject()
                .put("payout_status", status)
                .put("payout_schedule_date", payDay)
                .put("task_id", task.id)
                .put("plate_number", earned.vehicle?.plate)
                .put("task_type", task.type)
                .put("vehicle_type", earned.vehicle?.type)
                .put("end_time", earned.at.atOffset(ZoneOffset.UTC).format(isoOffset))
                .put("effective_earnings", money(earned.effective))
                .put("potential_earnings", money(earned.potential))
                .put("adjustments", earned.penalty?.let {
                    JSONObject().put("amount", money(earned.effective - earned.potential)).put("reasons", JSONArray().put(it.description))
                } ?: JSONObject.NULL))
        }
    }
}
