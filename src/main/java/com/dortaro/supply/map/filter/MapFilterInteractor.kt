/*
 * Loads map filter definitions from the server, holds them in `filterMap` keyed by id, and changes
 * those filter objects in place as selection and range events arrive. Apply, close or collapsing
 * the bottom sheet posts every held filter back with `updateFilters`, after which the sheet is
 * always closed through the listener, and only a successful update also asks for a map refetch.
 * The `isLoading` flag in `stateStream` is set on each fetch and read by the collapse handler to
 * hold back an update while a fetch is pending. Activation starts the first fetch and then
 * subscribes to user events and sheet state.
 */
package com.dortaro.supply.map.filter

import androidx.compose.material.BottomSheetValue
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.response.map.filter.MapFilter
import com.dortaro.supply.app.network.response.map.filter.MapFilterRequestBody
import com.dortaro.supply.app.network.response.map.filter.MapFilterResponse
import com.dortaro.supply.app.network.response.map.filter.MultiSelection
import com.dortaro.supply.app.network.response.map.filter.Range
import com.dortaro.supply.foundation.amplitude.setup.MapFilterEventsManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.network.api.responseErrorTitle
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.map.filter.MapFilterEvent.ApplyButtonClicked
import com.dortaro.supply.map.filter.MapFilterEvent.CloseButtonClicked
import com.dortaro.supply.map.filter.MapFilterEvent.MultiSelectionClicked
import com.dortaro.supply.map.filter.MapFilterEvent.RangeModified
import com.dortaro.supply.map.filter.MapFilterEvent.ResetButtonClicked
import com.dortaro.suppply.ui.utils.BottomSheetStateListener
import com.uber.rib.core.Bundle
import com.uber.rib.core.coroutineScope
import kotlin.math.abs
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class MapFilterInteractor(
    presenter: MapFilterPresenter,
    private val listener: Listener,
    private val networkManager: SupplyNetworkManager,
    private val stateStream: StateStream<MapFilterState>,
    private val eventStream: EventStream<MapFilterEvent>,
    private val mapFilterEventsManager: MapFilterEventsManager,
    private val bottomSheetStateListener: BottomSheetStateListener<Unit>
) : LimeInteractor<MapFilterPresenter, MapFilterRouter>(presenter) {

    companion object {
        private const val LOWER = "lower"
        private const val UPPER = "upper"
    }

    /**
     * Replaced whole on each successful fetch, so unsent local edits are lost then; it is empty
     * until the first fetch succeeds, and an apply before that posts an empty list.
     */
    var filterMap = emptyMap<String, MapFilter>()

    /**
     * `filterClosed` follows every update attempt, successful or not, while `fetchMap` is called
     * only after a successful one.
     */
    interface Listener {
        fun filterClosed()
        fun fetchMap()
    }

    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)
        // The reset flag is passed straight to `fetchMapFilter`; false asks for the current
        // filters, and true is used only by the reset button.
        fetchFilters(false)
        registerEvents()
        registerEventLifecycle()
    }

    private fun registerEvents() {
        eventStream.observe()
            .onEach { event ->
                when (event) {
                    is ApplyButtonClicked -> {
                        applyFilters()
                    }
                    is CloseButtonClicked -> {
                        applyFilters()
                    }
                    is MultiSelectionClicked -> {
                        handleMultiselectionClick(event)
                    }
                    is RangeModified -> {
                        handleRangeModification(event)
                    }
                    is ResetButtonClicked -> {
                        resetFilter()
                    }
                }
            }
            .launchIn(coroutineScope)
    }

    /**
     * Reset only reloads the filters with reset set to true; nothing is posted until the next
     * apply, close or collapse.
     */
    private fun resetFilter() = fetchFilters(true)

    private fun registerEventLifecycle() {
        // Collapsing posts the filters unless a fetch is in progress; any other sheet value logs
        // an impression and may trigger a refetch.
        bottomSheetStateListener.changeFlow.onEach { value ->
            if (value == BottomSheetValue.Collapsed) {
                stateStream.withState {
                    if (!it.isLoading) {
                        applyFilters()
                    }
                }
            } else {
                mapFilterEventsManager.logMapFilterImpression()
                stateStream.withState {
                    // Refetches when tabs are missing or too few, for example null or one tab,
                    // while two or more tabs keep the loaded filters.
                    if (it.tabData == null || it.tabData.size <= 1) {
                        fetchFilters(false)
                    }
                }
            }
        }.launchIn(coroutineScope)
    }

    private fun applyFilters() {
        mapFilterEventsManager.logMapFilterApplyButtonTap()
        updateFilters(filterMap.values.toList())
    }

    private fun closeFilter() {
        listener.filterClosed()
        mapFilterEventsManager.logMapFilterDismiss()
    }

    /**
     * The analytics event is logged even when the id is missing or not a multi-selection, in which
     * case no selection changes.
     */
    private fun handleMultiselectionClick(event: MultiSelectionClicked) {
        mapFilterEventsManager.logMapFilterMultiselectionTap(
            event.filterId, event.selection, event.selected
        )
        (filterMap[event.filterId] as? MultiSelection)?.let { multiselection ->
            (multiselection.data.selections as MutableMap<String, Boolean>)[event.selection] = event.selected
        }
    }

    /**
     * Each bound is compared with its old value before being overwritten, so only real changes
     * reach the log; a range event is logged even when both changes are null.
     */
    private fun handleRangeModification(event: RangeModified) {
        var lowerChange: Double? = null
        var upperChange: Double? = null
        (filterMap[event.filterId] as? Range)?.let { range ->
            range.data.copy()
            event.lower?.let {
                val newLower = range.ui.effectiveValueOf(it.toFloat())
                lowerChange = validRangeChange(range.data.lower, newLower)
                range.data.lower = newLower
            }
            event.upper?.let {
                val newUpper = range.ui.effectiveValueOf(it.toFloat())
                upperChange = validRangeChange(range.data.upper, newUpper)
                range.data.upper = newUpper
            }
        }
        mapFilterEventsManager.logMapFilterRangeChange(
            filterId = event.filterId,
            lower = lowerChange,
            upper = upperChange
        )
    }

    // Returns the new value if it differs from the old one, or null when unchanged
    private fun validRangeChange(oldValue: Double?, newvalue: Double): Double? {
        // A bound that had no value counts as changed. Otherwise, for example, old 10.0 and new
        // 10.000001 differ by 1e-6, under 1e-5, giving null, while new 10.5 returns 10.5.
        if (oldValue == null) return newvalue

        return if (abs(oldValue - newvalue) > 1e-5) {
            newvalue
        } else {
            null
        }
    }

    private fun fetchFilters(reset: Boolean) {
        // Set before the request starts so a sheet collapse during the fetch skips posting the
        // filters.
        stateStream.applyState { it.copy(isLoading = true) }
        coroutineScope.launch {
            when (val state = networkManager.launchRequestForResult {
                networkManager.service.fetchMapFilter(reset)
            }) {
                is DataState.GenericError -> {
                    // This branch only prints the error, with no analytics call, then clears
                    // loading and takes the reset-button state from the presenter.
                    handleGenericError(state.throwable)
                    stateStream.applyState { it.copy(isLoading = false, disableResetButton = presenter.disableResetButton) }
                }
                is DataState.HttpError -> {
                    mapFilterEventsManager.logMapFilterFetchFailure(
                        title = state.responseError.responseErrorTitle(),
                        message = state.responseError.errorMessage
                    )
                    handleGenericError(state.responseError)
                    stateStream.applyState { it.copy(isLoading = false, disableResetButton = presenter.disableResetButton) }
                }
                is DataState.Success -> {
                    // On success `isLoading` is not cleared here, so resetting it is left to
                    // `presentFilters` or later state updates.
                    handleFilterResponse(state.value)
                }
            }
        }
    }

    private fun updateFilters(filters: List<MapFilter>) {
        coroutineScope.launch {
            val requestBody = MapFilterRequestBody(filters)
            when (val state = networkManager.launchRequestForResult {
                networkManager.service.updateMapFilter(requestBody)
            }) {
                is DataState.GenericError -> {
                    // Either failure closes the sheet without asking for a map refetch; the HTTP
                    // branch logs the failure but does not print it.
                    handleGenericError(state.throwable)
                    closeFilter()
                }
                is DataState.HttpError -> {
                    mapFilterEventsManager.logMapFilterUpdateFailure(
                        title = state.responseError.responseErrorTitle(),
                        message = state.responseError.errorMessage
                    )
                    closeFilter()
                }
                is DataState.Success -> handleSuccessUpdate()
            }
        }
    }

    private fun handleFilterResponse(response: MapFilterResponse) {
        mapFilterEventsManager.logMapFilterFetchSuccess()
        // Rebuilt from the response and handed to the presenter, so user events afterwards change
        // the same objects the presenter received.
        filterMap = generateFilterMap(response.filters)
        presenter.presentFilters(response.tabs, filterMap)
    }

    private fun handleSuccessUpdate() {
        mapFilterEventsManager.logMapFilterUpdateSuccess()
        listener.fetchMap()
        closeFilter()
    }

    /**
     * Writes only to standard output; no state or user-visible error is produced here.
     */
    private fun handleGenericError(throwable: Throwable) = println(throwable.localizedMessage)

    /**
     * `associateBy` keeps the last filter when ids repeat, so earlier duplicates are dropped.
     */
    private fun generateFilterMap(filters: Collection<MapFilter>): Map<String, MapFilter> = filters.associateBy(
        MapFilter::id
    )
}
