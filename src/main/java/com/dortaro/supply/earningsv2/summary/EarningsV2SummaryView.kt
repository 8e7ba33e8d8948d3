package com.dortaro.supply.earningsv2.summary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.ModalBottomSheetHandler
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.theme.LimeTheme
import com.dortaro.suppply.ui.theme.isLightTheme

/**
 * Opt-in is required because ModalBottomSheetLayout and rememberModalBottomSheetState are
 * experimental Material APIs.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun EarningsV2Summary(
    theme: ThemeType,
    bottomBarViewProvider: IBottomBarViewProvider,
    stateStream: StateStream<EarningsV2SummaryState>,
    eventStream: EventStream<EarningsV2SummaryEvent>
) {
    LimeTheme(isLightTheme(theme)) {
        // collectAsState recomposes this block whenever the stream emits a new state.
        val state = stateStream.observe().collectAsState().value

        val modifier = Modifier
            .background(MaterialTheme.colors.limeDarkBG)
            .fillMaxSize()

        ConstraintLayout(modifier) {
        }

        // The remembered sheet state starts hidden and survives recomposition; the same instance
        // goes to the handler and the layout.
        val modalBottomSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden)
        ModalBottomSheetHandler(state, modalBottomSheetState)

        // Only the general sheet may supply its own shape; every other sheet uses the rounded default
        val sheetShape = when (state.activeBottomSheet) {
            // The view model or its shape may be null, so this falls back to the same top-rounded
            // shape (space_3x top corners, square bottom).
            EarningsV2SummaryState.ActiveBottomSheet.GENERAL -> state.modalBottomSheetViewModel?.shape ?: RoundedCornerShape(
                space_3x,
                space_3x,
                space_0x,
                space_0x)
            else -> {
                RoundedCornerShape(
                    space_3x,
                    space_3x,
                    space_0x,
                    space_0x)
            }
        }

        // Must receive the same sheet state passed to ModalBottomSheetHandler, or sheet visibility
        // would not follow the state.
        ModalBottomSheetLayout(
            sheetState = modalBottomSheetState,
            sheetShape = sheetShape,
            sheetContent = {
            },
            content = {}
        )
    }
}
