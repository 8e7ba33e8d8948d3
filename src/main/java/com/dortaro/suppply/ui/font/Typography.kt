/*
 * Defines the app's text styles: a Material Typography whose h1 to h5 use the bundled
 * poppins_medium font and whose other listed styles use the platform sans-serif family. Four
 * extension properties add extra styles. Each extension builds a fixed TextStyle on every read and
 * ignores the values of the Typography it is read from.
 */
package com.dortaro.suppply.ui.font

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.dortaro.suppply.ui.R

/**
 * One-font family; every heading below that uses it also sets FontWeight.Medium to match the
 * single weight loaded.
 */
private val poppinsMedium = FontFamily(
    Font(R.font.poppins_medium),
)

/**
 * Starts from Material's default Typography and replaces the listed styles. h6 is not passed to
 * copy, so it keeps the library default.
 */
val limeTypography = Typography().run {
    copy(
        h1 = TextStyle(
            fontSize = 72.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = poppinsMedium
        ),
        h2 = TextStyle(
            fontSize = 42.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = poppinsMedium
        ),
        h3 = TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Medium, fontFamily = poppinsMedium),
        h4 = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Medium, fontFamily = poppinsMedium),
        h5 = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Medium, fontFamily = poppinsMedium),
        subtitle1 = TextStyle(
            fontSize = 22.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily.SansSerif
        ),
        subtitle2 = TextStyle(
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily.SansSerif
        ),
        body1 = TextStyle(fontSize = 18.sp, fontFamily = FontFamily.SansSerif),
        body2 = TextStyle(fontSize = 16.sp, fontFamily = FontFamily.SansSerif),
        button = TextStyle(
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily.SansSerif
        ),
        caption = TextStyle(fontSize = 14.sp, fontFamily = FontFamily.SansSerif),
        overline = TextStyle(
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.SansSerif
        )
    )
}

/**
 * 16sp medium sans-serif, which fills the size step below subtitle2's 18sp.
 */
val Typography.subtitle3: TextStyle
    get() = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily.SansSerif
    )

val Typography.subtitle4: TextStyle
    get() = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily.SansSerif
    )

/**
 * Same 12sp as icon but at normal weight.
 */
val Typography.disclaimer: TextStyle
    get() = TextStyle(
        fontSize = 12.sp,
        fontFamily = FontFamily.SansSerif
    )

val Typography.icon: TextStyle
    get() = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.SansSerif
    )
