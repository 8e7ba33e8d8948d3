/*
 * A task card callback that does nothing with the card it receives.
 */
package com.dortaro.supply.batteryaudit

import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardModel

internal object IgnoreTaskCardModel : (TaskCardModel) -> Unit {

    override fun invoke(it: TaskCardModel) = Unit
}
