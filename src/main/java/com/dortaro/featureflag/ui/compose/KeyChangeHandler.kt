package com.dortaro.featureflag.ui.compose

import androidx.compose.runtime.MutableState

/**
 * Writes the typed key and marks the key field in error while it is blank.
 */
internal class KeyChangeHandler(
    private val keyString: MutableState<String>,
    private val keyError: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(it: String) {
        keyString.value = it
        keyError.value = it.trim().isEmpty()
    }
}
