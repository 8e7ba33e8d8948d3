/*
 * Drives a modal bottom sheet from a requested value: Hidden hides the sheet, and any other value
 * shows it. The animation runs in the supplied coroutine scope.
 */
package com.dortaro.supply.earningsv2.detail

import androidx.compose.animation.core.tween
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HelpSheetStateChange(
    private val bottomSheetScope: CoroutineScope,
    private val earningsHelpBottomSheetState: ModalBottomSheetState,
) : (ModalBottomSheetValue) -> Unit {
    override fun invoke(newValue: ModalBottomSheetValue) {
        // show and hide suspend, so they are launched in the given scope.
        bottomSheetScope.launch {
            // Any value other than Hidden, including a half-expanded one, leads to show().
            if (newValue == ModalBottomSheetValue.Hidden) earningsHelpBottomSheetState.hide() else earningsHelpBottomSheetState.show()
        }
    }
}
