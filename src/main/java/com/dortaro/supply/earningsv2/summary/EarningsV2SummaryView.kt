/*
 * Draws the earnings summary screen inside a modal bottom sheet layout and redraws it from the
 * latest screen state. The state's activeBottomSheet chooses both the sheet's shape and its body,
 * while EarningsV2SummaryContent builds the main content inside a ConstraintLayout. The sheets
 * report user actions only by notifying the event stream. This function changes no state itself,
 * so any visible change has to come back through the state stream.
 */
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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.dortaro.supply.domain.app.time.TimeRangeMode
import com.dortaro.supply.earningsv2.summary.timepicker.EarningsV2TimePicker
import com.dortaro.supply.earningsv2.ui.BonusBottomSheet
import com.dortaro.supply.earningsv2.ui.EarningsHelp
import com.dortaro.supply.earningsv2.ui.PenaltyBottomSheet
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheet
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheetViewModel
import com.dortaro.suppply.ui.space_0_125x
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
 * The ExperimentalMaterialApi opt-in is needed for the Material modal bottom sheet APIs used
 * below.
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
        // collectAsState without an initial value exists only for a StateFlow, so observe()
        // supplies one; each new emission recomposes this whole body.
        val state = stateStream.observe().collectAsState().value

        // It is read inside LimeTheme, so limeDarkBG resolves against the light or dark palette
        // chosen from the theme.
        val modifier = Modifier
            .background(MaterialTheme.colors.limeDarkBG)
            .fillMaxSize()
        val context = LocalContext.current

        // The sheet starts hidden; this function only hands its state to ModalBottomSheetHandler
        // together with the screen state and never moves it itself.
        val modalBottomSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden)
        ModalBottomSheetHandler(state, modalBottomSheetState)

        // Only the general sheet may supply its own shape; every other sheet uses the rounded default
        val sheetShape = when (state.activeBottomSheet) {
            // The rounded default is used when modalBottomSheetViewModel is null or has no shape;
            // it gives both top corners a 3x radius and leaves the bottom corners square.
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

        ModalBottomSheetLayout(
            sheetState = modalBottomSheetState,
            sheetShape = sheetShape,
            sheetContent = {
                when (state.activeBottomSheet) {
                    EarningsV2SummaryState.ActiveBottomSheet.Help -> EarningsHelp(
                        closeButtonClicked = CloseHelpAction(eventStream)
                    )
                    // Missing week data becomes an empty list and an empty subtitle. With no
                    // current range, the picker opens in WEEK mode with a null calendar.
                    EarningsV2SummaryState.ActiveBottomSheet.TimePicker -> EarningsV2TimePicker(
                        themeType = theme,
                        weeks = state.availableTimeRangeWeeks.orEmpty(),
                        weekDescription = state.availableTimeRangeWeeksSubtitle.orEmpty(),
                        selectedMode = state.currentTimeRange?.mode ?: TimeRangeMode.WEEK,
                        calendar = state.currentTimeRange?.startTime,
                        closeButtonClicked = CloseTimeRangePickerAction(eventStream),
                        timeRangeSelected = TimeRangeSelectedAction(eventStream)
                    )
                    // With no bonus model, the sheet body holds only the spacer below; both
                    // callbacks just notify the stream and close nothing directly.
                    EarningsV2SummaryState.ActiveBottomSheet.Bonus -> state.bonusBottomSheetModel?.let { model ->
                        BonusBottomSheet(
                            model = model,
                            closeButtonClicked = { eventStream.notify(EarningsV2SummaryEvent.BottomSheetDismissButtonClicked) },
                            itemClicked = { eventStream.notify(EarningsV2SummaryEvent.BonusItemClicked(it)) }
                        )
                    }
                    // This follows the same pattern as the bonus sheet: without a penalty model,
                    // only the spacer is drawn.
                    EarningsV2SummaryState.ActiveBottomSheet.Penalty -> state.penaltyBottomSheetModel?.let { model ->
                        PenaltyBottomSheet(
                            model = model,
                            closeButtonClicked = { eventStream.notify(EarningsV2SummaryEvent.BottomSheetDismissButtonClicked) },
                            itemClicked = { eventStream.notify(EarningsV2SummaryEvent.PenaltyItemClicked(it)) }
                        )
                    }
                    // If the view model is of another type or is null, nothing is drawn here, even
                    // though the sheet's shape may still come from that view model.
                    EarningsV2SummaryState.ActiveBottomSheet.GENERAL ->
                        (state.modalBottomSheetViewModel as? GenericBottomSheetViewModel<*>)?.let { model ->
                            GenericBottomSheet(
                                viewModel = model,
                                closeButtonClicked = { eventStream.notify(EarningsV2SummaryEvent.BottomSheetDismissButtonClicked) },
                                buttonClick = { eventStream.notify(EarningsV2SummaryEvent.BottomSheetButtonClicked) }
                            )
                        }
                    // With no active sheet, the body contains only the spacer.
                    null -> {}
                }
                // The sheet needs some content to measure while nothing is chosen.
                Spacer(Modifier.height(space_0_125x))
            },
            content = {
                ConstraintLayout(modifier) {
                    // The content object receives the ConstraintLayout scope and is invoked at
                    // once, so it is rebuilt on every recomposition with the current state,
                    // context and bottom bar provider.
                    EarningsV2SummaryContent(this, state, theme, eventStream, context, bottomBarViewProvider)()
                }
            }
        )
    }
}
