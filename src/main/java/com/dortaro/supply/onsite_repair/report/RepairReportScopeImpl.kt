/*
 * Builds the repair report screen's object graph from the Dependencies passed in. Each built
 * object is created lazily on first request and then cached for the life of this instance. Calling
 * router() pulls in the compose view, interactor and presenter. Those in turn share one event
 * stream and one state stream, so the view and the interactor talk through the same stream
 * instances. External inputs are forwarded from Dependencies without caching.
 */
package com.dortaro.supply.onsite_repair.report

import android.content.Context
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.OnsiteRepairEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.onsite_repair.report.callbacks.CoreFlowEventCallback
import com.uber.rib.core.RibActivity
import javax.inject.Named
import motif.ScopeImpl
import motif.internal.None

@ScopeImpl(
    scope = RepairReportScope::class,
    dependencies = RepairReportScopeImpl.Dependencies::class,
    children = []
)
public class RepairReportScopeImpl(
    private val dependencies: Dependencies
) : RepairReportScope {
    /**
     * Supplies the view and stream factories. Its abstract router, interactor and presenter are
     * never called here, because those three are built with their constructors below.
     */
    private val objects: Objects

    init {
        objects = Objects()
    }

    fun repairReportScope(): RepairReportScope = this

    @Volatile
    private var repairReportRouter: Any = None.NONE

    override fun router(): RepairReportRouter = repairReportRouter()

    fun repairReportRouter(): RepairReportRouter {
        // The unlocked check skips the lock once the router exists. The second check, under the
        // lock, stops two racing threads from each building a router.
        if (repairReportRouter === None.NONE) {
            synchronized(this) {
                if (repairReportRouter === None.NONE) {
                    // Building the router needs the view and the interactor, and their accessors
                    // lock this again. That nesting is allowed because JVM monitors are reentrant
                    // for the same thread.
                    repairReportRouter = RepairReportRouter(composeView(),
                            repairReportInteractor(), screenStack())
                }
            }
        }
        return repairReportRouter as RepairReportRouter
    }

    @Volatile
    private var repairReportInteractor: Any = None.NONE

    fun repairReportInteractor(): RepairReportInteractor {
        if (repairReportInteractor === None.NONE) {
            synchronized(this) {
                if (repairReportInteractor === None.NONE) {
                    // The interactor gets the same presenter and stream instances the view uses,
                    // so events from the view reach it and states it pushes reach the view. For
                    // example, if composeView() ran first, the presenter and both streams are
                    // already cached, and only the interactor itself is new.
                    repairReportInteractor = RepairReportInteractor(repairReportPresenter(),
                            repairReportStateStateStream(), repairReportEventEventStream(), context(),
                            supplyNetworkManager(), coreFlowEventCallback(),
                            onsiteRepairEventsManager(), reportFormBikeIdString(),
                            reportFormLastThreeString())
                }
            }
        }
        return repairReportInteractor as RepairReportInteractor
    }

    @Volatile
    private var repairReportPresenter: Any = None.NONE

    fun repairReportPresenter(): RepairReportPresenter {
        if (repairReportPresenter === None.NONE) {
            synchronized(this) {
                if (repairReportPresenter === None.NONE) {
                    repairReportPresenter = RepairReportPresenter(supplyOneDataStoreController(),
                            repairReportStateStateStream(), repairReportEventEventStream())
                }
            }
        }
        return repairReportPresenter as RepairReportPresenter
    }

    @Volatile
    private var composeView: Any = None.NONE

    fun composeView(): ComposeView {
        if (composeView === None.NONE) {
            synchronized(this) {
                if (composeView === None.NONE) {
                    // The view takes the cached presenter, so the presenter composed on screen is
                    // the same one handed to the interactor.
                    composeView = objects.view(viewGroup(), ribActivity(), repairReportPresenter())
                }
            }
        }
        return composeView as ComposeView
    }

    @Volatile
    private var repairReportEventEventStream: Any = None.NONE

    fun repairReportEventEventStream(): EventStream<RepairReportEvent> {
        if (repairReportEventEventStream === None.NONE) {
            synchronized(this) {
                if (repairReportEventEventStream === None.NONE) {
                    repairReportEventEventStream = objects.eventStream()
                }
            }
        }
        // The cast is unchecked, but only objects.eventStream() ever assigns this field, so the
        // stored value is always an EventStream of RepairReportEvent.
        return repairReportEventEventStream as EventStream<RepairReportEvent>
    }

    @Volatile
    private var repairReportStateStateStream: Any = None.NONE

    fun repairReportStateStateStream(): StateStream<RepairReportState> {
        if (repairReportStateStateStream === None.NONE) {
            synchronized(this) {
                if (repairReportStateStateStream === None.NONE) {
                    // This is created once per scope instance, so every holder sees the same state
                    // history starting from the default state.
                    repairReportStateStateStream = objects.stateStream()
                }
            }
        }
        return repairReportStateStateStream as StateStream<RepairReportState>
    }

    /**
     * These accessors forward to Dependencies on every call with no caching, so repeated calls
     * return whatever the supplied Dependencies returns each time.
     */
    fun context(): Context = dependencies.context()

    fun viewGroup(): ViewGroup = dependencies.viewGroup()

    fun supplyNetworkManager(): SupplyNetworkManager = dependencies.supplyNetworkManager()

    fun supplyOneDataStoreController(): SupplyOneDataStoreController =
            dependencies.supplyOneDataStoreController()

    fun onsiteRepairEventsManager(): OnsiteRepairEventsManager = dependencies.onsiteRepairEventsManager()

    fun screenStack(): ScreenStack = dependencies.screenStack()

    fun coreFlowEventCallback(): CoreFlowEventCallback = dependencies.coreFlowEventCallback()

    fun ribActivity(): RibActivity = dependencies.ribActivity()

    fun reportFormBikeIdString(): String = dependencies.reportFormBikeIdString()

    fun reportFormLastThreeString(): String = dependencies.reportFormLastThreeString()

    private class Objects : RepairReportScope.Objects() {
        // Not reached from this class, since the router, interactor and presenter are constructed
        // directly above.
        override fun router(): RepairReportRouter {
            throw UnsupportedOperationException()
        }

        override fun interactor(): RepairReportInteractor {
            throw UnsupportedOperationException()
        }

        override fun presenter(): RepairReportPresenter {
            throw UnsupportedOperationException()
        }
    }

    /**
     * Lists everything the caller must provide for this screen to be built.
     */
    interface Dependencies {
        fun supplyNetworkManager(): SupplyNetworkManager

        fun supplyOneDataStoreController(): SupplyOneDataStoreController

        fun onsiteRepairEventsManager(): OnsiteRepairEventsManager

        fun context(): Context

        fun coreFlowEventCallback(): CoreFlowEventCallback

        fun screenStack(): ScreenStack

        fun ribActivity(): RibActivity

        fun viewGroup(): ViewGroup

        /**
         * Both values are plain Strings, so these names are what tell the two apart when they are
         * bound.
         */
        @Named("ReportFormBikeId")
        fun reportFormBikeIdString(): String

        @Named("ReportFormLastThree")
        fun reportFormLastThreeString(): String
    }
}
