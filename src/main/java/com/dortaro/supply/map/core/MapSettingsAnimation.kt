package com.dortaro.supply.map.core

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

@OptIn(ExperimentalMaterialApi::class)
suspend fun ModalBottomSheetState.animateMapSettingsSheet(targetValue: ModalBottomSheetValue) {
    // Material 1.7 keeps animateTo internal: show() and hide() animate with the sheet's own spec.
    if (targetValue == ModalBottomSheetValue.Hidden) hide() else show()
}
