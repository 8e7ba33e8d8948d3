/*
 * Serves as the sheet-open button's reset callback; each call sends the Reset event to the view
 * model.
 */
package com.dortaro.featureflag.ui.compose

import com.dortaro.featureflag.ui.FeatureFlagUiEvent
import com.dortaro.featureflag.viewmodel.FeatureFlagViewModel

internal class ResetClickHandler(
    private val viewModel: FeatureFlagViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.handleEvent(FeatureFlagUiEvent.Reset)
    }
}
