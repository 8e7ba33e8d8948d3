/*
 * Builds the daily earnings screen's objects once per scope and caches them. Each provider method
 * creates its object on first call, stores it in a volatile field that starts as None.NONE, and
 * returns that same instance afterwards. A first call to router() builds the whole chain: the two
 * streams, then the presenter, the compose view, the interactor and finally the router. The
 * presenter and the interactor get the same EventStream and StateStream instances, so those
 * streams are the state they share. Outside inputs such as the context, network manager and screen
 * stack are read through Dependencies on every call and never cached here.
 */
package com.dortaro.supply.earningsv2.daily

import android.content.Context
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.earningsv2.manager.EarningsManagerListener
import com.dortaro.supply.foundation.amplitude.setup.EarningsV2DailyEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.RibActivity
import motif.internal.None

/**
 * Motif's automatically generated scope implementation
 *
 * @see com.dortaro.supply.earningsv2.daily.EarningsDailyScopeImpl
 */
@motif.ScopeImpl(
    scope = EarningsDailyScope::class,
    dependencies = EarningsDailyScopeImpl.Dependencies::class,
    children = []
)
class EarningsDailyScopeImpl(private val dependencies_: Dependencies) :
    EarningsDailyScope {

    /**
     * Supplies the compose view and the two streams. Its other factory methods are not called by
     * this class, which constructs those objects itself.
     */
    private val objects_: EarningsDailyScope.Objects = Objects()

    @Volatile
    private var earningsV2DailyEventsManager: Any = None.NONE

    @Volatile
    private var earningsDailyRouter: Any = None.NONE

    @Volatile
    private var earningsDailyInteractor: Any = None.NONE

    @Volatile
    private var earningsDailyPresenter: Any = None.NONE

    @Volatile
    private var composeView: Any = None.NONE

    @Volatile
    private var earningsDailyEventEventStream: Any = None.NONE

    @Volatile
    private var earningsDailyStateStateStream: Any = None.NONE

    /**
     * Goes through the cached provider, so repeated calls return the same router.
     */
    override fun router(): EarningsDailyRouter = earningsDailyRouter()

    fun earningsDailyScope(): EarningsDailyScope = this

    internal fun earningsV2DailyEventsManager(): EarningsV2DailyEventsManager {
        // The unlocked check keeps later calls free of locking. The second check inside
        // synchronized stops two threads that both saw None.NONE from each building an instance.
        if (earningsV2DailyEventsManager == None.NONE) {
            synchronized(this) {
                if (earningsV2DailyEventsManager == None.NONE) {
                    earningsV2DailyEventsManager = EarningsV2DailyEventsManager(
                    )
                }
            }
        }
        return earningsV2DailyEventsManager as EarningsV2DailyEventsManager
    }

    fun earningsDailyRouter(): EarningsDailyRouter {
        if (earningsDailyRouter == None.NONE) {
            synchronized(this) {
                if (earningsDailyRouter == None.NONE) {
                    // Arguments are built left to right while this monitor is held. Because
                    // synchronized is reentrant, the nested providers can take the same lock
                    // without deadlocking. composeView() already creates the presenter, so the
                    // interactor built next reuses that instance.
                    earningsDailyRouter = EarningsDailyRouter(composeView(), earningsDailyInteractor(), screenStack())
                }
            }
        }
        return earningsDailyRouter as EarningsDailyRouter
    }

    fun earningsDailyInteractor(): EarningsDailyInteractor {
        if (earningsDailyInteractor == None.NONE) {
            synchronized(this) {
                if (earningsDailyInteractor == None.NONE) {
                    // Receives the same presenter and stream instances that the presenter itself
                    // holds, so both work on one StateStream and one EventStream.
                    earningsDailyInteractor = EarningsDailyInteractor(
                        earningsDailyPresenter(), 
                        earningsDailyInteractorParam(), 
                        supplyNetworkManager(), 
                        earningsManagerListener(), 
                        earningsDailyStateStateStream(), 
                        earningsDailyEventEventStream(), 
                        earningsV2DailyEventsManager()
                    )
                }
            }
        }
        return earningsDailyInteractor as EarningsDailyInteractor
    }

    fun earningsDailyPresenter(): EarningsDailyPresenter {
        if (earningsDailyPresenter == None.NONE) {
            synchronized(this) {
                if (earningsDailyPresenter == None.NONE) {
                    earningsDailyPresenter = EarningsDailyPresenter(
                        supplyOneDataStoreController(), 
                        context(), 
                        earningsDailyStateStateStream(), 
                        earningsDailyEventEventStream()
                    )
                }
            }
        }
        return earningsDailyPresenter as EarningsDailyPresenter
    }

    fun composeView(): ComposeView {
        if (composeView == None.NONE) {
            synchronized(this) {
                if (composeView == None.NONE) {
                    // Takes the presenter, so the presenter and both streams exist before the view
                    // is made.
                    composeView = objects_.view(
                        viewGroup(), 
                        ribActivity(), 
                        earningsDailyPresenter()
                    )
                }
            }
        }
        return composeView as ComposeView
    }

    fun earningsDailyEventEventStream(): EventStream<EarningsDailyEvent> {
        if (earningsDailyEventEventStream == None.NONE) {
            synchronized(this) {
                if (earningsDailyEventEventStream == None.NONE) {
                    // Created once per scope. The presenter and the interactor both take this
                    // instance, so replacing the field after first use would split them onto
                    // different streams.
                    earningsDailyEventEventStream =  objects_.eventStream() 
                }
            }
        }
        return earningsDailyEventEventStream as EventStream<EarningsDailyEvent>
    }

    fun earningsDailyStateStateStream(): StateStream<EarningsDailyState> {
        if (earningsDailyStateStateStream == None.NONE) {
            synchronized(this) {
                if (earningsDailyStateStateStream == None.NONE) {
                    earningsDailyStateStateStream =  objects_.stateStream() 
                }
            }
        }
        return earningsDailyStateStateStream as StateStream<EarningsDailyState>
    }

    /**
     * These pass-through accessors call dependencies_ each time and cache nothing. Their results
     * are whatever the parent returns on that call.
     */
    fun context(): Context = dependencies_.context()

    fun viewGroup(): ViewGroup = dependencies_.viewGroup()

    fun supplyNetworkManager(): SupplyNetworkManager = dependencies_.supplyNetworkManager()

    fun supplyOneDataStoreController(): SupplyOneDataStoreController =
        dependencies_.supplyOneDataStoreController()

    fun earningsDailyInteractorParam(): EarningsDailyInteractor.Param =
        dependencies_.earningsDailyInteractorParam()

    fun earningsManagerListener(): EarningsManagerListener = dependencies_.earningsManagerListener()

    fun screenStack(): ScreenStack = dependencies_.screenStack()

    fun ribActivity(): RibActivity = dependencies_.ribActivity()

    /**
     * Each override throws UnsupportedOperationException, and no provider in this class calls
     * them.
     */
    private class Objects : EarningsDailyScope.Objects() {
        override fun eventManager(): EarningsV2DailyEventsManager {
            throw UnsupportedOperationException()
        }

        override fun router(): EarningsDailyRouter {
            throw UnsupportedOperationException()
        }

        override fun interactor(): EarningsDailyInteractor {
            throw UnsupportedOperationException()
        }

        override fun presenter(): EarningsDailyPresenter {
            throw UnsupportedOperationException()
        }
    }

    /**
     * Motif's automatically generated Dependencies interface
     *
     * @see com.dortaro.supply.earningsv2.daily.EarningsDailyScopeImpl
     */
    interface Dependencies {

        fun context(): Context

        fun viewGroup(): ViewGroup

        fun supplyNetworkManager(): SupplyNetworkManager

        fun supplyOneDataStoreController(): SupplyOneDataStoreController

        fun earningsDailyInteractorParam(): EarningsDailyInteractor.Param

        fun earningsManagerListener(): EarningsManagerListener

        fun screenStack(): ScreenStack

        fun ribActivity(): RibActivity
    }
}
