/*
 * Builds the home RIB as the root does after login: a HomeScopeImpl fed TestApp's network, store
 * and screen stack, plus a real LocationProvider and experiment store, whose router is attached
 * under the host and whose view becomes the screen stack's home entry. Tests act through the
 * scope's event stream (select) and read back through its state stream (shown), the recorded
 * request paths and the Compose tree. start must run before anything else in a test, because it
 * creates scope. tearDown ends the activity, so the RIBs detach, and then the backend.
 */
package com.dortaro.supply.home

import android.content.Context
import android.location.Location
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dortaro.stub.backend.session
import com.dortaro.supply.app.datastore.OneAppStorageManager
import com.dortaro.supply.app.datastore.SupplyExperimentManager
import com.dortaro.supply.app.network.NetworkModule
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyExperimentDataStoreController
import com.dortaro.supply.app.protodatastore.SupplyExperimentRepository
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.app.protodatastore.supplyOneAppDataStore
import com.dortaro.supply.foundation.datastore.getDataStore
import com.dortaro.supply.foundation.network.api.AsyncPhotoUploader
import com.dortaro.supply.foundation.platform.PermissionManager
import com.dortaro.supply.foundation.platform.rib.listeners.LogoutListener
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.buildViewProvider
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.tag
import com.dortaro.supply.home.bottombar.BottomBarItem
import com.dortaro.supply.location.LocationProvider
import com.allara.app.tool.ToolScope
import com.squareup.moshi.Moshi
import com.uber.rib.core.RibActivity
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Home as the root attaches it after login (HomeScopeImpl with the root's dependencies, router
 * attached, its view the screen stack's home entry), against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * JUnit creates a new HomeTest for each test method, so each test gets its own TestApp,
     * backend and logged-in worker.
     */
    private val app = TestApp()
    private val context: Context = app.context
    private val worker = app.backend.session.workers.first()
    /**
     * The same instance is handed to the scope, so flags written here are the ones home reads, and
     * values home saves can be read back here.
     */
    private val experiments = SupplyExperimentDataStoreController(
        context, SupplyExperimentManager(context.getDataStore()), SupplyExperimentRepository(context.supplyOneAppDataStore)
    )
    /**
     * Kept in a field so aMockLocationShowsTheWarning can reach the instance home uses.
     */
    private val locationProvider = LocationProvider(context, app.store)
    private lateinit var scope: HomeScopeImpl

    private fun start(enableTools: Boolean = false) {
        // The battery audit flag is written before the scope exists;
        // toolsTakeTheEarningsSlotWhenEnabled shows it turns on enableTools in home's state.
        runBlocking { experiments.saveEnableBatteryAudit(enableTools) }
        val moshi = NetworkModule().providesMoshi()
        scope = HomeScopeImpl(object : HomeScopeImpl.Dependencies {
            override fun context(): Context = app.activity
            override fun viewGroup(): ViewGroup = app.activity.host.view
            override fun oneAppStorageManager() = OneAppStorageManager(context.getDataStore())
            override fun supplyNetworkManager(): SupplyNetworkManager = app.network
            override fun supplyExperimentDataStoreController() = experiments
            override fun supplyOneDataStoreController(): SupplyOneDataStoreController = app.store
            override fun asyncPhotoUploader() = AsyncPhotoUploader()
            override fun permissionManager() = object : PermissionManager {
                // Every permission request is denied at once through the callback.
                override fun requestPermission(permission: String, callback: (Boolean) -> Unit) = callback(false)
            }
            override fun logoutListener() = object : LogoutListener {
                override fun logout() {}
            }
            override fun screenStack(): ScreenStack = app.screenStack
            override fun locationProvider() = locationProvider
            override fun moshi(): Moshi = moshi
            override fun ribActivity(): RibActivity = app.activity
            override fun coroutineContext() = EmptyCoroutineContext
        })
        val router = scope.router()
        app.activity.host.attach(router)
        // The interactor's backstack callback becomes the home entry's child listener, so back
        // presses at home reach it; the parent listener is null because nothing sits below home.
        app.screenStack.replaceHome(buildViewProvider(router.view), router.tag(), router.interactor.backstackCallback, null)
    }

    @After fun tearDown() = app.shutdown()

    /**
     * Feeds an item choice into home's event stream, as a bottom bar tap would.
     */
    private fun select(item: BottomBarItem) = scope.homeEventEventStream().notify(HomeEvent.ItemSelected(item))

    private fun shown(): BottomBarItem = scope.homeStateStateStream().current().selectedBottomBarItem

    @Test
    fun bottomBarSwitchesBetweenMapMyTasksEarningsToolsAndMenu() {
        start()
        app.awaitTrue(compose) { scope.mainViewProvider().content != null }
        // Kept as a reference so the last step can check that the map content object is reused.
        val map = scope.mainViewProvider().content

        select(BottomBarItem.TASKS)
        app.awaitText(compose, "VehicleRetrieval SC101")
        select(BottomBarItem.EARNINGS)
        // Only checks that earnings became selected and that some request path mentions earnings,
        // not what the screen shows.
        app.awaitTrue(compose) { shown() == BottomBarItem.EARNINGS && app.paths().any { "earnings" in it } }
        select(BottomBarItem.USER)
        app.awaitText(compose, "Alex Rivera")
        select(BottomBarItem.MAP)
        // === checks identity: going back to the map shows the same content object instead of a
        // rebuilt one.
        app.awaitTrue(compose) { shown() == BottomBarItem.MAP && scope.mainViewProvider().content === map }
    }

    @Test
    fun toolsTakeTheEarningsSlotWhenEnabled() {
        start(enableTools = true)
        app.awaitTrue(compose) { scope.homeStateStateStream().current().enableTools }
        select(BottomBarItem.TOOLS)
        app.awaitText(compose, "Tools")
    }

    @Test
    fun softBlockerShowsOnceAndItsTaxLinkOpensTheTaxForm() {
        // Set on the worker before start, so the first blocker fetch returns this soft blocker
        // with a deep link into the tax form.
        worker.blocker = JSONObject().put("title", "Tax information needed").put("body", "Add your tax details")
            .put("button_text", "Add tax details").put("type", "soft")
            .put("button_deep_link", "https://app.example/home_page/menu/user_profile/tax_info")
        start()
        app.awaitText(compose, "Tax information needed")
        compose.onNodeWithText("Add tax details").performClick()
        // the workflow opens the menu, then the account, then the tax form on top of it
        app.awaitTrue(compose) { shown() == BottomBarItem.USER && app.screenStack.size() == 3 }
        // A request to the tax profile endpoint shows the tax form actually loaded.
        assertTrue(app.paths().any { it.endsWith("/tax_profile") })

        // back on the map the blockers are fetched again, but a soft one is not shown twice
        app.screenStack.popTo(0)
        // The count is taken before going back to the map, so the wait below can expect exactly
        // one more fetch.
        val fetched = app.paths().count { it.endsWith("/blockers/blocker") }
        // Kept to compare by identity after the refetch.
        val shownSheet = scope.homeStateStateStream().current().genericBottomSheetState
        select(BottomBarItem.MAP)
        app.awaitTrue(compose) { app.paths().count { it.endsWith("/blockers/blocker") } == fetched + 1 }
        // Runs the looper and Compose ten more times, 50 ms apart, so a late sheet update would
        // land before the check.
        repeat(10) { app.awaitTrue(compose) { true }; Thread.sleep(50) }
        // The same sheet object is still in the state, so the refetched soft blocker was not shown
        // a second time.
        assertSame(shownSheet, scope.homeStateStateStream().current().genericBottomSheetState)
    }

    @Test
    fun bootstrapSettingsAreSaved() {
        // Flags are set before start, so home's bootstrap fetch returns them; JSONObject.put
        // returns the object, which allows the chain.
        app.backend.session.featureFlags.put("mylime_pagination_limit", 7).put("enable_one_scanner", true)
        start()
        app.awaitTrue(compose) {
            // Both flows are read once each time the condition runs, and both values must have
            // been saved.
            runBlocking { app.store.getMyLimesPagingLimit().first() == 7 && experiments.getEnableOneScanner().first() }
        }
    }

    @Test
    fun aMockLocationShowsTheWarning() {
        start()
        // Waits until the map content exists, so home is running before the location is emitted.
        app.awaitTrue(compose) { scope.mainViewProvider().content != null }
        // what the fused location client would report (it cannot run under Robolectric)
        @Suppress("UNCHECKED_CAST")
        val locations = LocationProvider::class.java.getDeclaredField("_locationFlow").apply { isAccessible = true }
            .get(locationProvider) as MutableSharedFlow<Location>
        // isMock marks the fix as coming from a mock provider, which is what should bring up the
        // warning.
        runBlocking { locations.emit(Location("fused").apply { isMock = true }) }
        app.awaitText(compose, "Use your real location")
    }

    /** detachToolRouter used to detach the core flow (whatever was attached) instead of the tools tab. */
    @Test
    fun detachingToolsDetachesTheToolsTab() {
        // Tools must be enabled and selected so that the tools tab exists before it is detached.
        start(enableTools = true)
        select(BottomBarItem.TOOLS)
        app.awaitText(compose, "Tools")
        val router = scope.router()
        fun toolScope() = HomeRouter::class.java.getDeclaredField("toolScope").apply { isAccessible = true }.get(router) as ToolScope?
        val tools = toolScope()!!.router()

        // no screen calls it yet, so it is called as the router's method
        HomeRouter::class.java.declaredMethods.single { it.name.startsWith("detachToolRouter") }.apply { isAccessible = true }.invoke(router)
        // After the call the router keeps no tools scope.
        assertEquals(null, toolScope())
        // The tools router that was attached is now detached as well, not only dropped from the
        // field.
        assertFalse(tools.interactor.isAttached)
    }
}
