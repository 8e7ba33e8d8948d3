/*
 * Drives the whole app under Robolectric against a local Backend. The process rule runs
 * AppHost.startProcess before the Compose rule, and start() launches MainActivity logged in or
 * logged out through AppHost.launch. Tests poll with awaitUntil, which steps the main looper and
 * Compose frames by hand until a screen text or a recorded backend request shows up. They act
 * through Compose semantics nodes, the debug kits' view bindings, deep-link intents and pushes,
 * then check the Backend's request log, its session records and the app's data stores through
 * AppHost.entryPoint(). tearDown destroys the activity, stops the Backend, turns bad-network
 * simulation off and restores the storage-switch cache that restart() may have cleared.
 */
package com.dortaro.supply.apps.app

import android.app.Notification
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import com.didichuxing.doraemonkit.kit.core.DoKitManager
import com.dortaro.stub.backend.Backend
import com.dortaro.stub.backend.SessionState
import com.dortaro.stub.backend.apmSessions
import com.dortaro.stub.backend.map
import com.dortaro.stub.backend.menu
import com.dortaro.stub.backend.session
import com.dortaro.supply.app.protodatastore.SupplyOneAppMigration
import com.dortaro.supply.apps.app.notification.SupplyFirebaseMessagingService
import com.dortaro.supply.debug.FeatureFlagKit
import com.dortaro.supply.debug.badnetwork.BadNetworkDialog
import com.dortaro.supply.debug.databinding.BadNetworkFragmentBinding
import com.dortaro.supply.debug.databinding.DebugNetworkFragmentBinding
import com.dortaro.supply.debug.databinding.DebugNetworkFragmentDetailBinding
import com.dortaro.supply.debug.databinding.DebugNetworkItemViewBinding
import com.dortaro.supply.debug.network.DebugNetworkDialog
import com.dortaro.supply.debug.network.detail.DebugNetworkDetailFragmentDialog
import com.dravetix.badnetwork.config.BadNetworkManager
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The app's jobs from its start: MainApplication and MainActivity from the manifest (AppHost), the
 * root RIB and its children as the app builds them, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w392dp-h850dp")
class AppTest {
    /**
     * An empty rule with no activity of its own; it works with the Compose content of the activity
     * AppHost.launch builds.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Started in the constructor, before any rule runs, so processRule can be handed this Backend.
     */
    private val backend = Backend().start()

    /** The app's process starts before the Compose rule's first turn of the main looper. */
    @get:Rule(order = -2)
    val process = AppHost.processRule(backend)
    /**
     * Set only by start(); tearDown checks isInitialized so a test that fails before start() still
     * cleans up.
     */
    private lateinit var app: ActivityController<MainActivity>

    @After
    fun tearDown() {
        if (::app.isInitialized) app.pause().stop().destroy()
        // Drains the main looper after destroy so pending teardown work runs before the Backend
        // stops.
        shadowOf(Looper.getMainLooper()).idle()
        backend.shutdown()
        // The bad-network switch is global in the JVM; badNetworkKit... turns it on, so it is
        // switched off after every test.
        BadNetworkManager.setActive(false)
        // Puts back the cache value captured when this instance was built, which restart() sets to
        // null.
        storageSwitches.set(null, storageSwitchesOfThisJvm)
    }

    private fun start(loggedIn: Boolean) {
        app = AppHost.launch(backend, loggedIn)
    }

    /** Runs the main looper, Compose frames and the network threads until [condition] holds. */
    private fun awaitUntil(condition: () -> Boolean) {
        // With auto-advance off, Compose frames move only when the loop calls advanceTimeByFrame,
        // in step with the looper's 20 ms.
        compose.mainClock.autoAdvance = false
        try {
            // A 20-second deadline measured with nanoTime.
            val end = System.nanoTime() + 20_000_000_000
            while (!condition()) {
                // On timeout the message lists each request's method and path and every text on
                // screen, to show where the flow stalled.
                check(System.nanoTime() < end) { "timed out; requests ${backend.requests.map { it.method + " " + it.path }}; texts ${texts()}" }
                // The sleep gives the network and Backend threads real time to answer.
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                compose.mainClock.advanceTimeByFrame()
            }
        } finally {
            // Turned back on in finally, so a timeout does not leave the clock stuck for the rest
            // of the test.
            compose.mainClock.autoAdvance = true
        }
    }

    /**
     * Matches every semantics node and keeps only those with a Text property, joining multi-part
     * texts with ", ".
     */
    private fun texts() = compose.onAllNodes(SemanticsMatcher("any") { true }).fetchSemanticsNodes()
        .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }

    /**
     * True as soon as any node's text matches, whether or not it is displayed.
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private val loginShown get() = shown("Sign in with")

    /** Home's bottom bar carries the version line. */
    private val homeShown get() = shown("Version 1.36.1")

    /** Waits for home and its bootstrap request, then lets the start's requests come back for [millis] ms. */
    private fun awaitHomeSettled(millis: Long = 500) {
        // Both checks are needed, since home can show before its bootstrap request has gone out.
        awaitUntil { homeShown && backend.requests.any { it.path!!.startsWith("/api/supply/v1/views/bootstrap") } }
        AppHost.settle(millis)
    }

    private fun openLink(path: String) {
        // Hands a VIEW intent to the running activity through newIntent, with the given path
        // appended to a fixed https host, as a tapped link would.
        app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example$path")))
    }

    /**
     * Reads the live app graph, so it sees what the app itself saved.
     */
    private fun store() = AppHost.entryPoint().supplyOneDataStoreController()

    @Test
    fun loggedOutStartShowsLogin() {
        start(loggedIn = false)
        // Waits for login before checking that home is absent, so the negative check is not made
        // before anything has been drawn.
        awaitUntil { loginShown }
        assertTrue(!homeShown)
    }

    @Test
    fun loggedInStartShowsHomeWithItsBottomBar() {
        start(loggedIn = true)
        awaitUntil { homeShown }
        assertTrue(!loginShown)
        // home's start asks the stand-in for the worker's settings with the saved session
        awaitUntil { backend.requests.any { it.path!!.startsWith("/api/supply/v1/views/bootstrap") && it.getHeader("Authorization") != null } }
    }

    /** The tax form the map shows as a hard blocker (map_extra_info) stays on the back key. */
    @Test
    fun backKeyKeepsTheTaxFormThatBlocksTheMap() {
        // Marks worker-1 as owing the tax form before the launch, so the map shows the blocking
        // form from the start.
        backend.map.taxFormPending += "worker-1"
        start(loggedIn = true)
        awaitUntil { shown("Submit") }
        app.get().onBackPressed()
        AppHost.settle(500)
        // The form must still be shown and the activity must not be finishing after the back
        // press.
        assertTrue(shown("Submit") && !app.get().isFinishing)
    }

    @Test
    fun phoneLoginLeadsHome() = runBlocking {
        val phone = "+12015550123"
        // A worker added for this test, so the login code the Backend issues is tied to this
        // phone.
        backend.session.workers += SessionState.Worker("worker-2", "Sam", "Lee", phone, "sam@example.com", "mechanic")
        start(loggedIn = false)
        awaitUntil { loginShown }
        compose.onNode(hasText("Phone") and hasClickAction()).performClick()
        awaitUntil { shown("Sign in with phone") }
        // Typed without the country code; the wait below expects the code under the full +1
        // number.
        compose.onNode(hasSetTextAction()).performTextInput("2015550123")
        clickContinue()
        // Waits for both the Backend issuing the code and the verification screen, so the code
        // exists before it is typed.
        awaitUntil { backend.session.loginCodeFor(phone) != null && shown("Verification code") }
        compose.onNode(hasSetTextAction()).performTextInput(backend.session.loginCodeFor(phone)!!)
        clickContinue()
        awaitUntil { homeShown }
        // The phone login stores the new worker's id and agent type.
        assertEquals("worker-2", store().getUserId().first())
        assertEquals("mechanic", store().getAgentType().first())
    }

    /** The round continue button: the last button on screen that is displayed. */
    private fun clickContinue() {
        // Collects every node with the Button role, walks them from last to first, and clicks the
        // first whose assertIsDisplayed passes; runCatching turns a failed assertion into skipping
        // that node.
        val buttons = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
        (buttons.fetchSemanticsNodes().size - 1 downTo 0).map { buttons[it] }
            .first { runCatching { it.assertIsDisplayed() }.isSuccess }.performClick()
    }

    @Test
    fun aRequestAnswered401LogsOutToLogin() = runBlocking {
        // Logged in through AppHost.launch, so the session was issued by the Backend.
        start(loggedIn = true)
        // the start's requests are answered before the session expires
        awaitHomeSettled(1000)
        // the session expires on the server; the worker then opens the menu
        backend.session.endSessions()
        // The menu's request now gets 401, which should send the app back to login.
        openMenu()
        awaitUntil { loginShown }
        assertTrue(backend.requests.any { it.path!!.endsWith("/current_user/menu") })
        // Logging out clears the stored token to an empty string.
        assertEquals("", store().getAuthToken().first())
    }

    /** Taps the bottom bar's last item, the menu. */
    private fun openMenu() {
        // Only nodes with a click action are considered.
        val clickable = compose.onAllNodes(hasClickAction())
        val height = app.get().window.decorView.height
        // Keeps nodes whose top lies below 88% of the window height and whose bottom is inside it,
        // then takes the one farthest right; with a 1000 px window a node must start below 880 px.
        // maxBy throws if nothing matches.
        val menu = clickable.fetchSemanticsNodes().withIndex()
            .filter { it.value.boundsInRoot.top > height * 0.88f && it.value.boundsInRoot.bottom <= height }
            .maxBy { it.value.boundsInRoot.left }
        clickable[menu.index].performClick()
    }

    /** Started logged in: Menu → Account → Tax information "Add", the form filled and submitted, and the row offering Edit. */
    private fun submitTaxFormFromAccount() {
        start(loggedIn = true)
        awaitUntil { homeShown }
        openMenu()
        awaitUntil { shown("Account") }
        compose.onNodeWithText("Account").performClick()
        awaitUntil { shown("Tax information") && shown("Add") }
        compose.onNodeWithText("Add").performClick()
        awaitUntil { shown("Submit") }
        // Flattens the view tree depth first, each view before its children, because the tax form
        // is made of Android views that Compose semantics cannot reach.
        fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).all() } } ?: emptyList())
        // single fails the test when no TextInputLayout, or more than one, has this hint.
        fun field(hint: String) = app.get().window.decorView.all().filterIsInstance<TextInputLayout>().single { it.hint == hint }.editText!!
        // Text is set on the EditText views directly rather than typed.
        field("Legal name").setText("Alex Rivera")
        field("Tax ID").setText("123-45-6789")
        app.get().window.decorView.all().filterIsInstance<RadioButton>().single { it.text == "An individual" }.performClick()
        compose.onNodeWithText("Submit").performClick()
        // The row switching from Add to Edit shows the submission went through.
        awaitUntil { shown("Edit") }
    }

    /** Account's tax row: Add opens the tax form; once the form is submitted the row offers Edit. */
    @Test
    fun accountTaxRowOpensTheTaxFormAndOffersEditOnceSubmitted() = submitTaxFormFromAccount()

    @Test
    fun magicLinkLogsInAndLeadsHome() = runBlocking {
        start(loggedIn = false)
        awaitUntil { loginShown }
        // Issued by the Backend while the app shows login, as if it had been mailed.
        val token = backend.session.issueMagicLink("alex@example.com")
        openLink("/login/email_verification?magic_link_token=$token")
        awaitUntil { homeShown }
        assertEquals("worker-1", store().getUserId().first())
        // Logging in uses up the link, so the Backend no longer holds one for the email.
        assertTrue(backend.session.magicLinkFor("alex@example.com") == null)
    }

    @Test
    fun editEmailLinkOpenedBeforeLoginGoesOnOnceTheMagicLinkLogsIn() {
        start(loggedIn = false)
        awaitUntil { loginShown }
        // The Backend ties worker-1 and the email to the token the edit link carries.
        backend.menu.emailTokens["worker-1" to "alex@example.com"] = "mailed-token"
        // The edit link is opened while logged out and the magic link after it; the verify request
        // has to go out only once the login succeeds.
        openLink("/home_page/menu/user_profile/edit_email/verify?authentication_code=mailed-token")
        openLink("/login/email_verification?magic_link_token=${backend.session.issueMagicLink("alex@example.com")}")
        awaitUntil { backend.requests.any { it.path!!.contains("verify_and_update_email") } }
    }

    @Test
    fun editEmailLinkVerifiesTheCodeThroughMenuAndAccount() {
        start(loggedIn = true)
        awaitUntil { homeShown }
        backend.menu.emailTokens["worker-1" to "alex@example.com"] = "mailed-token"
        openLink("/home_page/menu/user_profile/edit_email/verify?authentication_code=mailed-token")
        awaitUntil { backend.requests.any { it.path!!.contains("verify_and_update_email") } }
        val verify = backend.requests.first { it.path!!.contains("verify_and_update_email") }
        // The link's authentication code is sent on as the verification_token query parameter.
        assertTrue(verify.path!!.contains("verification_token=mailed-token"))
    }

    @Test
    fun debugPanelHoldsTheKitsAndTheFeatureFlagScreenShowsTheExperimentStore() {
        start(loggedIn = true)
        awaitUntil { homeShown && backend.requests.any { it.path!!.startsWith("/api/supply/v1/views/bootstrap") } }
        // Flattens every group of registered kits and drops entries without a kit.
        val kits = DoKitManager.GLOBAL_KITS.values.flatten().mapNotNull { it.kit }
        // All four debug kits, in this order.
        assertEquals(listOf("EditApiKit", "NetworkKit", "BadNetworkKit", "FeatureFlagKit"), kits.map { it.javaClass.simpleName })
        val flags = kits.filterIsInstance<FeatureFlagKit>().single()
        // onClickWithReturn opens the kit the way a tap in the panel does.
        flags.onClickWithReturn(app.get())
        // the bootstrap's flags as the experiment store keeps them
        awaitUntil { shown("Bootstrap flags") }
        compose.onNode(hasSetTextAction() and hasText("Search by key")).performTextInput("battery_audit")
        awaitUntil { shown("battery_audit") }
    }

    /** Opens the debug panel's kit of that class, as a tap on it in the panel does. */
    private fun openKit(name: String) {
        // Matches by simple class name and takes the last match.
        DoKitManager.GLOBAL_KITS.values.flatten().mapNotNull { it.kit }.last { it.javaClass.simpleName == name }.onClickWithReturn(app.get())
    }

    /** The network kit's rows as drawn, newest first: method, path and response code. */
    private fun networkLog(): List<List<String>> {
        openKit("NetworkKit")
        // The newest network dialog, in case an earlier one is still in the fragment manager.
        val dialog = app.get().supportFragmentManager.fragments.filterIsInstance<DebugNetworkDialog>().last()
        val rows = DebugNetworkFragmentBinding.bind(dialog.requireView()).recyclerView
        // Rows arrive after the dialog's list fills, so it waits for the first child view.
        awaitUntil { rows.childCount > 0 }
        // Reads only the RecyclerView's attached child views, so entries scrolled out of view are
        // not returned.
        return rows.children.map { DebugNetworkItemViewBinding.bind(it) }
            .map { listOf(it.method.text, it.url.text, it.code.text).map(CharSequence::toString) }.toList()
    }

    @Test
    fun networkKitListsTheAppsRequestsWithTheirResponses() {
        start(loggedIn = true)
        awaitHomeSettled()
        // The home bootstrap request must be listed as a GET that returned 200.
        assertTrue(listOf("GET", "/api/supply/v1/views/bootstrap", "200") in networkLog())
    }

    /** A form-encoded request's detail shows its body as sent, and a long press copies that body. */
    @Test
    fun networkKitDetailShowsAndCopiesAFormEncodedRequestBody() {
        // Leaves the app on account with the tax form submitted, so the PUT to tax_profile is in
        // the log.
        submitTaxFormFromAccount()
        openKit("NetworkKit")
        val rows = DebugNetworkFragmentBinding.bind(app.get().supportFragmentManager.fragments.filterIsInstance<DebugNetworkDialog>().last().requireView()).recyclerView
        fun isSubmit(row: View) = DebugNetworkItemViewBinding.bind(row).let { it.method.text == "PUT" && it.url.text == "/api/supply/v1/tax_profile" }
        awaitUntil { rows.children.any(::isSubmit) }
        // Clicking the row opens its detail dialog, which the next line expects to be the only
        // one.
        rows.children.first(::isSubmit).performClick()
        val detail = DebugNetworkFragmentDetailBinding.bind(app.get().supportFragmentManager.fragments.filterIsInstance<DebugNetworkDetailFragmentDialog>().single().requireView())
        val body = detail.requestBodyText.text.toString()
        assertEquals(View.VISIBLE, detail.requestBodyText.visibility)
        // The body is shown form-encoded, as field=value pairs with the values typed into the
        // form.
        assertTrue(body, body.contains("legal_name=Alex") && body.contains("tax_id=123-45-6789"))
        // A long press on the detail screen copies the request to the clipboard.
        detail.screen.performLongClick()
        val copied = app.get().getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        // The copied text has the body under a "REQUEST BODY: " line.
        assertTrue(copied, copied.contains("REQUEST BODY: $body\n"))
    }

    @Test
    fun badNetworkKitOpensOnTheBootstrapConfigAndTimesOutTheChosenRequest() {
        start(loggedIn = true)
        awaitHomeSettled()
        openKit("BadNetworkKit")
        val form = BadNetworkFragmentBinding.bind(app.get().supportFragmentManager.fragments.filterIsInstance<BadNetworkDialog>().single().requireView())
        // The form fills in the bootstrap's values and request list asynchronously; the adapter is
        // set once that is done.
        awaitUntil { form.recyclerView.adapter != null }
        // the bootstrap's network_debug_configuration: off, 3000 ms for half the requests, a quarter timed out
        val fields = listOf(form.inputTextMSDelay, form.inputTextPercentDelay, form.inputTextPercentTimeout)
        // The delay, delay share and timeout share fields as the bootstrap configured them.
        assertEquals(listOf("3000", "0.5", "0.25"), fields.map { it.text.toString() })
        assertFalse(form.switchButton.isChecked)
        // Turns the simulation on, since the bootstrap left it off.
        form.switchButton.performClick()
        // A timeout share of 1.0 makes every chosen request time out.
        form.inputTextPercentTimeout.setText("1.0")
        val verifyEmail = "POST /api/supply/v1/current_user/verify_and_update_email"
        // Scrolls so the verify-email checkbox's row is attached before it is searched for.
        form.recyclerView.scrollToPosition(13)
        awaitUntil { form.recyclerView.children.any { (it as CheckBox).text == verifyEmail } }
        form.recyclerView.children.single { (it as CheckBox).text == verifyEmail }.performClick()
        form.saveButton.performClick()
        // The dialog closes on save, which means the settings were applied.
        awaitUntil { app.get().supportFragmentManager.fragments.none { it is BadNetworkDialog } }
        // Sends the one request that was chosen for timeouts.
        openLink("/home_page/menu/user_profile/edit_email/verify?authentication_code=mailed-token")
        awaitUntil { backend.requests.any { it.path!!.contains("verify_and_update_email") } }
        AppHost.settle(500)
        // The network kit records the timed-out request with code 504.
        assertTrue(listOf("POST", "/api/supply/v1/current_user/verify_and_update_email", "504") in networkLog())
    }

    /** The per-process cache of the storage switches (SupplyOneAppMigration), which the test JVM keeps across launches. */
    private val storageSwitches = SupplyOneAppMigration::class.java.getDeclaredField("migrationConfig").apply { isAccessible = true }
    /**
     * Captured when each test instance is built and restored in tearDown.
     */
    private val storageSwitchesOfThisJvm = storageSwitches.get(null)

    /**
     * The device's next start: a fresh process builds the app's graph anew and reads the storage
     * switches the last bootstrap saved. The test JVM keeps both, so they are dropped here.
     */
    private fun restart() {
        // The old activity is fully destroyed before the graph is dropped.
        app.pause().stop().destroy()
        // With the cache set to null, the next read reloads the switches the last bootstrap saved.
        storageSwitches.set(null, null)
        // Clearing Hilt's stored application component through reflection makes the next access
        // build a new singleton graph.
        ApplicationComponentManager::class.java.getDeclaredField("component").apply { isAccessible = true }
            .set(ApplicationProvider.getApplicationContext<MainApplication>().componentManager(), null)
        // The relaunch runs with the new graph and the reloaded switches.
        start(loggedIn = true)
    }

    /** The feature-flag screen's nodes (its dialog holds the title), not those of the screen below. */
    private val onFlagScreen = hasAnyAncestor(hasAnyDescendant(hasText("Feature Flags")))

    /** A flag the flag screen's text nodes show in its list, not in the search or the sheet's fields. */
    private fun listed(text: String) = compose.onAllNodes(hasText(text) and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun batteryAuditEditedOnTheFlagScreenIsWhatTheAppReads() {
        start(loggedIn = true)
        awaitHomeSettled()
        // from the start after that bootstrap on, the app keeps its settings in the proto store
        restart()
        // One bootstrap request per launch, so two means the restarted app has done its own.
        awaitUntil { homeShown && backend.requests.count { it.path!!.startsWith("/api/supply/v1/views/bootstrap") } == 2 }
        AppHost.settle(500)
        openKit("FeatureFlagKit")
        awaitUntil { shown("Search by key") }
        compose.onNode(hasSetTextAction() and hasText("Search by key")).performTextInput("battery_audit")
        awaitUntil { listed("battery_audit") }
        compose.onNode(hasText("battery_audit") and !hasSetTextAction()).performClick()
        awaitUntil { shown("Update the Feature Flag") }
        // Replaces the field that holds the current value "true" with "false".
        compose.onNode(hasSetTextAction() and hasText("true")).performTextReplacement("false")
        compose.onNodeWithText("Save").performClick()
        awaitUntil { !shown("Update the Feature Flag") }
        // The controller's getter, given true as its default, must now return the edited false.
        assertFalse(runBlocking { AppHost.entryPoint().supplyExperimentDataStoreController().getEnableBatteryAudit(true).first() })
    }

    @Test
    fun anAddedFlagIsListedAsCustomizedAndCanBeEditedAndDeleted() {
        start(loggedIn = false)
        awaitUntil { loginShown }
        openKit("FeatureFlagKit")
        // The screen's customized section heading shows once it is open.
        awaitUntil { shown("Customized flags") }
        // the add button: the screen's second button, after close
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and onFlagScreen)[1].performClick()
        // The field is found by its hint text "Key".
        compose.onNode(hasSetTextAction() and hasText("Key")).performTextInput("bar_test_flag")
        // the type String, after Boolean
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton) and onFlagScreen)[1].performClick()
        compose.onNode(hasSetTextAction() and hasText("Value")).performTextInput("hello")
        compose.onNodeWithText("Save").performClick()
        // listed ignores text fields, so only the list entry counts.
        awaitUntil { listed("bar_test_flag") }
        fun top(text: String) = compose.onNode(hasText(text) and !hasSetTextAction()).fetchSemanticsNode().boundsInRoot.top
        // Compares vertical positions: the new flag sits between the Customized and Bootstrap
        // headings.
        assertTrue(top("Customized flags") < top("bar_test_flag") && top("bar_test_flag") < top("Bootstrap flags"))
        compose.onNode(hasText("bar_test_flag") and !hasSetTextAction()).performClick()
        // The edit sheet's value field holds the old value, which is replaced.
        compose.onNode(hasSetTextAction() and hasText("hello")).performTextReplacement("bye")
        compose.onNodeWithText("Save").performClick()
        awaitUntil { listed("bye") }
        compose.onNode(hasText("bar_test_flag") and !hasSetTextAction()).performClick()
        awaitUntil { shown("Delete") }
        compose.onNodeWithText("Delete").performClick()
        // After delete the flag is gone from the list.
        awaitUntil { !listed("bar_test_flag") }
    }

    /** Starts logged out, hands the messaging service a push with [data], and returns the one notification shown. */
    private fun pushed(data: Bundle.() -> Unit): Notification {
        start(loggedIn = false)
        // Creates the messaging service without the Firebase delivery path, so the message is
        // handed to it directly.
        val service = Robolectric.setupService(SupplyFirebaseMessagingService::class.java)
        // The message is built from a Bundle; "from" is set here and the caller's lambda adds the
        // rest.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("from", "sender")
            data()
        }))
        val context = ApplicationProvider.getApplicationContext<Context>()
        // single fails if the push showed no notification or more than one.
        return shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
    }

    @Test
    fun pushMessageIsShownAndOpensTheApp() {
        val shown = pushed {
            putString("title", "New task")
            putString("body", "A swap near you")
        }
        assertEquals("New task", shadowOf(shown).contentTitle)
        assertEquals("A swap near you", shadowOf(shown).contentText)
        // The notification's content intent opens MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun pushWithATitleAndNoBodyIsShown() {
        val shown = pushed {
            // Only a title is given, under the gcm.n. keys rather than the plain title key used
            // above, and no body.
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New task")
        }
        assertEquals("New task", shadowOf(shown).contentTitle)
    }

    @Test
    fun performanceSessionIsRecordedAndUploadedAMinuteOn() {
        start(loggedIn = true)
        awaitUntil { homeShown }
        // the worker moves on to the menu, a screen and a request of the session
        openMenu()
        awaitUntil { backend.requests.any { it.path!!.endsWith("/current_user/menu") } }
        AppHost.settle(1000)
        // the upload worker is scheduled a minute on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        awaitUntil { backend.apmSessions.isNotEmpty() }
        val session = backend.apmSessions.values.single()
        // Every listed metric array must be non-empty; the key is the assertion message, so a
        // failure names the empty one.
        listOf("screens", "network_requests", "cpu", "memory", "battery").forEach { assertTrue(it, session.getJSONArray(it).length() > 0) }
    }
}
