/*
 * Defines the closed set of user actions the map screen can report. Actions without data are
 * singleton objects and the rest are data classes carrying the value involved, so a `when` over
 * `MapCoreEvent` can be exhaustive.
 */
package com.dortaro.supply.map.core

import androidx.compose.material.BottomSheetValue
import com.dortaro.supply.app.network.response.backenddriven.action.BDAction
import com.dortaro.supply.domain.app.map.MapIcon
import com.dortaro.supply.domain.app.map.MapQuickFilter
import com.dortaro.suppply.ui.model.ImageResource

sealed class MapCoreEvent {
    object MyLocationButtonClicked : MapCoreEvent()
    object RefreshButtonClicked : MapCoreEvent()
    object TaskCounterClicked : MapCoreEvent()
    object FilterButtonClicked : MapCoreEvent()
    object MapSettingClicked : MapCoreEvent()
    object StopLocatingButtonClicked : MapCoreEvent()
    object ImageDialogDismissRequested : MapCoreEvent()
    object ModalBottomSheetCloseButtonClicked : MapCoreEvent()
    /**
     * The payload is typed `Any?`, so whoever handles this event must cast it to the expected type
     * and must accept null.
     */
    data class ModalBottomSheetConfirmButtonClicked(val data: Any?) : MapCoreEvent()
    data class FilterBottomSheetStateChanged(val bottomSheetValue: BottomSheetValue) : MapCoreEvent()
    /**
     * Pairs the triggered action with the map icon it came from, so the handler knows both what to
     * do and where.
     */
    data class BDActionTriggered(
        val action: BDAction,
        val mapIcon: MapIcon
    ) : MapCoreEvent()
    /**
     * Unlike the filter sheet event, this one carries a plain `Int` rather than a
     * `BottomSheetValue`.
     */
    data class TaskBottomSheetStateChanged(val state: Int) : MapCoreEvent()
    data class QuickFilterSelected(
        val mapQuickFilter: MapQuickFilter
    ) : MapCoreEvent()
    /**
     * The image is nullable, so a click can arrive with no photo attached.
     */
    data class TaskPhotoClicked(val photoImage: ImageResource?) : MapCoreEvent()
}
