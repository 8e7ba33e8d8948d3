/*
 * Runs the mark-missing screen the way my tasks pushes it: its router is attached to the
 * activity's host and pushed, then a reason and a description are entered. Submit is expected to
 * pop the screen and leave exactly one missing report for bike-2 on the backend.
 */
package com.dortaro.supply.markmissing

import android.content.Context
import android.view.ViewGroup
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.dortaro.stub.backend.taskFeatures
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
class MarkMissingTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = TestApp()

    @After fun tearDown() = app.shutdown()

    /** Pushed as my tasks push it: pick a reason, describe, submit; the report is kept and the screen closes. */
    @Test
    fun reasonAndNoteAreReportedAndTheScreenCloses() {
        // Unlike mark broken, no permission manager is supplied; the bike id chosen here fixes
        // which vehicle's reports are read at the end.
        val router = MarkMissingScopeImpl(object : MarkMissingScopeImpl.Dependencies {
            override fun context(): Context = app.activity
            override fun screenStack(): ScreenStack = app.screenStack
            override fun supplyNetworkManager(): SupplyNetworkManager = app.network
            override fun supplyOneDataStoreController(): SupplyOneDataStoreController = app.store
            override fun viewGroup(): ViewGroup = app.activity.host.view
            override fun ribActivity(): RibActivity = app.activity
            override fun markMissingBikeIDString() = "bike-2"
        }).router()
        app.activity.host.attach(router)
        app.screenStack.push(router, null)

        // The Missing reason heading shows the screen has drawn before any option is tapped.
        app.awaitText(compose, "Missing reason")
        compose.onNodeWithText("Inside a building or behind a wall").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Behind the gate of no. 12")
        // Submit may sit below the text field, so it is scrolled into view before the click.
        compose.onNodeWithText("Submit").performScrollTo().performClick()

        // Size 0 means submitting closed the screen itself.
        app.awaitTrue(compose) { app.screenStack.size() == 0 }
        val report = app.backend.taskFeatures.reportsOf("bike-2", "missing").single()
        // The option's label is what is tapped, but the report stores its key,
        // indoor_or_behind_gate; the typed text goes under description.
        assertEquals("indoor_or_behind_gate", report.fields.getString("reason"))
        assertEquals("Behind the gate of no. 12", report.fields.getString("description"))
    }
}
