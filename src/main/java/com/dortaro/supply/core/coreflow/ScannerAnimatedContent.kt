/*
 * Shows the QR code scanner screen as the content of an animated visibility block, with its edges
 * tied to the parent's. Title, description, task cards and flags come from the core flow state.
 * Each callback turns a scanner result into a core flow event: a read code, a screenshot, or
 * camera readiness.
 */
package com.dortaro.supply.core.coreflow

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.dortaro.supply.foundation.camera.CameraControllerImpl
import com.dortaro.supply.foundation.camera.QrCodeScannerScreen
import com.dortaro.supply.foundation.platform.rib.EventStream

internal class ScannerAnimatedContent(
  private val constraintLayoutScope: ConstraintLayoutScope,
  private val scannerScreen: ConstrainedLayoutReference,
  private val state: CoreFlowState,
  private val taskCardViews: @Composable () -> Unit,
  private val cameraController: CameraControllerImpl,
  private val eventStream: EventStream<CoreFlowEvent>
) {

  @Composable
  fun AnimatedVisibilityScope.invoke() {
    // The scanner reference reuses the shared parent-edge constraint block.
    val qrCodeScannerPortraitModifier = with(constraintLayoutScope) {
      Modifier.constrainAs(scannerScreen) {
        ConstrainToParent.
        invoke(this)
      }
    }

    val title = state.scannerTitle
    val description = state.scannerDescription
    // This is negated, so reaching deploy capacity turns scanning off.
    val scanningEnabled = !state.reachedDeployCapacity
    // The screen counts as having active jobs only when at least one task card exists.
    val hasActiveJobs = state.taskCards.isNotEmpty()

    QrCodeScannerScreen(
      qrCodeScannerPortraitModifier,
      title,
      description,
      taskCardViews,
      hasActiveJobs,
      cameraController,
      scanningEnabled,
      {
        eventStream.notify(
          CoreFlowEvent.QrCodeRead(
            it
          )
        )
      },
      {
        eventStream.notify(
          CoreFlowEvent.QrCodeScreenshotTaken(it)
        )
      },
      {
        eventStream.notify(
          CoreFlowEvent.CameraReady
        )
      }
    )
  }
}
