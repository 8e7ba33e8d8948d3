package com.dortaro.supply.core.coreflow

/**
 * A state change given as a function of the current state, so subclasses can be handed straight
 * to StateStream.applyState.
 */
internal open class PartialCoreFlowState(
    private val update: (CoreFlowState) -> CoreFlowState
) : (CoreFlowState) -> CoreFlowState {
    override fun invoke(state: CoreFlowState): CoreFlowState = update(state)
}
