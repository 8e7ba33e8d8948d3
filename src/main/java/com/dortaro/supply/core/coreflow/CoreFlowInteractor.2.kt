package com.dortaro.supply.core.coreflow

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.DropoffTaskFlowEventsManager
import com.dortaro.supply.foundation.amplitude.setup.FieldTaskFlowEventsManager
import com.dortaro.supply.foundation.amplitude.setup.OneScannerEventsManager
import com.dortaro.supply.foundation.camera.CameraController
import com.dortaro.supply.foundation.camera.CameraEvent
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardModel
import com.uber.rib.core.coroutineScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@OptIn(ExperimentalMaterialApi::class)
class CoreFlowInteractor(
  val stateStream: StateStream<CoreFlowState>,
  private val eventStream: EventStream<CoreFlowEvent>,
  val cameraController: CameraController,
  val storageManager: SupplyOneDataStoreController,
  val fieldTaskFlowEventsManager: FieldTaskFlowEventsManager,
  val dropoffTaskFlowEventsManager: DropoffTaskFlowEventsManager,
  val oneScannerEventsManager: OneScannerEventsManager,
  val destinationId: String,
  private val blockerViewConnector: CoreFlowBlockerConnector,
) : LimeInteractor<CoreFlowPresenter, CoreFlowRouter>() {

  var currentQrCodeScreenshot: Pair<String, File>? = null
  /**
   * Gates OneScanner analytics logging.
   */
  private var enableOneScanner: Boolean = false
  private var scannerStartTimeMillis: Long = 0L
  private fun handleEvents() {
    // Events are collected in the interactor's coroutine scope and handled one at a time, in
    // arrival order.
    eventStream.observe()
      .onEach { event ->
        when (event) {
          CoreFlowEvent.BottomSheetCloseButtonClicked -> stateStream.applyState {
            it.copy(bottomSheetViewModel = null)
          }
          CoreFlowEvent.ManualInputButtonClicked -> manualInputButtonClicked()
          is CoreFlowEvent.StackCardClicked -> {
            logStackCardClicked(event.item)
            presenter.expandOrCollapseStackCard(event.item.taskType)
          }

          is CoreFlowEvent.SingleCardClicked -> {
            val id = event.item.id
            if (enableOneScanner) {
              // An item that is not a single-task card logs an empty id.
              oneScannerEventsManager.logOneScannerSingleCardTap(
                (event.item as? TaskCardModel.SingleTaskCardModel)?.id ?: "",
                "",
              )
            }
            // Only TaskCardModel items are matched by id; with no match, no bottom sheet is shown.
            val model = presenter.taskCardViewGroup.items.firstOrNull { item ->
              if (item is TaskCardModel) item.id == id else false
            }

            model?.let {
              presenter.showTaskBottomSheet(it as TaskCardModel.SingleTaskCardModel)
            }
          }
          is CoreFlowEvent.DropoffCardClicked -> {
            presenter.toggleDropoffCardStack(event.item.id)
            oneScannerEventsManager.logOneScannerDropoffCardTap("")
          }
          is CoreFlowEvent.QrCodeRead -> {
            handleQrCodeRead(event.code)
          }
          is CoreFlowEvent.GoBackClicked -> goBackOrSwitchToQrCode()
          is CoreFlowEvent.KeyboardImeNext -> {
            // An empty destinationId selects field-task analytics; any other value selects
            // dropoff-task analytics.
            if (destinationId.isEmpty()) {
              fieldTaskFlowEventsManager.logFieldTaskCodeInputViewPlateNumberInput()
            } else {
              dropoffTaskFlowEventsManager.logDropoffTaskCodeInputViewPlateNumberInput()
            }
            handlePlateNumberInput(event.code)
          }
          is CoreFlowEvent.SingleCardButtonClicked -> {
            logSingleCardClicked(event.item, event.buttonAction)
            handleSingleCardButtonClicked(event.item, event.buttonAction)
          }
          is CoreFlowEvent.StackCardButtonClicked -> {
            if (enableOneScanner) {
              // Task ids are joined with commas, e.g. "a,b"; an item that is not a stacked card
              // logs an empty string.
              val oneScannerTasks =
                ((event.item as? TaskCardModel.StackedTaskCardModel)?.tasks ?: emptyList())
                  .joinToString(",") { it.id }
              oneScannerEventsManager.logOneScannerStackCardButtonTap(
                oneScannerTasks,
                event.buttonAction.name,
              )
            }
            handleStackCardButtonClicked(event.item, event.buttonAction)
          }
          is CoreFlowEvent.DropoffCardButtonClicked ->
            handleDropoffButtonClicked(event.first, event.second)
          is CoreFlowEvent.DeployButtonClicked -> handleDeployButtonClicked()
          is CoreFlowEvent.BottomSheetCloseButtonClicked -> stateStream.applyState {
            it.copy(bottomSheetViewModel = null)
          }
          is CoreFlowEvent.BottomSheetItemClicked -> handleBottomSheetItemClicked(event.action)
          is CoreFlowEvent.CameraReady -> handleCameraReady()
          is CoreFlowEvent.FlashButtonClicked -> handleFlashButtonClicked()
          is CoreFlowEvent.QrCodeScreenshotTaken -> {
            // Each new screenshot replaces the previous one.
            currentQrCodeScreenshot = event.value
          }

          is CoreFlowEvent.GenericBottomSheetButtonClicked -> {
            // Only this exact action string returns home; every other action goes to the error
            // handler.
            if (event.action == "action back to map") {
              router.goHome()
            } else {
              handleErrorBottomSheetButtonClicked(event.action)
            }
          }
          is CoreFlowEvent.GenericBottomSheetCloseButtonClicked -> {
            genericBottomSheetCloseButtonClicked(event)
          }
          is CoreFlowEvent.GenericBottomSheetStateChanged -> genericBottomSheetStateChanged(
            event.modalBottomSheetValue,
          )
          is CoreFlowEvent.BatteryCardButtonClicked -> handleBatteryCardButtonClicked(
            event.action,
            event.item,
          )
        }
      }
      .launchIn(coroutineScope)
  }

  private fun genericBottomSheetCloseButtonClicked(
    event: CoreFlowEvent.GenericBottomSheetCloseButtonClicked,
  ) {
    stateStream.applyState { it.copy(bottomSheetViewModel = null) }
    // Closing the dropoff sheet also leaves the flow and returns home.
    if (event.id == "dropoff_bottom_sheet_id") {
      router.goHome()
    }
  }

  private fun genericBottomSheetStateChanged(state: ModalBottomSheetValue) {
    // A hidden sheet clears the blocker content before the blocker is detached.
    if (state == ModalBottomSheetValue.Hidden) {
      blockerViewConnector.setContent(null)
      router.detachBlocker()
    }
    // This runs on every sheet state change, not only when hidden, and branches on whichever sheet
    // is currently in the state.
    stateStream.withState { coreFlowState ->
      val bottomSheetViewModel = coreFlowState.bottomSheetViewModel
      when (bottomSheetViewModel?.id) {
        "dropoff_bottom_sheet_id" -> router.goHome()
        "dropoff_info_bottom_sheet_id" -> {
          // Once deploy capacity is reached the camera stays stopped instead of resuming code
          // analysis.
          if (coreFlowState.reachedDeployCapacity) {
            cameraController.sendCameraEvent(CameraEvent.StopCamera)
          } else {
            cameraController.sendCameraEvent(CameraEvent.StartCodeAnalysis)
          }
        }
      }
    }
  }

  private fun handleFlashButtonClicked() {
    oneScannerEventsManager.logOneScannerFlashButtonTap()
    stateStream.applyState { state ->
      val newTorchValue = !state.enableTorch
      cameraController.sendCameraEvent(CameraEvent.ToggleTorch(newTorchValue))
      // The torch is toggled and the state updated at once, while the setting is written in the
      // background so the next camera start can restore it.
      coroutineScope.launch(Dispatchers.IO) {
        storageManager.setEnableScannerTorch(newTorchValue)
      }
      return@applyState state.copy(enableTorch = newTorchValue)
    }
  }

  /**
   * Because this suspends inside onEach, the event stream waits for the stored torch value to be
   * read before it handles the next event.
   */
  private suspend fun handleCameraReady() {
    presenter.initCamera()
    // Read the stored torch setting off the main thread, then apply it on the main thread
    withContext(Dispatchers.IO) {
      // first() takes only the current stored value; false is used when nothing has been saved
      // yet.
      val isTorchEnabled = storageManager.getEnableScannerTorch(false).first()
      withContext(Dispatchers.Main) {
        stateStream.applyState { it.copy(enableTorch = isTorchEnabled) }
        cameraController.sendCameraEvent(CameraEvent.ToggleTorch(isTorchEnabled))
      }
    }
  }

  private fun manualInputButtonClicked() {
    // The timer restarts on every toggle, in either direction.
    scannerStartTimeMillis = System.currentTimeMillis()
    stateStream.applyState { state ->
      val isQrCodeView = !state.qrCodeView

      if (isQrCodeView) {
        // The camera is started only while deploy capacity has not been reached.
        if (!state.reachedDeployCapacity) {
          cameraController.sendCameraEvent(CameraEvent.StartCamera)
          cameraController.sendCameraEvent(CameraEvent.StartCodeAnalysis)
        }
        if (enableOneScanner) {
          oneScannerEventsManager.logOneScannerScanButtonTap()
        }
      } else {
        cameraController.sendCameraEvent(CameraEvent.StopCamera)
        if (destinationId.isEmpty()) {
          fieldTaskFlowEventsManager.logFieldTaskCodeInputViewImpression()
        } else {
          dropoffTaskFlowEventsManager.logDropoffTaskCodeInputViewImpression()
        }
        if (enableOneScanner) {
          oneScannerEventsManager.logOneScannerPlateNumberButtonTap()
        }
      }

      state.copy(qrCodeView = isQrCodeView)
    }
  }

}
