/*
 * Reducer for a failed photo upload: given the current battery audit state, it returns a copy that
 * stops loading, rereads the task cards from the presenter and keeps the request id from the HTTP
 * error.
 */
package com.dortaro.supply.batteryaudit

import com.dortaro.supply.app.network.response.batteryaudit.BatteryAuditPhotoResponse
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardModel
import retrofit2.Response

internal class BatteryAuditInteractorUploadPhotoError(
    private val interactor: BatteryAuditInteractor,
    private val response: DataState<Response<BatteryAuditPhotoResponse>>
) : (BatteryAuditState) -> BatteryAuditState {
    /**
     * The cast throws unless the response is a DataState.HttpError, and a null request id becomes
     * an empty string.
     */
    override fun invoke(it: BatteryAuditState): BatteryAuditState =
        it.copy(
            isLoading = false,
            taskCards = interactor.presenter.taskCardViewGroup.displayList().map { model -> model as TaskCardModel },
            requestId = (response as DataState.HttpError).responseError.requestId ?: "",
        )
}
