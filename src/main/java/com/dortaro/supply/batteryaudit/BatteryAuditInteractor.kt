/*
 * Runs the battery audit scanner screen: it turns UI events from eventStream into camera commands,
 * backend requests and new BatteryAuditState values, and keeps a group of task cards in step with
 * them. A scanned QR code or a typed serial number is first checked against the existing cards and
 * then sent to the audit endpoint. A QR result adds a loading card and uploads the matching QR
 * screenshot. A serial number result opens the photo screen, and the photo comes back through
 * photoTakenListener to be uploaded the same way. After each upload the card is marked finished or
 * failed and the state is republished, and finished cards are dismissed on their own after a
 * delay. The device's last known location is read once on activation and stamped into every
 * uploaded image.
 */
package com.dortaro.supply.batteryaudit

import android.os.Environment
import android.widget.Toast
import androidx.compose.material.ModalBottomSheetValue
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.response.batteryaudit.BatteryAuditResponse
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.batteryaudit.batteryaudittakephoto.PhotoTakenListener
import com.dortaro.supply.domain.app.task.TaskPriority
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.foundation.amplitude.setup.BatteryAuditEventsManager
import com.dortaro.supply.foundation.camera.CameraController
import com.dortaro.supply.foundation.camera.CameraEvent
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.network.requests.getRequestId
import com.dortaro.supply.foundation.network.responses.ResponseError
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.foundation.platform.utils.storeGeoCoordinatesToImage
import com.dortaro.supply.location.LocationProvider
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheetViewModel
import com.dortaro.suppply.ui.components.taskcard.TaskCardViewModel
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardModel
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardState
import com.dortaro.suppply.ui.model.ImageResource
import com.uber.rib.core.Bundle
import com.uber.rib.core.RibActivity
import com.uber.rib.core.coroutineScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

/** Interactor of the battery audit RIB. This is where RIB states are managed and presented */
class BatteryAuditInteractor(
    presenter: BatteryAuditPresenter,
    internal val stateStream: StateStream<BatteryAuditState>,
    private val eventStream: EventStream<BatteryAuditEvent>,
    internal val cameraController: CameraController,
    internal val networkManager: SupplyNetworkManager,
    internal val supplyOneDataStoreController: SupplyOneDataStoreController,
    private val locationProvider: LocationProvider,
    private val photoTakenListener: PhotoTakenListener,
    private val eventsManager: BatteryAuditEventsManager,
    internal val context: RibActivity
) : LimeInteractor<BatteryAuditPresenter, BatteryAuditRouter>(presenter) {
    /**
     * Filled asynchronously by initLocation; until the callback runs, or when it gets no location,
     * uploaded images are tagged with 0.0, 0.0.
     */
    private var lat: Double = 0.0
    private var lng: Double = 0.0
    /**
     * Holds the most recent QR screenshot as the code it was taken for plus its file, replaced on
     * every QrCodeScreenshotTaken event; uploadQrCodeScreenshot only uses it when the code matches
     * the request.
     */
    private var currentQrCodeScreenshot: Pair<String, File?>? = null

    private val batteryImage: ImageResource.Composable = ImageResource.Composable { batteryAuditInteractorLambda1() }

    /**
     * Hardware back presses from the screen stack take the same path as the on-screen back button,
     * so manual input mode returns to the scanner instead of leaving.
     */
    override val childListener: ScreenStack.ChildListener =
        object : ScreenStack.ChildListener {
            override fun onBackPressed(): Boolean {
                goBackOrSwitchToQrCode()
                return true
            }
        }

    /**
     * Event subscriptions are started before initView, so events raised while the view sets up are
     * not missed.
     */
    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)
        subscribeEvents()
        subscribePhotoTaken()
        initView()
        initLocation()
        eventsManager.logBatteryAuditScannerViewImpression()
    }

    private fun initLocation() {
        locationProvider.getLastLocationOrNull { location ->
            location?.let {
                this.lat = it.latitude
                this.lng = it.longitude
            }
        }
    }

    fun initView() {
        presenter.initView()
    }

    private fun subscribeEvents() {
        eventStream.observe()
            .onEach { event ->
                when {
                    event == BatteryAuditEvent.FlashButtonClicked -> handleFlashButtonClicked()
                    event == BatteryAuditEvent.CameraReady -> handleCameraReady()
                    event == BatteryAuditEvent.GoBackClicked -> goBackOrSwitchToQrCode()
                    event == BatteryAuditEvent.ManualInputButtonClicked -> {
                        manualInputButtonClicked()
                    }
                    event is BatteryAuditEvent.QrCodeRead -> {
                        eventsManager.logBatteryAuditScannerViewQRCodeScanned(
                            qrCode = event.code
                        )
                        handleQrCodeRead(qrCode = event.code, plateNumber = null)
                    }
                    event is BatteryAuditEvent.KeyboardImeNext -> {
                        eventsManager.logBatteryAuditSerialNumberInputViewNumberInputted(
                            serialNumber = event.code
                        )

                        handleQrCodeRead(qrCode = null, plateNumber = event.code)
                    }
                    event is BatteryAuditEvent.GenericBottomSheetButtonClicked -> {
                        handleErrorBottomSheetButtonClicked()
                    }
                    event is BatteryAuditEvent.GenericBottomSheetCloseButtonClicked -> {
                        genericBottomSheetCloseButtonClicked()
                    }
                    event is BatteryAuditEvent.GenericBottomSheetStateChanged -> {
                        genericBottomSheetStateChanged(event.modalBottomSheetValue)
                    }
                    event is BatteryAuditEvent.QrCodeScreenshotTaken -> {
                        currentQrCodeScreenshot = event.value
                    }
                    event is BatteryAuditEvent.SingleCardButtonClicked -> {
                        handleSingleCardClicked(event.item)
                    }
                }
            }
            .launchIn(coroutineScope)
    }

    /**
     * Flips between QR scanner and manual serial-number input inside a single state update;
     * entering the scanner restarts the camera and code analysis, while leaving it stops the
     * camera and logs the input view impression.
     */
    private fun manualInputButtonClicked() {
        stateStream.applyState { state ->
            val qrCodeView = !state.qrCodeView
            if (qrCodeView) {
                cameraController.sendCameraEvent(CameraEvent.StartCamera)
                cameraController.sendCameraEvent(CameraEvent.StartCodeAnalysis)
            } else {
                eventsManager.logBatteryAuditSerialNumberInputViewImpression()
                cameraController.sendCameraEvent(CameraEvent.StopCamera)
            }

            state.copy(
                qrCodeView = qrCodeView,
            )
        }
    }

    /**
     * Back only leaves the screen from the QR view; from manual input it toggles back to scanning.
     */
    private fun goBackOrSwitchToQrCode() {
        stateStream.withState { state ->
            if (!state.qrCodeView) {
                manualInputButtonClicked()
            } else {
                router.goBack()
            }
        }
    }

    /**
     * The torch command is sent with the new value before the state copy, so the camera and the
     * stored setting follow the toggled value, not the old one.
     */
    private fun handleFlashButtonClicked() {
        stateStream.applyState { state ->
            val enableTorch = !state.enableTorch
            cameraController.sendCameraEvent(CameraEvent.ToggleTorch(enableTorch))

            // Persist the torch setting off the main thread
            coroutineScope.launch(Dispatchers.IO) {
                BatteryAuditFlashTorchSave(this@BatteryAuditInteractor, enableTorch)()
            }

            state.copy(enableTorch = enableTorch,)
        }
    }

    /**
     * Either argument may be null, and a QR scan and a typed serial number both arrive here. A
     * code that already belongs to a card returns early, so no second request is sent for it. Each
     * result logs success or failure before the outcome is handled.
     */
    private fun handleQrCodeRead(qrCode: String?, plateNumber: String?) {
        if (qrCode != null) {
            if (presenter.taskCardViewGroup.codeExist(qrCode)) {
                return
            }
        }

        if (plateNumber != null) {
            if (presenter.taskCardViewGroup.codeExist(plateNumber)) {
                return
            }
        }
        coroutineScope.launch {
            when (val dataState = networkManager.launchRequestForResult {
                networkManager.service.batteryAudit(qrCode, plateNumber)
            }) {
                is DataState.Success -> {
                    eventsManager.logBatteryAuditSubmitSuccess(
                        qrCode,
                        plateNumber,
                    )
                    handleAvailableEndpointSuccess(qrCode, plateNumber, dataState.value)
                }
                is DataState.HttpError -> {
                    eventsManager.logBatteryAuditSubmitFailure(
                        qrCode,
                        plateNumber
                    )
                    handleHttpError(dataState.responseError)
                }
                is DataState.GenericError -> {
                    eventsManager.logBatteryAuditSubmitFailure(
                        qrCode,
                        plateNumber
                    )
                    showToastGenericError()
                }
            }
        }
    }

    /**
     * A null body ends handling silently. A non-null plateNumber means the code was typed, so the
     * flow moves to the photo screen; otherwise the QR path adds a card, republishes the cards,
     * clears manual input and restarts code analysis before uploading the screenshot on IO.
     */
    private suspend fun handleAvailableEndpointSuccess(
        qrCode: String?,
        plateNumber: String?,
        response: Response<BatteryAuditResponse>
    ) {
        val t = response.body() ?: return
        if (plateNumber != null) {
            routeToTakePhoto(response.body()!!)
        } else {
            if (qrCode == null) return
            // Cards are looked up by token, so a second QR code for a battery that already has a
            // card adds nothing.
            if (presenter.taskCardViewGroup.findSingleTaskCard(t.token) == null) {
                presenter.taskCardViewGroup.addTask(
                    createNewBatteryCard(t, qrCode)
                )
            }

            stateStream.applyState { state ->
                state.copy(
                    taskCards = presenter.taskCardViewGroup.displayList().map { it as TaskCardModel },
                    requestId = getRequestId(response),
                    isLoading = false,
                    clearManualInput = SingleEvent(Unit)
                )
            }
            // Analysis is restarted before the screenshot upload, so scanning can continue while
            // the upload runs.
            cameraController.sendCameraEvent(CameraEvent.StartCodeAnalysis)

            t.token?.let { token ->
                withContext(Dispatchers.IO) {
                    uploadQrCodeScreenshot(qrCode = qrCode, token = token)
                }
            }
        }
    }

    /**
     * The card's id and taskId are both the response token, or an empty string when the token is
     * null. The card starts in LOADING with the uploading text until an upload marks it finished
     * or failed.
     */
    private fun createNewBatteryCard(
        it: BatteryAuditResponse,
        qrCode: String,
    ): TaskCardModel.SingleTaskCardModel {
        return TaskCardModel.SingleTaskCardModel(
            id = it.token ?: "",
            taskType = TaskType.BATTERY_AUDIT,
            viewModel = TaskCardViewModel(
                title = context.getString(
                    R.string.battery_audit_title,
                    it.serialNumber
                ),
                detail = context.getString(R.string.uploading_submission),
                image = batteryImage
            ),
            taskId = it.token ?: "",
            taskPriority = TaskPriority.UNKNOWN,
            null,
            code = qrCode,
            state = TaskCardState.LOADING
        )
    }

    /**
     * Only single cards in FINISHED state react to a tap; loading or failed cards stay on screen.
     */
    private fun handleSingleCardClicked(item: TaskCardModel) {
        (item as? TaskCardModel.SingleTaskCardModel)?.let { model ->
            if (model.state == TaskCardState.FINISHED) {
                presenter.taskCardViewGroup.dismissSingleCard(model.taskId)
                stateStream.applyState { state ->
                    state.copy(
                        taskCards = presenter.taskCardViewGroup.displayList().map { it as TaskCardModel },
                        isLoading = false,
                    )
                }
            }
        }
    }

    /**
     * Dismissing the error sheet with its button also restarts code analysis, which
     * handleHttpError had also requested when the sheet was shown.
     */
    private fun handleErrorBottomSheetButtonClicked() {
        stateStream.applyState { it.copy(dismissBottomSheet = SingleEvent(Unit)) }
        cameraController.sendCameraEvent(CameraEvent.StartCodeAnalysis)
    }

    private fun genericBottomSheetCloseButtonClicked() {
        stateStream.applyState { it.copy(dismissBottomSheet = SingleEvent(Unit)) }
    }

    /**
     * Covers sheets hidden by swipe or by the close button, which themselves do not restart
     * analysis.
     */
    private fun genericBottomSheetStateChanged(modalBottomSheetValue: ModalBottomSheetValue) {
        if (modalBottomSheetValue == ModalBottomSheetValue.Hidden) {
            cameraController.sendCameraEvent(CameraEvent.StartCodeAnalysis)
        }
    }

    /**
     * Removes the card from the group first, then republishes the display list, so the state never
     * shows a card the group has dropped.
     */
    private fun dismissSingleCard(id: String) {
        presenter.taskCardViewGroup.dismissSingleCard(id)
        stateStream.applyState { state ->
            state.copy(
                taskCards = presenter.taskCardViewGroup.displayList().map { it as TaskCardModel }
            )
        }
    }

    /**
     * initCamera runs on the coroutine scope's dispatcher. Only the stored torch value is read on
     * IO; the torch and QR-screenshot requests go to the camera on Main.
     */
    private fun handleCameraReady() {
        coroutineScope.launch {
            presenter.initCamera()

            // Restore the stored torch setting and ask for QR screenshots
            withContext(Dispatchers.IO) {
                BatteryAuditCameraReady(this@BatteryAuditInteractor)()
            }
        }
    }

    private fun routeToTakePhoto(response: BatteryAuditResponse) {
        router.attachAddPhotoScreen(response)
    }

    /**
     * Each emission pairs the audit response with the JPEG bytes of the photo. A card is added if
     * none exists for the token, using the serial number as its code. The screen then returns to
     * the QR view and the camera and analysis restart before the upload runs on IO. A null token
     * skips the upload.
     */
    private fun subscribePhotoTaken() {
        photoTakenListener.photoTakenFlow.onEach { detail ->
            val response = detail.first
            val byteArray = detail.second
            if (presenter.taskCardViewGroup.findSingleTaskCard(response.token) == null) {
                presenter.taskCardViewGroup.addTask(
                    createNewBatteryCard(response, response.serialNumber ?: "")
                )
            }
            stateStream.applyState { state ->
                state.copy(
                    taskCards = presenter.taskCardViewGroup.displayList().map { it as TaskCardModel },
                    qrCodeView = true
                )
            }

            cameraController.sendCameraEvent(CameraEvent.StartCamera)
            cameraController.sendCameraEvent(CameraEvent.StartCodeAnalysis)

            withContext(Dispatchers.IO) {
                response.token?.let { token -> uploadPhoto(token, byteArray) }
            }
        }.launchIn(coroutineScope)
    }

    /**
     * Writes the bytes to a fixed image.jpeg in the app's external pictures directory, overwriting
     * the previous photo, and tags it with the current lat/lng. It then sends it as the multipart
     * field "image" together with the token as a text/plain part.
     */
    internal suspend fun uploadPhoto(token: String, byteArray: ByteArray) {
        val parseToken = "text/plain".toMediaTypeOrNull()

        val parseImageJpeg = "image/jpeg".toMediaTypeOrNull()
        val requestBody1: RequestBody = token.toRequestBody(parseToken)
        val file = File(
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            "image.jpeg"
        )
        file.writeBytes(byteArray)
        file.storeGeoCoordinatesToImage(this.lat, this.lng)
        val requestFile = file.asRequestBody(parseImageJpeg)

        when (val dataState = networkManager.launchRequestForResult {
            val multipart = MultipartBody.Part.createFormData(
                "image",
                "image.jpeg",
                requestFile
            )
            networkManager.service.batteryAuditPicture(multipart, requestBody1)
        }) {
            is DataState.Success -> {
                // On success the card shows the server's message, stays visible for
                // AUTO_DISMISS_TIME_MILLIS (4000 ms), and is then dismissed by token.
                eventsManager.logBatteryAuditQRSnapshottedSuccess(token, null)
                val body = dataState.value.body()
                presenter.taskCardViewGroup.updateTaskCardFinished(
                    id = token,
                    message = body?.message
                )
                stateStream.applyState { state ->
                    state.copy(
                        taskCards = presenter.taskCardViewGroup.displayList().map { it as TaskCardModel },
                        requestId = getRequestId(dataState.value)
                    )
                }
                delay(AUTO_DISMISS_TIME_MILLIS)
                dismissSingleCard(token)
            }
            is DataState.HttpError -> {
                eventsManager.logBatteryAuditQRSnapshottedFailure(token, null)
                // On an HTTP error the card switches to its error state with the details, and the
                // state's requestId becomes the error's id, or empty when it has none.
                presenter.taskCardViewGroup.updateTaskCardError(
                    id = token,
                    errorDetails = dataState.errorDetail,
                    requestId = dataState.requestId
                )
                stateStream.applyState { state ->
                    state.copy(
                        taskCards = presenter.taskCardViewGroup.displayList().map { it as TaskCardModel },
                        requestId = dataState.requestId.orEmpty()
                    )
                }
            }
            is DataState.GenericError -> {
                // The toast is posted on Main because this function is called from an IO context.
                withContext(Dispatchers.Main) { showToastGenericError() }
            }
        }
    }

    /**
     * Uploads only when the stored screenshot was taken for this same code and has a file. For
     * example, if the stored pair is for code "A" and qrCode is "B", nothing is sent and the card
     * stays in LOADING. The outcome handling matches uploadPhoto.
     */
    private suspend fun uploadQrCodeScreenshot(qrCode: String?, token: String) {
        val (toReadQrCode, qrFile) = currentQrCodeScreenshot ?: return
        if (toReadQrCode != qrCode || qrFile == null) return

        val requestBody1: RequestBody
        val requestFile: RequestBody
        val parseToken = "text/plain".toMediaTypeOrNull()
        val parseImageJpeg = "image/jpeg".toMediaTypeOrNull()
        requestBody1 = token.toRequestBody(parseToken)
        // The geotag is written into the screenshot file itself, so the file is changed on disk
        // before it is sent.
        qrFile.storeGeoCoordinatesToImage(this.lat, this.lng)
        requestFile = qrFile.asRequestBody(parseImageJpeg)
        when (val dataState = networkManager.launchRequestForResult {
            val multiPart = MultipartBody.Part.createFormData(
                "image",
                "image.jpeg",
                requestFile
            )
            networkManager.service.batteryAuditPicture(multiPart, requestBody1)
        }) {
            is DataState.Success -> {
                eventsManager.logBatteryAuditQRSnapshottedSuccess(token, null)
                val body = dataState.value.body()
                presenter.taskCardViewGroup.updateTaskCardFinished(
                    id = token,
                    message = body?.message
                )
                stateStream.applyState { state ->
                    state.copy(
                        taskCards = presenter.taskCardViewGroup.displayList().map { it as TaskCardModel },
                        requestId = getRequestId(dataState.value)
                    )
                }
                delay(AUTO_DISMISS_TIME_MILLIS)
                dismissSingleCard(token)
            }
            is DataState.HttpError -> {
                eventsManager.logBatteryAuditQRSnapshottedFailure(token, null)
                presenter.taskCardViewGroup.updateTaskCardError(
                    id = token,
                    errorDetails = dataState.errorDetail,
                    requestId = dataState.requestId
                )
                stateStream.applyState { state ->
                    state.copy(
                        taskCards = presenter.taskCardViewGroup.displayList().map { it as TaskCardModel },
                        requestId = dataState.requestId.orEmpty()
                    )
                }
            }
            is DataState.GenericError -> {
                withContext(Dispatchers.Main) { showToastGenericError() }
            }
        }
    }

    /**
     * The sheet text comes from the error response body, or an empty string when it has none;
     * showBottomSheet is a one-shot event so the sheet opens once per error.
     */
    private fun showErrorBottomSheet(responseError: ResponseError) {
        stateStream.applyState { state ->
            state.copy(
                bottomSheetViewModel = GenericBottomSheetViewModel(
                    title = context.getString(R.string.something_went_wrong),
                    detail = responseError.body().orEmpty(),
                    buttonText = context.getString(R.string.ok)
                ),
                showBottomSheet = SingleEvent(Unit)
            )
        }
    }

    /**
     * Loading is cleared and the requestId recorded before the sheet is shown, and code analysis
     * is restarted so scanning goes on behind the sheet.
     */
    private fun handleHttpError(responseError: ResponseError) {
        stateStream.applyState { state ->
            state.copy(
                isLoading = false,
                requestId = responseError.requestId.orEmpty()
            )
        }
        showErrorBottomSheet(responseError)
        cameraController.sendCameraEvent(CameraEvent.StartCodeAnalysis)
    }

    private fun showToastGenericError() {
        Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG)
            .show()
    }

    companion object {
        /**
         * Time a finished card stays visible after a successful upload before dismissSingleCard
         * removes it: 4000 ms, or 4 seconds.
         */
        const val AUTO_DISMISS_TIME_MILLIS = 4000L
        const val DISMISS = "dismiss"
    }
}
