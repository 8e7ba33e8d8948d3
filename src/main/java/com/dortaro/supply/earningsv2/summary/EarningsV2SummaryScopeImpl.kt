/*
 * Builds and holds the object graph for the earnings summary screen: router, interactor,
 * presenter, Compose view, the state and event streams, and an events manager. Each object is
 * created on first request and then cached for the life of this scope instance. Anything from
 * outside comes through Dependencies, reached by thin forwarding accessors. Calling router() pulls
 * in the whole graph: the router needs the view and interactor, the view needs the presenter, and
 * the presenter and interactor receive the same cached state stream, so they work against one
 * shared stream.
 */
package com.dortaro.supply.earningsv2.summary

import android.content.Context
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.earningsv2.manager.EarningsManagerListener
import com.dortaro.supply.foundation.amplitude.setup.EarningsV2SummaryEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider
import com.uber.rib.core.RibActivity

import javax.inject.Named

import motif.ScopeImpl
import motif.internal.None

/**
 * Binds this implementation to EarningsV2SummaryScope, declares no child scopes, and names
 * Dependencies as the contract the parent scope must fulfil.
 */
@ScopeImpl(
    children = [],
    scope = EarningsV2SummaryScope::class,
    dependencies = EarningsV2SummaryScopeImpl.Dependencies::class
)
class EarningsV2SummaryScopeImpl(
    private val dependencies: Dependencies,
) : EarningsV2SummaryScope {
    /**
     * Used only for its view, stateStream and eventsStream factories; the other objects are
     * constructed directly in this class.
     */
    private val objects: EarningsV2SummaryScope.Objects = Objects()
    @Volatile
    private var earningsV2SummaryRouter_container: Any = None.NONE
    @Volatile
    private var earningsV2SummaryEventsManager_container: Any = None.NONE
    @Volatile
    private var earningsV2SummaryInteractor_container: Any = None.NONE
    @Volatile
    private var earningsV2SummaryPresenter_container: Any = None.NONE
    @Volatile
    private var composeView_container: Any = None.NONE
    @Volatile
    private var earningsV2SummaryStateStateStream_container: Any = None.NONE
    @Volatile
    private var earningsV2SummaryEventEventStream_container: Any = None.NONE

    /**
     * The public entry point. The first call builds the router and, through it, the interactor,
     * presenter, view and both streams.
     */
    override fun router(): EarningsV2SummaryRouter {
        return earningsV2SummaryRouter()
    }

    fun earningsV2SummaryScope(): EarningsV2SummaryScope = this

    fun earningsV2SummaryRouter(): EarningsV2SummaryRouter {
        // Double-checked locking: the outer check avoids taking the lock once the object exists,
        // and the inner check stops two threads from each building one. Every accessor locks on
        // this same object, and the nested accessor calls made while holding it re-enter the lock,
        // because JVM monitors are reentrant.
        if (earningsV2SummaryRouter_container == None.NONE) {
            synchronized(this) {
                if (earningsV2SummaryRouter_container == None.NONE) {
                    earningsV2SummaryRouter_container = EarningsV2SummaryRouter(
                        composeView(),
                        earningsV2SummaryInteractor(),
                        screenStack()
                    )
                }
            }
        }
        // The cast cannot fail, because only the block above ever writes this field.
        return earningsV2SummaryRouter_container as EarningsV2SummaryRouter
    }

    fun earningsV2SummaryEventsManager(): EarningsV2SummaryEventsManager {
        if (earningsV2SummaryEventsManager_container == None.NONE) {
            synchronized(this) {
                if (earningsV2SummaryEventsManager_container == None.NONE) {
                    earningsV2SummaryEventsManager_container = EarningsV2SummaryEventsManager()
                }
            }
        }
        return earningsV2SummaryEventsManager_container as EarningsV2SummaryEventsManager
    }

    fun earningsV2SummaryInteractor(): EarningsV2SummaryInteractor {
        if (earningsV2SummaryInteractor_container == None.NONE) {
            synchronized(this) {
                if (earningsV2SummaryInteractor_container == None.NONE) {
                    // Because of the caching, the presenter and state stream passed here are the
                    // same instances that the view and router use.
                    earningsV2SummaryInteractor_container = EarningsV2SummaryInteractor(
                        earningsV2SummaryPresenter(),
                        supplyNetworkManager(),
                        earningsV2SummaryEventsManager(),
                        earningsV2SummaryParam(),
                        earningsManagerListener(),
                        earningsV2SummaryStateStateStream(),
                        context(),
                        earningsFromBackStackBoolean()
                    )
                }
            }
        }
        return earningsV2SummaryInteractor_container as EarningsV2SummaryInteractor
    }

    /**
     * Returns the same cached presenter that the view was built from, not a new one.
     */
    override fun presenter(): EarningsV2SummaryPresenter {
        return earningsV2SummaryPresenter()
    }

    fun earningsV2SummaryPresenter(): EarningsV2SummaryPresenter {
        if (earningsV2SummaryPresenter_container == None.NONE) {
            synchronized(this) {
                if (earningsV2SummaryPresenter_container == None.NONE) {
                    earningsV2SummaryPresenter_container = EarningsV2SummaryPresenter(
                        supplyOneDataStoreController(),
                        iBottomBarViewProvider(),
                        earningsV2SummaryStateStateStream(),
                        earningsV2SummaryEventEventStream(),
                        context()
                    )
                }
            }
        }
        return earningsV2SummaryPresenter_container as EarningsV2SummaryPresenter
    }

    fun composeView(): ComposeView {
        if (composeView_container == None.NONE) {
            synchronized(this) {
                if (composeView_container == None.NONE) {
                    // The view is built from the presenter, so requesting the view forces the
                    // presenter to exist first.
                    composeView_container = objects.view(
                        viewGroup(),
                        ribActivity(),
                        earningsV2SummaryPresenter()
                    )
                }
            }
        }
        return composeView_container as ComposeView
    }

    fun earningsV2SummaryStateStateStream(): StateStream<EarningsV2SummaryState> {
        if (earningsV2SummaryStateStateStream_container == None.NONE) {
            synchronized(this) {
                if (earningsV2SummaryStateStateStream_container == None.NONE) {
                    earningsV2SummaryStateStateStream_container = objects.stateStream()
                }
            }
        }
        // An unchecked generic cast; it holds because this field is only ever assigned from
        // objects.stateStream().
        return earningsV2SummaryStateStateStream_container as
                StateStream<EarningsV2SummaryState>
    }

    fun earningsV2SummaryEventEventStream(): EventStream<EarningsV2SummaryEvent> {
        if (earningsV2SummaryEventEventStream_container == None.NONE) {
            synchronized(this) {
                if (earningsV2SummaryEventEventStream_container == None.NONE) {
                    earningsV2SummaryEventEventStream_container = objects.eventsStream()
                }
            }
        }
        return earningsV2SummaryEventEventStream_container as EventStream<EarningsV2SummaryEvent>
    }

    /**
     * Overrides the four abstract factories to throw. This class never calls them, because it
     * builds those objects itself in the accessors above.
     */
    private class Objects : EarningsV2SummaryScope.Objects() {
        override fun router(): EarningsV2SummaryRouter {
            throw UnsupportedOperationException()
        }

        override fun eventManager(): EarningsV2SummaryEventsManager {
            throw UnsupportedOperationException()
        }

        override fun interactor(): EarningsV2SummaryInteractor {
            throw UnsupportedOperationException()
        }

        override fun presenter(): EarningsV2SummaryPresenter {
            throw UnsupportedOperationException()
        }
    }

    /**
     * Everything the parent scope must supply. The forwarding accessors below call these on every
     * request and cache nothing, so whether repeated calls return shared instances depends on the
     * parent.
     */
    interface Dependencies {
        fun screenStack(): ScreenStack

        fun context(): Context

        fun supplyNetworkManager(): SupplyNetworkManager

        fun supplyOneDataStoreController(): SupplyOneDataStoreController

        fun earningsV2SummaryParam(): EarningsV2SummaryParam

        fun earningsManagerListener(): EarningsManagerListener

        fun iBottomBarViewProvider(): IBottomBarViewProvider

        /**
         * The qualifier separates this Boolean from any other Boolean binding. Within this scope
         * it is passed only to the interactor.
         */
        @Named("EarningsFromBackStack")
        fun earningsFromBackStackBoolean(): Boolean

        fun viewGroup(): ViewGroup

        fun ribActivity(): RibActivity
    }

    /**
     * Plain pass-throughs to dependencies, with no locking or caching.
     */
    fun context(): Context = dependencies.context()

    fun viewGroup(): ViewGroup = dependencies.viewGroup()

    fun earningsFromBackStackBoolean(): Boolean = dependencies.earningsFromBackStackBoolean()

    fun supplyNetworkManager(): SupplyNetworkManager = dependencies.supplyNetworkManager()

    fun supplyOneDataStoreController(): SupplyOneDataStoreController =
        dependencies.supplyOneDataStoreController()

    fun earningsManagerListener(): EarningsManagerListener = dependencies.earningsManagerListener()

    fun earningsV2SummaryParam(): EarningsV2SummaryParam = dependencies.earningsV2SummaryParam()

    fun screenStack(): ScreenStack = dependencies.screenStack()

    fun iBottomBarViewProvider(): IBottomBarViewProvider = dependencies.iBottomBarViewProvider()

    fun ribActivity(): RibActivity = dependencies.ribActivity()
}
