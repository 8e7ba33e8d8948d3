/*
 * Opens the cancel-task screen for a stub task, as the my tasks list does for an ongoing task, and
 * cancels it through the UI. The test picks a survey reason, types a note and confirms. It then
 * checks that the screen popped itself, that the stub backend received exactly one cancellation
 * with that reason key and comment, and that the fleet's task was left unassigned and open.
 */
package com.dortaro.supply.canceltask

import android.content.Context
import android.view.ViewGroup
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.dortaro.stub.backend.fleet
import com.dortaro.stub.backend.taskFeatures
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.home.TestApp
import com.uber.rib.core.RibActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CancelTaskTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = TestApp()

    @After fun tearDown() = app.shutdown()

    /** Pushed as my tasks push it for an ongoing task: the survey's reason and the typed note cancel it. */
    @Test
    fun surveyReasonAndNoteCancelTheTask() {
        val router = CancelTaskScopeImpl(object : CancelTaskScopeImpl.Dependencies {
            override fun context(): Context = app.activity
            override fun viewGroup(): ViewGroup = app.activity.host.view
            override fun supplyNetworkManager(): SupplyNetworkManager = app.network
            override fun supplyOneDataStoreController(): SupplyOneDataStoreController = app.store
            override fun screenStack(): ScreenStack = app.screenStack
            override fun ribActivity(): RibActivity = app.activity
            // The id must name a task the stub fleet holds, since the test looks it up afterwards.
            override fun cancelTaskIDString() = "task-2"
        }).router()
        app.activity.host.attach(router)
        app.screenStack.push(router, null)

        // The survey's reasons appear only after loading, so the test waits for one before
        // clicking it.
        app.awaitText(compose, "Cannot unlock")
        compose.onNodeWithText("Cannot unlock").performClick()
        // hasSetTextAction must match exactly one node, the note field.
        compose.onNode(hasSetTextAction()).performTextInput("Lock is jammed")
        compose.onNodeWithText("Confirm cancellation").performClick()

        // Confirming pops the screen itself, leaving the stack empty.
        app.awaitTrue(compose) { app.screenStack.size() == 0 }
        // single() fails if the backend recorded no cancellation or more than one.
        val cancellation = app.backend.taskFeatures.cancellations.single()
        // The clicked label "Cannot unlock" is sent as the reason key cannot_unlock.
        assertEquals(listOf("cannot_unlock"), cancellation.reasons)
        assertEquals("Lock is jammed", cancellation.comment)
        val task = app.backend.fleet.task("task-2")!!
        // A cancelled task loses its worker and goes back to open, so another worker can take it.
        assertNull(task.workerId)
        assertEquals("open", task.status)
    }
}
