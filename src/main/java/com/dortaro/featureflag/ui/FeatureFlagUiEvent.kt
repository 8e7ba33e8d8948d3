package com.dortaro.featureflag.ui

import com.dortaro.featureflag.model.FeatureFlagItem

/**
 * Events the UI sends to the view model: argument-free actions are singleton objects, while events
 * carrying an item, field name or search key are data classes compared by value.
 */
sealed class FeatureFlagUiEvent {
    object FetchFeatureFlags : FeatureFlagUiEvent()

    data class UpdateFeatureFlag(val item: FeatureFlagItem) : FeatureFlagUiEvent()

    data class DeleteFeatureFlag(val fieldName: String) : FeatureFlagUiEvent()

    data class AddFeatureFlag(val item: FeatureFlagItem) : FeatureFlagUiEvent()

    object AddButtonClicked : FeatureFlagUiEvent()

    object Reset : FeatureFlagUiEvent()

    data class SearchKeyChanged(val key: String) : FeatureFlagUiEvent()

    data class ItemClicked(val item: FeatureFlagItem) : FeatureFlagUiEvent()

    object CloseClicked : FeatureFlagUiEvent()
}
