/*
 * Keyboard action callback that resends the current searchKey value as a SearchKeyChanged event
 * and then hides the soft keyboard.
 */
package com.dortaro.featureflag.ui.compose

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.dortaro.featureflag.ui.FeatureFlagUiEvent
import com.dortaro.featureflag.viewmodel.FeatureFlagViewModel

internal class SearchKeySubmitAction(
    private val viewModel: FeatureFlagViewModel,
    private val keyboardController: SoftwareKeyboardController?,
    private val searchKey: MutableState<String>,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        viewModel.handleEvent(FeatureFlagUiEvent.SearchKeyChanged(searchKey.value))
        // The controller may be null, in which case the hide step is skipped; the event has
        // already been sent.
        keyboardController?.hide()
    }
}
