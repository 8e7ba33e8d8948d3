/*
 * Renders the battery audit bottom sheet body and drives the sheet's visibility from state. On
 * each composition it checks the show and dismiss signals in BatteryAuditState. For each signal
 * that is present, it launches a coroutine that logs an analytics event and then animates the
 * sheet. It then lays out the full-screen container whose content ConstraintLayoutContent
 * supplies.
 */
package com.dortaro.supply.batteryaudit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout

import com.dortaro.supply.foundation.amplitude.setup.TaskBottomSheetEventsManager
import com.dortaro.supply.foundation.camera.CameraControllerImpl
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.color.limePrimaryTextLight

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BottomSheetContent(
    private val state: BatteryAuditState,
    private val bottomSheetScope: CoroutineScope,
    private val taskBottomSheetEventsManager: TaskBottomSheetEventsManager,
    private val bottomSheetState: ModalBottomSheetState,
    private val eventStream: EventStream<BatteryAuditEvent>,
    private val cameraController: CameraControllerImpl,
) {

    @Composable
    fun invoke() {
        // These local vars point to the same constructor values the dismiss branch uses, so both
        // branches act on one scope, one logger and one sheet state.
        var localState = state
        var localBottomSheetScope = bottomSheetScope
        var localtaskBottomSheetEventsManager = taskBottomSheetEventsManager
        var localbottomSheetState = bottomSheetState
        localState.showBottomSheet?.maybeConsume {
            // show() and hide() on ModalBottomSheetState suspend while animating, so each must run
            // in bottomSheetScope; the log call runs first, before the animation starts.
            localBottomSheetScope.launch {
                localtaskBottomSheetEventsManager.logTaskBottomSheetImpression()
                localbottomSheetState.show()
            }
        }
        state.dismissBottomSheet?.maybeConsume {
            bottomSheetScope.launch {
                taskBottomSheetEventsManager.logTaskBottomSheetDismiss()
                bottomSheetState.hide()
            }
        }
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(color = limePrimaryTextLight)
        ) {
            ConstraintLayoutContent(
                scope = this,
                stateInlined = state,
                eventStreamInlined = eventStream,
                cameraController = cameraController
            ).invoke()
        }
    }
}
