/*
 * Holds the content of a modal bottom sheet that has an optional icon, text blocks and a single
 * button, plus a typed payload and id from ModalBottomSheetViewModel.
 */
package com.dortaro.suppply.ui.components.genericbottomsheet

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape

import com.dortaro.suppply.ui.ModalBottomSheetViewModel
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_5x
import com.dortaro.suppply.ui.utils.px

/**
 * Unless a shape is passed, it follows iconResId. Without an icon, only the top two corners are
 * rounded by space_3x and the bottom stays flat. With an icon, iconBottomSheetShape receives
 * space_5x and space_3x as pixel floats.
 */
data class GenericBottomSheetViewModel<T>(
    val iconResId: Int? = null,
    val title: String,
    val detail: String,
    val caption: String? = null,
    val buttonText: String,
    val buttonAction: String? = null,
    val isCancellable: Boolean = true,
    override val data: T? = null,
    override val id: String? = null,
    // Sheets with an icon get a shape that leaves room for it at the top
    override val shape: Shape = if (iconResId == null) RoundedCornerShape(
        space_3x,
        space_3x,
        space_0x,
        space_0x
    ) else iconBottomSheetShape(
        space_5x.px.toFloat(),
        space_3x.px.toFloat()
    )
) : ModalBottomSheetViewModel<T>()
