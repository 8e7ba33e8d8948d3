/*
 * Immutable state for the email-sent screen, holding the address, a loading flag and the
 * bottom-sheet fields that ModalBottomSheetViewModelState requires.
 */
package com.dortaro.supply.login.emaillogin.emailsent

import com.dortaro.suppply.ui.ModalBottomSheetViewModel
import com.dortaro.suppply.ui.ModalBottomSheetViewModelState
import com.dortaro.suppply.ui.SingleEvent

/**
 * Every field has a default, so EmailSentState() gives an empty address, no loading and no sheet.
 */
data class EmailSentState(
  val email: String = "",
  val isLoading: Boolean = false,
  override val modalBottomSheetViewModel: ModalBottomSheetViewModel<Unit>? = null,
  override val showBottomSheet: SingleEvent<Unit>? = null,
  override val dismissBottomSheet: SingleEvent<Unit>? = null
) : ModalBottomSheetViewModelState
