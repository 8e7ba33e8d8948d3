/*
 * Runs the mark-broken screen end to end under Robolectric. The scope is built on TestApp's
 * network, store, screen stack and activity, and its router is attached and pushed. The test then
 * picks an issue, hands a photo to the scope's photo listener, types a note and submits. Stack
 * size tracks progress: 1 while the screen is up, 2 once the take-photo screen is pushed, and 0
 * after submitting closes it. The assertions read back what the backend kept for bike-3.
 */
package com.dortaro.supply.markbroken

import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.dortaro.stub.backend.taskFeatures
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.batteryaudit.installBackCamera
import com.dortaro.supply.foundation.platform.PermissionManager
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.home.TestApp
import com.uber.rib.core.RibActivity
import java.io.ByteArrayOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MarkBrokenTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = TestApp()

    @After fun tearDown() = app.shutdown()

    /**
     * Pushed as my tasks push it: an issue pill, a photo from the take-photo screen, a note; the
     * multipart report is kept with the photo and the screen closes.
     */
    @Test
    fun issuePhotoAndNoteAreReported() {
        // Called before the scope is built, since choosing an issue later pushes the take-photo
        // screen.
        installBackCamera(app.context)
        // Permission requests are granted at once by calling back with true, so nothing waits on a
        // dialog; the bike id set here is what the reports are looked up by at the end.
        val scope = MarkBrokenScopeImpl(object : MarkBrokenScopeImpl.Dependencies {
            override fun context(): Context = app.activity
            override fun viewGroup(): ViewGroup = app.activity.host.view
            override fun supplyNetworkManager(): SupplyNetworkManager = app.network
            override fun supplyOneDataStoreController(): SupplyOneDataStoreController = app.store
            override fun permissionManager() = object : PermissionManager {
                override fun requestPermission(permission: String, callback: (Boolean) -> Unit) = callback(true)
            }
            override fun screenStack(): ScreenStack = app.screenStack
            override fun ribActivity(): RibActivity = app.activity
            override fun markBrokenBikeIDString() = "bike-3"
        })
        val router = scope.router()
        // Attached to the host first and then pushed, leaving exactly one screen on the stack.
        app.activity.host.attach(router)
        app.screenStack.push(router, null)

        app.awaitText(compose, "Report SC103")
        compose.onNodeWithText("Flat tire").performClick()
        // Matching text together with a click action picks the clickable prompt rather than a
        // plain label with the same text; tapping it pushes the camera screen, so the stack
        // reaches 2.
        compose.onNode(hasText("Please choose the issue") and hasClickAction()).performClick()
        app.awaitTrue(compose) { app.screenStack.size() == 2 }
        // the camera screen hands its shot to the mark-broken listener, then goes back
        val shot = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // An 8×6 JPEG is enough to give non-empty bytes, which the last-photo check at the end
        // relies on.
        scope.photoTakenListener().photoTaken(shot.toByteArray())
        app.screenStack.handleBackPress()
        // Both must hold: the camera screen has been popped and the screen's state holds exactly
        // one photo.
        app.awaitTrue(compose) { app.screenStack.size() == 1 && scope.markBrokenViewModelStateStateStream().current().photos.size == 1 }

        compose.onNode(hasSetTextAction()).performTextInput("Rear tire is flat")
        compose.onNodeWithText("Submit").performScrollTo().performClick()

        app.awaitTrue(compose) { app.screenStack.size() == 0 }
        // single() fails unless exactly one broken report exists; the pill labelled Flat tire is
        // sent as the option tire, while the latest report's reason keeps the label.
        val report = app.backend.taskFeatures.reportsOf("bike-3", "broken").single().fields
        assertEquals("[\"tire\"]", report.getJSONArray("options").toString())
        assertEquals("Rear tire is flat", report.getString("comment"))
        assertTrue(app.backend.taskFeatures.lastPhoto("bike-3")!!.bytes.isNotEmpty())
        assertEquals("Flat tire", app.backend.taskFeatures.latestBrokenReport("bike-3")!!.getString("reason"))
    }
}
