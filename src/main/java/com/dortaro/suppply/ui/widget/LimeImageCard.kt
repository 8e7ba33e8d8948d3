/*
 * Draws a fixed-size square card with an optional remote image above a caption, and flips a
 * caller-owned selection flag on each tap. Because the caller passes the selection as a
 * MutableState, the card both reads it to choose colors and writes it before calling onClick. Two
 * helpers choose the text and background colors, preferring a non-empty hex string from the caller
 * over theme colors picked by the selection.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.dortaro.suppply.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.rememberAsyncImagePainter
import com.dortaro.suppply.ui.color.limePrimary
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.color.pillButtonSelectedBackground
import com.dortaro.suppply.ui.color.pillButtonUnselectedBackground
import com.dortaro.suppply.ui.space_10x
import com.dortaro.suppply.ui.space_12_5x
import com.dortaro.suppply.ui.space_1_25x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_8x
import com.dortaro.suppply.ui.theme.NoRippleTheme
import com.dortaro.suppply.ui.utils.hexToJetpackColor

@Preview
@Composable
fun LimeImageCardPreview() {
    // Starts selected, so the preview shows the selected theme colors because no hex colors are
    // passed.
    val isSelected = rememberSaveable {
        mutableStateOf(true)
    }
    LimeImageCard(
        modifier = Modifier,
        text = "Jump 5.6",
        selected = isSelected,
        imageUrl = null,
        onClick = {},
        margin = PaddingValues()
    )
}

@Composable
fun LimeImageCard(
    modifier: Modifier = Modifier,
    text: String = "",
    selected: MutableState<Boolean>,
    backendDrivenTextColor: String? = null,
    backendDrivenBackgroundColor: String? = null,
    imageUrl: String? = null,
    onClick: () -> Unit = {},
    margin: PaddingValues = PaddingValues()
) {
    // Every clickable inside this block takes its ripple from NoRippleTheme instead of the
    // surrounding theme.
    CompositionLocalProvider(
        LocalRippleTheme provides NoRippleTheme
    ) {
        // Modifier order matters here: the margin sits outside the 12.5x square, clip and
        // background cover only the square, and clickable comes after the inner padding, so taps
        // land only inside the padded content area. The tap first inverts selected and only then
        // calls onClick, so onClick already sees the new value.
        Column(
            modifier = modifier
                .padding(margin)
                .width(space_12_5x)
                .height(space_12_5x)
                .clip(RoundedCornerShape(space_1x))
                .background(backgroundColor(selected.value, backendDrivenBackgroundColor))
                .padding(horizontal = space_2_5x, vertical = space_1_25x)
                .clickable(
                    onClick = {
                        selected.value = !selected.value
                        onClick()
                    }
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This box keeps a fixed 10x by 8x size whether or not an image is shown, so the
            // caption stays in the same place on every card.
            Box(
                modifier = Modifier.width(space_10x).height(space_8x),
                contentAlignment = Alignment.TopStart
            ){
                if(imageUrl != null ) {
                    // The painter loads the URL asynchronously through coil and is stretched to
                    // fill the fixed box.
                    Image(
                        painter = rememberAsyncImagePainter(imageUrl),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }

            // The caption color follows the same selection state as the background, so both change
            // together on each tap.
            Text(
                text = text,
                modifier = Modifier.wrapContentWidth(),
                color = textColor(selected.value, backendDrivenTextColor),
                style = MaterialTheme.typography.caption.copy(
                    fontWeight = FontWeight.Medium
                )
            )
        }
    }

}

/**
 * A non-empty hex string wins whatever the selection is, so a backend text color stops the text
 * from reacting to taps. A null or empty string falls back to limePrimary when selected and
 * limeSecondaryText otherwise.
 */
@Composable
private fun textColor(selected: Boolean, hexColor: String?): Color {
    return when {
        !hexColor.isNullOrEmpty() -> {
            hexToJetpackColor(hexColor)
        }

        selected -> {
            MaterialTheme.colors.limePrimary
        }

        else -> {
            MaterialTheme.colors.limeSecondaryText
        }
    }
}

/**
 * Same precedence as textColor: with a backend hex set, tapping still toggles selected but the
 * background stays that color.
 */
@Composable
private fun backgroundColor(selected: Boolean, hexColor: String?): Color {
    return when {
        !hexColor.isNullOrEmpty() -> {
            hexToJetpackColor(hexColor)
        }

        selected -> {
            MaterialTheme.colors.pillButtonSelectedBackground
        }

        else -> {
            MaterialTheme.colors.pillButtonUnselectedBackground
        }
    }
}
