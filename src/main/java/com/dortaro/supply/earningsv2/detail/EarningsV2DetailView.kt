/*
 * Renders the earnings detail screen by collecting the state stream and drawing the main content
 * on the limeDarkBG theme background. It then stacks three modal bottom sheets and, while loading,
 * a loading dialog. The content and the sheets send user actions out through the shared event
 * stream. The help and penalty sheets open and close when their state values are handed a
 * HelpSheetStateChange bound to a locally remembered sheet state. ModalBottomSheetHandler drives
 * the remaining sheet. The two previews run the same composable against a fixed mock state.
 */
package com.dortaro.supply.earningsv2.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout

import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.ModalBottomSheetHandler
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.theme.LimeTheme
import com.dortaro.suppply.ui.theme.isLightTheme
import com.dortaro.suppply.ui.widget.LoadingDialog

/**
 * Fixed state fed to the previews at the end of this file; fields not passed keep their
 * EarningsV2DetailState defaults.
 */
val mockStateStream: StateStream<EarningsV2DetailState> = StateStream(
    EarningsV2DetailState(
        title = "Thursday • Oct 19",
        subtitle = "10am - 10am*"
    )
)

@Composable
fun EarningsV2Detail(theme: ThemeType, stateStream: StateStream<EarningsV2DetailState>, eventStream: EventStream<EarningsV2DetailEvent>) {
    LimeTheme(isLightTheme(theme)) {
        val context = LocalContext.current

        // collectAsState subscribes to the StateFlow from observe() and recomposes on each new
        // value; .value is the snapshot used for this pass.
        val state = stateStream.observe().collectAsState().value
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.limeDarkBG)
        ) {
            EarningsV2DetailConstraintLayout(state, eventStream, context)
        }

        // Coroutine scope bound to this composition and handed to each HelpSheetStateChange; it is
        // cancelled when the composable leaves.
        val scope = rememberCoroutineScope()
        // Each sheet has its own remembered state starting Hidden, so the sheets open and close
        // independently and keep their position across recompositions.
        val helpBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        val penaltyBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        val modalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        /**
         * Add [ModalBottomSheetState] observer to [ModalBottomSheetHandler]
         */
        ModalBottomSheetHandler(state, modalBottomSheetState)

        /**
         * Consume the help and penalty sheet events and update the local sheet states
         */
        state.earningsHelpBottomSheetState?.maybeConsume(
            HelpSheetStateChange(bottomSheetScope = scope,
                earningsHelpBottomSheetState = helpBottomSheetState)
        )
        state.penaltyBottomSheetState?.maybeConsume(
            HelpSheetStateChange(bottomSheetScope = scope,
                earningsHelpBottomSheetState = penaltyBottomSheetState)
        )

        /**
         * Instantiate a modal bottom sheet
         */
        val shape1 = state.modalBottomSheetViewModel?.shape ?: RectangleShape
        // The shape falls back to RectangleShape when no sheet view model is present. zIndex(1f)
        // orders the sheet above default-index siblings in the same parent layout. The empty
        // trailing lambda means it wraps no screen content of its own.
        ModalBottomSheetLayout(
            sheetContent = {
                EarningsV2DetailSheetOne(state,eventStream)
            },
            modifier = Modifier.zIndex(1f),
            sheetState = modalBottomSheetState,
            sheetShape = shape1,
        ) { }

        // Top corners rounded by space_3x and bottom corners square, matching a sheet that rises
        // from the bottom edge.
        val shape0 = RoundedCornerShape(space_3x, space_3x, space_0x, space_0x)
        // Help sheet, moved by helpBottomSheetState as updated above; its content receives only
        // the event stream.
        androidx.compose.material.ModalBottomSheetLayout(
            sheetContent = {
                EarningsV2DetailSheetTwo(eventStream)
            },
            modifier = Modifier.zIndex(1f),
            sheetState = helpBottomSheetState,
            sheetShape = shape0,
        ) { }

        // Same shape as shape0, built separately for the penalty sheet.
        val shape2 = RoundedCornerShape(space_3x, space_3x, space_0x, space_0x)
        // Penalty sheet, moved by penaltyBottomSheetState through the second HelpSheetStateChange;
        // unlike the help sheet, its content also reads state.
        androidx.compose.material.ModalBottomSheetLayout(
            sheetContent = {
                EarningsV2DetailSheetThree(state,eventStream)
            },
            modifier = Modifier.zIndex(1f),
            sheetState = penaltyBottomSheetState,
            sheetShape = shape2,
        ) { }

        // Emitted after the sheets and only while isLoading is true; it goes away on the next
        // state with isLoading false.
        if (state.isLoading) {
            LoadingDialog(isLightTheme = isLightTheme(theme))
        }
    }
}

/**
 * The light and dark previews differ only in ThemeType; both share mockStateStream and each
 * creates its own EventStream.
 */
@Preview
@Composable
fun EarningsV2DetailPreviewLight() {
    EarningsV2Detail(ThemeType.LIGHT, mockStateStream, EventStream())
}

@Preview
@Composable
fun EarningsV2DetailPreviewDark() {
    EarningsV2Detail(ThemeType.DARK, mockStateStream, EventStream())
}
