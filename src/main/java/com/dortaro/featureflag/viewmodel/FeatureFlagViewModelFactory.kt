package com.dortaro.featureflag.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dortaro.featureflag.FeatureFlagDataChangeListener

/**
 * Hands the caller's listener on to the FeatureFlagViewModel it creates.
 */
class FeatureFlagViewModelFactory(
    private val listener: FeatureFlagDataChangeListener
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        FeatureFlagViewModel(listener) as T
}
