/*
 * A callback for a battery card and its action that does nothing, for callers that must pass one.
 */
package com.dortaro.supply.batteryaudit

import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.BatteryCardModel

internal object IgnoreBatteryCardAction : (BatteryCardModel, BatteryCardModel.Action) -> Unit {

    override fun invoke(
        model: BatteryCardModel,
        action: BatteryCardModel.Action,
    ) = Unit
}
