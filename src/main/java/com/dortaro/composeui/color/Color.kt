/*
 * Defines the app's color palette for Compose Material: fixed ARGB constants at top level, plus
 * extension properties on Material Colors that choose a value from the isLight flag of whichever
 * Colors instance they are read on. Callers read them through a theme's Colors, so one name yields
 * the light or dark variant with no other shared state. Some getters reuse top-level constants and
 * one reuses other extensions, so changing one value can move several getters. Gradient getters
 * build a new Brush on each read.
 */
package com.dortaro.composeui.color

import androidx.compose.material.Colors
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Built from the Material defaults, where isLight is true and false respectively; for example
 * limeLightColors.limePrimary yields 0xFF15BE77 and limeDarkColors.limePrimary yields 0xFF53E88B.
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
 * The top byte of each Color(Long) literal is alpha, so the 20 suffix marks 0x33, which is 51/255
 * or 20%, over the same RGB as the opaque sibling above it.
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
 * 0x4D is 77/255, about 30%; 0x66 on the next line is 102/255, or 40%.
 */
val limeBlack30 = Color(0x4D000000)
val limeBlack40 = Color(0x66000000)
val textColorStateBlack = Color.Black
/**
 * 0x26 is 38/255, about 15%.
 */
val colorStateBlackAlpha15 = Color(0x26000000)

val limeBlue = Color(0xFF4C9DF8)
val limeCharge = Color(0xFF926E26)
val limeRetrieve = Color(0xFFEC6860)
val limeMove = Color(0xFF00C700)
val limeDeploy = Color(0xFFFFC027)
val limeSwap = Color(0xFF0077F7)
val limeChartSelected = Color(0xFF66EB66)
/**
 * Same RGB as the selected color but with alpha 0x99, which is 153/255 or 60%.
 */
val limeChartUnselected = Color(0x9966EB66)

/**
 * Getters written as Color(when ...) pick a Long literal first and convert it once, while the
 * others build a Color in each branch; both forms give the same Color.
 */
val Colors.limePrimary: Color get() = Color(when (isLight) { true -> 0xFF15BE77; false -> 0xFF53E88B })
val Colors.limePrimaryBG: Color get() = Color(when (isLight) { true -> 0x1A15BE77; false -> 0x1A53E88B }) // 10% alpha
val Colors.limePrimaryDarkBG: Color get() = Color(when (isLight) { true -> 0x3315BE77; false -> 0x3353E88B }) // 20% alpha
/**
 * The light branch reuses the top-level constant, so editing limePrimaryTextLight also changes
 * this getter.
 */
val Colors.limePrimaryText: Color get() = when(isLight) { true -> limePrimaryTextLight; false -> Color(0xFFFFFFFF) }
val Colors.limeSecondaryText: Color get() = when(isLight) { true -> limeSecondaryTextLight; false -> Color(0x99FFFFFF) }
val Colors.limeTertiaryText: Color get() = when(isLight) { true -> Color(0xFFCFCFCF); false -> Color(0x4DFFFFFF) }
/**
 * Both branches return the same value here and in several getters below, so the result does not
 * change with the theme.
 */
val Colors.limeBlue: Color get() = when(isLight) { true -> Color(0xFF4C9DF8); false -> Color(0xFF4C9DF8) }
val Colors.limeBlueBG: Color get() = Color(when (isLight) { true -> 0x1A4C9DF8; false -> 0x334C9DF8 }) // 10%/20% alpha
val Colors.limeRed: Color get() = when(isLight) { true -> Color(0xFFFF4545); false -> Color(0xFFFF4545) }
val Colors.limeRedBG: Color get() = when(isLight) { true -> Color(0x1AFF4545); false -> Color(0x1AFF4545) }
val Colors.limeSeparator: Color get() = when(isLight) { true -> Color(0xFFE7E7E7); false -> Color(0x1AFFFFFF) }
val Colors.limeDarkBG: Color get() = when(isLight) { true -> limeDarkBGLight; false -> Color(0xFF0D0D0D) }
val Colors.limeLightBG: Color get() = when(isLight) { true -> Color(0xFFFFFFFF); false -> limeLightBGDark }
val Colors.limeButtonBG: Color get() = when(isLight) { true -> Color(0xFFFFFFFF); false -> Color(0xFFFFFFFF) }
val Colors.limeUncheckedBG: Color get() = Color(when(isLight) { true -> 0xFFE7E7E7; false -> 0xFF666666 })
val Colors.limePriorityUrgent: Color get() = when(isLight) { true -> Color(0xFF7B70F4); false -> Color(0xFF7B70F4) }
val Colors.limePriorityUrgentBG: Color get() = when(isLight) { true -> Color(0x1A7B70F4); false -> Color(0x1A7B70F4) }
val Colors.limePriorityHigh: Color get() = when(isLight) { true -> Color(0xFFEC6860); false -> Color(0xFFEC6860) }
val Colors.limePriorityHighBG: Color get() = when(isLight) { true -> Color(0x1AEC6860); false -> Color(0x1AEC6860) }
val Colors.limePriorityMid: Color get() = when(isLight) { true -> Color(0xFFF79440); false -> Color(0xFFF79440) }
val Colors.limePriorityMidBG: Color get() = when(isLight) { true -> Color(0x1AF79440); false -> Color(0x1AF79440) }
val Colors.limePriorityLow: Color get() = when(isLight) { true -> Color(0xFFEFD242); false -> Color(0xFFEFD242) }
val Colors.limePriorityLowBG: Color get() = when(isLight) { true -> Color(0x1AEFD242); false -> Color(0x1AEFD242) }
/**
 * Ignores isLight and runs left to right from 0xFF53E88B to 0xFF15BE77, while the vertical version
 * puts 0xFF15BE77 at the top and 0xFF53E88B at the bottom.
 */
val Colors.limeGradientPrimary: Brush get() = Brush.horizontalGradient(listOf(Color(0xFF53E88B), Color(0xFF15BE77)))
val Colors.limeGradientPrimaryVertical: Brush get() = Brush.verticalGradient(listOf(Color(0xFF15BE77), Color(0xFF53E88B)))
val Colors.limeGradientPrimaryBG: Brush get() = when (isLight) {
    true -> Brush.horizontalGradient(listOf(Color(0x1A53E88B), Color(0x1A15BE77))) // 10% opacity
    false -> Brush.horizontalGradient(listOf(Color(0x1A53E88B), Color(0x1A15BE77))) // 10% opacity
}
/**
 * Returns a solid Color rather than a Brush: white in light mode and 0xFF0D0D0D in dark mode.
 */
val Colors.limeLoginGradient: Color get() = Color(when(isLight) { true -> 0xFFFFFFFF; false -> 0xFF0D0D0D })
val Colors.limeBlack: Color get() = when(isLight) { true -> Color(0xFF0D0D0D); false -> Color(0xFF0D0D0D) }
val Colors.limeWhite: Color get() = when(isLight) { true -> Color(0xFFFFFFFF); false -> Color(0xFFFFFFFF) }
val Colors.limeBrand: Color get() = when(isLight) { true -> Color(0xFF00DD00); false -> Color(0xFF00DD00) }
val Colors.limeWarehouse: Color get() = when(isLight) { true -> Color(0xFF9E764F); false -> Color(0xFF9E764F) }
val Colors.limeSwapstation: Color get() = when(isLight) { true -> Color(0xFFF6E954); false -> Color(0xFFF6E954) }
/**
 * Equals limePrimaryBG in light mode (alpha 0x1A, 10%) and limePrimaryDarkBG in dark mode (alpha
 * 0x33, 20%).
 */
val Colors.pillButtonSelectedBackground: Color get() = Color(when (isLight) { true -> 0x1A15BE77; false -> 0x3353E88B })
val Colors.pillButtonUnselectedBackground: Color get() = when (isLight) { true -> Color(0xFFF7F7F7); false -> Color(0x1AFFFFFF) }
/**
 * Here limeDarkBG and limeSeparator resolve to the extensions on the same receiver, so light mode
 * gives 0xFFF7F7F7 and dark mode gives 0x1AFFFFFF.
 */
val Colors.disabledSmallButtonBackground: Color get() = when (isLight) { true -> limeDarkBG; false -> limeSeparator }
val Colors.mapFilterOverline: Color get() = Color(when (isLight) { true -> 0xFF6E6E6E; false -> 0xFF9E9E9E })
val Colors.circleButtonBg: Color get() = Color(when (isLight) { true -> 0xFFF6F6F6; false -> 0xFF252525 })
val Colors.limeOverCircleButtonBG: Color get() = Color(when (isLight) { true -> 0xFF0D0D0D; false -> 0xFF9E9E9E })

/**
 * Fixed overlays that ignore isLight: alpha 0x99 gives 60% black here, and the caption uses alpha
 * 0x33, 20%, over 0D0D0D.
 */
val Colors.scannerCutoutBackground: Color get() = Color(0x99000000)
val Colors.scannerCaptionBackground: Color get() = Color(0x330D0D0D)
