/*
 * Moves focus to the given requester when run from a coroutine.
 */
package com.dortaro.supply.core.coreflow

import androidx.compose.ui.focus.FocusRequester

suspend fun focusRequestEffect(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}
