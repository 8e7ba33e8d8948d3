/*
 * Defines the app's colour palette for Jetpack Compose Material: fixed Color constants, plus
 * extension properties on Colors that choose a light or dark value from the receiver's isLight
 * flag. Callers read these as properties of a Colors instance, so the same name gives the variant
 * that matches the active palette. Several getters build on the plain constants or on other
 * extensions, and all of them compute their value on each read rather than caching it. The values
 * are ARGB longs, with alpha in the top byte.
 */
package com.dortaro.suppply.ui.color

import androidx.compose.material.Colors
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * These are the stock Material palettes; lightColors() sets isLight to true and darkColors() sets
 * it to false, which decides which branch the theme-aware getters below return.
 */
val limeLightColors = lightColors()
val limeDarkColors = darkColors()

val limePrimaryTextLight = Color(0xFF0D0D0D)

val limeSecondaryTextLight = Color(0xFF9E9E9E)

val limeDarkBGLight = Color(0xFFF7F7F7)

val limeLightBGDark = Color(0xFF252525)

val limeLightRed = Color(0xFFFDE6E6)

val limeRed = Color(0xFFEC6860)
/**
 * In Compose's 0xAARRGGBB form, 0x33 is 51 of 255, about 20% alpha, over the same RGB as limeRed;
 * the other "20" colours use the same alpha.
 */
val limeRed20 = Color(0x33EC6860)

val limeOrange = Color(0xFFF79440)
val limeOrange20 = Color(0x33F79440)

val limeYellow = Color(0xFFEFD242)
val limeYellow20 = Color(0x33EFD242)

val limePurple = Color(0xFF7B70F4)
val limePurple20 = Color(0x337B70F4)

val limeBlack20 = Color(0x33000000)

/**
 * An alpha byte of 0x4D is 77 of 255 (about 30%) and 0x66 is 102 of 255 (40%), matching the
 * suffixes of limeBlack30 and limeBlack40.
 */
val limeBlack30 = Color(0x4D000000)

val limeBlack40 = Color(0x66000000)

val limeBlue = Color(0xFF4C9DF8)

val limeCharge = Color(0xFF926E26)

val limeRetrieve = Color(0xFFEC6860)

val limeMove = Color(0xFF00C700)

val limeDeploy = Color(0xFFFFC027)

val limeSwap = Color(0xFF0077F7)

val limeChartSelected = Color(0xFF66EB66)

val limeOnsiteRepair = Color(0xFF7B70F4)

/**
 * This has the same RGB as limeChartSelected, with an alpha of 0x99 (153 of 255, 60%).
 */
val limeChartUnselected = Color(0x9966EB66)

/**
 * These repeat the RGB values of limeCharge, limeRetrieve, limeMove, limeSwap, limeDeploy and
 * limeOnsiteRepair as separate vals, so editing one set leaves the other as it was.
 */
val chargeBrown = Color(0xFF926E26)
val retrieveRed = Color(0xFFEC6860)
val moveGreen = Color(0xFF00C700)
val swapBlue = Color(0xFF0077F7)
val deployYellow = Color(0xFFFFC027)
val repairPurple = Color(0xFF7B70F4)

// 10% alpha
val chargeBrown10 = Color(0x1A926E26)
val retrieveRed10 = Color(0x1AEC6860)
val moveGreen10 = Color(0x1A00C700)
val swapBlue10 = Color(0x1A0077F7)
val deployYellow10 = Color(0x1AFFC027)
val repairPurple10 = Color(0x1A7B70F4)

/**
 * Because this is an extension on Colors, it follows whichever palette it is read from; for
 * example, limeDarkColors.limePrimary gives 0xFF53E88B.
 */
val Colors.limePrimary: Color
    get() = if (isLight) Color(0xFF15BE77) else Color(0xFF53E88B)

/**
 * This uses the same two RGB values as limePrimary at 0x1A alpha, about 10%; limePrimaryDarkBG
 * raises the alpha to 0x33, about 20%.
 */
val Colors.limePrimaryBG: Color
    get() =
        if (isLight) Color(0x1A15BE77) else Color(0x1A53E88B)

val Colors.limePrimaryDarkBG: Color
    get() = if (isLight) Color(0x3315BE77) else Color(0x3353E88B)

val Colors.limePrimaryText: Color
    get() = if (isLight) limePrimaryTextLight else Color(0xFFFFFFFF)

val Colors.limeSecondaryText: Color
    get() = if (isLight) limeSecondaryTextLight else Color(0x99FFFFFF)

val Colors.limeTertiaryText: Color
    get() = if (isLight) Color(0xFFCFCFCF) else Color(0x4DFFFFFF)

/**
 * Both branches give the same colour, so the result does not depend on the theme.
 */
val Colors.limeBlue: Color
    get() = if (isLight) Color(0xFF4C9DF8) else Color(0xFF4C9DF8)

val Colors.limeBlueBG: Color
    get() = if (isLight) Color(0x1A4C9DF8) else Color(0x334C9DF8)

val Colors.limeRed: Color
    get() = if (isLight) Color(0xFFFF4545) else Color(0xFFFF4545)
val Colors.limeRedBG: Color
    get() = if (isLight) Color(0x1AFF4545) else Color(0x1AFF4545)

val Colors.limeSeparator: Color
    get() = if (isLight) Color(0xFFE7E7E7) else Color(0x1AFFFFFF)

val Colors.limeDarkBG: Color
    get() = if (isLight) limeDarkBGLight else Color(0xFF0D0D0D)

val Colors.limeLightBG: Color
    get() = if (isLight) Color(0xFFFFFFFF) else limeLightBGDark

val Colors.limeButtonBG: Color
    get() = if (isLight) Color(0xFFFFFFFF) else Color(0xFFFFFFFF)

val Colors.limeUncheckedBG: Color
    get() = if (isLight) Color(0xFFE7E7E7) else Color(0xFF666666)

/**
 * The priority getters return the same colour in both themes, and each BG variant uses the same
 * RGB at 0x1A alpha.
 */
val Colors.limePriorityUrgent: Color
    get() = if (isLight) Color(0xFF7B70F4) else Color(0xFF7B70F4)
val Colors.limePriorityUrgentBG: Color
    get() = if (isLight) Color(0x1A7B70F4) else Color(0x1A7B70F4)

val Colors.limePriorityHigh: Color
    get() = if (isLight) Color(0xFFEC6860) else Color(0xFFEC6860)
val Colors.limePriorityHighBG: Color
    get() = if (isLight) Color(0x1AEC6860) else Color(0x1AEC6860)

val Colors.limePriorityMid: Color
    get() = if (isLight) Color(0xFFF79440) else Color(0xFFF79440)
val Colors.limePriorityMidBG: Color
    get() = if (isLight) Color(0x1AF79440) else Color(0x1AF79440)

val Colors.limePriorityLow: Color
    get() = if (isLight) Color(0xFFEFD242) else Color(0xFFEFD242)

val Colors.limePriorityLowBG: Color
    get() = if (isLight) Color(0x1AEFD242) else Color(0x1AEFD242)

/**
 * A new Brush is built on every read, and isLight is ignored; horizontalGradient runs from the
 * first colour at the start edge to the second at the end edge.
 */
val Colors.limeGradientPrimary: Brush
    get() = Brush.horizontalGradient(
        listOf(
            Color(0xFF53E88B),
            Color(0xFF15BE77)
        )
    )

/**
 * This uses the two colours of limeGradientPrimary in reverse order, running from top to bottom.
 */
val Colors.limeGradientPrimaryVertical: Brush
    get() = Brush.verticalGradient(
        listOf(
            Color(0xFF15BE77),
            Color(0xFF53E88B)
        )
    )

/**
 * Both branches build the same gradient, the limePrimary colours at 0x1A alpha, so light and dark
 * themes get identical brushes.
 */
val Colors.limeGradientPrimaryBG: Brush
    get() = if (isLight) {
        Brush.horizontalGradient(
            listOf(
                Color(0x1A53E88B),
                Color(0x1A15BE77)
            )
        )
    } else {
        Brush.horizontalGradient(
            listOf(
                Color(0x1A53E88B),
                Color(0x1A15BE77)
            )
        )
    }

val Colors.limeLoginGradient: Color
    get() = if (isLight) Color(0xFFFFFFFF) else Color(0xFF0D0D0D)


val Colors.limeBlack: Color
    get() = if (isLight) Color(0xFF0D0D0D) else Color(0xFF0D0D0D)

val Colors.limeWhite: Color
    get() = if (isLight) Color(0xFFFFFFFF) else Color(0xFFFFFFFF)

val Colors.limeBrand: Color
    get() = if (isLight) Color(0xFF00DD00) else Color(0xFF00DD00)

val Colors.limeWarehouse: Color
    get() = if (isLight) Color(0xFF9E764F) else Color(0xFF9E764F)

val Colors.limeSwapstation: Color
    get() = if (isLight) Color(0xFFF6E954) else Color(0xFFF6E954)



// Button colors
val Colors.pillButtonSelectedBackground: Color
    get() = if (isLight) Color(0x1A15BE77) else Color(0x3353E88B)

val Colors.pillButtonUnselectedBackground: Color
    get() = if (isLight) Color(0xFFF7F7F7) else Color(0x1AFFFFFF)

/**
 * The unqualified names resolve to the Colors extensions on this same receiver, so a light palette
 * gets 0xFFF7F7F7 through limeDarkBGLight and a dark one gets limeSeparator's dark value,
 * 0x1AFFFFFF.
 */
val Colors.disabledSmallButtonBackground: Color
    get() = if (isLight) limeDarkBG else limeSeparator

val Colors.mapFilterOverline: Color
    get() = if (isLight) Color(0xFF6E6E6E) else Color(0xFF9E9E9E)

val Colors.circleButtonBg: Color
    get() = if (isLight) Color(0xFFF6F6F6) else Color(0xFF252525)

val Colors.limeOverCircleButtonBG: Color
    get() = if (isLight) Color(0xFF0D0D0D) else Color(0xFF9E9E9E)

/**
 * There is no isLight check here, so every palette gets the same 0x99 alpha black.
 */
val Colors.scannerCutoutBackground: Color
    get() = Color(0x99000000)

val Colors.scannerCaptionBackground: Color
    get() = Color(0x330D0D0D)

// Edit-email screen colours: card, text, error indicator, button and disabled-button fills.
val Colors.limeCardsPrimary: Color
    get() = if (isLight) Color(0xFFFFFFFF) else limeLightBGDark

/**
 * This returns the same value as limePrimaryText in each theme.
 */
val Colors.limeGrayscaleWhite: Color
    get() = if (isLight) limePrimaryTextLight else Color(0xFFFFFFFF)

val Colors.limeIndicatorPrimary: Color
    get() = if (isLight) Color(0xFFFF4545) else Color(0xFFFF4545)

val Colors.limeLightGreenAccent: Color
    get() = if (isLight) Color(0xFF53E88B) else Color(0xFF53E88B)

/**
 * This matches limeSeparator in both themes.
 */
val Colors.limeGrayscaleDivider: Color
    get() = if (isLight) Color(0xFFE7E7E7) else Color(0x1AFFFFFF)
