/*
 * Builds and caches the mark-missing screen's object graph behind the MarkMissingScope contract.
 * Each cached provider creates its object on the first call under double-checked locking and
 * returns that same instance afterwards. Parent-supplied values come straight from Dependencies on
 * every call. Calling router() pulls in the interactor, which pulls in the presenter and both
 * streams, so the interactor, presenter and view all share one state stream and one event stream.
 */
package com.dortaro.supply.markmissing

import android.content.Context
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.MarkMissingEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity
import javax.inject.Named
import motif.ScopeImpl
import motif.internal.None

@ScopeImpl(
    scope = MarkMissingScope::class,
    dependencies = MarkMissingScopeImpl.Dependencies::class,
    children = []
)
/**
 * Objects are memoized per scope instance, so two MarkMissingScopeImpl instances never share a
 * router, an interactor or streams.
 */
class MarkMissingScopeImpl(private val dependencies: Dependencies) : MarkMissingScope {
    /**
     * Only the concrete factory methods are called through this; the router and interactor are
     * constructed directly in their providers below.
     */
    private val objects: MarkMissingScope.Objects = Objects()

    // Cached instances; None.NONE marks one that has not been created yet.
    @Volatile
    private var markMissingRouter: Any = None.NONE

    @Volatile
    private var markMissingInteractor: Any = None.NONE

    @Volatile
    private var composePresenter: Any = None.NONE

    @Volatile
    private var composeView: Any = None.NONE

    @Volatile
    private var markMissingEventEventStream: Any = None.NONE

    @Volatile
    private var markMissingStateStateStream: Any = None.NONE

    @Volatile
    private var markMissingEventsManager: Any = None.NONE

    override fun router(): MarkMissingRouter {

        return markMissingRouter()
    }

    override fun presenter(): ComposePresenter {

        return composePresenter()
    }

    fun markMissingScope(): MarkMissingScope = this

    /**
     * synchronized(this) is reentrant, so building the interactor and view while holding the lock
     * does not deadlock. The second None.NONE check stops two threads that both saw the sentinel
     * from creating two routers.
     */
    fun markMissingRouter(): MarkMissingRouter {
        if (markMissingRouter == None.NONE) {
            synchronized(this) {
                if (markMissingRouter == None.NONE) {
                    markMissingRouter = MarkMissingRouter(markMissingInteractor(), composeView(), screenStack())
                }
            }
        }
        return markMissingRouter as MarkMissingRouter
    }

    /**
     * Each argument is resolved through this scope's cached providers. The interactor therefore
     * receives the same presenter and stream instances that the view renders, which is how its
     * state updates reach the screen.
     */
    fun markMissingInteractor(): MarkMissingInteractor {
        if (markMissingInteractor == None.NONE) {
            synchronized(this) {
                if (markMissingInteractor == None.NONE) {
                    markMissingInteractor = MarkMissingInteractor(
                        composePresenter(),
                        markMissingEventEventStream(),
                        markMissingStateStateStream(),
                        supplyNetworkManager(),
                        markMissingEventsManager(),
                        context(),
                        markMissingBikeIDString()
                    )
                }
            }
        }
        return markMissingInteractor as MarkMissingInteractor
    }

    /**
     * Passes the cached state and event streams, the same ones given to the interactor. With fresh
     * instances here, the view would render a state the interactor never writes to.
     */
    fun composePresenter(): ComposePresenter {
        if (composePresenter == None.NONE) {
            synchronized(this) {
                if (composePresenter == None.NONE) {
                    composePresenter = objects.presenter(
                        markMissingStateStateStream(),
                        markMissingEventEventStream(),
                        supplyOneDataStoreController()
                    )
                }
            }
        }
        return composePresenter as ComposePresenter
    }

    /**
     * The presenter is resolved before the view so that setContent can bind its composable. The
     * router's first build triggers this call.
     */
    fun composeView(): ComposeView {
        if (composeView == None.NONE) {
            synchronized(this) {
                if (composeView == None.NONE) {
                    composeView = objects.view(viewGroup(), ribActivity(), composePresenter())
                }
            }
        }
        return composeView as ComposeView
    }

    /**
     * The fields are typed Any so they can hold the sentinel, and the generic argument is erased
     * at runtime. This cast cannot be checked, so the warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    fun markMissingEventEventStream(): EventStream<MarkMissingEvent> {
        if (markMissingEventEventStream == None.NONE) {
            synchronized(this) {
                if (markMissingEventEventStream == None.NONE) {
                    markMissingEventEventStream = objects.eventStream()
                }
            }
        }
        return markMissingEventEventStream as EventStream<MarkMissingEvent>
    }

    @Suppress("UNCHECKED_CAST")
    fun markMissingStateStateStream(): StateStream<MarkMissingState> {
        if (markMissingStateStateStream == None.NONE) {
            synchronized(this) {
                if (markMissingStateStateStream == None.NONE) {
                    markMissingStateStateStream = objects.stateStream()
                }
            }
        }
        return markMissingStateStateStream as StateStream<MarkMissingState>
    }

    fun markMissingEventsManager(): MarkMissingEventsManager {
        if (markMissingEventsManager == None.NONE) {
            synchronized(this) {
                if (markMissingEventsManager == None.NONE) {
                    markMissingEventsManager = objects.markMissingEventsManager()
                }
            }
        }
        return markMissingEventsManager as MarkMissingEventsManager
    }

    /**
     * This and the other parent-supplied accessors are not cached. Each call forwards to
     * dependencies, so any reuse of those objects is up to the parent.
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

    fun screenStack(): ScreenStack {

        return dependencies.screenStack()
    }

    fun ribActivity(): RibActivity {

        return dependencies.ribActivity()
    }

    fun markMissingBikeIDString(): String {

        return dependencies.markMissingBikeIDString()
    }

    /**
     * Values the parent scope must provide; none of them are created inside this scope.
     */
    interface Dependencies {

        fun context(): Context

        fun screenStack(): ScreenStack

        fun supplyNetworkManager(): SupplyNetworkManager

        fun supplyOneDataStoreController(): SupplyOneDataStoreController

        fun viewGroup(): ViewGroup

        fun ribActivity(): RibActivity

        /**
         * The qualifier tells this bike ID String apart from other Strings the parent graph
         * provides. The interactor receives it as its last constructor argument.
         */
        @Named("MarkMissingBikeID")
        fun markMissingBikeIDString(): String

    }

    /**
     * router() and interactor() throw because this class builds those two types itself in
     * markMissingRouter() and markMissingInteractor() and never calls them on objects.
     */
    private class Objects : MarkMissingScope.Objects() {
        override fun router(): MarkMissingRouter {
            throw UnsupportedOperationException()
        }

        override fun interactor(): MarkMissingInteractor {
            throw UnsupportedOperationException()
        }
    }
}
