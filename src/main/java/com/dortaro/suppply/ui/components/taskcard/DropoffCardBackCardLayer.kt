/*
 * Draws two white cards inside a ConstraintLayout. The first has no constraints and only a
 * space_5x height. The second is bound to the shadow reference through
 * DropoffCardBackCardConstraints built from backCard, so it sits across the top, inset from
 * backCard's edges. scope, shadow and backCard must all come from the same ConstraintLayout for
 * the links to resolve.
 */
package com.dortaro.suppply.ui.components.taskcard

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_5x

internal class DropoffCardBackCardLayer(
    private val scope: ConstraintLayoutScope,
    private val shadow: ConstrainedLayoutReference,
    private val backCard: ConstrainedLayoutReference
) {
    @Composable
    fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        Card(
            modifier = Modifier.height(space_5x),
            shape = RoundedCornerShape(space_2_5x),
            backgroundColor = Color.White,
            elevation = 1.dp,
            content = {}
        )
        val shadowElevation = space_1x
        val constrainBackCard =
            remember(backCard) { DropoffCardBackCardConstraints(backCard) }
        val shadowModifier = scope.run {
            Modifier.constrainAs(
                ref = shadow,
                constrainBlock = constrainBackCard
            )
        }.background(
            color = Color.White,
            shape = RoundedCornerShape(space_2_5x)
        )
        Card(
            modifier = shadowModifier,
            shape = RoundedCornerShape(shadowElevation),
            backgroundColor = Color.White,
            elevation = shadowElevation,
            content = {}
        )
    }
}
