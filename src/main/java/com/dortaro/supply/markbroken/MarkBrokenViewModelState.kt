/*
 * Immutable state snapshot for a screen with a title, image, pill options, photos, text input and
 * button, plus the nullable bottom-sheet members ModalBottomSheetViewModelState requires.
 */
package com.dortaro.supply.markbroken

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.ImageBitmap
import com.dortaro.suppply.ui.ModalBottomSheetViewModel
import com.dortaro.suppply.ui.ModalBottomSheetViewModelState
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.multiselectionpills.PillButtonModel

data class MarkBrokenViewModelState(
    val isLoading: Boolean = false,
    val title: String = "",
    val imageUrl: String = "",
    val options: List<PillButtonModel> = emptyList(),
    val photos: List<ImageBitmap> = ArrayList(),
    val inputText: MutableState<String> = mutableStateOf(""),
    val buttonEnable: Boolean = false,
    override val modalBottomSheetViewModel: ModalBottomSheetViewModel<Unit>? = null,
    override val showBottomSheet: SingleEvent<Unit>? = null,
    override val dismissBottomSheet: SingleEvent<Unit>? = null
) : ModalBottomSheetViewModelState
