/*
 * Applies a drop-off worker result to the flow state: loading stops and the result's view model is
 * shown once as a bottom sheet.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.supply.core.coreflow.dropoffphoto.DropoffTaskWorker
import com.dortaro.suppply.ui.SingleEvent

data class DeployResultUpdate(
    private val result: DropoffTaskWorker.Result
) : (CoreFlowState) -> CoreFlowState {

    override fun invoke(state: CoreFlowState) =
        state.copy(
            isLoading = false,
            bottomSheetViewModel = result.viewModel,
            showBottomSheet = SingleEvent(Unit),
        )
}
