/*
 * Writes true under the data_validated boolean key of the preferences being edited, marking the
 * data as validated.
 */
package com.dortaro.supply.app.protodatastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

fun MutablePreferences.setDataValidated() {
    set(
        key = booleanPreferencesKey("data_validated"),
        value = true
    )
}
