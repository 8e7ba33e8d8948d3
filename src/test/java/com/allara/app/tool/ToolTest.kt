/*
 * Builds ToolScopeImpl with every dependency taken from the EarningsTestApp fixture, attaches its
 * router, and hosts the presenter's composable as the home screen of app.screenStack. The test
 * then taps buttons and polls the screen stack size and the requests the app recorded. The
 * experiments controller is the one object shared by the scope and the test, so flag writes made
 * in the test reach the screen between taps.
 */
package com.allara.app.tool

import android.content.Context
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.batteryaudit.installBackCamera
import com.dortaro.supply.app.protodatastore.SupplyExperimentDataStoreController
import com.dortaro.supply.app.datastore.SupplyExperimentManager
import com.dortaro.supply.app.protodatastore.SupplyExperimentRepository
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.app.protodatastore.supplyOneAppDataStore
import com.dortaro.supply.earnings.EarningsTestApp
import com.dortaro.supply.foundation.amplitude.setup.TaskBottomSheetEventsManager
import com.dortaro.supply.foundation.datastore.getDataStore
import com.dortaro.supply.foundation.platform.PermissionManager
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.buildViewProvider
import com.dortaro.supply.location.LocationProvider
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider
import com.uber.rib.core.RibActivity
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The tool screen as home shows it (its composable as the home screen): "Payouts" opens earnings
 * v1 or v2 by the experiment flag, "Battery audit" opens the audit, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ToolTest {
    /**
     * The empty rule starts no activity of its own; it only finds and waits on the composition
     * that the ComposeView below puts into app.activity.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var app: EarningsTestApp
    /**
     * Kept as a field so the test flips the earnings flag on the same controller the scope reads.
     */
    private lateinit var experiments: SupplyExperimentDataStoreController

    @Before
    fun setUp() {
        app = EarningsTestApp()
        val context: Context = app.context
        // the audit opens its scanner on the device's back camera
        installBackCamera(context)
        experiments = SupplyExperimentDataStoreController(
            context, SupplyExperimentManager(context.getDataStore()), SupplyExperimentRepository(context.supplyOneAppDataStore)
        )
        val scope = ToolScopeImpl(object : ToolScopeImpl.Dependencies {
            override fun context(): Context = app.activity
            override fun viewGroup(): ViewGroup = app.activity.host.view
            override fun supplyNetworkManager(): SupplyNetworkManager = app.network
            override fun supplyExperimentDataStoreController() = experiments
            override fun supplyOneDataStoreController(): SupplyOneDataStoreController = app.store
            override fun taskBottomSheetEventsManager() = TaskBottomSheetEventsManager()
            override fun permissionManager() = object : PermissionManager {
                // Grants every permission at once, so no flow stops at a permission prompt.
                override fun requestPermission(permission: String, callback: (Boolean) -> Unit) = callback(true)
            }
            override fun screenStack(): ScreenStack = app.screenStack
            override fun locationProvider() = LocationProvider(context, app.store)
            override fun iBottomBarViewProvider(): IBottomBarViewProvider = app.bottomBar
            override fun ribActivity(): RibActivity = app.activity
            // EmptyCoroutineContext adds no dispatcher or Job of its own.
            override fun coroutineContext(): CoroutineContext = EmptyCoroutineContext
        })
        app.activity.host.attach(scope.router())
        // A ComposeView needs lifecycle and saved-state owners in its view tree before it can
        // compose. They are set here because the view is built before the screen stack attaches
        // it.
        val home = ComposeView(app.activity).apply {
            setViewTreeLifecycleOwner(app.activity)
            setViewTreeSavedStateRegistryOwner(app.activity)
            setContent { scope.presenter().composable() }
        }
        // Home becomes the bottom of the stack, so a size of 1 means only home and 2 means one
        // screen pushed over it.
        app.screenStack.replaceHome(home.buildViewProvider(), "home", null, null)
    }

    @After
    fun tearDown() = app.shutdown()

    @Test
    fun buttonsOpenEarningsByFlagAndBatteryAudit() {
        // The flag is written before "Payouts" is first tapped, so the first round takes the v1
        // path.
        runBlocking { experiments.saveEnableEarningsV2(false) }
        app.awaitText(compose, "Payouts")
        compose.onNodeWithText("Payouts").performClick()
        // One request to the v1 summary path shows that earnings v1 opened, and opened once.
        app.awaitTrue(compose) { app.requests("/v1/earnings/earnings_summary").size == 1 }
        assertEquals(2, app.screenStack.size())
        app.screenStack.handleBackPress()
        // Waits until home is alone again; otherwise the next tap could land while the earnings
        // screen is still up.
        app.awaitTrue(compose) { app.screenStack.size() == 1 }

        // Rewrites the same controller, so the next tap must read the new value and open v2.
        runBlocking { experiments.saveEnableEarningsV2(true) }
        app.awaitText(compose, "Payouts")
        compose.onNodeWithText("Payouts").performClick()
        app.awaitTrue(compose) { app.requests("/v2/earnings/summary").size == 1 }
        assertEquals(2, app.screenStack.size())
        app.screenStack.handleBackPress()
        app.awaitTrue(compose) { app.screenStack.size() == 1 }

        app.awaitText(compose, "Battery audit")
        compose.onNodeWithText("Battery audit").performClick()
        app.awaitTrue(compose) { app.screenStack.size() == 2 }
        // The v1 count is cumulative and still 1, so neither the v2 round nor the audit called the
        // v1 summary.
        assertEquals(1, app.requests("/v1/earnings/earnings_summary").size)
    }
}
