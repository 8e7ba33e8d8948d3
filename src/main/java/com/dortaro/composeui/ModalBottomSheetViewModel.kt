/*
 * Open base holding a sheet's optional payload, optional id and shape, which defaults to 24 dp
 * rounded top corners and square bottom corners.
 */
package com.dortaro.composeui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape

open class ModalBottomSheetViewModel<T>(
    open val data: T? = null,
    open val shape: Shape = RoundedCornerShape(space_3x, space_3x, space_0x, space_0x),
    open val id: String? = null,
)
