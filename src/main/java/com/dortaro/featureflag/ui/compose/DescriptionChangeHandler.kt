package com.dortaro.featureflag.ui.compose

import androidx.compose.runtime.MutableState

/**
 * Writes the typed description into the add sheet's state; a description may be empty.
 */
internal class DescriptionChangeHandler(
    private val descriptionString: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        descriptionString.value = it
    }
}
