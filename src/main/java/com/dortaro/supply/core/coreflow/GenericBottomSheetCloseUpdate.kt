/*
 * Returns a copy of the state with the response error cleared and dismissBottomSheet set to a new
 * SingleEvent wrapping Unit.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.suppply.ui.SingleEvent
import kotlin.Unit

internal object GenericBottomSheetCloseUpdate : (CoreFlowState) -> CoreFlowState {
    override fun invoke(it: CoreFlowState) = it.copy(
        responseError = null,
        dismissBottomSheet = SingleEvent(Unit)
    )
}
