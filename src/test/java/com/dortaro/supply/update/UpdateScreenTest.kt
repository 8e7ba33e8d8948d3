package com.dortaro.supply.update

import android.view.ViewGroup
import androidx.compose.ui.test.assertHasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.home.TestApp
import com.uber.rib.core.RibActivity
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Nothing in the app creates the update scope yet; built as a parent scope would build it, its
 * router attached and its view pushed, the screen composes from the stored theme.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateScreenTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = TestApp()

    @After fun tearDown() = app.shutdown()

    @Test
    fun scopeBuildsTheRouterAndTheScreenComposes() {
        val router = UpdateScopeImpl(object : UpdateScopeImpl.Dependencies {
            override fun viewGroup(): ViewGroup = app.activity.host.view
            override fun supplyOneDataStoreController(): SupplyOneDataStoreController = app.store
            override fun ribActivity(): RibActivity = app.activity
        }).router()
        app.activity.host.attach(router)
        app.screenStack.push(router, null)

        app.awaitText(compose, "Please update")
        compose.onNodeWithText("Update").assertHasClickAction()
    }
}
