/*
 * Builds the error bottom sheet from a failed response, ends loading and emits a one-shot show
 * event so the sheet is shown once.
 */
package com.dortaro.supply.batteryaudit

import com.dortaro.supply.foundation.network.responses.ResponseError
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheetViewModel

internal class ShowErrorBottomSheetState(
    private val responseError: ResponseError,
    private val interactor: BatteryAuditInteractor
) : (BatteryAuditState) -> BatteryAuditState {
    override operator fun invoke(state: BatteryAuditState): BatteryAuditState {
        // A missing title or body becomes an empty string; the caption takes requestId unchanged,
        // and the OK button's action is the string "dismiss".
        return state.copy(
            isLoading = false,
            bottomSheetViewModel = GenericBottomSheetViewModel(
                iconResId = R.drawable.ic_warning_circle_red,
                title = responseError.title().orEmpty(),
                detail = responseError.body().orEmpty(),
                caption = responseError.requestId,
                buttonText = interactor.context.getString(R.string.ok),
                buttonAction = "dismiss"
            ),
            showBottomSheet = SingleEvent(Unit)
        )
    }
}
