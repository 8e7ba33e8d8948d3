/*
 * Renders the cancel-task screen in a LimeTheme picked from `theme`, redrawing from states
 * collected off `stateStream` and sending user actions to `eventStream` as CancelTaskEvent values.
 * A remembered modal bottom sheet state, starting hidden, is handed both to
 * ModalBottomSheetHandler with the current state and to ModalBottomSheetLayout. The sheet shows a
 * GenericBottomSheet when the state carries one, and the main content comes from
 * CancelTaskViewContent. A LoadingDialog is added alongside while `state.isLoading` is true.
 */
package com.dortaro.supply.canceltask

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.ModalBottomSheetHandler
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheet
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheetViewModel
import com.dortaro.suppply.ui.theme.LimeTheme
import com.dortaro.suppply.ui.theme.isLightTheme
import com.dortaro.suppply.ui.widget.LoadingDialog

@Composable
fun CancelTaskView(
    theme: ThemeType,
    stateStream: StateStream<CancelTaskViewModelState>,
    eventStream: EventStream<CancelTaskEvent>
) = LimeTheme(theme.isLightTheme()) {

    val context = LocalContext.current
    // Collecting the stream as Compose state makes the view recompose on every emitted
    // CancelTaskViewModelState; `.value` reads the latest one.
    val state = stateStream.observe().collectAsState().value

    // `apply` makes `this` the sheet state, so the same object is passed to the handler and as
    // `sheetState` below.
    rememberModalBottomSheetState(ModalBottomSheetValue.Hidden).apply {
        ModalBottomSheetHandler(
            bottomSheetViewModelState = state,
            modalBottomSheetState = this
        )
        // The sheet shape comes from the current bottom sheet view model and falls back to
        // RectangleShape when that is null. The 1.dp minimum height keeps the sheet content from
        // being zero-height when the Box is empty. CancelTaskViewContent returns something
        // callable, which the trailing `()` invokes.
        ModalBottomSheetLayout(
            sheetContent = {
                Box(
                    modifier = Modifier
                        .defaultMinSize(minHeight = 1.dp)
                        .background(Color.Transparent),
                    contentAlignment = Alignment.TopStart
                ) {
                    (state.modalBottomSheetViewModel as? GenericBottomSheetViewModel<*>)?.also {
                        // Only a GenericBottomSheetViewModel renders here; any other view model
                        // type leaves the Box empty. Inside buttonClick, `it` is that
                        // callback's own argument, not the view model.
                        GenericBottomSheet(viewModel = it,
                            closeButtonClicked = { eventStream.notify(CancelTaskEvent.ErrorBottomSheetCloseButtonClicked) },
                            buttonClick = { eventStream.notify(CancelTaskEvent.ErrorBottomSheetButtonClicked(it)) }
                        )
                    }
                }
            },
            sheetState = this,
            sheetBackgroundColor = MaterialTheme.colors.limeLightBG,
            sheetShape = state.modalBottomSheetViewModel?.shape ?: RectangleShape,
            content = {
                CancelTaskViewContent(
                    state = state,
                    eventStream = eventStream,
                    context = context
                )()
            }
        )
    }
    // The loading dialog sits outside the sheet layout, so it is shown in addition to the screen
    // rather than replacing it.
    if (state.isLoading) {
        LoadingDialog(isLightTheme = theme.isLightTheme())
    }
}

@Preview
@Composable
fun CancelTaskViewPreview() {
    // Builds the view with the light theme, a fixed initial state and a new EventStream.
    CancelTaskView(
        theme = ThemeType.LIGHT,
        stateStream = StateStream(CancelTaskViewModelState(true)),
        eventStream = EventStream(),
    )
}
