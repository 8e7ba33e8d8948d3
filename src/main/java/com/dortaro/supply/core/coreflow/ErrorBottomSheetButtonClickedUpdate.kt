/*
 * Handles a tap on the error bottom sheet's button. For the penalty action, it moves any pending
 * penalty task into the drop-off list or the task cards and clears it. It then recomputes whether
 * deploy capacity is reached and navigates. Any other action only dismisses the sheet. The
 * capacity result is also written through the shared BooleanRef, so the caller can read it.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.suppply.ui.SingleEvent
import kotlin.jvm.internal.Ref

data class ErrorBottomSheetButtonClickedUpdate(
    private val action: String,
    private val interactor: CoreFlowInteractor,
    private val reachedDeployCapacity: Ref.BooleanRef,
) : (CoreFlowState) -> CoreFlowState {

    override fun invoke(state: CoreFlowState): CoreFlowState =
        if (action == "juicer_deploy_bike_penalty") {
            interactor.penaltyTask?.let {
                interactor.dropoffIdList.add(it)
                interactor.dropoffTaskFlowEventsManager.logDropoffTaskVehiclePenaltyBottomSheetContinueButtonTap(it.first)
            }
            // Each pending task is cleared after use, so a later tap cannot add it a second time.
            interactor.penaltyTask = null
            // One scanner flow
            interactor.penaltyTaskOneScanner?.let {
                interactor.presenter.taskCardViewGroup.addDropoffTask(it)
            }
            interactor.penaltyTaskOneScanner = null
            // A capacity of zero counts as no limit. For example, capacity 3 with 3 ids gives
            // true, and capacity 0 always gives false.
            reachedDeployCapacity.element = state.hotspotCapacity != 0 && interactor.dropoffIdList.size >= state.hotspotCapacity
            state.copy(
                taskCards = interactor.presenter.taskCardViewGroup.displayList(),
                reachedDeployCapacity = reachedDeployCapacity.element,
                scannedDropoffVehicleCount = interactor.dropoffIdList.size,
                bottomSheetViewModel = null,
                dismissBottomSheet = SingleEvent(Unit),
                navigateEvent = SingleEvent(Unit),
            )
        } else {
            // Any other action leaves tasks and counts unchanged.
            state.copy(
                bottomSheetViewModel = null,
                dismissBottomSheet = SingleEvent(Unit)
            )
        }
}
