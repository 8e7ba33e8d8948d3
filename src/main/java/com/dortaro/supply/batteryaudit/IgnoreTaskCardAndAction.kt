/*
 * Does nothing with a task card and button action pair; SingleCardButtonClick is the variant that
 * reports such a pair.
 */
package com.dortaro.supply.batteryaudit

import com.dortaro.suppply.ui.components.taskcard.ButtonAction
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardModel

internal object IgnoreTaskCardAndAction : (Pair<TaskCardModel, ButtonAction>) -> Unit {

    override fun invoke(it: Pair<TaskCardModel, ButtonAction>) = Unit
}
