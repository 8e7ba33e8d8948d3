/*
 * A spacing scale in dp. Each name's multiplier times 8 dp gives the value, with underscores
 * standing for the decimal point. For example, space_2_5x is 2.5 × 8 = 20 dp, and space_0_125x is
 * 1 dp.
 */
package com.dortaro.composeui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

val space_0x: Dp = 0.dp
val space_0_125x: Dp = 1.dp
val space_0_25x: Dp = 2.dp
val space_0_5x: Dp = 4.dp
val space_0_75x: Dp = 6.dp
val space_1x: Dp = 8.dp
val space_1_25x: Dp = 10.dp
val space_1_5x: Dp = 12.dp
val space_1_75x: Dp = 14.dp
val space_2x: Dp = 16.dp
val space_2_25x: Dp = 18.dp
val space_2_5x: Dp = 20.dp
val space_3x: Dp = 24.dp
val space_3_25x: Dp = 26.dp
val space_3_5x: Dp = 28.dp
val space_4x: Dp = 32.dp
val space_4_5x: Dp = 36.dp
val space_5x: Dp = 40.dp
val space_6x: Dp = 48.dp
val space_6_5x: Dp = 52.dp
val space_7x: Dp = 56.dp
val space_7_5x: Dp = 60.dp
val space_8x: Dp = 64.dp
val space_9x: Dp = 72.dp
val space_10x: Dp = 80.dp
val space_11x: Dp = 88.dp
val space_11_5x: Dp = 92.dp
val space_12x: Dp = 96.dp
val space_12_5x: Dp = 100.dp
val space_13x: Dp = 104.dp
val space_14x: Dp = 112.dp
val space_15x: Dp = 120.dp
val space_16x: Dp = 128.dp
val space_18x: Dp = 144.dp
val space_20x: Dp = 160.dp
val space_25x: Dp = 200.dp
/**
 * This is the largest step here, and above 16x the scale skips multipliers.
 */
val space_30x: Dp = 240.dp
