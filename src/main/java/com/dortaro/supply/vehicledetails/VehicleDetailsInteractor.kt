/*
 * Drives a vehicle details screen for the injected bike id and title. On activation it starts two
 * separate network requests, one for the detail sections and one for the bike's broken report, and
 * merges each result into the shared state stream by copying the current state. It also collects
 * UI events to navigate back or to open and close a full-screen repair image. Back presses from
 * the screen stack and the BackClicked event both end in router.goBack.
 */
package com.dortaro.supply.vehicledetails

import android.content.Context
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.response.vehicle.VehicleDetailsResponse
import com.dortaro.supply.app.network.response.vehicle.VehicleReportHistoryResponse
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.suppply.ui.utils.TimeUtil
import com.uber.rib.core.Bundle
import com.uber.rib.core.coroutineScope
import javax.inject.Named
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.joda.time.DateTime
import retrofit2.Response

class VehicleDetailsInteractor(
    presenter: VehicleDetailsPresenter,
    private val networkManager: SupplyNetworkManager,
    private val stateStream: StateStream<VehicleDetailsState>,
    private val eventStream: EventStream<VehicleDetailsEvent>,
    private val context: Context,
    @Named("VehicleDetailsBikeId") private val bikeId: String,
    @Named("VehicleDetailsBikeTitle") private val title: String
) : LimeInteractor<VehicleDetailsPresenter, VehicleDetailsRouter>(presenter) {

    override val childListener: ScreenStack.ChildListener = object : ScreenStack.ChildListener {
        // Returning true tells the screen stack the back press was consumed here.
        override fun onBackPressed(): Boolean {
            handleBackPress()
            return true
        }
    }

    override fun handleBackPress(): Boolean {
        router.goBack()
        return true
    }
    /**
     * fetchDetails runs first so the loading flag and title are set before any request starts.
     * Each fetch then writes only its own state fields.
     */
    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)
        fetchDetails()
        fetchBrokenReport()
        handleEvents()
    }

    private fun handleEvents() {
        coroutineScope.run {
            // launchIn(this) ties event collection to the interactor's coroutineScope, so
            // collection lasts only as long as that scope.
            eventStream.observe().onEach { event ->
                when(event) {
                    is VehicleDetailsEvent.BackClicked ->
                        router.goBack()
                    is VehicleDetailsEvent.RepairImageClicked ->
                        stateStream.applyState {  state ->
                            state.copy(fullScreenImageUrl = event.url)
                        }
                    // Clearing fullScreenImageUrl to null is what closes the dialog opened by
                    // RepairImageClicked.
                    VehicleDetailsEvent.ImageDialogDismissRequested ->
                        stateStream.applyState {  state ->
                            state.copy(fullScreenImageUrl = null)
                        }
                }
            }.launchIn(this)
        }
    }

    private fun fetchBrokenReport() {
        coroutineScope.launch {
             // Both error results are ignored, so the repair fields keep their current values.
             val result = networkManager.launchRequestForResult {
                 networkManager.service.brokenReport(bikeId)
             }
            when(result) {
                is DataState.GenericError -> {}
                is DataState.HttpError -> {}
                is DataState.Success -> {
                    // A null body leaves the state unchanged.
                    val body = (result.value as Response<VehicleReportHistoryResponse>).body()
                    body?.let { response ->
                        response.data?.let { data ->
                            val reportedAccessories = data.attributes?.parts?.joinToString(", ")
                            val reportedDescription = data.attributes?.description
                            val reportedAt = data.attributes?.createdAt
                            val reportedType = data.attributes?.type
                            var reportedBy: String? = null
                            // repairedTime stays null unless createdAt is present and non-empty.
                            reportedAt?.let { date ->
                                if (date.isNotEmpty()) {
                                    val timeAgo = TimeUtil.timeAgoFromNow(DateTime.parse(date), context)
                                    // The reported_by string is filled with the relative time and
                                    // the report type, in that order.
                                    reportedBy =  context.getString(R.string.reported_by, timeAgo, reportedType)
                                }
                            }
                            val brokenImage = data.attributes?.image
                            val brokenReason = data.attributes?.reason
                            stateStream.applyState {  state ->
                                state.copy(
                                    repairedParts = reportedAccessories,
                                    repairedTime = reportedBy,
                                    repairedReason = brokenReason,
                                    repairedDescription = reportedDescription,
                                    repairedImage = brokenImage
                                )
                            }
                        }

                    }

                }
            }
        }
    }

    private fun fetchDetails() {
        // Loading is switched on and the title shown before the request, so the header appears
        // while details load.
        stateStream.applyState {  state ->
            state.copy(isLoading = true, title = title)
        }
        coroutineScope.launch {
            val result = networkManager.launchRequestForResult {
                networkManager.service.vehicleDetails(bikeId)
            }
            when(result) {
                is DataState.GenericError -> {
                    // Both error branches clear isLoading so the loading indicator does not stay
                    // on after a failure.
                    stateStream.applyState { state ->
                        state.copy(isLoading = false)
                    }
                }
                is DataState.HttpError -> {
                    stateStream.applyState { state ->
                        state.copy(isLoading = false)
                    }
                }
                is DataState.Success -> {
                    val response = (result.value as Response<List<VehicleDetailsResponse>>).body()
                    response?.let {
                        stateStream.applyState { state ->
                            state.copy(isLoading = false, listData = response.map { ListData(it.title ?: "", it.data?.map {
                                Pair(it.name ?: "", it.value ?: "")
                            }?: listOf())})
                        }
                    }
                }
            }
        }
    }
}
