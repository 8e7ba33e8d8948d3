/*
 * Builds and caches the mark-broken object graph from dependencies its parent supplies. Each
 * provider creates its object at most once per scope instance, using a None.NONE sentinel with
 * double-checked locking. Asking for the router pulls in everything beneath it. The presenter and
 * interactor get the very same event and state stream instances, and the take-photo child is
 * handed the same listener object the presenter holds, so these are the channels the pieces share.
 */
package com.dortaro.supply.markbroken

import android.content.Context
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.MarkBrokenEventsManager
import com.dortaro.supply.foundation.platform.PermissionManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.takephoto.MarkBrokenTakePhotoScope
import com.dortaro.supply.takephoto.MarkBrokenTakePhotoScopeImpl
import com.uber.rib.core.RibActivity
import javax.inject.Named
import motif.ScopeImpl
import motif.internal.None

@ScopeImpl(
    scope = MarkBrokenScope::class,
    dependencies = MarkBrokenScopeImpl.Dependencies::class,
    children = [MarkBrokenTakePhotoScope::class]
)
class MarkBrokenScopeImpl(
    private val dependencies: Dependencies
) : MarkBrokenScope {
    /**
     * Only the factory methods of Objects are called here (view, listener, streams, events
     * manager); its abstract methods are never invoked by this class.
     */
    private val objects: MarkBrokenScope.Objects = Objects()

    // Lazily created instances; None.NONE marks one that hasn't been created yet.
    @Volatile
    private var markBrokenRouter: Any = None.NONE

    @Volatile
    private var markBrokenInteractor: Any = None.NONE

    @Volatile
    private var markBrokenPresenter: Any = None.NONE

    @Volatile
    private var composeView: Any = None.NONE

    @Volatile
    private var photoTakenListenerImpl: Any = None.NONE

    @Volatile
    private var photoTakenListener: Any = None.NONE

    @Volatile
    private var markBrokenEventEventStream: Any = None.NONE

    @Volatile
    private var markBrokenViewModelStateStateStream: Any = None.NONE

    @Volatile
    private var markBrokenEventsManager: Any = None.NONE

    override fun router(): MarkBrokenRouter = markBrokenRouter()

    /**
     * Each call builds a fresh, uncached child scope. Its dependencies forward to this scope's
     * methods on demand, except viewGroup, which is the argument given here rather than this
     * scope's own view group.
     */
    override fun takePhotoScope(viewGroup: ViewGroup): MarkBrokenTakePhotoScope =
        MarkBrokenTakePhotoScopeImpl(
            object : MarkBrokenTakePhotoScopeImpl.Dependencies {
                override fun viewGroup(): ViewGroup = viewGroup
                override fun supplyOneDataStoreController(): SupplyOneDataStoreController = this@MarkBrokenScopeImpl.supplyOneDataStoreController()
                override fun permissionManager(): PermissionManager = this@MarkBrokenScopeImpl.permissionManager()
                override fun screenStack(): ScreenStack = this@MarkBrokenScopeImpl.screenStack()
                // Resolves to the same PhotoTakenListenerImpl instance the presenter holds, so
                // what the child reports through it reaches that shared object.
                override fun photoTakenListener(): PhotoTakenListener = this@MarkBrokenScopeImpl.photoTakenListener()
                override fun ribActivity(): RibActivity = this@MarkBrokenScopeImpl.ribActivity()
            }
        )

    /**
     * Returns this instance, which the router receives as its scope.
     */
    fun markBrokenScope(): MarkBrokenScope = this

    /**
     * The first call builds in argument order. The interactor comes first, and it first builds the
     * presenter from both streams, the data store controller and the listener impl. The interactor
     * then takes context, network manager, events manager and bike ID. After it come this scope,
     * the ComposeView (reusing the cached presenter) and the screen stack. Later calls return the
     * cached router.
     */
    fun markBrokenRouter(): MarkBrokenRouter {
        if (markBrokenRouter == None.NONE) {
            // synchronized on this is reentrant, so the nested provider calls made during
            // construction take the same lock without deadlocking. The inner check skips creation
            // if another thread filled the field while this one waited.
            synchronized(this) {
                if (markBrokenRouter == None.NONE) {
                    markBrokenRouter = MarkBrokenRouter(
                        markBrokenInteractor(),
                        markBrokenScope(),
                        composeView(),
                        dependencies.screenStack()
                    )
                }
            }
        }
        // Only a MarkBrokenRouter is ever stored in this field besides the sentinel, so the cast
        // holds once creation has run.
        return markBrokenRouter as MarkBrokenRouter
    }

    fun markBrokenInteractor(): MarkBrokenInteractor {
        if (markBrokenInteractor == None.NONE) {
            synchronized(this) {
                if (markBrokenInteractor == None.NONE) {
                    markBrokenInteractor = MarkBrokenInteractor(
                        markBrokenPresenter(),
                        context(),
                        markBrokenEventEventStream(),
                        markBrokenViewModelStateStateStream(),
                        supplyNetworkManager(),
                        markBrokenEventsManager(),
                        markBrokenBikeIDString()
                    )
                }
            }
        }
        return markBrokenInteractor as MarkBrokenInteractor
    }

    /**
     * Built before the interactor and the view, both of which take it; it holds the listener as
     * its concrete impl type.
     */
    fun markBrokenPresenter(): MarkBrokenPresenter {
        if (markBrokenPresenter == None.NONE) {
            synchronized(this) {
                if (markBrokenPresenter == None.NONE) {
                    markBrokenPresenter = MarkBrokenPresenter(
                        markBrokenEventEventStream(),
                        markBrokenViewModelStateStateStream(),
                        supplyOneDataStoreController(),
                        photoTakenListenerImpl()
                    )
                }
            }
        }
        return markBrokenPresenter as MarkBrokenPresenter
    }

    fun composeView(): ComposeView {
        if (composeView == None.NONE) {
            synchronized(this) {
                if (composeView == None.NONE) {
                    // The parent view group supplies only its Context; the view is not added to it
                    // here.
                    composeView = objects.view(viewGroup(), ribActivity(), markBrokenPresenter())
                }
            }
        }
        return composeView as ComposeView
    }

    fun photoTakenListenerImpl(): PhotoTakenListenerImpl {
        if (photoTakenListenerImpl == None.NONE) {
            synchronized(this) {
                if (photoTakenListenerImpl == None.NONE) {
                    photoTakenListenerImpl = objects.photoTakenListenerImpl()
                }
            }
        }
        return photoTakenListenerImpl as PhotoTakenListenerImpl
    }

    fun photoTakenListener(): PhotoTakenListener {
        if (photoTakenListener == None.NONE) {
            synchronized(this) {
                if (photoTakenListener == None.NONE) {
                    // The exposed listener is the impl itself, cached a second time under its
                    // interface type.
                    photoTakenListener = objects.photoTakenListener(photoTakenListenerImpl())
                }
            }
        }
        return photoTakenListener as PhotoTakenListener
    }

    /**
     * One EventStream per scope, passed to both presenter and interactor.
     */
    fun markBrokenEventEventStream(): EventStream<MarkBrokenEvent> {
        if (markBrokenEventEventStream == None.NONE) {
            synchronized(this) {
                if (markBrokenEventEventStream == None.NONE) {
                    markBrokenEventEventStream = objects.eventStream()
                }
            }
        }
        return markBrokenEventEventStream as EventStream<MarkBrokenEvent>
    }

    /**
     * Starts from a default MarkBrokenViewModelState(); presenter and interactor hold this same
     * instance.
     */
    fun markBrokenViewModelStateStateStream(): StateStream<MarkBrokenViewModelState> {
        if (markBrokenViewModelStateStateStream == None.NONE) {
            synchronized(this) {
                if (markBrokenViewModelStateStateStream == None.NONE) {
                    markBrokenViewModelStateStateStream = objects.stateStream()
                }
            }
        }
        return markBrokenViewModelStateStateStream as StateStream<MarkBrokenViewModelState>
    }

    fun markBrokenEventsManager(): MarkBrokenEventsManager {
        if (markBrokenEventsManager == None.NONE) {
            synchronized(this) {
                if (markBrokenEventsManager == None.NONE) {
                    markBrokenEventsManager = objects.markBrokenEventsManager()
                }
            }
        }
        return markBrokenEventsManager as MarkBrokenEventsManager
    }

    /**
     * These forward straight to the parent's Dependencies without caching, so each call asks the
     * parent again.
     */
    fun context(): Context = dependencies.context()

    fun viewGroup(): ViewGroup = dependencies.viewGroup()

    fun supplyNetworkManager(): SupplyNetworkManager = dependencies.supplyNetworkManager()

    fun supplyOneDataStoreController(): SupplyOneDataStoreController = dependencies.supplyOneDataStoreController()

    fun permissionManager(): PermissionManager = dependencies.permissionManager()

    fun screenStack(): ScreenStack = dependencies.screenStack()

    fun ribActivity(): RibActivity = dependencies.ribActivity()

    fun markBrokenBikeIDString(): String = dependencies.markBrokenBikeIDString()

    interface Dependencies {
        fun context(): Context

        fun viewGroup(): ViewGroup

        fun supplyNetworkManager(): SupplyNetworkManager

        fun supplyOneDataStoreController(): SupplyOneDataStoreController

        fun permissionManager(): PermissionManager

        fun screenStack(): ScreenStack

        fun ribActivity(): RibActivity

        // The @Named qualifier separates this String from other String bindings; here it reaches
        // only the interactor.
        @Named("MarkBrokenBikeID")
        fun markBrokenBikeIDString(): String
    }

    /**
     * The router, interactor and presenter are constructed directly by this class, so these three
     * overrides only make Objects concrete and throw if called.
     */
    private class Objects : MarkBrokenScope.Objects() {
        override fun router(): MarkBrokenRouter {
            throw UnsupportedOperationException()
        }

        override fun interactor(): MarkBrokenInteractor {
            throw UnsupportedOperationException()
        }

        override fun presenter(): MarkBrokenPresenter {
            throw UnsupportedOperationException()
        }
    }
}
