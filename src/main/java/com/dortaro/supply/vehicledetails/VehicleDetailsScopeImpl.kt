/*
 * Builds and caches the object graph for the vehicle details screen as a Motif scope: a router
 * that wraps a Compose view and an interactor, with one presenter, one event stream and one state
 * stream shared between them. Each accessor creates its object on its first call, stores it in a
 * volatile field and returns that same instance afterwards. Building the router pulls in
 * everything else: the view comes first and creates the presenter and both streams, then the
 * interactor reuses those cached instances. Values from the parent scope come in through
 * Dependencies and are passed on unchanged.
 */
package com.dortaro.supply.vehicledetails

import android.content.Context
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.RibActivity
import javax.inject.Named
import motif.ScopeImpl
import motif.internal.None

@ScopeImpl(
    children = [],
    scope = VehicleDetailsScope::class,
    dependencies = VehicleDetailsScopeImpl.Dependencies::class
)
class VehicleDetailsScopeImpl constructor(
    private val dependencies: Dependencies

) : VehicleDetailsScope {
    /**
     * Used only for the objects.view, objects.eventStream and objects.stateStream calls below.
     */
    private val objects: VehicleDetailsScope.Objects = Objects()


    /**
     * Each cached field starts as the None.NONE sentinel, meaning the object is not built yet. The
     * field type is Any? so that the sentinel fits, and each accessor casts the field on return.
     */
    @Volatile
    private var vehicleDetailsRouter: Any? = None.NONE

    @Volatile
    private var vehicleDetailsInteractor: Any? = None.NONE

    @Volatile
    private var vehicleDetailsPresenter: Any? = None.NONE

    @Volatile
    private var composeView: Any? = None.NONE

    @Volatile
    private var vehicleDetailsEventEventStream: Any? = None.NONE

    @Volatile
    private var vehicleDetailsStateStateStream: Any? = None.NONE

    /**
     * This is the entry point from the parent, and the first call builds the whole graph.
     */
    override fun router(): VehicleDetailsRouter = vehicleDetailsRouter()

    fun vehicleDetailsScope(): VehicleDetailsScope = this

    fun vehicleDetailsRouter(): VehicleDetailsRouter {
        // Double-checked locking: the unlocked check skips the monitor once the object is built,
        // and the second check inside synchronized stops two threads from both building it.
        // @Volatile makes a finished write visible to another thread's first check.
        if (this.vehicleDetailsRouter === None.NONE) {
            synchronized(this) {
                if (this.vehicleDetailsRouter === None.NONE) {
                    // The accessors called here take the same monitor on this again. JVM monitors
                    // are reentrant, so the same thread does not block on itself.
                    this.vehicleDetailsRouter = VehicleDetailsRouter(
                        view = composeView(),
                        interactor = vehicleDetailsInteractor(),
                        screenStack = dependencies.screenStack()
                    )
                }
            }
        }
        return this.vehicleDetailsRouter as VehicleDetailsRouter
    }

    fun vehicleDetailsInteractor(): VehicleDetailsInteractor {
        if (this.vehicleDetailsInteractor === None.NONE) {
            synchronized(this) {
                if (this.vehicleDetailsInteractor === None.NONE) {
                    // The presenter and both streams passed here are the cached instances, so the
                    // interactor and the presenter work through the same EventStream and
                    // StateStream objects.
                    this.vehicleDetailsInteractor = VehicleDetailsInteractor(
                        presenter = vehicleDetailsPresenter(),
                        networkManager = dependencies.supplyNetworkManager(),
                        stateStream = vehicleDetailsStateStateStream(),
                        eventStream = vehicleDetailsEventEventStream(),
                        context = dependencies.context(),
                        bikeId = dependencies.vehicleDetailsBikeIdString(),
                        title = dependencies.vehicleDetailsBikeTitleString(),
                    )
                }
            }
        }
        return this.vehicleDetailsInteractor as VehicleDetailsInteractor
    }

    fun vehicleDetailsPresenter(): VehicleDetailsPresenter {
        if (this.vehicleDetailsPresenter === None.NONE) {
            synchronized(this) {
                if (this.vehicleDetailsPresenter === None.NONE) {
                    // Creating the presenter also creates both streams if the view or the
                    // interactor has not already done so.
                    this.vehicleDetailsPresenter = VehicleDetailsPresenter(
                        dataStoreController = dependencies.supplyOneDataStoreController(),
                        stateStream = vehicleDetailsStateStateStream(),
                        eventStream = vehicleDetailsEventEventStream()
                    )
                }
            }
        }
        return this.vehicleDetailsPresenter as VehicleDetailsPresenter
    }

    fun composeView(): ComposeView {
        if (this.composeView === None.NONE) {
            synchronized(this) {
                if (this.composeView === None.NONE) {
                    // The view gets the same presenter that the interactor holds, so the UI and
                    // the interactor share one presenter.
                    this.composeView = objects.view(
                        parentViewGroup = dependencies.viewGroup(),
                        activity = dependencies.ribActivity(),
                        presenter = vehicleDetailsPresenter()
                    )
                }
            }
        }
        return this.composeView as ComposeView
    }

    fun vehicleDetailsEventEventStream(): EventStream<VehicleDetailsEvent> {
        if (this.vehicleDetailsEventEventStream === None.NONE) {
            synchronized(this) {
                if (this.vehicleDetailsEventEventStream === None.NONE) {
                    // There is one event stream per scope, and every later call returns this
                    // instance.
                    this.vehicleDetailsEventEventStream = objects.eventStream()
                }
            }
        }
        return this.vehicleDetailsEventEventStream as EventStream<VehicleDetailsEvent>
    }

    fun vehicleDetailsStateStateStream(): StateStream<VehicleDetailsState> {
        if (this.vehicleDetailsStateStateStream === None.NONE) {
            synchronized(this) {
                if (this.vehicleDetailsStateStateStream === None.NONE) {
                    this.vehicleDetailsStateStateStream = objects.stateStream()
                }
            }
        }
        return this.vehicleDetailsStateStateStream as StateStream<VehicleDetailsState>
    }

    /**
     * These pass-throughs are not cached here, so each call asks dependencies again.
     */
    fun context(): Context = dependencies.context()

    fun viewGroup(): ViewGroup = dependencies.viewGroup()

    fun supplyNetworkManager(): SupplyNetworkManager = dependencies.supplyNetworkManager()

    fun supplyOneDataStoreController(): SupplyOneDataStoreController =
        dependencies.supplyOneDataStoreController()

    fun screenStack(): ScreenStack = dependencies.screenStack()

    fun ribActivity(): RibActivity = dependencies.ribActivity()

    fun vehicleDetailsBikeIdString(): String = dependencies.vehicleDetailsBikeIdString()

    fun vehicleDetailsBikeTitleString(): String = dependencies.vehicleDetailsBikeTitleString()

    /**
     * This is the contract the parent scope must fulfil to create this scope.
     */
    interface Dependencies {

        fun viewGroup(): ViewGroup

        fun ribActivity(): RibActivity

        fun screenStack(): ScreenStack

        fun supplyNetworkManager(): SupplyNetworkManager

        fun supplyOneDataStoreController(): SupplyOneDataStoreController

        fun context(): Context

        // The Named qualifiers keep the two String bindings apart: the bike id and the bike title
        // both reach the interactor.
        @Named("VehicleDetailsBikeId")
        fun vehicleDetailsBikeIdString(): String

        @Named("VehicleDetailsBikeTitle")
        fun vehicleDetailsBikeTitleString(): String
    }

    // Only the factory methods of the scope objects are used; the abstract accessors are built above.
    private class Objects : VehicleDetailsScope.Objects() {
        /**
         * Calling these on objects throws, because the scope's own cached accessors build the
         * router, interactor and presenter instead.
         */
        override fun router(): VehicleDetailsRouter {
            throw UnsupportedOperationException()
        }

        override fun interactor(): VehicleDetailsInteractor {
            throw UnsupportedOperationException()
        }

        override fun presenter(): VehicleDetailsPresenter {
            throw UnsupportedOperationException()
        }
    }

}
