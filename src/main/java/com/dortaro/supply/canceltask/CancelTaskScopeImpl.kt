/*
 * Builds and caches the cancel-task screen's object graph for its Motif scope: router, interactor,
 * presenter, Compose view, state and event streams, and an events manager. Each object is created
 * lazily on first request and then reused. Because of that reuse, the presenter and interactor get
 * the same state-stream and event-stream instances. Outside inputs such as the context, view
 * group, network manager and task ID come only through Dependencies. The Objects factory builds
 * the presenter, view, streams and events manager.
 */
package com.dortaro.supply.canceltask

import android.content.Context
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.CancelTaskEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.RibActivity
import javax.inject.Named
import motif.ScopeImpl
import motif.internal.None

@ScopeImpl(
    scope = CancelTaskScope::class,
    children = [
    ],
    dependencies = CancelTaskScopeImpl.Dependencies::class
)
class CancelTaskScopeImpl(
    private val dependencies: CancelTaskScopeImpl.Dependencies
) : CancelTaskScope {

    /**
     * Factory for the objects the scope builds through methods rather than constructors. Its
     * router and interactor overrides are not used here, because those two are constructed
     * directly below.
     */
    private val objects: CancelTaskScope.Objects = Objects()

    override fun router(): CancelTaskRouter =
        cancelTaskRouter()

    override fun presenter(): CancelTaskPresenter =
        cancelTaskPresenter()

    fun cancelTaskScope(): CancelTaskScope =
        this

    @Volatile
    private var cancelTaskRouter: Any =
        None.NONE

    /**
     * Double-checked locking: the outer check avoids taking the lock once the router exists, and
     * the inner check stops two threads that both saw NONE from building two routers. The nested
     * calls to composeView() and cancelTaskInteractor() re-enter synchronized(this) on the same
     * thread, which JVM monitors allow.
     */
    fun cancelTaskRouter(): CancelTaskRouter {
        if (cancelTaskRouter == None.NONE) {
            synchronized(this) {
                if (cancelTaskRouter == None.NONE) {
                    cancelTaskRouter = CancelTaskRouter(
                        view = composeView(),
                        interactor = cancelTaskInteractor(),
                        screenStack = screenStack()
                    )
                }
            }
        }
        // The cast holds because this field only ever leaves NONE by being assigned a
        // CancelTaskRouter.
        return cancelTaskRouter as CancelTaskRouter
    }

    @Volatile
    private var cancelTaskInteractor: Any =
        None.NONE

    /**
     * Takes the cached presenter, state stream and event stream, so the interactor and the view's
     * presenter are wired to the same instances rather than separate copies.
     */
    fun cancelTaskInteractor(): CancelTaskInteractor {
        if (cancelTaskInteractor == None.NONE) {
            synchronized(this) {
                if (cancelTaskInteractor == None.NONE) {
                    cancelTaskInteractor = CancelTaskInteractor(
                        presenter = cancelTaskPresenter(),
                        context = context(),
                        stateStream = cancelTaskViewModelStateStateStream(),
                        eventStream = cancelTaskEventEventStream(),
                        networkManager = supplyNetworkManager(),
                        cancelTaskEventsManager = cancelTaskEventsManager(),
                        activity = ribActivity(),
                        taskId = cancelTaskIDString()
                    )
                }
            }
        }
        return cancelTaskInteractor as CancelTaskInteractor
    }

    @Volatile
    private var cancelTaskPresenter: Any =
        None.NONE

    /**
     * When the router is requested first, this runs nested inside the router's and composeView()'s
     * locks, since the view needs the presenter.
     */
    fun cancelTaskPresenter(): CancelTaskPresenter {
        if (cancelTaskPresenter == None.NONE) {
            synchronized(this) {
                if (cancelTaskPresenter == None.NONE) {
                    cancelTaskPresenter = objects.presenter(
                        stateStream = cancelTaskViewModelStateStateStream(),
                        eventStream = cancelTaskEventEventStream(),
                        supplyOneDataStoreController = supplyOneDataStoreController()
                    )
                }
            }
        }
        return cancelTaskPresenter as CancelTaskPresenter
    }

    @Volatile
    private var composeView: Any =
        None.NONE

    /**
     * The view depends on the presenter, so the first call here also creates the presenter and
     * both streams if they do not exist yet.
     */
    fun composeView(): ComposeView {
        if (composeView == None.NONE) {
            synchronized(this) {
                if (composeView == None.NONE) {
                    composeView = objects.view(
                        parentViewGroup = viewGroup(),
                        activity = ribActivity(),
                        presenter = cancelTaskPresenter()
                    )
                }
            }
        }
        return composeView as ComposeView
    }

    @Volatile
    private var cancelTaskEventEventStream: Any =
        None.NONE

    /**
     * One event stream per scope instance, handed to both the presenter and the interactor.
     */
    fun cancelTaskEventEventStream(): EventStream<CancelTaskEvent> {
        if (cancelTaskEventEventStream == None.NONE) {
            synchronized(this) {
                if (cancelTaskEventEventStream == None.NONE) {
                    cancelTaskEventEventStream = objects.eventStream()
                }
            }
        }
        return cancelTaskEventEventStream as EventStream<CancelTaskEvent>
    }

    @Volatile
    private var cancelTaskViewModelStateStateStream: Any =
        None.NONE

    fun cancelTaskViewModelStateStateStream(): StateStream<CancelTaskViewModelState> {
        if (cancelTaskViewModelStateStateStream == None.NONE) {
            synchronized(this) {
                if (cancelTaskViewModelStateStateStream == None.NONE) {
                    cancelTaskViewModelStateStateStream = objects.stateStream()
                }
            }
        }
        return cancelTaskViewModelStateStateStream as
            StateStream<CancelTaskViewModelState>
    }

    @Volatile
    private var cancelTaskEventsManager: Any =
        None.NONE

    fun cancelTaskEventsManager(): CancelTaskEventsManager {
        if (cancelTaskEventsManager == None.NONE) {
            synchronized(this) {
                if (cancelTaskEventsManager == None.NONE) {
                    cancelTaskEventsManager = objects.cancelTaskEventsManager()
                }
            }
        }
        return cancelTaskEventsManager as CancelTaskEventsManager
    }

    /**
     * These pass-through accessors are not cached; each call asks Dependencies again.
     */
    fun context(): Context =
        dependencies.context()

    fun viewGroup(): ViewGroup =
        dependencies.viewGroup()

    fun supplyNetworkManager(): SupplyNetworkManager =
        dependencies.supplyNetworkManager()

    fun supplyOneDataStoreController(): SupplyOneDataStoreController =
        dependencies.supplyOneDataStoreController()

    fun screenStack(): ScreenStack =
        dependencies.screenStack()

    fun ribActivity(): RibActivity =
        dependencies.ribActivity()

    fun cancelTaskIDString(): String =
        dependencies.cancelTaskIDString()

    interface Dependencies {
        fun context(): Context
        fun viewGroup(): ViewGroup
        fun supplyNetworkManager(): SupplyNetworkManager
        fun supplyOneDataStoreController(): SupplyOneDataStoreController
        fun screenStack(): ScreenStack
        fun ribActivity(): RibActivity
        // The qualifier selects which String binding the parent supplies as the task ID given to
        // the interactor.
        @Named("CancelTaskID")
        fun cancelTaskIDString(): String
    }

    /**
     * Calling router() or interactor() on this instance throws UnsupportedOperationException.
     */
    private class Objects : CancelTaskScope.Objects() {
        override fun router(): CancelTaskRouter =
            throw UnsupportedOperationException()

        override fun interactor(): CancelTaskInteractor =
            throw UnsupportedOperationException()
    }
}
