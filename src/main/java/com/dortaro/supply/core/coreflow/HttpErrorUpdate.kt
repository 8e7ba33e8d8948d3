/*
 * Stops loading after an HTTP error and keeps the error's request id, stored as empty text when
 * the error has none.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.supply.foundation.network.responses.ResponseError

data class HttpErrorUpdate(private val responseError: ResponseError) :
    (CoreFlowState) -> CoreFlowState {

    override fun invoke(state: CoreFlowState) =
        state.copy(
            isLoading = false,
            requestId = responseError.requestId.orEmpty(),
        )
}
