/*
 * When invoked as a suspending preferences edit block, writes the held string under the APM config
 * key.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal class SaveApmConfigEdit(
    private val value: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(p1: MutablePreferences) {
        // Replaces any value already stored under this key, so the last write wins.
        p1
        .set(stringPreferencesKey(SupplyExperimentManager.KEY_LIME_APM), value)
    }
}
