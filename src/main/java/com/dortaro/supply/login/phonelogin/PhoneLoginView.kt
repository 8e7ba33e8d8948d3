/*
 * Draws the phone login screen, wrapped in a modal bottom sheet, as a function of the latest
 * PhoneLoginViewModelState. User actions never change state here; each one becomes a
 * PhoneLoginEvent sent through eventStream.notify. The state's modalBottomSheetViewModel controls
 * two things: the sheet's shape, and which sheet content is drawn, either a generic error-style
 * sheet or a country picker. The sheet's visibility is passed to ModalBottomSheetHandler together
 * with the current state. The screen body itself is drawn by PhoneLoginViewContent.
 */
package com.dortaro.supply.login.phonelogin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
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
import com.dortaro.suppply.ui.widget.phonenumberinput.CountryInfo
import com.dortaro.suppply.ui.widget.phonenumberinput.bottomsheet.PhoneNumberCountrySelectionBottomSheetView
import com.dortaro.suppply.ui.widget.phonenumberinput.bottomsheet.PhoneNumberCountrySelectionBottomSheetViewModel

@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun PhoneLoginView(
    eventStream: EventStream<PhoneLoginEvent>,
    stateStream: StateStream<PhoneLoginViewModelState>,
    theme: ThemeType,
) {
    // Everything below is composed inside LimeTheme, so the MaterialTheme colors read further down
    // come from this theme, in its light or dark variant as chosen by theme.
    LimeTheme(isLightTheme(theme)) {
        // The sheet state is remembered across recompositions and starts Hidden, so the sheet is
        // closed until the handler below acts on it.
        val sheetState: ModalBottomSheetState =
            rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        val currentContext = LocalContext.current
        val keyboardController = LocalSoftwareKeyboardController.current
        // No initial value is given, so observe() must supply a StateFlow; its current value is
        // used on the first composition, and each new emission recomposes this block.
        val state: PhoneLoginViewModelState = stateStream.observe().collectAsState().value

        ModalBottomSheetHandler(
            bottomSheetViewModelState = state,
            modalBottomSheetState = sheetState
        )

        val limeLightBG = MaterialTheme.colors.limeLightBG
        // When no sheet view model is set, the null falls back to RectangleShape.
        val shapeDef = state.modalBottomSheetViewModel?.shape ?: RectangleShape

        // The sheet content is a Box with a minimum height of 1dp, so the sheet is never empty,
        // even when neither branch below draws anything.
        ModalBottomSheetLayout(
            sheetState = sheetState,
            sheetShape = shapeDef,
            sheetContent = {
                Box(
                    modifier = Modifier
                        .defaultMinSize(minHeight = 1.dp)
                        .background(Color.Transparent)
                ) {
                    // The two checks are separate ifs, not an else chain. If the model matches
                    // neither type, only the empty box is shown.
                    if (state.modalBottomSheetViewModel is GenericBottomSheetViewModel<*>) {
                        // The is-check only tests the raw type, so this cast sets the type
                        // argument to Unit to satisfy GenericBottomSheet.
                        val vm = state.modalBottomSheetViewModel as GenericBottomSheetViewModel<Unit>
                        // The close button sends ErrorBottomSheetCloseButtonClicked. Other buttons
                        // send ErrorBottomSheetButtonClicked with their key, which may be null.
                        GenericBottomSheet(
                            viewModel = vm,
                            closeButtonClicked = {
                                eventStream.notify(
                                    PhoneLoginEvent.ErrorBottomSheetCloseButtonClicked
                                )
                            },
                            buttonClick = { buttonKey: String? ->
                                eventStream.notify(
                                    PhoneLoginEvent.ErrorBottomSheetButtonClicked(buttonKey)
                                )
                            },
                        )
                    }
                    if (state.modalBottomSheetViewModel is PhoneNumberCountrySelectionBottomSheetViewModel) {
                        // The picker receives nothing from the view model; its only output is a
                        // CountrySelected event carrying the chosen CountryInfo.
                        PhoneNumberCountrySelectionBottomSheetView(
                            onCountrySelected = { countryInfo: CountryInfo ->
                                eventStream.notify(
                                    PhoneLoginEvent.CountrySelected(
                                        countryInfo
                                    )
                                )
                            }
                        )
                    }
                }
            },
            sheetBackgroundColor = limeLightBG
        ) {
            // The main screen content gets the same state and event stream, plus the keyboard
            // controller and the context read at the top of this block.
            PhoneLoginViewContent(
                state = state,
                keyboardController = keyboardController,
                theme = theme,
                context = currentContext,
                eventStream = eventStream
            )
        }
    }
}
