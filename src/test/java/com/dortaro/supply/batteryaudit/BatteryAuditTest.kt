/*
 * Tests the battery audit screen through its scope. The lazy scope registers a back camera, builds
 * the scope from the test app's network, store and screen stack, records the camera controller's
 * events and pushes the router. Tests post BatteryAuditEvents on the scope's event stream, as the
 * screen's view would. They then check the rendered cards, the recorded camera events, what the
 * stub backend received and the stack's size. Typing a serial pushes a second screen, and the
 * tests call the photo-taken listener that screen would call.
 */
package com.dortaro.supply.batteryaudit

import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import com.dortaro.stub.backend.taskFeatures
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.response.batteryaudit.BatteryAuditResponse
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.TaskBottomSheetEventsManager
import com.dortaro.supply.foundation.camera.CameraEvent
import com.dortaro.supply.foundation.platform.PermissionManager
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.home.TestApp
import com.dortaro.supply.location.LocationProvider
import com.uber.rib.core.RibActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BatteryAuditTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = TestApp()
    /**
     * Events are appended in the order the controller emits them; tests clear the list to look
     * only at what follows a step.
     */
    private val cameraEvents = mutableListOf<CameraEvent>()
    /**
     * Cancelled in tearDown before the app shuts down, so the camera event collection ends with
     * each test.
     */
    private val collector = MainScope()

    /** Attached as the tool screen attaches it, with the camera's events recorded. */
    private val scope by lazy { installBackCamera(app.context); BatteryAuditScopeImpl(object : BatteryAuditScopeImpl.Dependencies {
        override fun context(): Context = app.activity
        override fun supplyNetworkManager(): SupplyNetworkManager = app.network
        override fun supplyOneDataStoreController(): SupplyOneDataStoreController = app.store
        override fun taskBottomSheetEventsManager() = TaskBottomSheetEventsManager()
        override fun permissionManager() = object : PermissionManager {
            override fun requestPermission(permission: String, callback: (Boolean) -> Unit) = callback(true)
        }
        override fun screenStack(): ScreenStack = app.screenStack
        override fun viewGroup(): ViewGroup = app.activity.host.view
        override fun ribActivity(): RibActivity = app.activity
        override fun locationProvider() = LocationProvider(app.activity, app.store)
    }).also { scope ->
        scope.cameraControllerImpl().eventFlow.onEach { cameraEvents += it }.launchIn(collector)
        val router = scope.router()
        app.activity.host.attach(router)
        app.screenStack.push(router, null)
    } }
    /**
     * Reading this forces the lazy scope, which pushes the audit screen.
     */
    private val events by lazy { scope.batteryAuditEventEventStream() }

    @After fun tearDown() {
        collector.cancel()
        app.shutdown()
    }

    /**
     * Encodes a blank 8×6 bitmap at quality 90. Only its being real, non-empty JPEG bytes matters
     * here.
     */
    private fun jpeg(): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
    }.toByteArray()

    /**
     * Substring matching lets "Battery LB002422" match the card both before and after it says
     * audited. An empty result, unlike onNodeWithText, does not throw, so this works inside a
     * polling condition.
     */
    private fun cardShows(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /** A scanned code is validated, gets a card, its QR screenshot is uploaded, the card finishes and leaves. */
    @Test
    fun scannedBatteryIsValidatedAndItsScreenshotUploaded() {
        // The local read builds the scope now, so the screen is pushed before the text is awaited.
        val events = events
        app.awaitText(compose, "Scan to audit battery")
        // The screen enables QR screenshots only after the camera reports itself ready.
        events.notify(BatteryAuditEvent.CameraReady)
        app.awaitTrue(compose) { CameraEvent.EnableTakeQrCodeScreenshot(true) in cameraEvents }

        // the scanner reads the code, then saves the frame it read it from
        val screenshot = File(app.activity.cacheDir, "qr.jpeg").apply { writeBytes(jpeg()) }
        events.notify(BatteryAuditEvent.QrCodeRead("qr-battery-2"))
        // The screenshot is paired with the same code string that was read, which ties the file to
        // that scan.
        events.notify(BatteryAuditEvent.QrCodeScreenshotTaken("qr-battery-2" to screenshot))

        // The card's serial is expected from the stub backend's answer for qr-battery-2, which the
        // next lines check as token battery-2.
        app.awaitTrue(compose) { cardShows("Battery LB002422 audited") }
        val audit = app.backend.taskFeatures.audits.single()
        assertEquals("battery-2", audit.batteryToken)
        assertTrue(audit.image.isNotEmpty())
        assertTrue(app.paths().contains("GET /api/supply/v1/hardware/validate_battery"))

        // idleFor runs every main-looper task due within this span, so the card's delayed
        // auto-dismiss fires without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BatteryAuditInteractor.AUTO_DISMISS_TIME_MILLIS))
        // The shorter text matches any state of the card, so this holds only once the card is
        // gone.
        app.awaitTrue(compose) { !cardShows("Battery LB002422") }
    }

    /** Types serial 1421 by hand; once validated, the take-photo screen is pushed. */
    private fun typeSerialAndOpenTakePhoto() {
        val events = events
        app.awaitText(compose, "Scan to audit battery")
        // Manual input is opened first so that the typed serial goes to its field.
        events.notify(BatteryAuditEvent.ManualInputButtonClicked)
        app.awaitText(compose, "Enter QR code")
        events.notify(BatteryAuditEvent.KeyboardImeNext("1421"))
        // Two screens mean the audit screen with the take-photo screen on top.
        app.awaitTrue(compose) { app.screenStack.size() == 2 }
    }

    /** A typed serial is validated, the take-photo screen opens, and its photo is uploaded for the battery. */
    @Test
    fun typedSerialIsValidatedAndAPhotoUploaded() {
        typeSerialAndOpenTakePhoto()

        // the camera screen hands the battery and its shot to the audit, then goes back
        scope.photoTakenListener().photoTaken(BatteryAuditResponse("battery-1", "LB001421"), jpeg())
        app.screenStack.handleBackPress()

        app.awaitTrue(compose) { cardShows("Battery LB001421 audited") }
        assertEquals("battery-1", app.backend.taskFeatures.audits.single().batteryToken)
        // Only the audit screen remains after the take-photo screen is popped.
        assertEquals(1, app.screenStack.size())
    }

    /** A photo upload that never reaches the server says so (a toast), and the audit screen stays. */
    @Test
    fun failedPhotoUploadSaysSo() {
        typeSerialAndOpenTakePhoto()

        // Stopping the stub backend makes the upload request fail.
        app.backend.shutdown()
        scope.photoTakenListener().photoTaken(BatteryAuditResponse("battery-1", "LB001421"), jpeg())
        app.screenStack.handleBackPress()

        app.awaitTrue(compose) { ShadowToast.getTextOfLatestToast() == "Something went wrong" }
        // The failure does not close the audit screen; only the take-photo screen was popped.
        assertEquals(1, app.screenStack.size())
    }

    /** Back from manual input shows the scanner again with its camera restarted, as the keyboard button does. */
    @Test
    fun backFromManualInputRestartsTheScanner() {
        val events = events
        app.awaitText(compose, "Scan to audit battery")
        events.notify(BatteryAuditEvent.ManualInputButtonClicked)
        // Opening manual input stops the camera. Clearing afterwards leaves only the events that
        // going back causes.
        app.awaitTrue(compose) { CameraEvent.StopCamera in cameraEvents }
        cameraEvents.clear()

        events.notify(BatteryAuditEvent.GoBackClicked)
        // containsAll does not check the order of the two events.
        app.awaitTrue(compose) { cameraEvents.containsAll(listOf(CameraEvent.StartCamera, CameraEvent.StartCodeAnalysis)) }
        // qrCodeView true means the state shows the scanner rather than manual input.
        assertTrue(scope.batteryAuditStateStateStream().current().qrCodeView)
        assertEquals(1, app.screenStack.size())
    }

    /** The same battery reached again by its serial keeps its one card (cards are keyed by the battery). */
    @Test
    fun aBatteryAuditedTwiceKeepsOneCard() {
        val events = events
        app.awaitText(compose, "Scan to audit battery")
        // The first audit of battery-2 comes from a scanned code.
        events.notify(BatteryAuditEvent.QrCodeRead("qr-battery-2"))
        app.awaitTrue(compose) { cardShows("Battery LB002422") }

        events.notify(BatteryAuditEvent.ManualInputButtonClicked)
        // The second audit reaches the same battery by its serial, through the manual path.
        events.notify(BatteryAuditEvent.KeyboardImeNext("2422"))
        app.awaitTrue(compose) { app.screenStack.size() == 2 }
        scope.photoTakenListener().photoTaken(BatteryAuditResponse("battery-2", "LB002422"), jpeg())
        app.screenStack.handleBackPress()

        app.awaitTrue(compose) { cardShows("Battery LB002422 audited") }
        // Two audits of one battery must still leave a single card in state.
        assertEquals(1, scope.batteryAuditStateStateStream().current().taskCards.size)
    }

    /** The torch choice is stored and the camera gets it back when it next starts. */
    @Test
    fun torchChoiceIsRestoredWhenTheCameraStarts() {
        val events = events
        app.awaitText(compose, "Scan to audit battery")
        events.notify(BatteryAuditEvent.FlashButtonClicked)
        // runBlocking reads the stored flow's current value on each poll until the flash click has
        // been saved.
        app.awaitTrue(compose) { runBlocking { app.store.getEnableScannerTorch().first() } }
        cameraEvents.clear()

        // A second CameraReady stands for the camera starting again, which should reapply the
        // stored torch choice.
        events.notify(BatteryAuditEvent.CameraReady)
        app.awaitTrue(compose) { CameraEvent.ToggleTorch(true) in cameraEvents }
    }
}
