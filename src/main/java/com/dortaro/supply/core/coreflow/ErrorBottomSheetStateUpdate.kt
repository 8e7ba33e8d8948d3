package com.dortaro.supply.app.network.response.task

import com.dortaro.supply.core.R
import com.dortaro.supply.foundation.network.responses.ResponseError
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheetViewModel

import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * Each update creates a new SingleEvent for the error sheet.
 */
@ExperimentalCoroutinesApi
internal class ErrorBottomSheetStateUpdate(
    private val responseError: ResponseError,
    private val interactor: CoreFlowInteractor
) : (CoreFlowState) -> CoreFlowState {

    /**
     * Ends loading and shows one OK button whose action is "dismiss"; a missing title or body
     * shows as empty.
     */
    override fun invoke(state: CoreFlowState) = state.copy(
        isLoading = false,
        errorBottomSheet = GenericBottomSheetViewModel(
            icon = R.drawable.ic_warning_circle_red,
            title = responseError.title().orEmpty(),
            body = responseError.body().orEmpty(),
            tag = responseError.requestId,
            buttonOne = interactor.context.getString(R.string.ok),
            buttonOneAction = "dismiss",
        ),
        errorBottomSheetEvent = SingleEvent(Unit)
    )
}
