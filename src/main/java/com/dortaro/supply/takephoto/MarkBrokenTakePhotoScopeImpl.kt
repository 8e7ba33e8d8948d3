/*
 * Builds and caches the take-photo screen's object graph, creating each object at most once per
 * scope instance. Every cached getter checks a volatile field against the None.NONE sentinel,
 * locks on the scope and checks again before building. Outside inputs such as the parent view
 * group, activity, data store controller, permission manager, screen stack and photo listener come
 * from Dependencies, and the remaining factories come from the Objects subclass. Requesting the
 * router builds the interactor, which pulls in the presenter, the streams and the camera
 * controller, and then the ComposeView, which reuses that same presenter.
 */
package com.dortaro.supply.takephoto

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.camera.CameraController
import com.dortaro.supply.foundation.camera.CameraControllerImpl
import com.dortaro.supply.foundation.platform.PermissionManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.markbroken.PhotoTakenListener
import com.uber.rib.core.RibActivity
import motif.ScopeImpl
import motif.internal.None

/**
 * The empty children list means this scope creates no child scopes.
 */
@ScopeImpl(
    scope = MarkBrokenTakePhotoScope::class,
    dependencies = MarkBrokenTakePhotoScopeImpl.Dependencies::class,
    children = [ ]
)
class MarkBrokenTakePhotoScopeImpl(
    private val dependencies: Dependencies
) : MarkBrokenTakePhotoScope {

    /**
     * A single Objects instance per scope supplies the camera controller, stream and view
     * factories.
     */
    private val objects: MarkBrokenTakePhotoScope.Objects = Objects()

    override fun router(): MarkBrokenTakePhotoRouter {
        return markBrokenTakePhotoRouter()
    }

    override fun presenter(): MarkBrokenTakePhotoPresenter {
        return markBrokenTakePhotoPresenter()
    }

    fun markBrokenTakePhotoScope(): MarkBrokenTakePhotoScope {
        return this
    }

    /**
     * The field holds None.NONE until the router is built; it is typed Any so the sentinel and the
     * real object share one field, and volatile so a thread that skips the lock still sees a fully
     * published value.
     */
    @Volatile
    private var markBrokenTakePhotoRouter: Any = None.NONE

    fun markBrokenTakePhotoRouter(): MarkBrokenTakePhotoRouter {
        // The unlocked check avoids the monitor once the field is set, and the locked check stops
        // two threads that both saw NONE from building two routers.
        if (markBrokenTakePhotoRouter == None.NONE) {
            synchronized(this) {
                if (markBrokenTakePhotoRouter == None.NONE) {
                    markBrokenTakePhotoRouter = MarkBrokenTakePhotoRouter(
                        markBrokenTakePhotoInteractor(),
                        composeView(),
                        screenStack()
                    )
                }
            }
        }
        // The cast holds because the field only leaves NONE through the assignment of a router
        // above.
        return markBrokenTakePhotoRouter as MarkBrokenTakePhotoRouter
    }

    @Volatile
    private var markBrokenTakePhotoInteractor: Any = None.NONE

    fun markBrokenTakePhotoInteractor(): MarkBrokenTakePhotoInteractor {
        if (markBrokenTakePhotoInteractor == None.NONE) {
            // The lock is the scope itself and is reentrant, so the nested getters called while
            // building the interactor take it again on the same thread without deadlock.
            synchronized(this) {
                if (markBrokenTakePhotoInteractor == None.NONE) {
                    // The interactor receives the cached presenter, streams and camera controller,
                    // so it and the view share one event stream and one state stream.
                    markBrokenTakePhotoInteractor = MarkBrokenTakePhotoInteractor(
                        markBrokenTakePhotoPresenter(),
                        markBrokenTakePhotoEventEventStream(),
                        markBrokenTakePhotoStateStateStream(),
                        ribActivity(),
                        permissionManager(),
                        cameraController(),
                        supplyOneDataStoreController(),
                        photoTakenListener()
                    )
                }
            }
        }
        return markBrokenTakePhotoInteractor as MarkBrokenTakePhotoInteractor
    }

    @Volatile
    private var markBrokenTakePhotoPresenter: Any = None.NONE

    fun markBrokenTakePhotoPresenter(): MarkBrokenTakePhotoPresenter {
        if (markBrokenTakePhotoPresenter == None.NONE) {
            synchronized(this) {
                if (markBrokenTakePhotoPresenter == None.NONE) {
                    // Built once, so the ComposeView's setContent and the interactor both refer to
                    // this same presenter instance.
                    markBrokenTakePhotoPresenter = MarkBrokenTakePhotoPresenter(
                        markBrokenTakePhotoEventEventStream(),
                        markBrokenTakePhotoStateStateStream(),
                        cameraControllerImpl(),
                        supplyOneDataStoreController()
                    )
                }
            }
        }
        return markBrokenTakePhotoPresenter as MarkBrokenTakePhotoPresenter
    }

    @Volatile
    private var cameraControllerImpl: Any = None.NONE

    fun cameraControllerImpl(): CameraControllerImpl {
        if (cameraControllerImpl == None.NONE) {
            synchronized(this) {
                if (cameraControllerImpl == None.NONE) {
                    cameraControllerImpl = objects.cameraControllerImpl()
                }
            }
        }
        return cameraControllerImpl as CameraControllerImpl
    }

    @Volatile
    private var cameraController: Any = None.NONE

    fun cameraController(): CameraController {
        if (cameraController == None.NONE) {
            synchronized(this) {
                if (cameraController == None.NONE) {
                    // Passing cameraControllerImpl() instead of building a new object keeps both
                    // cached fields pointing at one controller.
                    cameraController = objects.cameraController(cameraControllerImpl())
                }
            }
        }
        return cameraController as CameraController
    }

    @Volatile
    private var markBrokenTakePhotoEventEventStream: Any = None.NONE

    fun markBrokenTakePhotoEventEventStream(): EventStream<MarkBrokenTakePhotoEvent> {
        if (markBrokenTakePhotoEventEventStream == None.NONE) {
            synchronized(this) {
                if (markBrokenTakePhotoEventEventStream == None.NONE) {
                    markBrokenTakePhotoEventEventStream = objects.eventStream()
                }
            }
        }
        return markBrokenTakePhotoEventEventStream as EventStream<MarkBrokenTakePhotoEvent>
    }

    @Volatile
    private var markBrokenTakePhotoStateStateStream: Any = None.NONE

    fun markBrokenTakePhotoStateStateStream(): StateStream<MarkBrokenTakePhotoState> {
        if (markBrokenTakePhotoStateStateStream == None.NONE) {
            synchronized(this) {
                if (markBrokenTakePhotoStateStateStream == None.NONE) {
                    // The state stream starts from MarkBrokenTakePhotoState() with the flash off
                    // and is then shared by the presenter and the interactor.
                    markBrokenTakePhotoStateStateStream = objects.stateStream()
                }
            }
        }
        return markBrokenTakePhotoStateStateStream as StateStream<MarkBrokenTakePhotoState>
    }

    @Volatile
    private var composeView: Any = None.NONE

    fun composeView(): ComposeView {
        if (composeView == None.NONE) {
            synchronized(this) {
                if (composeView == None.NONE) {
                    // The parent view group is used only for its context; the new view is not
                    // added to that group here.
                    composeView = objects.view(
                        viewGroup(),
                        ribActivity(),
                        markBrokenTakePhotoPresenter()
                    )
                }
            }
        }
        return composeView as ComposeView
    }

    /**
     * These dependency accessors are not cached; each call goes to the Dependencies object, so any
     * caching is up to its implementer.
     */
    fun viewGroup(): ViewGroup {
        return dependencies.viewGroup()
    }

    fun supplyOneDataStoreController(): SupplyOneDataStoreController {
        return dependencies.supplyOneDataStoreController()
    }

    fun permissionManager(): PermissionManager {
        return dependencies.permissionManager()
    }

    fun screenStack(): ScreenStack {
        return dependencies.screenStack()
    }

    fun photoTakenListener(): PhotoTakenListener {
        return dependencies.photoTakenListener()
    }

    fun ribActivity(): RibActivity {
        return dependencies.ribActivity()
    }

    /**
     * Inputs the parent must supply for this scope to build its graph.
     */
    interface Dependencies {

        fun viewGroup(): ViewGroup

        fun supplyOneDataStoreController(): SupplyOneDataStoreController

        fun permissionManager(): PermissionManager

        fun screenStack(): ScreenStack

        fun photoTakenListener(): PhotoTakenListener

        fun ribActivity(): RibActivity
    }

    /**
     * The abstract factories throw UnsupportedOperationException because the scope builds the
     * router, interactor and presenter by constructor, so calling them on this object is an error.
     */
    private class Objects : MarkBrokenTakePhotoScope.Objects() {

        override fun router(): MarkBrokenTakePhotoRouter {
            throw UnsupportedOperationException()
        }

        override fun interactor(): MarkBrokenTakePhotoInteractor {
            throw UnsupportedOperationException()
        }

        override fun presenter(): MarkBrokenTakePhotoPresenter {
            throw UnsupportedOperationException()
        }
    }
}
