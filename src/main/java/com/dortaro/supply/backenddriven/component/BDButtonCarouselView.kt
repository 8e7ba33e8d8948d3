/*
 * Shows pill buttons in one horizontally scrolling row and passes each button's action to the
 * caller's onClick. Buttons whose elements.action is null are dropped first. The spacing is worked
 * out from the remaining list, so the outer edges get the wider gap.
 */
package com.dortaro.supply.backenddriven.component

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dortaro.supply.app.network.response.backenddriven.action.BDAction
import com.dortaro.supply.app.network.response.backenddriven.component.BDPillButton
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2x

@Composable
fun BDButtonCarouselView(
    modifier: Modifier = Modifier,
    viewModels: List<BDPillButton>,
    onClick: (BDAction) -> Unit
) {
    Row(
        modifier = modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Filtering happens before indexing, so lastIndex below refers to the visible buttons and
        // the end gap lands on the last one shown. If the list is empty, the row is empty.
        val buttons = viewModels.filter { it.elements.action != null }
        // With three buttons, the padding is start 2x and end 1x, then 0x and 1x, then 0x and 2x.
        // A single button gets 2x on both sides, because index 0 is also its lastIndex.
        buttons
            .forEachIndexed { index, element ->
                BDPillButtonView(
                    modifier =
                        Modifier.padding(
                            start = if (index == 0) space_2x else space_0x,
                            top = 0.dp,
                            end = if (index == buttons.lastIndex) space_2x else space_1x,
                            bottom = 0.dp
                        ),
                    model = element,
                    onClick = onClick
                )
            }
    }
}
