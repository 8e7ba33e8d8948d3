/*
 * Reducer that refreshes the state's task cards from the presenter's task card view group, leaving
 * everything else unchanged.
 */
package com.dortaro.supply.core.coreflow

import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalCoroutinesApi
internal class StartTaskStateUpdate(private val interactor: CoreFlowInteractor) :
    (CoreFlowState) -> CoreFlowState {

    override fun invoke(state: CoreFlowState) = state.copy(
        taskCards = interactor.presenter.taskCardViewGroup.displayList(),
    )
}
