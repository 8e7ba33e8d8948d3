/*
 * Builds the earnings screens on an EarningsTestApp seeded with three completed tasks: a deploy a
 * minute ago and two battery swaps on one day of the previous week. Each test opens the summary or
 * the history scope and pushes its router. It then checks the screen text and the query parameters
 * of the requests the app recorded. The failure tests shut the backend down after the first load
 * and check the error toast and the loading flags.
 */
package com.dortaro.supply.earnings

import android.view.ViewGroup
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.earnings.history.EarningsHistoryInteractor
import com.dortaro.supply.earnings.history.EarningsHistoryScopeImpl
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider
import com.uber.rib.core.RibActivity
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Earnings v1 as the tool screen opens it (on the back stack): the summary of a preset period and
 * the history of its days, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class EarningsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var app: EarningsTestApp
    /**
     * The system zone both places the seeded tasks and formats the expected titles, so the two
     * agree.
     */
    private val zone = ZoneId.systemDefault()
    /**
     * This week's Monday minus 4 days is always the Thursday of the previous week, whatever today
     * is.
     */
    private val lastWeekDay = LocalDate.now(zone).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusDays(4)
    /** [lastWeekDay] as the history list titles its row. */
    private val lastWeekDayTitle = lastWeekDay.format(DateTimeFormatter.ofPattern("EEE, MMM d", Locale.US))

    @Before
    fun setUp() {
        app = EarningsTestApp()
        // One minute old, so it falls in the default last_24_hours preset; only this task shows
        // there.
        app.completeTask("deploy-now", "VehicleDeployTask", Instant.now().minusSeconds(60), "$4.00")
        // Two swaps at 9:00 and 11:00 on the same day, for vehicles 7 and 8. Summed, they show as
        // "2 · $5.00", and the day's detail lists SC107 and SC108.
        app.completeTask("swap-1", "BatterySwapTask", lastWeekDay.atTime(9, 0).atZone(zone).toInstant(), "$2.50", vehicle = 7)
        app.completeTask("swap-2", "BatterySwapTask", lastWeekDay.atTime(11, 0).atZone(zone).toInstant(), "$2.50", vehicle = 8)
    }

    @After
    fun tearDown() = app.shutdown()

    private fun openEarnings(): EarningsRouter {
        val router = EarningsScopeImpl(object : EarningsScopeImpl.Dependencies {
            // True, as when the tool screen opens earnings on the back stack.
            override fun earningsFromBackStackBoolean() = true
            override fun supplyNetworkManager(): SupplyNetworkManager = app.network
            override fun supplyOneDataStoreController(): SupplyOneDataStoreController = app.store
            override fun viewGroup(): ViewGroup = app.activity.host.view
            override fun screenStack(): ScreenStack = app.screenStack
            override fun iBottomBarViewProvider(): IBottomBarViewProvider = app.bottomBar
            override fun ribActivity(): RibActivity = app.activity
        }).router()
        // Pushed with its interactor's childListener, as the host app pushes it.
        app.push(router, router.interactor.childListener)
        return router
    }

    /** The history of every task type in the week of [lastWeekDay], as "View all" opens it. */
    private fun openHistory(): EarningsHistoryScopeImpl {
        // Monday of lastWeekDay's week at midnight in zone. The range below ends 7 × 86400 − 1
        // seconds later, at 23:59:59 on that Sunday.
        val from = lastWeekDay.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).atStartOfDay(zone).toInstant()
        val scope = EarningsHistoryScopeImpl(object : EarningsHistoryScopeImpl.Dependencies {
            override fun ribActivity(): RibActivity = app.activity
            override fun screenStack(): ScreenStack = app.screenStack
            override fun earningParamsEarningsHistoryInteractorParams() =
                EarningsHistoryInteractor.Params("*", from.toString(), from.plusSeconds(7 * 86_400L - 1).toString(), zone.id)
            override fun viewGroup(): ViewGroup = app.activity.host.view
            override fun supplyNetworkManager(): SupplyNetworkManager = app.network
            override fun supplyOneDataStoreController(): SupplyOneDataStoreController = app.store
        })
        val router = scope.router()
        app.push(router, router.interactor.childListener)
        return scope
    }

    @Test
    fun summaryShowsThePickedPreset() {
        openEarnings()
        app.awaitText(compose, "Vehicle Deploy")
        // The first summary request uses last_24_hours.
        assertEquals("last_24_hours", app.requests("earnings_summary").last().requestUrl!!.queryParameter("timeframe_preset"))
        compose.onAllNodesWithText("$4.00", substring = true).fetchSemanticsNodes().isNotEmpty().let(::assertTrue)

        // the calendar button (after the back button) opens the presets
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))[1].performClick()
        app.awaitText(compose, "Previous week")
        compose.onNodeWithText("Previous week").performClick()

        app.awaitText(compose, "Battery Swap")
        // After the pick, the last summary request uses last_week. Only the two swaps fall in it,
        // and the preset list has closed.
        assertEquals("last_week", app.requests("earnings_summary").last().requestUrl!!.queryParameter("timeframe_preset"))
        compose.onNodeWithText("2 · $5.00").assertExists()
        compose.onNodeWithText("Vehicle Deploy").assertDoesNotExist()
        compose.onNodeWithText("Previous week").assertDoesNotExist()
    }

    @Test
    fun historyListsTheDaysAndOpensOne() {
        openEarnings()
        app.awaitText(compose, "Vehicle Deploy")
        compose.onNodeWithText("Previous week").assertDoesNotExist()
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))[1].performClick()
        app.awaitText(compose, "Previous week")
        compose.onNodeWithText("Previous week").performClick()
        app.awaitText(compose, "Battery Swap")

        // "View all" opens the history of every task type in the period
        compose.onNodeWithText("View all").performClick()
        app.awaitText(compose, "All tasks")
        // single(): exactly one list request was sent.
        val list = app.requests("earnings_history_list").single().requestUrl!!
        assertEquals("*", list.queryParameter("task_type"))
        app.awaitText(compose, lastWeekDayTitle)

        // a day opens to its tasks, fetched once
        compose.onNodeWithText(lastWeekDayTitle).performClick()
        app.awaitText(compose, "SC107")
        compose.onNodeWithText("SC108").assertExists()
        // single() also checks that the day's tasks were fetched once and for all task types.
        assertEquals("*", app.requests("earnings_history_detail").single().requestUrl!!.queryParameter("task_type"))
    }

    /** A fetch that never reaches the server ends the loading and says so. */
    @Test
    fun failedFetchEndsTheLoading() {
        val router = openEarnings()
        app.awaitText(compose, "Vehicle Deploy")
        // After the first load the backend stops, so the next fetch cannot connect.
        app.backend.shutdown()
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))[1].performClick()
        app.awaitText(compose, "Previous week")
        compose.onNodeWithText("Previous week").performClick()

        // Polled, because the toast shows only after the failed request returns.
        app.awaitTrue(compose) { ShadowToast.getTextOfLatestToast() == app.context.getString(R.string.something_went_wrong) }
        // The failure must also end the summary's loading state.
        assertEquals(false, router.interactor.stateStream.current().isLoading)
    }

    /** A history fetch that never reaches the server ends the page loading and shows the empty view. */
    @Test
    fun failedHistoryFetchShowsTheEmptyView() {
        openEarnings()
        app.awaitText(compose, "Vehicle Deploy")
        app.backend.shutdown()
        compose.onNodeWithText("View all").performClick()

        // The history's empty view shows when its first page fails.
        app.awaitText(compose, app.context.getString(R.string.empty_earnings_title))
    }

    /** A day's fetch that never reaches the server ends the detail loading. */
    @Test
    fun failedDayFetchEndsTheDetailLoading() {
        // Opens the history directly, without going through the summary.
        val history = openHistory()
        app.awaitText(compose, lastWeekDayTitle)
        app.backend.shutdown()
        compose.onNodeWithText(lastWeekDayTitle).performClick()

        app.awaitTrue(compose) { ShadowToast.getTextOfLatestToast() == app.context.getString(R.string.something_went_wrong) }
        // The failed day fetch must clear the detail loading flag.
        assertEquals(false, history.earningsHistoryStateStateStream().current().isLoadingDetail)
    }
}
