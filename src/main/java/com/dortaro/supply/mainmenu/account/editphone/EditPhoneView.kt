/*
 * Renders the edit-phone screen from a state stream inside the lime theme, with a modal bottom
 * sheet over the main content. Each new state reaches both the sheet and EditPhoneViewContent.
 * User actions in either sheet go back as EditPhoneEvent values on eventStream. Which sheet is
 * drawn depends on the runtime type of the state's modalBottomSheetViewModel.
 */
package com.dortaro.supply.mainmenu.account.editphone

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
import com.dortaro.suppply.ui.widget.phonenumberinput.bottomsheet.PhoneNumberCountrySelectionBottomSheetView
import com.dortaro.suppply.ui.widget.phonenumberinput.bottomsheet.PhoneNumberCountrySelectionBottomSheetViewModel

@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun EditPhoneView(
  eventStream: EventStream<EditPhoneEvent>,
  stateStream: StateStream<EditPhoneViewModelState>,
  theme: ThemeType
) {
  LimeTheme(isLightTheme = theme.isLightTheme()) {
    // The sheet starts hidden, and this one instance is shared by ModalBottomSheetHandler and
    // ModalBottomSheetLayout, so both act on the same sheet.
    val sheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)

    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Reading the collected value here means every new state recomposes this whole block,
    // including the sheet and the content.
    val state = stateStream.observe().collectAsState().value
    ModalBottomSheetHandler(bottomSheetViewModelState = state, modalBottomSheetState = sheetState)

    val containerBackgroundColor = MaterialTheme.colors.limeLightBG
    // This is null when no sheet model is set, and the layout then falls back to RectangleShape
    // for the sheet shape.
    val modalBottomSheetViewModel = state.modalBottomSheetViewModel

    // The 1 dp minimum height gives the sheet content a height even when neither branch below
    // draws anything.
    ModalBottomSheetLayout(sheetContent = {
      Box(
        modifier = Modifier
          .defaultMinSize(minHeight = 1.dp)
          .background(Color.Transparent),
        contentAlignment = Alignment.TopStart
      ) {
        // The type argument is erased at runtime, so this cast succeeds for any
        // GenericBottomSheetViewModel. For other models it yields null and the block is skipped.
        state.modalBottomSheetViewModel
          ?.let { it as? GenericBottomSheetViewModel<Unit> }
          ?.let {
            GenericBottomSheet(
              viewModel = it,
              closeButtonClicked = { eventStream.notify(EditPhoneEvent.ErrorBottomSheetCloseButtonClicked) },
              buttonClick = { eventStream.notify(EditPhoneEvent.ErrorBottomSheetButtonClicked(it)) }
            )
          }

        // A country chosen in this sheet is forwarded as CountrySelected, carrying whatever value
        // the sheet view passes to its callback.
        if (state.modalBottomSheetViewModel is PhoneNumberCountrySelectionBottomSheetViewModel) {
          PhoneNumberCountrySelectionBottomSheetView { eventStream.notify(EditPhoneEvent.CountrySelected(it)) }
        }
      }
    }, sheetState = sheetState, sheetShape = modalBottomSheetViewModel?.shape ?: RectangleShape,
      sheetBackgroundColor = containerBackgroundColor,
      content = {
        EditPhoneViewContent(state, keyboardController, theme, context, eventStream)
      }
    )
  }
}
