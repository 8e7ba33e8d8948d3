/*
 * Per-item click callback: each instance captures a view model and an item, and reports that item
 * as an ItemClicked event.
 */
package com.dortaro.featureflag.ui.compose

import com.dortaro.featureflag.model.FeatureFlagItem
import com.dortaro.featureflag.ui.FeatureFlagUiEvent
import com.dortaro.featureflag.viewmodel.FeatureFlagViewModel

private class ItemClickAction2(private val viewModel: FeatureFlagViewModel, private val item: FeatureFlagItem) :
    () -> Unit {
    override fun invoke() {
        viewModel.handleEvent(FeatureFlagUiEvent.ItemClicked(item))
    }
}
