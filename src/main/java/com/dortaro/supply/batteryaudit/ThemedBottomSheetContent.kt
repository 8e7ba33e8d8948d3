/*
 * Wraps BottomSheetContent in LimeTheme with false and passes every dependency through unchanged,
 * so the sheet and the layout inside it are composed under that theme.
 */
package com.dortaro.supply.batteryaudit

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable

import com.dortaro.supply.foundation.amplitude.setup.TaskBottomSheetEventsManager
import com.dortaro.supply.foundation.camera.CameraControllerImpl
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.theme.LimeTheme

import kotlinx.coroutines.CoroutineScope

internal class ThemedBottomSheetContent(
    private val state: BatteryAuditState,
    private val bottomSheetScope: CoroutineScope,
    private val taskBottomSheetEventsManager: TaskBottomSheetEventsManager,
    private val bottomSheetState: ModalBottomSheetState,
    private val eventStream: EventStream<BatteryAuditEvent>,
    private val cameraController: CameraControllerImpl,
) {

    @Composable
    fun invoke() {
        // The buttons deeper in the tree are wrapped again in LimeTheme(true), nested inside this
        // call; BottomSheetContent holds only the values passed in, so building a new instance on
        // each composition loses nothing.
        LimeTheme(false) {
            BottomSheetContent(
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
