package com.dortaro.featureflag

import com.dortaro.featureflag.model.FeatureFlagItem

/**
 * Implemented by the client that stores the flags. The data methods suspend, so they need a
 * coroutine; only appDarkThemeEnabled has a default, returning false.
 */
interface FeatureFlagDataChangeListener {

    /**
     * This method is used to get the data which is been saved by the client
     */
    suspend fun getFeatureFlagData(): List<FeatureFlagItem>

    /**
     * This method is used to reset to default data when the user press reset button
     */
    suspend fun resetFeatureFlags()

    /**
     * This method is used to when a new feature flag is added by the user
     */
    suspend fun addFeatureFlag(featureFlagItem: FeatureFlagItem)

    /**
     * This method is used to when a feature flag value is edited
     */
    suspend fun updateFeatureFlag(featureFlagItem: FeatureFlagItem)

    /**
     * This method is used to when a feature flag is deleted
     */
    suspend fun deleteFeatureFlag(fieldName: String)

    /**
     * This method is used to get the app dark theme setting
     */
    fun appDarkThemeEnabled(): Boolean = false

}
