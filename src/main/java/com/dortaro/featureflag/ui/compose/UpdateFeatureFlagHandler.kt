/*
 * Serves as a row's update callback: each call wraps the edited item in an UpdateFeatureFlag event
 * and passes it to the view model.
 */
package com.dortaro.featureflag.ui.compose

import com.dortaro.featureflag.model.FeatureFlagItem
import com.dortaro.featureflag.ui.FeatureFlagUiEvent
import com.dortaro.featureflag.viewmodel.FeatureFlagViewModel

internal class UpdateFeatureFlagHandler(
    private val viewModel: FeatureFlagViewModel
) : (FeatureFlagItem) -> Unit {
    override fun invoke(it: FeatureFlagItem) {
        viewModel.handleEvent(
            FeatureFlagUiEvent.UpdateFeatureFlag(
                it
            )
        )
    }
}
