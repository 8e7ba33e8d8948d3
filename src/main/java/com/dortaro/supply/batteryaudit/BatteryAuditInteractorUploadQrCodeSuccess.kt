/*
 * Reducer for a successful QR code upload: it copies the current state with loading off, task
 * cards reread from the presenter's view group and the request id read from the response with
 * getRequestId.
 */
package com.dortaro.supply.batteryaudit

import com.dortaro.supply.app.network.response.batteryaudit.BatteryAuditPhotoResponse
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.network.requests.getRequestId
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardModel
import retrofit2.Response

internal class BatteryAuditInteractorUploadQrCodeSuccess(
    private val interactor: BatteryAuditInteractor,
    private val response: DataState<Response<BatteryAuditPhotoResponse>>
) : (BatteryAuditState) -> BatteryAuditState {
    /**
     * The cast throws unless the response is a DataState.Success, and any displayed card that is
     * not a TaskCardModel makes the map throw.
     */
    override fun invoke(it: BatteryAuditState): BatteryAuditState =
        it.copy(
            isLoading = false,
            taskCards = interactor.presenter.taskCardViewGroup.displayList().map { model -> model as TaskCardModel },
            requestId = (response as DataState.Success).value.getRequestId(),
        )
}
