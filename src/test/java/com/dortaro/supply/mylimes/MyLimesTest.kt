/*
 * Tests the my-tasks tab against the backend TestApp runs. Each test gets a fresh scope whose
 * router is attached and whose composable is shown as home, then drives tabs, paging, card actions
 * and pushed screens through Compose. The paging checks depend on the page size of 10 saved in
 * setup, which fixes the offsets 0, 10 and 20.
 */
package com.dortaro.supply.mylimes

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import com.dortaro.stub.backend.fleet
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.TaskBottomSheetEventsManager
import com.dortaro.supply.foundation.platform.PermissionManager
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.home.TestApp
import com.dortaro.supply.mylimes.core.MyLimesRouter
import com.dortaro.supply.mylimes.core.MyLimesScopeImpl
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider
import com.uber.rib.core.RibActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The my-tasks tab as home attaches it (router attached, its composable shown), against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MyLimesTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = TestApp()
    /**
     * Set in attachMyTasks and kept so a test can call the interactor's refreshScreen directly.
     */
    private lateinit var router: MyLimesRouter

    @Before
    fun attachMyTasks() {
        // the page size bootstrap stores (other tests may have stored another)
        runBlocking { app.store.saveMyLimesPagingLimit(10) }
        // Every permission request is granted at once by calling back with true.
        val scope = MyLimesScopeImpl(object : MyLimesScopeImpl.Dependencies {
            override fun context(): Context = app.activity
            override fun viewGroup(): ViewGroup = app.activity.host.view
            override fun supplyNetworkManager(): SupplyNetworkManager = app.network
            override fun supplyOneDataStoreController(): SupplyOneDataStoreController = app.store
            override fun taskBottomSheetEventsManager() = TaskBottomSheetEventsManager()
            override fun permissionManager() = object : PermissionManager {
                override fun requestPermission(permission: String, callback: (Boolean) -> Unit) = callback(true)
            }
            override fun screenStack(): ScreenStack = app.screenStack
            // the bottom bar is home's; my tasks only draws it
            override fun iBottomBarViewProvider() = object : IBottomBarViewProvider {
                override fun view(): @Composable () -> Unit = {}
                override fun updateRequestId(id: String) {}
            }
            override fun ribActivity(): RibActivity = app.activity
        })
        router = scope.router()
        app.activity.host.attach(router)
        app.showAsHome(scope.presenter().composable)
    }

    @After fun tearDown() = app.shutdown()

    /** The shown page's list (the help sheet's, hidden, comes after it). */
    private fun list() = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).onFirst()

    /**
     * The URL of each recorded request whose path ends with the completed-tab endpoint, kept as a
     * URL so its query parameters can be read; the !! assumes every recorded request has one.
     */
    private fun completedRequests() = app.backend.requests.map { it.requestUrl!! }.filter { it.encodedPath.endsWith("/my_tasks/completed") }

    /** The tab titles come only with tab_info; they used to be dropped for tabs not loaded yet. */
    @Test
    fun tabsShowTheirTitlesAndTasks() {
        app.awaitText(compose, "VehicleRetrieval SC101")
        // All three tab titles must exist once the first task shows, not only the open tab's.
        for (title in listOf("Reserved", "In progress", "Completed")) compose.onNodeWithText(title).assertExists()
        compose.onNodeWithText("My tasks").assertExists()
    }

    @Test
    fun completedTabPagesOlderTasksAndKeepsItsSectionsOnRefresh() {
        app.awaitText(compose, "Completed")
        compose.onNodeWithText("Completed").performClick()
        app.awaitText(compose, "2026-12-01")
        // the list pages on as it is scrolled, down to the oldest day
        app.awaitTrue(compose) {
            list().performTouchInput { swipeUp() }
            compose.onAllNodesWithText("2026-11-07").fetchSemanticsNodes().isNotEmpty()
        }
        // With a page size of 10 the first three distinct offsets asked for are 0, 10 and 20;
        // distinct drops repeated requests for the same page.
        assertEquals(listOf("0", "10", "20"), completedRequests().map { it.queryParameter("offset") }.distinct().take(3))

        // a refresh (as after a pushed screen is popped) builds a new pager: its first page has its
        // section headers again
        router.interactor.refreshScreen()
        // Two offset-0 requests, the first load and the one after refreshScreen, show the pager
        // was rebuilt rather than continued.
        app.awaitTrue(compose) { completedRequests().count { it.queryParameter("offset") == "0" } == 2 }
        compose.onNodeWithText("Completed").performClick()
        app.awaitTrue(compose) {
            // Swiping back to the top until the 2026-12-01 header is found shows the new first
            // page drew its section headers.
            list().performTouchInput { swipeDown() }
            compose.onAllNodesWithText("2026-12-01").fetchSemanticsNodes().isNotEmpty()
        }
    }

    /** A page load that never reaches the server (connection lost) ends that page's loading, not the app. */
    @Test
    fun aLostConnectionWhilePagingCompletedTasksDoesNotCrash() {
        val crashes = mutableListOf<Throwable>()
        // Exceptions escaping to the main thread are collected instead of ending the run; the
        // original handler is put back in finally so later tests are unaffected.
        val main = Thread.currentThread()
        val handler = main.uncaughtExceptionHandler
        main.setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            app.awaitText(compose, "Completed")
            compose.onNodeWithText("Completed").performClick()
            app.awaitText(compose, "2026-12-01")
            // Stopping the backend makes every later request fail to connect.
            app.backend.shutdown()
            // scrolling on asks for the next page, which fails to connect
            repeat(8) {
                list().performTouchInput { swipeUp() }
                app.awaitTrue(compose) { true }
                // The pause gives each page request time to fail before the next swipe.
                Thread.sleep(200)
            }
            app.awaitTrue(compose) { true }
            // An empty list means no failed page load reached the main thread as an uncaught
            // exception.
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            main.uncaughtExceptionHandler = handler
        }
    }

    @Test
    fun cardActionsRingUnreserveAndStart() {
        // The task object is read again after Cancel reservation, so the check below sees its
        // status change on the backend.
        val task = app.backend.fleet.task("task-1")!!
        app.awaitText(compose, "VehicleRetrieval SC101")
        compose.onNodeWithText("VehicleRetrieval SC101").performClick()
        app.awaitText(compose, "Ring")
        compose.onNodeWithText("Ring").performClick()
        app.awaitTrue(compose) { app.backend.fleet.vehicle("bike-1")!!.rings == 1 }

        compose.onNodeWithText("VehicleRetrieval SC101").performClick()
        app.awaitText(compose, "Cancel reservation")
        compose.onNodeWithText("Cancel reservation").performClick()
        app.awaitTrue(compose) { task.status == "open" }
        // the list is reloaded without the task
        app.awaitTrue(compose) {
            // The wait needs the task gone and the In progress tab still drawn, so an empty or
            // half-drawn screen does not pass.
            compose.onAllNodesWithText("VehicleRetrieval SC101").fetchSemanticsNodes().isEmpty() &&
                compose.onAllNodesWithText("In progress").fetchSemanticsNodes().isNotEmpty()
        }

        compose.onNodeWithText("In progress").performClick()
        app.awaitText(compose, "BatterySwap SC102")
        compose.onNodeWithText("BatterySwap SC102").performClick()
        app.awaitText(compose, "Unlock battery")
        compose.onNodeWithText("Unlock battery").performClick()
        // Unlock battery on the in-progress BatterySwap card posts to task-2's start endpoint.
        app.awaitTrue(compose) { "POST /api/supply/v1/tasks/task-2/start" in app.paths() }
    }

    @Test
    fun reportBrokenPushesMarkBrokenAndBackRefreshes() {
        app.awaitText(compose, "VehicleRetrieval SC101")
        compose.onNodeWithText("VehicleRetrieval SC101").performClick()
        app.awaitText(compose, "Report broken")
        compose.onNodeWithText("Report broken").performClick()
        // the mark-broken screen is pushed and its RIB loads the vehicle
        app.awaitTrue(compose) { app.screenStack.size() == 2 && "GET /api/supply/v1/mark_broken/vehicle_info" in app.paths() }

        // Tab-info loads are counted before the pop, so any later increase comes from the refresh
        // after returning to the tab.
        val tabInfoLoads = app.paths().count { it.endsWith("/my_tasks/tab_info") }
        app.screenStack.pop()
        app.awaitTrue(compose) { app.paths().count { it.endsWith("/my_tasks/tab_info") } > tabInfoLoads }
    }
}
