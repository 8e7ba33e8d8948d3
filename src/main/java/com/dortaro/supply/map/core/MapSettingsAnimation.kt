package com.dortaro.supply.map.core

import androidx.compose.animation.core.tween
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

@OptIn(ExperimentalMaterialApi::class)
suspend fun ModalBottomSheetState.animateMapSettingsSheet(targetValue: ModalBottomSheetValue) {
    // Overrides the sheet's own animation spec with a fixed 300 ms tween.
    animateTo(targetValue, animationSpec = tween(MAP_SETTINGS_ANIMATION_DURATION_MS))
}

private const val MAP_SETTINGS_ANIMATION_DURATION_MS = 300
