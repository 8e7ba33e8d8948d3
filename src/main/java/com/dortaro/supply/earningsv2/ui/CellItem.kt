/*
 * Defines a labelled value cell and draws it in Compose as a centred caption title above a row
 * with an optional icon and the value text. The title is turned into text when it is drawn, so the
 * model can carry a resource-backed string. The previews draw two mock cells, one without an icon
 * and one with one, inside LimeTheme.
 */
package com.dortaro.supply.earningsv2.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.dortaro.supply.earningsv2.R
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.font.limeTypography
import com.dortaro.suppply.ui.model.StringWrapper
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.theme.LimeTheme

/**
 * iconRes must be a drawable resource id that painterResource accepts; null means the cell shows
 * only text.
 */
data class CellItem(
  val title: StringWrapper,
  val value: String,
  val iconRes: Int? = null,
)

@Composable
fun CellItemView(cellItem: CellItem, modifier: Modifier = Modifier) {
    /**
     * The column aligns its children to Start, but both children override that with
     * CenterHorizontally, so the title and the value row are centred.
     */
    Column(
        modifier = modifier.padding(space_1x),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The title is resolved with the context of the current composition each time it is drawn.
        Text(
            text = cellItem.title.getText(LocalContext.current),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = MaterialTheme.colors.limeSecondaryText,
            style = MaterialTheme.typography.caption,
            textAlign = TextAlign.Center
        )
        Row(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // With no icon, the row holds only the value text, which stays centred by itself. A
            // null content description marks the icon as decorative for accessibility services.
            cellItem.iconRes?.let {
                Icon(
                    painter = painterResource(it),
                    contentDescription = null
                )
            }
            Text(
                text = cellItem.value,
                color = MaterialTheme.colors.limePrimaryText,
                style = limeTypography.subtitle2,
            )
        }
    }

}

@Preview(showBackground = true)
@Composable
fun CellItemPreviewLight() {
    LimeTheme(true) {
        CellItemView(
            cellItem = mockCellItem,
        )
    }
}

@Preview(showBackground = true)
@Composable
fun CellItemPreviewWithIconLight() {
    LimeTheme(true) {
        CellItemView(
            cellItem = mockCellItemWithIcon,
        )
    }
}


@Preview(showBackground = true)
@Composable
fun CellItemPreviewDark() {
    LimeTheme(false) {
        CellItemView(
            cellItem = mockCellItem,
        )
    }
}

@Preview(showBackground = true)
@Composable
fun CellItemPreviewWithIconDark() {
    LimeTheme(true) {
        CellItemView(
            cellItem = mockCellItemWithIcon,
        )
    }
}

/**
 * Both mock cells share the same title and value, so the icon is the only visible difference
 * between the previews.
 */
val mockCellItem = CellItem(
    title = StringWrapper.Res(R.string.tasks),
    value = "33"
)
val mockCellItemWithIcon = CellItem(
    title = StringWrapper.Res(R.string.tasks),
    value = "33",
    iconRes = R.drawable.ic_check
)
