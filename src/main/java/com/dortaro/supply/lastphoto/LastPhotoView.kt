/*
 * Draws the last-photo screen inside LimeTheme, with the main content wrapped in a modal bottom
 * sheet layout. State comes in through stateStream, and user actions go out as LastPhotoEvent
 * values on eventStream. The sheet's content and shape both come from
 * state.modalBottomSheetViewModel. The screen body is drawn by LastPhotoViewContent.
 */
package com.dortaro.supply.lastphoto

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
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

@Composable
fun LastPhotoView(
    theme: ThemeType,
    stateStream: StateStream<LastPhotoState>,
    eventStream: EventStream<LastPhotoEvent>
) {
    LimeTheme(isLightTheme(theme)) {
        val context = LocalContext.current
        // collectAsState() without an initial value requires observe() to return a StateFlow.
        // Reading value here recomposes this whole themed block on every new state.
        val state = stateStream.observe().collectAsState().value

        // The sheet starts hidden, and its state is remembered across recompositions.
        val sheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden
        )

        // Runs on each recomposition with the latest state and the sheet state, which it can
        // drive.
        ModalBottomSheetHandler(
            bottomSheetViewModelState = state,
            modalBottomSheetState = sheetState
        )

        val limeLightBG = MaterialTheme.colors.limeLightBG

        // With no sheet model the shape falls back to RectangleShape.
        val shape = state.modalBottomSheetViewModel?.shape ?: RectangleShape

        // The sheet box is kept at least 1.dp tall with a transparent background, so it still has
        // a size when nothing is rendered inside it.
        ModalBottomSheetLayout(
            sheetContent = {
                Box(modifier = Modifier
                    .defaultMinSize(minHeight = 1.dp)
                    .background(Color.Transparent)
                ) {
                    val viewModel = state.modalBottomSheetViewModel
                    // Only GenericBottomSheetViewModel is rendered. A null model or any other type
                    // leaves the sheet box empty.
                    if (viewModel is GenericBottomSheetViewModel) {
                        // The close button and the action button map to separate events. The
                        // action button's argument is forwarded unchanged inside
                        // ErrorBottomSheetButtonClicked.
                        GenericBottomSheet(
                            viewModel = viewModel,
                            closeButtonClicked = {
                                eventStream.notify(LastPhotoEvent.ErrorBottomSheetCloseButtonClicked)
                            },
                            buttonClick = {
                                eventStream.notify(
                                    LastPhotoEvent.ErrorBottomSheetButtonClicked(
                                        it
                                    )
                                )
                            }
                        )
                    }
                }
            },
            sheetState = sheetState,
            sheetShape = shape,
            sheetBackgroundColor = limeLightBG
        ) {

            // A new LastPhotoViewContent is built from the current state on each recomposition,
            // then invoked as the sheet layout's main content.
            LastPhotoViewContent(state, context, eventStream)()
        }
    }
}
