/*
 * Callback that sends a CloseClicked event to the view model; it fits any slot expecting a
 * no-argument lambda.
 */
package com.dortaro.featureflag.ui.compose

import com.dortaro.featureflag.ui.FeatureFlagUiEvent
import com.dortaro.featureflag.viewmodel.FeatureFlagViewModel

internal class CloseFeatureFlagAction(private val viewModel: FeatureFlagViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.handleEvent(FeatureFlagUiEvent.CloseClicked)
    }
}
