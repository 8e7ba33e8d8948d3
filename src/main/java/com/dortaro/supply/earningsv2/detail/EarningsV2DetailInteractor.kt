/*
 * Runs the earnings transfer-record detail screen: on activation it starts presenter event
 * observation, logs an impression, fetches the record and subscribes to the presenter's back, help
 * and task-click flows. The fetch shows loading and then sends the result on by outcome: success
 * goes to the presenter, generic errors to a toast, and HTTP errors to a logged error bottom
 * sheet. Loading is then cleared. Back presses from the screen stack and from the presenter's back
 * button both go through handleBackPress, which logs and pops via the router. Task clicks log the
 * tap and ask the listener to attach the task info screen.
 */
package com.dortaro.supply.earningsv2.detail

import android.widget.Toast
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.response.earningsv2.TaskInTransferRecord
import com.dortaro.supply.earningsv2.manager.EarningsManagerListener
import com.dortaro.supply.earningsv2.taskinfo.EarningsTaskInfoInteractor
import com.dortaro.supply.foundation.amplitude.setup.EarningsV2DetailEventsManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.network.responses.ResponseError
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.Bundle
import com.uber.rib.core.RibActivity
import com.uber.rib.core.coroutineScope
import java.util.TimeZone
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class EarningsV2DetailInteractor(
    presenter: EarningsV2DetailPresenter,
    private val networkManager: SupplyNetworkManager,
    private val context: RibActivity,
    private val eventsManager: EarningsV2DetailEventsManager,
    private val listener: EarningsManagerListener,
    private val params: EarningsV2DetailParam,
    private val coroutineContext: CoroutineContext = EmptyCoroutineContext

) : LimeInteractor<EarningsV2DetailPresenter, EarningsV2DetailRouter>(presenter) {

    override val childListener: ScreenStack.ChildListener = object : ScreenStack.ChildListener {
        // Returning true tells the screen stack the press is consumed, and handleBackPress does
        // the pop itself.
        override fun onBackPressed(): Boolean {
            handleBackPress()
            return true
        }
    }
    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)
        presenter.startObservingEvents()
        eventsManager.logEarningsV2DetailImpression()
        loadData()

        // Each flow is collected in the interactor's coroutineScope, so its collection ends when
        // that scope is cancelled.
        presenter.backClicked.onEach {
            handleBackPress()
        }.launchIn(coroutineScope)

        presenter.helpBottomSheetStatus.onEach {
            presenter.presentEarningHelpBottomSheet(it)
        }.launchIn(coroutineScope)

        presenter.taskClickFlow
            .onEach { transactionsInTransfer ->
                handleTaskClicked(transactionsInTransfer)
            }
            .launchIn(coroutineScope)
    }

    private fun handleTaskClicked(task: TaskInTransferRecord) {
        // A null task id is logged as an empty string, but the Param receives the raw, possibly
        // null id.
        eventsManager.logEarningsV2DetailTaskTap(task.id.orEmpty())
        coroutineScope.launch {
            listener.attachInfoBonus(
                EarningsTaskInfoInteractor.Param(
                    null, task.id
                )
            )
        }
    }

    private fun loadData() {
        presenter.presentLoading(true, params)
        // With the default EmptyCoroutineContext the scope's own context is used, and a caller can
        // pass another context, such as a test dispatcher, to change where the request runs.
        coroutineScope.launch(coroutineContext) {
            val result = networkManager.launchRequestForResult {
                networkManager.service.earningsTransferRecord(
                    params.recordId,
                    params.driver?.id,
                    params.type?.taskType,
                    TimeZone.getDefault().id
                )
            }
            when (result) {
                is DataState.Success -> {
                    // A success with a null body logs and presents nothing, and loading is still
                    // cleared below.
                    result.value.body()?.let { response ->
                        eventsManager.logEarningsV2DetailAPISuccess(
                            juicerToken = params.driver?.id,
                            taskType = params.type?.taskType,
                            transferRecordId = params.recordId
                        )
                        presenter.presentEarningsTransferRecord(
                            response,
                            params.driver,
                            params.type
                        )
                    }
                }

                is DataState.GenericError -> {
                    // Generic errors are not logged to the events manager, unlike HTTP errors.
                    showToast(context.getString(com.dortaro.supply.earningsv2.R.string.something_went_wrong))
                }

                is DataState.HttpError -> {
                    handleFailure(result.responseError)
                }
            }
            // Runs after every branch, so loading clears on success, on an empty body and on
            // either error, provided the coroutine is not cancelled or thrown out of first.
            presenter.presentLoading(false, params)
        }
    }


    private fun handleFailure(responseError: ResponseError) {
        // The error code is sent as its string form, and a null status becomes an empty
        // description.
        eventsManager.logEarningsV2DetailAPIFailed(
            errorCode = responseError.errorCode.toString(),
            decription = responseError.status() ?: "",
        )
        presenter.showErrorBottomSheet(responseError)
    }

    private fun showToast(text: CharSequence) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }

    override fun handleBackPress(): Boolean {
        eventsManager.logEarningsV2DetailBackButtonTap()
        router.goBack()
        return true
    }

}
