/*
 * Keeps flags in a plain mutable list that tests read directly through items, while the listener
 * methods work on the same list.
 */
package com.dortaro.featureflag

import com.dortaro.featureflag.model.FeatureFlagItem

/** In-memory listener: add appends, update replaces by key, delete removes by key, reset restores the start list. */
class FakeFeatureFlagListener(private val initial: List<FeatureFlagItem>) : FeatureFlagDataChangeListener {
    /**
     * Starts as a copy of initial, so resetFeatureFlags can restore the starting list.
     */
    val items = initial.toMutableList()

    /**
     * Returns a snapshot, so later changes do not alter a list already handed out.
     */
    override suspend fun getFeatureFlagData(): List<FeatureFlagItem> = items.toList()

    override suspend fun resetFeatureFlags() {
        items.clear()
        items.addAll(initial)
    }

    override suspend fun addFeatureFlag(featureFlagItem: FeatureFlagItem) {
        items.add(featureFlagItem)
    }

    override suspend fun updateFeatureFlag(featureFlagItem: FeatureFlagItem) {
        // A key with no match leaves the list unchanged and adds nothing. Every item with that key
        // is replaced.
        items.replaceAll { if (it.key == featureFlagItem.key) featureFlagItem else it }
    }

    override suspend fun deleteFeatureFlag(fieldName: String) {
        // Removes every item with that key; an unknown key changes nothing.
        items.removeAll { it.key == fieldName }
    }
}
