/*
 * Shows MarkBrokenView and adds each photo from PhotoTakenListenerImpl to the screen state. Each
 * photo arrives as a byte array and is decoded, turned a quarter turn and converted to an
 * ImageBitmap before being appended to the photos list. The view gets the same eventStream and
 * stateStream the presenter holds, so state written here is what it draws and its events reach
 * whoever reads that stream.
 */
package com.dortaro.supply.markbroken

import android.graphics.BitmapFactory
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.asImageBitmap
import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.camera.rotate
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.coroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MarkBrokenPresenter(
    private val eventStream: EventStream<MarkBrokenEvent>,
    private val stateStream: StateStream<MarkBrokenViewModelState>,
    private val supplyOneDataStoreController: SupplyOneDataStoreController,
    private val photoTakenListenerImpl: PhotoTakenListenerImpl,
) : ComposePresenter() {

    override fun didLoad() {
        super.didLoad()

        // Collection starts in didLoad and runs in the presenter's coroutineScope; photos are
        // appended in arrival order.
        photoTakenListenerImpl.photoTakenFlow
            .onEach { photo: ByteArray ->
                stateStream.applyState {
                    // A new list in a new state, so the view shows the photo.
                    it.copy(photos = it.photos +
                        BitmapFactory.decodeByteArray(
                            photo,
                            0,
                            photo.size
                        ).rotate(ROTATION_DEGREE).asImageBitmap()
                    )
                }
            }
            .launchIn(scope = coroutineScope)
    }

    /**
     * The theme is read each time this getter builds the composable lambda.
     */
    override val composable: @Composable () -> Unit
        get() = {
            MarkBrokenView(
                eventStream,
                stateStream,
                supplyOneDataStoreController.theme()
            )
        }

    companion object {
        /**
         * A fixed 90 degrees applied to every decoded photo.
         */
        private const val ROTATION_DEGREE = 90f
    }
}
