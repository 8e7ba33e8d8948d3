/*
 * Serves as a row's add callback: each call wraps the given item in an AddFeatureFlag event and
 * passes it to the view model.
 */
package com.dortaro.featureflag.ui.compose

import com.dortaro.featureflag.model.FeatureFlagItem
import com.dortaro.featureflag.ui.FeatureFlagUiEvent
import com.dortaro.featureflag.viewmodel.FeatureFlagViewModel

internal class AddFeatureFlagHandler(
    private val viewModel: FeatureFlagViewModel
) : (FeatureFlagItem) -> Unit {
    override fun invoke(it: FeatureFlagItem) {
        viewModel.handleEvent(
            FeatureFlagUiEvent.AddFeatureFlag(
                it
            )
        )
    }
}
