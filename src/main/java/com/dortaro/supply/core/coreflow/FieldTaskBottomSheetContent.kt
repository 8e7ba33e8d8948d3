/*
 * Hosts the core flow screen in a full-size ConstraintLayout and drives the modal bottom sheet
 * from one-shot state signals. On each recomposition it offers showBottomSheet and
 * dismissBottomSheet to expand and hide actions bound to the sheet state, the coroutine scope and
 * the events manager, then lays out ConstraintLayoutContent on a limePrimaryTextLight background.
 */
package com.dortaro.supply.core.coreflow

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout

import com.dortaro.supply.foundation.amplitude.setup.TaskBottomSheetEventsManager
import com.dortaro.supply.foundation.camera.CameraControllerImpl
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.color.limePrimaryTextLight

import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun FieldTaskBottomSheetContent(
    state: CoreFlowState,
    bottomSheetScope: CoroutineScope,
    taskBottomSheetEventsManager: TaskBottomSheetEventsManager,
    bottomSheetState: ModalBottomSheetState,
    context: Context,
    eventStream: EventStream<CoreFlowEvent>,
    cameraController: CameraControllerImpl,
) {
    // maybeConsume runs on every recomposition; a null signal skips its action, and show is
    // checked before dismiss, so if both are set in one pass the hide action is handed over
    // second.
    state.showBottomSheet?.maybeConsume(
        ExpandBottomSheetAction(bottomSheetScope, taskBottomSheetEventsManager, bottomSheetState)
    )
    state.dismissBottomSheet?.maybeConsume(
        HideBottomSheetAction(bottomSheetScope, taskBottomSheetEventsManager, bottomSheetState)
    )
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(color = limePrimaryTextLight),
        content = {
            ConstraintLayoutContent(
                state = state,
                context = context,
                eventStream = eventStream,
                cameraController = cameraController
            )
        }
    )
}
