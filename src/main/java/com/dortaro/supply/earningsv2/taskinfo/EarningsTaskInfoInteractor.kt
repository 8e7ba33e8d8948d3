/*
 * Shows one completed task's earnings or one bonus, depending on which id Param carries. On
 * activation the interactor fetches that record through the network manager and logs an
 * impression. It maps the response into DetailModel or BonusModel and writes the result into the
 * shared state stream, with isBonus marking which one applies. Back presses come from both the
 * screen stack listener and the event stream, and both go through handleBackPress. Failed fetches
 * never touch the state, so it keeps whatever it held before.
 */
package com.dortaro.supply.earningsv2.taskinfo

import android.content.Context
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.response.earningsv2.BonusResponse
import com.dortaro.supply.app.network.response.earningsv2.EarningsTaskDetailResponse
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.domain.app.task.VehicleType
import com.dortaro.supply.earningsv2.EarningsUiModelMapping
import com.dortaro.supply.earningsv2.R
import com.dortaro.supply.foundation.amplitude.setup.EarningsV2BonusDetailEventsManager
import com.dortaro.supply.foundation.amplitude.setup.EarningsV2TaskInfoEventsManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.suppply.ui.components.taskcard.getTaskTypeStringResId
import com.uber.rib.core.Bundle
import com.uber.rib.core.coroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class EarningsTaskInfoInteractor internal constructor(
    presenter: EarningsTaskInfoPresenter,
    private val stateStream: StateStream<EarningsTaskInfoState>,
    private val eventStream: EventStream<EarningsTaskInfoEvent>,
    internal val networkManager: SupplyNetworkManager,
    private val earningsV2TaskInfoEventsManager: EarningsV2TaskInfoEventsManager,
    private val earningsV2BonusDetailEventsManager: EarningsV2BonusDetailEventsManager,
    private val param: Param,
    private val context: Context,
) : LimeInteractor<EarningsTaskInfoPresenter, EarningsTaskInfoRouter>(presenter) {

    /**
     * Only one id is acted on: taskId wins when both are set, and when both are null nothing is
     * fetched or logged.
     */
    data class Param(val bonusId: String?, val taskId: String?)

    /**
     * Reports every back press as consumed, because the actual navigation is done by
     * handleBackPress through the router.
     */
    override val childListener = object : ScreenStack.ChildListener {
        override fun onBackPressed(): Boolean {
            handleBackPress()
            return true
        }
    }

    /**
     * Uses the same taskId test as didBecomeActive, so any screen without a task id logs a bonus
     * back tap, even if bonusId was also null.
     */
    public override fun handleBackPress(): Boolean {
        if (param.taskId != null) {
            earningsV2TaskInfoEventsManager.logEarningsV2TaskInfoBackButtonTap()
        } else {
            earningsV2BonusDetailEventsManager.logEarningsV2BonusBackButtonTap()
        }
        router.goBack()
        return true
    }

    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)

        if (param.taskId != null) {
            // The fetch runs in a launched coroutine, so the impression below is logged at once
            // and does not wait for the response.
            fetchTaskDetail(param.taskId)
            earningsV2TaskInfoEventsManager.logEarningsV2TaskInfoImpression(param.taskId)
        } else if (param.bonusId != null) {
            fetchBonus(param.bonusId)
            earningsV2BonusDetailEventsManager.logEarningsV2BonusDetailImpression(param.bonusId)
        }

        // The collection is launched in the interactor's coroutineScope, so it ends when that
        // scope is cancelled.
        eventStream.observe().onEach {
            when (it) {
                is EarningsTaskInfoEvent.OnBackPressed -> {
                    handleBackPress()
                }
            }
        }.launchIn(coroutineScope)
    }

    private fun fetchBonus(bonusId: String) {
        coroutineScope.launch {
            // launchRequestForResult wraps the service call and reports the outcome as a
            // DataState, which this when branches on.
            when (val result = networkManager.launchRequestForResult {
                networkManager.service.bonusDetail(bonusId)
            }) {
                is DataState.GenericError -> {
                }

                is DataState.HttpError -> {
                    earningsV2BonusDetailEventsManager.run {
                        // Only HTTP failures are logged for bonuses; they log the error code as a
                        // string along with the status taken from the error.
                        logEarningsV2BonusDetailsAPIFailed(result.responseError.errorCode.toString(), result.responseError.status())
                    }
                }

                is DataState.Success -> {
                    // The body may be null, so each field is read with safe calls. Text fields
                    // fall back to empty strings, while scheduledDate stays nullable.
                    val response = result.value.body() as BonusResponse?
                    earningsV2BonusDetailEventsManager.run {
                        logEarningsV2BonusDetailsAPISuccess()
                    }
                    val model = BonusModel(
                        subtitle = EarningsUiModelMapping.timeStringToDetailSubtitle(response?.issuedDate),
                        status = response?.status.orEmpty(),
                        scheduledDate = response?.date,
                        grantOn = EarningsUiModelMapping.timeStringToDetailNote(response?.issuedDate),
                        amount = response?.earnings.orEmpty(),
                        category = response?.category.orEmpty(),
                        note = response?.notes.orEmpty(),
                        granter = response?.granter.orEmpty(),
                    )
                    stateStream.applyState {
                        // copy keeps any detailModel already in the state, and isBonus = true
                        // selects the bonus model.
                        it.copy(isBonus = true, bonusModel = model)
                    }
                }
            }
        }
    }

    private fun fetchTaskDetail(taskId: String) {
        coroutineScope.launch {
            when (val result = networkManager.launchRequestForResult {
                networkManager.service.earningsTaskDetails(
                    taskId,
                )
            }) {
                is DataState.HttpError -> {
                }

                is DataState.GenericError -> {
                }

                is DataState.Success -> {
                    val response = result.value.body() as EarningsTaskDetailResponse?
                    val taskType =
                        context.getString(getTaskTypeStringResId(TaskType.fromString(response?.taskType)))
                    val plateNumber =
                        context.getString(R.string.plate_number_last_three, response?.plateNumber)
                    // The parsed enum is used only inside the task text below; the model's
                    // vehicleType field keeps the raw response string.
                    val vehicleType = VehicleType.fromString(response?.vehicleType)
                    stateStream.applyState {
                        // Both texts are built from the same parts: with a task label T and plate
                        // text P, title is "T P" and task is "T V P", where V is the vehicle type
                        // enum's string form.
                        val model = DetailModel(
                            subtitle = EarningsUiModelMapping.timeStringToDetailSubtitle(response?.endTime),
                            title = "$taskType $plateNumber",
                            status = response?.payoutStatus.orEmpty(),
                            scheduledDate = response?.payoutScheduleDate,
                            taskPrice = response?.potentialEarnings,
                            adjustments = response?.adjustments?.amount,
                            total = response?.effectiveEarnings,
                            task = "$taskType $vehicleType $plateNumber",
                            endTime = EarningsUiModelMapping.timeStringToDetailNote(response?.endTime),
                            vehicleType = response?.vehicleType.orEmpty(),
                            adjustmentsReasons = response?.adjustments?.reasons
                        )
                        // isBonus = false selects the detail model, and copy keeps any bonusModel
                        // already present.
                        it.copy(isBonus = false, detailModel = model)
                    }
                }
            }
        }
    }

    /**
     * The money fields and scheduledDate stay null when the response lacks them. subtitle, title,
     * task and endTime always hold formatted strings, and status and vehicleType default to empty.
     */
    data class DetailModel(
        val subtitle: String,
        val title: String,
        val status: String,
        val scheduledDate: String?,
        val taskPrice: String?,
        val adjustments: String?,
        val adjustmentsReasons: List<String>?,
        val total: String?,
        val task: String,
        val endTime: String,
        val vehicleType: String,
    )

    /**
     * Every field except scheduledDate is non-null; missing text from the response becomes an
     * empty string.
     */
    data class BonusModel(
        val subtitle: String,
        val status: String,
        val scheduledDate: String?,
        val grantOn: String,
        val amount: String,
        val category: String,
        val note: String,
        val granter: String,
    )
}
