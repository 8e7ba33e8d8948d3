/*
 * Builds a reducer that turns a failed response into screen state: invoking it copies the state
 * and fills an error bottom sheet from the error's title, body and request id, then raises a
 * one-shot show event.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.supply.core.R
import com.dortaro.supply.foundation.network.responses.ResponseError
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheetViewModel

import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalCoroutinesApi
internal class ErrorBottomSheetStateUpdate(
    private val responseError: ResponseError,
    private val interactor: CoreFlowInteractor
) : (CoreFlowState) -> CoreFlowState {

    override fun invoke(state: CoreFlowState) = state.copy(
        isLoading = false,
        bottomSheetViewModel = GenericBottomSheetViewModel<Unit>(
            iconResId = R.drawable.ic_warning_circle_red,
            title = responseError.title().orEmpty(),
            detail = responseError.body().orEmpty(),
            caption = responseError.requestId,
            buttonText = interactor.context.getString(R.string.ok),
            buttonAction = "dismiss",
        ),
        showBottomSheet = SingleEvent(Unit)
    )
}
