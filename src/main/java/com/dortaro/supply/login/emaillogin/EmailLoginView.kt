/*
 * Renders the email login screen inside a modal bottom sheet layout, with every part themed from
 * the given ThemeType. EmailLoginState is collected from the state stream, so each new state
 * recomposes the view. That state and the sheet state, which starts hidden, are passed to
 * ModalBottomSheetHandler. The sheet body shows a GenericBottomSheet only when the state's sheet
 * model is a GenericBottomSheetViewModel, and that sheet's close and button clicks go back out on
 * the event stream as EmailLoginEvent values. The main content is EmailLoginScreenContent, which
 * receives the context, the state, the theme, the keyboard controller and the event stream.
 */
package com.dortaro.supply.login.emaillogin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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

/**
 * The opt-in is needed for the experimental Material APIs ModalBottomSheetLayout and
 * rememberModalBottomSheetState.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun EmailLoginView(
    eventStream: EventStream<EmailLoginEvent>,
    stateStream: StateStream<EmailLoginState>,
    theme: ThemeType,
) {

    // Everything below is themed from the same ThemeType, which is also passed down to
    // EmailLoginScreenContent.
    LimeTheme(isLightTheme(theme)) {
        val context = LocalContext.current
        val keyboardController = LocalSoftwareKeyboardController.current
        // collectAsState turns the observed stream into Compose state, so every emitted
        // EmailLoginState triggers recomposition.
        val emailLoginState by stateStream.observe().collectAsState()
        // The sheet state is remembered across recompositions, so its shown or hidden position is
        // not reset when a new login state arrives.
        val state = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
        )
        // This runs on every recomposition with the latest login state and the shared sheet state.
        ModalBottomSheetHandler(emailLoginState, state)

        // The sheet box keeps a 1.dp minimum height, so the sheet content has a nonzero size even
        // when no GenericBottomSheetViewModel is present. The sheet shape falls back to
        // RectangleShape when the state has no sheet model.
        ModalBottomSheetLayout(
            sheetContent = {
                Box(
                    modifier = Modifier
                        .defaultMinSize(
                            minHeight = 1.dp,
                        )
                        .background(Color.Transparent),
                    contentAlignment = Alignment.TopStart,
                ) {
                    (emailLoginState.modalBottomSheetViewModel as? GenericBottomSheetViewModel)?.let {  model ->
                        GenericBottomSheet(
                            viewModel = model,
                            closeButtonClicked = {
                                eventStream.notify(EmailLoginEvent.ErrorBottomSheetCloseButtonClicked)
                            },
                            buttonClick = { buttonId -> eventStream.notify(EmailLoginEvent.ErrorBottomSheetButtonClicked(buttonId)) },
                        )
                    }
                }
            },
            sheetState = state,
            sheetShape = emailLoginState.modalBottomSheetViewModel?.shape ?: RectangleShape,
            sheetBackgroundColor = MaterialTheme.colors.limeLightBG,
            content = {
                EmailLoginScreenContent(
                    context = context,
                    state = emailLoginState,
                    type = theme,
                    controller = keyboardController,
                    stream = eventStream,
                )
            },
        )

    }
}
