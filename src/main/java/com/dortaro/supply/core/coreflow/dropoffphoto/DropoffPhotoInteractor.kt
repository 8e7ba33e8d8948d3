/*
 * Runs the dropoff photo screen. UI events from the event stream become camera commands,
 * navigation or state changes. A captured photo is queued for a multipart upload, and then the
 * code either returns to the one-scanner flow or hands the tasks to the task worker to be
 * finished. The worker's results are collected separately and shown as a bottom sheet, and its
 * button, close action or hiding sends the user home. Both collectors are started in
 * didBecomeActive on the interactor's coroutine scope.
 */
package com.dortaro.supply.core.coreflow.dropoffphoto

import androidx.compose.material.ModalBottomSheetValue
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.DropoffTaskFlowEventsManager
import com.dortaro.supply.foundation.amplitude.setup.OneScannerEventsManager
import com.dortaro.supply.foundation.camera.CameraController
import com.dortaro.supply.foundation.camera.CameraEvent
import com.dortaro.supply.foundation.network.api.AsyncPhotoUploader
import com.dortaro.supply.foundation.network.api.getJsonArrayStringFromCollection
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.utils.vibratePhone
import com.uber.rib.core.Bundle
import com.uber.rib.core.RibActivity
import com.uber.rib.core.coroutineScope
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class DropoffPhotoInteractor(
    presenter: DropoffPhotoPresenter,
    private val stateStream: StateStream<DropoffPhotoState>,
    private val eventStream: EventStream<DropoffPhotoEvent>,
    private val cameraController: CameraController,
    private val asyncPhotoUploader: AsyncPhotoUploader,
    private val dropoffTaskFlowEventsManager: DropoffTaskFlowEventsManager,
    private val dropoffTaskWorker: DropoffTaskWorker,
    private val activity: RibActivity,
    private val supplyOneDataStoreController: SupplyOneDataStoreController,
    private val coreFlowDropoffCallback: CoreFlowDropoffCallback,
    private val oneScannerEventsManager: OneScannerEventsManager,
    @Named("CoreFlowScopeTaskIds") private val taskIds: List<String>,
    @Named("CoreFlowScopeBatteryIds") private val batteryIds: List<String>,
    @Named("CoreFlowScopeDestinationId") private val destinationId: String,
    @Named("CoreFlowScopeDestinationType") private val destinationType: String,
    @Named("OneScanner") private val oneScanner: Boolean,
) : LimeInteractor<DropoffPhotoPresenter, DropoffPhotoRouter>(presenter) {

    /**
     * Back presses from the screen stack use the same router back navigation as the on-screen back
     * button.
     */
    override val childListener = object : ScreenStack.ChildListener {
        override fun onBackPressed(): Boolean {
            router.goBack()
            return false
        }
    }

    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)

        // The impression carries the number of tasks handled by this single photo.
        dropoffTaskFlowEventsManager.logDropoffTaskCameraViewImpression(taskIds.size)

        // launchIn(this) ties the collector to this launched coroutine, so events are handled for
        // as long as the interactor's scope lives.
        coroutineScope.launch {
            eventStream.observe().onEach { dropoffPhotoEvent ->
                when (dropoffPhotoEvent) {
                    // The camera is initialised only after the view reports it ready.
                    DropoffPhotoEvent.CameraReady -> presenter.initCamera()
                    DropoffPhotoEvent.ShutterClicked -> {
                        // Capture is asynchronous; the image comes back later as a PhotoTaken
                        // event.
                        cameraController.sendCameraEvent(CameraEvent.CapturePhoto)
                        activity.vibratePhone(SHUTTER_VIBRATE_TIME)
                        dropoffTaskFlowEventsManager.logDropoffTaskCameraButtonTap()
                    }
                    DropoffPhotoEvent.FlashButtonClicked -> {
                        stateStream.applyState {
                            // The new value is the inverse of the current state, e.g. enableFlash
                            // false becomes true. Saving, both camera commands and the copied
                            // state all use that one value so they stay in step. The save runs in
                            // a separate IO coroutine, so the state update does not wait on
                            // storage.
                            val torchIsOn = !it.enableFlash

                            launch(Dispatchers.IO) {
                                supplyOneDataStoreController.saveEnableScannerTorch(torchIsOn)
                            }

                            cameraController.sendCameraEvent(CameraEvent.EnableShutterFlashLight(torchIsOn))
                            cameraController.sendCameraEvent(CameraEvent.ToggleTorch(torchIsOn))
                            it.copy(enableFlash = torchIsOn)
                        }
                    }
                    DropoffPhotoEvent.BackButtonClicked -> {
                        router.goBack()
                    }
                    is DropoffPhotoEvent.GenericBottomSheetButtonClicked,
                    is DropoffPhotoEvent.GenericBottomSheetCloseButtonClicked -> router.goHome()
                    is DropoffPhotoEvent.PhotoTaken -> {
                        val photo = dropoffPhotoEvent as DropoffPhotoEvent.PhotoTaken
                        handlePhotoTaken(photo)
                    }
                    is DropoffPhotoEvent.GenericBottomSheetStateChanged -> {
                        // The state is only read here, not changed.
                        stateStream.withState {
                            // Hiding the result sheet leads home, and only while a sheet is set in
                            // state (showing it must leave it on screen).
                            if (it.showBottomSheet != null &&
                                dropoffPhotoEvent.modalBottomSheetValue == ModalBottomSheetValue.Hidden
                            ) router.goHome()
                        }
                    }
                }
            }.launchIn(this)
        }

        handleDeployResult()
    }

    private fun handlePhotoTaken(
        dropoffPhotoEvent: DropoffPhotoEvent.PhotoTaken
    ) {
        // The upload starts first on its own IO coroutine, so neither branch below waits for it.
        uploadPicture(dropoffPhotoEvent.byteArray)

        // In one-scanner mode no tasks are finished here. The destination is recorded on the
        // callback and the screen goes back. Otherwise the camera stops and the worker finishes
        // the tasks, and its outcome reaches handleDeployResult.
        if (oneScanner) {
            oneScannerEventsManager.logOneScannerDropoffPhotoTaken(
                taskIds.joinToString(","),
                destinationId,
                destinationType
            )

            coreFlowDropoffCallback.photoTakenDestinationId = destinationId

            router.goBack()
        } else {
            cameraController.sendCameraEvent(CameraEvent.StopCamera)

            dropoffTaskWorker.finishTasks(
                coroutineScope = coroutineScope,
                taskIds = taskIds,
                batteryIds = batteryIds,
                destinationId = destinationId,
                destinationType = destinationType
            )
        }
    }

    /**
     * Builds one Dropoff upload item from the photo and the flow's identifiers and emits it to the
     * uploader's photoFlow. Task ids are sent as a JSON array string, and every text field is a
     * text/plain part.
     */
    private fun uploadPicture(byteArray: ByteArray) {
        coroutineScope.launch(Dispatchers.IO) {
            asyncPhotoUploader.photoFlow.emit(
                AsyncPhotoUploader.Data.Dropoff(
                    part = createRequestBody(byteArray),
                    taskIds = getJsonArrayStringFromCollection(taskIds)
                        .toRequestBody("text/plain".toMediaTypeOrNull()),
                    destinationId = destinationId.toRequestBody("text/plain".toMediaTypeOrNull()),
                    destinationType = destinationType.toRequestBody("text/plain".toMediaTypeOrNull())
                )
            )
        }
    }

    private fun handleDeployResult() {
        // Every result replaces the sheet's view model and sets a fresh SingleEvent, so a second
        // result shows the sheet again. Collection runs on the interactor's coroutine scope.
        dropoffTaskWorker.resultFlow.onEach { result ->
            stateStream.applyState {
                // The first state flag is reset once the deploy result arrives
                it.copy(
                    false,
                    bottomSheetViewModel = result.viewModel,
                    showBottomSheet = SingleEvent(Unit)
                )
            }
        }.launchIn(coroutineScope)
    }

    /**
     * The bytes are sent as the form field "image", with file name image.jpeg and a JPEG media
     * type.
     */
    private fun createRequestBody(bytes: ByteArray): MultipartBody.Part {
        val requestFile = bytes.toRequestBody("image/jpeg".toMediaTypeOrNull())
        return MultipartBody.Part.createFormData("image", "image.jpeg", requestFile)
    }

    companion object {
        /**
         * The value passed to vibratePhone on each shutter tap.
         */
        private const val SHUTTER_VIBRATE_TIME = 20L
    }
}
