package com.dortaro.featureflag.ui.compose

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * show and hide suspend, so each call launches its own coroutine in bottomSheetScope. Cancelling
 * that scope stops any running sheet animation.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class SheetValueChangedHandler(
    private val bottomSheetScope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState
) : (ModalBottomSheetValue) -> Unit {
    override fun invoke(it: ModalBottomSheetValue) {
        bottomSheetScope.launch {
            if (it == ModalBottomSheetValue.Hidden) bottomSheetState.hide() else bottomSheetState.show()
        }
    }

}
