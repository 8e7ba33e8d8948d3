/*
 * Writes the given string under the agent-type key of a mutable preferences snapshot, replacing
 * any earlier value.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal inline fun MutablePreferences.setAgentType(value: String) {
    this[stringPreferencesKey(OneAppStorageManager.KEY_AGENT_TYPE)] = value
}
