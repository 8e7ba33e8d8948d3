/*
 * Serves as the add button's click callback; each call sends AddButtonClicked to the view model.
 */
package com.dortaro.featureflag.ui.compose

import com.dortaro.featureflag.ui.FeatureFlagUiEvent
import com.dortaro.featureflag.viewmodel.FeatureFlagViewModel

internal class AddButtonClickHandler(private val viewModel: FeatureFlagViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.handleEvent(FeatureFlagUiEvent.AddButtonClicked)
    }
}
