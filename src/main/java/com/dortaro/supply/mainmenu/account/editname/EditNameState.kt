/*
 * Immutable state for the edit-name screen. The keyboard and toast requests are one-shot
 * SingleEvent wrappers that default to null.
 */
package com.dortaro.supply.mainmenu.account.editname

import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.model.StringWrapper

data class EditNameState(
    val isLoading: Boolean = false,
    val firstName: String = "",
    val lastName: String = "",
    val hideKeyboard: SingleEvent<Unit>? = null,
    val showKeyboard: SingleEvent<Unit>? = null,
    val showToast: SingleEvent<StringWrapper>? = null
)
