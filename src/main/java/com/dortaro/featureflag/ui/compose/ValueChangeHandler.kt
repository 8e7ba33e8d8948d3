package com.dortaro.featureflag.ui.compose

import androidx.compose.runtime.MutableState

/**
 * Writes the typed value and marks the value field in error while it is blank.
 */
internal class ValueChangeHandler(
    private val valueString: MutableState<String>,
    private val valueError: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(it: String) {
        valueString.value = it
        valueError.value = it.trim().isEmpty()
    }
}
