/*
 * Turns a battery card action into a BatteryCardButtonClicked event on the shared core flow event
 * stream, carrying both the card model and the chosen action.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.BatteryCardModel

internal class BatteryCardActionHandler(
    private val eventStream: EventStream<CoreFlowEvent>
) : (BatteryCardModel, BatteryCardModel.Action) -> Unit {

    override fun invoke(model: BatteryCardModel, action: BatteryCardModel.Action) {
        eventStream.notify(CoreFlowEvent.BatteryCardButtonClicked(model, action))
    }
}
