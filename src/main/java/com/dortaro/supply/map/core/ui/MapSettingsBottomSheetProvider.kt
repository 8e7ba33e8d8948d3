/*
 * Holds an optional, reassignable composable for the map settings bottom sheet.
 */
package com.dortaro.supply.map.core.ui

import androidx.compose.runtime.Composable

class MapSettingsBottomSheetProvider(
    var content: (@Composable () -> Unit)? = null
)
