/*
 * Drives the onsite repair report screen end to end under Robolectric against a TestApp. Each test
 * calls open, which puts a placeholder home on the screen stack, builds the report scope from the
 * app's parts, attaches its router to the activity host and pushes its view on top. The stack
 * therefore starts with two entries, so a size of 1 means the report popped itself and 2 means it
 * stayed. Tests act through the Compose rule and then check the stack size, the report the backend
 * recorded, or the report state stream.
 */
package com.dortaro.supply.onsite_repair.report

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.dortaro.stub.backend.taskFeatures
import com.dortaro.supply.app.network.ApiEndpoint
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.testNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.OnsiteRepairEventsManager
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.buildViewProvider
import com.dortaro.supply.home.TestApp
import com.dortaro.supply.onsite_repair.report.callbacks.CoreFlowEventCallback
import com.uber.rib.core.RibActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RepairReportTest {
    /**
     * An empty rule hosts no content of its own; it finds the composition the activity builds once
     * the report view is pushed.
     */
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * JUnit makes a new instance per test method, so each test gets a fresh app, shut down after
     * it.
     */
    private val app = TestApp()

    @After fun tearDown() = app.shutdown()

    /**
     * Returns the scope so tests can read its state stream; a test can pass another network
     * manager to send the screen's requests elsewhere.
     */
    private fun open(network: SupplyNetworkManager = app.network): RepairReportScopeImpl {
        // the core flow sits below the report, as home is below everything
        app.screenStack.replaceHome(FrameLayout(app.activity).buildViewProvider(), "core flow", null, null)
        val scope = RepairReportScopeImpl(object : RepairReportScopeImpl.Dependencies {
            override fun supplyNetworkManager(): SupplyNetworkManager = network
            override fun supplyOneDataStoreController(): SupplyOneDataStoreController = app.store
            override fun onsiteRepairEventsManager() = OnsiteRepairEventsManager()
            override fun context(): Context = app.activity
            override fun coreFlowEventCallback() = CoreFlowEventCallback()
            override fun screenStack(): ScreenStack = app.screenStack
            override fun ribActivity(): RibActivity = app.activity
            override fun viewGroup(): ViewGroup = app.activity.host.view
            // The report is filed under this bike id, and the first test looks it up by "bike-4".
            override fun reportFormBikeIdString() = "bike-4"
            override fun reportFormLastThreeString() = "104"
        })
        val router = scope.router()
        app.activity.host.attach(router)
        // The interactor's backstack callback goes with the view, so back handling and
        // self-popping reach the report.
        app.screenStack.push(router.view.buildViewProvider(), "repair report", router.interactor.backstackCallback, null)
        return scope
    }

    /** The served form, one part marked serviced and a note; the report is kept and the flow goes home. */
    @Test
    fun servicedPartsAndNoteAreReported() {
        open()
        // The form arrives over the network, so the test waits for its first part before clicking
        // anything.
        app.awaitText(compose, "Front brake")
        compose.onNodeWithText("Front brake").performClick()
        // onNode fails unless exactly one node accepts text, which is the note field.
        compose.onNode(hasSetTextAction()).performTextInput("Pads replaced")
        // Submit may lie below the visible area, so it is scrolled into view before the click.
        compose.onNodeWithText("Submit").performScrollTo().performClick()

        app.awaitTrue(compose) { app.screenStack.size() == 1 }
        // single() fails if the submit stored no report, or more than one.
        val report = app.backend.taskFeatures.reportsOf("bike-4", "onsite_repair").single().fields
        assertEquals("fixed", report.getString("bike_state"))
        assertEquals("Pads replaced", report.getString("description"))
        assertEquals("[\"front_brake\"]", report.getJSONObject("form_selection").getJSONArray("fixed").toString())
        // The four parts left unclicked all land under no_fix_needed, so a part not marked counts
        // as needing no fix.
        assertEquals(4, report.getJSONObject("form_selection").getJSONArray("no_fix_needed").length())
    }

    /** A form fetch answered without a body (204) clears the spinner instead of loading forever. */
    @Test
    fun formWithoutBodyClearsTheSpinner() {
        val server = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(204)
            }
            start()
        }
        try {
            // The server's base URL is saved before the network manager is built and the scope
            // opened, so the form fetch goes to this server.
            ApiEndpoint.saveEndpointUrl(app.store, server.url("/").toString())
            val scope = open(testNetworkManager(app.context, app.store))
            // Requiring at least one request keeps the not-loading initial state, before any fetch
            // starts, from passing the check.
            app.awaitTrue(compose) { server.requestCount >= 1 && !scope.repairReportStateStateStream().current().isLoading }
            assertEquals(2, app.screenStack.size())
        } finally {
            // Shutting down in finally frees the server even when an assertion fails.
            server.shutdown()
        }
    }

    /** A submit that never reaches the server clears the spinner and says so. */
    @Test
    fun failedSubmitClearsTheSpinner() {
        val scope = open()
        app.awaitText(compose, "Front brake")
        // The form was loaded first, so only the submit runs into the stopped backend.
        app.backend.shutdown()
        compose.onNodeWithText("Submit").performScrollTo().performClick()

        app.awaitText(compose, "Something went wrong")
        assertEquals(false, scope.repairReportStateStateStream().current().isLoading)
        assertEquals(2, app.screenStack.size())
    }
}
