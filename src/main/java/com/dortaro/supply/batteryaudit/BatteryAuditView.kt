/*
 * Battery audit screen that collects BatteryAuditState from the state stream and shows it inside a
 * themed modal bottom sheet layout. The sheet body comes from the state's bottom sheet model, and
 * its close and button clicks go back to eventStream as BatteryAuditEvent values.
 * ThemedBottomSheetContent builds the screen behind the sheet and gets the coroutine scope and
 * sheet state it needs to open or close the sheet.
 */
package com.dortaro.supply.batteryaudit

import androidx.compose.animation.core.tween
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.amplitude.setup.TaskBottomSheetEventsManager
import com.dortaro.supply.foundation.camera.CameraControllerImpl
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheet
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheetViewModel
import com.dortaro.suppply.ui.theme.LimeTheme
import com.dortaro.suppply.ui.theme.isLightTheme

import kotlinx.coroutines.launch

/**
 * The opt-in is needed because ModalBottomSheetLayout and its sheet state are experimental
 * Material APIs.
 */
@ExperimentalMaterialApi
@Composable
fun BatteryAuditView(
    cameraController: CameraControllerImpl,
    stateStream: StateStream<BatteryAuditState>,
    eventStream: EventStream<BatteryAuditEvent>,
    taskBottomSheetEventsManager: TaskBottomSheetEventsManager,
    theme: ThemeType
) {

    val context = LocalContext.current

    // Each new emission from the stream triggers recomposition, so state always holds the latest
    // value from the stream.
    val state: BatteryAuditState = stateStream.observe().collectAsState().value

    // isLightTheme selects the light or dark palette, and MaterialTheme.colors.limeLightBG below
    // is read from inside this theme.
    LimeTheme(theme.isLightTheme()) {
        // The scope is tied to this composition and is cancelled when it leaves, so any sheet
        // animation launched in it stops with the screen.
        val bottomSheetScope = rememberCoroutineScope()
        // The sheet starts hidden. Any requested sheet state change, such as a swipe or a scrim
        // tap, is accepted or refused by the result of BatteryAuditBottomSheetStateListener.
        val bottomSheetState = rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden,
            confirmValueChange = BatteryAuditBottomSheetStateListener(eventStream)
        )

        // If bottomSheetViewModel is null or is not a GenericBottomSheetViewModel, the Box stays
        // empty, and its 1.dp minimum keeps the sheet content from having zero height. The cast
        // checks only the class, not the Unit type argument. With no model, the sheet shape falls
        // back to RectangleShape. The close button reports the model's id, and other buttons
        // report their own buttonId.
        ModalBottomSheetLayout(sheetContent = {
            Box(
                modifier = Modifier
                    .defaultMinSize(minHeight = 1.dp)
                    .background(Color.Transparent), contentAlignment = Alignment.TopStart
            ) {

                (state.bottomSheetViewModel as? GenericBottomSheetViewModel<Unit>)?.let { model ->
                    GenericBottomSheet(
                        viewModel = model,
                        closeButtonClicked = {
                            eventStream.notify(BatteryAuditEvent.GenericBottomSheetCloseButtonClicked(model.id))
                        },
                        buttonClick = { buttonId ->
                            eventStream.notify(BatteryAuditEvent.GenericBottomSheetButtonClicked(buttonId))
                        }
                    )
                }
            }
        },
            sheetState = bottomSheetState,
            sheetShape = state.bottomSheetViewModel?.shape ?: RectangleShape,
            sheetBackgroundColor = MaterialTheme.colors.limeLightBG,) {
            // The content shows and hides the sheet on the state's one-shot events, logging each.
            ThemedBottomSheetContent(
                state,
                bottomSheetScope,
                taskBottomSheetEventsManager,
                bottomSheetState,
                eventStream,
                cameraController
            ).invoke()
        }
    }
}
