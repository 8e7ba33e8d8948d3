/*
 * Draws a pill-shaped clickable row that shows a text label followed by a down-arrow icon, both
 * tinted with the theme's primary text color. Two previews render it inside LimeTheme, one with
 * each value of the theme flag and a fixed label.
 */
package com.dortaro.supply.earningsv2.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSeparator
import com.dortaro.suppply.ui.font.limeTypography
import com.dortaro.suppply.ui.font.subtitle4
import com.dortaro.suppply.ui.space_0_125x
import com.dortaro.suppply.ui.space_0_5x
import com.dortaro.suppply.ui.space_1_25x
import com.dortaro.suppply.ui.space_2_25x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.theme.LimeTheme

/**
 This is a custom dropdown button which follows the Lime design system.
 @param onClick callback to be triggered on button click.
 */
@Composable
fun LimeDropdownButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    // The caller's modifier comes first, and the order of the rest matters. Background and border
    // use RoundedCornerShape(100), a 100-percent corner that gives a pill. The clip comes before
    // clickable, so the ripple stays inside rounded bounds. Padding comes after clickable, so the
    // whole padded area responds to taps.
    Row(
        modifier
            .background(MaterialTheme.colors.background, RoundedCornerShape(100))
            .border(
                space_0_125x,
                MaterialTheme.colors.limeSeparator,
                RoundedCornerShape(100)
            )
            .clip(RoundedCornerShape(space_2_25x))
            .clickable(onClick = onClick)
            .padding(horizontal = space_2x, vertical = space_1_25x),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fixed 24.sp line height overrides any line height that subtitle4 carries.
        Text(
            text = text,
            color = MaterialTheme.colors.limePrimaryText,
            lineHeight = 24.sp,
            style = limeTypography.subtitle4
        )
        // With no content description, accessibility services read only the label.
        // ContentScale.Inside shrinks the drawable to fit the space_2_5x box but never enlarges
        // it.
        Image(
            painter = painterResource(R.drawable.ic_down_arrow),
            contentDescription = null,
            modifier = Modifier
                .padding(start = space_0_5x)
                .size(space_2_5x),
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(MaterialTheme.colors.limePrimaryText)
        )
    }
}
@Preview(
    showBackground = true
)
@Composable
@SuppressWarnings("FunctionMaxLength")
fun TimeRangePreview() {
    LimeTheme(true) {
        LimeDropdownButton(
            text = "This week",
            onClick = {}
        )
    }
}


@Preview(showBackground = true)
@Composable
@SuppressWarnings("FunctionMaxLength")
fun TimeRangePreviewDarkMode() {
    // This is the same button with the theme flag set to false and a different label.
    LimeTheme(false) {
        LimeDropdownButton(
            text = "This month",
            onClick = {}
        )
    }
}
