/*
 * Runs a camera screen that takes one battery audit photo and passes it back. On activation it
 * logs an impression and then collects events from the event stream. Those events toggle the
 * flash, start the camera, fire the shutter, or deliver the captured bytes. The flash flag lives
 * in the state stream and is also saved to the data store. The camera is started only after a
 * CameraReady event, and only once camera permission is held.
 */
package com.dortaro.supply.batteryaudit.batteryaudittakephoto

import android.Manifest
import com.dortaro.suppply.ui.utils.vibratePhone
import com.dortaro.supply.app.network.response.batteryaudit.BatteryAuditResponse
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.BatteryAuditEventsManager
import com.dortaro.supply.foundation.camera.CameraController
import com.dortaro.supply.foundation.camera.CameraEvent
import com.dortaro.supply.foundation.platform.PermissionManager
import com.dortaro.supply.foundation.platform.hasPermission
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.Bundle
import com.uber.rib.core.RibActivity
import com.uber.rib.core.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class BatteryAuditTakePhotoInteractor(
    presenter: BatteryAuditTakePhotoPresenter,
    private val stateStream: StateStream<BatteryAuditTakePhotoState>,
    private val eventStream: EventStream<BatteryAuditTakePhotoEvent>,
    private val activity: RibActivity,
    private val permissionManager: PermissionManager,
    private val cameraController: CameraController,
    private val supplyOneDataStoreController: SupplyOneDataStoreController,
    private val photoTakenListener: PhotoTakenListener,
    private val eventsManager: BatteryAuditEventsManager,
    private val response: BatteryAuditResponse
) : LimeInteractor<BatteryAuditTakePhotoPresenter, BatteryAuditTakePhotoRouter>(presenter) {

    /**
     * Routes a system back press to the same router pop as the back button, and returns true so
     * the press counts as handled.
     */
    override val childListener: ScreenStack.ChildListener = object : ScreenStack.ChildListener {
        override fun onBackPressed(): Boolean {
            router.goBack()
            return true
        }
    }

    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)

        eventsManager.logBatteryAuditPhotoCaptureViewImpression()

        coroutineScope.launch {
            eventStream.observe().onEach { event ->
                when (event) {
                    BatteryAuditTakePhotoEvent.FlashButtonClicked -> {
                        // The new value is derived from the current state. If enableFlash is
                        // false, true is saved, sent to both the shutter flash and the torch, and
                        // copied into the new state. The save runs on the IO dispatcher as a
                        // separate coroutine, so applyState does not wait for it.
                        stateStream.applyState {
                            val toggledFlashEnabled = !it.enableFlash
                            launch(Dispatchers.IO) {
                                supplyOneDataStoreController.saveEnableScannerTorch(toggledFlashEnabled)
                            }
                            cameraController.sendCameraEvent(CameraEvent.EnableShutterFlashLight(toggledFlashEnabled))
                            cameraController.sendCameraEvent(CameraEvent.ToggleTorch(toggledFlashEnabled))
                            it.copy(enableFlash = toggledFlashEnabled)
                        }
                    }
                    BatteryAuditTakePhotoEvent.CameraReady -> {
                        initCamera()
                    }
                    BatteryAuditTakePhotoEvent.BackButtonClicked -> {
                        router.goBack()
                    }
                    BatteryAuditTakePhotoEvent.ShutterClicked -> {
                        activity.vibratePhone(SHUTTER_VIBRATE_TIME)
                        // Launched separately, so the collector goes on to the next event without
                        // waiting for the capture request.
                        coroutineScope.launch {
                            cameraController.sendCameraEvent(CameraEvent.CapturePhoto)
                        }
                    }
                    is BatteryAuditTakePhotoEvent.PhotoTaken -> {
                        // Stops the camera before handing off the bytes, then pops this screen.
                        // The listener gets the same response this interactor was built with,
                        // together with the captured bytes.
                        coroutineScope.launch {
                            cameraController.sendCameraEvent(CameraEvent.StopCamera)
                            eventsManager.logBatteryAuditPhotoCaptureViewPhotoCaptured()
                            photoTakenListener.photoTaken(
                                response = response,
                                byteArray = event.byteArray
                            )
                            router.goBack()
                        }
                    }
                }
            }.launchIn(this)
        }
    }

    /**
     * StartCamera is always sent before StartCaptureMode. If permission is denied, nothing is sent
     * and the camera stays stopped with no further prompt from here.
     */
    private fun initCamera() {
        if (!activity.hasPermission(Manifest.permission.CAMERA)) {
            permissionManager.requestPermission(Manifest.permission.CAMERA) { granted ->
                if (granted) {
                    coroutineScope.launch {
                        cameraController.sendCameraEvent(CameraEvent.StartCamera)
                        cameraController.sendCameraEvent(CameraEvent.StartCaptureMode)
                    }
                }
            }
        } else {
            coroutineScope.launch {
                cameraController.sendCameraEvent(CameraEvent.StartCamera)
                cameraController.sendCameraEvent(CameraEvent.StartCaptureMode)
            }
        }
    }

    companion object {
        private const val SHUTTER_VIBRATE_TIME = 20L
    }
}
