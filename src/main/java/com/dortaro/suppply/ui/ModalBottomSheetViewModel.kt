/*
 * Open base class that carries a bottom sheet's payload, shape and optional id. By default only
 * the top corners are rounded, by 24dp.
 */
package com.dortaro.suppply.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape

open class ModalBottomSheetViewModel<T>(
    open val data: T? = null,
    open val shape: Shape = RoundedCornerShape(space_3x, space_3x, space_0x, space_0x),
    open val id: String? = null,
)
