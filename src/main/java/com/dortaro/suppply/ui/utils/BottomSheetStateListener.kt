/*
 * Contract for pushing bottom-sheet values through onChange and observing them through changeFlow.
 */
package com.dortaro.suppply.ui.utils

import androidx.compose.material.BottomSheetValue
import kotlinx.coroutines.flow.SharedFlow

interface BottomSheetStateListener<T> {
    suspend fun onChange(value: BottomSheetValue)
    val changeFlow: SharedFlow<BottomSheetValue>
}
