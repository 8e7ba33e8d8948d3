package com.dortaro.supply.batteryaudit

import com.dortaro.supply.foundation.network.responses.ResponseError

internal class HandleHttpErrorState(
    private val responseError: ResponseError
) : (BatteryAuditState) -> BatteryAuditState {
    override operator fun invoke(state: BatteryAuditState): BatteryAuditState {
        // Ends the pending request. requestId gets the request id, or an empty string when it is
        // null.
        return state.copy(
            isLoading = false,
            requestId = responseError.requestId.orEmpty()
        )
    }
}
