/*
 * Lays out one VehicleCard for each entry of model.tasks in a column aligned to the top and start,
 * keeping the tasks' list order.
 */
package com.dortaro.suppply.ui.components.taskcard

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.DropoffCardModel

internal class DropoffCardVehicleCardsContent(
    private val model: DropoffCardModel
) {
    @Composable
    fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) { model.tasks.forEach { VehicleCard(it) } }
    }
}
