/*
 * Runs the login RIB inside a Robolectric activity against a local backend started for each test.
 * setUp wipes the data store and points it at that backend before the activity is built. Tests
 * drive the Compose UI through text and semantics matchers and wait with awaitUntil, which pumps
 * real time, the main looper and Compose's clock together, because network replies arrive on other
 * threads. Outcomes are checked in three places: the requests the backend logged, the values saved
 * in the store, and the count of didFinishLogin calls.
 */
package com.dortaro.supply.login

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.dortaro.stub.backend.Backend
import com.dortaro.stub.backend.SessionState
import com.dortaro.stub.backend.preRegistration
import com.dortaro.stub.backend.session
import com.dortaro.supply.app.datastore.OneAppStorageManager
import com.dortaro.supply.app.network.ApiEndpoint
import com.dortaro.supply.app.network.testNetworkManager
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneAppRepository
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.app.protodatastore.supplyOneAppDataStore
import com.dortaro.supply.foundation.datastore.getDataStore
import com.dortaro.supply.foundation.platform.PermissionManager
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.location.LocationProvider
import com.dortaro.supply.login.phonelogin.verification.PhoneVerificationCodeListenerImpl
import com.uber.rib.core.RibActivity
import java.time.Duration
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The login RIBs as the app's root attaches them, against the backend stand-in: landing → phone →
 * code, landing → email → email sent → code, the resend countdown and the sign-up hand-off.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    /**
     * An empty rule: the composition belongs to the activity's RIB views, so the rule only finds
     * and drives nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Started when the test instance is built, so each test gets its own server; tearDown shuts it
     * down.
     */
    private val backend = Backend().start()
    private val phone = "+12015550123"
    /**
     * The same listener object is handed to the login scope, so the test can push an SMS code into
     * what the code screen listens to.
     */
    private val codeListener = PhoneVerificationCodeListenerImpl()
    /**
     * Incremented only by the login listener below; tests expect 0 after a refused code and
     * exactly 1 after success.
     */
    private var finishedLogins = 0
    private lateinit var store: SupplyOneDataStoreController
    /**
     * Only built here; setUp calls setup() after the store points at the backend, and the login
     * RIB is attached right after that.
     */
    private val host = Robolectric.buildActivity(LoginTestActivity::class.java)
    private lateinit var activity: LoginTestActivity

    @Before
    fun setUp() {
        // Adds a worker whose phone and email match what the tests type, so both login paths find
        // this account and save its id and agent type.
        backend.session.workers += SessionState.Worker("worker-2", "Sam", "Lee", phone, "sam@example.com", "mechanic")
        store = SupplyOneDataStoreController(
            context, OneAppStorageManager(context.getDataStore()), SupplyOneAppRepository(context.supplyOneAppDataStore)
        )
        // Empties the saved session and points the endpoint at this test's backend, so the network
        // manager that attachLogin creates later talks to it.
        runBlocking {
            store.saveUserId("")
            store.saveAuthToken("")
            store.saveAgentType("")
            ApiEndpoint.saveEndpointUrl(store, backend.baseUrl)
        }
        // setup() drives the activity through creation to visible; createRouter has then set root
        // and screenStack, which the next line and the dependencies use.
        activity = host.setup().get()
        // The lambda receives the root's view as parent and builds a fresh network manager,
        // created after the endpoint was saved.
        activity.root.attachLogin { parent -> LoginScopeImpl(dependencies(parent, networkManager())) }
    }

    /** Destroying the activity ends its compositions, so a spinner left running can't stall the next test. */
    @After
    fun tearDown() {
        // Lifecycle steps in order; idling the main looper afterwards runs what they posted before
        // the backend shuts down.
        host.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        backend.shutdown()
    }

    private fun networkManager(): SupplyNetworkManager = testNetworkManager(context, store)

    private fun dependencies(parent: ViewGroup, network: SupplyNetworkManager) = object : LoginScopeImpl.Dependencies {
        override fun context(): Context = activity
        override fun viewGroup(): ViewGroup = parent
        override fun supplyNetworkManager(): SupplyNetworkManager = network
        override fun supplyOneDataStoreController(): SupplyOneDataStoreController = store
        // Every permission request is answered as denied, synchronously.
        override fun permissionManager(): PermissionManager = object : PermissionManager {
            override fun requestPermission(permission: String, callback: (Boolean) -> Unit) = callback(false)
        }
        override fun screenStack(): ScreenStack = activity.screenStack
        override fun locationProvider(): LocationProvider = LocationProvider(activity, store)
        override fun loginListener(): LoginListener = object : LoginListener {
            override fun didFinishLogin() {
                finishedLogins++
            }
        }
        override fun phoneVerificationCodeListenerImpl(): PhoneVerificationCodeListenerImpl = codeListener
        override fun ribActivity(): RibActivity = activity
        override fun coroutineContext(): CoroutineContext = EmptyCoroutineContext
    }

    /**
     * Lets the main looper (and its clock), Compose frames and the network threads run until
     * [condition] holds. Compose's clock is stepped by hand meanwhile: the loading dialog's endless
     * spinner would keep Compose from ever being idle.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        // Off, so only advanceTimeByFrame below moves Compose time; the finally block turns it
        // back on even when the wait times out.
        compose.mainClock.autoAdvance = false
        try {
            // Ten seconds of real time, in nanoseconds.
            val end = System.nanoTime() + 10_000_000_000
            while (!condition()) {
                // The timeout message lists every path the backend saw, showing how far the flow
                // got.
                check(System.nanoTime() < end) { "timed out; requests ${backend.requests.map { it.path }}" }
                // The real sleep lets network threads answer; idleFor advances the Robolectric
                // clock 20 ms and runs due main-looper tasks; one frame lets Compose recompose
                // with the result.
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                compose.mainClock.advanceTimeByFrame()
            }
        } finally {
            compose.mainClock.autoAdvance = true
        }
    }

    /**
     * True when any node's text equals text, or contains it when substring is set; unlike onNode
     * it never fails on zero or several matches.
     */
    private fun shown(text: String, substring: Boolean = false) =
        compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()

    /** The round continue button: the last button on screen (a hidden sheet's buttons are off it). */
    private fun clickContinue() {
        // Button-role nodes in tree order; walking from the last index down, the first that passes
        // assertIsDisplayed is clicked, and first throws if none is shown.
        val buttons = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
        (buttons.fetchSemanticsNodes().size - 1 downTo 0).map { buttons[it] }
            .first { runCatching { it.assertIsDisplayed() }.isSuccess }.performClick()
    }

    private fun openPhoneVerification() {
        // Only the clickable node with this text matches, not other text reading Phone.
        compose.onNode(hasText("Phone") and hasClickAction()).performClick()
        awaitUntil { shown("Sign in with phone") }
        // Ten digits with no prefix; the code is later looked up under the full number in phone.
        compose.onNode(hasSetTextAction()).performTextInput("2015550123")
        clickContinue()
        // Both must hold: the code screen is shown and the backend has issued a code for this
        // phone.
        awaitUntil { shown("Verification code") && backend.session.loginCodeFor(phone) != null }
    }

    @Test
    fun phoneCodeLogsInAndSavesTheSession() = runBlocking {
        openPhoneVerification()

        // a wrong code is refused with a toast, and nothing is saved
        compose.onNode(hasSetTextAction()).performTextInput("000000")
        clickContinue()
        // The toast alone is not enough: the last request must also carry the wrong code, which
        // ties the toast to this submission.
        awaitUntil { ShadowToast.getLatestToast() != null && backend.requests.last().path!!.contains("login_code=000000") }
        // Lets pending work settle; the token must still be the empty string setUp saved.
        compose.waitForIdle()
        assertEquals(0, finishedLogins)
        assertEquals("", store.getAuthToken().first())

        // the code arriving by SMS fills the field and submits by itself
        codeListener.codeReceived(backend.session.loginCodeFor(phone)!!)
        awaitUntil { finishedLogins == 1 }
        assertTrue(store.getAuthToken().first()!!.isNotEmpty())
        assertEquals("worker-2", store.getUserId().first())
        assertEquals("mechanic", store.getAgentType().first())
    }

    @Test
    fun resendIsOfferedAfterTheSixtySecondCountdown() {
        openPhoneVerification()
        val countdown = hasText("Resend code in ", substring = true)
        compose.onNode(countdown).assertIsDisplayed()
        val firstCode = backend.session.loginCodeFor(phone)

        // still counting: the resend link is collapsed, and a tap on it sends nothing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        compose.onNode(countdown).assertIsDisplayed()
        // The link exists but is not displayed; its OnClick action is invoked directly, so this
        // checks that the handler itself sends nothing.
        compose.onNodeWithText("Resend code").assertIsNotDisplayed().performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
        assertEquals(1, backend.requests.count { it.path!!.contains("phone_login_code") })

        // 31 more seconds makes 61 in all, past the 60-second countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        compose.onNode(countdown).assertIsNotDisplayed()
        compose.onNodeWithText("Resend code").assertIsDisplayed().performClick()
        // a new code is sent and the countdown starts over
        awaitUntil { backend.requests.count { it.path!!.contains("phone_login_code") } == 2 && shown("Resend code in ", substring = true) }
        compose.onNodeWithText("Resend code").assertIsNotDisplayed()
        // The resend made the backend issue a different code for the same phone.
        assertTrue(backend.session.loginCodeFor(phone) != firstCode)
    }

    @Test
    fun emailLinkCodeLogsIn() = runBlocking {
        val email = "sam@example.com"
        compose.onNode(hasText("Email") and hasClickAction()).performClick()
        awaitUntil { shown("Sign in with email") }
        compose.onNode(hasSetTextAction()).performTextInput(email)
        clickContinue()
        awaitUntil { shown("We sent a sign-in link to $email. Open it on this phone to sign in.") }
        // The address is already in the store when the sent screen shows.
        assertEquals(email, store.getUserEmail().first())
        // The link token the backend issued for this address; it is typed as the code later.
        val token = backend.session.magicLinkFor(email)!!

        // the mail app opens through a chooser; the email can be sent again
        compose.onNodeWithText("Open email app").performClick()
        // peek leaves the started intent queued for nextStartedActivity to take.
        awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        @Suppress("DEPRECATION")
        val mailApp = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(setOf(Intent.CATEGORY_APP_EMAIL), mailApp.selector!!.categories)
        compose.onNodeWithText("Resend email").performClick()
        // showedToast matches the text of any toast shown so far, so this passes once the resend's
        // toast appears.
        awaitUntil { ShadowToast.showedToast("Email sent") }
        assertEquals(2, backend.requests.count { it.path!!.contains("email_magic_link") })

        compose.onNodeWithText("Enter the code instead").performClick()
        awaitUntil { shown("Verification code") }

        // a wrong code brings up the error sheet
        compose.onNode(hasSetTextAction()).performTextInput("not-the-code")
        clickContinue()
        awaitUntil { backend.requests.any { it.path!!.contains("magic_link_token=not-the-code") } }
        // Waits until the error sheet's OK button is displayed, not just present in the tree.
        awaitUntil { runCatching { compose.onNodeWithText("OK").assertIsDisplayed() }.isSuccess }
        compose.onNodeWithText("OK").performClick()
        assertEquals(0, finishedLogins)

        // Replacement clears the rejected text before the real token goes in.
        compose.onNode(hasSetTextAction()).performTextReplacement(token)
        clickContinue()
        awaitUntil { finishedLogins == 1 }
        assertTrue(store.getAuthToken().first()!!.isNotEmpty())
        assertEquals("worker-2", store.getUserId().first())
    }

    @Test
    fun signUpHandsOverToTheRegionsDeeplink() = runBlocking {
        // Granted on the shadow application itself; the permission manager in the dependencies
        // still denies every request.
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

        // near a "native" region: a sheet with the region's copy, whose button opens the link
        store.saveUserLatitude(52.5)
        store.saveUserLongitude(13.4)
        compose.onNodeWithText("Sign up →").performClick()
        awaitUntil { runCatching { compose.onNodeWithText("Sign-up in Berlin continues in the onboarding app.").assertIsDisplayed() }.isSuccess }
        compose.onNode(hasText("Get the onboarding app") and hasClickAction()).performClick()
        awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // single() also checks that the first tap made exactly one pre-registration; its id must
        // appear in the link.
        val berlin = backend.preRegistration.preRegistrations.single()
        assertEquals("https://signup.example/berlin?pre_registration=${berlin.id}", openedLink())

        // near a "web" region: the link opens straight away
        store.saveUserLatitude(47.6)
        store.saveUserLongitude(-122.3)
        compose.onNodeWithText("Sign up →").performClick()
        awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // The newest pre-registration comes from the second tap; the first one stays in the list.
        val seattle = backend.preRegistration.preRegistrations.last()
        assertEquals("Seattle", seattle.region.name)
        assertEquals("https://signup.example/seattle?pre_registration=${seattle.id}", openedLink())
    }

    /** The link inside the "open with" chooser the activity started. */
    private fun openedLink(): String {
        // nextStartedActivity removes the intent from the queue, so the second call in the test
        // sees the second start.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        return view.dataString!!
    }
}
