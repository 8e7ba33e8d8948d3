/*
 * Draws a height-capped sheet with a title row and close button, the model's subtitle, and a
 * bordered, scrollable list of rows. All content comes from PenaltyBottomSheetModel, and all
 * actions leave through the two callbacks. The only state held here is the list's scroll position.
 * A tapped row hands its record to itemClicked, and the close button calls closeButtonClicked.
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
import com.dortaro.supply.app.network.response.earningsv2.TaskInTransferRecord
import com.dortaro.supply.earningsv2.R
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.color.limeSeparator
import com.dortaro.suppply.ui.font.limeTypography
import com.dortaro.suppply.ui.list.listSection
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.widget.CloseButton

@Composable
fun PenaltyBottomSheet(
    modifier: Modifier = Modifier,
    model: PenaltyBottomSheetModel,
    closeButtonClicked: () -> Unit,
    itemClicked: (TaskInTransferRecord) -> Unit
) {
    // Screen height is read in dp from the current configuration, so the cap follows rotation or
    // resizing; for example, 800 dp gives a limit of 680 dp.
    val deviceHeight = LocalConfiguration.current.screenHeightDp
    // The sheet takes at most 85% of the screen height
    val maxHeight = (deviceHeight * 0.85).dp
    Column(
        modifier = modifier
            .heightIn(max = maxHeight)
            .padding(space_3x),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(id = R.string.failed_verification),
                style = limeTypography.h4
            )
            // The weighted spacer takes the row's leftover width, pushing the close button to the
            // far end.
            Spacer(modifier = Modifier.weight(1f))
            CloseButton(onClick = closeButtonClicked)
        }
        Text(
            modifier = Modifier.padding(),
            text = model.subtitle,
            style = limeTypography.caption,
            color = MaterialTheme.colors.limeSecondaryText
        )
        Spacer(modifier = Modifier.height(space_2x))

        // The scroll position is remembered across recompositions, so a new model does not send
        // the list back to the top.
        val listState = rememberLazyListState()
        // Clipping with the same rounded shape as the border keeps row content inside the rounded
        // corners.
        LazyColumn(
            modifier = Modifier
                .clip(RoundedCornerShape(space_2x))
                .border(
                    width = 1.dp,
                    color = MaterialTheme.colors.limeSeparator,
                    shape = RoundedCornerShape(space_2x)
                ),
            state = listState
        ) {
            // listSection renders each ListItemModel, and its click handler forwards that item's
            // key, a TaskInTransferRecord, to itemClicked.
            listSection(
                items = model.list,
                onClick = { item -> itemClicked(item.key) }
            )
        }
    }
}
