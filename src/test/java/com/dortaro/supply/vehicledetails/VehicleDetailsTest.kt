/*
 * Builds the vehicle details scope for bike "bike-1" titled "Scooter SC101", attaches its router
 * and pushes it straight onto the screen stack of a TestApp. The test waits for the details to
 * render and opens the report history to reach the last broken report. It then checks that both
 * bike endpoints were requested and that a back press through the router leaves the stack empty.
 */
package com.dortaro.supply.vehicledetails

import android.content.Context
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.home.TestApp
import com.uber.rib.core.RibActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VehicleDetailsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = TestApp()

    @After fun tearDown() = app.shutdown()

    /** Pushed as the map and core flow push it: details, then the last broken report; back pops it. */
    @Test
    fun showsDetailsAndBrokenReportThenGoesBack() {
        val router = VehicleDetailsScopeImpl(object : VehicleDetailsScopeImpl.Dependencies {
            override fun viewGroup(): ViewGroup = app.activity.host.view
            override fun ribActivity(): RibActivity = app.activity
            override fun screenStack(): ScreenStack = app.screenStack
            override fun supplyNetworkManager(): SupplyNetworkManager = app.network
            override fun supplyOneDataStoreController(): SupplyOneDataStoreController = app.store
            override fun context(): Context = app.activity
            // The id goes into the request paths checked below, and the title is the text the
            // screen shows.
            override fun vehicleDetailsBikeIdString() = "bike-1"
            override fun vehicleDetailsBikeTitleString() = "Scooter SC101"
        }).router()
        app.activity.host.attach(router)
        // This push overload takes the router itself rather than a view provider.
        app.screenStack.push(router, null)

        app.awaitText(compose, "SC101")
        compose.onNodeWithText("Scooter SC101").assertExists()
        compose.onNodeWithText("Battery").assertExists()

        // The broken report only shows after this tab is opened, so the test waits for its text
        // again.
        compose.onNodeWithText("Report history").performClick()
        app.awaitText(compose, "Front brake is loose")
        compose.onNodeWithText("brake, bell").assertExists()
        compose.onNodeWithText("Brake does not hold").assertExists()
        // containsAll ignores order and any other requests, so both endpoints must have been hit
        // for bike-1, whatever else was called.
        assert(app.paths().containsAll(listOf("GET /api/supply/v1/bikes/bike-1/details", "GET /api/supply/v1/bikes/bike-1/broken_report")))

        // The back press goes to the router, not the stack, and the check below expects that to
        // pop the screen.
        router.handleBackPress()
        app.awaitTrue(compose) { app.screenStack.size() == 0 }
        assertEquals(0, app.screenStack.size())
    }
}
