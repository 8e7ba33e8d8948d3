/*
 * Holds the last-photo screen's UI state: a loading flag, an image URL, nullable lastGps and
 * photoTaken strings that default to empty, and the bottom-sheet fields that
 * ModalBottomSheetViewModelState requires.
 */
package com.dortaro.supply.lastphoto

import com.dortaro.suppply.ui.ModalBottomSheetViewModel
import com.dortaro.suppply.ui.ModalBottomSheetViewModelState
import com.dortaro.suppply.ui.SingleEvent

data class LastPhotoState(
  val isLoading: Boolean = false,
  val imageUrl: String = "",
  val lastGps: String? = "",
  val photoTaken: String? = "",
  override val modalBottomSheetViewModel: ModalBottomSheetViewModel<Unit>? = null,
  override val showBottomSheet: SingleEvent<Unit>? = null,
  override val dismissBottomSheet: SingleEvent<Unit>? = null,
) : ModalBottomSheetViewModelState
