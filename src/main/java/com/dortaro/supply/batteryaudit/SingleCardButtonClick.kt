/*
 * Turns a task card and the button action tapped on it into a SingleCardButtonClicked event on the
 * stream. The pair's first value becomes the item and its second the action, so listeners learn
 * both which card and which button.
 */
package com.dortaro.supply.batteryaudit

import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.components.taskcard.ButtonAction
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardModel

internal class SingleCardButtonClick(
    private val eventStream: EventStream<BatteryAuditEvent>,
) : (Pair<TaskCardModel, ButtonAction>) -> Unit {

    override fun invoke(it: Pair<TaskCardModel, ButtonAction>) {
        eventStream.notify(
            BatteryAuditEvent.SingleCardButtonClicked(
                item = it.first,
                buttonAction = it.second,
            ),
        )
    }
}
