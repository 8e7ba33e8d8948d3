/*
 * Builds and caches the object graph for the map core screen under Motif. The scope takes external
 * services through Dependencies and builds at most one of each internal object per scope instance:
 * router, interactor, presenter, map instance manager, info-window adapter, state and event
 * streams, and child listeners. It also creates child scopes on demand. A first call to router()
 * cascades into building the interactor, and the interactor in turn builds the presenter, so the
 * graph comes up in dependency order. Presenter and interactor receive the same state stream,
 * event stream and map instance manager. Child scopes reach this instance's cached objects through
 * forwarding Dependencies objects.
 */
package com.dortaro.supply.map.core

import android.content.Context
import android.view.ViewGroup
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.domain.app.map.MapIcon
import com.dortaro.supply.foundation.amplitude.setup.MapBottomSheetEventsManager
import com.dortaro.supply.foundation.amplitude.setup.MapEventsManager
import com.dortaro.supply.foundation.amplitude.setup.TaskCounterEventsManager
import com.dortaro.supply.foundation.platform.PermissionManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.lastphoto.LastPhotoScope
import com.dortaro.supply.lastphoto.LastPhotoScopeImpl
import com.dortaro.supply.location.LocationProvider
import com.dortaro.supply.map.core.mapwrapper.InfoWindowAdapter
import com.dortaro.supply.map.core.ui.MapFilterBottomSheetViewProvider
import com.dortaro.supply.map.core.ui.MapHomeInteractor
import com.dortaro.supply.map.core.ui.MapSettingsBottomSheetProvider
import com.dortaro.supply.map.filter.MapFilterInteractor
import com.dortaro.supply.map.filter.MapFilterScope
import com.dortaro.supply.map.filter.MapFilterScopeImpl
import com.dortaro.supply.map.mdp.location.LocationMDPInteractor
import com.dortaro.supply.map.mdp.location.LocationMDPScope
import com.dortaro.supply.map.mdp.location.LocationMDPScopeImpl
import com.dortaro.supply.map.mdp.task.TaskMDPInteractor
import com.dortaro.supply.map.mdp.task.TaskMDPScope
import com.dortaro.supply.map.mdp.task.TaskMDPScopeImpl
import com.dortaro.supply.map.settings.MapSettingScope
import com.dortaro.supply.map.settings.MapSettingScopeImpl
import com.dortaro.supply.markbroken.MarkBrokenScope
import com.dortaro.supply.markbroken.MarkBrokenScopeImpl
import com.dortaro.supply.markmissing.MarkMissingScope
import com.dortaro.supply.markmissing.MarkMissingScopeImpl
import com.dortaro.supply.taxForm.TaxFormScope
import com.dortaro.supply.taxForm.TaxFormScopeImpl
import com.dortaro.supply.vehicledetails.VehicleDetailsScope
import com.dortaro.supply.vehicledetails.VehicleDetailsScopeImpl
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider
import com.dortaro.suppply.ui.utils.BottomSheetStateListener
import com.squareup.moshi.Moshi
import com.uber.rib.core.RibActivity
import motif.ScopeImpl
import motif.internal.None

/**
 * The children list names the nine scopes this one may create. Each has a matching factory method
 * below, and each call to one of those methods returns a new scope instance rather than a cached
 * one.
 */
@ScopeImpl(
    scope = MapCoreScope::class,
    dependencies = MapCoreScopeImpl.Dependencies::class,
    children = [
        TaskMDPScope::class,
        LocationMDPScope::class,
        MapFilterScope::class,
        MapSettingScope::class,
        MarkBrokenScope::class,
        MarkMissingScope::class,
        LastPhotoScope::class,
        TaxFormScope::class,
        VehicleDetailsScope::class
    ]
)
/**
 * Every cached field starts as the None.NONE sentinel rather than null, and its accessor replaces
 * the sentinel at most once. If a constructor or Objects call throws, the field keeps the
 * sentinel, so the next call tries again.
 */
public class MapCoreScopeImpl(
    private val dependencies: Dependencies
) : MapCoreScope {
    /**
     * Lists the twelve external objects this scope cannot build itself. The accessors at the
     * bottom of the class read each one again on every use; this class never stores them.
     */
    public interface Dependencies {

        public fun context(): android.content.Context

        /**
         * Only mapCoreRouter() uses this container. Child scopes that need a ViewGroup get the one
         * passed to their factory method instead.
         */
        public fun viewGroup(): android.view.ViewGroup

        public fun supplyNetworkManager(): com.dortaro.supply.app.network.SupplyNetworkManager

        public fun supplyOneDataStoreController(): com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController

        public fun mapBottomSheetEventsManager(): com.dortaro.supply.foundation.amplitude.setup.MapBottomSheetEventsManager

        public fun permissionManager(): com.dortaro.supply.foundation.platform.PermissionManager

        public fun screenStack(): com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack

        public fun locationProvider(): com.dortaro.supply.location.LocationProvider

        public fun mapHomeInteractor(): com.dortaro.supply.map.core.ui.MapHomeInteractor

        public fun iBottomBarViewProvider(): com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider

        public fun moshi(): com.squareup.moshi.Moshi

        public fun ribActivity(): com.uber.rib.core.RibActivity
    }

    /**
     * Any call to one of these five overrides throws UnsupportedOperationException. The accessors
     * mapCoreRouter(), mapCoreInteractor(), mapCorePresenter(), mapInstanceManager() and
     * infoWindowAdapter() construct those types with their constructors instead.
     */
    private class Objects : MapCoreScope.Objects() {
        override fun router(): MapCoreRouter =
            throw UnsupportedOperationException()

        override fun interactor(): MapCoreInteractor =
            throw UnsupportedOperationException()

        override fun presenter(): MapCorePresenter =
            throw UnsupportedOperationException()

        override fun mapInstanceManager(): MapInstanceManager =
            throw UnsupportedOperationException()

        override fun infoWindowAdapter(): InfoWindowAdapter =
            throw UnsupportedOperationException()
    }

    /**
     * Supplies what this class does not construct directly: the two bottom-sheet providers, the
     * bottom-sheet listener, the state and event streams, the two analytics managers and the three
     * child listeners.
     */
    private val objects: MapCoreScope.Objects = Objects()

    @Volatile
    private var mapCoreRouter: Any = None.NONE

    override fun router(): MapCoreRouter =
        mapCoreRouter()
    
    /**
     * This field has no public override in this class. It is filled through mapCoreInteractor(),
     * which the router and all three child-listener accessors call.
     */
    @Volatile
    private var mapCoreInteractor: Any = None.NONE

    @Volatile
    private var mapCorePresenter: Any = None.NONE

    override fun presenter(): MapCorePresenter =
        mapCorePresenter()
    
    /**
     * Each forwarding method calls back into this scope only when the child asks. So a child
     * created before the map instance manager exists still triggers its creation and then shares
     * that single instance with the presenter and interactor.
     */
    override fun taskMDPScope(): TaskMDPScope =
        TaskMDPScopeImpl(
            object: TaskMDPScopeImpl.Dependencies
            {
                override fun context(): android.content.Context =
                    this@MapCoreScopeImpl.context()

                override fun supplyNetworkManager(): com.dortaro.supply.app.network.SupplyNetworkManager =
                    this@MapCoreScopeImpl.supplyNetworkManager()

                override fun supplyOneDataStoreController(): com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController =
                    this@MapCoreScopeImpl.supplyOneDataStoreController()

                override fun mapInstanceManager(): MapInstanceManager =
                    this@MapCoreScopeImpl.mapInstanceManager()

                override fun infoWindowAdapter(): InfoWindowAdapter =
                    this@MapCoreScopeImpl.infoWindowAdapter()

                // Asking for this listener builds it from mapCoreInteractor(). A first call can
                // therefore build the interactor, presenter, map instance manager and both streams
                // before the listener exists.
                override fun taskMDPInteractorListener(): TaskMDPInteractor.Listener =
                    this@MapCoreScopeImpl.taskMDPInteractorListener()
            }
        )

    /**
     * The three arguments are captured by the anonymous object and returned unchanged on every
     * request. Two calls with different tokens give two independent scopes that still share this
     * scope's map instance manager, info-window adapter and listener.
     */
    override fun locationMDPScope(vehicleToken: String, taskToken: String, locateIcon: MapIcon): LocationMDPScope =
                LocationMDPScopeImpl(
                    object : LocationMDPScopeImpl.Dependencies {
                        override fun context(): Context = this@MapCoreScopeImpl.context()
                        override fun supplyNetworkManager(): SupplyNetworkManager = this@MapCoreScopeImpl.supplyNetworkManager()
                        override fun supplyOneDataStoreController(): SupplyOneDataStoreController = this@MapCoreScopeImpl.supplyOneDataStoreController()

                        override fun locationMDPVehicleTokenString(): String = vehicleToken
                        override fun locationMDPTaskTokenString(): String = taskToken
                        
                        override fun locationMDPIconMapIcon(): MapIcon = locateIcon
                        override fun locationProvider(): LocationProvider = this@MapCoreScopeImpl.locationProvider()
                        override fun mapInstanceManager(): MapInstanceManager = this@MapCoreScopeImpl.mapInstanceManager()
                        override fun infoWindowAdapter(): InfoWindowAdapter = this@MapCoreScopeImpl.infoWindowAdapter()
                        override fun locationMDPInteractorListener(): LocationMDPInteractor.Listener = this@MapCoreScopeImpl.locationMDPInteractorListener()
                    }
                )

    /**
     * The filter child receives the same unitBottomSheetStateListener instance that
     * MapCoreInteractor gets, so both hold one listener object.
     */
    override fun filterScope(): MapFilterScope =
        MapFilterScopeImpl(
            object: MapFilterScopeImpl.Dependencies
            {
                override fun supplyNetworkManager(): com.dortaro.supply.app.network.SupplyNetworkManager =
                    this@MapCoreScopeImpl.supplyNetworkManager()

                override fun supplyOneDataStoreController(): com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController =
                    this@MapCoreScopeImpl.supplyOneDataStoreController()

                override fun mapFilterInteractorListener(): MapFilterInteractor.Listener =
                    this@MapCoreScopeImpl.mapFilterInteractorListener()

                override fun unitBottomSheetStateListener(): BottomSheetStateListener<Unit> =
                    this@MapCoreScopeImpl.unitBottomSheetStateListener()
            }
        )

    /**
     * This child gets the caller's parentViewGroup instead of this scope's viewGroup(), and it is
     * the only child given neither context nor the network manager.
     */
    override fun settingScope(parentViewGroup: ViewGroup): MapSettingScope =
        MapSettingScopeImpl(
            object: MapSettingScopeImpl.Dependencies
            {
                override fun viewGroup(): ViewGroup =
                    parentViewGroup

                override fun supplyOneDataStoreController(): com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController =
                    this@MapCoreScopeImpl.supplyOneDataStoreController()

                override fun ribActivity(): com.uber.rib.core.RibActivity =
                    this@MapCoreScopeImpl.ribActivity()
            }
        )

    /**
     * This is the only child scope given the permission manager. bikeId is captured and handed
     * back unchanged through markBrokenBikeIDString().
     */
    override fun markBrokenScope(parentViewGroup: ViewGroup, bikeId: String): MarkBrokenScope =
        MarkBrokenScopeImpl(
            object : MarkBrokenScopeImpl.Dependencies {
                override fun context(): Context = this@MapCoreScopeImpl.context()
                override fun viewGroup(): ViewGroup = parentViewGroup
                override fun supplyNetworkManager(): SupplyNetworkManager =
                    this@MapCoreScopeImpl.supplyNetworkManager()

                override fun supplyOneDataStoreController(): SupplyOneDataStoreController =
                    this@MapCoreScopeImpl.supplyOneDataStoreController()

                override fun permissionManager(): PermissionManager = this@MapCoreScopeImpl.permissionManager()
                override fun screenStack(): ScreenStack = this@MapCoreScopeImpl.screenStack()
                override fun ribActivity(): RibActivity = this@MapCoreScopeImpl.ribActivity()

                override fun markBrokenBikeIDString(): String = bikeId
            }
        )

    /**
     * Same wiring as markBrokenScope except that no permission manager is passed. bikeId is
     * returned through markMissingBikeIDString().
     */
    override fun markMissingScope(parentViewGroup: ViewGroup, bikeId: String): MarkMissingScope =
        MarkMissingScopeImpl(
            object : MarkMissingScopeImpl.Dependencies {
                override fun context(): Context = this@MapCoreScopeImpl.context()
                override fun viewGroup(): ViewGroup = parentViewGroup
                override fun supplyNetworkManager(): SupplyNetworkManager =
                    this@MapCoreScopeImpl.supplyNetworkManager()

                override fun supplyOneDataStoreController(): SupplyOneDataStoreController =
                    this@MapCoreScopeImpl.supplyOneDataStoreController()

                override fun screenStack(): ScreenStack = this@MapCoreScopeImpl.screenStack()
                override fun ribActivity(): RibActivity = this@MapCoreScopeImpl.ribActivity()

                override fun markMissingBikeIDString(): String = bikeId
            }
        )

    /**
     * bikeId is captured per call, so each returned scope answers with the id it was created for.
     */
    override fun lastPhotoScope(parentViewGroup: ViewGroup, bikeId: String): LastPhotoScope =
        LastPhotoScopeImpl(
            object : LastPhotoScopeImpl.Dependencies {
                override fun context(): Context = this@MapCoreScopeImpl.context()
                override fun viewGroup(): ViewGroup = parentViewGroup

                override fun supplyNetworkManager(): SupplyNetworkManager = this@MapCoreScopeImpl.supplyNetworkManager()

                override fun supplyOneDataStoreController(): SupplyOneDataStoreController =
                    this@MapCoreScopeImpl.supplyOneDataStoreController()

                override fun screenStack(): ScreenStack = this@MapCoreScopeImpl.screenStack()
                override fun ribActivity(): RibActivity = this@MapCoreScopeImpl.ribActivity()

                override fun lastPhotoBikeIdString(): String = bikeId
            }
        )

    /**
     * isHardBlocker is captured and returned as taxFormIsHardBlockerBoolean(). Unlike most
     * children here, this one receives no Context.
     */
    override fun taxFormScope(parentViewGroup: ViewGroup, isHardBlocker: Boolean): TaxFormScope =
        TaxFormScopeImpl(
            object : TaxFormScopeImpl.Dependencies {
                override fun viewGroup(): ViewGroup = parentViewGroup

                override fun taxFormIsHardBlockerBoolean(): Boolean = isHardBlocker

                override fun supplyNetworkManager(): SupplyNetworkManager = this@MapCoreScopeImpl.supplyNetworkManager()

                override fun supplyOneDataStoreController(): SupplyOneDataStoreController =
                    this@MapCoreScopeImpl.supplyOneDataStoreController()

                override fun screenStack(): ScreenStack = this@MapCoreScopeImpl.screenStack()
                override fun ribActivity(): RibActivity = this@MapCoreScopeImpl.ribActivity()
            }
        )

    /**
     * id and title are captured separately, so vehicleDetailsBikeIdString() and
     * vehicleDetailsBikeTitleString() return exactly what the caller passed.
     */
    override fun vehicleDetailsScope(parentViewGroup: ViewGroup, id: String, title: String): VehicleDetailsScope =
        VehicleDetailsScopeImpl(
            object : VehicleDetailsScopeImpl.Dependencies {
                override fun context(): Context = this@MapCoreScopeImpl.context()
                override fun viewGroup(): ViewGroup = parentViewGroup

                override fun supplyNetworkManager(): SupplyNetworkManager = this@MapCoreScopeImpl.supplyNetworkManager()

                override fun supplyOneDataStoreController(): SupplyOneDataStoreController =
                    this@MapCoreScopeImpl.supplyOneDataStoreController()

                override fun screenStack(): ScreenStack = this@MapCoreScopeImpl.screenStack()
                override fun ribActivity(): RibActivity = this@MapCoreScopeImpl.ribActivity()

                override fun vehicleDetailsBikeIdString(): String = id
                override fun vehicleDetailsBikeTitleString(): String = title
            }
        )

    /**
     * Hands the router this same instance, so children the router asks for are built by this scope
     * and share its cached objects.
     */
    fun mapCoreScope(): MapCoreScope =
        this
    
    /**
     * Uses double-checked locking: an unlocked check first, then a second check under the lock.
     * Example first call: the check sees NONE and takes the lock, and building the router calls
     * mapCoreInteractor(). That call synchronizes on the same monitor again, which works because
     * JVM monitors are reentrant. It builds the presenter, which builds the map instance manager
     * and both streams. The interactor then reuses those instances. Finally the router receives
     * the interactor, viewGroup(), this scope, both bottom-sheet providers and the screen stack.
     */
    fun mapCoreRouter(): MapCoreRouter {
        if (mapCoreRouter == None.NONE) {
            synchronized(this) {
                if (mapCoreRouter == None.NONE) {
                  // Kotlin evaluates arguments left to right, so the interactor, and the presenter
                  // before it, exist before the bottom-sheet providers are requested here.
                  mapCoreRouter = MapCoreRouter(
                          mapCoreInteractor(), viewGroup(), mapCoreScope(),
                          mapFilterBottomSheetViewProvider(),
                          mapSettingsBottomSheetProvider(),
                          screenStack()
                  )
                }
            }
        }
        // The cast succeeds once the field holds the router. Only a path that returned without
        // assigning it could leave the sentinel here, and the code above always assigns it or
        // throws.
        return mapCoreRouter as MapCoreRouter
    }
    
    /**
     * Builds the interactor from thirteen collaborators, six of which are cached by this scope and
     * shared with the presenter or children.
     */
    fun mapCoreInteractor(): MapCoreInteractor {
        if (mapCoreInteractor == None.NONE) {
            synchronized(this) {
                if (mapCoreInteractor == None.NONE) {
                  // mapCorePresenter() runs first as the first argument. The two stream arguments
                  // then return the instances the presenter already received, which gives both
                  // sides one state stream and one event stream.
                  mapCoreInteractor = MapCoreInteractor(
                          mapCorePresenter(),
                          ribActivity(),
                          mapHomeInteractor(),
                          mapInstanceManager(),
                          mapCoreEventEventStream(),
                          mapCoreStateStateStream(),
                          supplyOneDataStoreController(),
                          supplyNetworkManager(),
                          mapEventsManager(),
                          mapBottomSheetEventsManager(),
                          taskCounterEventsManager(),
                          locationProvider(),
                          unitBottomSheetStateListener(),
                  )
                }
            }
        }
        return mapCoreInteractor as MapCoreInteractor
    }
    
    /**
     * The presenter's arguments never call back into the router or interactor accessors, so the
     * construction chain ends here and cannot loop.
     */
    fun mapCorePresenter(): MapCorePresenter {
        if (mapCorePresenter == None.NONE) {
            synchronized(this) {
                if (mapCorePresenter == None.NONE) {
                  // mapCoreStateStateStream() is requested before mapCoreEventEventStream(), so on
                  // a first build the state stream is created first.
                  mapCorePresenter = MapCorePresenter(
                          mapInstanceManager(),
                          supplyOneDataStoreController(),
                          ribActivity(),
                          locationProvider(),
                          mapCoreStateStateStream(),
                          mapCoreEventEventStream(),
                          mapFilterBottomSheetViewProvider(),
                          mapSettingsBottomSheetProvider(),
                          mapHomeInteractor(),
                          permissionManager(),
                          iBottomBarViewProvider(),
                          context(),
                          moshi()
                  )
                }
            }
        }
        return mapCorePresenter as MapCorePresenter
    }
    
    @Volatile
    private var mapFilterBottomSheetViewProvider: Any = None.NONE

    /**
     * The same provider instance goes to both MapCorePresenter and MapCoreRouter.
     */
    fun mapFilterBottomSheetViewProvider(): MapFilterBottomSheetViewProvider {
        if (mapFilterBottomSheetViewProvider == None.NONE) {
            synchronized(this) {
                if (mapFilterBottomSheetViewProvider == None.NONE) {
                  mapFilterBottomSheetViewProvider = objects.filterViewProvider()
                }
            }
        }
        return mapFilterBottomSheetViewProvider as MapFilterBottomSheetViewProvider
    }

    @Volatile
    private var mapSettingsBottomSheetProvider: Any = None.NONE

    /**
     * Shared the same way as the filter provider: the presenter and the router get one instance.
     */
    fun mapSettingsBottomSheetProvider(): MapSettingsBottomSheetProvider {
        if (mapSettingsBottomSheetProvider == None.NONE) {
            synchronized(this) {
                if (mapSettingsBottomSheetProvider == None.NONE) {
                  mapSettingsBottomSheetProvider = objects.settingsViewProvider()
                }
            }
        }
        return mapSettingsBottomSheetProvider as MapSettingsBottomSheetProvider
    }

    @Volatile
    private var unitBottomSheetStateListener: Any = None.NONE

    /**
     * The cast checks only the raw type at run time; the Unit argument relies on what
     * objects.bottomSheetStateListener() returns.
     */
    fun unitBottomSheetStateListener(): BottomSheetStateListener<Unit> {
        if (unitBottomSheetStateListener == None.NONE) {
            synchronized(this) {
                if (unitBottomSheetStateListener == None.NONE) {
                  unitBottomSheetStateListener = objects.bottomSheetStateListener()
                }
            }
        }
        return unitBottomSheetStateListener as BottomSheetStateListener<Unit>
    }

    @Volatile
    private var mapInstanceManager: Any = None.NONE

    /**
     * One manager is shared by the presenter, the interactor and every TaskMDP and LocationMDP
     * child scope. Its constructor takes context(), locationProvider() and the data store
     * controller, all read from Dependencies.
     */
    fun mapInstanceManager(): MapInstanceManager {
        if (mapInstanceManager == None.NONE) {
            synchronized(this) {
                if (mapInstanceManager == None.NONE) {
                  mapInstanceManager = MapInstanceManager(
                          context(),
                          locationProvider(),
                          supplyOneDataStoreController()
                  )
                }
            }
        }
        return mapInstanceManager as MapInstanceManager
    }

    @Volatile
    private var infoWindowAdapter: Any = None.NONE

    /**
     * The adapter is built from context() alone. Within this class, only the TaskMDP and
     * LocationMDP child scopes receive it.
     */
    fun infoWindowAdapter(): InfoWindowAdapter {
        if (infoWindowAdapter == None.NONE) {
            synchronized(this) {
                if (infoWindowAdapter == None.NONE) {
                  infoWindowAdapter = InfoWindowAdapter(context())
                }
            }
        }
        return infoWindowAdapter as InfoWindowAdapter
    }
    
    @Volatile
    private var mapCoreStateStateStream: Any = None.NONE

    /**
     * Typed StateStream<MapCoreState>; the instance comes from objects.mapCoreState() and is
     * handed to both presenter and interactor.
     */
    fun mapCoreStateStateStream(): StateStream<MapCoreState> {
        if (mapCoreStateStateStream == None.NONE) {
            synchronized(this) {
                if (mapCoreStateStateStream == None.NONE) {
                  mapCoreStateStateStream = objects.mapCoreState()
                }
            }
        }
        return mapCoreStateStateStream as StateStream<MapCoreState>
    }

    @Volatile
    private var taskMDPInteractorListener: Any = None.NONE

    /**
     * The lock is held while mapCoreInteractor() runs, which is allowed because synchronized on
     * the same object is reentrant. The interactor is passed to objects.taskMDPListener() to
     * produce the listener the TaskMDP child reports to.
     */
    fun taskMDPInteractorListener(): TaskMDPInteractor.Listener {
        if (taskMDPInteractorListener == None.NONE) {
            synchronized(this) {
                if (taskMDPInteractorListener == None.NONE) {
                  taskMDPInteractorListener = objects.taskMDPListener(mapCoreInteractor())
                }
            }
        }
        return taskMDPInteractorListener as TaskMDPInteractor.Listener
    }

    @Volatile
    private var locationMDPInteractorListener: Any = None.NONE

    /**
     * Built the same way as the task listener, but through objects.locationMDPListener();
     * LocationMDP children receive it.
     */
    fun locationMDPInteractorListener(): LocationMDPInteractor.Listener {
        if (locationMDPInteractorListener == None.NONE) {
            synchronized(this) {
                if (locationMDPInteractorListener == None.NONE) {
                  locationMDPInteractorListener = objects.locationMDPListener(mapCoreInteractor())
                }
            }
        }
        return locationMDPInteractorListener as LocationMDPInteractor.Listener
    }

    @Volatile
    private var mapFilterInteractorListener: Any = None.NONE

    /**
     * Built from the interactor via objects.mapFilterListener(), so the filter child's callbacks
     * reach the same interactor instance the router holds.
     */
    fun mapFilterInteractorListener(): MapFilterInteractor.Listener {
        if (mapFilterInteractorListener == None.NONE) {
            synchronized(this) {
                if (mapFilterInteractorListener == None.NONE) {
                  mapFilterInteractorListener = objects.mapFilterListener(mapCoreInteractor())
                }
            }
        }
        return mapFilterInteractorListener as MapFilterInteractor.Listener
    }

    @Volatile
    private var mapCoreEventEventStream: Any = None.NONE

    /**
     * The first call usually comes from building the presenter, so the interactor receives an
     * already-created stream.
     */
    fun mapCoreEventEventStream(): EventStream<MapCoreEvent> {
        if (mapCoreEventEventStream == None.NONE) {
            synchronized(this) {
                if (mapCoreEventEventStream == None.NONE) {
                  mapCoreEventEventStream = objects.mapCoreEvent()
                }
            }
        }
        return mapCoreEventEventStream as EventStream<MapCoreEvent>
    }
    
    @Volatile
    private var mapEventsManager: Any = None.NONE

    /**
     * Within this class, only MapCoreInteractor receives this manager.
     */
    fun mapEventsManager(): MapEventsManager {
        if (mapEventsManager == None.NONE) {
            synchronized(this) {
                if (mapEventsManager == None.NONE) {
                  mapEventsManager = objects.mapEventsManager()
                }
            }
        }
        return mapEventsManager as MapEventsManager
    }

    @Volatile
    private var taskCounterEventsManager: Any = None.NONE

    /**
     * Also passed only to MapCoreInteractor, alongside mapEventsManager() and the bottom-sheet
     * events manager from Dependencies.
     */
    fun taskCounterEventsManager(): TaskCounterEventsManager {
        if (taskCounterEventsManager == None.NONE) {
            synchronized(this) {
                if (taskCounterEventsManager == None.NONE) {
                  taskCounterEventsManager = objects.taskCounterEventsManager()
                }
            }
        }
        return taskCounterEventsManager as TaskCounterEventsManager
    }

    /**
     * @return a [android.content.Context]
     */
    fun context(): Context {
        // This and the other Dependencies accessors below do no caching. Each call goes straight
        // to the dependencies object, so whether the same instance comes back each time depends on
        // that implementation.
        return dependencies.context()
    }

    /**
     * @return a [android.view.ViewGroup]
     */
    fun viewGroup(): ViewGroup {
        return dependencies.viewGroup()
    }

    /**
     * @return a [com.dortaro.supply.app.network.SupplyNetworkManager]
     */
    fun supplyNetworkManager(): SupplyNetworkManager {
        return dependencies.supplyNetworkManager()
    }

    /**
     * @return a [com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController]
     */
    fun supplyOneDataStoreController(): SupplyOneDataStoreController {
        return dependencies.supplyOneDataStoreController()
    }

    /**
     * @return a [com.dortaro.supply.foundation.amplitude.setup.MapBottomSheetEventsManager]
     */
    fun mapBottomSheetEventsManager(): MapBottomSheetEventsManager {
        // Unlike the two analytics managers above, this one comes from the parent through
        // Dependencies rather than from objects.
        return dependencies.mapBottomSheetEventsManager()
    }

    /**
     * @return a [com.dortaro.supply.foundation.platform.PermissionManager]
     */
    fun permissionManager(): PermissionManager {
        return dependencies.permissionManager()
    }

    /**
     * @return a [com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack]
     */
    fun screenStack(): ScreenStack {
        // Shared by the router and by five child scopes: markBroken, markMissing, lastPhoto,
        // taxForm and vehicleDetails.
        return dependencies.screenStack()
    }

    /**
     * @return a [com.dortaro.supply.location.LocationProvider]
     */
    fun locationProvider(): LocationProvider {
        return dependencies.locationProvider()
    }

    /**
     * @return a [com.dortaro.supply.map.core.ui.MapHomeInteractor]
     */
    fun mapHomeInteractor(): MapHomeInteractor {
        // Passed to both the interactor and the presenter.
        return dependencies.mapHomeInteractor()
    }

    /**
     * @return a [com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider]
     */
    fun iBottomBarViewProvider(): IBottomBarViewProvider {
        return dependencies.iBottomBarViewProvider()
    }

    /**
     * @return a [com.squareup.moshi.Moshi]
     */
    fun moshi(): Moshi {
        // Within this class, only MapCorePresenter receives the Moshi instance.
        return dependencies.moshi()
    }

    /**
     * @return a [com.uber.rib.core.RibActivity]
     */
    fun ribActivity(): RibActivity {
        // The activity reaches the presenter, the interactor and six child scopes: setting,
        // markBroken, markMissing, lastPhoto, taxForm and vehicleDetails.
        return dependencies.ribActivity()
    }
}
