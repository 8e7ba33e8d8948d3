/*
 * Drives earnings v2 under Robolectric against the test backend, checking what the Compose screens
 * show, which requests the app sends and which analytics events it logs. setUp builds an
 * EarningsTestApp (a logged-in worker, a started activity and a screen stack), seeds three
 * completed tasks and swaps Amplitude's default client for one that records every event into
 * events. Each test calls openEarnings first, then moves through the screens with click, which
 * waits for the text and scrolls it into view before tapping. tearDown stops the backend and
 * restores the device time zone, so the UTC default set in setUp does not leak into other test
 * classes.
 */
package com.dortaro.supply.earningsv2

import android.content.Context
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.dortaro.stub.backend.EarningsState
import com.dortaro.stub.backend.SessionState
import com.dortaro.stub.backend.earnings
import com.dortaro.stub.backend.session
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.earnings.EarningsTestApp
import com.dortaro.supply.earningsv2.manager.EarningsManagerRouter
import com.dortaro.supply.earningsv2.manager.EarningsManagerScopeImpl
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider
import com.uber.rib.core.RibActivity
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Earnings v2 as the tool screen opens it (the manager attached, its summary pushed), against the
 * backend stand-in: summary → picked week → task type → one day's transfer record, all drivers,
 * the daily screen and a task's info.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class EarningsV2Test {
    /**
     * An empty rule sets no content of its own; it finds the Compose views that the earnings RIBs
     * put into the activity EarningsTestApp starts.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Assigned in setUp, so each test gets a fresh backend, data store and activity.
     */
    private lateinit var app: EarningsTestApp
    /**
     * Taken in UTC to match the default zone setUp installs, so dates built here agree with the
     * dates the screens and queries use.
     */
    private val today = LocalDate.now(ZoneOffset.UTC)
    /**
     * previousOrSame gives this week's Monday, and five days earlier is always the Wednesday of
     * the week before; if today is Thursday, that is Monday three days back, then five more days.
     */
    private val previousWeekDay = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusDays(5)
    /**
     * Locale.US fixes the English day and month abbreviations, so the labels the tests match do
     * not depend on the machine's locale.
     */
    private val dayLabel = DateTimeFormatter.ofPattern("EEE, MMM d", Locale.US)
    /**
     * A copy-on-write list lets events be appended from whichever thread logs them while the test
     * thread reads them.
     */
    private val events = CopyOnWriteArrayList<Pair<String, JSONObject?>>()
    /**
     * Captured when the test instance is created, before setUp changes the default, so tearDown
     * can put it back.
     */
    private val deviceZone = TimeZone.getDefault()

    @Before
    fun setUp() {
        // Set before the app is built, so every local-time value the app computes is in UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        app = EarningsTestApp()
        // Two tasks finish in the current week, a minute and two minutes ago; their vehicle
        // numbers reappear in the row labels the tests look for, such as vehicle 5 in "Charge
        // SC105".
        app.completeTask("charge-now", "ScooterChargeTask", Instant.now().minusSeconds(60), "$3.00", vehicle = 5)
        app.completeTask("deploy-now", "VehicleDeployTask", Instant.now().minusSeconds(120), "$4.00", vehicle = 6)
        // The only task in the previous pay week, at 10:00 UTC on previousWeekDay, so it shows
        // only after that week is picked.
        app.completeTask("swap-prev", "BatterySwapTask", previousWeekDay.atTime(10, 0).toInstant(ZoneOffset.UTC), "$2.50", vehicle = 7)
        // Amplitude's default client, as the events managers reach it, records what is logged
        @Suppress("UNCHECKED_CAST")
        val instances = Amplitude::class.java.getDeclaredField("instances").apply { isAccessible = true }.get(null) as MutableMap<String, AmplitudeClient>
        // Replacing the map entry makes later lookups of the default instance return this
        // recorder; the backslash keeps Kotlin from reading $default_instance as a string
        // template.
        instances["\$default_instance"] = object : AmplitudeClient("\$default_instance") {
            override fun logEvent(eventType: String, eventProperties: JSONObject?) {
                // Events are kept in the order they were logged, so events.last finds the newest
                // event with a given name.
                events += eventType to eventProperties
            }
        }
    }

    @After
    fun tearDown() {
        // Stopping the backend ends the requests that are still queued before the next test starts
        // its own backend.
        app.shutdown()
        TimeZone.setDefault(deviceZone)
    }

    /** The manager as the tool screen attaches it: on the back stack, its summary pushed at once. */
    private fun openEarnings(): EarningsManagerRouter {
        // These are the dependencies the tool screen hands the manager; the network manager, store
        // and screen stack are EarningsTestApp's, so requests reach the test backend and screens
        // land in the host's view.
        val router = EarningsManagerScopeImpl(object : EarningsManagerScopeImpl.Dependencies {
            override fun context(): Context = app.activity
            override fun viewGroup(): ViewGroup = app.activity.host.view
            override fun earningsFromBackStackBoolean() = true
            override fun supplyNetworkManager(): SupplyNetworkManager = app.network
            override fun supplyOneDataStoreController(): SupplyOneDataStoreController = app.store
            override fun screenStack(): ScreenStack = app.screenStack
            override fun iBottomBarViewProvider(): IBottomBarViewProvider = app.bottomBar
            override fun ribActivity(): RibActivity = app.activity
            override fun coroutineContext(): CoroutineContext = EmptyCoroutineContext
        }).router()
        // Attaching under the host activates the manager, which is what pushes the summary;
        // without this call nothing is shown and every wait times out.
        app.activity.host.attach(router)
        return router
    }

    /**
     * awaitText both waits and scrolls a list to the text, so the node exists by the time it is
     * clicked.
     */
    private fun click(text: String) {
        app.awaitText(compose, text)
        // Matching is by substring and takes the first match; performScrollTo throws where no
        // scrollable parent exists, so its failure is ignored and the click still happens.
        compose.onAllNodesWithText(text, substring = true).onFirst().also { node -> runCatching { node.performScrollTo() } }.performClick()
    }

    @Test
    fun summaryPickedWeekTaskTypeAndDayDetail() {
        openEarnings()
        // "Deploy" comes from the current week's deploy task, so seeing it shows the first summary
        // has loaded.
        app.awaitText(compose, "Deploy")
        val prevMonday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(1)
        val short = DateTimeFormatter.ofPattern("MMM d", Locale.US)

        // the time picker lists the pay weeks; the picked one stays picked after its reload
        click("(Current)")
        // The week's label starts with its Monday as "MMM d" followed by " – ", so this picks the
        // previous week's entry in the time picker.
        click(prevMonday.format(short) + " – ")
        app.awaitText(compose, "Swap")
        // The last summary request is the reload for the picked week; its start_time_local_tz must
        // begin with that Monday's ISO date.
        val query = app.requests("/v2/earnings/summary").last().requestUrl!!
        assertTrue(query.queryParameter("start_time_local_tz")!!.startsWith(prevMonday.toString()))
        // The success event for that reload must carry the same week start, so the picked week is
        // what gets reported too.
        val success = events.last { it.first == "Earnings V2 Summary - Summary API - Success" }.second!!
        assertTrue(success.getString("start_time").startsWith(prevMonday.toString()))

        // a task type opens that type's summary for the picked week, a day of it the day's record
        click("Swap")
        app.awaitText(compose, "Swaps")
        val filtered = app.requests("/v2/earnings/summary").last().requestUrl!!
        // Opening a task type adds task_type to the summary query and keeps the picked week's
        // start.
        assertEquals("BatterySwapTask", filtered.queryParameter("task_type"))
        assertTrue(filtered.queryParameter("start_time_local_tz")!!.startsWith(prevMonday.toString()))
        // The previous week holds one task, on previousWeekDay, so that day's row opens its
        // transfer record.
        click(previousWeekDay.format(dayLabel))
        app.awaitText(compose, "Swap SC107")
        // single() also checks that exactly one transfer record request was sent; its id is "tr-"
        // followed by the day's ISO date.
        val record = app.requests("/v2/earnings/transfer_record").single().requestUrl!!
        assertEquals("tr-$previousWeekDay", record.queryParameter("transfer_record_id"))
        assertEquals("BatterySwapTask", record.queryParameter("task_type"))
    }

    @Test
    fun allDriversListsTheTeamAndOpensADriver() {
        // A second worker is added to the backend, and the team map makes it a member of
        // worker-1's team.
        app.backend.session.workers += SessionState.Worker("worker-2", "Sam", "Lee", "+15550111", "sam@example.com")
        app.backend.earnings.teams["worker-1"] = mutableSetOf("worker-2")
        // This task belongs to the second worker only, so it shows only in that worker's summary.
        app.completeTask("charge-sam", "ScooterChargeTask", Instant.now().minusSeconds(30), "$3.00", workerId = "worker-2", vehicle = 9)
        openEarnings()
        app.awaitText(compose, "Sam Lee")

        click("All drivers →")
        app.awaitText(compose, "All drivers")
        // Checks that the list was actually fetched from the drivers endpoint, not only that the
        // screen title rendered.
        app.awaitTrue(compose) { app.requests("/v2/earnings/drivers").isNotEmpty() }
        app.awaitText(compose, "Alex Rivera")
        click("Sam Lee")
        // Picking a driver reloads the summary with that worker's id as juicer_token.
        app.awaitTrue(compose) { app.requests("/v2/earnings/summary").last().requestUrl!!.queryParameter("juicer_token") == "worker-2" }
        app.awaitText(compose, "Charge")
        // The deploy task belongs to the logged-in worker, so it must be missing from the second
        // worker's summary.
        compose.onNodeWithText("Deploy").assertDoesNotExist()
    }

    @Test
    fun dailyTabsShowTheDaysEarningsThenItsSummary() {
        openEarnings()
        // Today's row opens the daily screen for the current day.
        click(today.format(dayLabel))
        app.awaitText(compose, "Deploy SC106")
        // The daily screen asks for exactly one transfer record, the one named after today's date.
        assertEquals("tr-$today", app.requests("/v2/earnings/transfer_record").single().requestUrl!!.queryParameter("transfer_record_id"))
        // the first tab lists the day's earnings, the second is the summary
        compose.onNodeWithText("Earnings").assertExists()
        click("Summary")
        app.awaitText(compose, "TASK TYPE")
        // Switching to the summary tab must hide the earnings list, so the deploy row is gone.
        compose.onNodeWithText("Deploy SC106").assertDoesNotExist()
    }

    @Test
    fun taskInfoShowsAPenalizedTasksAdjustment() {
        // The penalty is keyed by task id, so only the charge task's detail carries an adjustment.
        app.backend.earnings.penalties["charge-now"] = EarningsState.Penalty("Photo", "The photo did not show the vehicle")
        openEarnings()
        click(today.format(dayLabel))
        click("Charge SC105")
        app.awaitText(compose, "Adjustments")
        // The detail request names the tapped task by its id.
        assertEquals("charge-now", app.requests("/v2/earnings/task_earnings_detail").single().requestUrl!!.queryParameter("task_id"))
        // The adjustment equals the task's whole $3.00 payout, shown negative.
        compose.onNodeWithText("-$3.00").assertExists()
        compose.onNodeWithText("The photo did not show the vehicle").assertExists()
    }
}
