package com.dortaro.supply.earningsv2.detail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortaro.supply.earningsv2.ui.EarningsHelp
import com.dortaro.supply.earningsv2.ui.PenaltyView
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheet
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheetViewModel
import com.dortaro.suppply.ui.space_0_125x

/**
 * The error sheet: the state's general sheet model, when there is one.
 */
@Composable
internal fun EarningsV2DetailSheetOne(state: EarningsV2DetailState, eventStream: EventStream<EarningsV2DetailEvent>) {
    (state.modalBottomSheetViewModel as? GenericBottomSheetViewModel<*>)?.let { model ->
        GenericBottomSheet(
            viewModel = model,
            closeButtonClicked = { eventStream.notify(EarningsV2DetailEvent.BottomSheetDismissButtonClicked) },
            buttonClick = { eventStream.notify(EarningsV2DetailEvent.BottomSheetButtonClicked) }
        )
    }
    // The sheet needs some content to measure while it has no model.
    Spacer(Modifier.height(space_0_125x))
}

/**
 * The help sheet.
 */
@Composable
internal fun EarningsV2DetailSheetTwo(eventStream: EventStream<EarningsV2DetailEvent>) {
    EarningsHelp(closeButtonClicked = { eventStream.notify(EarningsV2DetailEvent.CloseHelpClicked) })
}

/**
 * The penalty sheet: the last penalty presented.
 */
@Composable
internal fun EarningsV2DetailSheetThree(state: EarningsV2DetailState, eventStream: EventStream<EarningsV2DetailEvent>) {
    PenaltyView(
        penalty = state.penalty,
        closeButtonClicked = { eventStream.notify(EarningsV2DetailEvent.ClosePenalty) }
    )
}
