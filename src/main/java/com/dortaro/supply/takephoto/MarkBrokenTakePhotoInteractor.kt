/*
 * Drives a photo-taking screen by turning events from an event stream into camera commands, state
 * updates and navigation. Once active, it collects events in its coroutine scope. The camera-ready
 * signal starts the camera after a permission check. The shutter vibrates the phone and requests a
 * capture. A delivered photo stops the camera, goes to the listener and closes the screen. Flash
 * toggling flips the state flag, saves it and pushes it to the camera, while both back paths call
 * goBack.
 */
package com.dortaro.supply.takephoto

import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.camera.CameraController
import com.dortaro.supply.foundation.camera.CameraEvent
import com.dortaro.supply.foundation.platform.PermissionManager
import com.dortaro.supply.foundation.platform.hasPermission
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.markbroken.PhotoTakenListener
import com.dortaro.suppply.ui.utils.vibratePhone
import com.uber.rib.core.Bundle
import com.uber.rib.core.RibActivity
import com.uber.rib.core.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MarkBrokenTakePhotoInteractor(
    presenter: MarkBrokenTakePhotoPresenter,
    private val eventStream: EventStream<MarkBrokenTakePhotoEvent>,
    private val stateStream: StateStream<MarkBrokenTakePhotoState>,
    private val activity: RibActivity,
    private val permissionManager: PermissionManager,
    private val cameraController: CameraController,
    private val supplyOneDataStoreController: SupplyOneDataStoreController,
    private val photoTakenListener: PhotoTakenListener
) : LimeInteractor<MarkBrokenTakePhotoPresenter, MarkBrokenTakePhotoRouter>(
    presenter = presenter
) {
    /**
     * Returning true after routing back marks the system back press as handled here.
     */
    override val childListener: ScreenStack.ChildListener =
        object : ScreenStack.ChildListener {
            override fun onBackPressed(): Boolean {
                this@MarkBrokenTakePhotoInteractor.router.goBack()
                return true
            }
        }

    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)
        // launchIn(this) ties event collection to this launched coroutine inside the interactor's
        // scope.
        coroutineScope.launch {
            eventStream.observe().onEach { event ->
                when {
                    event == MarkBrokenTakePhotoEvent.BackButtonClicked -> {
                        router.goBack()
                    }
                    // These steps run in their own coroutine, so event collection goes on while
                    // they execute in order: stop the camera, hand over the bytes, then leave the
                    // screen.
                    event is MarkBrokenTakePhotoEvent.PhotoTaken -> {
                        coroutineScope.launch {
                            cameraController.sendCameraEvent(CameraEvent.StopCamera)
                            photoTakenListener.photoTaken(event.byteArray)
                            router.goBack()
                        }
                    }
                    // The vibration happens immediately as feedback, while the capture command is
                    // sent from a separate coroutine.
                    event == MarkBrokenTakePhotoEvent.ShutterClicked -> {
                        activity.vibratePhone(SHUTTER_VIBRATE_TIME)
                        coroutineScope.launch {
                            cameraController.sendCameraEvent(CameraEvent.CapturePhoto)
                        }
                    }
                    event == MarkBrokenTakePhotoEvent.CameraReady -> {
                        initCamera()
                    }
                    event == MarkBrokenTakePhotoEvent.FlashButtonClicked -> {
                        // The new flag comes from the current state, so false becomes true. It is
                        // saved on the IO dispatcher without waiting, and the same value goes to
                        // both the shutter flash and the torch before the state copy is returned.
                        stateStream.applyState {
                            val enableFlash = !it.enableFlash
                            launch(Dispatchers.IO) {
                                supplyOneDataStoreController.saveEnableScannerTorch(enableFlash)
                            }
                            cameraController.sendCameraEvent(CameraEvent.EnableShutterFlashLight(enableFlash))
                            cameraController.sendCameraEvent(CameraEvent.ToggleTorch(enableFlash))
                            return@applyState it.copy(
                                enableFlash = enableFlash
                            )
                        }
                    }
                }

            }.launchIn(this)
        }
    }

    private fun initCamera() {
        // Without the permission, the camera starts only if the request callback reports it
        // granted, and a denial sends nothing. Both branches send StartCamera before
        // StartCaptureMode.
        if (!activity.hasPermission(android.Manifest.permission.CAMERA)) {
            permissionManager.requestPermission(android.Manifest.permission.CAMERA) { granted ->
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
        /**
         * Duration passed to vibratePhone on each shutter press.
         */
        private const val SHUTTER_VIBRATE_TIME = 20L
    }
}
