/*
 * Implements BatteryAuditScope by building each scoped object on first request and then returning
 * that cached instance, while parent-supplied services are read from Dependencies on every call.
 * Asking for the router pulls in the whole graph: the router needs the view and the interactor,
 * both of those need the presenter, and the presenter and interactor share one state stream and
 * one event stream. Each cached getter uses double-checked locking on this instance with a NONE
 * marker. The child take-photo scope built by takePhotoScope receives this scope's cached camera
 * controller, photo listener and events manager, so parent and child work on the same objects.
 */
package com.dortaro.supply.batteryaudit

import android.content.Context
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.response.batteryaudit.BatteryAuditResponse
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.batteryaudit.batteryaudittakephoto.BatteryAuditTakePhotoScope
import com.dortaro.supply.batteryaudit.batteryaudittakephoto.BatteryAuditTakePhotoScopeImpl
import com.dortaro.supply.batteryaudit.batteryaudittakephoto.PhotoTakenListener
import com.dortaro.supply.foundation.amplitude.setup.BatteryAuditEventsManager
import com.dortaro.supply.foundation.amplitude.setup.TaskBottomSheetEventsManager
import com.dortaro.supply.foundation.camera.CameraController
import com.dortaro.supply.foundation.camera.CameraControllerImpl
import com.dortaro.supply.foundation.platform.PermissionManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.location.LocationProvider
import com.uber.rib.core.RibActivity
import motif.ScopeImpl
import motif.internal.None.NONE

@ScopeImpl(
    scope = BatteryAuditScope::class,
    children = [BatteryAuditTakePhotoScope::class],
    dependencies = BatteryAuditScopeImpl.Dependencies::class
)
class BatteryAuditScopeImpl(private val dependencies: Dependencies) : BatteryAuditScope {

    /**
     * Supplies the view, stream, camera, listener and events-manager factories; its router,
     * interactor and presenter methods are never called here.
     */
    private val objects = Objects()

    /**
     * Services the parent scope must provide; the forwarding accessors near the end of this class
     * call these each time without caching the result.
     */
    interface Dependencies {

        fun context(): Context

        fun supplyNetworkManager(): SupplyNetworkManager

        fun supplyOneDataStoreController(): SupplyOneDataStoreController

        fun taskBottomSheetEventsManager(): TaskBottomSheetEventsManager

        fun permissionManager(): PermissionManager

        fun screenStack(): ScreenStack

        fun viewGroup(): ViewGroup

        fun ribActivity(): RibActivity

        fun locationProvider(): LocationProvider
    }

    override fun router(): BatteryAuditRouter {
        return batteryAuditRouter()
    }

    override fun presenter(): BatteryAuditPresenter {
        return batteryAuditPresenter()
    }

    /**
     * Each call builds a new child scope. Only viewGroup and response are specific to the call;
     * every other dependency forwards to this scope's cached getters, so the interactor here and
     * the child share one PhotoTakenListener and one camera controller.
     */
    override fun takePhotoScope(
        viewGroup: ViewGroup,
        response: BatteryAuditResponse
    ): BatteryAuditTakePhotoScope = BatteryAuditTakePhotoScopeImpl(
        object : BatteryAuditTakePhotoScopeImpl.Dependencies {
            override fun ribActivity(): RibActivity = this@BatteryAuditScopeImpl.ribActivity()

            override fun permissionManager(): PermissionManager =
                this@BatteryAuditScopeImpl.permissionManager()

            override fun screenStack(): ScreenStack = this@BatteryAuditScopeImpl.screenStack()

            override fun viewGroup() = viewGroup

            override fun batteryAuditResponse() = response

            override fun supplyOneDataStoreController() =
                this@BatteryAuditScopeImpl.supplyOneDataStoreController()


            override fun photoTakenListener() = this@BatteryAuditScopeImpl.photoTakenListener()

            override fun batteryAuditEventsManager() =
                this@BatteryAuditScopeImpl.batteryAuditEventsManager()

            override fun cameraController() = this@BatteryAuditScopeImpl.cameraController()

            override fun cameraControllerImpl() =
                this@BatteryAuditScopeImpl.cameraControllerImpl()
        })

    /**
     * Lets the router receive this same instance as its BatteryAuditScope.
     */
    fun batteryAuditScope(): BatteryAuditScope = this

    @Volatile
    private var batteryAuditRouter: Any = NONE

    /**
     * The first NONE check avoids locking once the router exists, and the second check inside the
     * lock stops two racing threads from each building one. The getters called inside also lock on
     * this, and because JVM monitors are reentrant, that nesting does not deadlock.
     */
    fun batteryAuditRouter(): BatteryAuditRouter {
        if (batteryAuditRouter == NONE) {
            synchronized(this) {
                if (batteryAuditRouter == NONE) {
                    // For example, the first router() call runs composeView(), which builds the
                    // presenter. The next step, batteryAuditInteractor(), finds that presenter
                    // already cached and reuses it.
                    batteryAuditRouter = BatteryAuditRouter(
                        composeView(),
                        batteryAuditInteractor(),
                        screenStack(),
                        batteryAuditScope()
                    )
                }
            }
        }
        // By this point the field has been replaced by a BatteryAuditRouter, so the cast succeeds.
        return batteryAuditRouter as BatteryAuditRouter
    }

    @Volatile
    private var batteryAuditInteractor: Any = NONE

    fun batteryAuditInteractor(): BatteryAuditInteractor {
        if (batteryAuditInteractor == NONE) {
            synchronized(this) {
                if (batteryAuditInteractor == NONE) {
                    // The interactor is given the same state and event streams as the presenter,
                    // which is what links the two.
                    batteryAuditInteractor = BatteryAuditInteractor(
                        batteryAuditPresenter(),
                        batteryAuditStateStateStream(),
                        batteryAuditEventEventStream(),
                        cameraController(),
                        supplyNetworkManager(),
                        supplyOneDataStoreController(),
                        locationProvider(),
                        photoTakenListener(),
                        batteryAuditEventsManager(),
                        ribActivity()
                    )
                }
            }
        }
        return batteryAuditInteractor as BatteryAuditInteractor
    }

    @Volatile
    private var batteryAuditPresenter: Any = NONE

    fun batteryAuditPresenter(): BatteryAuditPresenter {
        if (batteryAuditPresenter == NONE) {
            synchronized(this) {
                if (batteryAuditPresenter == NONE) {
                    // The presenter receives cameraControllerImpl(), while the interactor receives
                    // cameraController(). Both resolve to one instance because cameraController()
                    // is built from cameraControllerImpl().
                    batteryAuditPresenter = BatteryAuditPresenter(
                        supplyOneDataStoreController(),
                        cameraControllerImpl(),
                        batteryAuditStateStateStream(),
                        batteryAuditEventEventStream(),
                        ribActivity(),
                        permissionManager(),
                        context(),
                        taskBottomSheetEventsManager()
                    )
                }
            }
        }
        return batteryAuditPresenter as BatteryAuditPresenter
    }

    @Volatile
    private var composeView: Any = NONE

    fun composeView(): ComposeView {
        if (composeView == NONE) {
            synchronized(this) {
                if (composeView == NONE) {
                    // The view renders the presenter's composable. Caching it means the router
                    // holds the one view that shows this presenter.
                    composeView = objects.view(
                        viewGroup(),
                        ribActivity(),
                        batteryAuditPresenter()
                    )
                }
            }
        }
        return composeView as ComposeView
    }

    @Volatile
    private var batteryAuditEventEventStream: Any = NONE

    fun batteryAuditEventEventStream(): EventStream<BatteryAuditEvent> {
        if (batteryAuditEventEventStream == NONE) {
            synchronized(this) {
                if (batteryAuditEventEventStream == NONE) {
                    // One event stream per scope, shared by the presenter and the interactor.
                    batteryAuditEventEventStream = objects.eventStream()
                }
            }
        }
        return batteryAuditEventEventStream as EventStream<BatteryAuditEvent>
    }

    @Volatile
    private var batteryAuditStateStateStream: Any = NONE

    fun batteryAuditStateStateStream(): StateStream<BatteryAuditState> {
        if (batteryAuditStateStateStream == NONE) {
            synchronized(this) {
                if (batteryAuditStateStateStream == NONE) {
                    // One state stream per scope, starting from the default state that Objects
                    // supplies.
                    batteryAuditStateStateStream = objects.stateStream()
                }
            }
        }
        return batteryAuditStateStateStream as StateStream<BatteryAuditState>
    }

    @Volatile
    private var cameraControllerImpl: Any = NONE

    fun cameraControllerImpl(): CameraControllerImpl {
        if (cameraControllerImpl == NONE) {
            synchronized(this) {
                if (cameraControllerImpl == NONE) {
                    // Created once and also handed to cameraController(), so the same object is
                    // exposed as both types.
                    cameraControllerImpl = objects.cameraControllerImpl()
                }
            }
        }
        return cameraControllerImpl as CameraControllerImpl
    }

    @Volatile
    private var cameraController: Any = NONE

    fun cameraController(): CameraController {
        if (cameraController == NONE) {
            synchronized(this) {
                if (cameraController == NONE) {
                    // Calling cameraControllerImpl() here may build the impl first if nothing has
                    // requested it yet.
                    cameraController = objects.cameraController(cameraControllerImpl())
                }
            }
        }
        return cameraController as CameraController
    }

    @Volatile
    private var photoTakenListener: Any = NONE

    fun photoTakenListener(): PhotoTakenListener {
        if (photoTakenListener == NONE) {
            synchronized(this) {
                if (photoTakenListener == NONE) {
                    // Cached, so the interactor and every child take-photo scope receive this one
                    // listener.
                    photoTakenListener = objects.photoTakenListener()
                }
            }
        }
        return photoTakenListener as PhotoTakenListener
    }

    @Volatile
    private var batteryAuditEventsManager: Any = NONE

    fun batteryAuditEventsManager(): BatteryAuditEventsManager {
        if (batteryAuditEventsManager == NONE) {
            synchronized(this) {
                if (batteryAuditEventsManager == NONE) {
                    // Shared by the interactor and every child take-photo scope.
                    batteryAuditEventsManager = objects.eventsManager()
                }
            }
        }
        return batteryAuditEventsManager as BatteryAuditEventsManager
    }

    /**
     * These plain accessors forward to the parent on each call, so whether an instance is shared
     * depends on what the parent returns.
     */
    fun context(): Context {
        return dependencies.context()
    }

    fun viewGroup(): ViewGroup {
        return dependencies.viewGroup()
    }

    fun supplyNetworkManager(): SupplyNetworkManager {
        return dependencies.supplyNetworkManager()
    }

    fun supplyOneDataStoreController(): SupplyOneDataStoreController {
        return dependencies.supplyOneDataStoreController()
    }

    fun taskBottomSheetEventsManager(): TaskBottomSheetEventsManager {
        return dependencies.taskBottomSheetEventsManager()
    }

    fun permissionManager(): PermissionManager {
        return dependencies.permissionManager()
    }

    fun screenStack(): ScreenStack {
        return dependencies.screenStack()
    }

    fun locationProvider(): LocationProvider {
        return dependencies.locationProvider()
    }

    fun ribActivity(): RibActivity {
        return dependencies.ribActivity()
    }

    /**
     * Router, interactor and presenter are built by their constructors in the getters above, so
     * these overrides exist only to complete the abstract class and throw if they are ever called.
     */
    private class Objects : BatteryAuditScope.Objects() {

        override fun router(): BatteryAuditRouter {
            throw UnsupportedOperationException()
        }

        override fun interactor(): BatteryAuditInteractor {
            throw UnsupportedOperationException()
        }

        override fun presenter(): BatteryAuditPresenter {
            throw UnsupportedOperationException()
        }
    }
}
