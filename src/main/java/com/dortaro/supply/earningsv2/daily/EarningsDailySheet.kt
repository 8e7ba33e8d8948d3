package com.dortaro.supply.earningsv2.daily

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortaro.supply.earningsv2.ui.BonusBottomSheet
import com.dortaro.supply.earningsv2.ui.BonusBottomSheetModel
import com.dortaro.supply.earningsv2.ui.PenaltyBottomSheet
import com.dortaro.supply.earningsv2.ui.PenaltyBottomSheetModel
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheet
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheetViewModel
import com.dortaro.suppply.ui.space_0_125x
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * hide() is a suspend call that animates, so it runs in bottomSheetScope, as in
 * LaunchBottomSheetAction.
 */
internal fun dismissSheet(bottomSheetScope: CoroutineScope, bottomSheetState: ModalBottomSheetState): (Unit) -> Unit = {
    bottomSheetScope.launch { bottomSheetState.hide() }
}

/**
 * The sheet shows the state's sheet model: the error sheet, or the bonus or penalty list the
 * interactor wrapped in it.
 */
internal fun sheetContent(
    state: EarningsDailyState,
    eventStream: EventStream<EarningsDailyEvent>,
): @Composable ColumnScope.() -> Unit = {
    val sheetModel = state.modalBottomSheetViewModel
    val close = { eventStream.notify(EarningsDailyEvent.BottomSheetCloseClicked) }
    if (sheetModel is GenericBottomSheetViewModel<*>) {
        GenericBottomSheet(
            viewModel = sheetModel,
            closeButtonClicked = close,
            buttonClick = { eventStream.notify(EarningsDailyEvent.ModalBottomSheetConfirmButtonClicked(sheetModel.data)) }
        )
    } else {
        when (val data = sheetModel?.data) {
            is BonusBottomSheetModel -> BonusBottomSheet(
                model = data,
                closeButtonClicked = close,
                itemClicked = { eventStream.notify(EarningsDailyEvent.BonusItemClicked(it)) }
            )
            is PenaltyBottomSheetModel -> PenaltyBottomSheet(
                model = data,
                closeButtonClicked = close,
                itemClicked = { eventStream.notify(EarningsDailyEvent.PenaltyItemClicked(it)) }
            )
        }
    }
    // The sheet needs some content to measure while it has no model.
    Spacer(Modifier.height(space_0_125x))
}
