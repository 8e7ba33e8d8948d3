/*
 * Answers whether a modal bottom sheet may change state, giving the same shared flag's answer
 * whatever the target state.
 */
package com.dortaro.supply.home

import androidx.compose.material.ModalBottomSheetValue

internal object GenericBottomSheetCancellable : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(it: ModalBottomSheetValue): Boolean = modalBottomSheetCancellable
}
