package com.dortaro.featureflag.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortaro.composeui.space_0_125x
import com.dortaro.featureflag.model.FeatureFlagItem
import com.dortaro.featureflag.viewmodel.FeatureFlagViewModel

/**
 * Chooses between the add sheet and the update sheet for one bottom sheet; handlers are built anew
 * on each composition.
 */
private class FeatureFlagSheetContent(
    private val isAddFeatureFlag: Boolean,
    private val list: List<FeatureFlagItem>,
    private val item: FeatureFlagItem?,
    private val viewModel: FeatureFlagViewModel,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun ColumnScope.invoke() {
        // The minimum height keeps the sheet from collapsing when nothing is drawn inside.
        Box(
            Modifier.defaultMinSize(
                minHeight = space_0_125x
            )
        ) {
            if (isAddFeatureFlag) {
                AddFeatureFlagBottomSheet(
                    list = list,
                    addFeatureFlagHandler = AddFeatureFlagHandler(viewModel)
                )
            } else {
                // In update mode a null item draws nothing.
                item?.let {
                    UpdateFeatureFlagBottomSheet(
                        item = it,
                        updateFeatureFlagHandler = UpdateFeatureFlagHandler(viewModel),
                        deleteFeatureFlagHandler = DeleteFeatureFlagHandler(viewModel)
                    )
                }
            }
        }
    }
}
