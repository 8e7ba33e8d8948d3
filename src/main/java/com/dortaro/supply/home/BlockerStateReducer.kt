/*
 * Turns a server blocker response into home state that opens a warning bottom sheet, dismissable
 * or not. The reducer is a function from HomeState to HomeState: the caller applies it to the
 * current state and gets back a copy holding the sheet model and an event that expands the sheet.
 */
package com.dortaro.supply.home

import androidx.compose.material.ModalBottomSheetValue
import com.dortaro.supply.app.network.response.blocker.BlockerResponse
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.network.requests.getRequestId
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheetViewModel
import retrofit2.Response

/**
 * Shows a bottom sheet dialog for the given server-side blocker state.
 */
internal class BlockerStateReducer(
    private val response: BlockerResponse?,
    private val state: DataState<Response<BlockerResponse>>,
) : (HomeState) -> HomeState {
    /**
     * Expects state to be DataState.Success, because the request id shown as the caption is read
     * from its response. Missing response fields become empty text and a null button action.
     */
    override fun invoke(currentState: HomeState) =
        currentState.copy(
            genericBottomSheetViewModel = GenericBottomSheetViewModel(
                iconResId = R.drawable.ic_warning_circle_red,
                title = response?.title.orEmpty(),
                detail = response?.body.orEmpty(),
                caption = (state as DataState.Success).value.getRequestId(),
                buttonText = response?.buttonText.orEmpty(),
                buttonAction = response?.buttonDeepLink,
                // A missing type is treated like a soft blocker, which can be closed
                isCancellable = response?.type == null || response?.type == "soft",
            ),
            genericBottomSheetState = SingleEvent(ModalBottomSheetValue.Expanded),
        )
}
