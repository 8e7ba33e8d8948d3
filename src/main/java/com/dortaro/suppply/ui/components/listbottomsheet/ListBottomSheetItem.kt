/*
 * Binds one sheet action to an optional image and its label, forming a single entry of a list
 * bottom sheet.
 */
package com.dortaro.suppply.ui.components.listbottomsheet

import com.dortaro.suppply.ui.model.ImageResource
import com.dortaro.suppply.ui.model.StringWrapper

data class ListBottomSheetItem(
    val action: ListBottomSheetAction,
    val imageRes: ImageResource.IntImage?,
    val text: StringWrapper
)
