/*
 * Returns a copy of the state with qrCodeView set to true and no other field changed.
 */
package com.dortaro.supply.core.coreflow

internal object SwitchToQrCodeState : (CoreFlowState) -> CoreFlowState {
    override fun invoke(it: CoreFlowState) = it.copy(
        qrCodeView = true
    )
}
