/*
 * Maps a single task card model to its id; as a function object, it can be passed straight to map
 * or similar calls.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardModel

object TaskCardIdTransform: (TaskCardModel.SingleTaskCardModel) -> String {

    override fun invoke(task: TaskCardModel.SingleTaskCardModel): String = task.id
}
