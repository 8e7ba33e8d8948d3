/*
 * Returns a copy of the state whose taskCards are replaced by the presenter card group's
 * displayList() result.
 */
package com.dortaro.supply.core.coreflow

internal class TaskCardDisplayUpdateSecond(private val interactor: CoreFlowInteractor) :
    (CoreFlowState) -> CoreFlowState {
    override fun invoke(it: CoreFlowState) = it.copy(
        taskCards = interactor.presenter.taskCardViewGroup.displayList()
    )
}
