/*
 * Holds one snapshot of the map screen's UI state as a data class, so a changed state can be made
 * with copy() and equality compares every property. Defaults describe a fresh screen: all three
 * quick filters on, Task data mode, zero counts and the task sheet hidden. Signals such as the
 * snackbar, the filter sheet and modal sheet show or dismiss are SingleEvent wrappers, null when
 * none is set. The last three properties implement ModalBottomSheetViewModelState.
 */
package com.dortaro.supply.map.core

import androidx.compose.material.ModalBottomSheetValue
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dortaro.supply.backenddriven.bottomsheet.LimeTaskBottomSheetViewModel
import com.dortaro.supply.map.core.ui.MapTaskCounterViewModel
import com.dortaro.suppply.ui.ModalBottomSheetViewModel
import com.dortaro.suppply.ui.ModalBottomSheetViewModelState
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.model.SnackbarModel

/**
 * UI state of the map screen: quick filters, counters, bottom sheets and one-off events.
 */
data class MapCoreState(
    val isLoading: Boolean = false,

    val isRefreshingMap: Boolean = false,

    val showMyLocationButton: Boolean = false,

    // Quick filter
    val taskQuickFilter: Boolean = true,
    val dropspotQuickFilter: Boolean = true,
    val reservedQuickFilter: Boolean = true,

    // Map
    val dataMode: DataMode = DataMode.Task,
    val numReserved: Int = 0,
    val numDropspots: Int = 0,

    // Task Counter
    val iamgeUrl: String? = null,
    val taskCounterViewModel: MapTaskCounterViewModel = MapTaskCounterViewModel(),

    // Task bottom sheet
    val taskBottomSheetState: Int = BottomSheetBehavior.STATE_HIDDEN,
    val taskBottomSheetViewModel: LimeTaskBottomSheetViewModel? = null,

    // Filter bottom sheet
    var filterBottomSheetVisibility: SingleEvent<Boolean>? = null,

    // Snackbar
    var displaySnackbar: SingleEvent<SnackbarModel>? = null,

    val mapSettingsBottomSheetState: SingleEvent<ModalBottomSheetValue>? = null,
    override val modalBottomSheetViewModel: ModalBottomSheetViewModel<*>? = null,
    override val showBottomSheet: SingleEvent<Unit>? = null,
    override val dismissBottomSheet: SingleEvent<Unit>? = null
) : ModalBottomSheetViewModelState {

    /**
     * Sealed with only object subclasses, so a when over DataMode covers Task and Locate without
     * an else branch.
     */
    sealed class DataMode {
        object Task : DataMode()
        object Locate : DataMode()
    }
}
