/*
 * Shows the view model's payout as small start-aligned text, or an empty string when it is null;
 * TaskCard adds it to its ConstraintLayout without giving it any constraints.
 */
package com.dortaro.suppply.ui.components.taskcard

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.color.limeSecondaryTextLight
import com.dortaro.suppply.ui.font.disclaimer

@Composable
fun PayoutText(cardViewModel: TaskCardViewModel,
    forceLight: Boolean,
  ) {
    // With forceLight the colour is a fixed light value; otherwise it is read from the current
    // theme's colours.
    Text(
        text = cardViewModel.payout.orEmpty(),
        modifier = Modifier.padding(horizontal = space_1x, vertical = space_0x),
        color = if (forceLight) limeSecondaryTextLight else MaterialTheme.colors.limeSecondaryText,
        textAlign = TextAlign.Start,
        style = MaterialTheme.typography.disclaimer
    )
}
