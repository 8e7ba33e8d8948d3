/*
 * Places the task list below a horizontal barrier and stretches it between the parent's edges,
 * with space_3x insets on both sides.
 */
package com.dortaro.supply.earningsv2.summary

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x

class TaskListConstraints(
    private val barrier: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val validTaskType: Boolean
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(parent.start, space_3x)
        end.linkTo(parent.end, space_3x)
        // The gap under the barrier depends on validTaskType: it is space_2x when true and
        // space_1x otherwise.
        top.linkTo(barrier, if (validTaskType) space_2x else space_1x)
        width = Dimension.fillToConstraints
    }
}
