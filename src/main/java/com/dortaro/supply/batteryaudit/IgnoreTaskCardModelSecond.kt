/*
 * A second no-op task card callback, behaving the same as IgnoreTaskCardModel.
 */
package com.dortaro.supply.batteryaudit

import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardModel

internal object IgnoreTaskCardModelSecond : (TaskCardModel) -> Unit {

    override fun invoke(it: TaskCardModel) = Unit
}
