/*
 * Immutable value holder for a keyed button's label and optional image.
 */
package com.dortaro.suppply.ui.widget

import com.dortaro.suppply.ui.model.ImageResource

data class KeyValueButtonModel(
    val key: String,
    val text: String,
    val image: ImageResource?
)
