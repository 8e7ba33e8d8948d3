/*
 * Attaches the main menu's router to the shared test app's host and shows its presenter's
 * composable as home; the logout listener only counts calls. Tests reach screens by tapping text
 * and wait with the test app's awaitText and awaitTrue. Results are checked in three places: the
 * worker record the backend holds, the request log from app.paths(), and the values saved in the
 * app's store. The worker is the first seeded one, and its fields change as the screens save.
 */
package com.dortaro.supply.mainmenu

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.dortaro.stub.backend.menu
import com.dortaro.stub.backend.session
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.listeners.LogoutListener
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.home.TestApp
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider
import com.uber.rib.core.RibActivity
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The menu tab as home attaches it (router attached, its composable shown), against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainMenuTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = TestApp()
    /**
     * The backend's first seeded worker; tests read its fields after a save to see what the server
     * stored, and one test clears its phone before the account loads.
     */
    private val worker = app.backend.session.workers.first()
    /**
     * Incremented only by the logout listener below.
     */
    private var logouts = 0

    @Before
    fun attachMenu() {
        val scope = MainMenuScopeImpl(object : MainMenuScopeImpl.Dependencies {
            override fun context(): Context = app.activity
            override fun viewGroup(): ViewGroup = app.activity.host.view
            override fun supplyNetworkManager(): SupplyNetworkManager = app.network
            override fun supplyOneDataStoreController(): SupplyOneDataStoreController = app.store
            override fun logoutListener() = object : LogoutListener {
                override fun logout() { logouts++ }
            }
            override fun screenStack(): ScreenStack = app.screenStack
            // the bottom bar is home's; the menu only draws it
            override fun iBottomBarViewProvider() = object : IBottomBarViewProvider {
                // An empty composable and a no-op id update, so nothing of the bar is drawn.
                override fun view(): @Composable () -> Unit = {}
                override fun updateRequestId(id: String) {}
            }
            override fun ribActivity(): RibActivity = app.activity
        })
        // The router is attached before its composable is shown as home.
        app.activity.host.attach(scope.router())
        app.showAsHome(scope.presenter().composable)
    }

    @After fun tearDown() = app.shutdown()

    private fun openAccount() {
        // The menu shows the worker's full name once it has loaded; then Account opens and waits
        // for the worker's email.
        app.awaitText(compose, "Alex Rivera")
        compose.onNodeWithText("Account").performClick()
        app.awaitText(compose, worker.email)
    }

    @Test
    fun menuShowsTheWorkerAndOpensTheAccount() {
        openAccount()
        compose.onNodeWithText("Log out").assertExists()
        // Both the menu and the current user were fetched, and the stack holds two screens once
        // the account is open.
        assertTrue(app.paths().containsAll(listOf("GET /api/supply/v1/current_user/menu", "GET /api/supply/v1/current_user/")))
        assertEquals(2, app.screenStack.size())
    }

    @Test
    fun editNameRenamesTheWorker() {
        openAccount()
        compose.onNodeWithText("Name").performClick()
        app.awaitText(compose, "Edit name")
        // Matching on the current first name picks out the name field, so only that field is
        // replaced.
        compose.onNode(hasSetTextAction() and hasText("Alex")).performTextReplacement("Sam")
        compose.onNodeWithText("Save").performClick()
        app.awaitTrue(compose) { worker.firstName == "Sam" }
        // the edit screen goes back and the account shows the new name
        app.awaitText(compose, "Sam Rivera")
    }

    @Test
    fun editEmailVerifiesTheMailedToken() {
        openAccount()
        compose.onNodeWithText("Email").performClick()
        app.awaitText(compose, "Edit email")
        // The field holding the current email is replaced; the backend's token for this worker and
        // new address is then read back and typed as the code.
        compose.onNode(hasSetTextAction() and hasText(worker.email)).performTextReplacement("sam@example.com")
        compose.onNodeWithText("Send verification email").performClick()
        app.awaitText(compose, "Verification code")
        val token = app.backend.menu.emailTokenFor(worker.id, "sam@example.com")!!
        compose.onNode(hasSetTextAction()).performTextReplacement(token)
        // Submits through the keyboard's IME action, not a button.
        compose.onNode(hasSetTextAction()).performImeAction()
        app.awaitTrue(compose) { worker.email == "sam@example.com" }
    }

    /** Opens Account → Phone and types a valid number. */
    private fun typePhone() {
        openAccount()
        compose.onNodeWithText("Phone").performClick()
        app.awaitText(compose, "Edit phone")
        // Ten digits; the code lookup below uses the same number with +1 in front.
        compose.onNode(hasSetTextAction()).performTextReplacement("2025550123")
    }

    /** Types the code the stand-in texted and waits for the phone to be saved. */
    private fun enterTextedCode() {
        // !! fails the test at once if the backend never issued a code for this number.
        val code = app.backend.menu.phoneCodeFor(worker.id, "+12025550123")!!
        compose.onNode(hasSetTextAction()).performTextReplacement(code)
        compose.onNode(hasSetTextAction()).performImeAction()
        app.awaitTrue(compose) { worker.phone == "+12025550123" }
    }

    @Test
    fun editPhoneVerifiesTheTextedCode() {
        typePhone()
        // a valid number shows no error (it used to show whenever anything was typed)
        compose.onNodeWithText("Please enter a valid phone number").assertIsNotDisplayed()
        compose.onNodeWithText("Send verification SMS").performClick()
        app.awaitText(compose, "Verification code")
        enterTextedCode()
    }

    /** Resending the texted code keeps the code screen (it used to report success and go back to the account). */
    @Test
    fun editPhoneResendKeepsTheCodeScreen() {
        typePhone()
        compose.onNodeWithText("Send verification SMS").performClick()
        app.awaitText(compose, "Verification code")
        // Advances the Robolectric clock past the resend countdown so Resend code can be tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        compose.onNodeWithText("Resend code").performClick()
        // The count reaches 2 only once the resend has made a second availability check.
        app.awaitTrue(compose) { app.paths().count { it.endsWith("check_phone_number_availability") } == 2 }
        enterTextedCode()
    }

    /** A worker with no phone number: formatting "" as "+" threw inside the account's load. */
    @Test
    fun accountOfAWorkerWithoutPhoneNumberLoads() {
        // Set before the account loads, so the load runs with an empty phone.
        worker.phone = ""
        openAccount()
        compose.onNodeWithText("Alex Rivera").assertExists()
    }

    @Test
    fun logoutTellsTheServerThenTheApp() {
        openAccount()
        // Scrolled into view first, because the button can sit below the visible part of the
        // account screen.
        compose.onNodeWithText("Log out").performScrollTo().performClick()
        app.awaitTrue(compose) { logouts == 1 }
        assertTrue("POST /api/supply/v1/logout" in app.paths())
    }

    @Test
    fun settingsSaveThemeAndNavigationApp() {
        // Both map apps are installed in the shadow package manager so that settings can list
        // them.
        for (name in listOf("com.google.android.apps.maps", "com.waze")) {
            shadowOf(app.activity.packageManager).installPackage(PackageInfo().apply { packageName = name })
        }
        app.awaitText(compose, "Alex Rivera")
        compose.onNodeWithText("Settings").performClick()
        app.awaitText(compose, "Waze")
        compose.onNodeWithText("Dark mode").performClick()
        compose.onNodeWithText("Waze").performClick()
        app.awaitTrue(compose) {
            // runBlocking reads the first value of each store flow inside the polling condition.
            runBlocking { app.store.getTheme().first() == ThemeType.DARK.type && app.store.getDefaultNavigationMap().first() == "WAZE" }
        }
    }

    /** The saved (by default Google) app is not installed: the installed ones are still offered. */
    @Test
    fun settingsOfferTheInstalledAppWhenTheSavedOneIsMissing() {
        // Only Waze is installed, so the saved default app is not among the choices.
        shadowOf(app.activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.waze" })
        app.awaitText(compose, "Alex Rivera")
        compose.onNodeWithText("Settings").performClick()
        app.awaitText(compose, "Waze")
        compose.onNodeWithText("Waze").performClick()
        app.awaitTrue(compose) { runBlocking { app.store.getDefaultNavigationMap().first() == "WAZE" } }
    }
}
