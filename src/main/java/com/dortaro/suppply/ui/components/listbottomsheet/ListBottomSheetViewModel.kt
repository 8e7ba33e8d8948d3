/*
 * Describes a list bottom sheet with a title, an optional subtitle and its entries, using Unit as
 * the payload type.
 */
package com.dortaro.suppply.ui.components.listbottomsheet

import com.dortaro.suppply.ui.ModalBottomSheetViewModel
import com.dortaro.suppply.ui.model.StringWrapper

data class ListBottomSheetViewModel(
    val title: StringWrapper,
    val subtitle: StringWrapper? = null,
    val items: List<ListBottomSheetItem>
) : ModalBottomSheetViewModel<Unit>()
