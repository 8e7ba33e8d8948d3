/*
 * Renders the task cards held in CoreFlowState and sends every card interaction to one shared
 * event stream, each kind through its own handler that emits a different CoreFlowEvent.
 */
package com.dortaro.supply.core.coreflow

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardsView

internal class TaskCardsContent(
    private val state: CoreFlowState,
    private val eventStream: EventStream<CoreFlowEvent>
) {

    @Composable
    operator fun invoke() {
        // The arguments are positional, and both button handlers have the same function type, as
        // do both task card click handlers, so swapping either pair would still compile but emit
        // the wrong events.
        TaskCardsView(
            state.taskCards,
            rememberLazyListState(),
            SingleCardButtonHandler(eventStream),
            SingleCardClickHandler(eventStream),
            StackCardButtonHandler(eventStream),
            StackCardClickHandler(eventStream),
            DropoffCardButtonHandler(eventStream),
            DropoffCardClickHandler(eventStream),
            BatteryCardActionHandler(eventStream)
        )
    }
}
