/*
 * Wraps the bottom sheet content in LimeTheme(false) and passes every argument through unchanged
 * to FieldTaskBottomSheetContent.
 */
package com.dortaro.supply.core.coreflow

import android.content.Context

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable

import com.dortaro.supply.foundation.amplitude.setup.TaskBottomSheetEventsManager
import com.dortaro.supply.foundation.camera.CameraControllerImpl
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.theme.LimeTheme

import kotlinx.coroutines.CoroutineScope

/**
 * The opt-in is needed because ModalBottomSheetState, a parameter type here, is marked
 * experimental in Compose Material.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun FieldTaskThemeContent(
    state: CoreFlowState,
    bottomSheetScope: CoroutineScope,
    taskBottomSheetEventsManager: TaskBottomSheetEventsManager,
    bottomSheetState: ModalBottomSheetState,
    context: Context,
    eventStream: EventStream<CoreFlowEvent>,
    cameraController: CameraControllerImpl
) {
    // The whole sheet is themed with false. The controls inside ConstraintLayoutContent are
    // wrapped again in LimeTheme(true), which overrides this theme for them.
    LimeTheme(false) {
        // The sheet scope, sheet state and events manager are forwarded together so the expand and
        // hide actions inside can act on the same sheet.
        FieldTaskBottomSheetContent(
            state = state,
            bottomSheetScope = bottomSheetScope,
            taskBottomSheetEventsManager = taskBottomSheetEventsManager,
            bottomSheetState = bottomSheetState,
            context = context,
            eventStream = eventStream,
            cameraController = cameraController
        )
    }
}
