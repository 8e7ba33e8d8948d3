/*
 * Draws the field task screen inside a modal bottom sheet layout, with the sheet's shape and
 * content taken from the current CoreFlowState. State is collected from stateStream, so each new
 * emission recomposes the view. User actions on the sheet go back as CoreFlowEvents through
 * eventStream. The sheet state and a coroutine scope are handed to FieldTaskThemeContent, which
 * draws the screen beneath the sheet.
 */
package com.dortaro.supply.core.coreflow

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.dortaro.supply.foundation.amplitude.setup.TaskBottomSheetEventsManager
import com.dortaro.supply.foundation.camera.CameraControllerImpl
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheet
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheetViewModel
import com.dortaro.suppply.ui.components.listbottomsheet.ListBottomSheetLayout
import com.dortaro.suppply.ui.components.listbottomsheet.ListBottomSheetViewModel
import com.dortaro.suppply.ui.theme.LimeTheme

@Composable fun FieldTaskView(
  cameraController: CameraControllerImpl,
  stateStream: StateStream<CoreFlowState>,
  eventStream: EventStream<CoreFlowEvent>,
  taskBottomSheetEventsManager: TaskBottomSheetEventsManager,
  coreFlowBlockerConnector: CoreFlowBlockerConnector,
) {
  val context = LocalContext.current

  // The value is read on each recomposition, so a state change redraws both the sheet and the
  // content.
  val currentUIState: CoreFlowState = stateStream.observe()
    .collectAsState()
    .value

  LimeTheme(false) {
    // The scope is tied to this composition and is cancelled when it leaves.
    val coroutineScope = rememberCoroutineScope()

    // The callback always returns true, so no change is vetoed. A move to Hidden first sends the
    // same event as the list sheet's close button.
    val sheetState = rememberModalBottomSheetState(
      initialValue = ModalBottomSheetValue.Hidden,
      confirmValueChange = { sheetValue ->
        if (sheetValue == ModalBottomSheetValue.Hidden) {
          eventStream.notify(CoreFlowEvent.BottomSheetCloseButtonClicked)
        }
        true
      }
    )

    val bgColor = MaterialTheme.colors.limeLightBG

    val bottomSheetViewModel = currentUIState.bottomSheetViewModel

    // With no view model, or one with no shape, the sheet gets rounded top corners of space_3x and
    // square bottom corners.
    val shape = bottomSheetViewModel?.shape
        ?: RoundedCornerShape(space_3x, space_3x, space_0x, space_0x)

    // The 1dp minimum height keeps the sheet content non-empty. It matters when the view model is
    // neither generic nor list type and there is no blocker content. A generic sheet's close
    // reports its view model id, while the list sheet sends the plain close event.
    ModalBottomSheetLayout(
      sheetContent = {

        Box(
          modifier = Modifier
              .defaultMinSize(minHeight = 1.dp)
              .background(Color.Transparent),
          contentAlignment = Alignment.TopStart
        ) {
          (currentUIState.bottomSheetViewModel as? GenericBottomSheetViewModel)?.let { viewModel ->
            GenericBottomSheet(viewModel = viewModel,
              closeButtonClicked = { eventStream.notify(CoreFlowEvent.GenericBottomSheetCloseButtonClicked(viewModel.id)) },
              buttonClick = { eventStream.notify(CoreFlowEvent.GenericBottomSheetButtonClicked(it)) })
          }

          (currentUIState.bottomSheetViewModel as? ListBottomSheetViewModel)?.let { viewModel ->
            ListBottomSheetLayout(
              viewModel = viewModel,
              closeButtonClicked = { eventStream.notify(CoreFlowEvent.BottomSheetCloseButtonClicked) },
              onItemClicked = { eventStream.notify(CoreFlowEvent.BottomSheetItemClicked(it)) })
          }

          // The blocker content is drawn last in the Box, so it sits above any sheet drawn before
          // it. It is invoked only when non-null.
          coreFlowBlockerConnector.content?.let { it() }
        }
      },
      sheetState = sheetState,
      sheetShape = shape,
      sheetBackgroundColor = bgColor,
    ) {
      // The content gets the same sheetState that governs the sheet, so both see one shared sheet
      // state.
      FieldTaskThemeContent(
        state = currentUIState,
        bottomSheetScope = coroutineScope,
        taskBottomSheetEventsManager = taskBottomSheetEventsManager,
        bottomSheetState = sheetState,
        context = context,
        eventStream = eventStream,
        cameraController = cameraController
      )
    }
  }
}
