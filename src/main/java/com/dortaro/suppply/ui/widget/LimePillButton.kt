/*
 * Draws a rounded "pill" toggle button with an optional icon, label, badge and loading spinner.
 * LimePillButton only chooses whether ripple feedback is shown, then hands every argument
 * unchanged to Content. Content nests two Cards: the outer one applies margin, the light/dark
 * background, the border and the elevation, and the inner one handles clicks and the fill colour.
 * The caller's selected MutableState is shared. A click flips it when the pill is selectable, and
 * getBorder, textColor and backgroundColor read it again on recomposition to restyle the pill.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.dortaro.suppply.ui.widget

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limePrimary
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.color.pillButtonSelectedBackground
import com.dortaro.suppply.ui.color.pillButtonUnselectedBackground
import com.dortaro.suppply.ui.font.subtitle4
import com.dortaro.suppply.ui.model.ImageResource
import com.dortaro.suppply.ui.space_0_75x
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_10x
import com.dortaro.suppply.ui.space_1_25x
import com.dortaro.suppply.ui.space_1_75x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.theme.NoRippleTheme
import com.dortaro.suppply.ui.utils.svgLoader

/**
 * Preview-only entry point showing a selected, light-mode pill with no icon, badge or spinner.
 */
@Preview
@Composable
fun LimePillButtonPreview() {
    // Starts true, so the preview shows the selected styling: limePrimary text over
    // pillButtonSelectedBackground, since neither colour is overridden.
    val state = rememberSaveable { mutableStateOf(true) }
    LimePillButton(
        Modifier,
        "Move(3)",
        selected = state,
        image = null,
        margin = PaddingValues(),
        isLight = true,
        onClick = {}
    )
}

/**
 * Public entry point. If the caller passes no selected state, the pill remembers its own, which
 * starts selected and toggles itself on each click. Callers that need to read or reset the
 * selection should pass their own MutableState. onClick receives the selection value after any
 * toggle.
 */
@Composable
fun LimePillButton(
    modifier: Modifier = Modifier,
    text: String = "",
    selected: MutableState<Boolean> = remember { mutableStateOf(true) },
    overrideTextColor: Color? = null,
    overrideBackgroundColor: Color? = null,
    image: ImageResource? = null,
    margin: PaddingValues = PaddingValues(),
    elevation: Dp = space_0x,
    selectable: Boolean = true,
    isLoading: Boolean = false,
    isLight: Boolean = true,
    badgeText: String? = null,
    badgeColor: Color? = null,
    emptyBackground: Boolean = false,
    onClick: (Boolean) -> Unit = {}
) {
    // Non-selectable pills keep the theme's default ripple. Both branches forward identical
    // arguments, so only the ripple behaviour differs.
    if (!selectable) {
        Content(
            modifier,
            text,
            selected,
            overrideTextColor,
            overrideBackgroundColor,
            image,
            margin,
            elevation,
            selectable,
            isLoading,
            isLight,
            badgeText,
            badgeColor,
            emptyBackground,
            onClick
        )
    } else {
        // Selectable pills suppress the ripple effect
        CompositionLocalProvider(LocalRippleTheme provides NoRippleTheme) {
            Content(
                modifier,
                text,
                selected,
                overrideTextColor,
                overrideBackgroundColor,
                image,
                margin,
                elevation,
                selectable,
                isLoading,
                isLight,
                badgeText,
                badgeColor,
                emptyBackground,
                onClick
            )
        }
    }
}

/**
 * Lays out the pill. It writes to selected only inside the click handler, so repeated
 * recomposition without clicks never changes the selection.
 */
@Composable
private fun Content(
    modifier: Modifier = Modifier,
    text: String = "",
    selected: MutableState<Boolean> = mutableStateOf(true),
    overrideTextColor: Color? = null,
    overrideBackgroundColor: Color? = null,
    image: ImageResource? = null,
    margin: PaddingValues = PaddingValues(),
    elevation: Dp = space_0x,
    selectable: Boolean = true,
    isLoading: Boolean = false,
    isLight: Boolean = true,
    badgeText: String? = null,
    badgeColor: Color? = null,
    emptyBackground: Boolean = false,
    onClick: (Boolean) -> Unit = {}
) {
    // isLight picks this outer card colour and, further down, the black or white spinner.
    val outerBackground = if (isLight) {
        MaterialTheme.colors.limeLightBG
    } else {
        MaterialTheme.colors.limeDarkBG
    }
    // margin is padding applied to the outer card's modifier, so it acts as spacing around the
    // pill. Elevation is used only while selected: with elevation = 4.dp, a selected pill casts a
    // shadow and an unselected one lies flat.
    Card(
        modifier = modifier
            .padding(margin)
            .wrapContentSize(),
        shape = RoundedCornerShape(space_10x),
        backgroundColor = outerBackground,
        border = getBorder(selected, emptyBackground),
        elevation = if (selected.value) elevation else space_0x
    ) {
        // The click handler sits on the inner card, so taps on the margin area do nothing.
        Card(
            modifier = Modifier
                .wrapContentSize()
                .clickable {
                    // The toggle runs before onClick, so the callback sees the new value. For
                    // example, true becomes false and then onClick(false) is called. When the pill
                    // is not selectable, the state is left alone and onClick receives the current
                    // value, which the caller may change itself.
                    if (selectable) {
                        selected.value = !(selected.value)
                    }
                    onClick(selected.value)
                },
            shape = RoundedCornerShape(space_10x),
            backgroundColor = backgroundColor(selected.value, overrideBackgroundColor, emptyBackground),
            elevation = space_0x
        ) {
            Row(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(horizontal = space_2_5x, vertical = space_1_25x),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A single tint is shared by the icon and the label so both change colour together
                // on selection.
                val textTint = textColor(selected.value, overrideTextColor)
                // Resource images load synchronously. URL images go through Coil's
                // rememberAsyncImagePainter with the SVG-capable loader built from the current
                // Context. A null image yields no painter, so no icon slot is laid out.
                val painter = when (image) {
                    is ImageResource.IntImage -> painterResource(id = image.imageRes)
                    is ImageResource.URLImage -> {
                        val context = LocalContext.current
                        rememberAsyncImagePainter(image.imageURL, context.svgLoader())
                    }

                    else -> null
                }
                // The 1x end padding sits inside the fixed 3x width, so the drawn glyph is
                // narrower than 3x. The tint filter replaces the image's own colours with
                // textTint.
                painter?.let {
                    Image(
                        painter = it,
                        contentDescription = null,
                        modifier = Modifier
                            .width(space_3x)
                            .height(space_3x)
                            .padding(end = space_1x),
                        colorFilter = ColorFilter.tint(textTint),
                        contentScale = ContentScale.Crop
                    )
                }
                Text(
                    modifier = Modifier.wrapContentWidth(),
                    text = text,
                    style = MaterialTheme.typography.subtitle4,
                    color = textTint
                )
                // The badge appears whenever badgeText is non-null, even if it is empty. Without
                // badgeColor it falls back to limePrimary. Its text always uses limeLightBG,
                // whatever the selection state.
                if (badgeText != null) {
                    Card(
                        modifier = Modifier
                            .padding(
                                start = space_1x
                            ),
                        shape = RoundedCornerShape(space_3x),
                        backgroundColor = badgeColor ?: MaterialTheme.colors.limePrimary,
                        elevation = space_0x
                    ) {
                        Text(
                            modifier = Modifier
                                .padding(
                                    horizontal = space_1x
                                ),
                            text = badgeText,
                            style = MaterialTheme.typography.caption,
                            color = MaterialTheme.colors.limeLightBG
                        )
                    }
                }
                // The spinner appears after the label and badge. Light pills use the black
                // animation and dark pills the white one. It loops forever for as long as
                // isLoading stays true.
                if (isLoading) {
                    val spinnerAnim =
                        if (isLight) R.raw.loading_spinner_black else R.raw.loading_spinner_json_white
                    // The composition result's value stays null until the raw resource has been
                    // parsed. Both the progress animation and LottieAnimation are given that
                    // possibly-null value.
                    val spinnerComposition =
                        rememberLottieComposition(LottieCompositionSpec.RawRes(spinnerAnim))
                    val progress by animateLottieCompositionAsState(
                        spinnerComposition.value,
                        isPlaying = true,
                        clipSpec = null,
                        iterations = LottieConstants.IterateForever
                    )
                    LottieAnimation(
                        composition = spinnerComposition.value,
                        progress = progress,
                        modifier = Modifier
                            .padding(start = space_0_75x)
                            .size(space_1_75x),
                    )
                }
            }
        }
    }
}

/**
 * Only an unselected pill with emptyBackground gets a 1dp limeSecondaryText outline. Together with
 * backgroundColor's limeLightBG fill for that case, this produces an outlined look. Selected pills
 * have no border.
 */
@Composable
private fun getBorder(selected: MutableState<Boolean>, emptyBackground: Boolean): BorderStroke? =
    if (!selected.value && emptyBackground) {
        BorderStroke(
            1.dp,
            MaterialTheme.colors.limeSecondaryText
        )
    } else {
        null
    }

/**
 * overrideTextColor applies only while selected. Unselected text is always limeSecondaryText, so
 * an override cannot change the unselected look.
 */
@Composable
private fun textColor(selected: Boolean, overrideTextColor: Color?): Color =
    if (selected) {
        overrideTextColor ?: MaterialTheme.colors.limePrimary
    } else {
        MaterialTheme.colors.limeSecondaryText
    }

/**
 * Precedence is selection first, then emptyBackground. For example, selected with an override
 * gives the override colour; selected with emptyBackground still gives
 * pillButtonSelectedBackground. Unselected with emptyBackground gives limeLightBG; otherwise the
 * result is pillButtonUnselectedBackground.
 */
@Composable
private fun backgroundColor(selected: Boolean, overrideBackgroundColor: Color?, emptyBackground: Boolean = false): Color =
    if (selected) {
        overrideBackgroundColor ?: MaterialTheme.colors.pillButtonSelectedBackground
    } else if (emptyBackground) {
        MaterialTheme.colors.limeLightBG
    } else {
        MaterialTheme.colors.pillButtonUnselectedBackground
    }
