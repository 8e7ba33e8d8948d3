/*
 * Draws a rounded card that lists one tappable row per KeyValueButtonModel and reports the tapped
 * row's key through onClick. KeyValueButtonList builds the card and places a thin divider between
 * rows. The private KeyValueChildButton draws a single row: an optional icon, the text and a right
 * chevron.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.dortaro.suppply.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.model.toPainterResource
import com.dortaro.suppply.ui.space_0_25x
import com.dortaro.suppply.ui.space_1_75x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_4x
import com.dortaro.suppply.ui.space_7_5x
import com.dortaro.suppply.ui.theme.NoRippleTheme

@Composable
fun KeyValueButtonList(
    modifier: Modifier = Modifier,
    models: List<KeyValueButtonModel>,
    onClick: (String) -> Unit
) {
    // The background paints the rounded shape, and the clip after it also cuts the rows' own
    // square limeLightBG backgrounds to the card's corners. Without the clip, those rows would
    // draw over the rounded corners.
    val cardModifier = modifier
        .wrapContentHeight()
        .fillMaxWidth()
        .background(shape = RoundedCornerShape(space_2_5x), color = MaterialTheme.colors.limeLightBG)
        .clip(shape = RoundedCornerShape(space_2_5x))
    Column(
        modifier = cardModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The callback passes models[index].key, which is the same model the row shows. Dividers
        // go only between rows: with 3 models, lastIndex is 2, so dividers follow index 0 and 1,
        // giving 2 in all. An empty list gives an empty card.
        models.forEachIndexed { index, model ->
            KeyValueChildButton(model = model, onClick = { onClick(models[index].key) })
            if (index != models.lastIndex) {
                Surface(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = space_2x)
                        .height(space_0_25x),
                    color = MaterialTheme.colors.limeDarkBG
                ) {}
            }
        }
    }
}

@Composable
private fun KeyValueChildButton(model: KeyValueButtonModel, onClick: () -> Unit) {
    // NoRippleTheme is provided as LocalRippleTheme around the row, so the row's clickable uses
    // that theme rather than the surrounding one.
    CompositionLocalProvider(LocalRippleTheme provides NoRippleTheme) {
        // The clickable comes before the padding, so the whole fixed-height row, including its
        // vertical padding, takes taps.
        val buttonModifier = Modifier
            .fillMaxWidth()
            .height(space_7_5x)
            .background(color = MaterialTheme.colors.limeLightBG)
            .clickable(onClick = onClick)
            .padding(vertical = space_2x)
        Row(
            modifier = buttonModifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is drawn only when both the image and its converted painter are non-null.
            // Otherwise the text starts at the row's left edge.
            model.image?.toPainterResource()?.let {
                Image(
                    painter = it, contentDescription = null,
                    modifier = Modifier
                        .padding(start = space_2x)
                        .size(space_4x)
                )
            }
            // weight(1f) gives the text all the width left after the icon and chevron.
            // TextAlign.End keeps it next to the chevron.
            Text(
                text = model.text,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = space_1_75x),
                color = MaterialTheme.colors.limePrimaryText,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.body2
            )
            // The chevron is always drawn and has no click handler of its own, so taps on it go to
            // the row.
            Image(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(end = space_3x),
                painter = painterResource(id = R.drawable.ic_right_chevron),
                contentDescription = null
            )
        }
    }
}
