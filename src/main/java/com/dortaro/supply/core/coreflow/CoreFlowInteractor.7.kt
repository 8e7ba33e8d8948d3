package com.dortaro.supply.core.coreflow

import android.content.Context
import androidx.exifinterface.media.ExifInterface
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.core.R
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.foundation.amplitude.setup.FieldTaskFlowEventsManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.network.responses.ResponseError
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.suppply.ui.components.taskcard.ButtonAction
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardModel
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardState
import com.dortaro.suppply.ui.utils.vibratePhone
import com.uber.rib.core.RibActivity
import com.uber.rib.core.coroutineScope
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class CoreFlowInteractor @Inject constructor(
    internal val stateStream: StateStream<CoreFlowState>,
    internal val networkManager: SupplyNetworkManager,
    internal val fieldTaskFlowEventsManager: FieldTaskFlowEventsManager,
    internal val context: Context,
    private val activity: RibActivity,
) : LimeInteractor<CoreFlowPresenter, CoreFlowRouter>() {

    companion object

    // Running battery check jobs, keyed by task id
    internal val swapRequestJobs = mutableMapOf<String, Job>()

    private var checkBatteryInterval = 3000
    private var checkBatteryRetry = 20

    private fun swapLoadingMessage(numRetry: Int): String {
        return when {
            numRetry >= checkBatteryRetry * 0.0 -> {
                context.getString(R.string.detecting_battery)
            }

            numRetry >= checkBatteryRetry * 0.0 -> {
                context.getString(R.string.still_detecting_battery)
            }

            else -> {
                context.getString(R.string.detecting_battery_is_taking_longer)
            }
        }
    }

    private fun handleStartTaskError(id: String, responseError: ResponseError?) {
        presenter.taskCardViewGroup.updateTaskCardError(
            id = id,
            error = responseError?.errorTitleAndBody()
                ?: context.getString(R.string.something_went_wrong),
            incidentId = responseError?.requestId
        )
        stateStream.applyState { state ->
            state.copy(
                taskCardList = presenter.taskCardViewGroup.displayList()
            )
        }
        // This extra handling runs only after the card already shows the error.
        if (responseError != null && responseError.status() == "collect_bike_no_task") {
            handleNoTaskError(responseError)
        }
    }

    internal suspend fun uploadQrCodeScreenShot(
        tempFile: File,
        bikeId: String,
        taskId: String,
        latitude: Double,
        longitude: Double
    ) {
        // If the EXIF tags cannot be written, the upload is skipped without any error being shown.
        try {
            // Store geo coordinates to image
            storeGeoCoordinatesToImage(tempFile, latitude, longitude)
        } catch (e: Exception) {
            return
        }

        // Create MultiParts
        val type = "text/plain".toMediaTypeOrNull()
        val mediaType = "image/jpeg".toMediaTypeOrNull()
        // The bike id is sent as a plain text part alongside the task id.
        val geoCoordinatedPart = bikeId.toRequestBody(type)
        val taskIdPart = taskId.toRequestBody(type)
        val fileBody = tempFile.asRequestBody(mediaType)

        // Api Call to upload image
        networkManager.launchRequestForResult {
            networkManager.service.uploadQrCodeImage(
                MultipartBody.Part.createFormData(
                    "image", "image1.jpeg", fileBody
                ),
                bikeId = geoCoordinatedPart,
                taskId = taskIdPart,
            )
        }
    }

    private fun storeGeoCoordinatesToImage(
        tempFile: File,
        latitude: Double,
        longitude: Double
    ) {
        // Rewrites the temp file in place. This must finish before the upload below so the
        // uploaded bytes carry the coordinates.
        ExifInterface(tempFile.absolutePath).apply {
            setAttribute(ExifInterface.TAG_GPS_LATITUDE, latitude.convert())
            setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, if (latitude < 0) "S" else "N")
            setAttribute(ExifInterface.TAG_GPS_LONGITUDE, longitude.convert())
            setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, if (longitude < 0) "W" else "E")
            // Overwrites any orientation already in the file with a fixed value.
            setAttribute(ExifInterface.TAG_ORIENTATION, "6")
            saveAttributes()
        }
    }

    // Formats a coordinate as EXIF degrees/minutes/seconds rationals
    private fun Double.convert(): String {
        // The sign is dropped because the hemisphere goes in the separate REF tags. For example,
        // 37.7749 gives "37/1,46/1,29640/1000": 46 whole minutes, then 29.640 seconds cut (not
        // rounded) to thousandths.
        var latitude = this
        latitude = Math.abs(latitude)

        return buildString {
            append(latitude.toInt())
            append("/1,")

            latitude = latitude * 60 - latitude.toInt() * 60.0

            append(latitude.toInt())
            append("/1,")

            latitude = latitude * 60 - latitude.toInt() * 60.0

            // Truncates, so seconds keep at most three decimals and never round up into the next
            // minute.
            val codeValue = (latitude * 1000).toInt()

            append(codeValue)
            append("/1000")
        }
    }

    internal fun checkBattery(taskId: String, swapBatteryInterval: Int) {
        // Cancels any earlier poll for this task before replacing the map entry, so at most one
        // loop runs per task id.
        swapRequestJobs[taskId]?.cancel()
        swapRequestJobs[taskId] = coroutineScope.launch {
            checkBatteryLoop(swapBatteryInterval, taskId)
        }
    }

    internal fun handleSwapSuccess(taskId: String, incidentId: String?) {
        fieldTaskFlowEventsManager.logFieldTaskSwapBatteryFinish(taskId)

        presenter.taskCardViewGroup.updateTaskCardFinished(taskId)
        stateStream.applyState { state ->
            state.copy(
                taskCardList = presenter.taskCardViewGroup.displayList(),
                incidentId = incidentId
            )
        }

        vibratePhone(activity, 600)
        coroutineScope.launch {
            // Keep the finished card visible briefly before dismissing it
            delay(4000)

            dismissSingleCard(taskId)
        }
    }

    internal fun handleSwapError(taskId: String, error: ResponseError) {
        // Only single task cards are updated. An id that matches a stacked card or no card does
        // nothing.
        presenter.taskCardViewGroup.items.find { it is TaskCardModel && it.id == taskId }
            ?.let { it as? TaskCardModel.SingleTaskCardModel }
            ?.let { cardModel ->
                val numSwapRetry = if (error.isRetriableError()) {
                    // The retry check below and the loading message both use the count from before
                    // this decrement. A card at 1 polls once more while already showing 0.
                    cardModel.numSwapRetry - 1
                } else {
                    // A non-retriable error zeroes the count, so the card shows no retries left
                    // and polling stops.
                    0
                }
                presenter.taskCardViewGroup.updateSwapTaskStatus(
                    id = taskId,
                    numSwapRetry = numSwapRetry,
                    loadingDetail = swapLoadingMessage(cardModel.numSwapRetry),
                    swapErrorDetail = error.body(),
                )

                stateStream.applyState { state ->
                    state.copy(
                        taskCardList = presenter.taskCardViewGroup.displayList(),
                        incidentId = error.requestId ?: ""
                    )
                }

                // Retries poll at checkBatteryInterval, not at the interval the first check was
                // started with.
                if (shouldRetryCheckBattery(error, cardModel.numSwapRetry)) {
                    checkBattery(taskId, checkBatteryInterval)
                } else {
                    // No further retry: log the battery detection error
                    fieldTaskFlowEventsManager.logFieldTaskDetectBatteryError(
                        taskId = taskId,
                        responseCode = error.errorCode.toString(),
                        errorMessage = error.status()
                            .toString()
                    )
                }
            }
    }

    private fun shouldRetryCheckBattery(error: ResponseError, numRetry: Int): Boolean {
        return numRetry > 0 && error.isRetriableError()
    }

    private fun ResponseError.isRetriableError() = status() == "battery_swap_not_complete"

    private fun pickupBattery(batteryIds: List<String>) {
        coroutineScope.launch {
            when (val result = networkManager.launchRequestForResult {
                pickupBatteryResponse(batteryIds)
            }) {
                is DataState.Success -> {
                    handlePickupBatteriesSuccess()
                }

                is DataState.HttpError -> handleHttpError(result.responseError)

                is DataState.GenericError -> showToastGenericError()
            }
        }
    }

    private fun handlePickupBatteriesSuccess() {
        presenter.taskCardViewGroup.updatePickupBatteryFinished()
        stateStream.applyState { state ->
            state.copy(false, taskCardList = presenter.taskCardViewGroup.displayList())
        }
    }

    private fun handleStackCardButtonClicked(
        item: TaskCardModel,
        buttonAction: ButtonAction,
    ) {
        when (buttonAction) {
            ButtonAction.START -> {
                // With no stack card for this type, returns before any loading state is shown.
                val stackedTaskCard =
                    presenter.taskCardViewGroup.findStackTaskCard(item.taskType) ?: return
                presenter.taskCardViewGroup.updateStackCardLoading(item.taskType)
                stateStream.applyState { state ->
                    state.copy(
                        taskCardList = presenter.taskCardViewGroup.displayList()
                    )
                }
                // Battery stacks are picked up in one request with every task id in the stack,
                // finished ones included. Other types start each unfinished task separately.
                if (stackedTaskCard.taskType == TaskType.BATTERY) {
                    pickupBattery(stackedTaskCard.tasks.map { it.id })
                } else {
                    stackedTaskCard.tasks.filter {
                        it.state != TaskCardState.FINISHED
                    }.forEach {
                        startTask(it)
                    }
                }
            }

            ButtonAction.OKAY -> {
                presenter.taskCardViewGroup
                    .dismissStackedCard(
                        item.taskType
                    )
                stateStream.applyState { state ->
                    state.copy(
                        taskCardList = presenter.taskCardViewGroup.displayList()
                    )
                }
            }

            ButtonAction.DROPOFF -> {
                handleDeployButtonClickedOneScanner(item)
            }

            else -> {}
        }
    }

    private fun handleSingleCardButtonClicked(item: TaskCardModel, buttonAction: ButtonAction) {
        when (buttonAction) {
            ButtonAction.START -> {
                handleStartButtonClicked(item)
            }

            ButtonAction.OKAY -> {
                dismissSingleCard(item.id)
            }

            ButtonAction.DROPOFF -> {
                handleDeployButtonClickedOneScanner(item)
            }

            else -> {}
        }
    }

}
