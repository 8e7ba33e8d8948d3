/*
 * Pairs a string key with a mutable Compose state and an optional change callback.
 */
package com.dortaro.suppply.ui.model

import androidx.compose.runtime.MutableState

data class KeyState<T>(
    val key: String,
    val state: MutableState<T>,
    val onChange: ((T) -> Unit)? = null,
)
