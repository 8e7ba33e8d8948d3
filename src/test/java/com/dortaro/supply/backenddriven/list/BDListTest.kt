/*
 * Shows a backend-driven list page on Robolectric and leaves it. The page is parsed from JSON and
 * handed to the list's scope. Its router is attached to the test app's host and pushed on the
 * screen stack. The test waits for the page's texts, then clicks the page's only clickable node
 * and expects the stack to empty.
 */
package com.dortaro.supply.backenddriven.list

import android.view.ViewGroup
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dortaro.supply.app.network.NetworkModule
import com.dortaro.supply.app.network.response.backenddriven.BDListPage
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
class BDListTest {
    /**
     * An empty compose rule launches no activity of its own, so it only finds nodes in what the
     * test app's activity already composes.
     */
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * JUnit makes a new instance for each test method, so each test gets its own app, which
     * tearDown shuts down.
     */
    private val app = TestApp()

    @After fun tearDown() = app.shutdown()

    /** A served page, parsed as the app parses it, shows its title and sections; back closes it. */
    @Test
    fun showsThePageSectionsAndGoesBack() {
        // The Moshi from the app's own network module reads the snake_case keys such as
        // leading_text; the !! stops the test at once if parsing yields null.
        val page = NetworkModule().providesMoshi().adapter(BDListPage::class.java).fromJson("""
            {"title": "Vehicle information", "list": {"sections": [
              {"id": "s1", "type": "List", "header": {"text": {"value": "Battery"}}, "components": [
                {"type": "ContentRow", "elements": {"id": "c1", "leading_text": {"value": "Charge"}, "trailing_text": {"value": "64%"}}},
                {"type": "TextRow", "elements": {"id": "t1", "text": {"value": "Swapped yesterday"}}}]}]}}
        """)!!
        val router = BDListScopeImpl(object : BDListScopeImpl.Dependencies {
            override fun bDListListBDListPage() = page
            // The list draws into the host's view, the same one the router is attached to below.
            override fun viewGroup(): ViewGroup = app.activity.host.view
            override fun ribActivity(): RibActivity = app.activity
            override fun supplyOneDataStoreController(): SupplyOneDataStoreController = app.store
            override fun screenStack(): ScreenStack = app.screenStack
        }).router()
        app.activity.host.attach(router)
        app.screenStack.push(router, null)

        app.awaitText(compose, "Vehicle information")
        listOf("Battery", "Charge", "64%", "Swapped yesterday").forEach { compose.onNodeWithText(it).assertExists() }

        // onNode demands exactly one match, so this throws if the page shows any clickable node
        // besides the one that goes back.
        compose.onNode(hasClickAction()).performClick()
        app.awaitTrue(compose) { app.screenStack.size() == 0 }
        // The await above only waits; this assertion fails with the expected and actual sizes.
        assertEquals(0, app.screenStack.size())
    }
}
