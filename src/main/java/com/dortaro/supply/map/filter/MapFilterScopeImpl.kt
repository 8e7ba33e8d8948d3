/*
 * Builds and caches, once per scope instance, the map filter's router, interactor, presenter,
 * events manager and shared state and event streams. Each getter uses double-checked locking on a
 * None.NONE sentinel, so every later call returns the same instance even under concurrent first
 * calls. Asking for the router builds the interactor, which builds the presenter, and the
 * presenter creates the state and event streams. The interactor then gets those same cached stream
 * instances, which is how the presenter and interactor share state and events. Outside services
 * come from Dependencies on every call and are not cached here.
 */
package com.dortaro.supply.map.filter

import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.MapFilterEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.utils.BottomSheetStateListener
import motif.ScopeImpl
import motif.internal.None

@ScopeImpl(
    scope = MapFilterScope::class,
    children = [],
    dependencies = MapFilterScopeImpl.Dependencies::class
)
class MapFilterScopeImpl(private val dependencies: Dependencies) : MapFilterScope {

    /**
     * Supplies only the events manager and the two streams; its router, interactor and presenter
     * overrides throw, so those three are built by this class instead.
     */
    private val objects: MapFilterScope.Objects = Objects()

    @Volatile private var mapFilterRouter: Any = None.NONE
    @Volatile private var mapFilterInteractor: Any = None.NONE
    @Volatile private var mapFilterPresenter: Any = None.NONE

    @Volatile private var mapFilterEventsManager: Any = None.NONE

    @Volatile private var mapFilterStateStateStream: Any = None.NONE
    @Volatile private var mapFilterEventEventStream: Any = None.NONE

    override fun router() = mapFilterRouter()

    override fun presenter() = mapFilterPresenter()

    fun mapFilterScope(): MapFilterScope = this

    fun mapFilterRouter(): MapFilterRouter {
        // The outer check skips locking once the router exists; the inner check under the lock
        // stops two racing threads from both constructing one.
        if (mapFilterRouter === None.NONE) {
            synchronized(this) {
                if (mapFilterRouter === None.NONE) {
                    // Calls further getters while holding the lock; they lock the same monitor,
                    // and JVM monitors are reentrant, so the nested calls do not deadlock.
                    mapFilterRouter = MapFilterRouter(mapFilterInteractor(), mapFilterScope())
                }
            }
        }
        return mapFilterRouter as MapFilterRouter
    }

    fun mapFilterInteractor(): MapFilterInteractor {
        if (mapFilterInteractor === None.NONE) {
            synchronized(this) {
                if (mapFilterInteractor === None.NONE) {
                    // Argument order matters for sharing: mapFilterPresenter() runs first and
                    // creates the streams, so the stream getters below return those same
                    // instances.
                    mapFilterInteractor = MapFilterInteractor(
                        presenter = mapFilterPresenter(),
                        listener = mapFilterInteractorListener(),
                        networkManager = supplyNetworkManager(),
                        stateStream = mapFilterStateStateStream(),
                        eventStream = mapFilterEventEventStream(),
                        mapFilterEventsManager = mapFilterEventsManager(),
                        bottomSheetStateListener = unitBottomSheetStateListener()
                    )
                }
            }
        }
        return mapFilterInteractor as MapFilterInteractor
    }

    fun mapFilterPresenter(): MapFilterPresenter {
        if (mapFilterPresenter === None.NONE) {
            synchronized(this) {
                if (mapFilterPresenter === None.NONE) {
                    mapFilterPresenter = MapFilterPresenter(
                        supplyOneDataStoreController = supplyOneDataStoreController(),
                        stateStream = mapFilterStateStateStream(),
                        eventStream = mapFilterEventEventStream(),
                    )
                }
            }
        }
        return mapFilterPresenter as MapFilterPresenter
    }

    fun mapFilterEventsManager(): MapFilterEventsManager {
        if (mapFilterEventsManager === None.NONE) {
            synchronized(this) {
                if (mapFilterEventsManager === None.NONE) {
                    mapFilterEventsManager = objects.mapFilterEventsManager()
                }
            }
        }
        return mapFilterEventsManager as MapFilterEventsManager
    }

    fun mapFilterStateStateStream(): StateStream<MapFilterState> {
        if (mapFilterStateStateStream === None.NONE) {
            synchronized(this) {
                if (mapFilterStateStateStream === None.NONE) {
                    // Runs at most once per scope, so the presenter and interactor always hold one
                    // shared state stream.
                    mapFilterStateStateStream = objects.mapFilterState()
                }
            }
        }
        return mapFilterStateStateStream as StateStream<MapFilterState>
    }

    fun mapFilterEventEventStream(): EventStream<MapFilterEvent> {
        if (mapFilterEventEventStream === None.NONE) {
            synchronized(this) {
                if (mapFilterEventEventStream === None.NONE) {
                    mapFilterEventEventStream = objects.mapFilterEvent()
                }
            }
        }
        return mapFilterEventEventStream as EventStream<MapFilterEvent>
    }

    fun supplyNetworkManager(): SupplyNetworkManager {
        // Not cached: each call goes to the parent, so whether callers get one instance depends on
        // the Dependencies implementation.
        return dependencies.supplyNetworkManager()
    }

    fun supplyOneDataStoreController(): SupplyOneDataStoreController {
        return dependencies.supplyOneDataStoreController()
    }

    fun mapFilterInteractorListener(): MapFilterInteractor.Listener {
        return dependencies.mapFilterInteractorListener()
    }

    fun unitBottomSheetStateListener(): BottomSheetStateListener<Unit> {
        return dependencies.unitBottomSheetStateListener()
    }

    /**
     * What the parent must provide before any getter that reaches these four methods is called.
     */
    interface Dependencies {
        fun supplyNetworkManager(): SupplyNetworkManager
        fun supplyOneDataStoreController(): SupplyOneDataStoreController
        fun mapFilterInteractorListener(): MapFilterInteractor.Listener
        fun unitBottomSheetStateListener(): BottomSheetStateListener<Unit>
    }

    private class Objects : MapFilterScope.Objects() {

        override fun router(): MapFilterRouter {
            // Only reached if Objects is asked for the router directly, which this class never
            // does.
            throw UnsupportedOperationException()
        }

        override fun interactor(): MapFilterInteractor {
            throw UnsupportedOperationException()
        }

        override fun presenter(): MapFilterPresenter {
            throw UnsupportedOperationException()
        }

    }

}
