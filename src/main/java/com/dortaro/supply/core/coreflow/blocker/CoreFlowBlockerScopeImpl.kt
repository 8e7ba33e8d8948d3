/*
 * Builds and caches the blocker screen's object graph for one scope instance. The router,
 * interactor, presenter, view, event stream and state stream each live in a @Volatile field that
 * starts at the None.NONE sentinel. Each is filled once by double-checked locking on this, so
 * repeated calls return the same instance. Calling router() pulls the whole chain: the router
 * needs the view and the interactor, the view needs the presenter, and the presenter and
 * interactor share one state stream. All other values pass straight through from Dependencies.
 */
package com.dortaro.supply.core.coreflow.blocker

import android.content.Context
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.app.datastore.OneAppStorageManager
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.core.coreflow.CoreFlowBlockerConnector
import com.dortaro.supply.foundation.amplitude.setup.FieldTaskFlowEventsManager
import com.dortaro.supply.foundation.amplitude.setup.OnsiteRepairEventsManager
import com.dortaro.supply.foundation.network.responses.ResponseError
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.squareup.moshi.Moshi
import com.uber.rib.core.RibActivity
import javax.inject.Named
import motif.ScopeImpl
import motif.internal.None

@ScopeImpl(children = [], scope = CoreFlowBlockerScope::class, dependencies = CoreFlowBlockerScopeImpl.Dependencies::class)
public class CoreFlowBlockerScopeImpl
constructor(
    private val dependencies: Dependencies,
) :
    CoreFlowBlockerScope {
    // Forwards the parent's @Named("CoreBlockerLastThree") string, which becomes the interactor's
    // last constructor argument.
    public fun coreBlockerLastThreeString(): String {
        return dependencies.coreBlockerLastThreeString()
    }
    // Only view(), eventStream() and stateStream() are called on this; its router, interactor and
    // presenter overrides throw.
    private val objects: CoreFlowBlockerScope.Objects = Objects()
    // None.NONE, not null, marks "not built yet", so these fields are typed Any? and cast on
    // return.
    @Volatile
    private var coreFlowBlockerRouter: Any? = None.NONE
    @Volatile
    private var coreFlowBlockerInteractor: Any? = None.NONE
    @Volatile
    private var coreFlowBlockerPresenter: Any? = None.NONE
    @Volatile
    private var composeView: Any? = None.NONE
    @Volatile
    private var coreFlowBlockerEventEventStream: Any? = None.NONE
    @Volatile
    private var coreFlowBlockerStateStateStream: Any? = None.NONE
    // The first call builds the entire graph below; later calls return the cached router.
    override fun router(): CoreFlowBlockerRouter {
        return coreFlowBlockerRouter()
    }

    public fun coreFlowBlockerScope(): CoreFlowBlockerScope {
        return this
    }

    public fun coreFlowBlockerRouter(): CoreFlowBlockerRouter {
        // The unlocked check skips synchronization once built; the second check inside the lock
        // stops two threads that both saw NONE from each creating a router.
        if (coreFlowBlockerRouter == None.NONE) {
            synchronized(this) {
                if (coreFlowBlockerRouter == None.NONE) {
                    // Arguments evaluate left to right: composeView() builds the presenter and
                    // both streams first, then the interactor reuses them. Nested calls re-enter
                    // the same monitor, which JVM locks allow.
                    coreFlowBlockerRouter =
                        CoreFlowBlockerRouter(composeView(), coreFlowBlockerInteractor())
                }
            }
        }
        // The field cannot still be NONE here, since it was set under the lock either now or by an
        // earlier call.
        return coreFlowBlockerRouter as CoreFlowBlockerRouter
    }

    public fun coreFlowBlockerInteractor(): CoreFlowBlockerInteractor {
        if (coreFlowBlockerInteractor == None.NONE) {
            synchronized(this) {
                if (coreFlowBlockerInteractor == None.NONE) {
                    // Gets the same presenter and state stream instances the view already uses, so
                    // interactor and presenter see one shared state.
                    coreFlowBlockerInteractor =
                        CoreFlowBlockerInteractor(
                            coreFlowBlockerPresenter(),
                            moshi(),
                            coreFlowBlockerStateStateStream(),
                            coreFlowBlockerConnector(),
                            supplyNetworkManager(),
                            context(),
                            onsiteRepairEventsManager(),
                            fieldTaskFlowEventsManager(),
                            coreBlockerResponseErrorResponseError(),
                            coreBlockerLastThreeString(),
                        )
                }
            }
        }
        return coreFlowBlockerInteractor as CoreFlowBlockerInteractor
    }

    public fun coreFlowBlockerPresenter(): CoreFlowBlockerPresenter {
        if (coreFlowBlockerPresenter == None.NONE) {
            synchronized(this) {
                if (coreFlowBlockerPresenter == None.NONE) {
                    // The presenter is the only object here given the event stream; the interactor
                    // receives only the state stream.
                    coreFlowBlockerPresenter =
                        CoreFlowBlockerPresenter(
                            oneAppStorageManager(),
                            coreFlowBlockerStateStateStream(),
                            coreFlowBlockerEventEventStream(),
                            coreFlowBlockerConnector(),
                            context(),
                            onsiteRepairEventsManager(),
                            fieldTaskFlowEventsManager(),
                        )
                }
            }
        }
        return coreFlowBlockerPresenter as CoreFlowBlockerPresenter
    }

    public fun composeView(): ComposeView {
        if (composeView == None.NONE) {
            synchronized(this) {
                if (composeView == None.NONE) {
                    // The presenter built here is the one whose composable() becomes the view's
                    // content, attached to the parent's ViewGroup context and activity.
                    composeView = objects.view(viewGroup(), ribActivity(), coreFlowBlockerPresenter())
                }
            }
        }
        return composeView as ComposeView
    }

    // The cast is unchecked because the field is Any? to hold the sentinel, and the generic type
    // is erased at runtime.
    @Suppress("UNCHECKED_CAST")
    public fun coreFlowBlockerEventEventStream(): EventStream<CoreFlowBlockerEvent> {
        if (coreFlowBlockerEventEventStream == None.NONE) {
            synchronized(this) {
                if (coreFlowBlockerEventEventStream == None.NONE) {
                    coreFlowBlockerEventEventStream = objects.eventStream()
                }
            }
        }
        return coreFlowBlockerEventEventStream as EventStream<CoreFlowBlockerEvent>
    }

    @Suppress("UNCHECKED_CAST")
    public fun coreFlowBlockerStateStateStream(): StateStream<CoreFlowBlockerState> {
        if (coreFlowBlockerStateStateStream == None.NONE) {
            synchronized(this) {
                if (coreFlowBlockerStateStateStream == None.NONE) {
                    // Starts from the default CoreFlowBlockerState supplied by
                    // Objects.stateStream().
                    coreFlowBlockerStateStateStream = objects.stateStream()
                }
            }
        }
        return coreFlowBlockerStateStateStream as StateStream<CoreFlowBlockerState>
    }

    // These pass-through accessors don't cache; every call asks Dependencies again.
    public fun context(): Context {
        return dependencies.context()
    }

    public fun viewGroup(): ViewGroup {
        return dependencies.viewGroup()
    }

    public fun oneAppStorageManager(): OneAppStorageManager {
        return dependencies.oneAppStorageManager()
    }

    public fun supplyNetworkManager(): SupplyNetworkManager {
        return dependencies.supplyNetworkManager()
    }

    public fun coreFlowBlockerConnector(): CoreFlowBlockerConnector {
        return dependencies.coreFlowBlockerConnector()
    }

    public fun fieldTaskFlowEventsManager(): FieldTaskFlowEventsManager {
        return dependencies.fieldTaskFlowEventsManager()
    }

    public fun onsiteRepairEventsManager(): OnsiteRepairEventsManager {
        return dependencies.onsiteRepairEventsManager()
    }

    public fun coreBlockerResponseErrorResponseError(): ResponseError {
        return dependencies.coreBlockerResponseErrorResponseError()
    }

    public fun moshi(): Moshi {
        return dependencies.moshi()
    }

    public fun ribActivity(): RibActivity {
        return dependencies.ribActivity()
    }

    // Router, interactor and presenter are built by direct constructor calls above, so these
    // factories are not used in this class and throw if called.
    private class Objects : CoreFlowBlockerScope.Objects() {
        override fun router(): CoreFlowBlockerRouter {
            throw UnsupportedOperationException()
        }

        override fun interactor(): CoreFlowBlockerInteractor {
            throw UnsupportedOperationException()
        }

        override fun presenter(): CoreFlowBlockerPresenter {
            throw UnsupportedOperationException()
        }
    }

    // Everything the parent scope must supply for this graph to be built.
    public interface Dependencies {
        public fun context(): Context

        public fun viewGroup(): ViewGroup

        public fun oneAppStorageManager(): OneAppStorageManager

        public fun supplyNetworkManager(): SupplyNetworkManager

        public fun coreFlowBlockerConnector(): CoreFlowBlockerConnector

        public fun fieldTaskFlowEventsManager(): FieldTaskFlowEventsManager

        public fun onsiteRepairEventsManager(): OnsiteRepairEventsManager

        /**
         * The name qualifier separates this ResponseError from any other ResponseError binding in
         * the graph.
         */
        @Named("CoreBlockerResponseError")
        public fun coreBlockerResponseErrorResponseError(): ResponseError

        public fun moshi(): Moshi

        public fun ribActivity(): RibActivity

        /**
         * Likewise qualified, so this String is not confused with other String bindings.
         */
        @Named("CoreBlockerLastThree")
        public fun coreBlockerLastThreeString(): String
    }
}
