/*
 * Serves as a row's delete callback; each call sends a DeleteFeatureFlag event carrying the given
 * id string to the view model.
 */
package com.dortaro.featureflag.ui.compose

import com.dortaro.featureflag.ui.FeatureFlagUiEvent
import com.dortaro.featureflag.viewmodel.FeatureFlagViewModel

internal class DeleteFeatureFlagHandler(private val viewModel: FeatureFlagViewModel) :
    (String) -> Unit {
    override fun invoke(id: String) {
        viewModel.handleEvent(FeatureFlagUiEvent.DeleteFeatureFlag(id))
    }
}
