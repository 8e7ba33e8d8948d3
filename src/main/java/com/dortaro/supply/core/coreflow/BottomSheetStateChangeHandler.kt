/*
 * Implements the (ModalBottomSheetValue) -> Boolean function type, so an instance can be passed as
 * a sheet state-change callback that forwards each value to the event stream.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package com.dortaro.supply.core.coreflow

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue

import com.dortaro.supply.foundation.platform.rib.EventStream

// Reports every bottom sheet state change and always lets it happen.
internal class BottomSheetStateChangeHandler(
    private val eventStream: EventStream<CoreFlowEvent>
) : (ModalBottomSheetValue) -> Boolean {
    /**
     * apply runs the notify block and then yields true, so the event is sent before the change is
     * accepted.
     */
    override fun invoke(it: ModalBottomSheetValue): Boolean = true.apply {
        eventStream.notify(CoreFlowEvent.GenericBottomSheetStateChanged(it))
    }
}
