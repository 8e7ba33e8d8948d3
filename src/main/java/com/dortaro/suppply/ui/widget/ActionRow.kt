/*
 * Draws a full-width, fixed-height tappable row with a leading icon, a title string and a trailing
 * chevron, and calls onClick when any part of it is tapped. Ripple drawing for the tap is handed
 * to NoRippleTheme for everything inside the row.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.dortaro.suppply.ui.widget

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.space_1_5x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_4x
import com.dortaro.suppply.ui.space_7_5x
import com.dortaro.suppply.ui.theme.NoRippleTheme

/**
 * Both resource ids must be valid, since they are resolved during composition.
 */
@Composable
fun ActionRow(
    @StringRes titleRes: Int,
    @DrawableRes drawableRes: Int,
    onClick: () -> Unit,
    ) {
    // Resolves titleRes to text for the Text below.
    val context = LocalContext.current
    // Provides NoRippleTheme as the ripple theme that the row's clickable reads for its tap
    // indication.
    CompositionLocalProvider(LocalRippleTheme provides NoRippleTheme) {
        // clickable comes before padding, so the padded edges also respond to taps.
        Row(
            modifier = Modifier
                .height(space_7_5x)
                .fillMaxWidth()
                .clickable { onClick.invoke() }
                .padding(start = space_4x, end = space_2x),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // contentDescription is null, so accessibility services treat the icon as decorative.
            Image(
                painter = painterResource(id = drawableRes),
                contentDescription = null,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(end = space_1_5x)
            )
            // weight(1F) gives the title all remaining width, which pushes the chevron to the
            // row's end.
            Text(
                text = context.getString(titleRes),
                modifier = Modifier.weight(1F),
                color = MaterialTheme.colors.limePrimaryText,
                style = MaterialTheme.typography.body1
            )

            // Trailing chevron, padded the same as the leading icon.
            Image(
                painter = painterResource(id = R.drawable.ic_right_chevron),
                contentDescription = null,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(end = space_1_5x)
            )
        }
    }
}
