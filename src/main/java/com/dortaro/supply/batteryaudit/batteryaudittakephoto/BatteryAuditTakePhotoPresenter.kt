/*
 * Presents the take-photo screen by handing its shared state and event streams, the camera
 * controller and the stored theme to BatteryAuditTakePhotoView.
 */
package com.dortaro.supply.batteryaudit.batteryaudittakephoto

import androidx.compose.runtime.Composable
import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.camera.CameraControllerImpl
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.ComposePresenter

class BatteryAuditTakePhotoPresenter(
    private val supplyOneDataStoreController: SupplyOneDataStoreController,
    private val cameraController: CameraControllerImpl,
    private val stateStream: StateStream<BatteryAuditTakePhotoState>,
    private val eventStream: EventStream<BatteryAuditTakePhotoEvent>
) :
    ComposePresenter() {

    /**
     * Each read of this getter builds a fresh lambda, and the theme is fetched from the data store
     * controller whenever that lambda composes, not once at construction.
     */
    override val composable: @Composable () -> Unit
        get() = {
            BatteryAuditTakePhotoView(
                eventStream = eventStream,
                stateStream = stateStream,
                cameraController = cameraController,
                theme = supplyOneDataStoreController.theme()
            )
        }
}
