package com.dortaro.supply.core.coreflow

import com.dortaro.supply.app.network.response.EmptyResponse
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.DropoffCardModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import retrofit2.Response

// Count one finished dropoff task; mark the card finished once all results are in,
// and dismiss it after a delay when every task succeeded.
internal suspend fun CoreFlowInteractor.finishDropoffTask(
    response: DataState<Response<EmptyResponse>>,
    successCount: Ref.IntRef,
    errorCount: Ref.IntRef,
    taskCount: Int,
    task: DropoffCardModel.Task,
) {
    when (response) {
        is DataState.Success -> successCount.element++
        else -> errorCount.element++
    }

    // With taskCount 3, the card is marked finished on the third result, e.g. 2 successes plus 1
    // error.
    if (successCount.element + errorCount.element == taskCount) {
        presenter.updateDropoffCardFinished(task.destinationId)
    }

    // Dismissed only if no task errored; 2 of 3 successes leave the finished card shown.
    if (successCount.element == taskCount) {
        withContext(Dispatchers.IO) {
            delay(4000)
            presenter.dismissDropoffCard(task.destinationId)
        }
    }
}
