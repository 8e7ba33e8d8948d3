/*
 * Forwards a dropoff card button press to the core flow event stream as DropoffCardButtonClicked;
 * the press arrives as a pair of card model and button action.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.components.taskcard.ButtonAction
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.DropoffCardModel

internal class DropoffCardButtonHandler(
    private val eventStream: EventStream<CoreFlowEvent>
) : (Pair<DropoffCardModel, ButtonAction>) -> Unit {

    override fun invoke(it: Pair<DropoffCardModel, ButtonAction>) {
        // The pair's first element is the card and its second is the action.
        eventStream.notify(
            CoreFlowEvent.DropoffCardButtonClicked(it.first, it.second)
        )
    }
}
