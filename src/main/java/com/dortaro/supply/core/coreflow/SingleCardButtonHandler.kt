/*
 * Turns a single task card's button press into SingleCardButtonClicked on the core flow event
 * stream; the press arrives as a pair of card model and button action.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.components.taskcard.ButtonAction
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardModel

internal class SingleCardButtonHandler(
    private val eventStream: EventStream<CoreFlowEvent>
) : (Pair<TaskCardModel, ButtonAction>) -> Unit {

    override fun invoke(it: Pair<TaskCardModel, ButtonAction>) {
        eventStream.notify(
            CoreFlowEvent.SingleCardButtonClicked(it.first, it.second)
        )
    }
}
