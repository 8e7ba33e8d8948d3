package com.dortaro.supply.core.coreflow

import android.content.Context
import android.widget.Toast
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.response.EmptyResponse
import com.dortaro.supply.app.protodatastore.SupplyExperimentDataStoreController
import com.dortaro.supply.core.R
import com.dortaro.supply.core.coreflow.dropoffphoto.DropoffTaskWorker
import com.dortaro.supply.foundation.amplitude.setup.OneScannerEventsManager
import com.dortaro.supply.foundation.camera.CameraController
import com.dortaro.supply.foundation.camera.CameraEvent
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.network.responses.ResponseError
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.suppply.ui.components.taskcard.ButtonAction
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.BatteryCardModel
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.DropoffCardModel
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardModel
import com.uber.rib.core.coroutineScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

internal class CoreFlowInteractor : LimeInteractor<CoreFlowPresenter, CoreFlowRouter>() {

  companion object {
    const val VEHICLE_PENALTY = "juicer_deploy_bike_penalty"
    private const val NO_TASK_ERROR_CODE = "collect_bike_no_task"
  }

  private var enableOneScanner: Boolean = false

  @Inject
  internal lateinit var stateStream: StateStream<CoreFlowState>
  @Inject
  internal lateinit var cameraController: CameraController
  @Inject
  internal lateinit var networkManager: SupplyNetworkManager
  @Inject
  internal lateinit var context: Context
  @Inject
  private lateinit var experimentManager: SupplyExperimentDataStoreController

  @Inject
  internal lateinit var dropoffTaskWorker: DropoffTaskWorker
  @Inject
  internal lateinit var oneScannerEventsManager: OneScannerEventsManager

  private fun handleDeployButtonClickedOneScanner(taskCardModel: TaskCardModel) {
    coroutineScope.launch(Dispatchers.IO) {
      // first() reads only the current flag value, so a later experiment change does not affect a
      // deploy already in progress.
      val isSkipDropoff = experimentManager.getSkipDropOffPhoto().first()
      // A single card yields a one-element list, so dispatch always takes a list of task IDs.
      val taskIds = when (taskCardModel) {
        is TaskCardModel.SingleTaskCardModel -> listOf(taskCardModel.taskId)
        is TaskCardModel.StackedTaskCardModel -> taskCardModel.tasks.map { it.taskId }
      }
      // The flag is read on the IO dispatcher, but dispatch switches back to Main because it
      // drives the interactor and its UI.
      withContext(Dispatchers.Main) {
        taskIds.dispatchDeployOneScanner(
          isSkipDropOffPhoto = isSkipDropoff,
          interactor = this@CoreFlowInteractor
        )
      }
    }
  }

  private fun handleDeployResult() {
    // Collection is tied to coroutineScope, so it stops when that scope ends.
    dropoffTaskWorker.resultFlow
      .onEach { stateStream.applyState(it.deployResultState()) }
      .launchIn(coroutineScope)
  }

  /**
   * code is only forwarded to the penalty branch. The other branches ignore it, so the empty
   * default is harmless there.
   */
  private fun handleHttpError(responseError: ResponseError, code: String = "") {
    // The error state is applied before branching, whatever the status is.
    stateStream.applyState(responseError.handleHttpErrorState())
    when {
      responseError.status() == NO_TASK_ERROR_CODE -> {
        handleNoTaskError(responseError)
      }
      responseError.status() == VEHICLE_PENALTY -> {
        handleDeployPenaltyOneScanner(responseError, code)
      }
      else -> {
        showErrorBottomSheet(responseError)
      }
    }
    // Code analysis restarts after every error branch so scanning can resume.
    cameraController.sendCameraEvent(CameraEvent.StartCodeAnalysis)
  }

  private fun handleNoTaskError(responseError: ResponseError) {
    presenter.showNoTaskBottomSheet(responseError)
  }

  private fun showErrorBottomSheet(responseError: ResponseError) {
    stateStream.applyState(errorBottomSheetState(responseError, interactor = this))
  }

  private fun dismissSingleCard(id: String) {
    presenter.taskCardViewGroup.dismissSingleCard(id)
    // The display list is re-read after dismissal so the state matches the view group.
    stateStream.applyState { state ->
      state.copy(taskCardViewList = presenter.taskCardViewGroup.displayList())
    }
  }

  internal fun showToastGenericError() {
    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
  }

  /**
   * If the QR view is already showing, this leaves the flow. Otherwise it returns to the QR view
   * first.
   */
  private fun goBackOrSwitchToQrCode() {
    stateStream.withState {
      if (it.qrCodeView) {
        router.goBack()
      } else {
        stateStream.applyState(goBackToQrCodeStat())
      }
    }
  }

  private fun handleDropoffButtonClicked(model: DropoffCardModel, action: ButtonAction) {
    when (action) {
      ButtonAction.START -> finishTasks(model.id)
      ButtonAction.OKAY -> presenter.dismissDropoffCard(model.id)
      ButtonAction.DROPOFF -> {
        val taskIds = model.tasks.map { it.taskId }
        oneScannerEventsManager.logOneScannerDropoffCardCameraButtonTap(
          taskIds = taskIds.joinToString(","),
          destinationId = model.destinationId,
          destinationType = model.destinationType
        )
        router.attachDropoffPhoto(
          taskIds = taskIds,
          code = emptyList(),
          destinationId = model.destinationId,
          destinationType = model.destinationType,
          isOneScanner = enableOneScanner
        )
      }
      else -> {}
    }
  }

  private fun finishTasks(destinationId: String) {
    stateStream.withState(destinationId.finishTasksState())
  }

  internal suspend fun finishTask(
    taskId: String,
    destinationId: String,
    destinationType: String
  ): DataState<Response<EmptyResponse>> {
    val response = networkManager.launchRequestForResult {
      networkManager.service.finish(
        taskId = taskId,
        destinationId = destinationId,
        destinationType = destinationType
      )
    }
    // Only HTTP errors and successes update the dropoff card and log. A GenericError leaves the
    // card as it is.
    when (response) {
      is DataState.GenericError -> {
        // No action
      }
      is DataState.HttpError -> {
        presenter.updateDropoffCardError(
          destinationId = destinationId,
          taskId = taskId
        )
        oneScannerEventsManager.logOneScannerFinishEndpointFailure(
          endpoint = response.responseError.status(),
          errorCode = response.responseError.errorCode,
          taskId = taskId
        )
      }
      is DataState.Success -> {
        presenter.updateDropoffCardSuccess(
          destinationId = destinationId,
          taskId = taskId
        )
        oneScannerEventsManager.logOneScannerFinishEndpointSuccess(
          taskId = taskId,
          destinationId = destinationId,
          destinationType = destinationType
        )
      }
    }
    // The response is returned unchanged so the caller can inspect the result itself.
    return response
  }

  private fun handleBatteryCardButtonClicked(action: BatteryCardModel.Action, item: BatteryCardModel) {
    // The loading state is pushed to the stream before the action launches, so the card shows
    // loading while it runs.
    presenter.taskCardViewGroup.updateBatteryCardLoading()
    stateStream.applyState { it.copy(taskCardViewList = presenter.taskCardViewGroup.displayList()) }
    coroutineScope.launch {
      action.handleBatteryCardAction(interactor = this@CoreFlowInteractor, item = item)
    }
  }
}
