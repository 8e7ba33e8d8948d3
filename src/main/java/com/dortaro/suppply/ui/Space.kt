/*
 * Spacing scale in dp where each value is the name's multiple of 8dp, so space_2_5x is 20dp and
 * space_0_125x is 1dp.
 */
package com.dortaro.suppply.ui

import androidx.compose.ui.unit.dp

/**
 * Used for the flat bottom corners of the default bottom sheet shape.
 */
val space_0x = 0.dp
val space_0_125x = 1.dp
val space_0_25x = 2.dp
val space_0_5x = 4.dp
val space_0_75x = 6.dp
val space_1x = 8.dp
val space_1_25x = 10.dp
val space_1_5x = 12.dp
val space_1_75x = 14.dp
val space_2x = 16.dp
val space_2_25x = 18.dp
val space_2_5x = 20.dp
/**
 * Used as the top corner radius of the default bottom sheet shape.
 */
val space_3x = 24.dp
val space_3_25x = 26.dp
val space_3_5x = 28.dp
val space_4x = 32.dp
val space_4_5x = 36.dp
val space_5x = 40.dp
val space_6x = 48.dp
val space_6_5x = 52.dp
val space_7x = 56.dp
val space_7_5x = 60.dp
val space_8x = 64.dp
val space_9x = 72.dp
val space_10x = 80.dp
val space_11x = 88.dp
val space_11_5x = 92.dp
val space_12x = 96.dp
val space_12_5x = 100.dp
val space_13x = 104.dp
val space_14x = 112.dp
val space_15x = 120.dp
val space_16x = 128.dp
val space_18x = 144.dp
val space_20x = 160.dp
val space_25x = 200.dp
val space_30x = 240.dp
