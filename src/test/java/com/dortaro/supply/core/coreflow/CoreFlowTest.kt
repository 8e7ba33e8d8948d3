/*
 * Drives the core flow end to end through CoreFlowHost. Each test builds a host with open, types
 * plates or battery ids into the scanner's text field and clicks Compose nodes by text. It then
 * polls with host.await until the backend's fleet or core state, the recorded request paths, the
 * screen stack size or a toast shows the effect. open waits for the scanner title, which depends
 * on the destination and the oneScanner flag, so each test starts from a shown scanner. tearDown
 * shuts the host down only when a test created one.
 */
package com.dortaro.supply.core.coreflow

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.dortaro.stub.backend.FleetState
import com.dortaro.stub.backend.blockTask
import com.dortaro.suppply.ui.components.listbottomsheet.TaskActions
import com.dortaro.supply.core.coreflow.dropoffphoto.DropoffPhotoEvent
import com.dortaro.supply.core.coreflow.dropoffphoto.DropoffPhotoScopeImpl
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The core flow's jobs, through the RIB as home attaches it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CoreFlowTest {
    /**
     * Empty rule: the content comes from the activity the host creates, not from setContent.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var host: CoreFlowHost

    /**
     * The guard skips shutdown when a test failed before assigning host.
     */
    @After fun tearDown() { if (::host.isInitialized) host.shutdown() }

    /** Back, keyboard and flash: the scanner's three round buttons (no text of their own). */
    private val roundButtons = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
        /**
         * A node matches when it has the Button role and no Text property at all, which leaves out
         * buttons with a label.
         */
        SemanticsMatcher("has no text") { SemanticsProperties.Text !in it.config }

    /** Switches to the plate input (once) and types [code], as the worker does with the keyboard. */
    private fun type(code: String) {
        // The keyboard button is clicked only when no editable field exists yet, so a second call,
        // as in the battery test, reuses the open field.
        if (compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty()) {
            // the controls come last: back, keyboard, flash
            compose.onAllNodes(roundButtons).fetchSemanticsNodes().size.let { compose.onAllNodes(roundButtons)[it - 2].performClick() }
            // Waits until the plate field shows before typing into it.
            host.await(compose) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        }
        // Cleared first, so an earlier code is not prefixed to the new one.
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput(code)
        // The IME action submits the code, as the keyboard's done key does.
        compose.onNode(hasSetTextAction()).performImeAction()
    }

    private fun open(destinationId: String = "", oneScanner: Boolean = false, skipDropoffPhoto: Boolean = false) {
        host = CoreFlowHost(destinationId, oneScanner, skipDropoffPhoto)
        // "Scan to drop off" shows only with a destination and oneScanner off. Otherwise the title
        // is "Scan QR code".
        host.awaitText(compose, if (destinationId.isEmpty() || oneScanner) "Scan QR code" else "Scan to drop off")
    }

    /**
     * !! makes a missing task id fail the test with an exception, not a null.
     */
    private fun task(id: String): FleetState.Task = host.fleet.task(id)!!

    @Test
    fun typedPlateShowsTheVehiclesTaskWhichStarts() {
        open()
        type("SC101")
        // SC101 is bike-1, and its task card is titled with "• 101".
        host.awaitText(compose, "• 101")
        compose.onNodeWithText("Start").performClick()
        // Polled because the start request answers asynchronously after the click.
        host.await(compose) { task("task-1").status == "ongoing" }
        // containsAll checks that both requests were sent, in any order and among others.
        assertTrue(host.paths().containsAll(listOf(
            "GET /api/supply/v1/hardware/pickup_info", "POST /api/supply/v1/tasks/task-1/start")))
    }

    /** Unlock battery in a task's sheet starts the task, and the spinner goes once it has answered. */
    @Test
    fun unlockBatteryFromTheTaskSheetEndsLoading() {
        open()
        type("SC101")
        host.awaitText(compose, "• 101")
        // the sheet's item as the view sends it when the backend lists "unlock_battery"
        host.scope.coreFlowEventEventStream().notify(CoreFlowEvent.BottomSheetItemClicked(TaskActions.UnlockBattery("task-1")))
        // Both must hold in the same round: the task started and the flow's state left loading.
        host.await(compose) { task("task-1").status == "ongoing" && !host.scope.coreFlowStateStateStream().current().isLoading }
    }

    @Test
    fun batterySwapIsCheckedAgainUntilTheNewBatteryIsIn() {
        open()
        // the worker's started swap (task-2) is checked at once; each miss waits and checks again,
        // and the message changes as the retries run out
        host.awaitText(compose, "Detecting battery")
        // A 1 s step moves the looper past the flow's waits between battery checks faster than the
        // default step.
        host.awaitText(compose, "Still detecting battery", Duration.ofSeconds(1))
        assertEquals("ongoing", task("task-2").status)
        // Puts spare-1 into bike-2 on the backend, so the next check finds the new battery.
        host.core.swapBattery("bike-2", "spare-1")
        host.await(compose, Duration.ofSeconds(1)) { task("task-2").status == "completed" }
        // Exactly 4 check_battery requests: any change to the number or timing of retries fails
        // this assertion.
        assertEquals(4, host.paths().count { it == "GET /api/supply/v1/tasks/task-2/check_battery" })
    }

    @Test
    fun batteriesArePickedUpAndDroppedOffFromTheirCard() {
        // oneScanner mode, where a battery id typed into the scanner opens the battery's card.
        open(oneScanner = true)
        type("spare-1")
        host.awaitText(compose, "Ready to pick up")
        compose.onNodeWithText("Check in").performClick()
        // Check in assigns the battery to worker-1 on the backend.
        host.await(compose) { host.core.battery("spare-1")!!.workerId == "worker-1" }
        host.awaitText(compose, "1 batteries picked up")
        // the card goes after a while; scanned again, the battery in hand is checked out
        host.await(compose, Duration.ofSeconds(1)) { compose.onAllNodesWithText("Battery • ", substring = true).fetchSemanticsNodes().isEmpty() }
        // The plate field is already open, so type only clears and submits.
        type("spare-1")
        host.awaitText(compose, "In your hands")
        compose.onNodeWithText("Check out").performClick()
        // Check out clears the battery's worker.
        host.await(compose) { host.core.battery("spare-1")!!.workerId == null }
        host.awaitText(compose, "1 batteries dropped off")
    }

    @Test
    fun ringFromTheTaskSheetRingsTheVehicle() {
        open(oneScanner = true)
        type("SC101")
        host.awaitText(compose, "• 101")
        // Several nodes can contain "• 101", so the first is clicked to open the vehicle's task
        // sheet.
        compose.onAllNodesWithText("• 101", substring = true).onFirst().performClick()
        host.awaitText(compose, "Ring")
        compose.onNodeWithText("Ring").performClick()
        // The counter must reach exactly 1, one ring request per click.
        host.await(compose) { host.fleet.vehicle("bike-1")!!.rings == 1 }
        // The toast is polled because it shows only after the ring request answers.
        host.await(compose) { ShadowToast.getTextOfLatestToast() == "Ringing…" }
    }

    /** In one-scanner mode, the plate of a vehicle whose card already shows (the started swap) keeps one card. */
    @Test
    fun oneScannerPlateOfAShownCardKeepsOneCard() {
        open(oneScanner = true)
        // bike-102's card shows before any scan, from the worker's started swap.
        host.awaitText(compose, "Swap • 102")
        type("SC102")
        // In oneScanner mode the plate goes to the v2 scan path. The wait ends once that request
        // was sent and loading is over, so the card list has settled.
        host.await(compose) {
            "GET /api/supply/v2/hardware/scan" in host.paths() && !host.scope.coreFlowStateStateStream().current().isLoading
        }
        // Exactly one node with "• 102": the scan did not add a second card for the same vehicle.
        assertEquals(1, compose.onAllNodesWithText("• 102", substring = true).fetchSemanticsNodes().size)
    }

    @Test
    fun deployAtHotspotFinishesTheScannedVehicles() {
        // skipDropoffPhoto set, so the deploy completes without the photo screen.
        open(destinationId = "hotspot-1", skipDropoffPhoto = true)
        // The task is set to ongoing straight in the fleet state before the scan, so the deploy
        // button counts it.
        task("task-1").status = "ongoing"
        type("SC101")
        host.awaitText(compose, "Deploy 1 of 3 vehicles here")
        compose.onNodeWithText("Deploy 1 of 3 vehicles here").performClick()
        host.awaitText(compose, "Drop off complete")
        assertEquals("completed", task("task-1").status)
        // The hotspot lists exactly task-1 as finished there.
        assertEquals(listOf("task-1"), host.core.hotspot("hotspot-1")!!.finished)
        compose.onNodeWithText("Back to map").performClick()
        // Back to map pops the core flow, leaving only home on the stack.
        host.await(compose) { host.app.screenStack.size() == 1 }
    }

    @Test
    fun oneScannerDropoffCardFinishesItsTaskOnceThePhotoIsTaken() {
        open(destinationId = "hotspot-1", oneScanner = true)
        task("task-1").status = "ongoing"
        type("SC101")
        host.awaitText(compose, "spots available")
        // the card's camera button opens the photo screen; in one-scanner mode the photo screen
        // records the destination and goes back, and the flow then finishes the card's tasks
        compose.onAllNodes(roundButtons)[0].performClick()
        host.awaitText(compose, "Take photo")
        // Sets the destination on the shared callback as the photo screen does in oneScanner mode.
        // The back press then returns to the flow, which finishes the card's tasks.
        host.scope.coreFlowDropoffCallback().photoTakenDestinationId = "hotspot-1"
        host.app.screenStack.handleBackPress()
        host.await(compose) { task("task-1").status == "completed" }
        assertEquals(listOf("task-1"), host.core.hotspot("hotspot-1")!!.finished)
    }

    @Test
    fun dropoffPhotoIsUploadedThenTheTasksFinish() {
        open(destinationId = "hotspot-1")
        task("task-1").status = "ongoing"
        // the photo screen as the core flow opens it for a deploy; the camera hands over a photo
        val photo = host.scope.dropoffPhotoScope(host.app.activity.host.view, listOf("task-1"), emptyList(), "hotspot-1", "hotspot", false)
            as DropoffPhotoScopeImpl
        // Attached before the push, as the host does for the core flow router.
        host.app.activity.host.attach(photo.router())
        host.app.screenStack.push(photo.router(), null)
        host.awaitText(compose, "Take photo")
        // A three-byte photo stands for the camera's capture; the screen reacts as to a real one.
        photo.dropoffPhotoEventEventStream().notify(DropoffPhotoEvent.PhotoTaken(byteArrayOf(1, 2, 3)))
        host.awaitText(compose, "Drop off complete")
        assertEquals("completed", task("task-1").status)
        // Polled apart from the completion, because the upload goes through the host's photo
        // collector and network asynchronously.
        host.await(compose) { host.core.deployPhotos.size == 1 }
        assertEquals(listOf("task-1"), host.core.deployPhotos.single().taskIds)
        assertEquals("hotspot-1", host.core.deployPhotos.single().destinationId)
    }

    @Test
    fun blockedTaskIsMarkedForRetrievalByTheWorker() {
        open()
        // The backend blocks task-1 on bike-1 before the scan, so Start shows the blocker screens.
        host.core.blockTask("task-1", "bike-1")
        type("SC101")
        host.awaitText(compose, "• 101")
        compose.onNodeWithText("Start").performClick()
        // Each step waits for its screen before clicking its choice and Next.
        host.awaitText(compose, "This vehicle needs attention")
        compose.onNodeWithText("Mark for retrieval").performClick()
        compose.onNodeWithText("Next").performClick()
        host.awaitText(compose, "Why retrieve?")
        compose.onNodeWithText("Wheel damaged").performClick()
        compose.onNodeWithText("Next").performClick()
        host.awaitText(compose, "Will you retrieve it yourself?")
        compose.onNodeWithText("Yes").performClick()
        compose.onNodeWithText("Submit").performClick()
        host.await(compose) { host.core.retrievals.isNotEmpty() }
        // The single retrieval carries the vehicle, the worker's yes as startRetrieval, and "Wheel
        // damaged" sent as the reason "wheel".
        with(host.core.retrievals.single()) {
            assertEquals("bike-1", vehicleId)
            assertTrue(startRetrieval)
            assertEquals(listOf("wheel"), reasons)
        }
        // Submitting the retrieval clears the blocker on the backend.
        assertTrue(host.core.blockers.isEmpty())
        // The toast names the vehicle by its plate number.
        host.await(compose) { ShadowToast.getTextOfLatestToast() == "Retrieved 101" }
    }

    @Test
    fun blockedTaskOpensTheRepairForm() {
        open()
        host.core.blockTask("task-1", "bike-1")
        type("SC101")
        host.awaitText(compose, "• 101")
        compose.onNodeWithText("Start").performClick()
        host.awaitText(compose, "Repair it here")
        compose.onNodeWithText("Repair it here").performClick()
        compose.onNodeWithText("Next").performClick()
        // The repair form is fetched from the backend once the screen opens.
        host.await(compose) { "GET /api/supply/v1/tasks/onsite_repair_form" in host.paths() }
        // Three screens: home, the core flow and the repair form.
        assertEquals(3, host.app.screenStack.size())
    }

    @Test
    fun taskSheetActionsPushTheirScreens() {
        open(oneScanner = true)
        // a vehicle without a task for the worker offers its information and a broken report
        type("SC110")
        host.awaitText(compose, "Information")
        compose.onNodeWithText("Information").performClick()
        // SC110 is bike-10; its information screen fetches the bike's details.
        host.await(compose) { "GET /api/supply/v1/bikes/bike-10/details" in host.paths() }
        // The information screen sits above home and the core flow.
        assertEquals(3, host.app.screenStack.size())
        host.app.screenStack.handleBackPress()
        // Back pops only the information screen.
        host.await(compose) { host.app.screenStack.size() == 2 }
        // a task's sheet (sent by the backend): the backend-driven vehicle information, mark missing
        type("SC101")
        host.awaitText(compose, "• 101")
        // The first "• 101" node opens task-1's sheet, whose actions the backend sends.
        compose.onAllNodesWithText("• 101", substring = true).onFirst().performClick()
        host.awaitText(compose, "Report missing")
        compose.onNodeWithText("Information").performClick()
        // The backend-driven information screen titles itself with the plate.
        host.awaitText(compose, "Vehicle SC101")
        // its rows, as the list draws the backend's section
        listOf("Open tasks", "VehicleRetrievalTask").forEach { compose.onNodeWithText(it).assertExists() }
        host.app.screenStack.handleBackPress()
        // Back returns to the core flow, and the sheet is opened again for the second action.
        host.await(compose) { host.app.screenStack.size() == 2 }
        compose.onAllNodesWithText("• 101", substring = true).onFirst().performClick()
        host.awaitText(compose, "Report missing")
        compose.onNodeWithText("Report missing").performClick()
        // Report missing pushes its own screen on top of the core flow.
        host.await(compose) { host.app.screenStack.size() == 3 }
    }
}
