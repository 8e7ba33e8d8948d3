/*
 * Turns a server error from a one-scanner deploy into a state that shows a red warning bottom
 * sheet and stops loading.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.supply.core.R
import com.dortaro.supply.foundation.network.responses.ResponseError
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheetViewModel

data class DeployPenaltyOneScannerUpdate(
    private val responseError: ResponseError,
    private val interactor: CoreFlowInteractor
) : (CoreFlowState) -> CoreFlowState {

    /**
     * Title and body fall back to empty text when absent. The button action string is the one
     * ErrorBottomSheetButtonClickedUpdate checks before adding the penalised task. The new
     * SingleEvent makes the sheet open once.
     */
    override fun invoke(state: CoreFlowState) =
        state.copy(
            isLoading = false,
            bottomSheetViewModel = GenericBottomSheetViewModel<Unit>(
                iconResId = R.drawable.ic_warning_circle_red,
                title = responseError.title().orEmpty(),
                detail = responseError.body().orEmpty(),
                caption = responseError.requestId,
                buttonText = interactor.context.getString(R.string.dropoff_anyway),
                buttonAction = "juicer_deploy_bike_penalty",
                id = "dropoff_info_bottom_sheet_id",
            ),
            showBottomSheet = SingleEvent(Unit)
        )
}
