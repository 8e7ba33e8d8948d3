/*
 * Runs the battery audit scanner screen: it renders BatteryAuditView from the camera controller,
 * the state and event streams and the stored theme, and keeps the camera in step with the host
 * activity's lifecycle. After didLoad, pausing the activity stops the camera, and resuming
 * restarts scanning only while the state says the QR code view is showing. On resume it also reads
 * the saved torch setting on the IO dispatcher and applies it on the main thread. initView fills
 * the scanner texts, initCamera starts the camera once camera permission is held, and willUnload
 * stops it.
 */
package com.dortaro.supply.batteryaudit

import android.content.Context
import androidx.compose.runtime.Composable
import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.TaskBottomSheetEventsManager
import com.dortaro.supply.foundation.camera.CameraControllerImpl
import com.dortaro.supply.foundation.camera.CameraEvent
import com.dortaro.supply.foundation.platform.PermissionManager
import com.dortaro.supply.foundation.platform.hasPermission
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardsPresenter
import com.dortaro.suppply.ui.utils.supplyAppVersionText
import com.uber.autodispose.autoDispose
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity
import com.uber.rib.core.coroutineScope
import com.uber.rib.core.lifecycle.ActivityLifecycleEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class BatteryAuditPresenter(
    private val supplyOneDataStoreController: SupplyOneDataStoreController,
    private val cameraController: CameraControllerImpl,
    private val stateStream: StateStream<BatteryAuditState>,
    private val eventStream: EventStream<BatteryAuditEvent>,
    private val activity: RibActivity,
    private val permissionManager: PermissionManager,
    private val context: Context,
    private val taskBottomSheetEventsManager: TaskBottomSheetEventsManager,
) : ComposePresenter() {
    /**
     * Built from the same activity as this presenter when the presenter is constructed.
     */
    val taskCardViewGroup = TaskCardsPresenter(activity)

    /**
     * The getter returns a new lambda on each read, so the theme is read from the data store each
     * time the composable is fetched.
     */
    override val composable: @Composable () -> Unit
        get() = {
            BatteryAuditView(
                cameraController,
                stateStream,
                eventStream,
                taskBottomSheetEventsManager,
                supplyOneDataStoreController.theme()
            )
        }

    override fun didLoad() {
        super.didLoad()
        // autoDispose ends this subscription when the presenter leaves its active lifecycle, so
        // lifecycle events stop reaching the camera after unload.
        activity.lifecycle().autoDispose(this).subscribe {
            when (it.type) {
                ActivityLifecycleEvent.Type.PAUSE -> {
                    cameraController.sendCameraEvent(CameraEvent.StopCamera)
                }

                ActivityLifecycleEvent.Type.RESUME -> {
                    stateStream.withState {
                        // Restarts the camera only while the scanner is visible. Without this
                        // check, resuming on the manual entry screen would reopen the camera.
                        if (it.qrCodeView) {
                            cameraController.sendCameraEvent(CameraEvent.StartCamera)
                            cameraController.sendCameraEvent(CameraEvent.StartCodeAnalysis)
                        }
                        // Runs on every resume, even when qrCodeView is false. The data store is
                        // read off the main thread, and the camera event is sent back on Main.
                        coroutineScope.launch(Dispatchers.IO) {
                            val enableScannerTorch =
                                supplyOneDataStoreController.getEnableScannerTorch(false).first()
                            withContext(Dispatchers.Main) {
                                cameraController.sendCameraEvent(
                                    CameraEvent.ToggleTorch(
                                        enableScannerTorch
                                    )
                                )
                            }
                        }
                    }
                }

                else -> {}
            }
        }
    }

    fun initView() {
        // Sets qrCodeView to true, so a later RESUME event restarts the camera. The router calls
        // this again after the photo screen is removed, which returns the scanner to its starting
        // texts.
        stateStream.applyState {
            it.copy(
                qrCodeView = true,
                scannerTitle = context.getString(R.string.scan_to_audit_battery),
                scannerDescription = context.getString(R.string.scan_or_type_in_the),
                manualScreenTitle = context.getString(R.string.enter_qr_code),
                manualScreenDescription = context.getString(R.string.the_code_is_located_near),
                version = activity.supplyAppVersionText()
            )
        }
    }

    override fun willUnload() {
        super.willUnload()
        // Stops the camera so it is not left running after this screen is unloaded.
        cameraController.sendCameraEvent(CameraEvent.StopCamera)
    }

    fun initCamera() {
        if (!activity.hasPermission(android.Manifest.permission.CAMERA)) {
            // The camera starts only if the user grants the permission. If it is denied, nothing
            // is sent and the camera stays stopped.
            permissionManager.requestPermission(android.Manifest.permission.CAMERA) { result ->
                stateStream.withState {
                    if (result) {
                        cameraController.sendCameraEvent(CameraEvent.StartCamera)
                        cameraController.sendCameraEvent(CameraEvent.StartCodeAnalysis)
                    }
                }
            }
        }else {
            stateStream.withState {
                cameraController.sendCameraEvent(CameraEvent.StartCamera)
                cameraController.sendCameraEvent(CameraEvent.StartCodeAnalysis)
            }
        }
    }
}
