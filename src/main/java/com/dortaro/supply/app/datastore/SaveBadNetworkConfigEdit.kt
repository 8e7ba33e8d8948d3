/*
 * Acts as a suspending edit block that writes the bad-network config string into the mutable
 * preferences it receives.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal class SaveBadNetworkConfigEdit(
    private val value: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(p1: MutablePreferences) {
        // Replaces any earlier value under this key; an empty string is stored as it is and does
        // not remove the entry.
        p1
        .set(stringPreferencesKey(SupplyExperimentManager.KEY_BAD_NETWORK_CONFIG), value)
    }
}
