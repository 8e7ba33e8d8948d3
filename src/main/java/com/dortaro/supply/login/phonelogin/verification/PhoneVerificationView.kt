/*
 * Renders the phone verification screen inside a modal bottom sheet layout, themed light or dark
 * from the given ThemeType. State arrives through stateStream and is collected as Compose state,
 * so each emission recomposes the screen. User actions leave as PhoneVerificationEvent values
 * through eventStream. Keyboard requests, sheet visibility (via ModalBottomSheetHandler) and the
 * sheet's model and shape are all read from that same state object. The main body is handed to
 * PhoneVerificationContent.
 */
package com.dortaro.supply.login.phonelogin.verification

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
import androidx.compose.ui.ExperimentalComposeUiApi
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
 * Stateless apart from remembered UI state: what is displayed comes from stateStream, and user
 * actions are reported back as events instead of being handled here.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun PhoneVerificationView(
    theme: ThemeType,
    eventStream: EventStream<PhoneVerificationEvent>,
    stateStream: StateStream<PhoneVerificationViewModelState>
) {
    LimeTheme(isLightTheme(theme)) {
        val context = LocalContext.current
        val keyboardController = LocalSoftwareKeyboardController.current
        // collectAsState is called without an initial value, which Compose accepts only for a
        // StateFlow, so observe() has to return one.
        val viewModelState by stateStream.observe().collectAsState()
        // The sheet starts Hidden; remembering it keeps the state that ModalBottomSheetHandler
        // changes from being reset on every recomposition.
        val modalState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

        // Handle keyboard state
        viewModelState.hideKeyboard?.maybeConsume { keyboardController?.hide() }
        // The hide request is checked before the show request, so if both run in one composition
        // the show call comes last; a null keyboard controller turns either call into a no-op.
        viewModelState.showKeyboard?.maybeConsume { keyboardController?.show() }

        // Handle bottom sheet state
        ModalBottomSheetHandler(
            bottomSheetViewModelState = viewModelState,
            modalBottomSheetState = modalState
        )

        // Phone Verification layout
        ModalBottomSheetLayout(
            sheetContent = {
                Box(
                    modifier = Modifier
                        .defaultMinSize(minHeight = 1.dp)
                        .background(color = Color.Transparent),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The safe cast gives null for any other model type, leaving the sheet as an
                    // empty 1dp box.
                    val genericBottomSheetModel = viewModelState.modalBottomSheetViewModel as? GenericBottomSheetViewModel

                    if (genericBottomSheetModel != null) {
                        // The close button and the sheet's action buttons are reported as separate
                        // events; an action's event is wrapped, not interpreted here.
                        GenericBottomSheet(
                            viewModel = genericBottomSheetModel,
                            closeButtonClicked = {
                                eventStream.notify(PhoneVerificationEvent.ErrorBottomSheetCloseButtonClicked)
                            },
                            buttonClick = { event ->
                                eventStream.notify(PhoneVerificationEvent.ErrorBottomSheetButtonClicked(event))
                            }
                        )
                    }
                }
            },
            sheetState = modalState,
            sheetShape = viewModelState.modalBottomSheetViewModel?.shape ?: RectangleShape,
            sheetBackgroundColor = MaterialTheme.colors.limeLightBG,
            content = {
                PhoneVerificationContent(
                    context,
                    viewModelState,
                    theme,
                    eventStream,
                    keyboardController
                )
            }
        )
    }
}
