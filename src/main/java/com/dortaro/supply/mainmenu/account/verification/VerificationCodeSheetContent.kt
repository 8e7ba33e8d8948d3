/*
 * Returns composable sheet content that shows an error bottom sheet only while the state holds a
 * view model for one. The sheet's close and button clicks become VerificationCodeEvent
 * notifications on the stream.
 */
package com.dortaro.supply.mainmenu.account.verification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheet

@Composable
internal fun VerificationCodeSheetContent(
  state: VerificationCodeState,
  eventStream: EventStream<VerificationCodeEvent>,
): @Composable (ColumnScope.() -> Unit) = content@{
  // When there is no error, only this transparent Box remains, with a 1 dp minimum height.
  Box(modifier = Modifier.defaultMinSize(minHeight = 1.dp).background(Color.Transparent)) {
    // Reading the property into a local lets the null check below smart-cast it.
    val errorBottomSheetViewModel = state.errorBottomSheetViewModel
    if (errorBottomSheetViewModel != null) {
      Box(Modifier.defaultMinSize(minHeight = 1.dp).background(Color.Transparent)) {
        // Any action the sheet reports is passed through inside ErrorBottomSheetButtonClicked.
        GenericBottomSheet(
          viewModel = errorBottomSheetViewModel,
          closeButtonClicked = { eventStream.notify(VerificationCodeEvent.ErrorBottomSheetCloseButtonClicked) },
          buttonClick = { action -> eventStream.notify(VerificationCodeEvent.ErrorBottomSheetButtonClicked(action)) },
        )
      }
    }
  }
}
