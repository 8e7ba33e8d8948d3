package com.dortaro.featureflag.ui.compose

import androidx.compose.runtime.MutableState
import com.dortaro.featureflag.model.ItemType

/**
 * Stores the chosen type by its lower-case name ("boolean", "int", ...), the form the add sheet
 * keeps and saves.
 */
internal class TypeChangeHandler(
    private val typeString: MutableState<String>
) : (ItemType) -> Unit {
    override fun invoke(it: ItemType) {
        typeString.value = it.name.lowercase()
    }
}
