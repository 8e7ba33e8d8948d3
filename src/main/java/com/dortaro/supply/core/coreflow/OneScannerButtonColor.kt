/*
 * Composable accessor that gives white as the button color.
 */
package com.dortaro.supply.core.coreflow

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object OneScannerButtonColor {
    @Composable
    operator fun invoke() = Color.White
}
