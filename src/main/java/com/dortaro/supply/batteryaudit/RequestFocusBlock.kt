/*
 * Suspend block for launch that moves input focus to the target of the given FocusRequester.
 */
package com.dortaro.supply.batteryaudit

import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.CoroutineScope

private class RequestFocusBlock(private val focusRequester: FocusRequester) :
    suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // This throws if the requester is not yet attached to a composable.
        focusRequester.requestFocus()
    }
}
