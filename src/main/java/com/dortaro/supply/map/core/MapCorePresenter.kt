/*
 * Drives the map screen by wiring a Compose view to shared state and event streams, setting up the
 * map once location permission is settled, and turning bottom-sheet responses into sheet view
 * models stored in state. Control runs from initMap through the permission request to setupMap,
 * which restores or centres the camera and then watches camera events to decide whether the
 * my-location button is shown. A theme flow collected in didLoad keeps isLight current, and
 * setupMap reads it once when it styles the map. Taps on bottom sheets go to mapHomeInteractor,
 * while backend-driven actions leave through eventStream as BDActionTriggered.
 */
package com.dortaro.supply.map.core

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Context
import android.os.Build
import androidx.compose.runtime.Composable
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.instabug.bug.BugReporting
import com.instabug.library.invocation.InstabugInvocationEvent
import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.network.response.backenddriven.BDSection
import com.dortaro.supply.app.network.response.map.BottomSheetResponse
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.backenddriven.bottomsheet.LimeTaskBottomSheetViewModel
import com.dortaro.supply.domain.app.map.MapIcon
import com.dortaro.supply.domain.app.map.MapIconType
import com.dortaro.supply.domain.app.map.isTask
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.PermissionManager
import com.dortaro.supply.foundation.platform.hasPermission
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.location.LocationProvider
import com.dortaro.supply.map.R
import com.dortaro.supply.map.core.mapwrapper.CameraEvent
import com.dortaro.supply.map.core.ui.MapFilterBottomSheetViewProvider
import com.dortaro.supply.map.core.ui.MapHomeInteractor
import com.dortaro.supply.map.core.ui.MapSettingsBottomSheetProvider
import com.dortaro.supply.map.core.ui.UnreserveModel
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheetViewModel
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider
import com.dortaro.suppply.ui.model.ImageResource
import com.dortaro.suppply.ui.theme.isLightThemeForXml
import com.squareup.moshi.Moshi
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity
import com.uber.rib.core.coroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.max
import kotlin.math.min

class MapCorePresenter(
    private val mapInstanceManager: MapInstanceManager,
    private val supplyOneDataStoreController: SupplyOneDataStoreController,
    private val activity: RibActivity,
    private val locationProvider: LocationProvider,
    val stateStream: StateStream<MapCoreState>,
    val eventStream: EventStream<MapCoreEvent>,
    private val filterBottomSheetViewProvider: MapFilterBottomSheetViewProvider,
    private val settingsProvider: MapSettingsBottomSheetProvider,
    val mapHomeInteractor: MapHomeInteractor,
    private val permissionManager: PermissionManager,
    private val iBottomBarViewProvider: IBottomBarViewProvider,
    val context: Context,
    private val moshi: Moshi,
) : ComposePresenter() {

    /**
     * The view gets the same stateStream and eventStream this presenter writes to, so every
     * applyState call below is what changes what the view shows.
     */
    override val composable: @Composable () -> Unit = {
        MapCoreView(
            theme = supplyOneDataStoreController.theme(),
            bottomBarViewProvider = iBottomBarViewProvider,
            filterBottomSheetViewProvider = filterBottomSheetViewProvider,
            settingsProvider = settingsProvider,
            mapInstanceManager = mapInstanceManager,
            stateStream = stateStream,
            eventStream = eventStream
        )
    }

    /**
     * Stays true until the theme flow first emits; setupMap reads it only once, so a map set up
     * before that emission gets the light style.
     */
    private var isLight = true

    override fun didLoad() {
        super.didLoad()

        // Collected while the presenter is loaded, so isLight follows later theme changes
        // too.
        supplyOneDataStoreController.getTheme().onEach { theme ->
            isLight = ThemeType.from(theme).isLightThemeForXml(activity)
        }.launchIn(coroutineScope)
    }

    fun initMap() {
        // Both branches end with the notification request and the screenshot bug-report trigger,
        // so they run even when location is denied; only setupMap depends on the grant. In the
        // request branch they wait for the location result, so the two permission requests never
        // overlap.
        if (!activity.hasPermission(ACCESS_FINE_LOCATION)) {
            permissionManager.requestPermission(
                permission = ACCESS_FINE_LOCATION,
                callback = { granted ->
                    if (granted) setupMap()

                    askNotificationPermission()
                    BugReporting.setInvocationEvents(InstabugInvocationEvent.SCREENSHOT)
                }
            )
        } else {
            setupMap()

            askNotificationPermission()
            BugReporting.setInvocationEvents(InstabugInvocationEvent.SCREENSHOT)
        }
    }

    fun showFilterBottomSheet() = stateStream.applyState { it.copy(filterBottomSheetVisibility = SingleEvent(true)) }
    fun hideFilterBottomSheet() = stateStream.applyState { it.copy(filterBottomSheetVisibility = SingleEvent(false)) }

    fun moveToUserLocation(animated: Boolean, zoomLevel: Float = 15F) {
        mapInstanceManager.getMapCameraDirector().moveToUserLocation(animated)
    }

    fun resetMap() {
        mapInstanceManager.resetMap()
    }

    fun updateRequestId(requestId: String) {
        iBottomBarViewProvider.updateRequestId(requestId)
    }

    /**
     * Clears the task sheet by putting state 5 with no view model, the counterpart of the 6 that
     * both present methods set along with a view model.
     */
    private fun hideBottomSheet() {
        stateStream.applyState { it.copy(taskBottomSheetState = 5, taskBottomSheetViewModel = null) }
    }

    private fun setupMap() {
        mapInstanceManager.setupMapUi()
        mapInstanceManager.setMapStyle(isLight)
        // A saved camera position wins over the user's location; either way the move is not
        // animated, so the map opens already in place.
        val latLngZoom = mapInstanceManager.savedMapCameraPosition
        latLngZoom?.let {
            mapInstanceManager.getMapCameraDirector().moveToLocation(false, it.target, it.zoom)
        } ?: moveToUserLocation(animated = false)

        // Only IDLE camera events matter, meaning each time the camera comes to rest the distance
        // to the user is checked again; the collection lives in the presenter's coroutineScope.
        mapInstanceManager.getMapCameraDirector().cameraEventListenerSharedFlow.onEach { (cameraEvent, cameraPosition) ->
            when (cameraEvent) {
                CameraEvent.IDLE -> maybeShowRefreshButton(cameraPosition)
                else -> Unit
            }
        }.launchIn(coroutineScope)
    }

    private fun maybeShowRefreshButton(cameraPosition: CameraPosition) {
        // A null last location leaves state as it is. computeDistanceBetween gives metres, so with
        // the camera resting 25 m from the user the button is shown, and at 8 m it is hidden.
        locationProvider.getLastLocationOrNull { location ->
            location?.run {
                val distance = SphericalUtil.computeDistanceBetween(
                    LatLng(latitude, longitude),
                    cameraPosition.target
                )
                val shouldShowRefreshButton = distance > 10
                stateStream.applyState { it.copy(showMyLocationButton = shouldShowRefreshButton) }
            } ?: return@getLastLocationOrNull
        }
    }

    fun presentMapBottomSheetResponse(
        response: BottomSheetResponse,
        mapIcon: MapIcon,
        photo: ImageResource? = null
    ) {
        // With a non-null default, sections are split into three contiguous runs. Example: 8
        // sections, top=1, default=4, extended=6 gives top 0..1, header 2..4 and body 5..6, and
        // index 7 is shown nowhere. With no default, every section goes to top and header and body
        // stay empty.
        var topSectionsToShow = emptyList<BDSection>()
        var headerSectionsToShow = emptyList<BDSection>()
        var bodySectionsToShow = emptyList<BDSection>()
        val groupSectionLastIndex = response.groupSectionLastIndex
        val indexLimit = groupSectionLastIndex?.default
        if (null != indexLimit && null != groupSectionLastIndex) {
            topSectionsToShow = getTopSections(
                sections = response.sections,
                groupSectionLastIndex = groupSectionLastIndex,
                defaultLastIndex = indexLimit
            )

            // Header starts right after whatever top actually took, so a clamped or overridden top
            // length moves the header start with it.
            val headerStartIndex = topSectionsToShow.size
            headerSectionsToShow = getHeaderSections(
                sections = response.sections,
                defaultLastIndex = indexLimit,
                startIndex = headerStartIndex
            )

            val bodyStartIndex = headerStartIndex + headerSectionsToShow.size
            bodySectionsToShow = getBodySections(
                sections = response.sections,
                groupSectionLastIndex = groupSectionLastIndex,
                startIndex = bodyStartIndex
            )
        } else {
            topSectionsToShow = response.sections
        }

        // Unlike presentMapBottomSheet, the bottom button here only forwards the tap and leaves
        // the sheet state as it is.
        val bottomSheetViewModel = LimeTaskBottomSheetViewModel(
            mapIcon = mapIcon,
            top = topSectionsToShow,
            header = headerSectionsToShow,
            body = bodySectionsToShow,
            buttonText = getButtonTitle(mapIcon.type),
            buttonImage = ImageResource.IntImage(R.drawable.ic_scanner_qrcode),
            photoImage = photo,
            onBDAction = {
                eventStream.notify(MapCoreEvent.BDActionTriggered(it, mapIcon))
            },
            onBottomButtonClicked = {
                if (mapIcon.type.isTask()) {
                    // Task icons send just their token as a collect; every other icon type sends
                    // its token paired with the type's own type value as a drop-off.
                    mapHomeInteractor.collectButtonClicked(mapIcon.token)
                } else {
                    mapHomeInteractor.dropoffButtonClicked(
                        Pair(
                            first = mapIcon.token,
                            second = mapIcon.type.type
                        )
                    )
                }
            }
        )

        stateStream.applyState {
            it.copy(
                taskBottomSheetState = 6,
                taskBottomSheetViewModel = bottomSheetViewModel
            )
        }

    }

    /**
     * Drops the modal view model and fires a one-shot dismiss event, so the view can close the
     * sheet once without the state holding it open.
     */
    fun dismissModalBottomSheet() {
        stateStream.applyState {
            it.copy(
                modalBottomSheetViewModel = null,
                dismissBottomSheet = SingleEvent(Unit)
            )
        }
    }

    /***
     * This presents the map task details on the map screen. This will be used by the slide-up bottom sheet on the map screen.
     * @param data The task details and configurations
     * @param mapIcon The Task icon collected to show the task data
     */
    fun presentMapBottomSheet(data: BottomSheetResponse, mapIcon: MapIcon) {
        // Expects at least two sections and a first section with at least one component; with
        // fewer, first(), [1] or subList(0, 1) throws. Example: sections [A(c0,c1,c2), B, C, D]
        // put A with only c0 into the top slot, A with c1,c2 plus B into the header slot, and C, D
        // into the body slot. Note that the local names are passed crosswise into top, header and
        // body.
        stateStream.applyState {
            val topSectionsToShow = listOf(
                data.sections.first().run {
                    copy(
                        components = components.subList(1, components.size)
                    )
                }
            ) + listOf(
                data.sections[1]
            )

            val headerSectionsToShow =
                data.sections.subList(2, data.sections.size)

            // first component of the first section only
            val bodySectionsToShow = listOf(
                data.sections.first().run {
                    copy(
                        components = components.subList(0, 1)
                    )
                }
            )

            // A null or empty imageUrl leaves the sheet without a photo.
            var binImage: ImageResource? = null
            data.imageUrl?.let {
                if (it.isNotEmpty()) {
                    binImage = ImageResource.URLImage(it)
                }
            }

            it.copy(
                taskBottomSheetState = 6,
                taskBottomSheetViewModel = LimeTaskBottomSheetViewModel(
                    mapIcon = mapIcon,
                    top = bodySectionsToShow,
                    header = topSectionsToShow,
                    body = headerSectionsToShow,
                    buttonText = getButtonTitle(mapIcon.type),
                    buttonImage = ImageResource.IntImage(R.drawable.ic_scanner_qrcode),
                    photoImage = binImage,
                    onBDAction = {
                        eventStream.notify(MapCoreEvent.BDActionTriggered(it, mapIcon))
                    },
                    onBottomButtonClicked = {
                        if (mapIcon.type.isTask()) {
                            mapHomeInteractor.collectButtonClicked(mapIcon.token)
                        } else {
                            mapHomeInteractor.dropoffButtonClicked(
                                Pair(
                                    first = mapIcon.token,
                                    second = mapIcon.type.type
                                )
                            )
                        }
                        hideBottomSheet()
                    }
                )
            )
        }
    }

    /**
     * The task id doubles as the sheet id, and the whole UnreserveModel rides along as data so it
     * comes back with the confirmation.
     */
    fun showUnreserveBottomSheet(unreserveModel: UnreserveModel) {
        stateStream.applyState {
            it.copy(
                modalBottomSheetViewModel = GenericBottomSheetViewModel(
                    title = context.getString(R.string.cancel_reservation_question),
                    detail = context.getString(R.string.cancel_reservation_detail),
                    buttonText = context.getString(R.string.yes_cancel_it),
                    data = unreserveModel,
                    id = unreserveModel.taskId
                ),
                showBottomSheet = SingleEvent(Unit)
            )
        }
    }

    private fun getTopSections(
        sections: List<BDSection>,
        groupSectionLastIndex: BottomSheetResponse.GroupSectionLastIndex,
        defaultLastIndex: Int
    ): List<BDSection> {
        // An explicit top index overrides the default. The end is lastIndex + 1 clamped to
        // 0..size; with default 4 and 3 sections the whole list is taken, and with -1 none is
        // taken.
        val lastIndex = groupSectionLastIndex.top ?: defaultLastIndex
        return sections.subList(0, min(max(0, lastIndex + 1), sections.size))
    }

    private fun getHeaderSections(
        sections: List<BDSection>,
        defaultLastIndex: Int,
        startIndex: Int
    ): List<BDSection> {
        // When top already used every section, the header is empty instead of the subList call
        // failing on a start past the end.
        if (sections.size <= startIndex) return emptyList()
        // The header always ends at default + 1, so if top was overridden past the default,
        // max(startIndex, lastIndex) equals startIndex and the header comes back empty.
        val lastIndex = defaultLastIndex + 1
        return sections.subList(
            fromIndex = startIndex,
            toIndex = min(max(startIndex, lastIndex), sections.size)
        )
    }

    private fun getBodySections(
        sections: List<BDSection>,
        groupSectionLastIndex: BottomSheetResponse.GroupSectionLastIndex,
        startIndex: Int
    ): List<BDSection> {
        if (sections.size <= startIndex) return emptyList()
        val extended = groupSectionLastIndex.extended
        // Without an extended index there is no body at all; with one, the body runs from
        // startIndex to extended + 1, clamped the same way as the header.
        return if (null != extended) {
            sections.subList(
                startIndex,
                min(max(startIndex, extended + 1), sections.size)
            )
        } else {
            emptyList()
        }
    }

    /**
     * Every task type gets the collect label, and dropspots, hotspots and warehouses get the
     * deploy label. Any other type gets an empty string, so its button shows no text.
     */
    private fun getButtonTitle(type: MapIconType): String =
        when (type) {
            MapIconType.CHARGE_TASK -> context.getString(R.string.scan_to_collect)
            MapIconType.RETRIEVAL_TASK -> context.getString(R.string.scan_to_collect)
            MapIconType.DEPLOY_TASK -> context.getString(R.string.scan_to_collect)
            MapIconType.SWAP_TASK -> context.getString(R.string.scan_to_collect)
            MapIconType.MOVE_TASK -> context.getString(R.string.scan_to_collect)
            MapIconType.REBALANCE_TASK -> context.getString(R.string.scan_to_collect)
            MapIconType.REPAIR_TASK -> context.getString(R.string.scan_to_collect)
            MapIconType.DROPSPOT -> context.getString(R.string.scan_to_deploy)
            MapIconType.HOTSPOT -> context.getString(R.string.scan_to_deploy)
            MapIconType.WAREHOUSE -> context.getString(R.string.scan_to_deploy)
            else -> ""
        }

    private fun askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (!activity.hasPermission(POST_NOTIFICATIONS) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The trailing callback ignores the result, so a denial changes nothing here, and the
            // request is only made while the permission is still missing.
            permissionManager.requestPermission(
                permission = POST_NOTIFICATIONS,
            ) { }
        }
    }
}
