/*
 * Builds and caches one instance each of the earnings router, interactor, presenter, Compose view,
 * state and event streams, and summary events manager for the lifetime of this scope object. Each
 * getter uses double-checked locking on this scope with the None.NONE sentinel, so the first call
 * constructs the object and later calls return the same one. Asking for the router pulls in the
 * whole graph: router needs interactor and view, interactor needs presenter and both streams, and
 * the view needs the presenter. Values supplied by the parent come through Dependencies, and some
 * of them are forwarded to the child history scope.
 */
package com.dortaro.supply.earnings

import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.earnings.history.EarningsHistoryInteractor
import com.dortaro.supply.earnings.history.EarningsHistoryScope
import com.dortaro.supply.earnings.history.EarningsHistoryScopeImpl
import com.dortaro.supply.foundation.amplitude.setup.EarningsSummaryEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider
import com.uber.rib.core.RibActivity

import javax.inject.Named

import motif.ScopeImpl
import motif.internal.None

@ScopeImpl(
    scope = EarningsScope::class,
    children = [EarningsHistoryScope::class],
    dependencies = EarningsScopeImpl.Dependencies::class
)
class EarningsScopeImpl(
    private val dependencies: Dependencies
) : EarningsScope {

    /**
     * Factory for the view, presenter, streams and events manager; its router and interactor
     * overrides are never called here because those two are constructed directly below.
     */
    private val objects: Objects = Objects()

    /**
     * Each cached field starts as None.NONE, and that marks "not built yet"; typing them as Any
     * lets the sentinel and the real object share one field.
     */
    @Volatile
    private var earningsRouter: Any = None.NONE

    @Volatile
    private var earningsInteractor: Any = None.NONE

    @Volatile
    private var composeView: Any = None.NONE

    @Volatile
    private var earningsPresenter: Any = None.NONE

    @Volatile
    private var earningsEventEventStream: Any = None.NONE

    @Volatile
    private var earningsStateStateStream: Any = None.NONE

    @Volatile
    private var earningsSummaryEventsManager: Any = None.NONE

    /**
     * Passed to the router so it can create child scopes, such as EarningsHistoryScope below, from
     * this same instance.
     */
    private val earningsScope: EarningsScope = this

    override fun router(): EarningsRouter {
        return earningsRouter()
    }

    override fun presenter(): EarningsPresenter {
        return earningsPresenter()
    }

    /**
     * Each call creates a new child scope, and nothing is cached. The view group and params come
     * from the caller, while the network manager, data store, screen stack and activity are read
     * from this scope's parent dependencies.
     */
    override fun EarningsHistoryScope(
        viewGroup: ViewGroup,
        params: EarningsHistoryInteractor.Params
    ): EarningsHistoryScope {
        return EarningsHistoryScopeImpl(object : EarningsHistoryScopeImpl.Dependencies {
            override fun viewGroup(): ViewGroup {
                return viewGroup
            }

            override fun supplyNetworkManager(): SupplyNetworkManager {
                return this@EarningsScopeImpl.supplyNetworkManager()
            }

            override fun supplyOneDataStoreController(): SupplyOneDataStoreController {
                return this@EarningsScopeImpl.supplyOneDataStoreController()
            }

            override fun earningParamsEarningsHistoryInteractorParams(): EarningsHistoryInteractor.Params {
                return params
            }

            override fun screenStack(): ScreenStack {
                return this@EarningsScopeImpl.screenStack()
            }

            override fun ribActivity(): RibActivity {
                return this@EarningsScopeImpl.ribActivity()
            }
        })
    }

    fun earningsScope(): EarningsScope {
        return earningsScope
    }

    fun earningsRouter(): EarningsRouter {
        if (earningsRouter == None.NONE) {
            // The getters call one another while holding this lock, for example router to
            // interactor to presenter. Kotlin's synchronized is reentrant, so those nested calls
            // on the same thread do not deadlock.
            synchronized(this) {
                // The field is checked a second time inside the lock so two threads that both saw
                // None.NONE still build only one router; @Volatile makes the assigned value
                // visible to threads that skip the lock.
                if (earningsRouter == None.NONE) {
                    earningsRouter =
                        EarningsRouter(
                            earningsInteractor(),
                            composeView(),
                            screenStack(),
                            earningsScope()
                        )
                }
            }
        }
        // The cast holds because the field is no longer None.NONE here and is only ever set to an
        // EarningsRouter.
        return earningsRouter as EarningsRouter
    }

    fun earningsInteractor(): EarningsInteractor {
        if (earningsInteractor == None.NONE) {
            synchronized(this) {
                if (earningsInteractor == None.NONE) {
                    // Built from the same cached presenter and stream instances that the presenter
                    // receives, so state and events pass through shared streams between the two.
                    earningsInteractor =
                        EarningsInteractor(
                            earningsPresenter(),
                            earningsStateStateStream(),
                            earningsEventEventStream(),
                            supplyNetworkManager(),
                            ribActivity(),
                            earningsSummaryEventsManager(),
                            earningsFromBackStackBoolean()
                        )
                }
            }
        }
        return earningsInteractor as EarningsInteractor
    }

    fun composeView(): ComposeView {
        if (composeView == None.NONE) {
            synchronized(this) {
                if (composeView == None.NONE) {
                    // Reuses the cached presenter, so the view and the interactor talk to the same
                    // presenter object.
                    composeView = objects.view(viewGroup(), ribActivity(), earningsPresenter())
                }
            }
        }
        return composeView as ComposeView
    }

    fun earningsPresenter(): EarningsPresenter {
        if (earningsPresenter == None.NONE) {
            synchronized(this) {
                if (earningsPresenter == None.NONE) {
                    // Tracing router() on a fresh scope: the interactor asks for the presenter
                    // first, the presenter creates the state stream and then the event stream, and
                    // the interactor then gets those same two streams from the cache.
                    earningsPresenter =
                        objects.presenter(
                            earningsStateStateStream(),
                            earningsEventEventStream(),
                            supplyOneDataStoreController(),
                            iBottomBarViewProvider(),
                            earningsFromBackStackBoolean()
                        )
                }
            }
        }
        return earningsPresenter as EarningsPresenter
    }

    fun earningsEventEventStream(): EventStream<EarningsEvent> {
        if (earningsEventEventStream == None.NONE) {
            synchronized(this) {
                if (earningsEventEventStream == None.NONE) {
                    earningsEventEventStream = objects.eventStream()
                }
            }
        }
        // This is an unchecked generic cast. It relies on objects.eventStream() having produced an
        // EventStream<EarningsEvent>.
        return earningsEventEventStream as EventStream<EarningsEvent>
    }

    fun earningsStateStateStream(): StateStream<EarningsState> {
        if (earningsStateStateStream == None.NONE) {
            synchronized(this) {
                if (earningsStateStateStream == None.NONE) {
                    earningsStateStateStream = objects.stateStream()
                }
            }
        }
        return earningsStateStateStream as StateStream<EarningsState>
    }

    internal fun earningsSummaryEventsManager(): EarningsSummaryEventsManager {
        if (earningsSummaryEventsManager == None.NONE) {
            synchronized(this) {
                if (earningsSummaryEventsManager == None.NONE) {
                    earningsSummaryEventsManager = objects.earningsSummaryEventsManager()
                }
            }
        }
        return earningsSummaryEventsManager as EarningsSummaryEventsManager
    }

    fun viewGroup(): ViewGroup {
        return dependencies.viewGroup()
    }

    /**
     * Not cached. Each call reads the parent's value again, so the presenter and the interactor
     * each read it once, at construction.
     */
    fun earningsFromBackStackBoolean(): Boolean {
        return dependencies.earningsFromBackStackBoolean()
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

    fun iBottomBarViewProvider(): IBottomBarViewProvider {
        return dependencies.iBottomBarViewProvider()
    }

    fun ribActivity(): RibActivity {
        return dependencies.ribActivity()
    }

    interface Dependencies {
        @Named(value = "EarningsFromBackStack")
        fun earningsFromBackStackBoolean(): Boolean

        fun supplyNetworkManager(): SupplyNetworkManager

        fun supplyOneDataStoreController(): SupplyOneDataStoreController

        fun viewGroup(): ViewGroup

        fun screenStack(): ScreenStack

        fun iBottomBarViewProvider(): IBottomBarViewProvider

        fun ribActivity(): RibActivity
    }

    /**
     * Only router and interactor are overridden, and they throw UnsupportedOperationException;
     * every other factory method is inherited from EarningsScope.Objects.
     */
    private class Objects : EarningsScope.Objects() {
        override fun router(): EarningsRouter {
            throw UnsupportedOperationException()
        }

        override fun interactor(): EarningsInteractor {
            throw UnsupportedOperationException()
        }
    }
}
