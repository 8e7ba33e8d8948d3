package com.dortaro.supply.map

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import com.dortaro.stub.backend.fleet
import com.dortaro.stub.backend.map
import com.dortaro.supply.app.datastore.OneAppStorageManager
import com.dortaro.supply.app.protodatastore.SupplyOneAppRepository
import com.dortaro.supply.app.protodatastore.supplyOneAppDataStore
import com.dortaro.supply.domain.app.map.MapIcon
import com.dortaro.supply.domain.app.map.MapType
import com.dortaro.supply.foundation.datastore.getDataStore
import com.dortaro.supply.map.core.MapCoreEvent
import com.dortaro.supply.map.core.MapCoreState
import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MapTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val host = MapHost()
    private val app = host.app

    @After fun tearDown() = app.shutdown()

    private fun tokens() = host.fake.markers.map { (it.tag as MapIcon).token }.toSet()

    /** Once the map is ready and the camera settles, map_view's tasks are pins; zoomed out they turn to density pins. */
    @Test
    fun showsTaskPinsAndDensityPinsFromMapView() {
        host.start().ready()

        assertEquals(((1..7).map { "map-task-$it" } + "task-1").toSet(), tokens())
        val normal = host.fake.markerFor("map-task-1")!!.icon!!.width

        Thread.sleep(400) // past the camera listener's throttle
        host.fake.moveCamera(12f) // below map_view's density_pin_zoom_level 13
        app.awaitTrue { host.fake.markerFor("map-task-1")!!.icon!!.width < normal }
        assertEquals("a reserved pin stays a pin", normal, host.fake.markerFor("task-1")!!.icon!!.width)
    }

    /** The filter sheet shows map_filter's filters; a deselected task type is saved on collapse and its pins go. */
    @Test
    fun filterSheetHidesADeselectedTaskType() {
        host.start().ready()
        host.scope.presenter().eventStream.notify(MapCoreEvent.FilterButtonClicked)
        app.awaitText(compose, "Task types")
        val views = host.mapViews()

        compose.onNodeWithText("Swap").performClick()
        compose.onNodeWithText("Task types").performTouchInput { swipeDown() }

        app.awaitTrue(compose) { host.mapViews() > views && host.fake.markerFor("map-task-1") == null }
        assertEquals(false, app.backend.map.filters.getValue("worker-1").types["BatterySwapTask"])
        assertTrue("map-task-2" in tokens())
    }

    /** Reset fetches map_filter afresh with reset (the saved filter is dropped); Apply saves what it gave and the pins follow. */
    @Test
    fun filterSheetResetsAndAppliesTheFilters() {
        // a saved filter hides swaps; reset is allowed (the data store outlives a test in this JVM)
        app.backend.map.filterOf("worker-1").types["BatterySwapTask"] = false
        runBlocking { app.store.saveDisableFilterReset(false) }
        host.start().ready()
        assertFalse("map-task-1" in tokens())
        host.scope.presenter().eventStream.notify(MapCoreEvent.FilterButtonClicked)
        app.awaitTrue(compose) { compose.onNodeWithText("Reset").isDisplayed() }

        compose.onNodeWithText("Reset").performClick()
        app.awaitTrue(compose) { app.backend.requests.any { it.path == "/api/supply/v1/views/map_filter?reset=true" } }
        // Apply is gone while the reset filters load
        app.awaitTrue(compose) { compose.onNodeWithText("Apply").isDisplayed() }
        compose.onNodeWithText("Apply").performClick()

        app.awaitTrue(compose) { "map-task-1" in tokens() }
        assertEquals(true, app.backend.map.filters.getValue("worker-1").types["BatterySwapTask"])
    }

    /** With bootstrap's disable_reset_filter saved, the filter sheet has Apply but no Reset. */
    @Test
    fun filterSheetHasNoResetWhenDisabled() {
        runBlocking { app.store.saveDisableFilterReset(true) }
        host.start().ready()
        host.scope.presenter().eventStream.notify(MapCoreEvent.FilterButtonClicked)

        // once the filters have loaded
        app.awaitTrue(compose) { compose.onNodeWithText("Apply").isDisplayed() }
        compose.onNodeWithText("Reset").assertIsNotDisplayed()
    }

    /** A reset whose fetch never reaches the server ends the loading: the sheet's Apply comes back. */
    @Test
    fun filterSheetShowsApplyAgainWhenTheResetFetchFails() {
        runBlocking { app.store.saveDisableFilterReset(false) }
        host.start().ready()
        host.scope.presenter().eventStream.notify(MapCoreEvent.FilterButtonClicked)
        app.awaitTrue(compose) { compose.onNodeWithText("Reset").isDisplayed() }

        app.backend.shutdown()
        compose.onNodeWithText("Reset").performClick()
        app.awaitTrue(compose) { compose.onNodeWithText("Apply").isDisplayed() }
        assertTrue(compose.onNodeWithText("Task types").isDisplayed())
    }

    /** The settings sheet's map type is stored and applied to the map. */
    @Test
    fun settingsSheetChangesTheMapType() {
        host.start().ready()
        host.scope.presenter().eventStream.notify(MapCoreEvent.MapSettingClicked)
        app.awaitText(compose, "Satellite")

        compose.onNodeWithText("Satellite").performClick()

        app.awaitTrue(compose) { "setMapType" to listOf(GoogleMap.MAP_TYPE_HYBRID) in host.fake.calls }
        assertEquals(MapType.SATELLITE.name, runBlocking { app.store.getMapType().first() })
    }

    /** A stored map type the app does not know shows the default map, and a new choice still reaches the map. */
    @Test
    fun anUnknownStoredMapTypeShowsTheDefaultMap() {
        runBlocking {
            OneAppStorageManager(app.context.getDataStore()).saveMapType("HYBRID")
            SupplyOneAppRepository(app.context.supplyOneAppDataStore).saveMapType("HYBRID")
        }
        host.start().ready()
        assertTrue("setMapType" to listOf(GoogleMap.MAP_TYPE_NORMAL) in host.fake.calls)
        host.scope.presenter().eventStream.notify(MapCoreEvent.MapSettingClicked)
        app.awaitText(compose, "Terrain")

        compose.onNodeWithText("Terrain").performClick()

        app.awaitTrue(compose) { "setMapType" to listOf(GoogleMap.MAP_TYPE_TERRAIN) in host.fake.calls }
    }

    /** A tapped pin's sheet shows its rows; its last photo, mark broken, mark missing and vehicle details buttons push their screens. */
    @Test
    fun taskSheetButtonsPushTheirScreens() {
        host.start().ready()
        host.openSheet("map-task-1")
        app.awaitText(compose, "Swap SC120")
        app.awaitText(compose, "Battery 60%")

        for ((button, request) in listOf(
            "Last photo" to "GET /api/supply/v1/bikes/bike-20/last_photo",
            "Report broken" to "GET /api/supply/v1/mark_broken/vehicle_info",
            "Report missing" to null,
            "Vehicle details" to "GET /api/supply/v1/bikes/bike-20/details",
        )) {
            host.tapSheetAction(compose, button)
            app.awaitTrue(compose) { app.screenStack.size() == 2 && (request == null || request in app.paths()) }
            app.screenStack.pop()
            app.awaitTrue(compose) { app.screenStack.size() == 1 }
        }
    }

    /** A tapped pin opens its sheet; reserving reserves the task and reloads sheet and map; cancelling (confirmed) frees it. */
    @Test
    fun reservesAndCancelsATaskFromItsSheet() {
        host.start().ready()
        host.openSheet("map-task-2")
        val views = host.mapViews()

        host.tapSheetAction(compose, "Reserve")

        app.awaitText(compose, "Cancel reservation")
        assertEquals("reserved", app.backend.fleet.task("map-task-2")!!.status)
        app.awaitTrue { host.mapViews() > views && (host.fake.markerFor("map-task-2")!!.tag as MapIcon).reservationExpireAt != null }
        assertEquals("Success", ShadowToast.getTextOfLatestToast())
        assertFalse(host.state.isLoading)

        host.tapSheetAction(compose, "Cancel reservation")
        app.awaitText(compose, "Yes, cancel it")
        compose.onNodeWithText("Yes, cancel it").performClick()

        app.awaitTrue(compose) { app.backend.fleet.task("map-task-2")!!.status == "open" && !host.state.isLoading }
        assertEquals("Reservation cancelled", ShadowToast.getTextOfLatestToast())
    }

    /** Ring rings the vehicle; Navigate opens the route to it in the navigation app. */
    @Test
    fun ringsAndNavigatesToTheVehicle() {
        val maps = ComponentName("com.example.maps", "com.example.maps.Route")
        shadowOf(app.activity.packageManager).apply {
            addActivityIfNotPresent(maps)
            addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addCategory(Intent.CATEGORY_BROWSABLE)
                addDataScheme("https")
            })
        }
        host.start().ready()
        host.openSheet("map-task-3")

        host.tapSheetAction(compose, "Ring")

        app.awaitTrue { app.backend.fleet.vehicle("bike-22")!!.rings == 1 }
        app.awaitTrue { ShadowToast.getTextOfLatestToast() == app.context.getString(com.dortaro.supply.R.string.ringing) }

        host.tapSheetAction(compose, "Navigate")

        app.awaitTrue { shadowOf(app.activity).peekNextStartedActivity()?.data?.getQueryParameter("destination")?.startsWith("52.542") == true }
    }

    /** Tapping a reserved pin draws the route there from the worker's last position, with its duration. */
    @Test
    fun showsTheRouteToAReservedTask() {
        runBlocking { app.store.saveUserLatitude(52.50); app.store.saveUserLongitude(13.38) }
        host.start().ready()

        host.fake.tap(host.fake.markerFor("task-1")!!)

        app.awaitTrue { host.scope.infoWindowAdapter().navigationInfo != null }
        val points = host.fake.polylines.last().points
        assertEquals(52.50, points.first().latitude, 1e-5)
        assertEquals(52.521, points.last().latitude, 1e-5)
        val info = host.scope.infoWindowAdapter().navigationInfo!!
        assertEquals("task-1", info.first)
        assertTrue(info.second!!.endsWith("min away"))
    }

    /** Find shows the vehicle's recent locations instead of the tasks until "Stop finding". */
    @Test
    fun findShowsRecentLocationsUntilStopped() {
        host.start().ready()
        host.openSheet("map-task-1")

        host.tapSheetAction(compose, "Find")

        app.awaitTrue(compose) { tokens() == setOf("map-task-1", "bike-20-heartbeat-1", "bike-20-heartbeat-2") }
        assertEquals(MapCoreState.DataMode.Locate, host.state.dataMode)
        assertTrue("GET /api/supply/v1/bikes/bike-20/recent_locations" in app.paths())

        compose.onNodeWithText("Stop finding").performClick()

        app.awaitTrue(compose) { "map-task-7" in tokens() && "bike-20-heartbeat-1" !in tokens() }
        assertEquals(MapCoreState.DataMode.Task, host.state.dataMode)
    }

    /** Refresh reloads map_view: a task taken meanwhile disappears. */
    @Test
    fun refreshReloadsThePins() {
        host.start().ready()
        app.backend.fleet.task("map-task-4")!!.apply { workerId = "worker-2"; status = "reserved" }

        host.scope.presenter().eventStream.notify(MapCoreEvent.RefreshButtonClicked)

        app.awaitTrue { "map-task-4" !in tokens() && "map-task-5" in tokens() }
    }

    /** When map_extra_info asks for the tax form first, the map pushes it. */
    @Test
    fun taxHardBlockerPushesTheTaxForm() {
        app.backend.map.taxFormPending += "worker-1"

        host.start()

        app.awaitTrue(compose) { app.screenStack.size() == 2 && "GET /api/supply/v1/tax_profile" in app.paths() }
        assertTrue("GET /api/supply/v1/views/map_extra_info" in app.paths())
    }
}
