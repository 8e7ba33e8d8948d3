/*
 * Draws a full-width, rounded, clickable row that shows a key label on the left, a value
 * right-aligned in the caller's color, and an optional right chevron. All styling comes from theme
 * colors, typography and the shared spacing constants, and any tap on the row calls onClick.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.dortaro.suppply.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_1_75x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_7_5x
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.theme.NoRippleTheme

@Composable
fun KeyValueButton(
    key: String,
    value: String,
    valueColor: Color,
    withArrow: Boolean = true,
    onClick: () -> Unit
) {
    // Everything inside uses NoRippleTheme as its ripple theme, so the press indication of the
    // clickable row below comes from that theme.
    CompositionLocalProvider(LocalRippleTheme provides NoRippleTheme) {
        // Padding comes before height, so the outer gaps of space_1x sit outside the fixed
        // space_7_5x height and stay uncolored. The total height is space_7_5x plus two space_1x.
        // Clip after background keeps later content and the click indication inside the same
        // rounded corners.
        val modifier = Modifier.fillMaxWidth()
            .padding(top = space_1x, bottom = space_1x)
            .height(space_7_5x)
            .background(MaterialTheme.colors.limeLightBG, RoundedCornerShape(space_2_5x))
            .clip(RoundedCornerShape(space_2_5x))
        // Clickable is applied after the clip, so only the inner rounded area takes taps, not the
        // outer vertical padding.
        Row(
            modifier = modifier
                .clickable { onClick() },
            Arrangement.Start,
            Alignment.CenterVertically
        ) {
            Text(
                text = key,
                modifier = Modifier.padding(start = space_2x),
                color = MaterialTheme.colors.limeSecondaryText,
                style = MaterialTheme.typography.body2,
            )
            // weight(1f) gives the value all width the key and chevron leave, and TextAlign.End
            // pushes it right. Without the arrow, space_3x matches the chevron's own end padding.
            Text(
                text = value,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = if (withArrow) space_1_75x else space_3x),
                color = valueColor,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.body2
            )
            // The chevron is decorative only, so contentDescription is null and accessibility
            // services skip it.
            if (withArrow) Image(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(end = space_3x),
                painter = painterResource(R.drawable.ic_right_chevron),
                contentDescription = null
            )
        }
    }
}
