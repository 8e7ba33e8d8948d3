/*
 * Implements TaskMDPScope by building each object lazily on first request and keeping one instance
 * per scope, with outside inputs taken from Dependencies. Asking for the router pulls in the
 * interactor, which pulls in the presenter, which in turn builds the map layer. Presenter and
 * interactor both receive the same cached TaskMDPEvent stream instance. Context, network manager,
 * data store, map manager, info window adapter and listener are not cached here but fetched from
 * Dependencies on each call.
 */
package com.dortaro.supply.map.mdp.task

import android.content.Context
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.map.core.MapInstanceManager
import com.dortaro.supply.map.core.mapwrapper.InfoWindowAdapter
import com.dortaro.supply.map.core.mapwrapper.MapLayer
import motif.ScopeImpl
import motif.internal.None

@ScopeImpl(
    children = [],
    dependencies = TaskMDPScopeImpl.Dependencies::class,
    scope = TaskMDPScope::class,
)
class TaskMDPScopeImpl(
    private val dependencies: Dependencies,
) : TaskMDPScope {

    override fun router(): TaskMDPRouter =
        taskMDPRouter()

    private val objects: Objects =
        TaskMDPScopeImpl.Objects()

    @Volatile
    private var taskMDPRouter: Any? = None.NONE
    @Volatile
    private var taskMDPInteractor: Any? = None.NONE
    @Volatile
    private var taskMDPPresenter: Any? = None.NONE
    @Volatile
    private var mapLayer: Any? = None.NONE
    @Volatile
    private var taskMDPEventEventStream: Any? = None.NONE

    fun taskMDPScope(): TaskMDPScope =
        this

    fun taskMDPRouter(): TaskMDPRouter {
        // Checked once without the lock so later calls skip synchronization, and again inside it
        // so two racing threads still build only one router.
        if (taskMDPRouter == None.NONE) {
            // Locking on this is re-entrant, so the nested builders called below, which lock the
            // same monitor, don't deadlock.
            synchronized(this) {
                if (taskMDPRouter == None.NONE) {
                    taskMDPRouter = TaskMDPRouter(
                        taskMDPInteractor()
                    )
                }
            }
        }
        return taskMDPRouter as TaskMDPRouter
    }

    fun taskMDPInteractor(): TaskMDPInteractor {
        if (taskMDPInteractor == None.NONE) {
            synchronized(this) {
                if (taskMDPInteractor == None.NONE) {
                    // Arguments are evaluated in order, so the presenter is built first and
                    // creates the event stream; the later taskMDPEventEventStream() call then
                    // returns that same instance.
                    taskMDPInteractor = TaskMDPInteractor(
                        taskMDPPresenter(),
                        context(),
                        taskMDPInteractorListener(),
                        taskMDPEventEventStream(),
                        supplyNetworkManager(),
                        mapInstanceManager(),
                        supplyOneDataStoreController()
                    )
                }
            }
        }
        return taskMDPInteractor as TaskMDPInteractor
    }

    fun taskMDPPresenter(): TaskMDPPresenter {
        if (taskMDPPresenter == None.NONE) {
            synchronized(this) {
                if (taskMDPPresenter == None.NONE) {
                    taskMDPPresenter = TaskMDPPresenter(
                        mapInstanceManager(),
                        supplyOneDataStoreController(),
                        context(),
                        taskMDPEventEventStream(),
                        mapLayer()
                    )
                }
            }
        }
        return taskMDPPresenter as TaskMDPPresenter
    }

    fun mapLayer(): MapLayer {
        if (mapLayer == None.NONE) {
            synchronized(this) {
                if (mapLayer == None.NONE) {
                    mapLayer = MapLayer(
                        infoWindowAdapter()
                    )
                }
            }
        }
        return mapLayer as MapLayer
    }

    @Suppress("UNCHECKED_CAST")
    fun taskMDPEventEventStream(): EventStream<TaskMDPEvent> {
        if (taskMDPEventEventStream == None.NONE) {
            synchronized(this) {
                if (taskMDPEventEventStream == None.NONE) {
                    // Only the stream comes from Objects; the first instance is stored, so every
                    // later call returns the same stream.
                    taskMDPEventEventStream = objects.mapItemProviderEventStream()
                }
            }
        }
        return taskMDPEventEventStream as EventStream<TaskMDPEvent>
    }

    /**
     * Pass-through to Dependencies with no caching, so whatever the parent returns is used on each
     * call.
     */
    fun context(): Context =
        dependencies.context()

    fun supplyNetworkManager(): SupplyNetworkManager =
        dependencies.supplyNetworkManager()

    fun supplyOneDataStoreController(): SupplyOneDataStoreController =
        dependencies.supplyOneDataStoreController()

    fun mapInstanceManager(): MapInstanceManager =
        dependencies.mapInstanceManager()

    fun infoWindowAdapter(): InfoWindowAdapter =
        dependencies.infoWindowAdapter()

    fun taskMDPInteractorListener(): TaskMDPInteractor.Listener =
        dependencies.taskMDPInteractorListener()

    /**
     * Supplied by the parent scope; these six inputs are everything this scope takes from outside
     * rather than building itself.
     */
    interface Dependencies {
        fun context(): Context
        fun supplyNetworkManager(): SupplyNetworkManager
        fun taskMDPInteractorListener(): TaskMDPInteractor.Listener
        fun supplyOneDataStoreController(): SupplyOneDataStoreController
        fun mapInstanceManager(): MapInstanceManager
        fun infoWindowAdapter() : InfoWindowAdapter
    }

    /**
     * Concrete Objects exists so mapItemProviderEventStream can be called; the other four objects
     * are built above through constructors, and these overrides throw if invoked.
     */
    private class Objects : TaskMDPScope.Objects() {
        override fun interactor(): TaskMDPInteractor = throw UnsupportedOperationException()
        override fun router(): TaskMDPRouter = throw UnsupportedOperationException()
        override fun presenter(): TaskMDPPresenter = throw UnsupportedOperationException()
        override fun mapLayer(): MapLayer = throw UnsupportedOperationException()
    }
}
