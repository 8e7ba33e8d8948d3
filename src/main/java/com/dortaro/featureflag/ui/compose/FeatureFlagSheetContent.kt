/*
 * Chooses which bottom sheet body to show: the add sheet, given the full flag list, or the update
 * sheet for one selected item. Each sheet's buttons are wired to handler objects built around the
 * same view model.
 */
package com.dortaro.featureflag.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortaro.composeui.space_0_125x
import com.dortaro.featureflag.model.FeatureFlagItem
import com.dortaro.featureflag.viewmodel.FeatureFlagViewModel

@Composable
internal fun ColumnScope.FeatureFlagSheetContent(
    isAddFeatureFlag: Boolean,
    list: List<FeatureFlagItem>,
    item: FeatureFlagItem?,
    viewModel: FeatureFlagViewModel,
) {
    // The Box gets a default minimum height of space_0_125x, which still holds when neither sheet
    // is drawn inside it.
    Box(
        Modifier.defaultMinSize(
            minHeight = space_0_125x
        )
    ) {
        if (isAddFeatureFlag) {
            AddFeatureFlagBottomSheet(
                featureFlagItems = list,
                saveClicked = AddFeatureFlagHandler(viewModel)
            )
        } else {
            // If add mode is off and no item is selected, nothing is drawn and only the empty Box
            // remains.
            item?.let {
                UpdateFeatureFlagBottomSheet(
                    featureFlagItem = it,
                    saveClicked = UpdateFeatureFlagHandler(viewModel),
                    deleteClicked = DeleteFeatureFlagHandler(viewModel)
                )
            }
        }
    }
}
