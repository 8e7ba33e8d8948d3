/*
 * Implements the screen's scope by building each object on first request and caching it, so the
 * whole scope shares one router, interactor, presenter, view, event stream and state stream.
 * Outside values such as the context, view group, activity and screen stack are forwarded from
 * Dependencies on every call. Calling router() builds the whole graph: the view and presenter come
 * first, then the interactor, which reuses that presenter and those streams.
 */
package com.dortaro.supply.earningsv2.alldrivers

import android.content.Context
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.earningsv2.manager.EarningsManagerListener
import com.dortaro.supply.foundation.amplitude.setup.EarningsV2AllDriversEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.RibActivity
import motif.ScopeImpl
import motif.internal.None

@ScopeImpl(
    scope = EarningsAllDriversScope::class,
    children = [],
    dependencies = EarningsAllDriversScopeImpl.Dependencies::class
)
class EarningsAllDriversScopeImpl(
    private val dependencies: Dependencies
) : EarningsAllDriversScope {
    /**
     * Holds the factory methods of the scope's Objects class; the presenter, view and both streams
     * are created through it.
     */
    private val objects: EarningsAllDriversScope.Objects = Objects()

    // Lazily created instances; None.NONE marks a value that has not been created yet.
    @Volatile
    private var earningsV2AllDriversEventsManager: Any? = None.NONE

    @Volatile
    private var earningsAllDriversRouter: Any? = None.NONE

    @Volatile
    private var earningsAllDriversInteractor: Any? = None.NONE

    @Volatile
    private var earningsAllDriversPresenter: Any? = None.NONE

    @Volatile
    private var composeView: Any? = None.NONE

    @Volatile
    private var earningsAllDriversEventEventStream: Any? = None.NONE

    @Volatile
    private var earningsAllDriversStateStateStream: Any? = None.NONE

    override fun router(): EarningsAllDriversRouter {
        return earningsAllDriversRouter()
    }

    fun earningsAllDriversScope(): EarningsAllDriversScope {
        return this
    }

    internal fun earningsV2AllDriversEventsManager(): EarningsV2AllDriversEventsManager {
        // The unlocked read skips the monitor once the value exists. The second check inside the
        // lock stops two threads that both saw None.NONE from creating two managers. @Volatile
        // makes the stored instance visible to other threads before they cast it.
        if (earningsV2AllDriversEventsManager == None.NONE) {
            synchronized(this) {
                if (earningsV2AllDriversEventsManager == None.NONE) {
                    // Built with its constructor rather than through objects.eventManager(), whose
                    // override here throws.
                    earningsV2AllDriversEventsManager = EarningsV2AllDriversEventsManager()
                }
            }
        }
        return earningsV2AllDriversEventsManager as EarningsV2AllDriversEventsManager
    }

    fun earningsAllDriversRouter(): EarningsAllDriversRouter {
        if (earningsAllDriversRouter == None.NONE) {
            synchronized(this) {
                if (earningsAllDriversRouter == None.NONE) {
                    // Arguments are evaluated left to right, so the first call creates the
                    // ComposeView before the interactor, and with it the presenter and both
                    // streams. The nested getters take synchronized(this) again on the same
                    // reentrant monitor, so they do not deadlock.
                    earningsAllDriversRouter = EarningsAllDriversRouter(
                        composeView(),
                        earningsAllDriversInteractor(),
                        screenStack()
                    )
                }
            }
        }
        return earningsAllDriversRouter as EarningsAllDriversRouter
    }

    fun earningsAllDriversInteractor(): EarningsAllDriversInteractor {
        if (earningsAllDriversInteractor == None.NONE) {
            synchronized(this) {
                if (earningsAllDriversInteractor == None.NONE) {
                    // Gets the same presenter and stream instances the view was built with, so the
                    // interactor and presenter work on one state stream and one event stream.
                    earningsAllDriversInteractor = EarningsAllDriversInteractor(
                        earningsAllDriversPresenter(),
                        earningsAllDriversStateStateStream(),
                        earningsAllDriversEventEventStream(),
                        earningsManagerListener(),
                        supplyNetworkManager(),
                        earningsV2AllDriversEventsManager(),
                        context(),
                        earningsAllDriversInteractorParam()
                    )
                }
            }
        }
        return earningsAllDriversInteractor as EarningsAllDriversInteractor
    }

    fun earningsAllDriversPresenter(): EarningsAllDriversPresenter {
        if (earningsAllDriversPresenter == None.NONE) {
            synchronized(this) {
                if (earningsAllDriversPresenter == None.NONE) {
                    earningsAllDriversPresenter = objects.presenter(
                        earningsAllDriversStateStateStream(),
                        earningsAllDriversEventEventStream(),
                        supplyOneDataStoreController()
                    )
                }
            }
        }
        return earningsAllDriversPresenter as EarningsAllDriversPresenter
    }

    fun composeView(): ComposeView {
        if (composeView == None.NONE) {
            synchronized(this) {
                if (composeView == None.NONE) {
                    // viewGroup() only supplies the context for the new view; the view is not
                    // added to it here.
                    composeView = objects.view(viewGroup(), ribActivity(), earningsAllDriversPresenter())
                }
            }
        }
        return composeView as ComposeView
    }

    /**
     * The field is typed Any?, so the cast back to the generic stream type cannot be checked at
     * runtime; the suppression covers that cast.
     */
    @Suppress("UNCHECKED_CAST")
    fun earningsAllDriversEventEventStream(): EventStream<EarningsAllDriversEvent> {
        if (earningsAllDriversEventEventStream == None.NONE) {
            synchronized(this) {
                if (earningsAllDriversEventEventStream == None.NONE) {
                    // Cached so that the presenter and interactor receive the same instance; each
                    // objects.eventStream() call returns a new stream.
                    earningsAllDriversEventEventStream = objects.eventStream()
                }
            }
        }
        return earningsAllDriversEventEventStream as EventStream<EarningsAllDriversEvent>
    }

    @Suppress("UNCHECKED_CAST")
    fun earningsAllDriversStateStateStream(): StateStream<EarningsAllDriversState> {
        if (earningsAllDriversStateStateStream == None.NONE) {
            synchronized(this) {
                if (earningsAllDriversStateStateStream == None.NONE) {
                    // Cached like the event stream, since objects.stateStream() returns a new
                    // stream with a default state on every call.
                    earningsAllDriversStateStateStream = objects.stateStream()
                }
            }
        }
        return earningsAllDriversStateStateStream as StateStream<EarningsAllDriversState>
    }

    /**
     * These forwarders do no caching: each call asks Dependencies again and returns whatever
     * instance it gives.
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

    fun earningsAllDriversInteractorParam(): EarningsAllDriversInteractor.Param {
        return dependencies.earningsAllDriversInteractorParam()
    }

    fun earningsManagerListener(): EarningsManagerListener {
        return dependencies.earningsManagerListener()
    }

    fun screenStack(): ScreenStack {
        return dependencies.screenStack()
    }

    fun ribActivity(): RibActivity {
        return dependencies.ribActivity()
    }

    /**
     * This concrete subclass exists so the abstract Objects can be instantiated. Its router,
     * interactor and event manager overrides throw, and the getters above build those types with
     * their constructors instead.
     */
    private class Objects : EarningsAllDriversScope.Objects() {
        override fun eventManager(): EarningsV2AllDriversEventsManager {
            throw UnsupportedOperationException()
        }

        override fun router(): EarningsAllDriversRouter {
            throw UnsupportedOperationException()
        }

        override fun interactor(): EarningsAllDriversInteractor {
            throw UnsupportedOperationException()
        }
    }

    /**
     * Everything the scope cannot build itself; the parent must provide all eight values,
     * including the Param handed to the interactor.
     */
    interface Dependencies {
        fun context(): Context
        fun viewGroup(): ViewGroup
        fun supplyNetworkManager(): SupplyNetworkManager
        fun supplyOneDataStoreController(): SupplyOneDataStoreController
        fun earningsAllDriversInteractorParam(): EarningsAllDriversInteractor.Param
        fun earningsManagerListener(): EarningsManagerListener
        fun screenStack(): ScreenStack
        fun ribActivity(): RibActivity
    }
}
