/*
 * Data for ImageTextColumn: id returns on click, and selected sets the caption color.
 */
package com.dortaro.suppply.ui.widget

import com.dortaro.suppply.ui.model.ImageResource

data class ImageTextColumnModel<T>(
    val imageResource: ImageResource,
    val text: String,
    val id: T,
    val selected: Boolean
)
