package com.dortaro.supply.core.coreflow

import android.content.Context
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyExperimentDataStoreController
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.core.coreflow.dropoffphoto.CoreFlowDropoffCallback
import com.dortaro.supply.core.coreflow.dropoffphoto.DropoffTaskWorker
import com.dortaro.supply.foundation.amplitude.setup.DropoffTaskFlowEventsManager
import com.dortaro.supply.foundation.amplitude.setup.FieldTaskFlowEventsManager
import com.dortaro.supply.foundation.amplitude.setup.OneScannerEventsManager
import com.dortaro.supply.foundation.amplitude.setup.TaskBottomSheetEventsManager
import com.dortaro.supply.foundation.camera.CameraController
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.location.LocationProvider
import com.dortaro.supply.onsite_repair.report.callbacks.CoreFlowEventCallback
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.DropoffCardModel
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardModel
import com.squareup.moshi.Moshi
import com.uber.autodispose.AutoDispose
import com.uber.rib.core.Bundle
import com.uber.rib.core.RibActivity
import com.uber.rib.core.getCoroutineScope
import com.uber.rib.core.lifecycle.ActivityLifecycleEvent
import java.io.File
import javax.inject.Named
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CoreFlowInteractor(
    presenter: CoreFlowPresenter,
    private val stateStream: StateStream<CoreFlowState>,
    private val eventStream: EventStream<CoreFlowEvent>,
    private val cameraController: CameraController,
    private val networkManager: SupplyNetworkManager,
    private val storageManager: SupplyOneDataStoreController,
    private val taskBottomSheetEventsManager: TaskBottomSheetEventsManager,
    private val fieldTaskFlowEventsManager: FieldTaskFlowEventsManager,
    private val dropoffTaskFlowEventsManager: DropoffTaskFlowEventsManager,
    private val locationProvider: LocationProvider,
    private val context: Context,
    private val activity: RibActivity,
    private val experimentManager: SupplyExperimentDataStoreController,
    private val dropoffTaskWorker: DropoffTaskWorker,
    private val coreFlowDropoffCallback: CoreFlowDropoffCallback,
    private val moshi: Moshi,
    private val oneScannerEventsManager: OneScannerEventsManager,
    private val repairFormCallback: CoreFlowEventCallback,
    private val blockerViewConnector: CoreFlowBlockerConnector,
    @Named("CoreFlowScopeDestinationId") private val destinationId: String,
    @Named("CoreFlowScopeDestinationType") private val destinationType: String,
    @Named("MapMode") private val mapMode: String
) : LimeInteractor<CoreFlowPresenter, CoreFlowRouter>(presenter) {

    private var currentQrCodeScreenshot: Pair<String, File>? = null
    /**
     * Set from the launched coroutine in didBecomeActive, so it reads false until the first
     * experiment value arrives.
     */
    private var enableOneScanner: Boolean = false
    private var penaltyTask: Pair<String, String>? = null
    private var penaltyTaskOneScanner: DropoffCardModel.Task? = null
    private var repairTaskSingleCardModel: TaskCardModel.SingleTaskCardModel? = null
    private val dropoffIdList = mutableListOf<Pair<String, String>>()
    private val batteryIdList = mutableListOf<Pair<String, String>>()
    private val swapRequestJobs = mutableMapOf<String, Job>()

    private var checkBatteryInterval = 5
    private var checkBatteryRetry = 4

    private var scannerStartTimeMillis = System.currentTimeMillis()

    private var scanCount = 1

    override fun getChildListener() = childListener

    private val childListener = object : ScreenStack.ChildListener {
        // Always consumes the back press, so the parent stack never handles it directly from this
        // screen.
        override fun onBackPressed(): Boolean {
            goBackOrSwitchToQrCode()
            return true
        }
    }

    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)
        this.getCoroutineScope().launch {
            // Reads only the first emitted value of the experiment flag, defaulting to false, so
            // later changes to the flag do not re-route this screen.
            enableOneScanner =  experimentManager.getEnableOneScanner(false).first()
            // The hotspot flow needs a destination and the one-scanner experiment off; with one
            // scanner on, the task flow is used even when a destination is set.
            if (destinationId.isNotEmpty() && !enableOneScanner) {
                dropoffTaskFlowEventsManager.logDropoffTaskScannerViewImpression()
                presenter.renderHotspotFlow()
            } else {
                if(enableOneScanner) {
                    oneScannerEventsManager.logOneScannerImpression(destinationId)
                } else {
                    fieldTaskFlowEventsManager.logFieldTaskScannerViewImpression()
                }
                presenter.renderTaskFlow()
                fetchOngoingTasks()
            }
        }
        // Auto-disposed with this interactor, so resume events stop being handled once it becomes
        // inactive.
        activity.lifecycle().`as`(AutoDispose.autoDisposable(this)).subscribe { event ->
            when (event.type) {
                ActivityLifecycleEvent.Type.RESUME ->
                    stateStream.withState { state ->
                        // Re-emit the pending step event so the screen is restored after resume
                        when (state) {
                            is Collected -> {
                                eventStream.onEvent(StateChangeEvent.CollectedBike(state.isUnlocked))
                            }
                            is CableLocationSelected -> {
                                eventStream.onEvent(StateChangeEvent.CableLocationSelected(state.type))
                            }
                            is CableLocationConfirmed -> {
                                eventStream.onEvent(StateChangeEvent.CableLocationConfirmed(state.type))
                            }
                            is MassChargingLocationConfirm -> {
                                // Mass-charging states reuse the cable-location events, so the
                                // screen shown on resume must accept both state families.
                                eventStream.onEvent(StateChangeEvent.CableLocationConfirmed(state.type))
                            }
                            is MassChargingMotorLocationSelected -> {
                                eventStream.onEvent(StateChangeEvent.CableLocationSelected(state.type))
                            }
                            is CableLocationOptionSelected -> {
                                eventStream.onEvent(StateChangeEvent.CableLocationOptionSelected(state.option))
                            }

                            else -> {}
                        }
                    }
                else -> {}
            }
        }
        // These collectors start right away and do not wait for the experiment flag read launched
        // above.
        handleEvents()
        handleDeployResult()
        handleBlockerEvents()
    }

    internal fun dropoffPhotoDetached() {
        if (!enableOneScanner) {
            return
        }
        // Only destinations that recorded a taken photo are finished; detaching without a photo
        // finishes nothing.
        coreFlowDropoffCallback.photoTakenDestinationId?.let { photoTakenDestinationId ->
            finishTasks(photoTakenDestinationId)
        }
        // Cleared after use so a later detach cannot finish the same destination's tasks a second
        // time.
        coreFlowDropoffCallback.photoTakenDestinationId = null
    }

    private fun handleBlockerEvents() {
        blockerViewConnector
            .repairFormFlow
            .onEach {
                // The blocker is detached and its content cleared before the repair report is
                // attached, so the report is not left underneath a stale blocker.
                router.detachBlocker()
                blockerViewConnector.setContent(null)
                router.attachRepairReportRouter(it.first, it.second)
            }
            .launchIn(this.getCoroutineScope())

        blockerViewConnector
            .goHomeFlow
            .onEach {
                router.goHome()
            }
            .launchIn(this.getCoroutineScope())
        repairFormCallback
            .showTaskDetailBottomSheet
            .onEach {
                router.detachBlocker()
                blockerViewConnector.setContent(null)
                // Copied to a local so the null check and the task id comparison use one value.
                val model = repairTaskSingleCardModel
                // The bottom sheet is shown only when the event's task id matches the stored card;
                // a null card or another id shows nothing.
                if (model?.taskId == it) {
                    presenter.showTaskBottomSheet(model)
                }
                // Cleared whether or not it matched, so a stale card is never shown for a later
                // event.
                repairTaskSingleCardModel = null
            }
            .launchIn(this.getCoroutineScope())
    }

    companion object {
        const val TASK_ID = "task_id"
        const val BIKE_ID = "bike_id"
        const val DESTINATION = "destination"
        const val HOTSPOT_REMAINING_CAPACITY = "hotspot_remaining_capacity"
        const val COLLECTED = "collected"
        const val DISMISS = "dismiss"
        const val COLLECT_BIKE_NO_TASK = "collect_bike_no_task"
        private const val BLOCKER_ERROR_CODE = 419
        const val AUTO_DISMISS_TIME_MILLIS = 4000L
        const val VIBRATION_TIME_SEC = 600L
        const val JUICER_BATTERY_SWAP_NOT_COMPLETE = "battery_swap_not_complete"
        const val JUICER_DEPLOY_BIKE_PENALTY = "juicer_deploy_bike_penalty"
        const val DEFAULT_SWAP_RETRY = 4
        private const val ONE_THIRD = 1.div(3)
        private const val TWO_THIRD = 2.div(3)
    }
}
