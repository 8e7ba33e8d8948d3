/*
 * Shows the dropoff photo screen and starts the camera once camera permission is held. initCamera
 * checks or requests the CAMERA permission, then launches startCamera in the presenter's coroutine
 * scope. startCamera reads the saved torch preference, sends the camera start sequence to the
 * controller, and stores that preference as enableFlash in the state stream.
 */
package com.dortaro.supply.core.coreflow.dropoffphoto

import android.Manifest
import androidx.compose.runtime.Composable
import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.camera.CameraControllerImpl
import com.dortaro.supply.foundation.camera.CameraEvent
import com.dortaro.supply.foundation.platform.PermissionManager
import com.dortaro.supply.foundation.platform.hasPermission
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity
import com.uber.rib.core.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class DropoffPhotoPresenter(
  private val supplyOneDataStoreController: SupplyOneDataStoreController,
  private val stateStream: StateStream<DropoffPhotoState>,
  private val eventStream: EventStream<DropoffPhotoEvent>,
  private val cameraController: CameraControllerImpl,
  private val activity: RibActivity,
  private val permissionManager: PermissionManager,
) : ComposePresenter() {
  override val composable: @Composable () -> Unit = @Composable {
    DropoffPhotoView(
      cameraController,
      stateStream,
      eventStream,
      supplyOneDataStoreController.theme()
    )
  }

  fun initCamera() {
    if (!activity.hasPermission(Manifest.permission.CAMERA)) {
      // If permission is denied, the camera is not started and the state is not changed.
      permissionManager.requestPermission(Manifest.permission.CAMERA) { granted ->
        if (granted) {
          coroutineScope.launch {
            startCamera()
          }
        }
      }
    } else {
      coroutineScope.launch {
        startCamera()
      }
    }
  }

  private suspend fun startCamera(): Unit = withContext(Dispatchers.IO) {
    // first() takes one emission and stops collecting, so only the current preference is read.
    val enableTorch = supplyOneDataStoreController.getEnableScannerTorch(false).first()
    // Switches to Main for the controller calls, where one torch value sets both the torch and the
    // shutter flash light.
    withContext(Dispatchers.Main) {
      cameraController.sendCameraEvent(CameraEvent.StartCamera)
      cameraController.sendCameraEvent(CameraEvent.StartCaptureMode)
      // Float.MIN_VALUE is the smallest positive Float, not a negative number.
      cameraController.sendCameraEvent(CameraEvent.ZoomLevel(Float.MIN_VALUE))
      cameraController.sendCameraEvent(CameraEvent.ToggleTorch(enableTorch))
      cameraController.sendCameraEvent(CameraEvent.EnableShutterFlashLight(enableTorch))
    }
    // Runs on IO after the camera events, so enableFlash changes only once they have been sent.
    stateStream.applyState { it.copy(enableFlash = enableTorch) }
  }
}
