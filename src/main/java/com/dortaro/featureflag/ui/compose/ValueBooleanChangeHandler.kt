package com.dortaro.featureflag.ui.compose

import androidx.compose.runtime.MutableState

/**
 * Stores the chosen radio value, "true" or "false".
 */
internal class ValueBooleanChangeHandler(
    private val valueString: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        valueString.value = it
    }
}
