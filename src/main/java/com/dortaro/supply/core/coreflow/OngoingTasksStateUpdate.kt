package com.dortaro.supply.core.coreflow

import com.dortaro.supply.app.network.response.task.OngoingTasksResponse
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.network.requests.getRequestId
import retrofit2.Response

// Store the presenter's displayed task cards and the request id of the successful response.
internal class OngoingTasksStateUpdate(
    private val interactor: CoreFlowInteractor,
    private val response: DataState<Response<OngoingTasksResponse>>
) : PartialCoreFlowState({
    /**
     * Must be built from a Success response; any other DataState makes the cast below throw
     * ClassCastException.
     */
    it.copy(
        taskCards = interactor.presenter.taskCardViewGroup.displayList(),
        requestId = (response as DataState.Success).value.getRequestId(),
    )
})
