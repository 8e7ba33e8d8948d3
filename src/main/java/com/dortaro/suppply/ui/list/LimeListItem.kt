/*
 * Draws one row of a grouped list in Jetpack Compose. The isTop and isBottom flags decide which
 * corners are rounded and which edges get extra outer padding, so stacked rows read as a single
 * card. Content runs left to right: an optional leading icon, a text column, a flexible spacer,
 * then an optional pill button, end icon, end text and chevron. Both the whole row and the pill
 * button pass the same model to onClick.
 */
package com.dortaro.suppply.ui.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.color.limeLightRed
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeRed
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.font.limeTypography
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_1_25x
import com.dortaro.suppply.ui.space_1_5x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3_5x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_6x
import com.dortaro.suppply.ui.widget.LimeImage

@Composable
fun <T : Any> LimeListItem(
    style: LimeComposableListStyle,
    listItemModel: ListItemModel<T>,
    isTop: Boolean,
    isBottom: Boolean,
    modifier: Modifier = Modifier,
    onClick: (ListItemModel<T>) -> Unit
) {

    // Only the first row rounds its top corners. For a one-item list, pass both flags as true to
    // round all four corners; with isTop true and isBottom false, the top radius is space_1_25x
    // and the bottom radius is 0.
    val topCornerShape = if (isTop) space_1_25x else 0.dp
    val bottomCornerShape = when {
        isBottom -> space_1_25x
        else -> 0.dp
    }
    // Modifier order matters here. Clip comes before background so the fill and the click ripple
    // follow the rounded shape. Clickable comes before padding so the padded area is tappable too.
    // Vertical padding adds listVerticalPadding only on the outer edge, so a top row gets
    // verticalPadding plus listVerticalPadding above it but plain verticalPadding below.
    Row(
        modifier = modifier
            .clip(
                RoundedCornerShape(
                    topStart = topCornerShape,
                    topEnd = topCornerShape,
                    bottomEnd = bottomCornerShape,
                    bottomStart = bottomCornerShape
                )
            )
            .background(color = MaterialTheme.colors.background)
            .fillMaxWidth()
            .clickable { onClick(listItemModel) }
            .padding(
                start = style.horizontalPadding,
                top = style.verticalPadding + (if (isTop) style.listVerticalPadding else 0.dp),
                end = style.horizontalPadding,
                bottom = style.verticalPadding + (if (isBottom) style.listVerticalPadding else 0.dp)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has a fixed size of space_3_5x and is clipped to the model's iconShape, or to a
        // circle when that is null.
        listItemModel.icon?.let { imageResource ->
            LimeImage(
                imageResource = imageResource,
                modifier = Modifier
                    .size(space_3_5x)
                    .clip(listItemModel.iconShape ?: CircleShape)
            )
        }
        // The text column is indented by space_1_5x only when an icon comes before it, so rows
        // without an icon start flush with the row padding.
        Column(
            modifier = Modifier.padding(start = if (listItemModel.icon != null) space_1_5x else space_0x),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The primary text is resolved through getText with the current Context, while the
            // secondary text below is used as it is.
            listItemModel.primaryText?.let {
                Text(
                    text = it.getText(context = LocalContext.current),
                    color = MaterialTheme.colors.limePrimaryText,
                    style = limeTypography.body2
                )
            }
            // The explicit 12.sp font size overrides whatever size the caption style carries.
            listItemModel.secondaryText?.let {
                Text(
                    text = it,
                    color = MaterialTheme.colors.limeSecondaryText,
                    fontSize = 12.sp,
                    style = limeTypography.caption
                )
            }
        }
        // The weighted spacer takes all remaining width and pushes every trailing element to the
        // end edge.
        Spacer(modifier = Modifier.weight(1f))
        // The pill button calls the same onClick as the row, so the handler cannot tell which one
        // was tapped. Zero content padding lets the label fit the space_3x height, and the text
        // color falls back to limeRed.
        listItemModel.middleText?.let {
            Button(
                onClick = {
                    onClick(listItemModel)
                },
                modifier = Modifier
                    .height(space_3x)
                    .padding(end = space_2x),
                shape = RoundedCornerShape(space_6x),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = limeLightRed,
                    contentColor = listItemModel.middleTextColor ?: limeRed
                ),
                contentPadding = PaddingValues(space_0x)
            ) {
                Text(
                    text = it.getText(context = LocalContext.current),
                    fontSize = 11.sp
                )
            }
        }
        listItemModel.endIcon?.let {
            LimeImage(
                imageResource = it,
                modifier = Modifier
                    .padding(end = space_1x)
                    .size(space_3x)
            )
        }
        // End padding is added only when a chevron follows, so the text does not touch the arrow.
        listItemModel.endText?.let {
            Text(
                text = it,
                modifier = Modifier.padding(
                    end = if (listItemModel.showArrow == true) space_1x else space_0x,
                ),
                color = listItemModel.endTextColor ?: MaterialTheme.colors.limePrimaryText,
                style = limeTypography.body2
            )
        }
        // showArrow is nullable, and comparing it with true treats null as no arrow. The null
        // contentDescription marks the chevron as decorative.
        if (listItemModel.showArrow == true) {
            Image(
                painter = painterResource(id = R.drawable.ic_right_chevron),
                contentDescription = null,
                modifier = Modifier.wrapContentSize()
            )
        }
    }
}
