/*
 * Function object that maps each flag item to its key value.
 */
package com.dortaro.featureflag.ui.compose

import com.dortaro.featureflag.model.FeatureFlagItem

internal object ItemKeySelector : (FeatureFlagItem) -> Any? {
    override fun invoke(flagItem: FeatureFlagItem): Any {
        return flagItem.key
    }
}
