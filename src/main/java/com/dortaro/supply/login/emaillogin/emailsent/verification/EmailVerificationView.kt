/*
 * Renders the email verification screen inside a modal bottom sheet layout, themed light or dark
 * by LimeTheme from the given theme. State is collected from the StateStream, and each
 * recomposition passes it to ModalBottomSheetHandler together with the sheet state, to the sheet
 * content and to the screen content beneath it. User actions from the sheet and the content leave
 * only as events on the EventStream, so the view decides what to draw but handles no actions
 * itself.
 */
package com.dortaro.supply.login.emaillogin.emailsent.verification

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
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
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
internal fun EmailVerificationView(
    eventStream: EventStream<EmailVerificationEvent>,
    stateStream: StateStream<EmailVerificationState>,
    theme: ThemeType
) {
    LimeTheme(theme.isLightTheme()) {
        val context = LocalContext.current
        val keyboardController = LocalSoftwareKeyboardController.current
        // collectAsState subscribes to the stream and recomposes on each emission, and reading
        // .value once gives the whole block a single consistent state.
        val state = stateStream.observe().collectAsState().value
        // remember keeps the same sheet state across recompositions, and starting Hidden means the
        // sheet is not shown on first display.
        val modalBottomSheetState =
            rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Hidden
            )
        // Gets both the current state and the sheet state, so what the sheet shows can follow the
        // state's bottom sheet model.
        ModalBottomSheetHandler(
            bottomSheetViewModelState = state,
            modalBottomSheetState = modalBottomSheetState
        )
        // MaterialTheme.colors is a composition local, so it is read here inside LimeTheme and
        // passed on as a plain colour.
        val backgroundColor = MaterialTheme.colors.limeLightBG
        // The 1.dp minimum keeps the sheet content from having zero height when no model is drawn.
        // Its shape falls back to RectangleShape when the state holds no model.
        ModalBottomSheetLayout(
            sheetContent = {
                Box(
                    modifier =
                        Modifier
                            .defaultMinSize(minHeight = 1.dp)
                            .background(Color.Transparent),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Only a GenericBottomSheetViewModel is drawn. A model of any other type, or
                    // null, leaves the box empty.
                    val bottomSheetViewModel =
                        state.modalBottomSheetViewModel as? GenericBottomSheetViewModel
                    // The close button and the sheet's button send separate events, and the button
                    // event carries the value the sheet passes to buttonClick.
                    bottomSheetViewModel?.let { bottomSheetModel ->
                        GenericBottomSheet(
                            viewModel = bottomSheetModel,
                            closeButtonClicked = {
                                eventStream.notify(EmailVerificationEvent.ErrorBottomSheetCloseButtonClicked)
                            },
                            buttonClick = {
                                eventStream.notify(EmailVerificationEvent.ErrorBottomSheetButtonClicked(it))
                            }
                        )
                    }
                }
            },
            sheetState = modalBottomSheetState,
            sheetShape = state.modalBottomSheetViewModel?.shape ?: RectangleShape,
            sheetBackgroundColor = backgroundColor
        ) {
            // The screen body is drawn under the sheet, which covers it while shown, and gets the
            // same state and event stream.
            EmailVerificationContent(
                context,
                state,
                theme,
                keyboardController,
                eventStream
            )
        }
    }
}
