/*
 * Builds the core flow RIB inside a TestApp for one Robolectric test and exposes the objects a
 * test drives or inspects. The constructor works in a fixed order. It registers a back camera with
 * the camera service and writes the three experiment flags. It starts collecting dropoff photos on
 * its own scope, then builds CoreFlowScopeImpl from the app's shared objects, attaches the router
 * and pushes a blank "home" screen with the router above it. Tests poll with await or awaitText,
 * which move the shadowed main looper's clock on between checks. Tests must call shutdown
 * afterwards, which closes the process-wide camera provider, cancels the collector scope and shuts
 * the app down.
 */
package com.dortaro.supply.core.coreflow

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import androidx.camera.camera2.Camera2Config
import androidx.camera.lifecycle.ProcessCameraProvider
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import com.dortaro.stub.backend.core
import com.dortaro.stub.backend.fleet
import com.dortaro.supply.app.datastore.OneAppStorageManager
import com.dortaro.supply.app.datastore.SupplyExperimentManager
import com.dortaro.supply.app.network.NetworkModule
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyExperimentDataStoreController
import com.dortaro.supply.app.protodatastore.SupplyExperimentRepository
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.app.protodatastore.supplyOneAppDataStore
import com.dortaro.supply.foundation.amplitude.setup.TaskBottomSheetEventsManager
import com.dortaro.supply.foundation.datastore.getDataStore
import com.dortaro.supply.foundation.network.api.AsyncPhotoUploader
import com.dortaro.supply.foundation.platform.PermissionManager
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.buildViewProvider
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.tag
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.transition.DefaultTransition
import com.dortaro.supply.home.TestApp
import com.dortaro.supply.location.LocationProvider
import com.squareup.moshi.Moshi
import com.uber.rib.core.RibActivity
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

/**
 * The core flow as home attaches it (CoreFlowScopeImpl with home's dependencies, router attached
 * and pushed on the screen stack), on the shared test app pointed at the backend stand-in. The
 * root's deploy-photo upload (RootInteractor collects the AsyncPhotoUploader) is done here too.
 */
class CoreFlowHost(
    val destinationId: String = "",
    oneScanner: Boolean = false,
    skipDropoffPhoto: Boolean = false,
) {
    /**
     * Every other field reads from this app, so the backend state, network and screen stack a test
     * inspects are the ones this host's flow uses.
     */
    val app = TestApp()
    val backend = app.backend
    val core = backend.core
    val fleet = backend.fleet
    /**
     * Assigned in init because it needs the app context and the experiment data stores.
     */
    val experiments: SupplyExperimentDataStoreController
    val asyncPhotoUploader = AsyncPhotoUploader()
    /**
     * Router names the screen stack reports through onChildViewPopped for the core flow's push, in
     * the order they arrive.
     */
    val popped = mutableListOf<String>()
    /**
     * Runs the photo collector on the main dispatcher. SupervisorJob keeps a failing child from
     * cancelling the scope, and shutdown cancels it.
     */
    private val rootScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val scope: CoreFlowScopeImpl
    val router: CoreFlowRouter

    init {
        val context: Context = app.context
        // Done first: configureInstance only takes effect before the camera provider is first
        // obtained, and the scanner asks for it once the flow is on screen.
        installBackCamera(context)
        experiments = SupplyExperimentDataStoreController(
            context, SupplyExperimentManager(context.getDataStore()), SupplyExperimentRepository(context.supplyOneAppDataStore)
        )
        // Blocks so the flags are stored before the flow is built and reads them; the scanner
        // title a test waits for depends on oneScanner.
        runBlocking {
            experiments.saveEnableOneScanner(oneScanner)
            experiments.saveSkipDropOffPhoto(skipDropoffPhoto)
            // The QR screenshot experiment is always off for these tests.
            experiments.saveQrCodeScreenshot(false)
        }
        // Each Dropoff item the uploader emits becomes an uploadDeployPhoto request with its part,
        // task ids and destination. Any other Data kind matches no branch and sends nothing.
        asyncPhotoUploader.photoFlow.onEach { data ->
            when (data) {
                is AsyncPhotoUploader.Data.Dropoff -> app.network.launchRequestForResult {
                    app.network.service.uploadDeployPhoto(data.part, data.taskIds, data.destinationId, data.destinationType)
                }
            }
        }.launchIn(rootScope)
        // One Moshi instance, returned by every moshi() call below.
        val moshi = NetworkModule().providesMoshi()
        // oneAppStorageManager, taskBottomSheetEventsManager, permissionManager and
        // locationProvider build a new object on each call. The other methods hand back the host's
        // shared objects.
        scope = CoreFlowScopeImpl(object : CoreFlowScopeImpl.Dependencies {
            // The activity, not app.context, so views the flow inflates get the activity's
            // context.
            override fun context(): Context = app.activity
            override fun viewGroup(): ViewGroup = app.activity.host.view
            override fun oneAppStorageManager() = OneAppStorageManager(context.getDataStore())
            override fun supplyNetworkManager(): SupplyNetworkManager = app.network
            override fun supplyExperimentDataStoreController() = experiments
            override fun supplyOneDataStoreController(): SupplyOneDataStoreController = app.store
            override fun taskBottomSheetEventsManager() = TaskBottomSheetEventsManager()
            override fun asyncPhotoUploader() = asyncPhotoUploader
            override fun permissionManager() = object : PermissionManager {
                // Every permission request is answered false at once, so the flow always sees the
                // permission denied.
                override fun requestPermission(permission: String, callback: (Boolean) -> Unit) = callback(false)
            }
            override fun screenStack(): ScreenStack = app.screenStack
            override fun locationProvider() = LocationProvider(context, app.store)
            override fun moshi(): Moshi = moshi
            override fun ribActivity(): RibActivity = app.activity
            override fun coreFlowScopeDestinationIdString() = destinationId
            // A destination id always gets type "hotspot"; an empty id gives an empty type, the
            // non-destination case.
            override fun coreFlowScopeDestinationTypeString() = if (destinationId.isEmpty()) "" else "hotspot"
            override fun mapModeString() = ""
        })
        // The router is created once here; tests reach the same interactor and streams through
        // scope.
        router = scope.router()
        // Attached before the push below so the router is active when its view goes on the stack.
        app.activity.host.attach(router)
        // home's screen sits under the core flow, as the app pushes the flow over it
        app.screenStack.push(buildViewProvider(FrameLayout(app.activity)), "home", null, null)
        // The core flow goes on top of home, so the stack holds 2 screens. A test that leaves the
        // flow expects size 1, and one that opens a child screen expects 3.
        app.screenStack.push(
            router.view.buildViewProvider(), router.tag(), router.interactor.childListener,
            object : ScreenStack.ParentListener {
                // Records the popped router's name for tests to read.
                override fun onChildViewPopped(routerName: String) { popped += routerName }
            },
            DefaultTransition(DefaultTransition.NavigationType.GO)
        )
    }

    /** Paths of the requests the app sent, in order. */
    fun paths() = app.paths()

    /**
     * Runs the main looper, moving its clock on by [step] each round (the flow waits between
     * battery checks and before dismissing cards), until [condition] holds, or fails after 10 s.
     */
    fun await(rule: ComposeTestRule, step: Duration = Duration.ofMillis(200), condition: () -> Boolean) {
        // The 10 s limit is wall-clock time, separate from the looper's virtual clock that idleFor
        // moves.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            // Advances the paused main looper by step and runs everything due. With the default
            // 200 ms step, a 1 s wait in the flow takes 5 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(step)
            // Lets Compose finish recomposing so the condition sees the current tree.
            rule.waitForIdle()
            if (condition()) return
            // A short real sleep gives work on other threads, such as network calls, time to
            // finish between rounds.
            Thread.sleep(20)
        }
        // One last check after the deadline, which fails the test with this message if the
        // condition is still false.
        assertTrue("condition not met in time", condition())
    }

    /**
     * Matches any node whose text contains text, so one or more matches end the wait.
     */
    fun awaitText(rule: ComposeTestRule, text: String, step: Duration = Duration.ofMillis(200)) =
        await(rule, step) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * CameraX (camera2) on Robolectric's camera service with one back camera, as a phone has: the
     * scanner binds its preview and analysis to it when the screen resumes.
     */
    private fun installBackCamera(context: Context) {
        // Camera2's default config, so CameraX talks to the shadowed CameraManager.
        ProcessCameraProvider.configureInstance(Camera2Config.defaultConfig())
        // Characteristics are built and filled through the Robolectric shadow, because the real
        // class has no public setters.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        Shadow.extract<ShadowCameraCharacteristics>(characteristics).apply {
            set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY)
            set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder().apply {
                // Three sizes, each offered in PRIVATE (used for preview) and YUV_420_888 (used
                // for image analysis), so both use cases find a stream.
                for (size in listOf(Size(320, 240), Size(640, 480), Size(1280, 720))) {
                    addOutputSize(ImageFormat.PRIVATE, size)
                    addOutputSize(ImageFormat.YUV_420_888, size)
                }
            }.build())
        }
        // Registered as camera id "0", the only camera the service reports.
        shadowOf(context.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
    }

    /**
     * Closes the camera provider first, waiting up to 10 s. Then it cancels the collector scope,
     * then shuts the app down.
     */
    fun shutdown() {
        // CameraX is one per process: let the next test configure it again
        ProcessCameraProvider.getInstance(app.context).get().shutdownAsync().get(10, TimeUnit.SECONDS)
        // Stops the photo collector, so no upload starts after the app is gone.
        rootScope.cancel()
        app.shutdown()
    }
}
