/*
 * Builds a reducer that, when applied to HomeState, returns a copy showing a warning sheet about
 * mock locations and asks for the sheet to be expanded.
 */
package com.dortaro.supply.home

import androidx.compose.material.ModalBottomSheetValue
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheetViewModel

/**
 * Shows a warning bottom sheet asking the user to use their real location instead of a mock location.
 */
internal class FakeLocationStateReducer(private val interactor: HomeInteractor) : (HomeState) -> HomeState {
    /**
     * All texts are read from the interactor's activity resources each time the reducer is
     * invoked. The sheet is not cancellable, so the user cannot dismiss it without its button.
     */
    override fun invoke(currentState: HomeState) =
        currentState.copy(
            genericBottomSheetViewModel = GenericBottomSheetViewModel(
                iconResId = R.drawable.ic_warning_circle_red,
                title = interactor.activity.getString(R.string.use_real_location),
                detail = interactor.activity.getString(R.string.juicer_mock_location_service),
                buttonText = interactor.activity.getString(R.string.ok),
                isCancellable = false,
            ),
            genericBottomSheetState = SingleEvent(ModalBottomSheetValue.Expanded),
        )

}
