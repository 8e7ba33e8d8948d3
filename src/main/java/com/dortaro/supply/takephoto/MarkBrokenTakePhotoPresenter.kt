/*
 * Supplies the Compose content for the take-photo screen by handing the shared event and state
 * streams, the camera controller and the current theme to MarkBrokenTakePhotoView; the scope's
 * view factory runs composable inside setContent.
 */
package com.dortaro.supply.takephoto

import androidx.compose.runtime.Composable
import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.camera.CameraControllerImpl
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.ComposePresenter

class MarkBrokenTakePhotoPresenter(
    private val eventStream: EventStream<MarkBrokenTakePhotoEvent>,
    private val stateStream: StateStream<MarkBrokenTakePhotoState>,
    private val cameraController: CameraControllerImpl,
    private val supplyOneDataStoreController: SupplyOneDataStoreController
) : ComposePresenter() {

    /**
     * The theme call sits inside the lambda, so it runs on each composition rather than once when
     * the presenter is constructed.
     */
    override val composable: @Composable () -> Unit
        get() = @Composable {
            MarkBrokenTakePhotoView(
                eventStream,
                stateStream,
                cameraController,
                supplyOneDataStoreController.theme()
            )
        }

}
