/*
 * Reduces a failed drop-off info request into a state that shows the "drop off anyway" warning
 * sheet and records the hotspot capacity.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.supply.core.R
import com.dortaro.supply.foundation.network.responses.ResponseError
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheetViewModel

data class DropoffInfoHttpErrorUpdate(
    private val responseError: ResponseError,
    private val interactor: CoreFlowInteractor,
    private val hotspotCapacity: Int,
) : (CoreFlowState) -> CoreFlowState {

    /**
     * Capacity is stored even on error because ErrorBottomSheetButtonClickedUpdate compares the
     * drop-off list size with state.hotspotCapacity after the button is tapped. The sheet matches
     * DeployPenaltyOneScannerUpdate and shares its button action and id.
     */
    override fun invoke(state: CoreFlowState) =
        state.copy(
            isLoading = false,
            hotspotCapacity = hotspotCapacity,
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
