/*
 * Holds one image card's id, caption, shared selection state and optional image URL.
 */
package com.dortaro.suppply.ui.components.multiselectionimagecard

import androidx.compose.runtime.MutableState

data class ImageCardModel(
    val id: String,
    val text: String,
    val selected: MutableState<Boolean>,
    val imageUrl: String? = null
)
