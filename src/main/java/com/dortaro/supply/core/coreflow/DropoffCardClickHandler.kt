/*
 * Reports a tap on a dropoff card's body by posting DropoffCardClicked, with that card's model, on
 * the core flow event stream.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.DropoffCardModel

internal class DropoffCardClickHandler(
    private val eventStream: EventStream<CoreFlowEvent>
) : (DropoffCardModel) -> Unit {

    override fun invoke(it: DropoffCardModel) {
        eventStream.notify(CoreFlowEvent.DropoffCardClicked(it))
    }
}
