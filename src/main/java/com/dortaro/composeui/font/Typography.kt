/*
 * Sets the app's text styles as a Material Typography. Headings h1 to h5 use the bundled Poppins
 * Medium face, shrinking from 72 to 18 sp. The subtitle, body, button, caption and overline slots
 * use the platform sans-serif family. Four extension properties on Typography add further
 * sans-serif styles that the Material scale has no slot for. Each getter builds a new TextStyle on
 * every read and ignores the receiver, so it returns the same style whichever Typography it is
 * read from. LimeTheme passes limeTypography to MaterialTheme, so screens reach these styles
 * through MaterialTheme.typography.
 */
package com.dortaro.composeui.font

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.dortaro.composeui.R

/**
 * The family holds only the medium face, which is why every heading below also requests
 * FontWeight.Medium to match the single file it can draw on.
 */
private val poppinsMedium = FontFamily(
    Font(R.font.poppins_medium),
)

/**
 * h6 is not given here, so it keeps the Material default style. The body and caption styles set no
 * weight and fall back to normal weight. Sizes overlap across groups: h5, subtitle2, body1 and
 * button are all 18 sp and differ only by family or weight.
 */
val limeTypography = Typography(
    h1 = TextStyle(
        fontFamily = poppinsMedium,
        fontWeight = FontWeight.Medium,
        fontSize = 72.sp,
    ),
    h2 = TextStyle(
        fontFamily = poppinsMedium,
        fontWeight = FontWeight.Medium,
        fontSize = 42.sp,
    ),
    h3 = TextStyle(
        fontFamily = poppinsMedium,
        fontWeight = FontWeight.Medium,
        fontSize = 32.sp,
    ),
    h4 = TextStyle(
        fontFamily = poppinsMedium,
        fontWeight = FontWeight.Medium,
        fontSize = 24.sp,
    ),
    h5 = TextStyle(
        fontFamily = poppinsMedium,
        fontWeight = FontWeight.Medium,
        fontSize = 18.sp,
    ),
    subtitle1 = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.Medium,
        fontSize = 22.sp,
    ),
    subtitle2 = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.Medium,
        fontSize = 18.sp,
    ),
    body1 = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontSize = 18.sp,
    ),
    body2 = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontSize = 16.sp,
    ),
    button = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.SemiBold,
        fontSize = 18.sp,
    ),
    caption = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontSize = 14.sp,
    ),
    overline = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.Bold,
        fontSize = 13.sp,
    ),
)

/**
 * Extension added to the Material Typography class to add a Subtitle3 style
 */
val Typography.subtitle3: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.Medium,
        fontSize = 16.sp,
    )

/**
 * Extension added to the Material Typography class to add a Subtitle4 style
 */
val Typography.subtitle4: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.Medium,
        fontSize = 14.sp,
    )

/**
 * Extension added to the Material Typography class to add a Disclaimer style
 */
val Typography.disclaimer: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontSize = 12.sp,
    )

/**
 * Extension added to the Material Typography class to add an Icon style
 */
val Typography.icon: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.Bold,
        fontSize = 12.sp,
    )
