package com.dortaro.supply.home

import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import com.dortaro.stub.backend.Backend
import com.dortaro.stub.backend.session
import com.dortaro.supply.app.datastore.OneAppStorageManager
import com.dortaro.supply.app.network.ApiEndpoint
import com.dortaro.supply.app.network.testNetworkManager
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneAppRepository
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.app.protodatastore.supplyOneAppDataStore
import com.dortaro.supply.foundation.datastore.getDataStore
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.buildViewProvider
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.transition.DefaultTransition
import com.uber.rib.core.BasicInteractor
import com.uber.rib.core.EmptyPresenter
import com.uber.rib.core.RibActivity
import com.uber.rib.core.Router
import com.uber.rib.core.ViewRouter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The activity a test hosts RIBs in, as the app's main activity does: its root router is [host]. */
class TestRibActivity : RibActivity() {
    lateinit var host: HostRouter

    override fun createRouter(parentViewGroup: ViewGroup): ViewRouter<*, *> =
        HostRouter(FrameLayout(this), HostInteractor()).also { host = it }
}

class HostInteractor : BasicInteractor<EmptyPresenter, HostRouter>(EmptyPresenter())

/** The root RIB: attaches a feature's router as the app's root router attaches home. */
class HostRouter(view: FrameLayout, interactor: HostInteractor) : ViewRouter<FrameLayout, HostInteractor>(view, interactor) {
    fun attach(child: Router<*>) = attachChild(child)
    fun detach(child: Router<*>) = detachChild(child)
}

/**
 * The app's lower layers as the app builds them (NetworkModule's providers, the data store
 * controller), pointed at a running backend stand-in, with a logged-in worker and a started
 * [TestRibActivity] whose screen stack lives in the host router's view.
 */
class TestApp {
    val context: Context = ApplicationProvider.getApplicationContext()
    val backend = Backend().start()
    val store = SupplyOneDataStoreController(
        context, OneAppStorageManager(context.getDataStore()), SupplyOneAppRepository(context.supplyOneAppDataStore)
    )
    val network: SupplyNetworkManager
    private val controller = Robolectric.buildActivity(TestRibActivity::class.java)
    val activity: TestRibActivity
    val screenStack: ScreenStack

    init {
        runBlocking {
            store.saveUserId("")
            store.saveAuthToken("")
            ApiEndpoint.saveEndpointUrl(store, backend.baseUrl)
        }
        network = testNetworkManager(context, store)
        login(backend.session.workers.first().phone)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        activity = controller.setup().get()
        screenStack = ScreenStack(activity.host.view) { DefaultTransition(DefaultTransition.NavigationType.GO) }
    }

    private fun login(phone: String) = runBlocking {
        network.launchRequestForResult { network.service.sendPhoneConfirmationCode(phone) }
        val login = network.launchRequestForResult {
            network.service.phoneLogin(phone, backend.session.loginCodeFor(phone)!!)
        } as DataState.Success
        store.saveUserId(login.value.user!!.id!!)
        store.saveAuthToken(login.value.token!!)
    }

    /**
     * Shows [composable] as the home screen does a tab's content: in a ComposeView that is the
     * screen stack's bottom entry, so pushed screens hide it.
     */
    fun showAsHome(composable: @Composable () -> Unit): ComposeView =
        ComposeView(activity).apply {
            setViewTreeLifecycleOwner(activity)
            setViewTreeSavedStateRegistryOwner(activity)
            setContent { composable() }
            screenStack.replaceHome(buildViewProvider(this), "home", null, null)
        }

    /** Method and path of each request the app sent, in order. */
    fun paths(): List<String> = backend.requests.map { "${it.method} ${it.requestUrl!!.encodedPath}" }

    /** Runs the main looper until [condition] holds (network replies land there), or fails after 10 s. */
    fun awaitTrue(rule: ComposeTestRule? = null, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            rule?.waitForIdle()
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue("condition not met in time", condition())
    }

    fun awaitText(rule: ComposeTestRule, text: String) =
        awaitTrue(rule) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /** Ends the activity (its RIBs detach, so their requests stop), then the backend. */
    fun shutdown() {
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        backend.shutdown()
    }
}
