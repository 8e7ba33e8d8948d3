/*
 * Returns the id of a card-model battery as its CharSequence label.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.BatteryCardModel

internal object BatteryCardIdLabelFourth : (BatteryCardModel.Battery) -> CharSequence {
    override fun invoke(it: BatteryCardModel.Battery) = it.id
}
