/*
 * Drives the supply map screen by turning map, bottom-sheet, filter and network events into state
 * reducers, presenter calls, router attach or detach calls and requests. On activation it logs
 * impressions, resets the quick filters to task mode and attaches the filter and setting children.
 * Once the map reports ready, it attaches a task map data provider. Events arrive through the
 * event stream or through the three listener inner classes. The mapDataProvider field holds
 * whichever provider is current, while taskMDP keeps the task provider so locate mode can be left
 * and the task provider reactivated. All four reserve and unreserve calls finish through one
 * shared step that either shows an error sheet or refreshes the bottom sheet and the map.
 */
package com.dortaro.supply.map.core

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import com.google.android.gms.maps.model.LatLng
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.response.backenddriven.action.BDCancelReservationAction
import com.dortaro.supply.app.network.response.backenddriven.action.BDCustomAction
import com.dortaro.supply.app.network.response.backenddriven.action.BDDeeplinkAction
import com.dortaro.supply.app.network.response.backenddriven.action.BDLastPhotoAction
import com.dortaro.supply.app.network.response.backenddriven.action.BDLocateAction
import com.dortaro.supply.app.network.response.backenddriven.action.BDNavigateAction
import com.dortaro.supply.app.network.response.backenddriven.action.BDReportBrokenAction
import com.dortaro.supply.app.network.response.backenddriven.action.BDReportMissingAction
import com.dortaro.supply.app.network.response.backenddriven.action.BDReserveAction
import com.dortaro.supply.app.network.response.backenddriven.action.BDRingAction
import com.dortaro.supply.app.network.response.backenddriven.action.BDSceneAction
import com.dortaro.supply.app.network.response.backenddriven.action.BDStopLocatingAction
import com.dortaro.supply.app.network.response.backenddriven.action.BDVehicleDetailAction
import com.dortaro.supply.app.network.response.backenddriven.action.BDWebviewAction
import com.dortaro.supply.app.network.response.map.BottomSheetResponse
import com.dortaro.supply.app.network.response.map.MapExtraInfoResponse
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.domain.app.map.MapIcon
import com.dortaro.supply.domain.app.map.isTask
import com.dortaro.supply.foundation.amplitude.setup.MapBottomSheetEventsManager
import com.dortaro.supply.foundation.amplitude.setup.MapEventsManager
import com.dortaro.supply.foundation.amplitude.setup.TaskCounterEventsManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.location.LocationProvider
import com.dortaro.supply.map.R
import com.dortaro.supply.map.core.ui.MapHomeInteractor
import com.dortaro.supply.map.core.ui.MapTaskCounterViewModel
import com.dortaro.supply.map.core.ui.UnreserveModel
import com.dortaro.supply.map.filter.MapFilterInteractor
import com.dortaro.supply.map.mdp.MapDataProviding
import com.dortaro.supply.map.mdp.location.LocationMDPInteractor
import com.dortaro.supply.map.mdp.task.TaskMDPInteractor
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.genericbottomsheet.genericNetworkErrorBottomViewModel
import com.dortaro.suppply.ui.model.ImageResource
import com.dortaro.suppply.ui.model.NavigationMap
import com.dortaro.suppply.ui.utils.BottomSheetStateListener
import com.dortaro.suppply.ui.utils.startNavigationApp
import com.uber.rib.core.Bundle
import com.uber.rib.core.RibActivity
import com.uber.rib.core.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The activity serves as the Context for toasts, error sheets, navigation and the view intent. The
 * presenter is handed to LimeInteractor, which exposes it together with the router.
 */
class MapCoreInteractor(
    presenter: MapCorePresenter,
    private val activity: RibActivity,
    private val mapHomeInteractor: MapHomeInteractor,
    private val mapInstanceManager: MapInstanceManager,
    private val eventStream: EventStream<MapCoreEvent>,
    internal val stateStream: StateStream<MapCoreState>,
    internal val supplyOneDataStoreController: SupplyOneDataStoreController,
    internal val networkManager: SupplyNetworkManager,
    private val mapEventsManager: MapEventsManager,
    private val mapBottomSheetEventsManager: MapBottomSheetEventsManager,
    private val taskCounterEventsManager: TaskCounterEventsManager,
    private val locationProvider: LocationProvider,
    private val bottomSheetStateListener: BottomSheetStateListener<Unit>,
) : LimeInteractor<MapCorePresenter, MapCoreRouter>(presenter) {
    /**
     * These mode strings are passed to mapHomeInteractor.mapModeChanged. Task mode is set on
     * activation and after stopLocating, find is set while the location provider is attached, and
     * willResignActive sends an empty string instead.
     */
    companion object {
        const val MAP_MODE_TASK = "task"
        const val MAP_MODE_LOCATE = "find"
    }

    /**
     * This is the provider that receives fetchMap calls. It is null until mapReadyFlow emits true.
     * After that it holds the task provider, or the location provider while in locate mode.
     */
    private var mapDataProvider: MapDataProviding? = null
    /**
     * Keeps the task provider while mapDataProvider points at the location provider, so
     * stopLocating can switch back and reactivate it without attaching it again.
     */
    private var taskMDP: MapDataProviding? = null

    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)

        mapEventsManager.logMapImpression()
        taskCounterEventsManager.logTaskCounterImpression()

        mapHomeInteractor.mapModeChanged(MAP_MODE_TASK)

        // Both children are attached on every activation, before the map is ready and before any
        // provider exists.
        router.attachMapFilter()
        router.attachMapSetting()

        fetchExtraInfo()

        // Initialize Quick Selects to Task Mode
        coroutineScope.launch(Dispatchers.IO) {
            // The three flags are saved on the IO dispatcher and then applied on the main thread
            // with the same values, so the UI matches what was stored. Only the task quick filter
            // starts selected.
            val isTaskSelected = true
            val isDropSpotSelected = false
            val isReservedSelected = false
            supplyOneDataStoreController.saveReservedQuickFilter(isReservedSelected)
            supplyOneDataStoreController.saveTaskQuickFilter(isTaskSelected)
            supplyOneDataStoreController.saveDropSpotQuickFilter(isDropSpotSelected)
            withContext(Dispatchers.Main) {
                // The update object is constructed and invoked at once. Switching to Main keeps
                // that update off the IO thread.
                DidBecomeActiveFiltersUpdate(this@MapCoreInteractor, isTaskSelected, isDropSpotSelected, isReservedSelected)()
            }
        }

        // Initialize task data provider once the map is ready
        mapInstanceManager.mapReadyFlow
            .onEach { shouldInitialize ->
                if (shouldInitialize) {
                    // A true emission from mapReadyFlow attaches a new task provider and replaces
                    // both fields each time it occurs. A false emission is ignored.
                    mapDataProvider = router.attachTaskMDP()
                    taskMDP = mapDataProvider
                    // The map is initialised only after a provider exists. Before this point
                    // fetchMap is a no-op because mapDataProvider is null.
                    presenter.initMap()
                    stateStream.applyState(DidBecomeActiveSetDataModeTask)
                }
            }.launchIn(scope = coroutineScope)

        // Listen to internal events
        eventStream.observe().onEach { event ->
            when (event) {
                is MapCoreEvent.TaskBottomSheetStateChanged -> {
                    // 5 is the hidden bottom sheet state
                    if (5 == event.state) {
                        stateStream.applyState(DidBecomeActiveSetFiveState)
                    }
                }

                is MapCoreEvent.FilterBottomSheetStateChanged -> {
                    // The filter sheet value is forwarded unchanged to the shared listener.
                    bottomSheetStateListener.onChange(event.bottomSheetValue)
                }

                MapCoreEvent.ImageDialogDismissRequested -> {
                    stateStream.applyState(DidBecomeActiveResetCounts)
                }

                MapCoreEvent.FilterButtonClicked -> {
                    mapEventsManager.logMapFilterButtonTap()
                    presenter.showFilterBottomSheet()
                }

                MapCoreEvent.RefreshButtonClicked -> {
                    mapEventsManager.logMapRefreshButtonTap()
                    // The refresh goes to whichever provider is current, so in locate mode it
                    // reloads the location provider rather than the task one.
                    fetchMap()
                }

                MapCoreEvent.TaskCounterClicked -> {
                    stateStream.applyState(DidBecomeActiveToggleMinimize)
                }

                MapCoreEvent.StopLocatingButtonClicked -> {
                    // Uses the default hideBottomSheet of true. It does nothing unless the
                    // location provider is current.
                    stopLocating()
                }

                is MapCoreEvent.BDActionTriggered -> {
                    handleBDAction(event)
                }

                is MapCoreEvent.QuickFilterSelected -> {
                    val mapQuickFilter = event.mapQuickFilter
                    // withState hands the current state to QuickFilterToggle, which also receives
                    // this interactor.
                    stateStream.withState(QuickFilterToggle(mapQuickFilter, this@MapCoreInteractor))
                }

                is MapCoreEvent.ModalBottomSheetConfirmButtonClicked -> {
                    // Only an UnreserveModel payload triggers a network call. Any other payload
                    // just dismisses the modal sheet.
                    when (val data = event.data) {
                        is UnreserveModel -> {
                            unreserve(data)
                        }

                        else -> {
                            presenter.dismissModalBottomSheet()
                        }
                    }
                }

                is MapCoreEvent.ModalBottomSheetCloseButtonClicked -> {
                    stateStream.applyState(EmitUnitEvent)
                }

                is MapCoreEvent.TaskPhotoClicked -> {
                    // Only URL images are shown. Any other ImageResource kind fails the safe cast
                    // and is ignored.
                    val photoImage = event.photoImage as? ImageResource.URLImage
                    photoImage?.let {
                        stateStream.applyState(SetImageUrl(it))
                    }
                }

                MapCoreEvent.MapSettingClicked -> {
                    stateStream.applyState(ExpandBottomSheet)
                }

                MapCoreEvent.MyLocationButtonClicked -> {
                    mapEventsManager.logMapRecenterButtonTap()
                    presenter.moveToUserLocation(true)
                }
            }
        }.launchIn(coroutineScope)
    }

    /**
     * The mode is cleared before the base class tears down, so mapHomeInteractor sees an empty
     * mode once this screen resigns.
     */
    override fun willResignActive() {
        mapHomeInteractor.mapModeChanged("")
        super.willResignActive()
    }

    /**
     * Runs once per activation. Only a Success response is acted on; both error kinds fall through
     * with no effect.
     */
    private fun fetchExtraInfo() {
        coroutineScope.launch {
            when (val response = networkManager.launchRequestForResult { FetchExtraInfoResponse(this@MapCoreInteractor)() }) {
                is DataState.Success -> {
                    checkTaxBlocker(response.value)
                }

                is DataState.GenericError -> {
                }

                is DataState.HttpError -> {
                }
            }
        }
    }

    /**
     * The tax form is attached only when taxHardBlockerRequired is true. Both null and false skip
     * it.
     */
    private fun checkTaxBlocker(response: MapExtraInfoResponse) {
        response.taxHardBlockerRequired
            ?.takeIf { it }
            ?.let {
                router.attachTaxFormRouter(true)
            }
    }

    /**
     * This is a no-op while mapDataProvider is null, that is, before the map has become ready.
     */
    internal fun fetchMap() {
        mapDataProvider?.fetchMap()
    }

    private fun logMapIconClick(mapIcon: MapIcon) {
        // Logging waits for the last known location. When there is no location, the event is still
        // sent, with null latitude and longitude.
        locationProvider.getLastLocationOrNull { location ->
            mapEventsManager.logMapPinTap(
                mapIcon.type.type,
                mapIcon.vehicleType.type,
                mapIcon.token,
                location?.latitude,
                location?.longitude
            )
        }
    }


    /**
     * ReserveEndpointFinishReducer is applied for every outcome, before the result is checked.
     * Only a Success presents the sheet; every other result ends there with nothing shown.
     */
    private fun fetchBottomSheet(mapIcon: MapIcon) {
        coroutineScope.launch {
            val response = networkManager.launchRequestForResult {
                FetchBottomSheetResponse(this@MapCoreInteractor, mapIcon)()
            }
            stateStream.applyState(ReserveEndpointFinishReducer)

            when (response) {
                is DataState.Success -> {
                    presenter.presentMapBottomSheet(response.value, mapIcon)
                }

                else -> Unit
            }
        }
    }

    /**
     * handleReserveEndpointFinish runs first for every outcome. The success toast appears only for
     * Success, after the refresh it starts.
     */
    private fun reserveTask(token: String, mapIcon: MapIcon) {
        coroutineScope.launch {
            val response =
                networkManager.launchRequestForResult { ReserveTaskCall(this@MapCoreInteractor, token)() }
            handleReserveEndpointFinish(response, mapIcon)
            if (response is DataState.Success) {
                Toast.makeText(activity, activity.getText(R.string.success), Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    /**
     * Follows the same flow as reserveTask, but uses the unreserve call and shows the cancellation
     * toast on success.
     */
    private fun unreserveTask(unreserveModel: UnreserveModel) {
        coroutineScope.launch {
            val response =
                networkManager.launchRequestForResult { UnreserveTaskCall(this@MapCoreInteractor, unreserveModel)() }
            handleReserveEndpointFinish(response, unreserveModel.mapIcon)
            if (response is DataState.Success) {
                Toast.makeText(
                    activity,
                    activity.getText(R.string.reservation_cancelled),
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        }
    }

    /**
     * The hotspot counterpart of reserveTask. handleReserveAction picks it when the icon type is
     * not a task.
     */
    private fun reserveHotspot(token: String, mapIcon: MapIcon) {
        coroutineScope.launch {
            val response =
                networkManager.launchRequestForResult { ReserveHotspotCall(this@MapCoreInteractor, token)() }
            handleReserveEndpointFinish(response, mapIcon)
            if (response is DataState.Success) {
                Toast.makeText(activity, activity.getText(R.string.success), Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    /**
     * Unlike unreserveTask, this refreshes the bottom sheet and the map right away, before the
     * request is sent. On success they are refreshed again through handleReserveEndpointFinish.
     */
    private fun unreserveHotspot(unreserveModel: UnreserveModel) {
        refreshBottomSheet(unreserveModel.mapIcon)
        coroutineScope.launch {
            val response = networkManager.launchRequestForResult {
                UnreserveHotspotCall(this@MapCoreInteractor, unreserveModel)()
            }
            handleReserveEndpointFinish(response, unreserveModel.mapIcon)
            if (response is DataState.Success)
                Toast.makeText(
                    activity,
                    activity.getText(R.string.reservation_cancelled),
                    Toast.LENGTH_LONG
                ).show()
        }
    }

    /**
     * Resets the map and detaches every data provider. The handlers for last photo, broken,
     * missing and vehicle detail call it before attaching their screen.
     */
    fun stopMap() {
        presenter.resetMap()
        router.detachAllMDP()
    }

    /**
     * Receives callbacks from the task provider and turns them into reducers, presenter updates
     * and bottom-sheet fetches.
     */
    inner class TaskMDPListener : TaskMDPInteractor.Listener {
        /**
         * Counter updates pass through this flow so that TaskCounterUpdate runs inside
         * coroutineScope. The collector handles one view model at a time, in emission order.
         */
        internal val _updateTaskCounterSharedFlow: MutableSharedFlow<MapTaskCounterViewModel> = MutableSharedFlow()

        init {
            _updateTaskCounterSharedFlow
                .onEach { viewModel ->
                    TaskCounterUpdate(this@MapCoreInteractor)(viewModel)
                }
                .launchIn(scope = coroutineScope)
        }

        override fun willFetchMap() {
            stateStream.applyState(TaskWillFetchMap)
        }

        /**
         * A null responseId leaves the presenter's request id unchanged. The finish reducer is
         * applied either way.
         */
        override fun didFinishFetchMap(responseId: String?) {
            responseId?.let {
                presenter.updateRequestId(it)
            }
            stateStream.applyState(TaskDidFinishFetchMap)
        }

        override fun updateQuickFilterText(count: Int) {
            stateStream.applyState(TaskUpdateQuickFilterText(count))
        }

        override fun updateTaskCounter(viewModel: MapTaskCounterViewModel) {
            // Emit the counter update from the main thread
            val mainScope = MainScope()
            // The flow has no replay or buffer, so emit suspends until the collector started in
            // init has received the value. If no collector is active, the value is dropped.
            mainScope.launch {
                _updateTaskCounterSharedFlow.emit(viewModel)
            }
        }

        /**
         * A pin tap both logs the tap and requests that icon's bottom sheet from the network.
         */
        override fun handleMapIconClicked(icon: MapIcon) {
            logMapIconClick(icon)
            fetchBottomSheet(icon)
        }

        /**
         * The tapped coordinates are not read; only the reducer is applied.
         */
        override fun handleMapClicked(latLng: LatLng) {
            stateStream.applyState(TaskHandleMapClicked)
        }

        override fun handleMapDragged() {
            stateStream.applyState(TaskHandleMapDragged)
        }
    }

    /**
     * Fetches the sheet for the icon and reloads the current provider's map. Both reservation
     * success and unreserveHotspot use it.
     */
    private fun refreshBottomSheet(mapIcon: MapIcon) {
        fetchBottomSheet(mapIcon)
        fetchMap()
    }

    /**
     * Logs the tap and then dispatches on the action's concrete type. A type that is not listed
     * reaches the else branch and is only logged as a warning.
     */
    private fun handleBDAction(event: MapCoreEvent.BDActionTriggered) {
        Log.i("BDAction", "[${this::class.java.name}] handle action: ${event.action.type}")

        // The dispatch below does not depend on this callback; only the analytics event uses the
        // location.
        locationProvider.getLastLocationOrNull { location ->
            mapBottomSheetEventsManager.logMapBottomSheetActionTap(
                event.action.type,
                event.mapIcon.type.type,
                event.mapIcon.vehicleType.type,
                event.mapIcon.token,
                location?.latitude,
                location?.longitude
            )
        }

        when (val action = event.action) {
            is BDReserveAction -> {
                handleReserveAction(action, event.mapIcon)
            }

            is BDCancelReservationAction -> {
                handleCancelReserveAction(action, event.mapIcon)
            }

            is BDCustomAction -> {
                handleCustomAction(action, event.mapIcon)
            }

            is BDDeeplinkAction -> {
                handleDeeplink(action, event.mapIcon)
            }

            is BDLastPhotoAction -> {
                handleLastPhotoAction(action, event.mapIcon)
            }

            is BDNavigateAction -> {
                handleNavigateAction(action, event.mapIcon)
            }

            is BDReportBrokenAction -> {
                handleReportBroken(action, event.mapIcon)
            }

            is BDReportMissingAction -> {
                handleReportMissing(action, event.mapIcon)
            }

            is BDRingAction -> {
                handleRingAction(action, event.mapIcon)
            }

            is BDSceneAction -> {
                handleSceneAction(action, event.mapIcon)
            }

            is BDWebviewAction -> {
                handleWebviewAction(action, event.mapIcon)
            }

            is BDVehicleDetailAction -> {
                handleVehicleDetailAction(action, event.mapIcon)
            }

            is BDLocateAction -> {
                handleLocateAction(action, event.mapIcon)
            }

            is BDStopLocatingAction -> {
                stopLocating()
            }

            else -> {
                Log.w("BDAction", "[${this::class.java.name}] unhandled action: ${action.type}")
            }
        }
    }

    /**
     * ReserveModeReducer is applied before the request starts. The icon type then decides between
     * the task and hotspot endpoints, both given the same token.
     */
    private fun handleReserveAction(action: BDReserveAction, mapIcon: MapIcon) {
        stateStream.applyState(ReserveModeReducer)
        if (mapIcon.type.isTask()) {
            reserveTask(action.data.token, mapIcon)
        } else {
            reserveHotspot(action.data.token, mapIcon)
        }
    }

    /**
     * Cancelling makes no network call here. It shows a confirmation sheet, and the later
     * ModalBottomSheetConfirmButtonClicked event passes this model to unreserve.
     */
    private fun handleCancelReserveAction(action: BDCancelReservationAction, mapIcon: MapIcon) {
        val unreserveModel = UnreserveModel(
            taskId = action.data.token,
            mapIcon = mapIcon
        )
        presenter.showUnreserveBottomSheet(unreserveModel)
    }

    /**
     * Like handleReserveAction, the reducer is applied first and the icon type picks the task or
     * hotspot endpoint.
     */
    private fun unreserve(unreserveModel: UnreserveModel) {
        stateStream.applyState(UnreserveReducer)
        if (unreserveModel.mapIcon.type.isTask()) {
            unreserveTask(unreserveModel)
        } else {
            unreserveHotspot(unreserveModel)
        }
    }

    /**
     * Reads the stored default map app on IO, passing GOOGLE's name as the fallback key. If
     * fromString returns null, no navigation app is started.
     */
    private fun handleNavigateAction(action: BDNavigateAction, mapIcon: MapIcon) {
        coroutineScope.launch(Dispatchers.IO) {
            supplyOneDataStoreController.getDefaultNavigationMap(NavigationMap.GOOGLE.name)
                .first().let {
                    NavigationMap.fromString(it)
                }?.let {
                    activity.startNavigationApp(it, mapIcon.latitude, mapIcon.longitude)
                }
        }
    }

    /**
     * Success and GenericError show fixed strings. HttpError shows the response's error title, or
     * an empty toast when that title is null.
     */
    private fun handleRingAction(action: BDRingAction, mapIcon: MapIcon) {
        coroutineScope.launch {
            when (val ringResponse = networkManager.launchRequestForResult { RingBikeCall(this@MapCoreInteractor, action)() }) {
                is DataState.Success -> {
                    Toast.makeText(activity, activity.getText(R.string.ringing), Toast.LENGTH_LONG)
                        .show()
                }

                is DataState.GenericError -> {
                    showToastGenericError()
                }

                is DataState.HttpError -> {
                    Toast.makeText(
                        activity,
                        ringResponse.responseError.title() ?: "",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * The map is stopped before the next screen is attached, so no data provider stays attached
     * underneath it.
     */
    private fun handleLastPhotoAction(action: BDLastPhotoAction, mapIcon: MapIcon) {
        stopMap()
        router.attachLastPhoto(action.data.token)
    }

    private fun handleReportBroken(action: BDReportBrokenAction, mapIcon: MapIcon) {
        stopMap()
        router.attachMarkBroken(action.data.token)
    }

    private fun handleVehicleDetailAction(action: BDVehicleDetailAction, mapIcon: MapIcon) {
        stopMap()
        // A null title is passed on as an empty string.
        router.attachVehicleDetails(action.data.token, action.data.title.orEmpty())
    }

    private fun handleReportMissing(action: BDReportMissingAction, mapIcon: MapIcon) {
        stopMap()
        router.attachMarkMissing(action.data.token)
    }

    private fun handleDeeplink(action: BDDeeplinkAction, mapIcon: MapIcon) {
        Toast.makeText(activity, "${action.type} button tapped", Toast.LENGTH_LONG).show()
    }

    /**
     * A null value is ignored. Otherwise SceneUrlReducer receives the scene data.
     */
    private fun handleSceneAction(action: BDSceneAction, mapIcon: MapIcon) {
        action.data.value?.let { sceneData ->
            stateStream.applyState(SceneUrlReducer(sceneData))
        }
    }

    private fun handleWebviewAction(action: BDWebviewAction, mapIcon: MapIcon) {
        // Opens action.data.url with ACTION_VIEW, so the system chooses the app that handles the
        // URI.
        Intent(Intent.ACTION_VIEW).run {
            data = Uri.parse(action.data.url)
            activity.startActivity(this)
        }
    }

    /**
     * Entering locate mode is ignored when the location provider is already current. Otherwise the
     * current provider is deactivated but not detached, so taskMDP can be reactivated later.
     */
    private fun handleLocateAction(action: BDLocateAction, mapIcon: MapIcon) {

        if (mapDataProvider is LocationMDPInteractor) {
            return
        } else {
            mapDataProvider?.deactivate()
        }

        // The new provider becomes current, so refresh and filter fetches now reach it while
        // taskMDP still holds the task provider.
        mapDataProvider = router.attachLocationMDP(
            vehicleToken = action.data.vehicleToken,
            taskToken = action.data.taskToken,
            mapIcon = mapIcon,
        )
        stateStream.applyState(LocateModeReducer)
        mapHomeInteractor.mapModeChanged(MAP_MODE_LOCATE)
    }

    /**
     * Acts only in locate mode. For example, after a successful reserve, handleReserveSuccess
     * passes false, so the bottom sheet stays open while the screen switches back to task mode.
     */
    private fun stopLocating(hideBottomSheet: Boolean = true) {
        if (mapDataProvider is LocationMDPInteractor) {
            router.detachLocationMDP()
            // The saved task provider is restored before it is reactivated, so fetchMap targets it
            // again.
            mapDataProvider = taskMDP
            taskMDP?.reactivate()
            if (hideBottomSheet) {
                stateStream.applyState(StopLocatingReducer)
            }
            stateStream.applyState(StopLocatingTaskModeReducer)
            mapHomeInteractor.mapModeChanged(MAP_MODE_TASK)
        }
    }

    private fun handleCustomAction(action: BDCustomAction, mapIcon: MapIcon) {
        Toast.makeText(activity, "${action.type} button tapped", Toast.LENGTH_LONG).show()
    }

    /**
     * Shared finish step for all four reserve and unreserve calls. Either error kind replaces the
     * modal sheet model with a network error sheet and fires showBottomSheet once; HttpError fills
     * that sheet with the response's title and detail.
     */
    private fun handleReserveEndpointFinish(response: DataState<Any>, mapIcon: MapIcon) {
        when (response) {
            is DataState.GenericError -> {
                stateStream.applyState {
                    it.copy(isLoading = false, modalBottomSheetViewModel = genericNetworkErrorBottomViewModel(activity), showBottomSheet = SingleEvent(Unit))
                }
            }

            is DataState.HttpError -> {
                stateStream.applyState {
                    it.copy(
                        false,
                        modalBottomSheetViewModel = genericNetworkErrorBottomViewModel(
                            context = activity,
                            title = response.errorTitle,
                            detail = response.errorDetail,
                        ),
                        showBottomSheet = SingleEvent(Unit)
                    )
                }
            }

            is DataState.Success -> {
                handleReserveSuccess(mapIcon)
            }
        }
    }

    /**
     * stopLocating runs first with hideBottomSheet set to false. That way a reservation made in
     * locate mode returns to task mode without hiding the sheet that refreshBottomSheet then
     * reloads.
     */
    private fun handleReserveSuccess(mapIcon: MapIcon) {
        stopLocating(hideBottomSheet = false)
        refreshBottomSheet(mapIcon)
    }

    private fun showToastGenericError() {
        Toast.makeText(
            activity,
            activity.getString(R.string.something_went_wrong),
            Toast.LENGTH_LONG
        )
            .show()
    }

    /**
     * Handles callbacks from the location provider. Unlike the task listener, a pin tap presents
     * the bottom sheet already carried by the icon instead of fetching one.
     */
    inner class LocationMDPListener : LocationMDPInteractor.Listener {
        override fun willFetchMap() {
            stateStream.applyState(LocationWillFetchMap)
        }

        override fun didFinishFetchMap() {
            stateStream.applyState(LocationDidFinishFetchMap)
        }

        override fun handleMapIconClicked(
            mapIcon: MapIcon,
            capturedPhoto: ImageResource?
        ) {
            logMapIconClick(mapIcon)
            presentBottomSheetModel(mapIcon, capturedPhoto)
        }

        /**
         * A dismissal from the location provider leaves locate mode and hides the bottom sheet.
         */
        override fun dismiss() {
            stopLocating()
        }

        /**
         * Nothing is presented when the icon's bottomSheet is not a BottomSheetResponse, which
         * includes when it is null.
         */
        private fun presentBottomSheetModel(mapIcon: MapIcon, capturedPhoto: ImageResource?) {
            (mapIcon.bottomSheet as? BottomSheetResponse)?.let {
                presenter.presentMapBottomSheetResponse(it, mapIcon, capturedPhoto)
            }
        }
    }

    /**
     * Bridges the filter child's callbacks: a filter change refetches through the current
     * provider, and closing the filter hides its bottom sheet.
     */
    inner class MapFilterListener : MapFilterInteractor.Listener {
        override fun fetchMap() {
            // The qualified call is needed here; an unqualified fetchMap would resolve to this
            // listener's own method and call itself.
            this@MapCoreInteractor.fetchMap()
        }

        override fun filterClosed() {
            presenter.hideFilterBottomSheet()
        }
    }
}
