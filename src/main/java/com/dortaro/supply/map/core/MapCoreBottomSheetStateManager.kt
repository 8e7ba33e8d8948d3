/*
 * Forwards each bottom sheet value given to onChange into a shared flow. With no replay or buffer,
 * emit waits for the current collectors and the value is lost when none are subscribed.
 */
package com.dortaro.supply.map.core

import androidx.compose.material.BottomSheetValue

import com.dortaro.suppply.ui.utils.BottomSheetStateListener

import kotlinx.coroutines.flow.MutableSharedFlow

class MapCoreBottomSheetStateManager : BottomSheetStateListener<Unit> {
    override val changeFlow = MutableSharedFlow<BottomSheetValue>()

    override suspend fun onChange(value: BottomSheetValue) {
        changeFlow.emit(value)
    }
}
