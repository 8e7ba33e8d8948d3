package com.dortaro.supply.earnings

import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import com.dortaro.stub.backend.Backend
import com.dortaro.stub.backend.FleetState
import com.dortaro.stub.backend.fleet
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
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.tag
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.transition.DefaultTransition
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider
import com.uber.rib.core.BasicInteractor
import com.uber.rib.core.EmptyPresenter
import com.uber.rib.core.RibActivity
import com.uber.rib.core.Router
import com.uber.rib.core.ViewRouter
import java.time.Instant
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The activity the earnings tests host RIBs in, as the app's main activity does: its root router is [host]. */
class EarningsTestActivity : RibActivity() {
    lateinit var host: EarningsHostRouter

    override fun createRouter(parentViewGroup: ViewGroup): ViewRouter<*, *> =
        EarningsHostRouter(FrameLayout(this), EarningsHostInteractor()).also { host = it }
}

class EarningsHostInteractor : BasicInteractor<EmptyPresenter, EarningsHostRouter>(EmptyPresenter())

/** The root RIB: attaches a feature's router as the app's parents (home, tools, account) do. */
class EarningsHostRouter(view: FrameLayout, interactor: EarningsHostInteractor) :
    ViewRouter<FrameLayout, EarningsHostInteractor>(view, interactor) {
    fun attach(child: Router<*>) = attachChild(child)
}

/** The home screen's bottom bar as the earnings screens see it: it keeps the last request id. */
class RecordingBottomBar : IBottomBarViewProvider {
    val requestIds = CopyOnWriteArrayList<String>()
    override fun view(): @Composable () -> Unit = {}
    override fun updateRequestId(id: String) {
        requestIds += id
    }
}

/**
 * The app's lower layers as the app builds them (NetworkModule's providers, the data store
 * controller) pointed at a running backend stand-in, a logged-in worker, and a started
 * [EarningsTestActivity] whose screen stack lives in the host router's view.
 */
class EarningsTestApp {
    val context: Context = ApplicationProvider.getApplicationContext()
    val backend = Backend().start()
    val store = SupplyOneDataStoreController(
        context, OneAppStorageManager(context.getDataStore()), SupplyOneAppRepository(context.supplyOneAppDataStore)
    )
    val network: SupplyNetworkManager
    val activity: EarningsTestActivity
    val screenStack: ScreenStack
    val bottomBar = RecordingBottomBar()
    val worker get() = backend.session.workers.first()

    init {
        runBlocking {
            store.saveUserId("")
            store.saveAuthToken("")
            ApiEndpoint.saveEndpointUrl(store, backend.baseUrl)
        }
        network = testNetworkManager(context, store)
        login(worker.phone)
        val controller = Robolectric.buildActivity(EarningsTestActivity::class.java)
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

    /** A task [workerId] completed at [at], paying [payout], on a fleet vehicle. */
    fun completeTask(id: String, type: String, at: Instant, payout: String = "$3.00", workerId: String = worker.id, vehicle: Int = 5) {
        backend.fleet.tasks += FleetState.Task(id, "bike-$vehicle", type, payout, workerId, "completed", at)
    }

    /** Attaches [router] under the host and pushes its screen, as a parent pushing a child does. */
    fun push(router: ViewRouter<*, *>, childListener: ScreenStack.ChildListener?) {
        activity.host.attach(router)
        screenStack.push((router.view as ViewGroup).buildViewProvider(), router.tag(), childListener, null)
    }

    /** Requests the app sent to [path] (ending), in order. */
    fun requests(path: String): List<RecordedRequest> = backend.requests.filter { it.requestUrl!!.encodedPath.endsWith(path) }

    /** Runs the main looper until [condition] holds (network replies land there), or fails after 10 s. */
    fun awaitTrue(rule: ComposeTestRule? = null, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            rule?.waitForIdle()
            if (runCatching(condition).getOrDefault(false)) return
            Thread.sleep(20)
        }
        assertTrue("condition not met in time", condition())
    }

    /** Waits until [text] shows, scrolling the screen's lists to it where it is further down. */
    fun awaitText(rule: ComposeTestRule, text: String) = awaitTrue(rule) { reveal(rule, text) }

    private fun reveal(rule: ComposeTestRule, text: String): Boolean {
        if (rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()) return true
        val lists = rule.onAllNodes(hasScrollToNodeAction())
        for (i in lists.fetchSemanticsNodes().indices) {
            if (runCatching { lists[i].performScrollToNode(hasText(text, substring = true)) }.isSuccess) return true
        }
        return false
    }

    fun shutdown() = backend.shutdown()
}
