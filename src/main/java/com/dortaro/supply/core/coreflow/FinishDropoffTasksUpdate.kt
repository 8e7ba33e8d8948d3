/*
 * Finishes each unfinished task on the dropoff card whose id equals destinationId, starting one IO
 * coroutine per task. The card is looked up in the given state and marked loading through the
 * presenter. Every coroutine then receives the same success and error counters and the card's
 * total task count. After its network call returns, it hands the result, those counters and its
 * task to interactor.finishDropoffTask.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.DropoffCardModel
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardState
import com.uber.rib.core.coroutineScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class FinishDropoffTasksUpdate(
    private val destinationId: String,
    private val interactor: CoreFlowInteractor
) : (CoreFlowState) -> Unit {
    override fun invoke(it: CoreFlowState) {
        val dropoffCard: DropoffCardModel? = it.taskCards.firstOrNull { item ->
            item is DropoffCardModel && item.id == destinationId
        } as? DropoffCardModel

        // If no card matches, nothing is marked loading and no request is sent.
        if (dropoffCard != null) {
            interactor.presenter.updateDropoffCardLoading(dropoffCard.id)
            val cardSize = dropoffCard.tasks.size
            // Counters are shared by all task coroutines launched below
            val successCount = Ref.IntRef()
            // Tasks that are already finished count as successes up front. For example, with 2 of
            // 5 finished the counter starts at 2 and only 3 requests are sent.
            successCount.element = dropoffCard.tasks.count { task -> task.state == TaskCardState.FINISHED }
            val errorCount = Ref.IntRef()
            dropoffCard.tasks.filter { it.state != TaskCardState.FINISHED }
                .forEach {
                    interactor.coroutineScope.launch(Dispatchers.IO) {
                        val response = interactor.finishTask(it.taskId, it.destinationId, it.destinationType)
                        // Each result is handled on the main dispatcher, so every
                        // finishDropoffTask call runs on the main thread.
                        withContext(Dispatchers.Main) {
                            interactor.finishDropoffTask(response, successCount, errorCount, cardSize, it)
                        }
                    }
                }
        }
    }
}
