package com.dortaro.supply.core.coreflow

import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.response.task.PickupInfoResponse
import com.dortaro.supply.app.network.response.task.ScanResponse
import com.dortaro.supply.app.protodatastore.SupplyExperimentDataStoreController
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.FieldTaskFlowEventsManager
import com.dortaro.supply.foundation.amplitude.setup.OneScannerEventsManager
import com.dortaro.supply.foundation.camera.CameraController
import com.dortaro.supply.foundation.camera.CameraEvent
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.network.requests.getRequestId
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.suppply.ui.SingleEvent
import com.uber.rib.core.coroutineScope
import retrofit2.Response
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class CoreFlowInteractor(
  internal val stateStream: StateStream<CoreFlowState>,
  private val cameraController: CameraController,
  val networkManager: SupplyNetworkManager,
  internal val storageManager: SupplyOneDataStoreController,
  val fieldTaskFlowEventsManager: FieldTaskFlowEventsManager,
  private val experimentManager: SupplyExperimentDataStoreController,
  val oneScannerEventsManager: OneScannerEventsManager,
  private val destinationId: String,
) : LimeInteractor<CoreFlowPresenter, CoreFlowRouter>() {

  /**
   * Holds a QR code paired with the screenshot file taken for it.
   */
  private var currentQrCodeScreenshot: Pair<String, File>? = null

  private fun handleAvailableEndpointSuccess(
    qrCode: String?,
    plateNumber: String?,
    response: Response<PickupInfoResponse>,
  ) {
    // At least one of qrCode or plateNumber must be non-null; with both null this throws. The QR
    // code wins when both are given.
    val scannerId = qrCode ?: plateNumber!!
    response.body()?.taskInfo?.let { taskInfo ->
      val taskId = taskInfo.token.orEmpty()
      // A card is added only once per task token, so repeated scans of the same vehicle keep one
      // card.
      val existingTask = presenter.taskCardViewGroup.findSingleTaskCard(taskId)
      if (existingTask == null) {
        fieldTaskFlowEventsManager.logFieldTaskTaskCardAdded(
          taskId,
          taskInfo.taskType.orEmpty(),
        )
        presenter.taskCardViewGroup.addTask(createNewTaskCard(taskInfo, scannerId))
      }
    }
    response.body()?.batteryResponse?.let { batteryInfo ->
      val existingBattery =
        presenter.taskCardViewGroup.findSingleTaskCard(batteryInfo.batteryToken)
      if (existingBattery == null) {
        presenter.taskCardViewGroup.addTask(createNewBatteryCard(batteryInfo, scannerId))
      }
    }
    // This runs after the cards are added so that taskList holds the updated display list.
    stateStream.applyState {
      it.copy(
        isLoading = false,
        taskList = presenter.taskCardViewGroup.displayList(),
        requestId = response.getRequestId(),
        shouldShowToast = SingleEvent(Unit),
      )
    }
    cameraController.sendCameraEvent(CameraEvent.StartCodeAnalysis)
    // The experiment flag is read once on the IO dispatcher, and the upload runs off the caller's
    // thread.
    coroutineScope.launch(Dispatchers.IO) {
      val experimentToggle = experimentManager.getQrCodeScreenshot().first()
      if (experimentToggle) {
        response.body()?.taskInfo?.let { taskInfo ->
          takeQrCodeScreenShot(
            qrCode = qrCode,
            bikeId = taskInfo.vehicleToken.orEmpty(),
            taskId = taskInfo.token.orEmpty(),
          )
        }
      }
    }
  }

  // Uploads the stored screenshot only when it belongs to the given QR code.
  private suspend fun takeQrCodeScreenShot(qrCode: String?, bikeId: String, taskId: String) {
    // Entries made by plate number never upload, because there is no QR code to match against the
    // stored screenshot.
    qrCode?.let { code ->
      val screenshot = currentQrCodeScreenshot
      // The stored screenshot may belong to an earlier scan, so it is used only when its code
      // equals this one.
      if (screenshot != null && screenshot.first == code) {
        val file = screenshot.second
        val userLatitude = storageManager.getUserLatitude().first()
        val userLongitude = storageManager.getUserLongitude().first()
        uploadQrCodeScreenShot(
          file = file,
          bikeId = bikeId,
          taskId = taskId,
          lat = userLatitude,
          lng = userLongitude,
        )
      }
    }
  }

  private fun handleScanEndpointSuccess(
    qrCode: String?,
    plateNumber: String?,
    value: Response<ScanResponse>,
  ) {
    val scannerId = qrCode ?: plateNumber!!
    val scanResponse = value.body()
    if (scanResponse != null) {
      // Cards are built only when the vehicle has at least one task, and a destination in the
      // response makes it a dropoff card.
      scanResponse.vehicle?.tasks?.firstOrNull()?.let {
        if (scanResponse.destination != null) {
          val task = createDropoffTask(scanResponse, scannerId)
          presenter.taskCardViewGroup.addDropoffTask(task)
        } else {
          val model = createNewTaskCardFromOneScanner(scanResponse, scannerId)
          presenter.taskCardViewGroup.addTask(model)
        }
      }
      scanResponse.battery?.let {
        val batteryCard = createBatteryCardOneScanner(scanResponse, scannerId)
        presenter.taskCardViewGroup.addBatteryCardOneScanner(batteryCard)
      }
    }
    // This applies even when the body is null, so loading still ends on an empty success.
    stateStream.applyState {
      it.copy(
        isLoading = false,
        taskList = presenter.taskCardViewGroup.displayList(),
        requestId = value.getRequestId(),
        shouldShowToast = SingleEvent(Unit),
      )
    }
    cameraController.sendCameraEvent(CameraEvent.StartCodeAnalysis)
    coroutineScope.launch(Dispatchers.IO) {
      if (experimentManager.getQrCodeScreenshot().first()) {
        // Without any tasks, the screenshot is still uploaded, with an empty task id.
        scanResponse?.vehicle?.let { vehicle ->
          takeQrCodeScreenShot(
            qrCode = qrCode,
            bikeId = vehicle.metadata?.token.orEmpty(),
            taskId = vehicle.tasks?.firstOrNull()?.taskId.orEmpty(),
          )
        }
      }
    }
  }

  private fun scanOrInput(qrCode: String?, plateNumber: String?) {
    // Loading is set before the request; the success handlers clear it.
    stateStream.applyState { it.copy(isLoading = true) }
    coroutineScope.launch {
      val value =
        networkManager.launchRequestForResult {
          scanOrInputResponse(qrCode = qrCode, plateNumber = plateNumber, isAvailabilityRequest = false)
        }
      when (value) {
        is DataState.Success -> {
          oneScannerEventsManager.logOneScannerScanEndpointSuccess(
            value.value.body()?.vehicle?.tasks?.firstOrNull()?.taskId,
            value.value.body()?.vehicle?.tasks?.firstOrNull()?.taskType,
            value.value.body()?.vehicle?.metadata?.token,
            destinationId,
            value.value.body()?.battery?.token,
            qrCode ?: plateNumber ?: "",
          )
          handleScanEndpointSuccess(
            qrCode = qrCode,
            plateNumber = plateNumber,
            value = value.value,
          )
        }

        is DataState.GenericError -> {
          showToastGenericError()
        }

        is DataState.HttpError -> {
          val error = value.responseError
          oneScannerEventsManager.logOneScannerScanEndpointFailure(
            errorCode = error.status(),
            bodyErrorCode = error.errorCode,
            qrCode = qrCode ?: plateNumber ?: "",
          )
          // The failure log falls back to an empty code, but this call requires a QR code or plate
          // number.
          handleHttpError(responseError = value.responseError, code = qrCode ?: plateNumber!!)
        }
      }
    }
  }

}
