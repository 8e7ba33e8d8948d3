/*
 * Draws a bonuses bottom sheet with a title row and close button, the model's subtitle, and a
 * scrollable list of the model's bonus items in a rounded, bordered box. Its height is capped
 * relative to the screen so that long lists scroll inside the box. Taps are passed up through the
 * two callbacks, and the sheet never dismisses itself.
 */
package com.dortaro.supply.earningsv2.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dortaro.supply.earningsv2.R
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.color.limeSeparator
import com.dortaro.suppply.ui.font.limeTypography
import com.dortaro.suppply.ui.list.listSection
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.widget.CloseButton

@Composable
fun BonusBottomSheet(
    modifier: Modifier = Modifier,
    model: BonusBottomSheetModel,
    closeButtonClicked: () -> Unit,
    itemClicked: (BonusBottomSheetModel.BonusItem) -> Unit,
) {
    // The max height is 85% of the screen height in dp, so an 800dp screen gives at most 680dp.
    Column(
        modifier
            .heightIn(
                max = (LocalConfiguration.current.screenHeightDp * 0.85).dp
            )
            .padding(space_3x),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                stringResource(R.string.bonuses),
                style = limeTypography.h4
            )
            // The weighted spacer takes the leftover row width, which pushes the close button to
            // the far end.
            Spacer(Modifier.weight(1f))
            CloseButton(onClick = { closeButtonClicked() })
        }
        Text(
            model.subtitle,
            modifier = Modifier.padding(),
            color = MaterialTheme.colors.limeSecondaryText,
            style = limeTypography.caption
        )

        Spacer(
            modifier = Modifier.height(space_2x)
        )

        // The scroll state is remembered, so the list keeps its position when the model changes
        // and the sheet recomposes.
        val state = rememberLazyListState()
        // Clipping comes before the border so that item content stays inside the rounded corners,
        // and the outline is drawn on the same shape.
        LazyColumn(
            modifier = Modifier
                .clip(RoundedCornerShape(space_2x))
                .border(
                    1.dp,
                    MaterialTheme.colors.limeSeparator,
                    RoundedCornerShape(space_2x)
                ),
            state = state,
        ) {
            // Each list entry's key is the BonusItem itself, and that key is what itemClicked
            // receives.
            listSection(
                items = model.list,
                onClick = { item ->
                    itemClicked(item.key)
                }
            )
        }
    }
}
