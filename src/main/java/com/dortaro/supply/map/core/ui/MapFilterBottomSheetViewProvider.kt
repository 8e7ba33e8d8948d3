/*
 * Holds an optional, reassignable composable for the map filter bottom sheet.
 */
package com.dortaro.supply.map.core.ui

import androidx.compose.runtime.Composable

data class MapFilterBottomSheetViewProvider(var content: (@Composable () -> Unit)? = null)
