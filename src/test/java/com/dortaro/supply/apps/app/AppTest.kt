package com.dortaro.supply.apps.app

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.didichuxing.doraemonkit.kit.core.DoKitManager
import com.dortaro.stub.backend.Backend
import com.dortaro.stub.backend.SessionState
import com.dortaro.stub.backend.menu
import com.dortaro.stub.backend.session
import com.dortaro.supply.apps.app.notification.SupplyFirebaseMessagingService
import com.dortaro.supply.debug.FeatureFlagKit
import com.google.firebase.messaging.RemoteMessage
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend = Backend().start()
    private lateinit var app: ActivityController<MainActivity>

    /** Crashlytics installs a JVM-wide handler that exits on any uncaught exception: the other test classes keep the JVM's own. */
    private val jvmHandler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun tearDown() {
        if (::app.isInitialized) app.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        backend.shutdown()
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler)
    }

    private fun start(loggedIn: Boolean) {
        app = AppHost.launch(backend, loggedIn)
    }

    /** Runs the main looper, Compose frames and the network threads until [condition] holds. */
    private fun awaitUntil(condition: () -> Boolean) {
        compose.mainClock.autoAdvance = false
        try {
            val end = System.nanoTime() + 20_000_000_000
            while (!condition()) {
                check(System.nanoTime() < end) { "timed out; requests ${backend.requests.map { it.method + " " + it.path }}; texts ${texts()}" }
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                compose.mainClock.advanceTimeByFrame()
            }
        } finally {
            compose.mainClock.autoAdvance = true
        }
    }

    private fun texts() = compose.onAllNodes(SemanticsMatcher("any") { true }).fetchSemanticsNodes()
        .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private val loginShown get() = shown("Sign in with")

    /** Home's bottom bar carries the version line. */
    private val homeShown get() = shown("Version 1.36.1")

    private fun openLink(path: String) {
        app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example$path")))
    }

    private fun store() = AppHost.entryPoint().supplyOneDataStoreController()

    @Test
    fun loggedOutStartShowsLogin() {
        start(loggedIn = false)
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

    @Test
    fun phoneLoginLeadsHome() = runBlocking {
        val phone = "+12015550123"
        backend.session.workers += SessionState.Worker("worker-2", "Sam", "Lee", phone, "sam@example.com", "mechanic")
        start(loggedIn = false)
        awaitUntil { loginShown }
        compose.onNode(hasText("Phone") and hasClickAction()).performClick()
        awaitUntil { shown("Sign in with phone") }
        compose.onNode(hasSetTextAction()).performTextInput("2015550123")
        clickContinue()
        awaitUntil { backend.session.loginCodeFor(phone) != null && shown("Verification code") }
        compose.onNode(hasSetTextAction()).performTextInput(backend.session.loginCodeFor(phone)!!)
        clickContinue()
        awaitUntil { homeShown }
        assertEquals("worker-2", store().getUserId().first())
        assertEquals("mechanic", store().getAgentType().first())
    }

    /** The round continue button: the last button on screen that is displayed. */
    private fun clickContinue() {
        val buttons = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
        (buttons.fetchSemanticsNodes().size - 1 downTo 0).map { buttons[it] }
            .first { runCatching { it.assertIsDisplayed() }.isSuccess }.performClick()
    }

    @Test
    fun aRequestAnswered401LogsOutToLogin() = runBlocking {
        start(loggedIn = true)
        awaitUntil { homeShown }
        // the session expires on the server; the worker then opens the menu (the bottom bar's last item)
        backend.session.endSessions()
        val clickable = compose.onAllNodes(hasClickAction())
        val height = app.get().window.decorView.height
        val menu = clickable.fetchSemanticsNodes().withIndex()
            .filter { it.value.boundsInRoot.top > height * 0.88f && it.value.boundsInRoot.bottom <= height }
            .maxBy { it.value.boundsInRoot.left }
        clickable[menu.index].performClick()
        awaitUntil { loginShown }
        assertTrue(backend.requests.any { it.path!!.endsWith("/current_user/menu") })
        assertEquals("", store().getAuthToken().first())
    }

    @Test
    fun magicLinkLogsInAndLeadsHome() = runBlocking {
        start(loggedIn = false)
        awaitUntil { loginShown }
        val token = backend.session.issueMagicLink("alex@example.com")
        openLink("/login/email_verification?magic_link_token=$token")
        awaitUntil { homeShown }
        assertEquals("worker-1", store().getUserId().first())
        assertTrue(backend.session.magicLinkFor("alex@example.com") == null)
    }

    @Test
    fun editEmailLinkVerifiesTheCodeThroughMenuAndAccount() {
        start(loggedIn = true)
        awaitUntil { homeShown }
        backend.menu.emailTokens["worker-1" to "alex@example.com"] = "mailed-token"
        openLink("/home_page/menu/user_profile/edit_email/verify?authentication_code=mailed-token")
        awaitUntil { backend.requests.any { it.path!!.contains("verify_and_update_email") } }
        val verify = backend.requests.first { it.path!!.contains("verify_and_update_email") }
        assertTrue(verify.path!!.contains("verification_token=mailed-token"))
    }

    @Test
    fun debugPanelHoldsTheKitsAndTheFeatureFlagScreenShowsTheExperimentStore() {
        start(loggedIn = true)
        awaitUntil { homeShown && backend.requests.any { it.path!!.startsWith("/api/supply/v1/views/bootstrap") } }
        val kits = DoKitManager.GLOBAL_KITS.values.flatten().mapNotNull { it.kit }
        assertEquals(listOf("EditApiKit", "NetworkKit", "BadNetworkKit", "FeatureFlagKit"), kits.map { it.javaClass.simpleName })
        val flags = kits.filterIsInstance<FeatureFlagKit>().single()
        flags.onClickWithReturn(app.get())
        // the bootstrap's flags as the experiment store keeps them
        awaitUntil { shown("Bootstrap flags") }
        compose.onNode(hasSetTextAction() and hasText("Search by key")).performTextInput("battery_audit")
        awaitUntil { shown("battery_audit") }
    }

    @Test
    fun pushMessageIsShownAndOpensTheApp() {
        start(loggedIn = false)
        val service = Robolectric.setupService(SupplyFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("from", "sender")
            putString("title", "New task")
            putString("body", "A swap near you")
        }))
        val context = ApplicationProvider.getApplicationContext<Context>()
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        val shown = notifications.single()
        assertEquals("New task", shadowOf(shown).contentTitle)
        assertEquals("A swap near you", shadowOf(shown).contentText)
        assertEquals(MainActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)
    }
}
