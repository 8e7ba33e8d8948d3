/*
 * Builds and caches the objects of the home screen for a Motif scope, and hands out child scopes
 * for the screens reached from it. Objects supplied by the parent come in through Dependencies and
 * are read again on each call. Objects owned here (router, interactor, presenter, view providers,
 * state and event streams, event managers) are created at most once, on first request, and then
 * reused. Asking for router() brings the rest of the graph into being, because each accessor calls
 * the accessors of its own inputs before it constructs. Each of the seven child-scope methods
 * builds a fresh child whose Dependencies forward back to this scope's accessors, so all children
 * share the instances cached here.
 */
package com.dortaro.supply.home

import android.content.Context
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import com.dortaro.supply.app.datastore.OneAppStorageManager
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyExperimentDataStoreController
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.core.coreflow.CoreFlowScope
import com.dortaro.supply.core.coreflow.CoreFlowScopeImpl
import com.dortaro.supply.earnings.EarningsScope
import com.dortaro.supply.earnings.EarningsScopeImpl
import com.dortaro.supply.earningsv2.manager.EarningsManagerScope
import com.dortaro.supply.earningsv2.manager.EarningsManagerScopeImpl
import com.dortaro.supply.foundation.amplitude.setup.HomePageEventsManager
import com.dortaro.supply.foundation.amplitude.setup.MapBottomSheetEventsManager
import com.dortaro.supply.foundation.amplitude.setup.ProtoMigrationEventsManager
import com.dortaro.supply.foundation.amplitude.setup.TaskBottomSheetEventsManager
import com.dortaro.supply.foundation.network.api.AsyncPhotoUploader
import com.dortaro.supply.foundation.platform.PermissionManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.listeners.LogoutListener
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.home.bottombar.BottomBarViewProvider
import com.dortaro.supply.home.listeners.MapHomeInteractorImpl
import com.dortaro.supply.location.LocationProvider
import com.dortaro.supply.mainmenu.MainMenuScope
import com.dortaro.supply.mainmenu.MainMenuScopeImpl
import com.dortaro.supply.map.core.MapCoreScope
import com.dortaro.supply.map.core.MapCoreScopeImpl
import com.dortaro.supply.map.core.ui.MapHomeInteractor
import com.dortaro.supply.mylimes.core.MyLimesScope
import com.dortaro.supply.mylimes.core.MyLimesScopeImpl
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider
import com.squareup.moshi.Moshi
import com.allara.app.tool.ToolScope
import com.allara.app.tool.ToolScopeImpl
import com.uber.rib.core.RibActivity

import kotlin.coroutines.CoroutineContext

import motif.ScopeImpl
import motif.internal.None

/**
 * The children list names the same seven scope types that the child-factory methods below return.
 * Dependencies is the interface the parent scope must supply.
 */
@ScopeImpl(
    scope = HomeScope::class,
    dependencies = HomeScopeImpl.Dependencies::class,
    children = [MapCoreScope::class, MainMenuScope::class, MyLimesScope::class, CoreFlowScope::class, EarningsScope::class, EarningsManagerScope::class, ToolScope::class]
)
/**
 * Everything cached in the fields below lives as long as this object. Building a second
 * HomeScopeImpl yields a second, separate router, interactor, presenter and set of streams.
 */
class HomeScopeImpl(private val dependencies: Dependencies) : HomeScope {

    /**
     * Factory for the objects that are not constructed directly here, such as the compose
     * container, the two streams and the event managers. The overrides in the private Objects
     * class below throw, so only its inherited methods are ever called.
     */
    private val objects: HomeScope.Objects = Objects()

    @Volatile
    private var homeRouter: Any? = None.NONE

    @Volatile
    private var homeInteractor: Any? = None.NONE

    @Volatile
    private var homePresenter: Any? = None.NONE

    @Volatile
    private var mainViewProvider: Any? = None.NONE

    @Volatile
    private var mapHomeInteractorImpl: Any? = None.NONE

    @Volatile
    private var bottomBarViewProvider: Any? = None.NONE

    @Volatile
    private var iBottomBarViewProvider: Any? = None.NONE

    @Volatile
    private var composeView: Any? = None.NONE

    /**
     * The interactor, the presenter and the bottom-bar provider all receive this one cached
     * instance, so they work on the same state stream.
     */
    @Volatile
    private var homeStateStateStream: Any? = None.NONE

    /**
     * Like the state stream, this one EventStream instance reaches the interactor, the presenter
     * and the bottom-bar provider.
     */
    @Volatile
    private var homeEventEventStream: Any? = None.NONE

    /**
     * Built from the cached MapHomeInteractorImpl, which the home interactor also receives. This
     * is the value that MapCoreScope children get.
     */
    @Volatile
    private var mapHomeInteractor: Any? = None.NONE

    @Volatile
    private var homePageEventsManager: Any? = None.NONE

    @Volatile
    private var protoMigrationEventsManager: Any? = None.NONE

    @Volatile
    private var taskBottomSheetEventsManager: Any? = None.NONE

    @Volatile
    private var mapBottomSheetEventsManager: Any? = None.NONE

    /**
     * Entry point for the parent. The first call builds the whole home graph through homeRouter(),
     * and later calls return the same router.
     */
    override fun router(): HomeRouter = homeRouter()

    /**
     * Every call builds a new MapCoreScopeImpl. Its Dependencies object forwards to this scope's
     * accessors, so the child gets this scope's cached singletons, for example the same
     * IBottomBarViewProvider. The only value fixed per call is parentViewGroup.
     */
    override fun mapCoreScope(parentViewGroup: ViewGroup): MapCoreScope =
        MapCoreScopeImpl(
            dependencies =
                object : MapCoreScopeImpl.Dependencies {
                    override fun context(): Context = this@HomeScopeImpl.context()

                    // The child is handed the ViewGroup passed to this call, not the viewGroup()
                    // this scope got from its own parent.
                    override fun viewGroup(): ViewGroup = parentViewGroup

                    override fun supplyNetworkManager(): SupplyNetworkManager =
                        this@HomeScopeImpl.supplyNetworkManager()

                    override fun supplyOneDataStoreController(): SupplyOneDataStoreController =
                        this@HomeScopeImpl.supplyOneDataStoreController()

                    // MapCore is the only child given the map bottom-sheet event manager. The task
                    // bottom-sheet one goes to MyLimes, CoreFlow and Tool instead.
                    override fun mapBottomSheetEventsManager(): MapBottomSheetEventsManager =
                        this@HomeScopeImpl.mapBottomSheetEventsManager()

                    override fun permissionManager(): PermissionManager =
                        this@HomeScopeImpl.permissionManager()

                    override fun screenStack(): ScreenStack = this@HomeScopeImpl.screenStack()

                    override fun locationProvider(): LocationProvider =
                        this@HomeScopeImpl.locationProvider()

                    // Forwarded lazily, so the map interactor is only built when the map child
                    // first asks for it.
                    override fun mapHomeInteractor(): MapHomeInteractor =
                        this@HomeScopeImpl.mapHomeInteractor()

                    // Six of the seven children take this provider; CoreFlowScope is the
                    // exception. All six receive the one instance cached in
                    // iBottomBarViewProvider.
                    override fun iBottomBarViewProvider(): IBottomBarViewProvider =
                        this@HomeScopeImpl.iBottomBarViewProvider()

                    override fun moshi(): Moshi = this@HomeScopeImpl.moshi()

                    override fun ribActivity(): RibActivity = this@HomeScopeImpl.ribActivity()

                }
        )

    /**
     * Same forwarding pattern as mapCoreScope. MainMenu is the only child given the parent's
     * LogoutListener.
     */
    override fun mainMenuScope(parentViewGroup: ViewGroup): MainMenuScope =
        MainMenuScopeImpl(
            dependencies =
                object : MainMenuScopeImpl.Dependencies {
                    override fun context(): Context = this@HomeScopeImpl.context()

                    override fun viewGroup(): ViewGroup = parentViewGroup

                    override fun supplyNetworkManager(): SupplyNetworkManager =
                        this@HomeScopeImpl.supplyNetworkManager()

                    override fun supplyOneDataStoreController(): SupplyOneDataStoreController =
                        this@HomeScopeImpl.supplyOneDataStoreController()

                    override fun logoutListener(): LogoutListener =
                        this@HomeScopeImpl.logoutListener()

                    override fun screenStack(): ScreenStack = this@HomeScopeImpl.screenStack()

                    override fun iBottomBarViewProvider(): IBottomBarViewProvider =
                        this@HomeScopeImpl.iBottomBarViewProvider()

                    override fun ribActivity(): RibActivity = this@HomeScopeImpl.ribActivity()
                }
        )

    /**
     * Same forwarding pattern. MyLimes gets the task bottom-sheet event manager, the same cached
     * instance that CoreFlow and Tool receive.
     */
    override fun myLimesScope(parentViewGroup: ViewGroup): MyLimesScope =
        MyLimesScopeImpl(
            dependencies =
                object : MyLimesScopeImpl.Dependencies {
                    override fun context(): Context = this@HomeScopeImpl.context()

                    override fun viewGroup(): ViewGroup = parentViewGroup

                    override fun supplyNetworkManager(): SupplyNetworkManager =
                        this@HomeScopeImpl.supplyNetworkManager()

                    override fun supplyOneDataStoreController(): SupplyOneDataStoreController =
                        this@HomeScopeImpl.supplyOneDataStoreController()

                    override fun taskBottomSheetEventsManager(): TaskBottomSheetEventsManager =
                        this@HomeScopeImpl.taskBottomSheetEventsManager()

                    override fun permissionManager(): PermissionManager =
                        this@HomeScopeImpl.permissionManager()

                    override fun screenStack(): ScreenStack = this@HomeScopeImpl.screenStack()

                    override fun iBottomBarViewProvider(): IBottomBarViewProvider =
                        this@HomeScopeImpl.iBottomBarViewProvider()

                    override fun ribActivity(): RibActivity = this@HomeScopeImpl.ribActivity()
                }
        )

    /**
     * The three string arguments are captured by the anonymous Dependencies object along with the
     * parent view group. They are returned unchanged each time the child asks for them; this scope
     * neither checks nor stores them.
     */
    override fun coreFlowScope(
        parentViewGroup: ViewGroup,
        destinationId: String,
        destinationType: String,
        mapMode: String,
    ): CoreFlowScope =
        CoreFlowScopeImpl(
            dependencies =
                object : CoreFlowScopeImpl.Dependencies {
                    override fun context(): Context = this@HomeScopeImpl.context()

                    override fun viewGroup(): ViewGroup = parentViewGroup

                    // CoreFlow is the only child given OneAppStorageManager and
                    // AsyncPhotoUploader. The home objects built here use neither.
                    override fun oneAppStorageManager(): OneAppStorageManager =
                        this@HomeScopeImpl.oneAppStorageManager()

                    override fun supplyNetworkManager(): SupplyNetworkManager =
                        this@HomeScopeImpl.supplyNetworkManager()

                    override fun supplyExperimentDataStoreController(): SupplyExperimentDataStoreController =
                        this@HomeScopeImpl.supplyExperimentDataStoreController()

                    override fun supplyOneDataStoreController(): SupplyOneDataStoreController =
                        this@HomeScopeImpl.supplyOneDataStoreController()

                    override fun taskBottomSheetEventsManager(): TaskBottomSheetEventsManager =
                        this@HomeScopeImpl.taskBottomSheetEventsManager()

                    override fun asyncPhotoUploader(): AsyncPhotoUploader =
                        this@HomeScopeImpl.asyncPhotoUploader()

                    override fun permissionManager(): PermissionManager =
                        this@HomeScopeImpl.permissionManager()

                    override fun screenStack(): ScreenStack = this@HomeScopeImpl.screenStack()

                    override fun locationProvider(): LocationProvider =
                        this@HomeScopeImpl.locationProvider()

                    override fun moshi(): Moshi = this@HomeScopeImpl.moshi()

                    override fun ribActivity(): RibActivity = this@HomeScopeImpl.ribActivity()

                    override fun coreFlowScopeDestinationIdString(): String = destinationId

                    override fun coreFlowScopeDestinationTypeString(): String = destinationType

                    override fun mapModeString(): String = mapMode
                }
        )

    /**
     * Unlike earningManagerScope, this child gets neither a Context nor a CoroutineContext.
     * fromBackstack is passed through as a constant for the life of the child.
     */
    override fun earningScope(
        parentViewGroup: ViewGroup,
        fromBackstack: Boolean,
    ): EarningsScope =
        EarningsScopeImpl(
            dependencies =
                object : EarningsScopeImpl.Dependencies {
                    override fun viewGroup(): ViewGroup = parentViewGroup

                    override fun earningsFromBackStackBoolean(): Boolean = fromBackstack

                    override fun supplyNetworkManager(): SupplyNetworkManager =
                        this@HomeScopeImpl.supplyNetworkManager()

                    override fun supplyOneDataStoreController(): SupplyOneDataStoreController =
                        this@HomeScopeImpl.supplyOneDataStoreController()

                    override fun screenStack(): ScreenStack = this@HomeScopeImpl.screenStack()

                    override fun iBottomBarViewProvider(): IBottomBarViewProvider =
                        this@HomeScopeImpl.iBottomBarViewProvider()

                    override fun ribActivity(): RibActivity = this@HomeScopeImpl.ribActivity()
                }
        )

    /**
     * Takes the same inputs as earningScope, plus Context and the parent's CoroutineContext.
     */
    override fun earningManagerScope(
        parentViewGroup: ViewGroup,
        fromBackstack: Boolean,
    ): EarningsManagerScope {
        return EarningsManagerScopeImpl(
            dependencies =
                object : EarningsManagerScopeImpl.Dependencies {
                    override fun context(): Context = this@HomeScopeImpl.context()
                    override fun viewGroup(): ViewGroup = parentViewGroup
                    override fun earningsFromBackStackBoolean(): Boolean = fromBackstack
                    override fun supplyNetworkManager(): SupplyNetworkManager =
                        this@HomeScopeImpl.supplyNetworkManager()

                    override fun supplyOneDataStoreController(): SupplyOneDataStoreController =
                        this@HomeScopeImpl.supplyOneDataStoreController()

                    override fun screenStack(): ScreenStack = this@HomeScopeImpl.screenStack()

                    override fun iBottomBarViewProvider(): IBottomBarViewProvider =
                        this@HomeScopeImpl.iBottomBarViewProvider()

                    override fun ribActivity(): RibActivity = this@HomeScopeImpl.ribActivity()

                    // Read from dependencies on each request rather than cached here, so the child
                    // gets whatever CoroutineContext the parent returns for that call.
                    override fun coroutineContext(): CoroutineContext = this@HomeScopeImpl.coroutineContext()
                }
        )
    }

    /**
     * ToolScope receives both data store controllers, the task bottom-sheet event manager and the
     * coroutine context. Like the other factories, each call returns a new child.
     */
    override fun toolScope(parentViewGroup: ViewGroup): ToolScope =
        ToolScopeImpl(
            dependencies =
                object : ToolScopeImpl.Dependencies {
                    override fun context(): Context = this@HomeScopeImpl.context()

                    override fun viewGroup(): ViewGroup = parentViewGroup

                    override fun supplyNetworkManager(): SupplyNetworkManager =
                        this@HomeScopeImpl.supplyNetworkManager()

                    override fun supplyExperimentDataStoreController(): SupplyExperimentDataStoreController =
                        this@HomeScopeImpl.supplyExperimentDataStoreController()

                    override fun supplyOneDataStoreController(): SupplyOneDataStoreController =
                        this@HomeScopeImpl.supplyOneDataStoreController()

                    override fun taskBottomSheetEventsManager(): TaskBottomSheetEventsManager =
                        this@HomeScopeImpl.taskBottomSheetEventsManager()

                    override fun permissionManager(): PermissionManager =
                        this@HomeScopeImpl.permissionManager()

                    override fun screenStack(): ScreenStack = this@HomeScopeImpl.screenStack()

                    override fun locationProvider(): LocationProvider =
                        this@HomeScopeImpl.locationProvider()

                    override fun iBottomBarViewProvider(): IBottomBarViewProvider =
                        this@HomeScopeImpl.iBottomBarViewProvider()

                    override fun ribActivity(): RibActivity = this@HomeScopeImpl.ribActivity()

                    override fun coroutineContext(): CoroutineContext = this@HomeScopeImpl.coroutineContext()
                }
        )

    /**
     * Returns this scope typed as HomeScope. It is handed to HomeRouter, so the router holds the
     * scope that declares the child-scope factories above.
     */
    fun homeScope(): HomeScope = this

    /**
     * Trace of a first call: the lock is taken, and homeInteractor() builds the presenter (which
     * builds MainViewProvider and both streams) and then the interactor. composeView() then reuses
     * that cached presenter, and mainViewProvider() returns the instance already made for the
     * presenter, so the router and the presenter share one MainViewProvider.
     */
    fun homeRouter(): HomeRouter {
        // Unlocked fast path: once the router exists, later calls skip synchronization entirely.
        if (homeRouter == None.NONE) {
            // Every accessor locks on this same object. JVM monitors are reentrant, so the nested
            // accessor calls made while building the router can take the lock again without
            // blocking. The object graph must stay acyclic: a construction that reached back to
            // its own accessor would still find the sentinel and recurse.
            synchronized(this) {
                // Second check under the lock. If another thread built the router while this one
                // waited, that instance is kept and no second router is made.
                if (homeRouter == None.NONE) {
                    homeRouter =
                        HomeRouter(
                            homeInteractor(),
                            composeView(),
                            homeScope(),
                            mainViewProvider(),
                            screenStack(),
                        )
                }
            }
        }
        // The field is Any?, so the built value is cast back. It can no longer be None.NONE here,
        // because either this call or an earlier one assigned it.
        return homeRouter as HomeRouter
    }

    /**
     * Needs every input below, so its first call also creates the presenter, both streams,
     * MapHomeInteractorImpl and the home-page and proto-migration event managers if they do not
     * exist yet.
     */
    fun homeInteractor(): HomeInteractor {
        if (homeInteractor == None.NONE) {
            synchronized(this) {
                if (homeInteractor == None.NONE) {
                    homeInteractor =
                        HomeInteractor(
                            homePresenter(),
                            homeEventEventStream(),
                            homeStateStateStream(),
                            mapHomeInteractorImpl(),
                            homePageEventsManager(),
                            protoMigrationEventsManager(),
                            supplyOneDataStoreController(),
                            supplyExperimentDataStoreController(),
                            supplyNetworkManager(),
                            locationProvider(),
                            ribActivity(),
                        )
                }
            }
        }
        return homeInteractor as HomeInteractor
    }

    /**
     * Shares MainViewProvider with the router, and both streams with the interactor and the
     * bottom-bar provider. It is also passed to objects.containerView, so the compose container is
     * built around this same presenter.
     */
    fun homePresenter(): HomePresenter {
        if (homePresenter == None.NONE) {
            synchronized(this) {
                if (homePresenter == None.NONE) {
                    homePresenter =
                        HomePresenter(
                            mainViewProvider(),
                            homeStateStateStream(),
                            supplyOneDataStoreController(),
                            homeEventEventStream(),
                        )
                }
            }
        }
        return homePresenter as HomePresenter
    }

    /**
     * Constructed with no arguments, so it can be created before anything else. The presenter and
     * the router both read this cached instance.
     */
    fun mainViewProvider(): MainViewProvider {
        if (mainViewProvider == None.NONE) {
            synchronized(this) {
                if (mainViewProvider == None.NONE) {
                    mainViewProvider = MainViewProvider()
                }
            }
        }
        return mainViewProvider as MainViewProvider
    }

    /**
     * A plain instance with no inputs. The home interactor receives it directly, and
     * mapHomeInteractor() passes it to objects.mapHomeInteractor, so the home interactor and the
     * map child's interactor both derive from this one object.
     */
    fun mapHomeInteractorImpl(): MapHomeInteractorImpl {
        if (mapHomeInteractorImpl == None.NONE) {
            synchronized(this) {
                if (mapHomeInteractorImpl == None.NONE) {
                    mapHomeInteractorImpl = MapHomeInteractorImpl()
                }
            }
        }
        return mapHomeInteractorImpl as MapHomeInteractorImpl
    }

    /**
     * Only reached through iBottomBarViewProvider(). It takes the shared state and event streams,
     * so the bottom bar is wired to the same stream instances as the home interactor and
     * presenter.
     */
    fun bottomBarViewProvider(): BottomBarViewProvider {
        if (bottomBarViewProvider == None.NONE) {
            synchronized(this) {
                if (bottomBarViewProvider == None.NONE) {
                    bottomBarViewProvider =
                        BottomBarViewProvider(
                            homeStateStateStream(),
                            homeEventEventStream(),
                        )
                }
            }
        }
        return bottomBarViewProvider as BottomBarViewProvider
    }

    /**
     * The interface-typed provider given to children comes from objects.iBottomBarViewProvider
     * applied to the concrete provider above. It is cached separately from that provider, so the
     * factory runs at most once.
     */
    fun iBottomBarViewProvider(): IBottomBarViewProvider {
        if (iBottomBarViewProvider == None.NONE) {
            synchronized(this) {
                if (iBottomBarViewProvider == None.NONE) {
                    iBottomBarViewProvider =
                        objects.iBottomBarViewProvider(bottomBarViewProvider())
                }
            }
        }
        return iBottomBarViewProvider as IBottomBarViewProvider
    }

    /**
     * Built from the parent's ViewGroup, the RibActivity and the cached presenter. homeRouter() is
     * its only caller here, so the container exists once the router does.
     */
    fun composeView(): ComposeView {
        if (composeView == None.NONE) {
            synchronized(this) {
                if (composeView == None.NONE) {
                    composeView =
                        objects.containerView(viewGroup(), ribActivity(), homePresenter())
                }
            }
        }
        return composeView as ComposeView
    }

    /**
     * The unchecked cast back to StateStream<HomeState> relies on this field only ever holding the
     * sentinel or the value returned by objects.homeState().
     */
    fun homeStateStateStream(): StateStream<HomeState> {
        if (homeStateStateStream == None.NONE) {
            synchronized(this) {
                if (homeStateStateStream == None.NONE) {
                    homeStateStateStream = objects.homeState()
                }
            }
        }
        return homeStateStateStream as StateStream<HomeState>
    }

    /**
     * Same caching as the state stream. The cast relies on the field only holding the sentinel or
     * the result of objects.homeEventStream().
     */
    fun homeEventEventStream(): EventStream<HomeEvent> {
        if (homeEventEventStream == None.NONE) {
            synchronized(this) {
                if (homeEventEventStream == None.NONE) {
                    homeEventEventStream = objects.homeEventStream()
                }
            }
        }
        return homeEventEventStream as EventStream<HomeEvent>
    }

    fun mapHomeInteractor(): MapHomeInteractor {
        if (mapHomeInteractor == None.NONE) {
            synchronized(this) {
                if (mapHomeInteractor == None.NONE) {
                    mapHomeInteractor = objects.mapHomeInteractor(mapHomeInteractorImpl())
                }
            }
        }
        return mapHomeInteractor as MapHomeInteractor
    }

    /**
     * Needed only by the home interactor, so it is created during the first homeInteractor() call.
     */
    fun homePageEventsManager(): HomePageEventsManager {
        if (homePageEventsManager == None.NONE) {
            synchronized(this) {
                if (homePageEventsManager == None.NONE) {
                    homePageEventsManager = objects.homePageEventsManager()
                }
            }
        }
        return homePageEventsManager as HomePageEventsManager
    }

    /**
     * The method on objects is named migrationEventManager. Its result is cached under
     * protoMigrationEventsManager and used only by the home interactor.
     */
    fun protoMigrationEventsManager(): ProtoMigrationEventsManager {
        if (protoMigrationEventsManager == None.NONE) {
            synchronized(this) {
                if (protoMigrationEventsManager == None.NONE) {
                    protoMigrationEventsManager = objects.migrationEventManager()
                }
            }
        }
        return protoMigrationEventsManager as ProtoMigrationEventsManager
    }

    /**
     * One cached instance is shared by the MyLimes, CoreFlow and Tool children. It is built the
     * first time any of them asks for it.
     */
    fun taskBottomSheetEventsManager(): TaskBottomSheetEventsManager {
        if (taskBottomSheetEventsManager == None.NONE) {
            synchronized(this) {
                if (taskBottomSheetEventsManager == None.NONE) {
                    taskBottomSheetEventsManager = objects.taskBottomSheetEventsManager()
                }
            }
        }
        return taskBottomSheetEventsManager as TaskBottomSheetEventsManager
    }

    /**
     * Used only by the MapCore child, and built on its first request.
     */
    fun mapBottomSheetEventsManager(): MapBottomSheetEventsManager {
        if (mapBottomSheetEventsManager == None.NONE) {
            synchronized(this) {
                if (mapBottomSheetEventsManager == None.NONE) {
                    mapBottomSheetEventsManager = objects.mapBottomSheetEventsManager()
                }
            }
        }
        return mapBottomSheetEventsManager as MapBottomSheetEventsManager
    }

    /**
     * The accessors below are not cached. Each call asks dependencies again, so whatever the
     * parent returns passes straight through to this scope's objects and children.
     */
    fun context(): Context = dependencies.context()

    /**
     * The container for the home compose view. Child scopes are given the ViewGroup passed to
     * their factory method instead.
     */
    fun viewGroup(): ViewGroup = dependencies.viewGroup()

    fun oneAppStorageManager(): OneAppStorageManager = dependencies.oneAppStorageManager()

    fun supplyNetworkManager(): SupplyNetworkManager = dependencies.supplyNetworkManager()

    fun supplyExperimentDataStoreController(): SupplyExperimentDataStoreController = dependencies.supplyExperimentDataStoreController()

    fun supplyOneDataStoreController(): SupplyOneDataStoreController = dependencies.supplyOneDataStoreController()

    fun asyncPhotoUploader(): AsyncPhotoUploader = dependencies.asyncPhotoUploader()

    fun permissionManager(): PermissionManager = dependencies.permissionManager()

    fun logoutListener(): LogoutListener = dependencies.logoutListener()

    fun screenStack(): ScreenStack = dependencies.screenStack()

    fun locationProvider(): LocationProvider = dependencies.locationProvider()

    fun moshi(): Moshi = dependencies.moshi()

    fun ribActivity(): RibActivity = dependencies.ribActivity()

    fun coroutineContext(): CoroutineContext = dependencies.coroutineContext()

    /**
     * Everything the parent scope must supply. oneAppStorageManager, asyncPhotoUploader,
     * permissionManager, logoutListener, moshi and coroutineContext go only to child scopes; the
     * rest also feed the home objects built here.
     */
    interface Dependencies {
        fun context(): Context
        fun viewGroup(): ViewGroup
        fun oneAppStorageManager(): OneAppStorageManager
        fun supplyNetworkManager(): SupplyNetworkManager
        fun supplyExperimentDataStoreController(): SupplyExperimentDataStoreController
        fun supplyOneDataStoreController(): SupplyOneDataStoreController
        fun asyncPhotoUploader(): AsyncPhotoUploader
        fun permissionManager(): PermissionManager
        fun logoutListener(): LogoutListener
        fun screenStack(): ScreenStack
        fun locationProvider(): LocationProvider
        fun moshi(): Moshi
        fun ribActivity(): RibActivity
        fun coroutineContext(): CoroutineContext
    }

    /**
     * Overrides the six HomeScope.Objects methods for types this class constructs itself, and
     * makes each one throw UnsupportedOperationException. Nothing in this class calls them; the
     * factory methods it does use on objects come unchanged from HomeScope.Objects.
     */
    private class Objects : HomeScope.Objects() {
        override fun router(): HomeRouter = throw UnsupportedOperationException()

        override fun interactor(): HomeInteractor = throw UnsupportedOperationException()

        override fun presenter(): HomePresenter = throw UnsupportedOperationException()

        override fun mainViewProvider(): MainViewProvider = throw UnsupportedOperationException()

        /**
         * Named bottomSheetViewProvider but typed MapHomeInteractorImpl. mapHomeInteractorImpl()
         * constructs that type directly instead of calling this.
         */
        override fun bottomSheetViewProvider(): MapHomeInteractorImpl = throw UnsupportedOperationException()

        override fun bottomBarViewProvider(): BottomBarViewProvider = throw UnsupportedOperationException()

    }

}
