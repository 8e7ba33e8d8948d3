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
        // animateTo suspends, so it is launched in the given scope. Every value change animates
        // over 300 ms.
        bottomSheetScope.launch { earningsHelpBottomSheetState.animateTo(newValue, tween(300)) }
    }
}
