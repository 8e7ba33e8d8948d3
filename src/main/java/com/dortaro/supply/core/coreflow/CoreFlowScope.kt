/*
 * Declares the core flow's dependency graph with Motif. The interface methods create a child scope
 * for each screen CoreFlowRouter opens, and the nested Objects class supplies the objects living
 * in this scope. Each child scope method takes the parent view group plus @Named values, which the
 * child's graph can request under those names. Objects marked @Expose are visible to child scopes,
 * so children share the event managers, callbacks, blocker connector and drop-off worker created
 * here. For the abstract methods, Motif constructs the interactor, presenter, router and worker
 * itself.
 */
package com.dortaro.supply.core.coreflow

import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

import com.dortaro.supply.app.network.response.backenddriven.BDListPage
import com.dortaro.supply.backenddriven.list.BDListScope
import com.dortaro.supply.canceltask.CancelTaskScope
import com.dortaro.supply.core.coreflow.blocker.CoreFlowBlockerScope
import com.dortaro.supply.core.coreflow.dropoffphoto.CoreFlowDropoffCallback
import com.dortaro.supply.core.coreflow.dropoffphoto.DropoffPhotoScope
import com.dortaro.supply.core.coreflow.dropoffphoto.DropoffTaskWorker
import com.dortaro.supply.foundation.amplitude.setup.DropoffTaskFlowEventsManager
import com.dortaro.supply.foundation.amplitude.setup.FieldTaskFlowEventsManager
import com.dortaro.supply.foundation.amplitude.setup.OneScannerEventsManager
import com.dortaro.supply.foundation.amplitude.setup.OnsiteRepairEventsManager
import com.dortaro.supply.foundation.camera.CameraController
import com.dortaro.supply.foundation.camera.CameraControllerImpl
import com.dortaro.supply.foundation.network.responses.ResponseError
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.markbroken.MarkBrokenScope
import com.dortaro.supply.markmissing.MarkMissingScope
import com.dortaro.supply.onsite_repair.report.RepairReportScope
import com.dortaro.supply.onsite_repair.report.callbacks.CoreFlowEventCallback
import com.dortaro.supply.vehicledetails.VehicleDetailsScope
import com.uber.rib.core.RibActivity

import javax.inject.Named

import motif.Expose
import motif.Scope

@Scope
interface CoreFlowScope {

    /**
     * These are the accessors the parent uses to get this scope's presenter and router.
     */
    fun presenter(): CoreFlowPresenter

    fun router(): CoreFlowRouter

    fun blockerScope(
        parentViewGroup: ViewGroup,
        @Named("CoreBlockerResponseError") responseError: ResponseError,
        @Named("CoreBlockerLastThree") lastThree: String
    ): CoreFlowBlockerScope

    fun repairFormScope(
        parentViewGroup: ViewGroup,
        @Named("ReportFormBikeId") id: String,
        @Named("ReportFormLastThree") lastThree: String
    ): RepairReportScope

    fun vehicleDetailsScope(
        parentViewGroup: ViewGroup,
        @Named("VehicleDetailsBikeId") id: String,
        @Named("VehicleDetailsBikeTitle") title: String
    ): VehicleDetailsScope

    fun markBrokenScope(
        parentViewGroup: ViewGroup,
        @Named("MarkBrokenBikeID") bikeId: String
    ): MarkBrokenScope

    fun markMissingScope(
        parentViewGroup: ViewGroup,
        @Named("MarkMissingBikeID") bikeId: String
    ): MarkMissingScope

    /**
     * Five named values feed the drop-off photo child. The two lists carry distinct names because
     * both are List<String> and would otherwise be ambiguous.
     */
    fun dropoffPhotoScope(
        parentViewGroup: ViewGroup,
        @Named("CoreFlowScopeTaskIds") taskIds: List<String>,
        @Named("CoreFlowScopeBatteryIds") batteryIds: List<String>,
        @Named("CoreFlowScopeDestinationId") destinationId: String,
        @Named("CoreFlowScopeDestinationType") destinationType: String,
        @Named("OneScanner") oneScanner: Boolean
    ): DropoffPhotoScope
    fun cancelTaskScope(
        parentViewGroup: ViewGroup,
        @Named("CancelTaskID") taskId: String
    ): CancelTaskScope

    fun bdListScope(
        parentViewGroup: ViewGroup,
        @Named("BDListList") list: BDListPage
    ) : BDListScope

    @motif.Objects
    abstract class Objects {

        fun cameraControllerImpl(): CameraControllerImpl {
            return CameraControllerImpl()
        }

        /**
         * Binds the CameraController interface to the object from cameraControllerImpl(), so
         * requests for the interface are served through that factory.
         */
        fun cameraController(impl: CameraControllerImpl): CameraController {
            return impl
        }

        /**
         * Builds the root Compose view with the parent view group's context. The activity is set
         * as the view tree's lifecycle and saved-state owner before setContent, so the composition
         * can find both. The whole UI comes from presenter.composable().
         */
        fun view(parentViewGroup: ViewGroup, activity: RibActivity, presenter: CoreFlowPresenter): ComposeView {
            val context = parentViewGroup.context
            return ComposeView(context).apply {
                this.setViewTreeLifecycleOwner(activity)
                this.setViewTreeSavedStateRegistryOwner(activity)
                setContent { presenter.composable() }
            }
        }

        /**
         * The event stream starts empty. The state stream below is seeded with a default
         * CoreFlowState, so it holds a value before any update.
         */
        fun eventStream(): EventStream<CoreFlowEvent> {
            return EventStream()
        }

        fun stateStream(): StateStream<CoreFlowState> {
            return StateStream(CoreFlowState())
        }

        @Expose
        fun fieldTaskFlowEventsManager(): FieldTaskFlowEventsManager {
            return FieldTaskFlowEventsManager()
        }

        @Expose
        fun onsiteRepairEventsManager(): OnsiteRepairEventsManager {
            return OnsiteRepairEventsManager()
        }

        @Expose
        fun dropoffEventManager(): DropoffTaskFlowEventsManager {
            return DropoffTaskFlowEventsManager()
        }

        @Expose
        fun oneScannerEventManager(): OneScannerEventsManager {
            return OneScannerEventsManager()
        }

        @Expose
        fun dropoffCallback(): CoreFlowDropoffCallback {
            return CoreFlowDropoffCallback()
        }

        @Expose
        fun blockerContainer(): CoreFlowBlockerConnector {
            return CoreFlowBlockerConnector()
        }

        @Expose
        fun repairFormCallback(): CoreFlowEventCallback {
            return CoreFlowEventCallback()
        }

        /**
         * The worker is exposed and abstract: Motif builds it and shares it with child scopes.
         */
        @Expose
        abstract fun dropoffTaskWorker(): DropoffTaskWorker

        /**
         * Motif builds these three itself, drawing their constructor arguments from this graph.
         * The router, for example, receives the view, the interactor, the ScreenStack and this
         * scope.
         */
        abstract fun interactor(): CoreFlowInteractor

        abstract fun presenter(): CoreFlowPresenter

        abstract fun router(): CoreFlowRouter
    }
}
