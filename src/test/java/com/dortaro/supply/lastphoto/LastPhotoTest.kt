/*
 * Checks the last-photo screen built through its scope with the shared test app's dependencies.
 * The router is built, attached to the activity's host, then pushed on the screen stack, in that
 * order. The test waits for relative-time text, checks that the bike's last-photo request was
 * made, and taps the single clickable node to close the screen, which empties the stack.
 */
package com.dortaro.supply.lastphoto

import android.content.Context
import android.view.ViewGroup
import androidx.compose.ui.test.hasClickAction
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
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LastPhotoTest {
    /**
     * An empty rule: the composition comes from the test app's activity, and the rule only finds
     * and drives its nodes.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val app = TestApp()

    /**
     * JUnit builds a new instance, and so a new TestApp, for each test; this shuts that app down
     * after its test, even when the test fails.
     */
    @After fun tearDown() = app.shutdown()

    /** Pushed as the map pushes it for a vehicle: when its last photo was taken, then close. */
    @Test
    fun showsWhenTheLastPhotoWasTakenAndCloses() {
        val router = LastPhotoScopeImpl(object : LastPhotoScopeImpl.Dependencies {
            override fun lastPhotoBikeIdString() = "bike-1"
            override fun context(): Context = app.activity
            override fun viewGroup(): ViewGroup = app.activity.host.view
            override fun supplyNetworkManager(): SupplyNetworkManager = app.network
            override fun supplyOneDataStoreController(): SupplyOneDataStoreController = app.store
            override fun screenStack(): ScreenStack = app.screenStack
            override fun ribActivity(): RibActivity = app.activity
        }).router()
        app.activity.host.attach(router)
        app.screenStack.push(router, null)

        app.awaitText(compose, " ago")
        compose.onNodeWithText("Photo taken").assertExists()
        assertTrue("GET /api/supply/v1/bikes/bike-1/last_photo" in app.paths())

        // onNode fails unless exactly one node has a click action, so the close control must be
        // the only clickable node on screen.
        compose.onNode(hasClickAction()).performClick()
        app.awaitTrue(compose) { app.screenStack.size() == 0 }
        assertEquals(0, app.screenStack.size())
    }
}
